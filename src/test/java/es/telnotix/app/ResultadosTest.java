/*
 * Drives the results screens from the menu buttons and reads their tables with Anfitrion.filas,
 * where a crest fetched from the server reads "img". The jornada test covers the match table, the
 * highlighted score, the saved crest file and the jornada strip. It goes on to the state switch,
 * choosing another jornada, pull-to-refresh, and switch states kept in the "equipos2" preferences
 * for the next opening. The other two tests cover Real Oviedo's matches with the date switch, and
 * the Real Oviedo B menu with its matches and jornada screen.
 */
package es.telnotix.app;

import static es.telnotix.app.Anfitrion.filas;
import static es.telnotix.app.Anfitrion.fondo;
import static es.telnotix.app.Anfitrion.titulo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 2, 4 and 5 (first part): the results screens, OtroActivity types 1, 19, 24 and 25. */
public class ResultadosTest extends ConServidor {
	@Test
	public void jornadaConTiraInterruptoresYRefresco() throws Exception {
		main.findViewById(R.id.mirajornada).performClick();
		// The button starts OtroActivity directly; abre waits for its request to finish.
		OtroActivity jornada = Anfitrion.abre(main);
		TableLayout tabla = jornada.findViewById(R.id.milinearlayout);
		assertEquals("Jornada 5", titulo(jornada));
		assertEquals(List.of(List.of("img", "Deportivo", "1-0", "Málaga CF", "img"), List.of("img", "Real Oviedo", "2-1", "Real Zaragoza", "img"),
				List.of("img", "Sporting de Gijón", "3-2", "Racing de Santander", "img")), filas(tabla));
		// Row 1, column 2 is the "2-1" score of Real Oviedo's match, which must be drawn yellow.
		assertEquals(Color.YELLOW, ((TextView) ((TableRow) tabla.getChildAt(1)).getChildAt(2)).getCurrentTextColor());
		// Crests from the server are saved in the files dir under the team name made plain by
		// Tildes: "Real Zaragoza" becomes realzaragoza.png.
		assertTrue(new File(jornada.getFilesDir(), "realzaragoza.png").exists());
		RecyclerView tira = jornada.findViewById(R.id.listajornadas);
		assertEquals(10, tira.getAdapter().getItemCount());
		// The strip shows ten jornadas. Position 4 (jornada 5, the one shown) has the circulobalon
		// background.
		assertEquals(R.drawable.circulobalon, fondo(tira.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.idnumerojornada)));

		// The state switch adds a detail row under each match, redrawn from the same reply.
		((MiCompatSwitch) jornada.findViewById(R.id.switchestadoid)).setChecked(true);
		// The switch redraws from the same reply with a detail row under each of the three
		// matches, so three rows become six.
		List<List<String>> conEstado = filas(tabla);
		assertEquals(6, conEstado.size());
		// A detail row has an empty first cell, then the state text or, as in row 3, an image read
		// by its drawable name.
		assertEquals(List.of("", "Finalizado"), conEstado.get(1));
		assertEquals(List.of("", "balon"), conEstado.get(3));
		// The switch state is saved at once in the estadoChecked preference.
		assertTrue(main.getSharedPreferences("equipos2", 0).getBoolean("estadoChecked", false));
		Anfitrion.espera();

		// Position 5 of the strip is jornada 6; its unplayed match shows "-" for the score.
		tira.findViewHolderForAdapterPosition(5).itemView.performClick();
		Anfitrion.espera();
		assertEquals("Jornada 6", titulo(jornada));
		assertEquals(List.of("img", "Real Oviedo", "-", "Deportivo", "img"), filas(tabla).get(0));

		View antes = tabla.getChildAt(3);
		SwipeRefreshLayout refresco = jornada.findViewById(R.id.pullToRefresh);
		((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresco, "mListener")).onRefresh();
		Anfitrion.espera();
		// A different view object at row 3 shows the table was rebuilt; the title stays on jornada
		// 6.
		assertNotSame(antes, tabla.getChildAt(3));
		assertEquals("Jornada 6", titulo(jornada));

		// Opened again, the screen keeps the switches as they were left.
		main.findViewById(R.id.mirajornada).performClick();
		OtroActivity otra = Anfitrion.abre(main);
		// The new screen reads estadoChecked, so the switch starts on and the table already has
		// its six rows.
		assertTrue(((MiCompatSwitch) otra.findViewById(R.id.switchestadoid)).isChecked());
		assertEquals(6, filas(otra.findViewById(R.id.milinearlayout)).size());
	}

	@Test
	public void partidosDelOviedoConSusInterruptores() throws Exception {
		main.findViewById(R.id.miraresulovi).performClick();
		OtroActivity partidos = Anfitrion.abre(main);
		assertEquals("Partidos del Real Oviedo", titulo(partidos));
		TableLayout tabla = partidos.findViewById(R.id.milinearlayout);
		List<List<String>> filas = filas(tabla);
		// One row per jornada, ten in all; the last cell holds the jornada number.
		assertEquals(10, filas.size());
		assertEquals(List.of("img", "Deportivo", "2-2", "Real Oviedo", "img", "1"), filas.get(0));
		assertEquals(List.of("img", "Real Zaragoza", "-", "Real Oviedo", "img", "10"), filas.get(9));

		((MiCompatSwitch) partidos.findViewById(R.id.switchfechaidovi)).setChecked(true);
		// The date switch adds a detail row under each match. Its expected text is decoded with
		// DameString, so the check holds in any local time zone.
		assertEquals(List.of("", new DameString().Ya(partidos, "#60#04/10/2026 18:00")[0]), filas(tabla).get(1));
		// Real Oviedo's date switch is kept under fechaCheckedOvi, apart from the jornada screen's
		// fechaChecked.
		assertTrue(main.getSharedPreferences("equipos2", 0).getBoolean("fechaCheckedOvi", false));
		assertFalse(main.getSharedPreferences("equipos2", 0).getBoolean("fechaChecked", false));
	}

	@Test
	public void menuDelOviedoB() throws Exception {
		main.findViewById(R.id.miraresuloviedob).performClick();
		// abre takes the class from the started intent; the assignment casts it to SeleccOviedoB.
		SeleccOviedoB menu = Anfitrion.abre(main);
		assertEquals("Real Oviedo B", titulo(menu));

		menu.findViewById(R.id.todospartidosb).performClick();
		// The menu starts OtroActivity itself, so abre reads the menu's started activities, not
		// main's.
		OtroActivity todos = Anfitrion.abre(menu);
		assertEquals("Partidos del Real Oviedo B", titulo(todos));
		List<List<String>> filas = filas(todos.findViewById(R.id.milinearlayout));
		assertEquals(6, filas.size());
		assertEquals(List.of("img", "UP Langreo", "0-0", "Real Oviedo B", "img", "1"), filas.get(0));

		menu.findViewById(R.id.jornadaoviedob).performClick();
		OtroActivity jornada = Anfitrion.abre(menu);
		assertEquals("Jornada 3", titulo(jornada));
		// The B league strip has six jornadas.
		assertEquals(6, ((RecyclerView) jornada.findViewById(R.id.listajornadas)).getAdapter().getItemCount());
		assertEquals(List.of(List.of("img", "UP Langreo", "2-1", "Caudal Deportivo", "img"),
				List.of("img", "Real Oviedo B", "-", "Marino de Luanco", "img")), filas(jornada.findViewById(R.id.milinearlayout)));

		menu.findViewById(R.id.cancelar).performClick();
		// Cancelar finishes the menu without opening anything.
		assertTrue(menu.isFinishing());
	}
}
