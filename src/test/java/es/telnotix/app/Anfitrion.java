package es.telnotix.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import es.telnotix.stub.ServidorDatos;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: plays the host's part under Robolectric. It runs the stand-in data server, opens the
 * activity that another one started, waits for the app's requests and hands results back.
 */
public final class Anfitrion {
	private static ServidorDatos servidor;
	/** The AsyncTasks run one at a time on a real thread, as AsyncTask.execute runs them, and are counted. */
	private static final ExecutorService hilo = Executors.newSingleThreadExecutor();
	private static final AtomicInteger pendientes = new AtomicInteger();

	private Anfitrion() {}

	/**
	 * Starts the stand-in and points the JVM's HTTP proxy at it, so the app's host name reaches it;
	 * from then on the test counts the app's AsyncTasks.
	 */
	public static void arrancaServidor() throws Exception {
		servidor = new ServidorDatos(ServidorDatos.DATOS);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(servidor.arranca(0)));
		ShadowPausedAsyncTask.overrideExecutor(tarea -> {
			pendientes.incrementAndGet();
			hilo.execute(() -> {
				try {
					tarea.run();
				} finally {
					pendientes.decrementAndGet();
				}
			});
		});
	}

	public static void paraServidor() {
		servidor.para();
	}

	/**
	 * Lets the main looper run, a frame at a time, until the app's AsyncTasks have finished on their
	 * thread and nothing is left to run.
	 */
	public static void espera() {
		long fin = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < fin) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (pendientes.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) return;
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("the app's requests did not end");
	}

	/** Opens, as the system does, the activity that the app started last, and waits for its requests. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T abre(Activity desde) throws Exception {
		Intent intent = shadowOf(desde).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(clase, intent).setup().get();
		espera();
		return activity;
	}

	/** Launches MainActivity and lets it find the season and the teams. */
	public static MainActivity inicia() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		devuelve(main, abre(main));
		devuelve(main, abre(main));
		return main;
	}

	/** Hands the finished activity's result to the one that started it for a result. */
	public static void devuelve(Activity desde, Activity hijo) {
		shadowOf(desde).receiveResult(hijo.getIntent(), shadowOf(hijo).getResultCode(), shadowOf(hijo).getResultIntent());
		espera();
	}

	/** The screen's title line (consultasid). */
	public static String titulo(Activity activity) {
		return ((TextView) activity.findViewById(R.id.consultasid)).getText().toString();
	}

	/**
	 * The table's rows, each as its cells; a cell reads as its texts and images in order, an image
	 * as its drawable's name or "img" for a crest fetched from the server.
	 */
	public static List<List<String>> filas(TableLayout tabla) {
		List<List<String>> filas = new ArrayList<>();
		for (int f = 0; f < tabla.getChildCount(); f++) {
			if (!(tabla.getChildAt(f) instanceof TableRow)) continue;
			TableRow fila = (TableRow) tabla.getChildAt(f);
			List<String> celdas = new ArrayList<>();
			for (int i = 0; i < fila.getChildCount(); i++) celdas.add(celda(fila.getChildAt(i)).trim());
			filas.add(celdas);
		}
		return filas;
	}

	private static String celda(View v) {
		if (v instanceof TextView) return ((TextView) v).getText().toString();
		if (v instanceof ImageView) {
			int id = shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
			return id > 0 ? v.getResources().getResourceEntryName(id) : "img";
		}
		StringBuilder texto = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			texto.append(' ').append(celda(((ViewGroup) v).getChildAt(i)).trim());
		return texto.toString().trim();
	}

	/** The background colour of a view, or the resource its background drawable came from. */
	public static int fondo(View v) {
		return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor()
				: shadowOf(v.getBackground()).getCreatedFromResId();
	}

	/** Every TextView under raiz that shows texto, in order. */
	public static List<TextView> textos(View raiz, String texto) {
		List<TextView> lista = new ArrayList<>();
		if (raiz instanceof TextView && ((TextView) raiz).getText().toString().equals(texto)) lista.add((TextView) raiz);
		for (int i = 0; raiz instanceof ViewGroup && i < ((ViewGroup) raiz).getChildCount(); i++)
			lista.addAll(textos(((ViewGroup) raiz).getChildAt(i), texto));
		return lista;
	}
}
