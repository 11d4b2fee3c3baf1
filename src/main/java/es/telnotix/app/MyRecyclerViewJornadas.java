package es.telnotix.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter for a list of round numbers that marks one row as selected.
 */
public class MyRecyclerViewJornadas extends RecyclerView.Adapter<MyRecyclerViewJornadas.ViewHolder> {

    private List<Integer> jornadas;
    private LayoutInflater mInflater;
    private ItemClickListener itemClickListener;
    private TextView lastTextView;
    private int jornadaSelect;

    // data is passed into the constructor
    MyRecyclerViewJornadas(Context context, List<Integer> data) {
        this.mInflater = LayoutInflater.from(context);
        this.jornadas = data;
        this.lastTextView = null;
        // -1 means no row is selected.
        this.jornadaSelect = -1;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.listajornadas_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int jornada = jornadas.get(position);
        holder.myTextView.setText(Integer.toString(jornada));
        // Compares the row position, not the round number.
        if(jornadaSelect == position) {
            //Se marca la jornada seleccionada
            holder.myTextView.setBackgroundResource(R.drawable.circulobalon);
            // Kept so that the next click can reset this row's background.
            lastTextView = holder.myTextView;
        }
        else holder.myTextView.setBackgroundResource(R.drawable.circulo);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return jornadas.size();
    }

    //Posición de la jornada que se marcará al enlazar de nuevo las vistas
    public void setJornadaSelect(int jornada_select){
        // Takes a position. It takes effect only when rows are bound again.
        jornadaSelect = jornada_select;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView myTextView;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.idnumerojornada);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, a click neither reports nor changes the marking.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(view, getAdapterPosition());
                if(lastTextView != null) {
                    lastTextView.setBackgroundResource(R.drawable.circulo);
                }
                // A click shows balon; a later bind shows circulobalon or circulo depending on
                // jornadaSelect.
                myTextView.setBackgroundResource(R.drawable.balon);
                lastTextView = myTextView;
            }
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        // id is a row position; the round number at that position is returned as text.
        return Integer.toString(jornadas.get(id));
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // implemented to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
