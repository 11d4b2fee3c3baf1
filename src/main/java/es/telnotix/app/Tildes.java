/*
 * Turns a name into a resource key and shows the matching image on an ImageView, a RemoteViews
 * slot or both, trying a bundled drawable, then a PNG in the app's files directory, then an
 * "unknown" drawable while CargaEscudo runs.
 */
package es.telnotix.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class Tildes
{
	public int PonEscudo(String s,Context context,RemoteViews rviews,int item,ImageView img)
	{
		// getIdentifier gives 0 when no drawable has this name, which sends control to the file
		// lookup.
		int imagen=context.getResources().getIdentifier(quitaTildes(s),"drawable",context.getPackageName());
		if(imagen==0)
		{
			String escudo=quitaTildes(s);
			File file=new File(context.getFilesDir()+File.separator+escudo+".png");
			FileInputStream in;
			try
			{
				in = new FileInputStream(file);
				Bitmap bmp=BitmapFactory.decodeStream(in);
				try
				{
					in.close();
					// Either target may be null, so only the non-null ones are updated.
					if(img!=null) img.setImageBitmap(bmp);
					if(rviews!=null) rviews.setImageViewBitmap(item,bmp);
				}
				catch (Exception e){}
			}
			catch (FileNotFoundException e)
			{
				imagen=context.getResources().getIdentifier("unknown","drawable",context.getPackageName());
				try
				{
					if(rviews!=null) rviews.setImageViewResource(item,imagen);
					if(img!=null) img.setImageResource(imagen);
				}
				catch (Exception e1){}
				CargaEscudo carga=new CargaEscudo(escudo + ".png", context, img, rviews, item);
				carga.execute("");
			}
		}
		else
		{
			try
			{
				if(rviews!=null) rviews.setImageViewResource(item,imagen);
				if(img!=null) img.setImageResource(imagen);
			}
			catch (Exception e){}
		}
		// Gives the drawable id shown, or 0 when the bitmap came from the file.
		return(imagen);
	}

	public String quitaTildes(String s)
	{
		String cadena=s.toLowerCase();
		// Lowercases the name, maps accented vowels and ñ to plain letters, and turns dots and
		// hyphens into spaces, which the next loop drops, so "Atlético-B." becomes "atleticob".
		for(int n=0;n<8;n++) cadena=cadena.replace("áéíóúñ.-".charAt(n),"aeioun  ".charAt(n));
		String ok="";
		for(int n=0;n<cadena.length();n++)	if(cadena.charAt(n)!=' ') ok=ok+cadena.charAt(n);
		return(ok);
	}
}
