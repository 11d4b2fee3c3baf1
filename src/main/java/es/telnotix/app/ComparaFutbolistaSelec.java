/*
 * Offers five statistic choices. Each button passes a code from 1 to 5 to OtroActivity, along with
 * the team list and season received from this screen's own launcher.
 */
package es.telnotix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class ComparaFutbolistaSelec extends Activity  {
	private String[] equipos=null;
	private int temporada;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.comparafutbolista);
	    // The launching intent must carry extras, or getExtras returns null and this line throws.
	    Bundle extras=getIntent().getExtras();
	    equipos=extras.getStringArray("equipos");
	    temporada=extras.getInt("temporada");
	}
    public void Amarillas(View v) { Lanza(1); }
    public void Rojas(View v) { Lanza(2); }
    public void Goles(View v) { Lanza(3); }
    public void GolesPenalty(View v) { Lanza(4); }
	public void GolesFalta(View v) { Lanza(5); }
    public void Cancelar(View v) { finish(); }
    private void Lanza(int que)    {
      Intent nuevo=new Intent(this,OtroActivity.class);
      // Query type 9 is fixed, and the chosen code travels in "jornada1". "recarga" is copied from
      // the incoming intent, defaulting to 0.
      nuevo.putExtra("tiposql",9);
      nuevo.putExtra("jornada1",que);
      nuevo.putExtra("equipos",equipos);
      nuevo.putExtra("temporada",temporada);
      nuevo.putExtra("recarga",getIntent().getIntExtra("recarga",0));
	  startActivity(nuevo);

     }
}
