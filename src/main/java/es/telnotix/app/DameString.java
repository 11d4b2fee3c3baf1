/*
 * Turns a comma-separated server response into display strings for the app. Ya splits the text and
 * rewrites each item according to its form. A leading @ names a string resource, and the codes RO
 * and ROB become team names. A leading # carries a time-zone offset and a date; the date is
 * shifted to local time and passed to dameFechaBien. dameFechaBien picks a DateUtils format by
 * comparing the date with the device clock, using the three MiraSiEs helpers for yesterday, today
 * and tomorrow. Items of any other form pass through unchanged.
 */
package es.telnotix.app;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class DameString {
	
	/**
	 * Returns the items in their original order and count. An empty item makes substring throw,
	 * and the outer catch keeps it as it is. The same happens to a # item with no second #,
	 * because indexOf gives -1.
	 */
	public String[] Ya(Activity padre, String respuesta){
		String[] cadenas = respuesta.split(",");
		for (int i = 0; i < cadenas.length; i++) {
			try{
				String primerCaracter = cadenas[i].substring(0, 1);
				if(primerCaracter.equals("@")) {
					// getIdentifier returns 0 for an unknown name; such an item is left as it is.
					int lacade = padre.getResources().getIdentifier(cadenas[i].substring(1), "string",  padre.getPackageName());
					if(lacade != 0) cadenas[i] = padre.getResources().getString(lacade);
				}
				else if(cadenas[i].equals("RO")) {
					cadenas[i] = "Real Oviedo";
				}
				else if(cadenas[i].equals("ROB")) {
					cadenas[i] = "Real Oviedo B";
				}
				else{
					if(primerCaracter.equals("#")) {
						//Formato: #minutos de desfase horario#dd/MM/yyyy HH:mm
						//La fecha se ajusta a la zona horaria local

						String stminutos = cadenas[i].substring(1, cadenas[i].indexOf("#", 1));
						String fecha = cadenas[i].substring(cadenas[i].indexOf("#", 1) + 1);
						int minutos = Integer.parseInt(stminutos);
						TimeZone timeZone = TimeZone.getDefault();
						int offset = timeZone.getOffset(new Date().getTime());
						// Turns the sender's offset into the minutes to add: the device offset
						// minus the sent offset. With 60 sent and a device offset of 7200000 ms
						// (120 minutes), minutos becomes 60, so a parsed 20:00 is shown as 21:00.
						minutos = (offset / 1000 / 60) - minutos;
						try {
							GregorianCalendar fecha2 = new GregorianCalendar();
							SimpleDateFormat formatter;
							// A 10-character date has no time part; the same length test keeps it
							// on its day and sets conhora to false below.
							if(fecha.length() == 10) formatter = new SimpleDateFormat ("dd/MM/yyyy");
							else formatter = new SimpleDateFormat ("dd/MM/yyyy HH:mm");
							fecha2.setTime(formatter.parse(fecha));
							boolean conhora = true;	
							if(minutos != 0 && fecha.length() != 10) fecha2.add(Calendar.MINUTE, minutos);			//Ajuste a la zona horaria local; una fecha sin hora no se mueve
							if(fecha.length() == 10) conhora = false;
							cadenas[i] = dameFechaBien(padre, fecha2, conhora);
						}
						catch (ParseException e) {
							cadenas[i] = "Date parser error";
						}
					}
				}
			}
			catch(StringIndexOutOfBoundsException e){
				//Cadena vacía o mal formada: se deja tal cual
			}
		}
		return cadenas;
	}

	/**
	 * Chooses the format in this order: yesterday or tomorrow get a relative date-time string, and
	 * today gets the time only. Past dates get the day and abbreviated month without a year. Dates
	 * more than six days ahead add the weekday, and the rest of the coming week shows the weekday
	 * without a date. With conhora false the time is dropped, and far-future dates also lose the
	 * weekday.
	 */
	private String dameFechaBien(Context padre, GregorianCalendar fecha, boolean conhora){
		String texto;
		long fechalarga = fecha.getTimeInMillis();
		long ahora = System.currentTimeMillis();
		long diferencia = fechalarga - ahora;
		if(MiraSiEsAyer(fecha) || MiraSiEsManana(fecha)) {
			texto = DateUtils.getRelativeDateTimeString(padre, fechalarga, DateUtils.MINUTE_IN_MILLIS, DateUtils.WEEK_IN_MILLIS, 0).toString();
		}
		else if(MiraSiEsHoy(fecha)) texto = DateUtils.formatDateTime(padre, fechalarga, DateUtils.FORMAT_SHOW_TIME);
		else if(diferencia < 0){			//Fechas pasadas
			if(conhora) texto = DateUtils.formatDateTime(padre, fechalarga, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);		
			else texto = DateUtils.formatDateTime(padre, fechalarga, DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);		
		}
		else if(diferencia > 518400000L) {	//Más de seis días en adelante
			if(conhora) texto = DateUtils.formatDateTime(padre, fechalarga, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);		
			else texto = DateUtils.formatDateTime(padre, fechalarga, DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);				
		}
		else{
			if(conhora) texto = DateUtils.formatDateTime(padre, fechalarga, DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);		
			else texto = DateUtils.formatDateTime(padre, fechalarga, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_MONTH);				
		}
		// Only results longer than two characters get the punctuation swaps and the capital first
		// letter. Shorter ones are returned as DateUtils produced them.
		if(texto.length() > 2){
			texto = texto.replace(",", ".");
			texto = texto.replace("%", " ");
			texto = texto.substring(0, 1).toUpperCase() + texto.substring(1);
		}
		return texto;
	}

	/**
	 * Compares the calendar day, month and year with the device's current date in the default time
	 * zone, so the time of day plays no part.
	 */
	private boolean MiraSiEsHoy(GregorianCalendar lafecha){
		GregorianCalendar fechahoy = new GregorianCalendar();
		int dia = fechahoy.get(Calendar.DAY_OF_MONTH);
		int mes = fechahoy.get(Calendar.MONTH);
		int anio = fechahoy.get(Calendar.YEAR);
		return(dia == lafecha.get(Calendar.DAY_OF_MONTH) && mes == lafecha.get(Calendar.MONTH) && anio == lafecha.get(Calendar.YEAR));
	}
	/**
	 * add on DAY_OF_MONTH rolls over into the next month or year, so tomorrow is found correctly
	 * on the last day of a month or year.
	 */
	private boolean MiraSiEsManana(GregorianCalendar lafecha){
		GregorianCalendar fechamanana = new GregorianCalendar();
		fechamanana.add(Calendar.DAY_OF_MONTH, 1);
		int dia = fechamanana.get(Calendar.DAY_OF_MONTH);
		int mes = fechamanana.get(Calendar.MONTH);
		int anio = fechamanana.get(Calendar.YEAR);
		return(dia == lafecha.get(Calendar.DAY_OF_MONTH) && mes == lafecha.get(Calendar.MONTH) && anio == lafecha.get(Calendar.YEAR));
	}
	/**
	 * Same test against the day before now; subtracting a day on the first of a month moves to the
	 * previous month's last day.
	 */
	private boolean MiraSiEsAyer(GregorianCalendar lafecha){
		GregorianCalendar fechahoy = new GregorianCalendar();
		fechahoy.add(Calendar.DAY_OF_MONTH, -1);
		int dia = fechahoy.get(Calendar.DAY_OF_MONTH);
		int mes = fechahoy.get(Calendar.MONTH);
		int anio = fechahoy.get(Calendar.YEAR);
		return(dia == lafecha.get(Calendar.DAY_OF_MONTH) && mes == lafecha.get(Calendar.MONTH) && anio == lafecha.get(Calendar.YEAR));
	}
}
