/*
 * Shows a list of actors in a RecyclerView, inflating one row per actor that holds a photo loaded
 * by Picasso and a name. The list is typed as Object, but each entry is cast to Serial.Actors when
 * bound, so an item of any other type throws ClassCastException. Each holder fills its view fields
 * through ButterKnife when it is created.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.model.Serial;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterActors extends RecyclerView.Adapter<AdapterActors.ViewHolder> {

    private Context context;
    private List<Object> list;

    public AdapterActors(Context context, List<Object> actors) {
        this.list = actors;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.lsv_item_actors, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Serial.Actors actor = (Serial.Actors) list.get(position);
        // A null or empty cover shows the no-photo image, so a recycled row does not keep the
        // photo it showed before.
        if (actor.getCover() != null && !actor.getCover().equals("")) {
            // fit() scales the image to the ImageView's measured size, so the request waits until
            // the view is laid out. The no_foto drawable shows until then.
            Picasso.get()
                    .load(actor.getCover())
                    .placeholder(R.drawable.no_foto)
                    .fit()
                    .into(holder.fotoActor);
        } else {
            // Cancelling first keeps a load still pending from an earlier binding of this recycled
            // view from overwriting the no-photo image later.
            Picasso.get().cancelRequest(holder.fotoActor);
            holder.fotoActor.setImageResource(R.drawable.no_foto);
        }

        // Likewise a null or empty name clears the recycled row's previous text.
        if (actor.getName() != null && !actor.getName().equals("")) {
            holder.nameActor.setText(actor.getName());
        } else {
            holder.nameActor.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView fotoActor;
        @BindView(R.id.title)
        TextView nameActor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
