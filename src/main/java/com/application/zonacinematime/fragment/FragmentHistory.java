/*
 * Shows the viewing history stored on the device in a three-column grid. The grid is read again
 * from Realm on every resume, not once at creation. Pull-to-refresh is switched off, because the
 * data is local and reloads on resume anyway. The no-item text is set once when the view is built,
 * and onResume only shows or hides that block, depending on whether the reloaded list is empty.
 */
package com.application.zonacinematime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.model.Film;

import java.util.ArrayList;
import java.util.List;

/**
 * The films seen on this device, newest id first, from the Realm history.
 */
public class FragmentHistory extends Fragment {

    private View view;
    private AdapterFilms adapterFilms;
    private List<Object> listFilms = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_films, container, false);
        view.findViewById(R.id.swipe_refresh_layout).setEnabled(false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapterFilms = new AdapterFilms(getActivity(), listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film film) {
                FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), film);
            }
        });
        ((TextView) view.findViewById(R.id.no_item_message)).setText(R.string.msg_no_history);
        return view;
    }

    /** Fills the list each time the screen is shown, so a film seen or a history cleared meanwhile shows. */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing first makes each reload replace what was shown; without it every return to the
        // screen would add the history again.
        adapterFilms.resetListData();
        adapterFilms.insertData(RealmController.with(this).getHistoryFilmsList());
        // Example: with an empty history nothing is inserted, the list stays empty, and the block
        // shows the text set in onCreateView.
        view.findViewById(R.id.lyt_no_item).setVisibility(listFilms.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
