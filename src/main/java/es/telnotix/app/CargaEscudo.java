/*
 * Fetches an image named by escudo from the server's escudos path in the background and stores it
 * under that name in the app's internal files directory. It then decodes the stored file into a
 * Bitmap. doInBackground returns that Bitmap, or null on any failure. onPostExecute then runs on
 * the UI thread and passes a non-null result to the ImageView, the RemoteViews or both, whichever
 * the constructor received.
 */
package es.telnotix.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class CargaEscudo extends AsyncTask<String, Object, Object> {
    /**
     * Either imageView or views may be null; idImagen is used only with views.
     */
    String escudo; Context context;  ImageView imageView;  RemoteViews views;  int idImagen;
    public CargaEscudo(String escudo,Context context,ImageView imageView,RemoteViews views,int idImagen) {
        this.escudo=escudo; this.context=context; this.imageView=imageView; this.views=views; this.idImagen=idImagen;
    }
    @Override
    protected Bitmap doInBackground(String... params) {
        InputStream inputStream = null; FileOutputStream fileOutputStream = null; Bitmap mIcon = null;
        try {
            byte[] buffer = new byte[1024]; int bufferLength = 0;
            File dir = context.getFilesDir();
            File file = new File(dir, escudo);
            // Canonical paths resolve '..' segments, so a name such as '../x' lands outside the
            // files directory and is rejected here; the exception is swallowed below and the
            // result is null.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new IllegalArgumentException(escudo);
            }
            URL url = new URL( "http://www.appserver.example/escudos/"+escudo);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setReadTimeout(8000);  urlConnection.setConnectTimeout(8000);
            urlConnection.setDoInput(true);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(file);
            // Copies 1024 bytes at a time until read returns -1 at end of stream.
            while ((bufferLength = inputStream.read(buffer)) != -1) {
               fileOutputStream.write(buffer, 0, bufferLength);
            }
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
               mIcon = BitmapFactory.decodeStream(fileInputStream);
            }
        } catch (Exception ex) {
        } finally {
            // If closing fails, any decoded bitmap is discarded, so the caller gets null.
            try {
                if (fileOutputStream != null) { fileOutputStream.close(); }
                if (inputStream   != null) {  inputStream.close();  }
            } catch (Exception e) { mIcon = null; }
        } ///// fin try
         return mIcon;
    }
    @Override
    protected void onPostExecute(Object object) {
        try {
            Bitmap b = (Bitmap)object;
            // A null result leaves both targets unchanged.
            if (b!=null){
                if (imageView!=null) { imageView.setImageBitmap(b);}
                if (views!=null) { views.setImageViewBitmap(idImagen,b); }
            }
        } catch (Exception e) {  }
        super.onPostExecute(0);
    }
}
