/*
 * Sends one GET request to the server's operaveinte endpoint and returns the whole reply as a
 * string, or the cade3 text if anything fails.
 */
package es.telnotix.app;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class Conecta {
   public String Ya(int accion,String p1,String p2,String p3, String p4,Activity activity){
         try {
           // The action and the four parameters go into the query string exactly as given.
           URL url = new URL("http://www.appserver.example/operaveinte?a="+accion+"&p1="+p1+"&p2="+p2+"&p3="+p3+"&p4="+p4);
           URLConnection conn = url.openConnection();
           conn.setConnectTimeout(9000); conn.setReadTimeout(9000);
           try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
           StringBuilder sb = new StringBuilder();
           String line = null;
           // Lines are joined with no separator, so line breaks in the reply are lost.
           while ((line=in.readLine()) != null) {
           sb.append(line);
         }
         return sb.toString();
           }
        } catch (Exception e) {
           // Any failure, including a 9000 ms timeout, returns the cade3 text instead of throwing.
           return activity.getResources().getString(R.string.cade3);
        }
   } /////// fin del connect
}
