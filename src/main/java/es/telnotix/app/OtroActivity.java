/*
 * Shows the result tables for one query type, `tiposql`, which comes in the launching intent's
 * extras along with a round, season values and a team-name array. `onCreate` reads those extras
 * and the `equipos2` preferences, removes the toolbar rows the type does not use, and wires up its
 * spinners, the round bar and the switches. `LeeDatos` opens a progress dialog and starts a
 * `ConectaWait` request with this activity. `OnTaskCompleted` turns the reply into `item`,
 * dismisses the dialog and calls `PonDatos`, which rebuilds the `TableLayout` from `item`. The
 * switch listeners call `PonDatos` again on the cached `item`, so they depend on at least one
 * reply having arrived.
 */
package es.telnotix.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Receives request replies through `OnTaskCompleted`, and clicks on the horizontal round bar
 * through `onItemClick`.
 */
public class OtroActivity extends Activity implements OnTaskCompleted, MyRecyclerViewJornadas.ItemClickListener {

	private TextView textoConsulta=null;
	private List<String> item = null;
	/**
	 * `subTiposql` copies the order spinner's position at request time for type 7. `subTipo` is
	 * the 1-based subtype index for type 9. `jornada1` and `jornada2` bound the round range that
	 * is requested. `cuantasJor` is the number of rounds offered in the spinners and the round
	 * bar.
	 */
	private int tiposql,subTiposql,subTipo,jornada1,jornada2,temporada,recarga,cuantasJor;
	private TableLayout tabla=null,tablaBotones=null ;
	/**
	 * `opciones` is reused: it holds round labels for types 7 and 9, and team names for type 2.
	 */
	private String[] opciones=null,opciones2=null, opcionesCasa=null,subTipos,opcionesOrdenado=null,equipos=null; 
	private Spinner lista=null,lista2=null,listaCasa=null, listaOrdenado=null, listaPlantillas=null;
	private ProgressDialog dialog;
	private LinearLayout queContenedor;
	private View miVistaPrincipal;
	private MiCompatSwitch switchFecha, switchEstado,switchMasInfo;
	/**
	 * `PonDatos` reads only `switchFechaChecked` and `switchEstadoChecked`. The `Ovi` copies keep
	 * types 19 and 24 in separate preference keys, and they are mirrored into the common flags.
	 */
	private boolean switchFechaChecked, switchEstadoChecked,switchFechaCheckedOvi,
			switchEstadoCheckedOvi,switchMasInfoChecked;
	private float mScaleFactor=1.0F;
	private int ultimaJornada=0;
	/**
	 * The first request for types 1 and 25 sends "1000" instead of a round, and the reply says
	 * which round to show.
	 */
	private boolean primeraConsulta=true;
	private RecyclerView recyclerView;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Built only for types 1 and 25. For other types it stays null.
	 */
	private MyRecyclerViewJornadas myRecyclerViewJornadas=null;

