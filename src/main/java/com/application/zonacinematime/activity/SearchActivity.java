/*
 * Searches by typed name and shows every match in a three-column grid, without paging. The
 * keyboard search action and the search button both call search, which ignores a blank query,
 * cancels any running call, clears the list and starts a new request. Its static gridLayoutManager
 * and showMessage are also used by FilterSearchActivity, so both screens share the grid layout and
 * the message overlay.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.NetworkCheck;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Search by name over films and serials alike (Constants.showFilmsSearch does not apply here).
 */
public class SearchActivity extends AppCompatActivity implements AdapterFilms.OnItemClickListener {

    private List<Object> listFilms = new ArrayList<>();
    private AdapterFilms adapterFilms;
    private EditText editText;
    private ProgressBar progressBar;
    /**
     * Latest search request, cancelled by a new search or by onDestroy.
     */
    private Call<VideoList> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Поиск");

        progressBar = findViewById(R.id.progressfilms);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(gridLayoutManager(this));
        adapterFilms = new AdapterFilms(this, listFilms, recyclerView);
        adapterFilms.setOnItemClickListener(this);
        recyclerView.setAdapter(adapterFilms);

        editText = findViewById(R.id.et_search);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for other editor actions leaves them to the default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                search();
                return true;
            }
        });
        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * Three columns, a native ad row taking the whole row as in JenresFilmsActivity.
     */
    static GridLayoutManager gridLayoutManager(AppCompatActivity activity) {
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Evaluated on every call, so the constants are read at layout time rather than
                // once.
                boolean ads = Constants.SHOW_NATIV && (Constants.ADMOB_ADS || Constants.STARTAPP_ADS);
                // With ads on, every position that is a multiple of Constants.countView, including
                // 0, fills all three columns; if countView were 8, positions 0, 8 and 16 would
                // span the row and the rest take one column each.
                return ads && position % Constants.countView == 0 ? 3 : 1;
            }
        });
        return layoutManager;
    }

    private void search() {
        String query = editText.getText().toString().trim();
        // A blank or whitespace-only query shows a toast and leaves the current results and call
        // untouched.
        if (query.isEmpty()) {
            Toast.makeText(this, R.string.msg_empty_query, Toast.LENGTH_SHORT).show();
            return;
        }
        // Cancelling first keeps a late reply to an older query from landing in the new list; that
        // call's onFailure returns on isCanceled.
        if (call != null) call.cancel();
        adapterFilms.resetListData();
        showMessage(this, null);
        progressBar.setVisibility(View.VISIBLE);
        call = RestAdapter.createAPI().search(query);
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                progressBar.setVisibility(View.GONE);
                // An HTTP error status or a null body shows the no-network message over the
                // emptied list.
                if (response.isSuccessful() && response.body() != null) {
                    adapterFilms.insertData(response.body().getItemsVideo());
                    // The not-found message appears only when the reply contained no items.
                    if (listFilms.isEmpty()) showMessage(SearchActivity.this, getString(R.string.msg_not_found));
                } else {
                    showMessage(SearchActivity.this, getString(R.string.msg_no_network));
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // A cancelled call was replaced or the screen closed, so it must not hide the
                // progress bar or show an error.
                if (call.isCanceled()) return;
                progressBar.setVisibility(View.GONE);
                showMessage(SearchActivity.this, getString(NetworkCheck.isConnect(SearchActivity.this)
                        ? R.string.msg_no_network : R.string.msg_offline));
            }
        });
    }

    /**
     * Shows the message over the list, or hides it when the message is null.
     */
    static void showMessage(AppCompatActivity activity, String message) {
        // Every activity calling this needs lyt_no_item and no_item_message in its layout, or
        // findViewById returns null and this line throws; passing null also clears the text.
        activity.findViewById(R.id.lyt_no_item).setVisibility(message == null ? View.GONE : View.VISIBLE);
        ((TextView) activity.findViewById(R.id.no_item_message)).setText(message);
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
        // Cancelling routes the pending callback to onFailure, which returns early, so the closed
        // screen's views are not updated.
        if (call != null) call.cancel();
    }
}
