package es.telnotix.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CompruebaEquipos extends Activity implements OnTaskCompleted {
    private SharedPreferences prefe=null;
    private SharedPreferences.Editor editor=null;
    private Intent retorno=null;
    private int idRetorno=Activity.RESULT_OK;
    private ProgressDialog dialog=null;
    private boolean miraTemporada=true;
    int temporada=0; int recarga=0; private String idioma="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.compruebaequipos);
         miraTemporada=getIntent().getExtras().getBoolean("miratemporada");
         retorno=new Intent();
         idioma= Locale.getDefault().getLanguage();
         prefe=getSharedPreferences("equipos2",Context.MODE_PRIVATE);
         int cuantosequipos    =prefe.getInt("cuantos",0);
         String idiomaguardado =prefe.getString("idioma","");
       if ((!miraTemporada) && (!prefe.getString(cuantosequipos==0?"equipo1":"equipo"+cuantosequipos,"").equals("")
         && (idioma.equals(idiomaguardado)))) { // sólo si no se mira la temporada y se cumplen las dos condiciones
        /* vienen de las preferencias guardadas. las devolvemos a la actividad que llamó */
         retorno.putExtra("cuantos", cuantosequipos);
         for (int i=1;i<=cuantosequipos;i++){ retorno.putExtra("equipo"+i,prefe.getString("equipo"+i,""));  }
         setResult(idRetorno,retorno);  finish(); return;
       }  // hemos cogido los equipos de las preferencias para devolverlos
       if (miraTemporada)    { // miramos la temporada en el servidor
         temporada=prefe.getInt("temporada",0); recarga=prefe.getInt("recarga",0);
         dialog = ProgressDialog.show(CompruebaEquipos.this, "", getResources().getString(R.string.cade2), true);
         // parameters int accion,String p1,String p2,String p3,String p4
         (new ConectaWait(this,this,37,"","","","")).execute(new String[] {""});
       } else {
         dialog = ProgressDialog.show(CompruebaEquipos.this, "", getResources().getString(R.string.cade2), true);
         // obtenemos los equipos del servidor
         (new ConectaWait(this,this,3,idioma,"","","")).execute(new String[] {""});
       } // fin if (miraTemporada)
    } //// fin del oncreate
    public void OnTaskCompleted(String datosleidos) {
      if (!datosleidos.substring(0,1).equals("0")) { // un primer carácter distinto de 0 indica error
        idRetorno=Activity.RESULT_CANCELED;
        Toast.makeText(this,  datosleidos.substring(2,datosleidos.length()), Toast.LENGTH_LONG).show();
        retorno.putExtra("error",datosleidos.substring(2,datosleidos.length()));
      } else {
        List<String> equiposmovistar=Arrays.asList(datosleidos.split(","));
        editor=prefe.edit();
        if (miraTemporada) {
          String[] trocea=equiposmovistar.get(1).split("-");
          if ((temporada!=Integer.parseInt(trocea[0])) || (recarga!=Integer.parseInt(trocea[1])))
          { // actualizamos la temporada y vaciamos los equipos
            temporada=Integer.parseInt(trocea[0]);  recarga=Integer.parseInt(trocea[1]);
            editor.putInt("temporada",temporada); editor.putInt("recarga",recarga);
            for (int i=1;i<=prefe.getInt("cuantos",0);i++) { editor.putString("equipo"+i,""); }
            editor.putInt("jornadaprimera",1); editor.commit();
          }
          if (equiposmovistar.size()>=3) {
            int equiposb=Integer.parseInt(equiposmovistar.get(2));
            editor.putInt("cuantosequiposb",equiposb);  editor.commit();
          }
          retorno.putExtra("temporada",temporada); retorno.putExtra("recarga",recarga);
        } else {
          editor.putInt("cuantos",equiposmovistar.size()-1); retorno.putExtra("cuantos",equiposmovistar.size()-1);
          // el primer elemento es el código del servidor, antes de los equipos propiamente dichos
          for (int i=1;i<equiposmovistar.size();i++) {
            editor.putString("equipo"+i, equiposmovistar.get(i));
            retorno.putExtra("equipo"+i,equiposmovistar.get(i));
          }
          editor.putInt("jornadaprimera",1); editor.putString("idioma",idioma); editor.commit();
        } // miraTemporada
       } // fin datos.substring(0,1).equals("0")
       dialog.dismiss();
       // devolvemos los datos en el intent retorno
       setResult(idRetorno,retorno); finish();
    } // OnTaskCompleted(String datos)
} /////// fin CompruebaEquipos
