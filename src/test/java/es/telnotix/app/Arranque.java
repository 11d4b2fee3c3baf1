package es.telnotix.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The app's start, with Robolectric as the phone: starts the stand-in data server and launches
 * MainActivity (the launcher) against it, then prints what its first screen shows. Not part of the
 * test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
	@Test
	public void arranca() throws Exception {
		Anfitrion.arrancaServidor();
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(
				org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, lanzador).setup().get();
		Anfitrion.devuelve(main, Anfitrion.abre(main));
		Activity equipos = Anfitrion.abre(main);
		Anfitrion.devuelve(main, equipos);
		System.out.println(((TextView) main.findViewById(R.id.temporadaid)).getText());
		int cuantos = equipos.getSharedPreferences("equipos2", Activity.MODE_PRIVATE).getInt("cuantos", 0);
		String[] lista = new String[cuantos];
		for (int i = 1; i <= cuantos; i++) lista[i - 1] = equipos.getSharedPreferences("equipos2", Activity.MODE_PRIVATE).getString("equipo" + i, "");
		System.out.println("Equipos: " + Arrays.toString(lista));
		Anfitrion.paraServidor();
	}
}
