/*
 * Sub-menu for the B team. It keeps temporada and recarga from its launching intent, using 0 when
 * they are absent. Each button passes them to OtroActivity with its own tiposql code (24, 25 or
 * 34) and a title.
 */
package es.telnotix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SeleccOviedoB  extends Activity {
	private TextView textoConsulta = null;
	private int temporada;
	private int recarga;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.seleccoviedob);
		Bundle bundle = getIntent().getExtras();
		textoConsulta = findViewById(R.id.consultasid);
		textoConsulta.setText(bundle.getString("titulo"));		
		temporada = bundle.getInt("temporada", 0);
		recarga = bundle.getInt("recarga", 0);
	}
	/**
	 * Returns to the caller; this screen sends no result.
	 */
	public void cancelar(View view) {
		finish();
	}
	public void todospartidosb(View view){
		Intent i = new Intent(this, OtroActivity.class);
		i.putExtra("tiposql", 24);
		i.putExtra("temporada", temporada);
		i.putExtra("recarga", recarga);
		i.putExtra("titulo", getResources().getString(R.string.cade13b));
		startActivity(i);		
	}
	public void jornadaoviedob(View view){
		Intent i = new Intent(this, OtroActivity.class);
		i.putExtra("tiposql", 25);
		// The round number comes from the equipos2 preferences, 1 when unset, and is used both as
		// jornada1 and in the title.
		SharedPreferences equipos = getSharedPreferences("equipos2", Context.MODE_PRIVATE);
		i.putExtra("jornada1", equipos.getInt("jornadaprimera", 1));
		i.putExtra("temporada", temporada);
		i.putExtra("recarga", recarga);
		i.putExtra("titulo", getResources().getString(R.string.cade15) + " " + equipos.getInt("jornadaprimera", 1));
		startActivity(i);		
	}
	public void clasioviedob(View view){
		Intent i = new Intent(this, OtroActivity.class);
		i.putExtra("tiposql", 34);
		i.putExtra("temporada", temporada);
		i.putExtra("recarga", recarga);
		i.putExtra("titulo", getResources().getString(R.string.cade16));
		startActivity(i);		
	}
}
