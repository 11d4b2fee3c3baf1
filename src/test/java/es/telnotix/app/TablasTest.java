/*
 * Covers the table menu and what it leads to, the Real Oviedo B table, squads and player rankings.
 * The table menu works through its result: MainActivity receives the chosen button and starts
 * OtroActivity, or starts nothing on cancel. Switches and spinners on OtroActivity send new
 * requests, so each change is followed by Anfitrion.espera before any rows are read. Switch states
 * are also checked in the "equipos2" preferences.
 */
package es.telnotix.app;

import static es.telnotix.app.Anfitrion.filas;
import static es.telnotix.app.Anfitrion.fondo;
import static es.telnotix.app.Anfitrion.textos;
import static es.telnotix.app.Anfitrion.titulo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3, 5 (B table), 6 and 8: tables, squads and player rankings (OtroActivity types 33, 7, 34, 2, 9). */
public class TablasTest extends ConServidor {
	/**
	 * Background colours expected behind the two copies of a live match score.
	 */
	private static final int VERDE = Color.rgb(0, 102, 0), ROJO = Color.rgb(153, 38, 0);

	/** Opens the table menu, presses a button and opens what MainActivity then starts, if anything. */
	private OtroActivity menuClasificacion(int boton) throws Exception {
		// Each call opens a new menu from MainActivity and consumes its start, so calls can be
		// repeated within one test.
		main.findViewById(R.id.clasificacion).performClick();
		Activity menu = Anfitrion.abre(main);
		assertEquals("Clasificación", titulo(menu));
		menu.findViewById(boton).performClick();
		Anfitrion.devuelve(main, menu);
		// peek only looks, leaving the intent for abre. Null means the button started nothing, as
		// Cancelar does.
		return shadowOf(main).peekNextStartedActivity() == null ? null : Anfitrion.abre(main);
	}

	@Test
	public void clasificacionActualConMasInformacion() throws Exception {
		// Cancelar returns to MainActivity and starts no table.
		assertNull(menuClasificacion(R.id.cancelar));
		OtroActivity tabla = menuClasificacion(R.id.clasifactual);
		assertEquals("Clasificación actual", titulo(tabla));
		TableLayout filas = tabla.findViewById(R.id.milinearlayout);
		// Header row: position, crest, team, an empty image column, then the stats columns.
		assertEquals(List.of("", "", "Equipo", "", "PJ", "PG", "PE", "PP", "GF", "GC", "Ptos"), filas(filas).get(0));
		assertEquals(List.of("1", "img", "Deportivo", "", "5", "3", "2", "0", "7", "3", "11"), filas(filas).get(1));
		// Only Real Oviedo's row has an image in the fourth cell, read as its drawable name
		// "balon".
		assertEquals(List.of("3", "img", "Real Oviedo", "balon", "4", "2", "1", "1", "8", "7", "7"), filas(filas).get(3));
		// The position cell reads "1 " with a trailing space; filas trims it, but textos matches
		// the exact text.
		assertEquals(Color.rgb(0, 102, 204), fondo(textos(filas, "1 ").get(0)));
		// The leader's points, "11", are drawn yellow.
		assertEquals(Color.YELLOW, textos(filas, "11").get(0).getCurrentTextColor());

		// More info: change of position, last results and the live match, from each row's side.
		((MiCompatSwitch) tabla.findViewById(R.id.switchmasinfo)).setChecked(true);
		// With more info on, an extra row follows each team row. Row 2 belongs to the leader and
		// row 6 to the team in row 5.
		Anfitrion.espera();
		// The first cell holds the change image's drawable name and the position change; the
		// second holds the last results.
		assertEquals(List.of("greenup +1", "E V V E V"), filas(filas).get(2));
		assertEquals(List.of("", "E V D V", "img 2-1 img"), filas(filas).get(6));
		// The live score appears twice, once for each side of the match; the first copy is on
		// green and the second on red.
		List<TextView> partido = textos(filas, "2-1");
		assertEquals(VERDE, fondo(partido.get(0)));
		assertEquals(ROJO, fondo(partido.get(1)));
		// The more-info switch is saved under masinfochecked.
		assertTrue(main.getSharedPreferences("equipos2", 0).getBoolean("masinfochecked", false));
	}

