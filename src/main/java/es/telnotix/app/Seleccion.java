/*
 * Round picker: fills a spinner with the numbers 1 to (cuantos - 1) * 2. It returns the chosen one
 * as jornada1 with RESULT_OK, or RESULT_CANCELED on cancel.
 */
package es.telnotix.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class Seleccion extends Activity {
	private TextView texto = null;
	private Spinner lista = null;
	private Intent retorno = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences equipos = getSharedPreferences("equipos2", Context.MODE_PRIVATE);
		int cuantos = equipos.getInt("cuantos", 38);
		// Each team meets every other twice, so n teams give (n - 1) * 2 rounds: 20 teams give 38,
		// and the default of 38 gives 74.
		String[] jornadas = new String[(cuantos-1) * 2];
		setContentView(R.layout.seleccjornada);
		for (int i = 0; i < jornadas.length; i++) {
			jornadas[i] = Integer.toString(i + 1);  
		}
		texto = findViewById(R.id.textoconsultaid); 
		lista = findViewById(R.id.jornadasid);
		Bundle bundle = getIntent().getExtras();
		texto.setText(bundle.getString("tipoconsulta"));
		ArrayAdapter<String> adaptador = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item, jornadas);
		lista.setAdapter(adaptador);
	}
	public void aceptar(View view) {
		retorno = new Intent();
		// The spinner holds the numbers as text, so the selection is parsed back to an int.
		retorno.putExtra("jornada1", Integer.parseInt(lista.getSelectedItem().toString()));
		setResult(Activity.RESULT_OK, retorno);
		finish();
	}
	public void cancelar(View view) {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
}
