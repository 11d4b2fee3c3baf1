/*
 * Builds a legend screen entirely in code from the launching intent's extras. It shows a heading,
 * the query text, a measure line, then the team names in the colours used for them, and a button
 * that closes the screen. Real Oviedo is always listed in blue. Up to three more teams come from
 * the equipos array at the indices in equipo1, equipo2 and equipo3, shown in red, yellow and
 * green.
 */
package es.telnotix.app;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Leyenda extends Activity {
	private String[] equipos = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leyenda);

		LinearLayout lyn = findViewById(R.id.leyendaid);	
		Bundle bundle = getIntent().getExtras();
		// The indices read below address this array directly, so it must hold an entry at each
		// index passed.
		equipos = bundle.getStringArray("equipos");

		TextView etiqueta1 = new TextView(this);
		etiqueta1.setText(getResources().getString(R.string.cade6));
		etiqueta1.setTextSize(18);
		lyn.addView(etiqueta1);

		etiqueta1 = new TextView(this);
		// Empty TextViews serve as blank spacer lines between sections.
		etiqueta1.setText("");
		lyn.addView(etiqueta1);

		etiqueta1 = new TextView(this);
		etiqueta1.setText(bundle.getString("consulta"));
		lyn.addView(etiqueta1);
		etiqueta1 = new TextView(this);
		etiqueta1.setText("");
		lyn.addView(etiqueta1);

		etiqueta1 = new TextView(this);
		etiqueta1.setText(getResources().getString(R.string.cade7) + bundle.getString("medida"));
		lyn.addView(etiqueta1);

		etiqueta1 = new TextView(this);
		etiqueta1.setText(getResources().getString(R.string.cade8));
		lyn.addView(etiqueta1);
		etiqueta1 = new TextView(this);
		etiqueta1.setText("");
		lyn.addView(etiqueta1);

		etiqueta1 = new TextView(this);
		etiqueta1.setText(getResources().getString(R.string.cade9));
		lyn.addView(etiqueta1);

		etiqueta1 = new TextView(this);
		etiqueta1.setText("Real Oviedo");
		etiqueta1.setTextColor(Color.BLUE);
		lyn.addView(etiqueta1);

		// getInt yields 0 for a missing key, so 0 means no team is shown in that slot; any other
		// value must be a valid index into equipos.
		if(bundle.getInt("equipo1") !=0){
			etiqueta1 = new TextView(this);
			etiqueta1.setText(equipos[bundle.getInt("equipo1")]);
			etiqueta1.setTextColor(Color.RED);
			lyn.addView(etiqueta1);
		}
		if(bundle.getInt("equipo2") !=0){
			etiqueta1 = new TextView(this);
			etiqueta1.setText(equipos[bundle.getInt("equipo2")]);
			etiqueta1.setTextColor(Color.YELLOW);
			lyn.addView(etiqueta1);
		}
		if(bundle.getInt("equipo3") !=0){
			etiqueta1 = new TextView(this);
			etiqueta1.setText(equipos[bundle.getInt("equipo3")]);
			etiqueta1.setTextColor(Color.GREEN);
			lyn.addView(etiqueta1);
		}
		Button boton = new Button(this);
		boton.setText(getResources().getString(R.string.cade10));
		lyn.addView(boton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		boton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this legend and returns to the screen that opened it.
				finish();
			}
		});		
	}
}