	 @Override
	 public void onCreate(Bundle savedInstanceState){
		  super.onCreate(savedInstanceState);
		  setContentView(R.layout.otraventana);
		primeraConsulta =true;

		  subTipos = this.getResources().getStringArray(R.array.array3);

		textoConsulta =findViewById(R.id.consultasid);
		  Bundle bundle = this.getIntent().getExtras();

		  jornada1 = bundle.getInt("jornada1", 1);
		  tiposql = bundle.getInt("tiposql", 1);
		  temporada=bundle.getInt("temporada",0);
		  recarga=bundle.getInt("recarga",0);
		  // For type 9 the `jornada1` extra carries the 1-based subtype, later used as
		  // `subTipos[subTipo-1]`, and the round range restarts at 1.
		  if(tiposql==9){
			 subTipo=jornada1;
			 jornada1=1;
		  }

		  equipos=bundle.getStringArray("equipos");

		  textoConsulta.setText(bundle.getString("titulo"));

		  SharedPreferences prefe= getSharedPreferences("equipos2", MODE_PRIVATE);
		  int cuantos=prefe.getInt("cuantos",38);
		  // The round count is derived from the stored team count: 20 teams give (20-1)*2 = 38
		  // rounds. Type 25 reads its own team-count key in the same way.
		  cuantasJor=(cuantos-1)*2;
		if(tiposql==25)
			cuantasJor=(prefe.getInt("cuantosequiposb",38)-1)*2;

		// Types 19 and 24 use their own pair of switch views and preference keys. The restored
		// values are copied into the common flags that `PonDatos` reads.
		if(tiposql==19||tiposql==24){
			switchFecha=findViewById(R.id.switchfechaidovi);
			switchEstado=findViewById(R.id.switchstadoidovi);
			switchFechaCheckedOvi=prefe.getBoolean("fechaCheckedOvi",false);
			switchEstadoCheckedOvi=prefe.getBoolean("estadoCheckedOvi",false);
			// `setChecked` runs before the listeners below are attached, so restoring the saved
			// state does not call `PonDatos` while `item` is still null.
			if(switchEstadoCheckedOvi)
				switchEstado.setChecked(true);
			if(switchFechaCheckedOvi)
				switchFecha.setChecked(true);
			switchFechaChecked=switchFechaCheckedOvi;
			switchEstadoChecked=switchEstadoCheckedOvi;
		}else {
			switchFecha = findViewById(R.id.switchfechaid);
			switchEstado = findViewById(R.id.switchestadoid);
			switchFechaChecked = prefe.getBoolean("fechaChecked", false);
			switchEstadoChecked = prefe.getBoolean("estadoChecked", false);
			if (switchEstadoChecked)
				switchEstado.setChecked(true);
			if (switchFechaChecked)
				switchFecha.setChecked(true);
		}

			  switchFecha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				  @Override
				  public void onCheckedChanged(CompoundButton compatSwitch, boolean isChecked) {
					  // The tested type stays fixed for the activity's life, so each toggle writes
					  // to the same pair of fields and keys.
					  if (tiposql == 19 || tiposql == 24) switchFechaCheckedOvi = isChecked;
					  else switchFechaChecked = isChecked;
					  final SharedPreferences.Editor editor = prefe.edit();
					  if (tiposql == 19 || tiposql == 24) {
						  editor.putBoolean("fechaCheckedOvi", switchFechaCheckedOvi);
					  }else {
						  editor.putBoolean("fechaChecked", switchFechaChecked);
					  }
					  // `commit` writes synchronously, so the preference is saved before the table
					  // is redrawn.
					  editor.commit();
					  // Without this copy, types 19 and 24 would redraw with the old common flag,
					  // because `PonDatos` never reads the `Ovi` field.
					  if (tiposql == 19 || tiposql == 24){
						  switchFechaChecked=switchFechaCheckedOvi;
					  }
					  // Redraws from the cached `item` without a new request, since the switch
					  // only changes which columns are shown.
					  PonDatos();
				  }
			  });

			  switchEstado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				  @Override
				  public void onCheckedChanged(CompoundButton compatSwitch, boolean isChecked) {
					  if (tiposql == 19 || tiposql == 24) switchEstadoCheckedOvi = isChecked;
					  else switchEstadoChecked = isChecked;
					  final SharedPreferences.Editor editor = prefe.edit();
					  if (tiposql == 19 || tiposql == 24) {
						  editor.putBoolean("estadoCheckedOvi", switchEstadoCheckedOvi);
					  }else {
						  editor.putBoolean("estadoChecked", switchEstadoChecked);
					  }
					  editor.commit();
					  if (tiposql == 19 || tiposql == 24){
						  switchEstadoChecked=switchEstadoCheckedOvi;
					  }
					  PonDatos();
				  }
			  });
			// Only types 33 and 34 have the extra-info switch. When it is on, `PonDatos` adds
			// detail rows with position changes, recent results and live matches.
			if(tiposql==34||tiposql==33){
				switchMasInfo=findViewById(R.id.switchmasinfo);
				switchMasInfoChecked=prefe.getBoolean("masinfochecked",false);
				switchMasInfo.setChecked(switchMasInfoChecked);
				switchMasInfo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton switchCompat, boolean isChecked) {
						SharedPreferences.Editor editor = prefe.edit();
						switchMasInfoChecked=isChecked;
						editor.putBoolean("masinfochecked",switchMasInfoChecked);
						editor.commit();
						PonDatos();
					}
				});
			}

		  tabla=findViewById(R.id.milinearlayout);
		  tablaBotones=findViewById(R.id.tablabotonesid);
		  
		  // The OK row, which calls `okconsulta`, is kept only for type 7, because that type does
		  // not load on open.
		  if(tiposql!=7){
			  TableRow filaOk=findViewById(R.id.filaok);
			  tablaBotones.removeView(filaOk);
		  }

		if(tiposql!=34&&tiposql!=33){
			  TableRow filaMasInfo=findViewById(R.id.filamasinfo);
			  tablaBotones.removeView(filaMasInfo);
		  }
		  
		  // For types 19 and 24, the `else` branch below removes this same row, so every type
		  // except 1 and 25 loses it.
		  if(tiposql==6||tiposql==26||tiposql==7||tiposql==2||tiposql==9||tiposql==34||tiposql==33){
			  TableRow filaCheck=findViewById(R.id.filacheck);
			  tablaBotones.removeView(filaCheck);
		  }
		  if(tiposql!=19&&tiposql!=24){
			  TableRow filaPartOvi=findViewById(R.id.filapartovi);
			  tablaBotones.removeView(filaPartOvi);
		  }else{
			  TableRow filaCheck=findViewById(R.id.filacheck);
			  tablaBotones.removeView(filaCheck);
		  }		  
		  // Only types 7 and 9 get the two round spinners. Every other type has that row removed
		  // in the `else` branch.
		  if(tiposql==7||tiposql==9){
			  opciones=new String[cuantasJor];

			  // Labels carry the 1-based round number, passed as text into a format resource.
			  for(int c=0;c<opciones.length;c++)
				 if(tiposql==1||tiposql==25)opciones[c]=String.format(this.getResources().getString(R.string.cade19),Integer.toString(c+1));
				 else opciones[c]= String.format(this.getResources().getString(R.string.cade20),Integer.toString(c+1));

			 lista=findViewById(R.id.seleccionajornada1id);
			  ArrayAdapter <String>adaptador = new ArrayAdapter<String>(this,R.layout.spinneritem, opciones);
			  lista.setAdapter(adaptador);
			  if(tiposql==1||tiposql==25)
				  lista.setSelection(jornada1-1);
			  else{
				  // The spinner and `jornada1` both start at round 1. The listener compares them,
				  // so the initial selection callback does not trigger a request.
				  lista.setSelection(0);
				  jornada1=1;
			  }
			  lista.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				  @Override
				  public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					  String etiqueta=lista.getSelectedItem().toString();
					  
					  // Takes the round number from the last two characters of the label. A label
					  // ending "12" gives 12, and one ending " 7" trims to 7. This assumes the
					  // number sits at the very end of the label.
					  etiqueta=etiqueta.substring(etiqueta.length()-2).trim();
					  
					  // Android reports the initial selection too. This equality check stops that
					  // callback, and any reselection of the same round, from sending a request.
					  if(jornada1!=Integer.parseInt(etiqueta)){
						  jornada1=Integer.parseInt(etiqueta);
						  
						  if(tiposql==7||tiposql==9){
							  LeeDatos();
						  }
					  }
				  }

				  @Override
				  public void onNothingSelected(AdapterView<?> arg0) {
				  }
			  });


			  opciones2=new String[cuantasJor];
			  for(int c=0;c<opciones2.length;c++)
				  opciones2[c]=String.format(this.getResources().getString(R.string.cade22),Integer.toString(c+1));

			  lista2=findViewById(R.id.seleccionajornada2id);
			  adaptador = new ArrayAdapter<String>(this,R.layout.spinneritem, opciones2);
			  lista2.setAdapter(adaptador);
			  // The second spinner starts on the last round, and `jornada2` is set to the same
			  // count (`opciones` has `cuantasJor` entries), so its first callback also matches
			  // and sends nothing.
			  lista2.setSelection(opciones2.length-1);
			  jornada2=opciones.length;
			   lista2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					 String etiqueta=lista2.getSelectedItem().toString();
					  
					 etiqueta=etiqueta.substring(etiqueta.length()-2).trim();
					  
					 if(jornada2!=Integer.parseInt(etiqueta)){
						  jornada2=Integer.parseInt(etiqueta);
						  LeeDatos();
					  }
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		  }else{
			  TableRow filaSelJ1=findViewById(R.id.filaseleccionajornada1id);
			  tablaBotones.removeView(filaSelJ1);
		  }

		// The round bar is used only by types 1 and 25. `INVISIBLE` hides it while keeping its
		// space in the layout.
		recyclerView = findViewById(R.id.listajornadas);
		if(tiposql!=1&&tiposql!=25){
			recyclerView.setVisibility(View.INVISIBLE);
		}
		else {
			// Round numbers run 1..`cuantasJor`. `onItemClick` parses the clicked value back into
			// `jornada1`.
			ArrayList<Integer> jornadas= new ArrayList<>();

			for (int i = 1; i <= cuantasJor; i++) {
				jornadas.add(i);
			}
			linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
			recyclerView.setLayoutManager(linearLayoutManager);


			myRecyclerViewJornadas = new MyRecyclerViewJornadas(this, jornadas);
			myRecyclerViewJornadas.setClickListener(this);
			recyclerView.setAdapter(myRecyclerViewJornadas);
		}
		  
		  // Type 7 gets home/away and sort-order spinners from array resources. `LeeDatos` sends
		  // their positions, and `OnTaskCompleted` shows their labels.
		  if(tiposql!=7){
			  TableRow filaConClasi=findViewById(R.id.filaconsultaclasi);
			  tablaBotones.removeView(filaConClasi);
		  }else{
			  opcionesCasa=this.getResources().getStringArray(R.array.array1);
			  opcionesOrdenado=this.getResources().getStringArray(R.array.array2);
			  listaCasa=findViewById(R.id.seleccionacasafueraid);
			  
			  ArrayAdapter <String>adaptadorCasa = new ArrayAdapter<String>(this,R.layout.spinneritem, opcionesCasa);
			  listaCasa.setAdapter(adaptadorCasa);
			  
			  listaOrdenado=findViewById(R.id.ordenadoporid);
			  ArrayAdapter <String>adaptadorOrdenado = new ArrayAdapter<String>(this,R.layout.spinneritem, opcionesOrdenado);
			  listaOrdenado.setAdapter(adaptadorOrdenado);
		  }
		  
		  if(tiposql==2){
			  //añadir plantillas
			  opciones=new String[equipos.length-1];
			  for(int c=0;c<opciones.length;c++)
				  opciones[c]=equipos[c+1];
			  listaPlantillas=findViewById(R.id.plantillasid);
			  ArrayAdapter <String>adaptador = new ArrayAdapter<String>(this,R.layout.spinneritem, opciones);
			  listaPlantillas.setAdapter(adaptador);
			  // The loop does not stop at a match, so the last team name containing the fixed text
			  // ends up selected.
			  for(int c=0;c<opciones.length;c++){
				if (opciones[c].contains("Oviedo")) {
					listaPlantillas.setSelection(c);
				}
			  }

			  // This listener fires for the initial selection as well, which gives type 2 its
			  // first load.
			  listaPlantillas.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					LeeDatos();
					
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		  }else{
			  TableRow filaPlantillas=findViewById(R.id.filaplantillasid);
			  tablaBotones.removeView(filaPlantillas);
		  }
		  
		  TableRow miFilaBotones=findViewById(R.id.filabotones);
		  tablaBotones.removeView(miFilaBotones);

		// Refreshing reloads at once and clears the spinner straight away, because the progress
		// dialog shows the wait instead.
		SwipeRefreshLayout pullToRefresh = findViewById(R.id.pullToRefresh);
		pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				LeeDatos();
				pullToRefresh.setRefreshing(false);

			}
		});

		// Type 2 loads from its spinner's first selection callback, and type 7 waits for the OK
		// button. Every other type requests right away.
		if(tiposql!=2&&tiposql!=7)
		  LeeDatos();
	 }

