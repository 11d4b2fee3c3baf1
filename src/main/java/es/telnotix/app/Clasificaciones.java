/*
 * Shows the season's matchday range and a two-row table whose rows are built in code when the
 * activity is created.
 */
package es.telnotix.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

public class Clasificaciones extends Activity {
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  setContentView(R.layout.clasificaciones);
      SharedPreferences prefe=getSharedPreferences("equipos2",Context.MODE_PRIVATE);
	  // The team count comes from the equipos2 preferences and is 38 when unset; each team meets
	  // every other team twice, so 38 teams give (38-1)*2 = 74 matchdays.
	  int cuantosequipos=prefe.getInt("cuantos",38);
      int jornadatope=(cuantosequipos-1)*2;
      TextView jornadas=findViewById(R.id.consultasid);
      // cade1 is filled with the first matchday, 1, and the last, jornadatope.
      jornadas.setText(String.format(getResources().getString(R.string.cade1), 1,jornadatope));
	  // ahora la tabla
	  TableLayout mTbl = findViewById(R.id.milinearlayout);
	  // Stretching every column splits each row's width between its two cells.
	  mTbl.setStretchAllColumns(true);
	  mTbl.bringToFront();
      // Each of the two rows gets two right-aligned text cells, added left to right.
      for (int i=0;i<2;i++) {
        TableRow fila = new TableRow(this);
        fila.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT));
        TextView v=new TextView(this);
        v.setText("passsaaaa");
        v.setGravity(Gravity.RIGHT);
        v.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        fila.addView(v);
        TextView j=new TextView(this);
        j.setText("lucassss");
        j.setGravity(Gravity.RIGHT);
        j.setLayoutParams(new TableRow.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
        fila.addView(j);
        mTbl.addView(fila);
      }
	}
}