	@Test
	public void clasificacionEntreDosJornadas() throws Exception {
		OtroActivity tabla = menuClasificacion(R.id.entredosjornadas);
		assertEquals("Clasificación entre dos jornadas", titulo(tabla));
		// This screen sends nothing until okconsulta is pressed, so the table starts empty.
		assertEquals(0, ((TableLayout) tabla.findViewById(R.id.milinearlayout)).getChildCount());
		((Spinner) tabla.findViewById(R.id.seleccionacasafueraid)).setSelection(1);
		((Spinner) tabla.findViewById(R.id.ordenadoporid)).setSelection(8);
		// Before this click the venue spinner is set to 1 and the order spinner to 8; the title
		// below shows what they mean.
		tabla.findViewById(R.id.okconsulta).performClick();
		Anfitrion.espera();
		// The title gathers the range, venue, order and the order's scoring rule.
		assertEquals("Jornadas 1 a 5. En casa. Por deportividad. Amarilla, 1 punto; roja, 3 puntos", titulo(tabla));
		// The end spinner is moved to the last jornada the reply covers, jornada 5.
		assertEquals("Hasta la jornada 5", ((Spinner) tabla.findViewById(R.id.seleccionajornada2id)).getSelectedItem());
		List<List<String>> filas = filas(tabla.findViewById(R.id.milinearlayout));
		// A header row plus six teams.
		assertEquals(7, filas.size());
		assertEquals(List.of("", "", "Equipo", "Puntos"), filas.get(0));
		assertEquals(List.of("1", "img", "Deportivo", "8"), filas.get(1));

		// A start after the end: a warning, and nothing is sent.
		((Spinner) tabla.findViewById(R.id.seleccionajornada1id)).setSelection(7);
		// Just before this, the start spinner was moved past the end jornada; espera lets its
		// listener run.
		Anfitrion.espera();
		AlertDialog aviso = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Jornadas incorrectas", shadowOf(aviso).getTitle().toString());
		assertEquals("La jornada inicial no puede ser posterior a la final.", shadowOf(aviso).getMessage().toString());
		// The refused range sends nothing, so the table still equals the rows read before.
		assertEquals(filas, filas(tabla.findViewById(R.id.milinearlayout)));
	}

	@Test
	public void clasificacionDelOviedoB() throws Exception {
		main.findViewById(R.id.miraresuloviedob).performClick();
		Activity menu = Anfitrion.abre(main);
		menu.findViewById(R.id.clasioviedob).performClick();
		OtroActivity tabla = Anfitrion.abre(menu);
		assertEquals("Clasificación actual", titulo(tabla));
		List<List<String>> filas = filas(tabla.findViewById(R.id.milinearlayout));
		// A header row plus four teams, with Real Oviedo B last.
		assertEquals(5, filas.size());
		assertEquals(List.of("1", "img", "Caudal Deportivo", "3", "2", "0", "1", "5", "2", "6"), filas.get(1));
		assertEquals(List.of("4", "img", "Real Oviedo B", "2", "0", "1", "1", "0", "3", "1"), filas.get(4));
	}

	@Test
	public void plantillas() throws Exception {
		main.findViewById(R.id.plantillas).performClick();
		OtroActivity plantilla = Anfitrion.abre(main);
		// The squad screen opens on Real Oviedo.
		assertEquals("Plantilla: Real Oviedo", titulo(plantilla));
		TableLayout tabla = plantilla.findViewById(R.id.milinearlayout);
		assertEquals(List.of("", "Jugador", "Demarcación", "Goles", "Penaltis", "Amarillas", "Rojas"), filas(tabla).get(0));
		// Row 3: shirt number, player, position, goals, penalties, yellow cards, red cards.
		assertEquals(List.of("9", "Alemão", "Delantero", "5", "0", "0", "1"), filas(tabla).get(3));

		((Spinner) plantilla.findViewById(R.id.plantillasid)).setSelection(2);
		// Spinner position 2 is the third team, Racing de Santander; espera lets its request
		// finish.
		Anfitrion.espera();
		assertEquals("Plantilla: Racing de Santander", titulo(plantilla));
		assertEquals(List.of("3", "Mantilla", "Defensa"), filas(tabla).get(2).subList(0, 3));
	}

	@Test
	public void comparativasDeFutbolistas() throws Exception {
		main.findViewById(R.id.comparativasfutbolistas).performClick();
		Activity menu = Anfitrion.abre(main);
		// The buttons are in the same order as array3, so clases[i] is the title prefix for
		// botones[i].
		int[] botones = {R.id.Amarillas, R.id.Rojas, R.id.Goles, R.id.GolesPenalty, R.id.GolesFalta};
		String[] clases = main.getResources().getStringArray(R.array.array3);
		for (int i = 0; i < botones.length; i++) {
			menu.findViewById(botones[i]).performClick();
			OtroActivity ranking = Anfitrion.abre(menu);
			assertEquals(clases[i] + ", jornadas 1 a 10", titulo(ranking));
			// More than one row means at least the header and one player.
			assertTrue(filas(ranking.findViewById(R.id.milinearlayout)).size() > 1);
		}
		menu.findViewById(R.id.Goles).performClick();
		OtroActivity goles = Anfitrion.abre(menu);
		// The top scorer, Alemão, with 5 goals, as in his squad row.
		assertEquals(List.of("1", "Alemão", "img", "Real Oviedo", "5"), filas(goles.findViewById(R.id.milinearlayout)).get(1));
		((Spinner) goles.findViewById(R.id.seleccionajornada2id)).setSelection(1);
		// End spinner position 1 is jornada 2, so the range and the goals shrink to jornadas 1 to
		// 2.
		Anfitrion.espera();
		assertEquals("Goles, jornadas 1 a 2", titulo(goles));
		assertEquals(List.of("1", "Alemão", "img", "Real Oviedo", "2"), filas(goles.findViewById(R.id.milinearlayout)).get(1));

		menu.findViewById(R.id.Cancelar).performClick();
		// Cancelar finishes the ranking menu.
		assertTrue(menu.isFinishing());
	}
}
