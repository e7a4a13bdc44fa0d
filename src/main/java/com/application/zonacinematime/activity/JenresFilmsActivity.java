/*
 * Shows a paged three-column grid of films or series for one category, fetched from a web API.
 * onCreate reads the Category passed by navigate, maps its display name to a genre slug, wires up
 * the grid and the swipe-to-refresh control, and asks for page 1. Each request waits one second on
 * a Handler, then getListApi enqueues a Retrofit call. The response goes to the adapter and sets
 * totalPages, and the adapter's load-more callback asks for the next page until totalPages is
 * reached. Refresh, paging, retry and onDestroy share numberPage, totalPages, failed_page and
 * call, and cancel or restart the same pending work.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterFilms;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Category;
import com.application.zonacinematime.model.Film;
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

public class JenresFilmsActivity extends AppCompatActivity implements AdapterFilms.OnItemClickListener, AdapterFilms.OnLoadMoreListener {

    /**
     * Intent extra key under which navigate stores the Category and onCreate reads it back.
     */
    public static final String EXTRA_OBJC = "key.EXTRA_OBJC";

    private String genre;
    private String categoryName;
    /**
     * Page count reported by the most recent response; it is 0 until the first reply arrives, so
     * onLoadMore requests nothing before then.
     */
    private int totalPages = 0;
    /**
     * Last page requested by paging; refresh sets it back to 1, and onLoadMore increments it
     * before each further request.
     */
    private int numberPage = 1;
    /**
     * Page of the last failed fetch, which the retry button asks for again.
     */
    private int failed_page = 0;
    private List<Object> listFilms = new ArrayList<>();
    private AdapterFilms adapterFilms;
    private GridLayoutManager gridLayoutManager;
    private Category category;
    /**
     * Latest enqueued Retrofit call, kept so refresh and onDestroy can cancel it; null until the
     * first delayed fetch runs.
     */
    private Call<VideoList> call;
    /**
     * Queues the delayed fetches posted by request; it is created on the main thread, so their
     * work runs there.
     */
    private final Handler handler = new Handler();
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayout;
    @BindView(R.id.txt_title_toolbar)
    TextView textViewToolbar;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts this screen for a category; the Category travels in the intent as a Serializable
     * extra, which is how onCreate reads it.
     */
    public static void navigate(AppCompatActivity activity, Category category) {
        Intent intent = new Intent(activity, JenresFilmsActivity.class);
        intent.putExtra(EXTRA_OBJC, category);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jenres_films);
        ButterKnife.bind(this);

        // categoryName must be set here, before initToolbar shows it and genreFilm maps it to the
        // slug that every request sends.
        category = (Category) getIntent().getSerializableExtra(EXTRA_OBJC);
        categoryName = category.getCategory_name();

        initToolbar();
        genreFilm();

        swipeRefreshLayout.setColorSchemeResources(R.color.colorOrange, R.color.colorGreen, R.color.colorBlue, R.color.colorRed);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Cancelling the in-flight call and dropping the delayed fetch before resetting
                // the adapter keeps an older page from landing in the emptied list; the cancelled
                // call's onFailure then stays silent.
                if (call != null && call.isExecuted()) call.cancel();
                handler.removeCallbacksAndMessages(null);
                adapterFilms.resetListData();
                numberPage = 1;
                request(1);
            }
        });

        // Three columns; the lookup below decides how many of them each item takes.
        gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With native ads enabled and an ad network on, every item whose position is a
                // multiple of Constants.countView fills the whole row. For example, with a value
                // of 5, positions 0, 5 and 10 span three columns and the rest take one each;
                // position 0 always qualifies. Otherwise each item takes one column.
                if (Constants.SHOW_NATIV && (Constants.ADMOB_ADS || Constants.STARTAPP_ADS)) {
                    if (position % Constants.countView == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter also receives the recycler view, and it calls back into this activity for
        // clicks and load-more.
        adapterFilms = new AdapterFilms(this, listFilms, recyclerView);
        recyclerView.setAdapter(adapterFilms);
        adapterFilms.setOnItemClickListener(this);
        adapterFilms.setOnLoadMoreListener(this);

        // A Wave sprite replaces the progress bar's default indeterminate drawable.
        Sprite sprite = new Wave();
        progressBar.setIndeterminateDrawable(sprite);

        //displaying the first page request
        request(1);

        AdsBlocks.loadBannerAd(this, relativeLayout, false);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        textViewToolbar.setText(categoryName);
    }

    /**
     * Maps the displayed category name to the genre slug the API expects. A name that matches no
     * case leaves genre null, and that null is still passed to every request.
     */
    public void genreFilm() {
        switch (categoryName) {
            case "Драма":
                genre = "genre-drama";
                break;
            case "Комедия":
                genre = "genre-komediia";
                break;
            case "Триллер":
                genre = "genre-triller";
                break;
            case "Мелодрама":
                genre = "genre-melodrama";
                break;
            case "Боевик":
                genre = "genre-boevik";
                break;
            case "Криминал":
                genre = "genre-kriminal";
                break;
            case "Ужасы":
                genre = "genre-uzhasy";
                break;
            case "Приключения":
                genre = "genre-prikliucheniia";
                break;
            case "Фантастика":
                genre = "genre-fantastika";
                break;
            case "Детектив":
                genre = "genre-detektiv";
                break;
            case "Фэнтези":
                genre = "genre-fentezi";
                break;
            case "Семейный":
                genre = "genre-semeinyi";
                break;
            case "Военный":
                genre = "genre-voennyi";
                break;
            case "Мультфильм":
                genre = "genre-multfilm";
                break;
            case "История":
                genre = "genre-istoriia";
                break;
            case "Биография":
                genre = "genre-biografiia";
                break;
            case "Мюзикл":
                genre = "genre-miuzikl";
                break;
            case "Вестерн":
                genre = "genre-vestern";
                break;
            case "Музыка":
                genre = "genre-muzyka";
                break;
            case "Спорт":
                genre = "genre-sport";
                break;
            case "документальный":
                genre = "genre-dokumentalnyi";
                break;
            case "Аниме":
                genre = "genre-anime";
                break;
            case "Короткометражка":
                genre = "genre-korotkometrazhka";
                break;
            case "Фильм-нуар":
                genre = "genre-film-nuar";
                break;
            case "Детский":
                genre = "genre-detskii";
                break;
            case "ТВ":
                genre = "genre-realnoe-tv";
                break;
            case "Новости":
                genre = "genre-novosti";
                break;
            case "Концерт":
                genre = "genre-kontcert";
                break;
            case "Игра":
                genre = "genre-igra";
                break;
            case "Ток-шоу":
                genre = "genre-tok-shou";
                break;
        }
    }

    @Override
    public void onItemClick(Film film) {
        // Opens the chosen film's screen, then asks the ads helper for an interstitial.
        FilmActivity.goFilmActivity(this, film);
        new AdsBlocks(this).showInter();
    }

    @Override
    public void onLoadMore() {
        adapterFilms.setLoaded();
        //checking if all data is loaded or not
        if (totalPages > numberPage && numberPage != 0) {
            // Example: with totalPages 4 and numberPage 2, page 3 is requested; once numberPage
            // reaches 4 the else branch runs and no further page is fetched.
            this.numberPage++;
            request(this.numberPage);
        } else {
            adapterFilms.setLoaded();
        }
    }

    /**
     * Clears any failed or empty view, then shows a loading state: the full progress bar for page
     * 1, or the adapter's loading marker for later pages. The fetch itself happens in getListApi
     * after the one-second delay.
     */
    private void request(final int page) {
        showFailedView(false, "");
        showNoItemView(false);
        if (page == 1) {
            swipeProgress(true);
        } else {
            adapterFilms.setLoading();
        }
        // The Handler is created on the main thread, so the delayed fetch starts there one second
        // later. Refresh and onDestroy drop a fetch that has not started yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getListApi(page);
            }
        }, 1000);
    }

    /**
     * Builds a Retrofit client on Constants.urlTwo with Gson conversion on every call. It then
     * picks the films or the series endpoint by Constants.showFilmsSearch; both take the genre
     * slug and the page number.
     */
    private void getListApi(int page) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.urlTwo)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Api apiInterface = retrofit.create(Api.class);
        if (Constants.showFilmsSearch) {
            call = apiInterface.getCategoryListFilms(genre, page);
        } else {
            call = apiInterface.getCategoryListSerial(genre, page);
        }
        // The callback reports back through the adapter and the view helpers; page is captured so
        // that a failure records which page to retry.
        call.enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {
                // The returned items are added below those already shown. totalPages is
                // refreshed from every response and gates onLoadMore.
                if (response.isSuccessful() && response != null) {
                    adapterFilms.insertData(response.body().getItemsVideo());
                    totalPages = response.body().countPages.getCountPages();
                    swipeProgress(false);
                    // If listFilms is still empty after this response, the no-item view replaces
                    // the grid.
                    if (listFilms.size() == 0) showNoItemView(true);
                } else {
                    onFailRequest(page);
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                // A call cancelled by refresh or onDestroy also ends up here; it is ignored so
                // that no error view appears.
                if (!call.isCanceled()) onFailRequest(page);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        swipeProgress(false);
        // Drop the waiting fetch and cancel the pending call so that no callback updates views
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
    }

    /**
     * Records the page for retry, ends both loading indicators and shows the failed view. When
     * NetworkCheck reports a connection the msg_no_network text is used, otherwise msg_offline.
     */
    private void onFailRequest(int page_no) {
        failed_page = page_no;
        adapterFilms.setLoaded();
        swipeProgress(false);
        if (NetworkCheck.isConnect(getApplicationContext())) {
            showFailedView(true, getString(R.string.msg_no_network));
        } else {
            showFailedView(true, getString(R.string.msg_offline));
        }
    }

    /**
     * Toggles between the grid and the failure layout and sets the failure message. The retry
     * listener is attached on every call and reads failed_page only when tapped, so it always
     * retries the most recently failed page.
     */
    private void showFailedView(boolean show, String message) {
        View lyt_failed = findViewById(R.id.lyt_failed);

        ((TextView) findViewById(R.id.failed_message)).setText(message);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
        findViewById(R.id.failed_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request(failed_page);
            }
        });
    }

    /**
     * Toggles between the grid and the empty-result layout, always with the msg_no_news text.
     */
    private void showNoItemView(boolean show) {
        View lyt_no_item = findViewById(R.id.lyt_no_item);

        ((TextView) findViewById(R.id.no_item_message)).setText(R.string.msg_no_news);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_no_item.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_no_item.setVisibility(View.GONE);
        }
    }

    /**
     * Showing only makes the progress bar visible, since the swipe spinner is started by the
     * user's pull. Hiding stops the swipe spinner and hides the bar.
     */
    private void swipeProgress(final boolean show) {
        if (!show) {
            swipeRefreshLayout.setRefreshing(show);
            progressBar.setVisibility(View.GONE);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The search action opens SearchActivity on top of this screen.
            case R.id.search:
                Intent intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                return true;
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
