/*
 * Checks smaller screens one at a time, on top of the MainActivity that ConServidor has already
 * prepared. Most screens are built straight from a hand-made intent instead of through the menu.
 * Covered here are: the toast of the team comparisons button; Seleccion's jornada spinner and what
 * MainActivity does with its result; Leyenda's coloured lines; Clasificaciones' title and rows;
 * and OtroActivity refusing replies it cannot draw. Seleccion results go to MainActivity through
 * callOnActivityResult, so no wait for requests follows them.
 */
package es.telnotix.app;

import static es.telnotix.app.Anfitrion.filas;
import static es.telnotix.app.Anfitrion.titulo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7, 9, 10 and 11, and the checks every query screen makes of a reply. */
public class PantallasTest extends ConServidor {
	@Test
	public void comparativasDeEquiposSoloAvisa() {
		main.findViewById(R.id.comparativasequipos).performClick();
		// The button only shows a toast; the null next activity shows no screen was opened.
		assertEquals("Comparativa gráfica de equipos cancelada temporalmente", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void seleccionDeJornada() {
		// Seleccion shows the tipoconsulta extra as its header text.
		Intent pedida = new Intent(main, Seleccion.class).putExtra("tipoconsulta", "Elige una jornada");
		Seleccion seleccion = Robolectric.buildActivity(Seleccion.class, pedida).setup().get();
		assertEquals("Elige una jornada", ((TextView) seleccion.findViewById(R.id.textoconsultaid)).getText().toString());
		Spinner jornadas = seleccion.findViewById(R.id.jornadasid);
		// Ten jornadas. Position 6 is the seventh, so the result must lead to jornada1 7 and the
		// title "Jornada 7".
		assertEquals(10, jornadas.getCount());
		jornadas.setSelection(6);
		seleccion.findViewById(R.id.aceptar).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(seleccion).getResultCode());
		// With request code 2 and RESULT_OK, MainActivity starts OtroActivity for the jornada in
		// the result intent.
		shadowOf(main).callOnActivityResult(2, Activity.RESULT_OK, shadowOf(seleccion).getResultIntent());
		Intent jornada = shadowOf(main).getNextStartedActivity();
		assertEquals(OtroActivity.class.getName(), jornada.getComponent().getClassName());
		assertEquals(7, jornada.getIntExtra("jornada1", 0));
		assertEquals("Jornada 7", jornada.getStringExtra("titulo"));

		Seleccion cancelada = Robolectric.buildActivity(Seleccion.class, pedida).setup().get();
		cancelada.findViewById(R.id.cancelar).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelada).getResultCode());
		// The same request code with RESULT_CANCELED must start nothing.
		shadowOf(main).callOnActivityResult(2, Activity.RESULT_CANCELED, shadowOf(cancelada).getResultIntent());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void leyendaEnColores() {
		// Index 0 is null, as in the array MainActivity passes, so team numbers count from 1.
		String[] equipos = {null, "Real Oviedo", "Sporting de Gijón", "Racing de Santander", "Real Zaragoza"};
		// equipo1 to equipo3 are integer indices into equipos.
		Intent intent = new Intent(main, Leyenda.class).putExtra("consulta", "Goles por jornada").putExtra("medida", "goles")
				.putExtra("equipos", equipos).putExtra("equipo1", 2).putExtra("equipo2", 0).putExtra("equipo3", 4);
		Leyenda leyenda = Robolectric.buildActivity(Leyenda.class, intent).setup().get();
		LinearLayout lineas = leyenda.findViewById(R.id.leyendaid);
		List<String> textos = new ArrayList<>();
		List<Integer> colores = new ArrayList<>();
		// Every child of leyendaid is a TextView. The loop records each one's text and colour in
		// layout order.
		for (int i = 0; i < lineas.getChildCount(); i++) {
			TextView linea = (TextView) lineas.getChildAt(i);
			textos.add(linea.getText().toString());
			colores.add(linea.getCurrentTextColor());
		}
		// Twelve lines: eight heading lines, three team lines at children 8 to 10, and Cerrar at
		// child 11.
		assertEquals(List.of("Leyenda", "", "Goles por jornada", "", "Medida: goles", "Cada color señala un equipo.", "",
				"Equipos:", "Real Oviedo", "Sporting de Gijón", "Real Zaragoza", "Cerrar"), textos);
		// subList(8, 11) takes exactly the colours of the three team lines.
		assertEquals(List.of(Color.BLUE, Color.RED, Color.GREEN), colores.subList(8, 11));
		// Child 11 is Cerrar; clicking it must finish Leyenda.
		lineas.getChildAt(11).performClick();
		assertTrue(leyenda.isFinishing());
	}

	@Test
	public void clasificacionesMuestraSusJornadas() {
		Clasificaciones pantalla = Robolectric.buildActivity(Clasificaciones.class).setup().get();
		assertEquals("Jornadas 1 a 10", titulo(pantalla));
		// The title covers jornadas 1 to 10, and the table must have two rows.
		assertEquals(2, filas(pantalla.findViewById(R.id.milinearlayout)).size());
	}

	/** A reply of another season or reload, or an error, is shown as a message instead of a table. */
	@Test
	public void respuestasQueNoSeDibujan() throws Exception {
		// Messages in the same order as the cases below.
		String[] avisos = {"Ha empezado otra temporada. Vuelve a abrir la aplicación.",
				"Los datos del servidor han cambiado. Vuelve a abrir la aplicación.", "Acción desconocida: 6"};
		// Each case is {tiposql, temporada, recarga}. The first differs from the server only in
		// season, the second only in recarga, and the third asks for an action number the screen
		// does not know.
		int[][] casos = {{1, 2025, 3}, {1, 2026, 2}, {6, 2026, 3}};
		for (int i = 0; i < casos.length; i++) {
			Intent intent = new Intent(main, OtroActivity.class).putExtra("tiposql", casos[i][0]).putExtra("temporada", casos[i][1])
					.putExtra("recarga", casos[i][2]).putExtra("equipos", new String[] {null, "Real Oviedo"});
			OtroActivity pantalla = Robolectric.buildActivity(OtroActivity.class, intent).setup().get();
			// The request runs as an AsyncTask, so the alert appears only after espera lets it
			// finish and post back.
			Anfitrion.espera();
			AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(avisos[i], shadowOf(aviso).getMessage().toString());
			// A refused reply leaves the table with no rows.
			assertEquals(0, filas(pantalla.findViewById(R.id.milinearlayout)).size());
		}
	}
}
