/*
 * Lets the user pick a genre and a year, then pages through matching films or serials in a
 * three-column grid. onCreate fills the year spinner, and loadCategories fetches genre names into
 * genreAdapter, enabling the filter button only if at least one arrived. A click calls request(1),
 * which clears the list and starts a new query; AdapterFilms calls onLoadMore as the user scrolls,
 * and that asks for the next page while numberPage is below totalPages. The single call field
 * holds the latest request, so a new search or onDestroy can cancel it.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.callback.CatList;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.NetworkCheck;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Search by genre and year: films, or serials when Constants.showFilmsSearch is off.
 */
public class FilterSearchActivity extends AppCompatActivity implements AdapterFilms.OnItemClickListener, AdapterFilms.OnLoadMoreListener {

    private List<Object> listFilms = new ArrayList<>();
    private AdapterFilms adapterFilms;
    private Spinner spinnerGenre;
    private Spinner spinnerYear;
    private Button buttonFilter;
    private ProgressBar progressBar;
    private ArrayAdapter<String> genreAdapter;
    /**
     * Last page that loaded successfully; it changes only in onResponse, so a failed page is asked
     * for again by the next onLoadMore.
     */
    private int numberPage = 1;
    /**
     * Page count the server reported for the current query; starting at 0 keeps onLoadMore from
     * requesting anything before the first response.
     */
    private int totalPages = 0;
    /**
     * Most recent filter request, cancelled when a new first-page search starts or the activity is
     * destroyed.
     */
    private Call<VideoList> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Constants.showFilmsSearch ? "Поиск фильмов" : "Поиск сериалов");

        progressBar = findViewById(R.id.progressfilms);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(SearchActivity.gridLayoutManager(this));
        adapterFilms = new AdapterFilms(this, listFilms, recyclerView);
        adapterFilms.setOnItemClickListener(this);
        adapterFilms.setOnLoadMoreListener(this);
        recyclerView.setAdapter(adapterFilms);

        List<String> years = new ArrayList<>();
        years.add("Все");
        // The loop adds the current year down to 1990 inclusive after the "all" entry at position
        // 0, so for a current year Y the spinner holds Y − 1990 + 2 entries.
        for (int year = Calendar.getInstance().get(Calendar.YEAR); year >= 1990; year--) {
            years.add(String.valueOf(year));
        }
        spinnerYear = findViewById(R.id.spinnerYear);
        spinnerYear.setAdapter(spinnerAdapter(years));
        spinnerGenre = findViewById(R.id.spinnerGenre);
        // Starts empty; loadCategories adds the genre names to this same adapter once they arrive.
        genreAdapter = spinnerAdapter(new ArrayList<String>());
        spinnerGenre.setAdapter(genreAdapter);

        // Enabled once the genres have loaded.
        buttonFilter = findViewById(R.id.bt_filter);
        buttonFilter.setEnabled(false);
        buttonFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(1);
            }
        });
        loadCategories();
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    private void loadCategories() {
        progressBar.setVisibility(View.VISIBLE);
        // Genres come from a separately built Retrofit client with its own base URL, not from
        // RestAdapter.createAPI, which serves the film queries.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/admin/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        retrofit.create(Api.class).getAllCategories().enqueue(new Callback<CatList>() {
            @Override
            public void onResponse(Call<CatList> call, Response<CatList> response) {
                progressBar.setVisibility(View.GONE);
                CatList resp = response.body();
                // A null body or any status other than "ok" counts as a failure, which shows the
                // error message over the still-empty list.
                if (resp != null && resp.getStatus().equals("ok")) {
                    for (Category category : resp.getCategories()) {
                        genreAdapter.add(category.getCategory_name());
                    }
                    // An empty category list leaves the button disabled, since request reads the
                    // selected genre from this spinner.
                    buttonFilter.setEnabled(!genreAdapter.isEmpty());
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<CatList> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                onFailRequest();
            }
        });
    }

    /**
     * Page 1 starts a new result list; later pages are appended below the loading row.
     */
    private void request(final int page) {
        if (page == 1) {
            // Cancelling the previous call stops a slow earlier response from mixing its items
            // into the new list; its onFailure sees isCanceled and returns quietly.
            if (call != null) call.cancel();
            adapterFilms.resetListData();
            SearchActivity.showMessage(this, null);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // Later pages keep the items already shown and only switch the adapter into its
            // loading row.
            adapterFilms.setLoading();
        }
        String genre = (String) spinnerGenre.getSelectedItem();
        // Position 0 is the "all" entry, so it is sent as an empty year instead of its label.
        String year = spinnerYear.getSelectedItemPosition() == 0 ? "" : (String) spinnerYear.getSelectedItem();
        call = RestAdapter.createAPI().getFilter(Constants.showFilmsSearch ? "films" : "serials", genre, year, page);
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // numberPage advances only after a successful response, so the next onLoadMore
                    // asks for the page after the one actually shown.
                    numberPage = page;
                    // Example: with totalPages 3, scrolling fetches pages 2 and 3, then onLoadMore
                    // stops because numberPage is no longer below totalPages.
                    totalPages = response.body().countPages.getCountPages();
                    adapterFilms.insertData(response.body().getItemsVideo());
                    // The not-found message appears only if the list is still empty after
                    // insertion, which means the first page brought nothing.
                    if (listFilms.isEmpty()) SearchActivity.showMessage(FilterSearchActivity.this, getString(R.string.msg_not_found));
                } else {
                    onFailRequest();
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // Cancelled calls arrive here; returning early keeps a replaced search from hiding
                // the progress bar or showing an error.
                if (call.isCanceled()) return;
                progressBar.setVisibility(View.GONE);
                onFailRequest();
            }
        });
    }

    private void onFailRequest() {
        // setLoaded runs on every failure path, so the loading row of a failed later page does not
        // stay in place.
        adapterFilms.setLoaded();
        // The message resource is chosen by NetworkCheck.isConnect at the moment of failure.
        String message = getString(NetworkCheck.isConnect(this) ? R.string.msg_no_network : R.string.msg_offline);
        // With nothing listed, the message takes the list area; with results already shown, a
        // toast leaves them visible.
        if (listFilms.isEmpty()) {
            SearchActivity.showMessage(this, message);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        // On the last page this does nothing, so scrolling past the end sends no further requests.
        if (numberPage < totalPages) request(numberPage + 1);
    }

    @Override
    public void onItemClick(Film film) {
        FilmActivity.goFilmActivity(this, film);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling sends the pending callback to onFailure, where the isCanceled check returns
        // before any view of the finished activity is touched.
        if (call != null) call.cancel();
    }
}
