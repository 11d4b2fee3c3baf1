/*
 * Runs a Conecta request on a background thread and, when it finishes, hands the response text to
 * the listener on the main thread; the execute arguments are ignored.
 */
package es.telnotix.app;

import android.app.Activity;
import android.os.AsyncTask;

public class ConectaWait extends AsyncTask<String, Object, Object> {
    private int accion; private String p1,p2,p3,p4,datos;
    private OnTaskCompleted listener;
    private Activity activity;
    ConectaWait(Activity activity, OnTaskCompleted listener,int accion,String p1,String p2,String p3, String p4) {
       this.accion=accion; this.p1=p1; this.p2=p2; this.p3=p3; this.p4=p4;
       this.listener=listener;
       this.activity=activity;
    }
    @Override
    protected void onPostExecute(Object object) {
      listener.OnTaskCompleted(datos);
      super.onPostExecute(object);
    }
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }
    @Override
    protected Object doInBackground(String... params) {
      // The result is kept in a field and null is returned, so onPostExecute reads datos rather
      // than its own argument.
      datos=new Conecta().Ya(accion,p1,p2,p3,p4,activity);
      return null;
    }
}
