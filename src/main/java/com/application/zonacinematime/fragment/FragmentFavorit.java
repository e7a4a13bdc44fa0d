/*
 * Lists the logged-in user's favourite films in a three-column grid and fetches them again on
 * every resume and every swipe-to-refresh. request() checks the login in MyApplication, then asks
 * the server for the saved user id's favourites through a Retrofit client. The answer replaces
 * what the adapter holds. One no-item block carries the login prompt, the empty-list message and
 * the network error. The view field also tells the callbacks whether the layout still exists, so
 * replies arriving after onDestroyView do nothing.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.FilmActivity;
import com.application.zonacinematime.activity.MyApplication;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.model.Film;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The logged-in user's favourites from the server.
 */
public class FragmentFavorit extends Fragment {

    /**
     * Set to null in onDestroyView; both network callbacks test it first, so they never touch a
     * layout that is gone.
     */
    private View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private AdapterFilms adapterFilms;
    /**
     * Passed to the adapter when it is built; the emptiness check after insertData reads this
     * list.
     */
    private List<Object> listFilms = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_films, container, false);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns with no span lookup, so every item, whatever its type, takes one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapterFilms = new AdapterFilms(getActivity(), listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(new AdapterFilms.OnItemClickListener() {
            @Override
            public void onItemClick(Film film) {
                FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), film);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request();
            }
        });
        return view;
    }

    /** Asks again each time the screen is shown, so a favourite added or removed meanwhile shows. */
    @Override
    public void onResume() {
        super.onResume();
        request();
    }

    private void request() {
        MyApplication myApplication = MyApplication.getInstance();
        // Without a login there is no user id to ask for, so the refresh spinner is stopped and
        // the login prompt is shown without any request.
        if (!myApplication.getIsLogin()) {
            swipeRefreshLayout.setRefreshing(false);
            showMessage(getString(R.string.msg_favorite_login));
            return;
        }
        // A new client is built on every request; GsonConverterFactory turns the JSON body into a
        // VideoList.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        retrofit.create(Api.class).getFavorites(myApplication.getSavedUserId()).enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                if (view == null) return;
                swipeRefreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    // Hidden first, so a message left from an earlier empty or failed load goes
                    // away once data arrives; the check below shows it again if the new list is
                    // empty.
                    view.findViewById(R.id.lyt_no_item).setVisibility(View.GONE);
                    // Clearing before inserting makes the fetched list replace what was shown;
                    // without it each resume would add the favourites a second time.
                    adapterFilms.resetListData();
                    adapterFilms.insertData(response.body().getItemsVideo());
                    if (listFilms.isEmpty()) showMessage(getString(R.string.msg_no_favorite));
                } else {
                    // An HTTP error status or an empty body gets the same network message as a
                    // failed connection.
                    showMessage(getString(R.string.msg_no_network));
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                if (view == null) return;
                swipeRefreshLayout.setRefreshing(false);
                showMessage(getString(R.string.msg_no_network));
            }
        });
    }

    /**
     * Writes the text into the no-item block and shows it; it neither hides the grid nor clears
     * the adapter.
     */
    private void showMessage(String message) {
        ((TextView) view.findViewById(R.id.no_item_message)).setText(message);
        view.findViewById(R.id.lyt_no_item).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        view = null;
    }
}
