/*
 * Shows a three-column grid of films or serials for one category, passed in as a serialized
 * Category. In onCreate, views are bound first, then the category's Russian display name is mapped
 * to an API genre slug. After that, page 1 is requested through Retrofit.
 * Constants.showFilmsSearch decides whether the films or the serials endpoint is called. A
 * successful reply builds an AdapterFilms over listFilms, inserts the items, stores the page count
 * and attaches the adapter.
 */
package com.application.zonacinematime.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CategoryDetailsActivity extends AppCompatActivity {
    /**
     * This is the Intent extra key under which navigate stores the Category and onCreate reads it
     * back.
     */
    public static final String EXTRA_OBJC = "key.EXTRA_OBJC";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private AdapterFilms adapterFilms;
    /**
     * This is the backing list handed to every AdapterFilms built in request.
     */
    private List<Object> listFilms;
    private GridLayoutManager gridLayoutManager;

    /**
     * This holds the page count from the last successful reply.
     */
    private int totalPages = 0;
    private int numberPage = 1;
    private int failed_page = 0;
    /**
     * This is the API slug chosen by genreFilm and sent with every request.
     */
    private String genre;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private Category category;
    /**
     * The last Retrofit call, chosen by the films or serials setting.
     */
    private Call<VideoList> call;

    @BindView(R.id.txt_title_toolbar)
    TextView textViewToolbar;
    @BindView(R.id.progressfilms)
    ProgressBar progressBar;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayout;

    private String categoryName;

    /**
     * The Category must be Serializable, because onCreate reads it back with getSerializableExtra.
     */
    public static void navigate(AppCompatActivity activity, Category category) {
        Intent intent = new Intent(activity, CategoryDetailsActivity.class);
        intent.putExtra(EXTRA_OBJC, category);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jenres_films);

        listFilms = new ArrayList<>();
        // Binding must come before recyclerView is used below; otherwise the field is still null.
        ButterKnife.bind(this);
        category = (Category) getIntent().getSerializableExtra(EXTRA_OBJC);
         // The extra must be present. The name must also be non-null, because switching on a null
         // String in genreFilm throws NullPointerException.
         categoryName = category.getCategory_name();
        gridLayoutManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);

        // This must run before request, which sends the genre field as a query value.
        genreFilm();
        request(1);

    }


    /**
     * The match uses exact, case-sensitive String equality. A name with no case, or different
     * capitalisation, leaves genre unchanged, which is null on the first call.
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
            // This label is lower case, so "Документальный" with a capital letter would not match.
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
            // The short label "ТВ" maps to the longer slug genre-realnoe-tv.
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



    /**
     * Each call builds a new Retrofit instance on Constants.urlTwo with Gson conversion. The
     * parameter shadows the numberPage field, so only the argument is sent.
     */
    private void request(final int numberPage) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.urlTwo)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api apiInterface = retrofit.create(Api.class);
        if(Constants.showFilmsSearch) {
            call = apiInterface.getCategoryListFilms(genre,numberPage);
        }else {
            call = apiInterface.getCategoryListSerial(genre,numberPage);

        }

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, which lets the adapter be set here.
        call.enqueue(new retrofit2.Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {

                // Only 2xx replies are used. Other status codes are ignored, and so are failures,
                // since onFailure does nothing.
                if (response.isSuccessful()) {
                   adapterFilms = new AdapterFilms(CategoryDetailsActivity.this, listFilms, recyclerView);
                    adapterFilms.insertData(response.body().getItemsVideo());
                    // countPages is read as a field of the body, so the reply must include it or
                    // this line throws.
                    totalPages = response.body().countPages.getCountPages();
                    recyclerView.setAdapter(adapterFilms);
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {

            }
        });

    }

}
