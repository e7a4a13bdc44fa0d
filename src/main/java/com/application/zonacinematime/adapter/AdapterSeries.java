/*
 * Supplies a season's episodes to a spinner, drawing both the closed selection and every drop-down
 * row through the same getCustomView. Each row shows the episode key, plus the title when one is
 * present.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.model.Seasons;

import java.util.List;

public class AdapterSeries extends BaseAdapter implements SpinnerAdapter {

    private List<Seasons.EpisodesList> episodesLists;
    private Context context;

    /**
     * Overwritten on every getCustomView call, so these only point at the views of the most
     * recently built row.
     */
    public TextView episodeNumber;
    public TextView episodeName;

    public AdapterSeries(Context context, List<Seasons.EpisodesList> episodesLists) {
        this.context = context;
        this.episodesLists = episodesLists;
    }

    @Override
    public int getCount() {
        return episodesLists.size();
    }

    @Override
    public Seasons.EpisodesList getItem(int position) {
        return episodesLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }


    public View getCustomView(int position, View convertView, ViewGroup parent) {
        final Seasons.EpisodesList episode = getItem(position);
        // Each call inflates a fresh row rather than reusing convertView, so no visibility change
        // from an earlier row carries over.
        View view = LayoutInflater.from(context).inflate(R.layout.lsv_item_series, parent, false);

        episodeNumber = view.findViewById(R.id.episodeNumber);
        episodeName = view.findViewById(R.id.episodeName);

        episodeNumber.setText(episode.getEpisodeKey());

        // A null or empty title hides the name view entirely, leaving only the episode number in
        // the row.
        if (episode.getTitleEpisode() != null && !episode.getTitleEpisode().equals("")) {
            episodeName.setText(episode.getTitleEpisode());
        } else {
            episodeName.setVisibility(View.GONE);
        }


        return view;
    }


}