/**
 * Repeats the current query with the parameters now held in the fields and spinners.
 */
public void refrescar(View view){
	LeeDatos();
	}

	public void volver(View view){
		finish();

	}

	/**
	 * The only load trigger for type 7, apart from changes to the round spinners and
	 * pull-to-refresh.
	 */
	public void okconsulta(View view){
		LeeDatos();
	}

/**
 * Checks the round range, opens the progress dialog and starts one `ConectaWait` request. The
 * meaning of its four string arguments depends on `tiposql`. `OnTaskCompleted` later dismisses the
 * dialog stored in `dialog`.
 */
private void LeeDatos(){
	boolean continuar=true;
	
	// Only the range types check order. For example, `jornada1` 5 and `jornada2` 3 show an alert
	// and send no request.
	if((tiposql==7||tiposql==9) && jornada1>jornada2){
		AlertDialog.Builder pAlertDialog = new AlertDialog.Builder(this);
		pAlertDialog.setMessage(this.getResources().getString(R.string.cade25));
		pAlertDialog.setTitle(this.getResources().getString(R.string.cade26));
		pAlertDialog.setPositiveButton("Ok", null);
		pAlertDialog.setCancelable(true);
		pAlertDialog.create().show();
		
		pAlertDialog.setPositiveButton("Ok",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) { 
	                    dialog.dismiss();
	                }
	         });

		continuar=false;
	}
	//ENVIA CONSULTAS////
		if(continuar){
			// Several types send the device language code, such as "es" or "en", as one of the
			// request arguments.
			String idioma = Locale.getDefault().getLanguage();
			dialog = ProgressDialog.show(this, "",this.getResources().getString(R.string.cade2), true);
			if(tiposql==7){
				// Stored now because `PonDatos` picks the column count from it. The reply is laid
				// out for the order chosen when it was requested, even if the spinner changes
				// meanwhile.
				subTiposql=listaOrdenado.getSelectedItemPosition();
				new ConectaWait(this,this,tiposql,Integer.toString(jornada1), Integer.toString(jornada2), Integer.toString(listaCasa.getSelectedItemPosition()),Integer.toString(listaOrdenado.getSelectedItemPosition())).execute("");	 
			}else if(tiposql==2){
				textoConsulta.setText(String.format(this.getResources().getString(R.string.cade27),listaPlantillas.getSelectedItem().toString()));
				// Position + 1 maps back to the `equipos` index, because the spinner list skipped
				// `equipos[0]`.
				new ConectaWait(this,this,tiposql,Integer.toString(listaPlantillas.getSelectedItemPosition()+1),idioma,"","").execute("");
			}else if(tiposql==9){
				textoConsulta.setText(String.format(this.getResources().getString(R.string.cade28),subTipos[subTipo-1],jornada1,jornada2));
				new ConectaWait(this,this,tiposql,Integer.toString(jornada1), Integer.toString(jornada2), Integer.toString(subTipo),idioma).execute("");
			}else if((tiposql==1||tiposql==25)&&primeraConsulta){
				primeraConsulta=false;
				if(tiposql==1) {
					new ConectaWait(this, this, tiposql, "1000", Integer.toString(jornada2), "", "").execute("");
				}else{
					new ConectaWait(this,this,tiposql,"1000",idioma,"","").execute("");
				}
			}else if(tiposql==25)
				new ConectaWait(this,this,tiposql,Integer.toString(jornada1), idioma, "", "").execute("");
			else if(tiposql==26||tiposql==34) {
				new ConectaWait(this,this,tiposql,idioma, "", "", "").execute("");
			}else{
	   			new ConectaWait(this,this,tiposql,Integer.toString(jornada1), Integer.toString(jornada2), "","").execute("");
	   		}
		}
	}

