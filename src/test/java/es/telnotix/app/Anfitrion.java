package es.telnotix.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import es.telnotix.stub.ServidorDatos;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;

/**
 * Test helper: plays the host's part under Robolectric. It runs the stand-in data server, opens the
 * activity that another one started, waits for the app's requests and hands results back.
 */
public final class Anfitrion {
	private static ServidorDatos servidor;

	private Anfitrion() {}

	/** Starts the stand-in and points the JVM's HTTP proxy at it, so the app's host name reaches it. */
	public static void arrancaServidor() throws Exception {
		servidor = new ServidorDatos(ServidorDatos.DATOS);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(servidor.arranca(0)));
	}

	public static void paraServidor() {
		servidor.para();
	}

	/**
	 * Lets the main looper run, a frame at a time, until the AsyncTasks' threads have finished and
	 * nothing is left to run.
	 */
	public static void espera() {
		ThreadPoolExecutor hilos = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long fin = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < fin) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (hilos.getActiveCount() == 0 && hilos.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle()) return;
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
}
