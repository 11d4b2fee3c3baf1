/*
 * Picker that returns a tiposql code to its caller with RESULT_OK, 33 or 7 depending on the button
 * pressed.
 */
package es.telnotix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class SeleccClasificacion extends Activity {
	private TextView textoConsulta = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.seleccclasificacion);
		Bundle bundle = getIntent().getExtras();
		textoConsulta = findViewById(R.id.consultasid);
		textoConsulta.setText(bundle.getString("titulo"));		
	}

	public void clasifactual(View view){
		Intent retorno = new Intent();
		retorno.putExtra("tiposql", 33);
		setResult(Activity.RESULT_OK, retorno);
		finish();
	}

	public void entredosjornadas(View view){
		Intent retorno = new Intent();
		retorno.putExtra("tiposql", 7);
		setResult(Activity.RESULT_OK, retorno);
		finish();
	}
	/**
	 * No setResult call is made, so the caller sees RESULT_CANCELED and opens nothing.
	 */
	public void cancelar(View view) {
		finish();
	}
}