/**
 * Rebuilds the table from `item`. `item[0]` "0" marks success, and on any other value `item[1]` is
 * shown as a message. On success, `item[1]` is "a-b", and both parts must equal the `temporada`
 * and `recarga` extras, otherwise a message is shown instead of the table. The loop then walks
 * `item` from `inicioDatos` in steps of `celdasPorFila`. The first row is the header, and later
 * rows are numbered by `num`.
 */
private void PonDatos(){
	int celdasPorFila;
	int num=0;
	String textoCelda;
	String[] vectR,coloresPosicion=null;
	int[] posicionesColor=null;
	boolean ponBalon=false,medirAltura=true;
	Tildes miTil=new Tildes();
	String primeraCelda="";
	String partidoEnJuego="";
	// `altura` starts at 45 px and is replaced by the measured text height for types 6, 26, 9, 33
	// and 34. `inicioDatos` is 2 unless types 33/34 move it past their colour list.
	int posicionAnterior=0,inicioDatos=2,altura=45;

	// Clearing first lets switch toggles redraw without duplicating rows.
	tabla.removeAllViews();
	tabla.setStretchAllColumns(true);
	tabla.bringToFront();
	// `item[1]` is split before the status check, so it must exist even on failure, where it holds
	// the message.
	vectR=item.get(1).split("-");
	if(item.get(0).equals("0")){

		if(temporada!=Integer.parseInt(vectR[0]))
			PonMensaje(this.getResources().getString(R.string.cade39));
		else if (recarga!=Integer.parseInt(vectR[1])) {
		PonMensaje(this.getResources().getString(R.string.cade36));
		}else {
			// Número de celdas que ocupa cada fila según el tipo de consulta
			if (tiposql == 1 || tiposql == 25) {
				// For types 1 and 25 the last item is the round actually returned, which matters
				// after the "1000" request. It is excluded from the row loop below.
				jornada1 = Integer.parseInt(item.get(item.size() - 1));
				myRecyclerViewJornadas.setJornadaSelect(jornada1-1);
				myRecyclerViewJornadas.notifyDataSetChanged();
				// The offset puts the selected round near the middle. With a bar 1080 px wide, the
				// offset is 540 - 50 - 20 = 470 px.
				linearLayoutManager.scrollToPositionWithOffset(jornada1-1, (recyclerView.getWidth()/2)-50-20);
				// The row loop below advances by celdasPorFila, so a wrong value shifts every cell
				// after the first row.
				celdasPorFila = 5;
				textoConsulta.setText(String.format(this.getResources().getString(R.string.cade21), jornada1));
			} else if (tiposql == 2 || tiposql == 19||tiposql == 24) {
				celdasPorFila = 6;
			} else if (tiposql == 6 || tiposql == 26||tiposql == 34||tiposql == 33) {
				celdasPorFila = 8;
			} else if (tiposql == 7) {
				// Type 7's layout follows the order position captured in `LeeDatos`. Positions 6-9
				// give 2 cells per row, above 9 give 3, and lower positions give 8.
				if (subTiposql == 8)
					textoConsulta.setText(textoConsulta.getText() + ". " + this.getResources().getString(R.string.apundeport));

				if (subTiposql >= 6 && subTiposql <= 9) {
					celdasPorFila = 2;
				} else if (subTiposql > 9)
					celdasPorFila = 3;
				else
					celdasPorFila = 8;
			} else if (tiposql == 9)
				celdasPorFila = 4;
			else
				celdasPorFila = 0;

			if(tiposql==34||tiposql==33){
				// Posiciones marcadas con color: pares posición / "r-g-b"
				int cuantosEquMar=Integer.parseInt(item.get(2));
				// `item[2]` holds n, followed by n pairs of (position, "r-g-b"). With n = 2, the
				// pairs are items 3-6 and the rows start at item 7.
				inicioDatos=3+(2*cuantosEquMar);
				int a=3;
				posicionesColor = new int[cuantosEquMar];
				coloresPosicion=new String[cuantosEquMar];
				for(int b=0;b<posicionesColor.length;b++){
					posicionesColor[b]=Integer.parseInt(item.get(a));
					coloresPosicion[b]=item.get(a+1);
					a=a+2;
				}
			}

			if(tiposql==34||tiposql==33){
				// Scans column 2 of every row, which is the offset `inicioDatos+1` stepping by 8
				// cells. One "*" anywhere sets `ponBalon`, and setting `a` to the size ends the
				// scan. Then every row reserves a column-2 slot (ball or blank) so the columns
				// stay aligned.
				for(int a=inicioDatos+1;a<item.size();a+=8){
					if(item.get(a).contains("*")){
						ponBalon=true;
						a=item.size();
					}
				}
			}

			// `num` rises once per row, header included, so data rows get `num` 1, 2, 3…, which is
			// the position shown in column 1.
			for (int i = inicioDatos; i < (tiposql == 1 || tiposql == 25 ? item.size() - 1 : item.size()); i += celdasPorFila) {
				TableRow row = new TableRow(this);
				TableRow rowDetalle=new TableRow(this);
				boolean laFilaDetalle=false;

				row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
				rowDetalle.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

				// `columna` is 1-based within the row and advances even for cells that are
				// skipped.
				int columna = 1;

				for (int j = i; j < (i + celdasPorFila); j++) {
					// For the match types 1, 25, 19 and 24, columns 1 and 2 are drawn only when
					// their switch is on, and columns 3 onward always. All cells of the other
					// types are drawn.
					if (tiposql == 6 || tiposql == 26 || tiposql == 7 || tiposql == 2 || tiposql == 9||tiposql==34||tiposql==33||((tiposql==1||tiposql==25||tiposql==19||tiposql==24) && (columna >2 || (columna==1 && switchFechaChecked) || (columna==2 && switchEstadoChecked)))) {
						LinearLayout linea = null,lineaBalon=null,lineaEnJuego=null,lineaEquipo=null;
						boolean escudoIzquierda=false,escudoDerecha=false;
						TextView tempVal = new TextView(this);
						tempVal.setTextColor(Color.WHITE); 

						if (tiposql == 1 || tiposql == 25 || tiposql == 19 || tiposql == 24) {
							// Columns 3 and 5 hold the two teams as `equipos` indexes. Non-numeric
							// text, such as a header label, is shown as sent. Column 3 puts its
							// crest left of the name and column 5 to its right.
							if (columna == 3 || columna == 5) {
								try {
									textoCelda = equipos[Integer.parseInt(item.get(j))];

								} catch (NumberFormatException ex) {
									textoCelda = item.get(j);

								}

								tempVal.setText(textoCelda);

								TableRow.LayoutParams miParam;
								int gravedad;

								if (columna == 3) {
									tempVal.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
									escudoIzquierda = true;
									gravedad = Gravity.START;
								} else {
									tempVal.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
									escudoDerecha = true;
									gravedad = Gravity.END;
								}

								linea = new LinearLayout(this);
								linea.setLayoutParams(new TableRow.LayoutParams(50, 50));
								linea.setGravity(gravedad | Gravity.CENTER_VERTICAL);

								 ImageView image = new ImageView(this);
								 miTil.PonEscudo(tempVal.getText().toString(), getApplicationContext(), null, 0, image);

								miParam = new TableRow.LayoutParams(50, 50);
								miParam.gravity = gravedad | Gravity.CENTER_VERTICAL;
								image.setLayoutParams(miParam);
								linea.addView(image);

							} else if (columna == 2 && (item.get(j).toLowerCase().equals("en juego") || item.get(j).toLowerCase().equals("playing now") || item.get(j).toLowerCase().equals("en xuegu"))) {
								lineaEnJuego = new LinearLayout(this);
								lineaEnJuego.setLayoutParams(new TableRow.LayoutParams(35, 35));
								lineaEnJuego.setOrientation(LinearLayout.HORIZONTAL);
								int gravedad = switchFechaChecked ? Gravity.START : Gravity.END;
								lineaEnJuego.setGravity(gravedad | Gravity.CENTER_VERTICAL);

								ImageView pelota = new ImageView(this);
								miTil.PonEscudo("balon", getApplicationContext(), null, 0, pelota);

								TableRow.LayoutParams miParam = new TableRow.LayoutParams(35, 35);
								miParam.gravity = switchEstadoChecked ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.END | Gravity.CENTER_VERTICAL;
								pelota.setLayoutParams(miParam);
								lineaEnJuego.addView(pelota);

							} else {
								tempVal.setText(item.get(j));
								tempVal.setGravity(Gravity.CENTER);
							}
						} else if (tiposql == 6 || tiposql == 26 || tiposql == 7 || tiposql==34 || tiposql==33) {
							// Column 1 is handled in the `else` branch below, with the position,
							// the crest and the team name.
							if (columna != 1) {
								textoCelda = item.get(j);
								if(tiposql==33||tiposql==34) {
									TextView extraInfo=null;
									if (switchMasInfoChecked) {
										extraInfo = new TextView(this);
									}
									if (columna == 2) {
										// Column 2 can carry "value*extra". The part after "*"
										// becomes partidoEnJuego, the live match used in column
										// 3 of the same row.
										String[] partesCelda=textoCelda.split("\\*");
										textoCelda = partesCelda[0];
										if(switchMasInfoChecked) {
											partidoEnJuego = partesCelda.length>1 ? partesCelda[1] : "";
										}
									} else if (columna == 3) {
										// Fila de detalle: variación de puntos y últimos resultados
										if (switchMasInfoChecked && num>0) {
											TextView dato = new TextView(this);
											dato.setTextColor(Color.WHITE);
											dato.setTextSize(14);
											String siguiente = "";
											int resta;
											// Compares the current position num with the earlier
											// one sent in column 1. For example, num 3 against 5 shows
											// "+2" in green, and num 6 against 5 shows "-1" in
											// red. When they are equal, no arrow is shown.
											if (num < posicionAnterior) {
												resta = posicionAnterior - num;
												dato.setText("+"+resta);
												dato.setBackgroundColor(Color.rgb(0,102,0));
												siguiente = "greenup";
											} else if (num > posicionAnterior) {
												resta = num - posicionAnterior;
												dato.setText("-"+resta);
												dato.setBackgroundColor(Color.rgb(153,38,0));
												siguiente = "reddown";
											}

											LinearLayout linearDato=new LinearLayout(this);
											linearDato.setGravity(Gravity.CENTER_HORIZONTAL);
											TableRow.LayoutParams miParam2 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
											miParam2.span=2;
											linearDato.setLayoutParams(miParam2);
											if (!siguiente.equals("")) {
												LinearLayout lineaDato2 = new LinearLayout(this);
												lineaDato2.setLayoutParams(new TableRow.LayoutParams(40, 40));
												lineaDato2.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

												ImageView image = new ImageView(this);
												// The drawable is looked up by name at run time. Any
												// exception while setting it is caught, so the row
												// still draws without the arrow.
												int identificador = getResources().getIdentifier(siguiente, "drawable", getPackageName());
												try {

													image.setImageResource(identificador);
													TableRow.LayoutParams miParam = new TableRow.LayoutParams(40, 40);
													miParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
													image.setLayoutParams(miParam);
													lineaDato2.addView(image);
													linearDato.addView(lineaDato2);

												} catch (Exception me) {
												}
											}
											linearDato.addView(dato);
											rowDetalle.addView(linearDato);

											// Column 3 holds "points-r1-r2-…". Part 0 stays as the
											// cell text, and each later letter becomes a badge:
											// "v" green, "e" yellow with black text, "d" red, and
											// any other letter uncoloured. For example, "45-v-e-d"
											// shows 45 and then the badges V, E, D.
											String[] ultimosResultados = item.get(j).split("-");

											linearDato = new LinearLayout(this);
											linearDato.setLayoutParams(miParam2);

											TableRow.LayoutParams ultimosResultadosParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
											ultimosResultadosParam.span=2;
											ultimosResultadosParam.gravity=Gravity.START;
											LinearLayout lineaDato2 = new LinearLayout(this);
											lineaDato2.setLayoutParams(ultimosResultadosParam);
											for (int c = 1; c < ultimosResultados.length; c++) {
													LinearLayout ln= new LinearLayout(this);
													TableRow.LayoutParams resultadoParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
													resultadoParam.setMargins(2, 2, 2, 2);
													ln.setLayoutParams(resultadoParam);
													TextView result=new TextView(this);
													result.setText(ultimosResultados[c].toUpperCase());
													result.setTextSize(14);
													result.setTextColor(Color.WHITE);
													ln.addView(result);

													switch(ultimosResultados[c]) {
														case "v":
															ln.setBackgroundColor(Color.rgb(0,102,0));
															break;
														case "e":
															ln.setBackgroundColor(Color.rgb(240,240,0));
															result.setTextColor(Color.BLACK);
															break;
														case "d":
															ln.setBackgroundColor(Color.rgb(153,38,0));
															break;
													}
													lineaDato2.addView(ln);
											}
											rowDetalle.addView(lineaDato2);
											laFilaDetalle=true;
										}

										// Drops the recent-results part, so only the points stay
										// in the main row. This runs whether or not the switch is
										// on.
										textoCelda = textoCelda.split("-")[0];

										// Partido en juego: escudo local, resultado y escudo visitante
										if(!partidoEnJuego.equals("")){
											// partidoEnJuego is "home-goals-goals-away". For type 33
											// the teams are indexes into equipos, and for 34 they
											// are names.
											String[] partido = partidoEnJuego.split("-");
											LinearLayout cualDetalle = new LinearLayout(this);
											TableRow.LayoutParams miParam;
											miParam = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
											miParam.span=4;
											miParam.gravity = Gravity.START;
											cualDetalle.setLayoutParams(miParam);
											LinearLayout linearDato=new LinearLayout(this);
											linearDato.setLayoutParams(new TableRow.LayoutParams(altura,altura));
											linearDato.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
											ImageView image=new ImageView(this);
											if(tiposql==33)
												miTil.PonEscudo(equipos[Integer.parseInt(partido[0])],getApplicationContext(),null,0,image);
											else
												miTil.PonEscudo(partido[0],getApplicationContext(),null,0,image);
											miParam = new TableRow.LayoutParams(altura, altura);
											miParam.gravity=Gravity.END | Gravity.CENTER_VERTICAL;
											image.setLayoutParams(miParam);
											linearDato.addView(image);
											cualDetalle.addView(linearDato);
											miParam = new TableRow.LayoutParams();
											miParam.gravity = Gravity.CENTER_VERTICAL;
											TextView resultado=new TextView(this);
											int golesLocal,golesVisitante;
											golesLocal=Integer.parseInt(partido[1]);
											golesVisitante=Integer.parseInt(partido[2]);
											resultado.setText(partido[1] + "-" + partido[2]);
											resultado.setTextSize(14);
											resultado.setTextColor(Color.WHITE);
											// A draw is yellow. Otherwise `primeraCelda`, this
											// row's team set in column 1, decides the side. For
											// "3-2-1-5", when the row team is home (3), 2 > 1
											// shows green. When the row team is the away side, 1 <
											// 2 shows red.
											if(golesLocal==golesVisitante){
												resultado.setTextColor(Color.BLACK);
												resultado.setBackgroundColor(Color.rgb(240,240,0));
											}else {
												if (primeraCelda.equals(tiposql == 33 ? equipos[Integer.parseInt(partido[0])] : partido[0])) {
													if (golesLocal > golesVisitante)
														resultado.setBackgroundColor(Color.rgb(0, 102, 0));
													else resultado.setBackgroundColor(Color.rgb(153, 38, 0));
												} else {

													if (golesVisitante > golesLocal) {
														resultado.setBackgroundColor(Color.rgb(0, 102, 0));
													} else
														resultado.setBackgroundColor(Color.rgb(153, 38, 0));
												}
											}

											extraInfo.setLayoutParams(miParam);
											cualDetalle.addView(resultado);
											linearDato=new LinearLayout(this);
											linearDato.setLayoutParams(new TableRow.LayoutParams(altura,altura));
											linearDato.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
											image=new ImageView(this);
											if(tiposql==33)
												miTil.PonEscudo(equipos[Integer.parseInt(partido[3])],getApplicationContext(),null,0,image);
											else
												miTil.PonEscudo(partido[3],getApplicationContext(),null,0,image);
											miParam = new TableRow.LayoutParams(altura, altura);
											miParam.gravity=Gravity.END | Gravity.CENTER_VERTICAL;
											image.setLayoutParams(miParam);
											linearDato.addView(image);
											cualDetalle.addView(linearDato);
											cualDetalle.setGravity(Gravity.END);
											rowDetalle.addView(cualDetalle);
										}
									}
								}

								// The "*" only marks rows with a live match for `ponBalon`, so it
								// is removed from the visible text.
								if(textoCelda.contains("*")){
									textoCelda=textoCelda.replace("*","");
								}
								tempVal.setText(textoCelda);
								tempVal.setGravity(Gravity.CENTER);

								// Column 8 is the last cell of an 8-cell row, and only types 33
								// and 34 colour it yellow.
								if (columna % 8 == 0) {
									if(tiposql==33||tiposql==34) {
										tempVal.setTextColor(Color.YELLOW);
									}
								}
								if (ponBalon&&columna == 2) {

									// Tests the raw cell, because `textoCelda` has already lost
									// its "*". Rows without it get a blank cell, keeping the
									// columns aligned with rows that have a ball.
									if(!item.get(j).contains("*")) {
										TextView hueco= new TextView(this);
										hueco.setText(" ");
										hueco.setTextSize(14);
										row.addView(hueco);
									}else {
										lineaBalon =  new LinearLayout(this);
										TableRow.LayoutParams miParam = new TableRow.LayoutParams(altura, altura);
										miParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
										lineaBalon.setLayoutParams(miParam);
										lineaBalon.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

										final ImageView pelota = new ImageView(this);
										miTil.PonEscudo("balon", getApplicationContext(), null, 0, pelota);

										miParam = new TableRow.LayoutParams(altura, altura);
										miParam.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
										pelota.setLayoutParams(miParam);
										lineaBalon.addView(pelota);
									}
								}
							} else {
								// Primera columna: posición y escudo del equipo
								TextView posicion = new TextView(this);
								posicion.setTextColor(Color.WHITE);
								LinearLayout lineaEscudo = null;
								// The header row (`i == inicioDatos`) gets blank cells in place of
								// the position and crest, so its cell count matches the data rows.
								if (i > inicioDatos) {
									posicion.setText(Integer.toString(num) + " ");
									if (posicionesColor != null) {
										for (int c = 0; c < posicionesColor.length; c++) {
											// The first matching position wins, and setting `c` to
											// the length ends the loop. For example, the pair (1,
											// "0-102-0") colours position 1 green.
											if (num == posicionesColor[c]) {
												String[] vecRG = coloresPosicion[c].split("-");
												posicion.setBackgroundColor(Color.rgb(Integer.parseInt(vecRG[0]), Integer.parseInt(vecRG[1]), Integer.parseInt(vecRG[2])));
												c = posicionesColor.length;
											}
										}
									}
									lineaEscudo = new LinearLayout(this);
									lineaEscudo.setLayoutParams(new TableRow.LayoutParams(50, 50));
									lineaEscudo.setOrientation(LinearLayout.HORIZONTAL);
									lineaEscudo.setGravity(Gravity.CENTER_VERTICAL);

									ImageView image = new ImageView(this);
									String escudo;
									try {
										if (tiposql != 33 && tiposql != 34) {
											escudo = equipos[Integer.parseInt(item.get(j))];
											primeraCelda = escudo;
										} else {
											// For types 33/34 the cell is "team-previousPosition".
											// The team is an `equipos` index for 33 and a name for
											// 34. The previous position is read only when the
											// switch is on, and column 3 of the same row compares
											// it with `num`.
											String[] vectE = item.get(j).split("-");
											if (tiposql == 33) {
												primeraCelda = equipos[Integer.parseInt(vectE[0])];
												escudo = equipos[Integer.parseInt(vectE[0])];
											} else {
												primeraCelda = vectE[0];
												escudo = vectE[0];
											}
											if (switchMasInfoChecked)
												posicionAnterior = Integer.parseInt(vectE[1]);
										}
									} catch (NumberFormatException e) {
										escudo = item.get(j);
									}
									miTil.PonEscudo(escudo, getApplicationContext(), null, 0, image);
									TableRow.LayoutParams miParam = new TableRow.LayoutParams(50, 50);
									miParam.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
									image.setLayoutParams(miParam);
									lineaEscudo.addView(image);
								} else {
									posicion.setText(" ");
									TextView hueco = new TextView(this);
									hueco.setText(" ");
									hueco.setTextSize(14);
									row.addView(hueco);
								}
								posicion.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
								posicion.setTextSize(14);
								posicion.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
								row.addView(posicion);
								if (lineaEscudo != null)
									row.addView(lineaEscudo);

								tempVal.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
								// With rows starting at item 2, the header's first cell has j <=
								// celdasPorFila and keeps its label as sent. Only data rows are
								// looked up as teams.
								tempVal.setText(item.get(j));
								if (j > celdasPorFila) {
									try {
										if (tiposql != 33 && tiposql != 34) {
											tempVal.setText(equipos[Integer.parseInt(item.get(j))]);
										} else {
											String[] vectE = item.get(j).split("-");
											if (tiposql == 33)
												tempVal.setText(equipos[Integer.parseInt(vectE[0])]);
											else
												tempVal.setText(vectE[0]);
										}
									} catch (NumberFormatException e) {
										tempVal.setText(item.get(j));
									}
								}
							}
						} else if (tiposql == 2) {
							tempVal.setText(item.get(j));
							if (columna == 1) {
								// Separa el dorsal del nombre del jugador
								String cadena = item.get(j);
								String[] vec = cadena.split(" ");
								int dorsal = 0;
								if (vec.length > 1) {
									try {
										dorsal = Integer.parseInt(vec[0]);
									} catch (NumberFormatException e) {
										dorsal = 0;
									}
								}
								TextView numero = new TextView(this);
								numero.setTextColor(Color.WHITE);
								if (dorsal == 0) {
									numero.setText("");
								} else {
									numero.setText(vec[0] + " ");
									tempVal.setText(cadena.substring(vec[0].length() + 1));
								}
								numero.setTextSize(14);
								numero.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
								numero.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
								row.addView(numero);
							}
							if (columna != 1 && columna != 2)
								tempVal.setGravity(Gravity.CENTER);
							else
								tempVal.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
						} else if (tiposql == 9) {
							// Type 9 uses 4 cells per row. Column 1 is right-aligned with a
							// trailing space, column 3 is an `equipos` index with a 35 px crest,
							// and column 4 is centred.
							if (columna != 4) {
								if (columna == 1) tempVal.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
								else tempVal.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

								if (columna == 3) {
									// On the header row, column 3 has j == celdasPorFila (2+2 = 4),
									// so it gets a blank cell instead of an equipos lookup.
									if (j > celdasPorFila) {
										tempVal.setText(equipos[Integer.parseInt(item.get(j))]);
										lineaEquipo = new LinearLayout(this);
										lineaEquipo.setLayoutParams(new TableRow.LayoutParams(50, 50));
										lineaEquipo.setOrientation(LinearLayout.HORIZONTAL);
										lineaEquipo.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);

										ImageView image = new ImageView(this);
										miTil.PonEscudo(equipos[Integer.parseInt(item.get(j))], getApplicationContext(), null, 0, image);

										TableRow.LayoutParams miParam2 = new TableRow.LayoutParams(35, 35);
										miParam2.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
										image.setLayoutParams(miParam2);
										lineaEquipo.addView(image);
									} else {
										TextView hueco = new TextView(this);
										hueco.setText(" ");
										hueco.setTextSize(14);
										row.addView(hueco);
									}
								} else if (columna == 1) {
									tempVal.setText(item.get(j) + " ");
								} else tempVal.setText(item.get(j));
							} else {
								tempVal.setText(item.get(j));
								tempVal.setGravity(Gravity.CENTER);
							}
						}

						// Column 4 is yellow for the match types. This runs after the cell content
						// is set, so it overrides the white set when the view was created.
						if (tiposql == 1 || tiposql == 25 ) {
							tempVal.setTextSize(18);
							if(columna==4)
								tempVal.setTextColor(Color.YELLOW);
						} else if (tiposql == 19 || tiposql == 24) {
							tempVal.setTextSize(16);
							if(columna==4)
								tempVal.setTextColor(Color.YELLOW);
						} else if (tiposql == 6||tiposql==26||tiposql==9||tiposql==34||tiposql==33) {
							tempVal.setTextSize(14);
							// La altura del texto fija el tamaño de los escudos
							if(medirAltura) {
								// Measured with no size limit, the first text height is then used
								// as the icon size for the rest of the table.
								tempVal.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
								altura = tempVal.getMeasuredHeight();
								medirAltura=false;
							}
						} else if (tiposql == 7){
							if (subTiposql >= 6 && subTiposql <= 9) tempVal.setTextSize(16);
							else tempVal.setTextSize(14);
						} else if (tiposql == 2)
							tempVal.setTextSize(14);

						if(lineaBalon!=null)row.addView(lineaBalon);

						if(linea!=null && escudoIzquierda)
							row.addView(linea);

						tempVal.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
						// Columns 1-2 of the match types go into the detail row under the match,
						// each after an empty spacer `TextView`, instead of into the main row.
						if(columna<3 && (tiposql==1||tiposql==25||tiposql==19||tiposql==24)) {
							rowDetalle.addView(new TextView(this));
							if (lineaEnJuego != null)
								rowDetalle.addView(lineaEnJuego);
							else {
								tempVal.setTextSize(14);
								rowDetalle.addView(tempVal);
							}
							laFilaDetalle=true;
						}else{
							// The team crest goes before the name, so the crest shows to its left.
							if(tiposql==9 && lineaEquipo!=null)
								row.addView(lineaEquipo);
							row.addView(tempVal);
							// A detail row gets one 2-pixel separator, added to the table before the
							// main row at column 3, when every detail row has been marked.
							if(laFilaDetalle && columna==3){
								View lineaDibujo=new View(this);
								lineaDibujo.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 2));
								lineaDibujo.setBackgroundColor(Color.rgb(0,53,122));
								tabla.addView(lineaDibujo);

							}
						}

						if(linea!=null && escudoDerecha)
							row.addView(linea);
					}
					columna++;
				}

				// The main row is added after any separator, and the detail row follows it, so
				// each detail row sits under its own match.
				tabla.addView(row);
				if(laFilaDetalle)tabla.addView(rowDetalle);
				num++;
			}
		}
	}else{
		PonMensaje(item.get(1));
	}

}

