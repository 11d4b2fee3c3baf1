/*
 * Drives MainActivity under Robolectric through its start-up. It must first request
 * CompruebaEquipos with request code 4 and the miratemporada flag, show the season label once that
 * result returns, then ask for the teams and pass them on as the equipos extra when a button is
 * pressed. Each test starts the server through Anfitrion before it runs and stops it afterwards,
 * so a test that needs the server down stops it itself and restarts it before returning. A missing
 * server or a cancelled result must raise a dialog titled with cade5, and the next button press
 * must restart the season lookup.
 */
package es.telnotix.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Seven ids, each of which must resolve to a Button on the main screen.
	 */
	private static final int[] BOTONES = {R.id.mirajornada, R.id.clasificacion, R.id.miraresulovi, R.id.miraresuloviedob,
			R.id.plantillas, R.id.comparativasequipos, R.id.comparativasfutbolistas};

	@Before
	public void arranca() throws Exception {
		Anfitrion.arrancaServidor();
	}

	@After
	public void para() {
		Anfitrion.paraServidor();
	}

	@Test
	public void arrancaConTemporadaYEquipos() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (int id : BOTONES) assertTrue(main.findViewById(id) instanceof Button);
		// Peeking leaves the pending request in place, unlike getNextStartedActivityForResult,
		// which would remove it.
		ShadowActivity.IntentForResult pedida = shadowOf(main).peekNextStartedActivityForResult();
		assertEquals(CompruebaEquipos.class.getName(), pedida.intent.getComponent().getClassName());
		assertTrue(pedida.intent.getBooleanExtra("miratemporada", false));
		// Request code 4 marks the season step; the cancel test below feeds a cancelled result to
		// codes 4 and 1 in turn.
		assertEquals(4, pedida.requestCode);

		Activity temporada = Anfitrion.abre(main);
		Anfitrion.devuelve(main, temporada);
		assertEquals("Temporada 2026/2027", ((TextView) main.findViewById(R.id.temporadaid)).getText().toString());

		// The second request is the team lookup, told apart from the season step by miratemporada
		// being false.
		Activity equipos = Anfitrion.abre(main);
		assertFalse(equipos.getIntent().getBooleanExtra("miratemporada", true));
		Anfitrion.devuelve(main, equipos);
		main.findViewById(R.id.mirajornada).performClick();
		// Slot 0 is null, so index n holds team n: index 1 is Real Oviedo, like the stored
		// equipo1, and index 6 is Deportivo, like equipo6.
		String[] lista = shadowOf(main).getNextStartedActivity().getStringArrayExtra("equipos");
		assertArrayEquals(new String[] {null, "Real Oviedo", "Sporting de Gijón", "Racing de Santander", "Real Zaragoza",
				"Málaga CF", "Deportivo"}, lista);

		// A second start takes the teams from the preferences, with no request.
		Anfitrion.paraServidor();
		// The server is down here, so an immediate RESULT_OK carrying equipo6 shows that the teams
		// came from the preferences the first run saved.
		Activity guardados = Robolectric.buildActivity(CompruebaEquipos.class, equipos.getIntent()).setup().get();
		assertEquals(Activity.RESULT_OK, shadowOf(guardados).getResultCode());
		assertEquals("Deportivo", shadowOf(guardados).getResultIntent().getStringExtra("equipo6"));
		Anfitrion.arrancaServidor();
	}

	@Test
	public void sinServidorAvisaYReintenta() throws Exception {
		Anfitrion.paraServidor();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity temporada = Anfitrion.abre(main);
		// With no server the season activity cancels, and main turns that cancellation into the
		// alert checked next.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(temporada).getResultCode());
		Anfitrion.devuelve(main, temporada);
		AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(aviso);
		assertEquals(main.getString(R.string.cade5), shadowOf(aviso).getTitle().toString());
		assertEquals("No se puede conectar con el servidor", shadowOf(aviso).getMessage().toString());

		Anfitrion.arrancaServidor();
		main.findViewById(R.id.plantillas).performClick();
		Activity reintento = Anfitrion.abre(main);
		assertTrue(reintento instanceof CompruebaEquipos);
		assertTrue(reintento.getIntent().getBooleanExtra("miratemporada", false));
		// The button press started nothing but the retry.
		assertNull(shadowOf(main).getNextStartedActivity());
		Anfitrion.devuelve(main, reintento);
		assertEquals("Temporada 2026/2027", ((TextView) main.findViewById(R.id.temporadaid)).getText().toString());
	}

	/** Backing out of the season or the team lookup hands back no intent: a notice, and the next press asks again. */
	@Test
	public void cancelarLaBusquedaAvisaYReintenta() throws Exception {
		// For code 4 the season step is cancelled directly; for code 1 the season is answered
		// first, so that the pending request is the team lookup.
		for (int peticion : new int[] {4, 1}) {
			// Clears the dialogs so the title check reads the one raised in this pass, not one
			// left from the previous pass.
			ShadowDialog.reset();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			if (peticion == 1) Anfitrion.devuelve(main, Anfitrion.abre(main));
			shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
			assertEquals(main.getString(R.string.cade5), shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
			main.findViewById(R.id.plantillas).performClick();
			assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("miratemporada", false));
		}
	}

	/** Stored teams are asked for again when the season changes or the language is another. */
	@Test
	public void equiposGuardadosSeRenuevan() throws Exception {
		String idioma = Locale.getDefault().getLanguage();
		// Each case spoils the stored set in one field only: an older season number with the
		// current language, or the same season with a language code that never matches.
		String[][] casos = {{"2025", idioma}, {"2026", "xx"}};
		for (String[] caso : casos) {
			SharedPreferences prefe = RuntimeEnvironment.getApplication().getSharedPreferences("equipos2", Context.MODE_PRIVATE);
			prefe.edit().putInt("temporada", Integer.parseInt(caso[0])).putInt("recarga", 3).putInt("cuantos", 2)
					.putString("equipo1", "Viejo").putString("equipo2", "Otro").putString("idioma", caso[1]).commit();
			Anfitrion.inicia();
			// Two stored names with cuantos 2 must be replaced by the six fetched teams.
			assertEquals(6, prefe.getInt("cuantos", 0));
			assertEquals("Real Oviedo", prefe.getString("equipo1", ""));
		}
	}
}
