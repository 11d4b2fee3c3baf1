package es.telnotix.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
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
		MainActivity main = Anfitrion.inicia();
		System.out.println(((TextView) main.findViewById(R.id.temporadaid)).getText());
		SharedPreferences equipos = main.getSharedPreferences("equipos2", Activity.MODE_PRIVATE);
		String[] lista = new String[equipos.getInt("cuantos", 0)];
		for (int i = 1; i <= lista.length; i++) lista[i - 1] = equipos.getString("equipo" + i, "");
		System.out.println("Equipos: " + Arrays.toString(lista));
		Anfitrion.paraServidor();
	}
}