/**
 * Shows a single alert with a fixed title resource. It is used for status mismatches and error
 * texts sent in the reply.
 */
private void PonMensaje(String texto){
	AlertDialog.Builder pAlertDialog = new AlertDialog.Builder(this);
	pAlertDialog.setMessage(texto);
	pAlertDialog.setTitle(this.getResources().getString(R.string.cade5));
	pAlertDialog.setPositiveButton("Ok", null);
	pAlertDialog.setCancelable(true);
	pAlertDialog.create().show();

	pAlertDialog.setPositiveButton("Ok",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                    }
	                }); 
}

/**
 * Type 7 replies carry an extra second comma-separated field, the last round available. It is cut
 * out before the rest is parsed. For "A,12,B,C", `jornada2` becomes 12 and the result becomes
 * "A,B,C".
 */
@Override
public void OnTaskCompleted(String result){
	if(tiposql==7){
		int centrolinea=result.indexOf(",");
		int finlinea=result.indexOf(",", centrolinea+1);
		
		jornada2=Integer.parseInt(result.substring(centrolinea+1,finlinea));
		result=result.substring(0,centrolinea)+result.substring(result.indexOf(",", finlinea));
		
		// `jornada2` never drops below the first round's 1-based position. Setting the spinner
		// afterwards gives a value equal to `jornada2`, so its listener sends no new request.
		if(jornada2<lista.getSelectedItemPosition()+1){
			jornada2=lista.getSelectedItemPosition()+1;
		}

		lista2.setSelection(jornada2-1);
		
		textoConsulta.setText(String.format(this.getResources().getString(R.string.cade29),jornada1, jornada2,opcionesCasa[listaCasa.getSelectedItemPosition()],opcionesOrdenado[listaOrdenado.getSelectedItemPosition()]));
	}
	
	  // `item` is a fixed-size list over the array `DameString.Ya` builds from the reply, and
	  // `PonDatos` indexes it from 0.
	  item = Arrays.asList(new DameString().Ya(this, result));
	  // The dialog is dismissed before drawing, so it closes even if the table build takes long.
	  dialog.dismiss();
	  PonDatos();
}

/**
 * After the first load `primeraConsulta` is false, so this click sends the chosen round: type 25
 * with the language, and type 1 with `jornada1` and `jornada2`.
 */
@Override
public void onItemClick(View view, int position){
	jornada1=Integer.parseInt(myRecyclerViewJornadas.getItem(position));
	myRecyclerViewJornadas.setJornadaSelect(jornada1-1);
	LeeDatos();
}
	
}
