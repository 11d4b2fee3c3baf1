/*
 * Main menu that learns the active season and then the team list before opening any data screen.
 * onCreate starts CompruebaEquipos to find the season (request 4). On success it stores temporada
 * and recarga, shows the season, and starts CompruebaEquipos again to load the teams (request 1),
 * which fills equipos. Any failure shows an error dialog and raises errorConexionServer; each menu
 * button then restarts the season lookup instead of opening its screen. Menu buttons pass
 * temporada, recarga and usually equipos to OtroActivity with a tiposql code, either directly or
 * after a picker screen returns its choice.
 */
package es.telnotix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {
	private int cuantos = 0;
	/**
	 * Team names by number: the array has cuantos + 1 slots and uses indices 1 to cuantos.
	 */
	private String [] equipos = null;
	private TextView temporadaText;
	/**
	 * Set by PonMsgError and cleared only when the season lookup succeeds.
	 */
	private boolean errorConexionServer = false;
	private int temporada;														//Temporada que se está mirando. Ej. 2016 significa temporada 2016/17
	private int recarga;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		temporadaText = findViewById(R.id.temporadaid);
		MiraTemporadaActual();								//Intenta averiguar la temporada activa
	}

	public void mirajornada(View view){
		// The retry is asynchronous, so the flag is still set during this same tap and nothing
		// opens. The user must tap again after the lookup succeeds. Every menu handler below
		// follows the same pattern.
		if(errorConexionServer) MiraTemporadaActual();								//Volver a intentar averiguar la temporada activa
		if(!errorConexionServer){
			Intent i = new Intent(this, OtroActivity.class);
			// This uses the equipos field; from the next line on, the local SharedPreferences of
			// the same name hides it.
			i.putExtra("equipos", equipos);
			i.putExtra("tiposql", 1);
			SharedPreferences equipos = getSharedPreferences("equipos2", Context.MODE_PRIVATE);
			// The first round defaults to 1 when nothing is stored under jornadaprimera.
			i.putExtra("jornada1", equipos.getInt("jornadaprimera", 1));
			i.putExtra("temporada", temporada);
			i.putExtra("recarga", recarga);
			i.putExtra("titulo", getResources().getString(R.string.cade15) + " " + equipos.getInt("jornadaprimera", 1));
			startActivity(i);
		}
	}

	public void clasificacion(View view){
		if(errorConexionServer) MiraTemporadaActual();								//Volver a intentar averiguar la temporada activa
		if(!errorConexionServer){
			Intent at = new Intent(this, SeleccClasificacion.class);
			at.putExtra("titulo", getResources().getString(R.string.cade12));
			// Request 3: the picker's tiposql choice is handled in onActivityResult.
			startActivityForResult(at, 3);
		}
	}

	public void miraresulovi(View view){
		if(errorConexionServer) MiraTemporadaActual();								//Volver a intentar averiguar la temporada activa
		if(!errorConexionServer){
			Intent i19 = new Intent(this, OtroActivity.class);
			i19.putExtra("equipos", equipos);
			i19.putExtra("tiposql", 19);
			i19.putExtra("temporada", temporada);
			i19.putExtra("recarga", recarga);
			i19.putExtra("titulo", getResources().getString(R.string.cade13));
			startActivity(i19);
		}
	}

	public void miraresuloviedob(View view){
		if(errorConexionServer) MiraTemporadaActual();								//Volver a intentar averiguar la temporada activa
		if(!errorConexionServer){
			Intent i = new Intent(this, SeleccOviedoB.class);
			i.putExtra("temporada", temporada);
			i.putExtra("recarga", recarga);
			i.putExtra("titulo", getResources().getString(R.string.menuoviedobb));
			startActivity(i);
		}
	}

	public void plantillas(View view){
		if(errorConexionServer) MiraTemporadaActual();								//Volver a intentar averiguar la temporada activa
		if(!errorConexionServer){
			Intent i = new Intent(this, OtroActivity.class);
			i.putExtra("equipos", equipos);
			i.putExtra("tiposql", 2);
			i.putExtra("temporada", temporada);
			i.putExtra("recarga", recarga);
			i.putExtra("titulo", getResources().getString(R.string.cade14));
			startActivity(i);
		}
	}

	public void comparativasequipos(View view){
		// Shows a notice only; no screen is opened.
		Toast.makeText(this,"Comparativa gráfica de equipos cancelada temporalmente", Toast.LENGTH_LONG).show();
	}

	public void comparativasfutbolistas(View view){
		if(errorConexionServer) MiraTemporadaActual();								//Volver a intentar averiguar la temporada activa
		if(!errorConexionServer){
			Intent i = new Intent(this, ComparaFutbolistaSelec.class);
			i.putExtra("equipos", equipos);
			i.putExtra("temporada", temporada);
			i.putExtra("recarga", recarga);
			startActivity(i);
		}
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode == 1){
    		if(resultCode==Activity.RESULT_OK) {
    			cuantos=intent.getIntExtra("cuantos", 0);
    			// Index 0 stays null, so a team's number can index the array directly; with
    			// cuantos 20 the array has 21 slots.
    			equipos = new String[cuantos + 1];
    			for (int n = 1; n <= cuantos; n++) {
    				equipos[n] = intent.getStringExtra("equipo" + n);
    			}
    		}
    		else PonMsgError(intent == null ? null : intent.getStringExtra("error"));
    	}
    	if(requestCode == 2 && resultCode==Activity.RESULT_OK){
    		Intent i2 = new Intent(this, OtroActivity.class);
			i2.putExtra("equipos", equipos);
			i2.putExtra("tiposql", 1);
			// jornada1 falls back to 1 if the result lacks it.
			i2.putExtra("jornada1", intent.getIntExtra("jornada1",1));
			i2.putExtra("temporada", temporada);
			i2.putExtra("recarga", recarga);
			i2.putExtra("titulo", getResources().getString(R.string.cade15) + " " + intent.getIntExtra("jornada1", 1));
			startActivity(i2);							
    	}
		if(requestCode == 3 && resultCode==Activity.RESULT_OK){
    		Intent i2 = new Intent(this, OtroActivity.class);
			i2.putExtra("equipos", equipos);
			// A missing tiposql falls back to 6, which matches neither title branch below, so no
			// titulo extra is set.
			i2.putExtra("tiposql", intent.getIntExtra("tiposql", 6));
			i2.putExtra("temporada", temporada);
			i2.putExtra("recarga", recarga);
			//33: clasificación actual; 7: entre dos jornadas
			if(intent.getIntExtra("tiposql", 6) == 33) i2.putExtra("titulo", getResources().getString(R.string.cade16));
			if(intent.getIntExtra("tiposql", 6) == 7) i2.putExtra("titulo", getResources().getString(R.string.cade17));
 			startActivity(i2);							
    	}
		if(requestCode == 4){
			if(resultCode==Activity.RESULT_OK) {
				errorConexionServer = false;
				temporada = intent.getIntExtra("temporada", 0);
				recarga = intent.getIntExtra("recarga", 0);
				temporadaText.setText(String.format(getResources().getString(R.string.cade18), temporada, temporada + 1));
				Intent at = new Intent(this, CompruebaEquipos.class);
				at.putExtra("miratemporada", false);
				startActivityForResult(at, 1);											//Carga los equipos de la temporada
			}
			else PonMsgError(intent == null ? null : intent.getStringExtra("error"));
		}
    }

	/**
	 * error is null when the child activity returned no intent.
	 */
	private void PonMsgError(String error) {
		errorConexionServer = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(error);
		builder.setTitle(getResources().getString(R.string.cade5));
		builder.setPositiveButton("Ok", null);
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
		builder.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Only launches the lookup; errorConexionServer changes later, in onActivityResult for request
	 * 4.
	 */
	private void MiraTemporadaActual(){
		Intent at = new Intent(this, CompruebaEquipos.class);
		at.putExtra("miratemporada", true);
		startActivityForResult(at, 4);																	//Este averigua la temporada actual
	}
}
