/*
 * Tests helpers on a bare Robolectric Activity. Tildes turns team names into lowercase,
 * accent-free file names and picks a crest from a drawable, a saved PNG or a download. DameString
 * expands comma-separated reply fields into display strings and moves server times into the local
 * zone. MiVistaZoom scales with a two-finger pinch between limits, and TestData turns a flat
 * string array into labelled values. Only the crest test needs the server, and it starts and stops
 * it itself inside try/finally.
 */
package es.telnotix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 12 to 15: crests, reply decoding, pinch zoom and chart data. */
@RunWith(RobolectricTestRunner.class)
public class UtilidadesTest {
	/**
	 * A plain Activity supplies the context, the files directory and the resources that the
	 * helpers need.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * A drawable loaded from a file was not made from a resource, which is why the tests expect
	 * zero or less in that case.
	 */
	private static int origen(ImageView imagen) {
		return shadowOf(imagen.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void escudos() throws Exception {
		Tildes tildes = new Tildes();
		// Accents are stripped (é to e, ñ to n), dots, hyphens and spaces are dropped, and letters
		// are lowercased.
		assertEquals("atleticomadrid", tildes.quitaTildes("Atlético-Madrid"));
		assertEquals("cdlogrones", tildes.quitaTildes("C.D. Logroñés"));

		ImageView imagen = new ImageView(activity);
		assertEquals(R.drawable.balon, tildes.PonEscudo("balon", activity, null, 0, imagen));
		assertEquals(R.drawable.balon, origen(imagen));

		// Saving a 4x4 PNG as guardado.png makes PonEscudo find a stored file for Guardado and
		// return 0 instead of a resource id.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
				new FileOutputStream(new File(activity.getFilesDir(), "guardado.png")));
		assertEquals(0, tildes.PonEscudo("Guardado", activity, null, 0, imagen));
		assertTrue(origen(imagen) <= 0);

		Anfitrion.arrancaServidor();
		try {
			ImageView escudo = new ImageView(activity);
			tildes.PonEscudo("Málaga CF", activity, null, 0, escudo);
			// The unknown drawable shows until the download ends; after Anfitrion.espera,
			// malagacf.png exists and the view holds a bitmap.
			assertEquals(R.drawable.unknown, origen(escudo));
			Anfitrion.espera();
			assertTrue(new File(activity.getFilesDir(), "malagacf.png").exists());
			assertTrue(origen(escudo) <= 0);

			ImageView desconocido = new ImageView(activity);
			// A name the server has no crest for keeps the unknown drawable and leaves no file
			// behind.
			tildes.PonEscudo("Nadie FC", activity, null, 0, desconocido);
			Anfitrion.espera();
			assertEquals(R.drawable.unknown, origen(desconocido));
			assertFalse(new File(activity.getFilesDir(), "nadiefc.png").exists());
		} finally {
			Anfitrion.paraServidor();
		}
	}

	@Test
	public void decodificaRespuestas() {
		// Per the expected array, @cade5 becomes Aviso while @nohay stays as written, RO and ROB
		// become team names, an empty field and a lone #60 are kept, and an unreadable date after
		// #0# gives Date parser error.
		String[] cadenas = new DameString().Ya(activity, "0,@cade5,@nohay,RO,ROB,,#60,#0#99/99/xxxx,texto");
		assertArrayEquals(new String[] {"0", "Aviso", "@nohay", "Real Oviedo", "Real Oviedo B", "", "#60", "Date parser error", "texto"}, cadenas);

		// The server's offset is taken away and the local one added; today shows the time only.
		long ahora = System.currentTimeMillis() / 60000 * 60000;
		SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy HH:mm");
		// The reply is written at GMT+01:00, matching the 60 minutes in the #60# prefix.
		formato.setTimeZone(TimeZone.getTimeZone("GMT+01:00"));
		String hoy = new DameString().Ya(activity, "#60#" + formato.format(new Date(ahora)))[0];
		String hora = DateUtils.formatDateTime(activity, ahora, DateUtils.FORMAT_SHOW_TIME);
		assertEquals(hora.substring(0, 1).toUpperCase() + hora.substring(1), hoy);

		// A date alone keeps its day, also where the zone is behind the server's.
		TimeZone zona = TimeZone.getDefault();
		// Five hours behind the server, a shifted date could fall on the day before; the result
		// must still show 15 and not 14, with no year.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
		try {
			String pasada = new DameString().Ya(activity, "#60#15/03/2020")[0];
			assertFalse(pasada.contains("2020"));
			assertTrue(pasada, pasada.contains("15") && !pasada.contains("14"));
		} finally {
			// Restores the default zone so that later tests are unaffected.
			TimeZone.setDefault(zona);
		}
	}

	/**
	 * Pinches around the point 500,500: the fingers start desde pixels apart and reach hasta in
	 * ten steps of 20 ms, then lift, and the view is drawn. At step 5 of 200 to 600, for example,
	 * the gap is 400 and the fingers sit at 300 and 700.
	 */
	private static void pellizco(MiVistaZoom vista, float desde, float hasta) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] dedos = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
		dedos[1].id = 1;
		for (int paso = 0; paso <= 10; paso++) {
			float separacion = desde + (hasta - desde) * paso / 10;
			MotionEvent.PointerCoords[] puntos = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
			puntos[0].x = 500 - separacion / 2;
			puntos[1].x = 500 + separacion / 2;
			puntos[0].y = puntos[1].y = 500;
			// The first finger goes down through ACTION_DOWN, and only step 0 adds the second
			// finger as pointer index 1.
			int accion = paso == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			if (paso == 0) vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, puntos[0].x, 500, 0));
			vista.dispatchTouchEvent(MotionEvent.obtain(t, t + paso * 20, accion, 2, dedos, puntos, 0, 0, 1, 1, 0, 0, 0, 0));
		}
		vista.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 500, 500, 0));
		vista.draw(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void zoomConPellizco() {
		MiVistaZoom vista = new MiVistaZoom(activity);
		vista.setApplicationContext(activity);
		pellizco(vista, 200, 600);
		// A threefold spread must give a scale strictly between 2 and 3.
		assertTrue(vista.getScaleX() > 2f && vista.getScaleX() < 3f);
		pellizco(vista, 100, 900);
		// Starting above 2 and spreading ninefold must stop at the upper limit of exactly 5.
		assertEquals(5f, vista.getScaleX(), 0f);
		pellizco(vista, 1000, 180);
		// Pinching in from 1000 to 180 must stop at the lower limit of 1.
		assertEquals(1f, vista.getScaleY(), 0f);
	}

	@Test
	public void datosDelGrafico() {
		// Of the four label and value pairs after the first four entries, only c with 3 and d with
		// 4 come back, so size is 2 and the second value is 4.0.
		TestData datos = new TestData(1, new String[] {"x", "x", "x", "2", "a", "1", "b", "2", "c", "3", "d", "4"});
		assertEquals(2, datos.size());
		assertEquals(List.of("c", "d"), List.of(datos.get(0).getLabel(), datos.get(1).getLabel()));
		assertEquals(4.0, datos.get(1).getValue(), 0);
	}
}
