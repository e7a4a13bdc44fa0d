/*
 * Loads the category list from a remote endpoint into a two-column grid, with pull-to-refresh, a
 * retry button and separate empty and failure layouts. onCreateView binds the views, gives the
 * adapter the shared catList and calls request, which shows progress and schedules getListApi on
 * the handler. getListApi enqueues a Retrofit call. An "ok" response appends its categories and
 * hides progress, while a null body, another status or a failure that was not cancelled goes to
 * onFailRequest. Refresh and onDestroy use the call and handler fields to drop work still pending.
 * Tapping a category opens JenresFilmsActivity, then shows an interstitial when
 * Constants.INTER_CLICK_CATEGORY is set.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.JenresFilmsActivity;
import com.application.zonacinematime.adapter.AdapterJenres;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.CatList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.application.zonacinematime.netutils.NetworkCheck;
import com.application.zonacinematime.tools.AdsBlocks;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.github.ybq.android.spinkit.style.Wave;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentJenres extends Fragment {

    /**
     * Package-private rather than private because FragmentJenres_ViewBinding writes these three
     * fields directly; ButterKnife.bind in onCreateView fills them, so they are null before that
     * call.
     */
    @BindView(R.id.recyclerViewCategory)
    RecyclerView recyclerView;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;
    @BindView(R.id.swipe_refresh_layout_category)
    SwipeRefreshLayout swipeRefreshLayout;

    private GridLayoutManager gridLayoutManager;
    private AdapterJenres adapterJenres;
    /**
     * The adapter holds this same list, and each successful response appends to it rather than
     * replacing it; a refresh empties it first.
     */
    private List<Object> catList = new ArrayList<>();
    /**
     * Root of the inflated layout; noCat and failedView search it for their child layouts, so both
     * need onCreateView to have run first.
     */
    private View view;
    /**
     * Latest call from getListApi, replaced on each fetch and null until the first delayed fetch
     * runs; refresh and onDestroy read it to cancel.
     */
    private Call<CatList> call = null;
    /**
     * Holds the delayed fetch, so that refresh and onDestroy can drop one that has not started.
     */
    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_jenres, container, false);
        ButterKnife.bind(this, view);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        adapterJenres = new AdapterJenres(getActivity(), catList);
        recyclerView.setAdapter(adapterJenres);
        Sprite sprite = new Wave();
        progressBar.setIndeterminateDrawable(sprite);

        adapterJenres.setOnItemClickListener(new AdapterJenres.OnItemClickListener() {
            @Override
            public void onItemClick(Category category, int position) {

                // The cast requires the host to be an AppCompatActivity, or it throws
                // ClassCastException; the activity opens before the optional interstitial.
                JenresFilmsActivity.navigate((AppCompatActivity) getActivity(), category);
                if (Constants.INTER_CLICK_CATEGORY) {
                    new AdsBlocks(getActivity()).showInter();}

            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // isExecuted is true once the call is enqueued; the cancelled call then reaches
                // onFailure with isCanceled set, which skips the failure layout.
                if (call != null && call.isExecuted()) {
                    call.cancel();
                }
                // A null token removes every pending runnable on this handler, so a fetch
                // scheduled by an earlier request cannot run after the list is cleared and append
                // on top of the new one.
                handler.removeCallbacksAndMessages(null);
                // Clearing before the new request matters because responses append: without it, a
                // refresh returning 12 categories over 12 already shown would leave 24.
                catList.clear();
                adapterJenres.resetListData();
                request();
            }
        });

        request();
        return view;
    }

    /**
     * Hides the failure and empty layouts, shows the progress bar, then fetches after a 1000 ms
     * delay. The Handler binds to the main thread, where the fragment is created, so getListApi
     * runs there.
     */
    private void request(){
        failedView(false, "");
        noCat(false);
        swipeProgress(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListApi();
            }
        }, 1000);
    }

    private void getListApi() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/admin/")
                .addConverterFactory(GsonConverterFactory.create()).build();

        Api api = retrofit.create(Api.class);
        call = api.getAllCategories();
        call.enqueue(new Callback<CatList>() {
            @Override
            public void onResponse(Call<CatList> call, Response<CatList> response) {
                // Retrofit gives a null body for an unsuccessful HTTP status, so such responses
                // also reach onFailRequest through the else branch.
                CatList resp = response.body();
                if (resp != null && resp.getStatus().equals("ok")) {
                    catList.addAll(resp.getCategories());
                    adapterJenres.setListData(catList);
                    swipeProgress(false);
                    // Reached only on an ok status: a list still empty after appending, such as an
                    // ok response with no categories, swaps the grid for the empty layout.
                    if (catList.size() == 0) {
                        noCat(true);
                    }
                } else {
                    onFailRequest();
                }

            }

            @Override
            public void onFailure(Call<CatList> call, Throwable t) {
                // Cancellation from refresh or onDestroy also arrives here. Only other failures,
                // such as a lost connection or an unparsable body, show the failure layout.
                if (!call.isCanceled()) {
                    onFailRequest();
                }
            }
        });
    }

    /**
     * Showing only makes the progress bar visible and leaves the swipe spinner to the pull
     * gesture; hiding stops both, so every finished fetch must call it with false.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

    }


    /**
     * Toggles the grid and the empty layout as opposites, and rewrites the message text on every
     * call, hide calls included.
     */
    private void noCat(boolean visible) {
        View lyt_no_item = view.findViewById(R.id.lyt_no_item_category);
        ((TextView) view.findViewById(R.id.no_item_message)).setText(R.string.msg_no_category);
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    private void onFailRequest() {
        swipeProgress(false);
        // The message depends on NetworkCheck.isConnect: msg_no_network is shown when it reports a
        // connection, msg_offline otherwise.
        if (NetworkCheck.isConnect(getActivity())) {
            failedView(true, getString(R.string.msg_no_network));
        } else {
            failedView(true, getString(R.string.msg_offline));
        }
    }

    /**
     * Shows the failure layout in place of the grid, or hides it and restores the grid; request
     * calls it with false before each fetch.
     */
    private void failedView(boolean visible, String message) {
        View lyt_failed = view.findViewById(R.id.lyt_failed_category);
        ((TextView) view.findViewById(R.id.failed_message)).setText(message);
        if (visible) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        // Set on every call, replacing the previous listener, so the button runs request, which
        // hides this layout again before fetching.
        view.findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both spinners, drops a fetch still waiting and cancels a call that was already
        // enqueued.
        swipeProgress(false);
        handler.removeCallbacksAndMessages(null);
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

}
