/*
 * Pages through the catalogue into a three-column grid and loads the next page when the adapter
 * reports that its end was reached. Each request first clears the failure and empty blocks. It
 * then shows either the full-screen spinner (page 1) or the adapter's loading row, and waits 500
 * ms on the handler before the Retrofit call. The call is kept, so a refresh or onDestroyView can
 * cancel it. numberPage tracks the last page asked for, totalPages the server's count, and
 * failedPage the page the retry button asks for.
 */
package com.application.zonacinematime.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged grid of films, or of serials when Constants.serial is set as the fragment is created.
 */
public class FragmentFilms extends Fragment implements AdapterFilms.OnItemClickListener, AdapterFilms.OnLoadMoreListener {

    private final boolean serial = Constants.serial;
    private View view;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private AdapterFilms adapterFilms;
    private List<Object> listFilms = new ArrayList<>();
    /**
     * Holds the last call started, so onRefresh and onDestroyView can cancel it.
     */
    private Call<VideoList> call;
    /**
     * Created on the main thread and bound to its looper; refresh calls
     * removeCallbacksAndMessages(null) on it, which drops any delayed request not yet started.
     */
    private final Handler handler = new Handler();
    /**
     * Page count from the last good reply; it is 0 until then, so onLoadMore does nothing before
     * the first page arrives.
     */
    private int totalPages = 0;
    /**
     * The highest page asked for; onLoadMore raises it before asking, and onFailRequest steps it
     * back after a failure so the same page can be asked for again.
     */
    private int numberPage = 1;
    /**
     * The page the retry button requests; each failure sets it.
     */
    private int failedPage = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_films, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        progressBar = view.findViewById(R.id.progressfilms);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // adapterFilms is assigned only below, but the lookup runs during layout, after
        // onCreateView has returned, so it is set by then.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Ad rows and the loading row take the whole width.
                return adapterFilms.getItemViewType(position) == AdapterFilms.VIEW_ITEM ? 1 : 3;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        adapterFilms = new AdapterFilms(getActivity(), listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(this);
        adapterFilms.setOnLoadMoreListener(this);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling the pending page keeps its reply from being appended to the cleared
                // list; onFailure then sees isCanceled and shows nothing.
                if (call != null && call.isExecuted()) call.cancel();
                // Drops a request still waiting out its 500 ms delay, which would otherwise fetch
                // an old page after the reset.
                handler.removeCallbacksAndMessages(null);
                adapterFilms.resetListData();
                // Back to the first page; totalPages keeps its old value until the new reply sets
                // it.
                numberPage = 1;
                request(1);
            }
        });

        request(1);
        return view;
    }

    @Override
    public void onItemClick(Film film) {
        FilmActivity.goFilmActivity((AppCompatActivity) getActivity(), film);
        new AdsBlocks(getActivity()).showInter();
    }

    @Override
    public void onLoadMore() {
        // Example: with totalPages 5 and numberPage 5 nothing more is requested; with numberPage 2
        // the counter becomes 3 and page 3 is requested.
        if (totalPages > numberPage) {
            numberPage++;
            request(numberPage);
        }
    }

    private void request(final int page) {
        // Hiding both blocks also makes the grid visible again, because showView with false sets
        // the recycler to VISIBLE.
        showView(R.id.lyt_failed, false, null);
        showView(R.id.lyt_no_item, false, null);
        // Page 1 covers the screen with the spinner; later pages put the adapter into its loading
        // state, which onFailRequest ends with setLoaded.
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            adapterFilms.setLoading();
        }
        // The runnable keeps its own page, so a change to numberPage during the 500 ms delay does
        // not change what is fetched.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListApi(page);
            }
        }, 500);
    }

    private void getListApi(final int page) {
        // Stored before enqueue, so a cancel from refresh or onDestroyView reaches this call.
        call = serial ? RestAdapter.createAPI().getSerials(page) : RestAdapter.createAPI().getFilms(page);
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                if (view == null) return;
                if (response.isSuccessful() && response.body() != null) {
                    // Pages are appended; a refresh cleared the list first, so page 1 then
                    // replaces the old contents.
                    adapterFilms.insertData(response.body().getItemsVideo());
                    totalPages = response.body().countPages.getCountPages();
                    swipeProgress();
                    // The list is empty here only when no page so far brought any item.
                    if (listFilms.size() == 0) showView(R.id.lyt_no_item, true, getString(R.string.msg_no_news));
                } else {
                    onFailRequest(page);
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // A cancelled call also ends in onFailure; it was stopped on purpose, so no error
                // is shown.
                if (view != null && !call.isCanceled()) onFailRequest(page);
            }
        });
    }

    /**
     * Example: page 3 fails, so failedPage becomes 3 and numberPage drops to 2; the next scroll to
     * the end, or the retry button, asks for page 3 again. When page 1 fails, numberPage stays 1.
     */
    private void onFailRequest(int page) {
        failedPage = page;
        if (page > 1) numberPage = page - 1;
        adapterFilms.setLoaded();
        swipeProgress();
        // Separates a failed request while connected from having no connection at all, and picks
        // the message to match.
        if (NetworkCheck.isConnect(getActivity())) {
            showView(R.id.lyt_failed, true, getString(R.string.msg_no_network));
        } else {
            showView(R.id.lyt_failed, true, getString(R.string.msg_offline));
        }
    }

    private void swipeProgress() {
        swipeRefreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Shows the failure or no-items block in place of the grid, or hides it again.
     */
    private void showView(int layoutId, boolean show, String message) {
        // A null message leaves the block's text as it was. Showing either block hides the grid,
        // and hiding either block shows it.
        View layout = view.findViewById(layoutId);
        if (message != null) {
            ((TextView) layout.findViewById(layoutId == R.id.lyt_failed ? R.id.failed_message : R.id.no_item_message)).setText(message);
        }
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        layout.setVisibility(show ? View.VISIBLE : View.GONE);
        // The listener is set again on each call and reads failedPage only when clicked, so it
        // asks for the page that failed last.
        view.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(failedPage);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a reply from arriving at a fragment whose layout is gone.
        if (call != null && call.isExecuted()) call.cancel();
        view = null;
    }
}
