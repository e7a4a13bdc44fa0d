/*
 * Adapts a list of season label strings for a spinner: each position shows the string at that
 * index, and the item id is simply the position.
 */
package com.application.zonacinematime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Spinner of seasons ("Сезон N"); the closed view and the dropdown rows share one layout.
 */
public class AdapterSeasons extends BaseAdapter implements SpinnerAdapter {

    private List<String> seasons;
    private Context context;

    public AdapterSeasons(Context context, List<String> seasons) {
        this.context = context;
        this.seasons = seasons;
    }

    @Override
    public int getCount() {
        return seasons.size();
    }

    @Override
    public String getItem(int position) {
        return seasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view when one is given; otherwise it inflates the platform dropdown
        // row, whose text view has the id android.R.id.text1.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Delegating means one view layout and one recycling path serve both the closed spinner
        // and its open list.
        return getView(position, convertView, parent);
    }
}
