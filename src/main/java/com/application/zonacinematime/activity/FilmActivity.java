/*
 * Shows the detail screen for one film or series received in the launching intent. It fetches the
 * description, cast, ratings, countries, genres and backdrop over the network and renders them
 * into a WebView and a header image. For a series it also fills a season spinner and an episode
 * spinner, and each selection leads to further requests. Each film or selected episode triggers a
 * request for its MP4 link, which is written into shared static Constants fields; the player
 * launchers and the download action read those fields. Logged-in users can post, edit, delete and
 * reply to comments and toggle a favorite flag, each through its own Retrofit call whose callback
 * reloads the comment list or updates the toolbar icon. All requests are asynchronous, so fields
 * such as mobiLinkId, episodeKey, commentId and favorite hold whatever the latest response or user
 * action set.
 */
package com.application.zonacinematime.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.activity.players.ExoVideoPlayerActivity;
import com.application.zonacinematime.activity.players.WebViewPlayer;
import com.application.zonacinematime.adapter.AdapterActors;
import com.application.zonacinematime.adapter.AdapterComment;
import com.application.zonacinematime.adapter.AdapterSeasons;
import com.application.zonacinematime.adapter.AdapterSeries;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.api.RestAdapter;
import com.application.zonacinematime.bd.RealmController;
import com.application.zonacinematime.callback.Comments;
import com.application.zonacinematime.constants.Constants;
import com.application.zonacinematime.model.Comment;
import com.application.zonacinematime.model.Film;
import com.application.zonacinematime.model.Seasons;
import com.application.zonacinematime.model.Serial;
import com.application.zonacinematime.model.Value;
import com.application.zonacinematime.netutils.DownloadVideo;
import com.application.zonacinematime.tools.AdsBlocks;
import com.application.zonacinematime.tools.Tools;
import com.balysv.materialripple.MaterialRippleLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Picasso;
import com.yandex.metrica.YandexMetrica;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as its own click listener for the play, clear and send buttons, and as the comment
 * adapter's item listener. onClick dispatches on the view id, and onItemClick dispatches on
 * whether the tapped comment belongs to the current user.
 */
public class FilmActivity extends AppCompatActivity implements View.OnClickListener, AdapterComment.OnItemClickListener {

    /**
     * Intent extra key under which goFilmActivity stores the Film; onCreate reads it back with the
     * same key and casts it to Film, so both sides must agree on the key and the type.
     */
    public static final String EXTRA_OBJC = "key.EXTRA_OBJC";
    /**
     * Receives the HTML page built in display(): country, year, runtime, three ratings and the
     * description.
     */
    @BindView(R.id.films_description)
    WebView webView;
    /**
     * These string fields start empty rather than null, so display() can concatenate them into the
     * page even when a response left them unset.
     */
    private String filmDescription = "";
    private String filmYear = "";
    private String cover = "";
    /**
     * Built in display() by appending each country name, with ", " between names, onto the current
     * value.
     */
    private String country = "";
    private String genre = "";
    private String runtime = "";
    /**
     * Starts as the film's own link id; for a series it is replaced by the selected episode's id.
     * The exo player launch and the favorite request both send the current value.
     */
    private String mobiLinkId = "";
    private String nameRus = "";
    private String nameId = "";
    private String screen = "";
    /**
     * Reset to null at the start of every link response, then filled from the HD or the
     * low-quality field depending on Constants.qualityVideo.
     */
    private String linkmp4;
    /**
     * Number of seasons from the series response. It is also passed to loadSeasonsSeries, so the
     * last season's episodes load first.
     */
    private int seasonCount;
    private int seasonNumber;
    private int commentsCount = 0;
    /**
     * Boxed ratings default to 0.0 and are overwritten only by non-null response values, so
     * display() can always format or toString them.
     */
    private Double rating = 0.0;
    private Double ratingKinopoisk = 0.0;
    private Double ratingImdb = 0.0;
    private HashMap<Integer, String> episodesImageMap;
    /**
     * Empty by default so the joining loops in display() run zero times when a response carries no
     * countries or genres.
     */
    private List<Serial.Country> countries = new ArrayList<>();
    private List<Serial.Genre> genres = new ArrayList<>();
    /**
     * Filled in place by addAll from the info response, then handed to a freshly created
     * AdapterActors.
     */
    private List<Object> actors = new ArrayList<>();
    /**
     * The same list instance is shared with adapterSeries. loadSeasonsSeries clears and refills it
     * in place and then notifies the adapter. Reassigning the field would leave the spinner
     * showing the old list, and the episode listener would index a list the user no longer sees.
     */
    private List<Seasons.EpisodesList> episodesLists = new ArrayList<>();
    /**
     * Shared with adapterComment. loadTextComments only appends to it, so every reload path clears
     * it first to avoid showing comments twice.
     */
    private List<Comment> commentList = new ArrayList<>();
    /**
     * Shared with seasonNumberAdapter. Rebuilt as one label per season, numbered from 1 up to
     * seasonCount.
     */
    private ArrayList<String> seasonsList = new ArrayList<>();
    private AdapterActors adapterActors;
    private AdapterSeries adapterSeries;
    private AdapterComment adapterComment;
    private AdapterSeasons seasonNumberAdapter;
    private MyApplication myApplication;
    private Film film;
    /**
     * Read once in onCreate. It is required, non-empty, for favorites, and it is sent as the
     * author of new comments.
     */
    private String userId;
    /**
     * Key of the selected episode. startDownload appends it to the file name for series.
     */
    private String episodeKey;
    /**
     * Raw "value" string from the last favorite call; only "1" is treated as success or as
     * presence in favorites.
     */
    private String valueFav;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageA)
    ImageView imageView;
    @BindView(R.id.thumbnail_video)
    ImageView imageIconVideo;
    @BindView(R.id.imageViewArrow)
    ImageView imageViewArrow;
    @BindView(R.id.progressComments)
    ProgressBar progressBar;
    @BindView(R.id.recyclerViewActors)
    RecyclerView recyclerViewActors;
    @BindView(R.id.recyclerViewComments)
    RecyclerView recyclerViewComments;
    @BindView(R.id.spinnerNumberSeries)
    Spinner numberSeries;
    @BindView(R.id.spinnerNumberSeason)
    Spinner numberSeasons;
    @BindView(R.id.textActors)
    TextView textViewActors;
    @BindView(R.id.category)
    TextView textViewCat;
    @BindView(R.id.title)
    TextView textViewTitle;
    @BindView(R.id.txt_comment_text)
    TextView textViewCommentText;
    @BindView(R.id.txt_comment_count)
    TextView textViewCountComment;
    @BindView(R.id.textViewNoComment)
    TextView textViewNoComment;
    @BindView(R.id.btn_comment)
    ImageView buttonComment;
    @BindView(R.id.imageDelTextComment)
    ImageView buttonClearComment;
    @BindView(R.id.imageSendComment)
    ImageView buttonSendComment;
    @BindView(R.id.edCommentMessage)
    EditText editComment;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayout;
    @BindView(R.id.linerBlockComment)
    LinearLayout linerBlockComment;
    /**
     * The activity's content root, used as the anchor view for every Snackbar on this screen.
     */
    @BindView(android.R.id.content)
    View parentView;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Numeric film id, used for the comment and favorite calls. The info and season requests use
     * the string nameId instead.
     */
    private int id;
    /**
     * Stays null until onCreateOptionsMenu runs; updateIconFavorite checks this because the
     * favorite check can answer earlier.
     */
    private Menu menu;
    private MenuItem menuSave;
    /**
     * Set to true by the edit dialog and to false by the reply dialog. When true and commentId is
     * set, the send button edits commentId instead of posting a new comment.
     */
    private boolean isUpdateComment;
    /**
     * Mirrors the server state from checkFavoritePost and flips only on a "1" reply from the add
     * or delete call. The menu handler uses it to choose between adding and removing, and
     * updateIconFavorite uses it to pick the icon.
     */
    private boolean favorite;
    /**
     * Id of the comment being edited. A null value makes the send button post a new comment.
     */
    private String commentId;

    /**
     * Puts the Film into the intent as a Serializable extra, so Film must be Serializable;
     * onCreate restores it with getSerializableExtra.
     */
    public static void goFilmActivity(AppCompatActivity activity, Film film) {
        Intent intent = new Intent(activity, FilmActivity.class);
        intent.putExtra(EXTRA_OBJC, film);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film);
        // Binding has to follow setContentView so the @BindView fields resolve against the
        // inflated layout; every statement below uses them.
        ButterKnife.bind(this);
        //фиксированная шапка при скролле
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        layoutParams.setBehavior(new AppBarLayout.Behavior());
        // Actors scroll horizontally. Their adapter is attached later, in the info callback,
        // because the list is only known once the response arrives.
        recyclerViewActors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewActors.setHasFixedSize(true);

        // A staggered grid with one span behaves as a plain vertical list of comments.
        recyclerViewComments.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        recyclerViewComments.setHasFixedSize(true);
        // The comment, season and episode adapters are created over the field lists up front.
        // Later callbacks only mutate those lists and call notifyDataSetChanged.
        adapterComment = new AdapterComment(this, commentList);
        recyclerViewComments.setAdapter(adapterComment);

        seasonNumberAdapter = new AdapterSeasons(this, seasonsList);
        numberSeasons.setAdapter(seasonNumberAdapter);

        adapterSeries = new AdapterSeries(this, episodesLists);
        numberSeries.setAdapter(adapterSeries);

        initToolbar();
        // The film's fields are copied before any request starts, because the loaders below read
        // nameId, id and mobiLinkId.
        film = (Film) getIntent().getSerializableExtra(EXTRA_OBJC);
        filmYear = film.getYear();
        mobiLinkId = film.getMobiLinkId();
        nameRus = film.getNameRus();
        nameId = film.getNameId();
        id = film.getId();
        cover = film.getCover();
        // Constants.serial is a static flag shared app-wide. Opening any film overwrites it, and
        // startDownload reads it to decide whether to add the episode key.
        Constants.serial = film.getSerial();
        myApplication = MyApplication.getInstance();
        // For a series, loadSerialInfo fills the season list, which chains into the season load
        // and the first episode's link. A film needs only its info, so both spinners are hidden.
        if (Constants.serial) {
            loadSerialInfo(nameId);
        } else {
            loadFilmInfo(nameId);
            numberSeasons.setVisibility(View.GONE);
            numberSeries.setVisibility(View.GONE);
        }
        // Comments are loaded by numeric id for films and series alike.
        loadTextComments(id);
        // The play icon stays available only when the language is not "en" and Constants.sng is
        // true. In that case the film's own link is requested at once; for a series, an episode's
        // link requested later replaces it.
        if (Constants.language.equals("en")) {
            imageIconVideo.setVisibility(View.GONE);
        } else {
            if (Constants.sng) {
                loadLinkVideo(mobiLinkId);
            } else {
                imageIconVideo.setVisibility(View.GONE);
            }
        }

        AdsBlocks.loadBannerAd(this, relativeLayout, true);
        // Adds the film to the local history store only when history is enabled.
        if (Constants.history) RealmController.with(this).saveHistoryFilms(film);
        imageIconVideo.setOnClickListener(this);
        buttonClearComment.setOnClickListener(this);
        buttonSendComment.setOnClickListener(this);
        adapterComment.setOnItemClickListener(this);
        userId = myApplication.getSavedUserId();
        // The comment input block and the favorite check are used only for a logged-in user with a
        // non-empty saved id; everyone else sees the no-comment text.
        if (myApplication.getIsLogin() && (userId != null) && !userId.equals("")) {
            checkFavoritePost(userId, id);
            textViewNoComment.setVisibility(View.GONE);
            linerBlockComment.setVisibility(View.VISIBLE);
        } else {
            linerBlockComment.setVisibility(View.GONE);
            textViewNoComment.setVisibility(View.VISIBLE);
        }

        // Shows the clear button only while the field has text. beforeTextChanged sees the old
        // text and onTextChanged the new text, and the later call decides. Typing the first
        // letter: the old text "" hides the button, then the new text "a" shows it.
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.toString().length() == 0) {
                    buttonClearComment.setVisibility(View.GONE);
                } else {
                    buttonClearComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0) {
                    buttonClearComment.setVisibility(View.GONE);
                } else {
                    buttonClearComment.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Spinner positions are zero-based and seasons one-based, so position 2 requests season 3.
        // The setSelection call in loadSerialInfo can also fire this. The play icon stays hidden
        // until loadLinkVideo finds a non-empty link for the new episode.
        numberSeasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadSeasonsSeries(position + 1, nameId);
                imageIconVideo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The position indexes episodesLists directly. This matches the spinner's rows because
        // adapterSeries wraps that same list. The episode's link id and key are stored before its
        // link is requested.
        numberSeries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                imageIconVideo.setVisibility(View.INVISIBLE);
                mobiLinkId = episodesLists.get(position).getMobilinkEpisode();
                episodeKey = episodesLists.get(position).getEpisodeKey();
                loadLinkVideo(mobiLinkId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three buttons registered in onCreate by view id; clicks on any other view
        // are ignored.
        switch (v.getId()) {
            case R.id.imageDelTextComment:
                editComment.setText(null);
                buttonClearComment.setVisibility(View.GONE);
                break;
            case R.id.imageSendComment:
                //отправить коммент на сервер
                if (editComment.getText().toString().equals("")) {
                    Snackbar.make(parentView, "Комментарий не может быть пустым", Snackbar.LENGTH_SHORT).show();
                } else if (editComment.getText().toString().length() <= 6) {
                    Snackbar.make(parentView, "Комментарий должен содержать минимум 6 символов", Snackbar.LENGTH_SHORT).show();
                } else {
                    // A null commentId forces a new post even if isUpdateComment was left true.
                    if (commentId == null) {
                        isUpdateComment = false;
                    }
                    if (isUpdateComment) {
                        updateComment(commentId, editComment.getText().toString());
                        commentId = null; // only this send edits; the next one posts a new comment
                    } else {
                        // sendComment reads the field synchronously when it builds the request, so
                        // clearing the field just below does not lose the text.
                        sendComment();
                    }
                    // The keyboard is hidden and the field cleared right away, before the server
                    // replies; the outcome is reported later by a Snackbar.
                    hideKeyboard();
                    editComment.setText(null);
                    Log.d("FilmActivityLog", "commentId = " + commentId + "\nisUpdateComment = " + isUpdateComment);
                }
                break;
            case R.id.thumbnail_video:
                startPlayerActivity();
                break;
        }
    }

    /**
     * Hides the soft keyboard using the focused view's window token; if no view has focus, nothing
     * happens.
     */
    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void startPlayerActivity() {
        switch (Constants.namePlayer) {
            case "web":
                startActivity(new Intent(this, WebViewPlayer.class));
                break;
            case "exo":
                Intent intent = new Intent(this, ExoVideoPlayerActivity.class);
                intent.putExtra("mobiLinkId", mobiLinkId);
                intent.putExtra("nameRus", nameRus);
                startActivity(intent);
                break;
            case "mx":
                if (Tools.isExternalPlayerAvailable(this, "com.mxtech.videoplayer.ad")) {
                    Tools.playMxPlayer(this, false);//запуск mx
                } else if (Tools.isExternalPlayerAvailable(this, "com.mxtech.videoplayer.pro")) {
                    Tools.playMxPlayer(this, true);//запуск mx pro
                } else {
                    Tools.appNotInstalledDownload(this, "MX Player", "com.mxtech.videoplayer.ad");
                }
                break;
            case "vlc":
                if (Tools.isExternalPlayerAvailable(this, "org.videolan.vlc")) {
                    Tools.playMxPlayer(this, false);//запуск vlc
                } else {
                    Tools.appNotInstalledDownload(this, "VLC Player", "org.videolan.vlc");
                }
                break;
            case "other":
                startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(Constants.linkVideoUrl), "video/*"), "Смотреть через ..."));
                break;
        }
        // When the flag is set, an interstitial ad is shown after any branch, including one that
        // launched nothing.
        if (Constants.INTER_CLICK_VIDEO) {
            new AdsBlocks(this).showInter();
        }
    }

    /**
     * Fetches film details by nameId, copies every non-null field into the activity, then renders
     * them. On failure nothing is shown, and display() is never called for that load.
     */
    private void loadFilmInfo(String nameId) {
        final Api api = RestAdapter.createAPI();
        Call<Serial> call = api.getLoadFilmInfo(nameId);
        call.enqueue(new Callback<Serial>() {
            @Override
            public void onResponse(Call<Serial> call, @NonNull Response<Serial> response) {
                Serial bodyResponse = response.body();
                if (response != null && response.isSuccessful()) {
                    filmDescription = bodyResponse.getDescription();
                    // With no actors, the actors header label is hidden and no adapter is
                    // attached.
                    if (bodyResponse.getPersons().getActors() != null) {
                        actors.addAll(bodyResponse.getPersons().getActors());
                        adapterActors = new AdapterActors(FilmActivity.this, actors);
                        recyclerViewActors.setAdapter(adapterActors);
                    } else {
                        textViewActors.setVisibility(View.GONE);
                    }
                    if ((bodyResponse.getRuntime() != null) && (bodyResponse.getRuntime().getConvert() != null)) {
                        runtime = bodyResponse.getRuntime().getConvert();
                    }
                    if (bodyResponse.getRatings().getRating() != null) {
                        rating = bodyResponse.getRatings().getRating();
                    }
                    if (bodyResponse.getRatings().getRatingKinopoisk() != null) {
                        ratingKinopoisk = bodyResponse.getRatings().getRatingKinopoisk();
                    }
                    if (bodyResponse.getRatings().getRatingImdb() != null) {
                        ratingImdb = bodyResponse.getRatings().getRatingImdb();
                    }
                    if (bodyResponse.getCountry() != null) {
                        countries = bodyResponse.getCountry();
                    }
                    if (bodyResponse.getGenres() != null) {
                        genres = bodyResponse.getGenres();
                    }
                    // The backdrop URL is both shown by display() and published in the shared
                    // Constants.image field.
                    if (bodyResponse.getBackdrops() != null) {
                        screen = bodyResponse.getBackdrops().getScreen();
                        Constants.image = screen;
                    }
                    // display() runs only after all fields are assigned, because it reads them to
                    // build the page.
                    display();
                }
            }

            @Override
            public void onFailure(Call<Serial> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow as loadFilmInfo, plus building the season list. After rendering, it loads the last
     * season's episodes.
     */
    private void loadSerialInfo(String nameId) {
        final Api api = RestAdapter.createAPI();
        Call<Serial> call = api.getLoadSerialInfo(nameId);
        call.enqueue(new Callback<Serial>() {
            @Override
            public void onResponse(Call<Serial> call, @NonNull Response<Serial> response) {
                Serial body = response.body();
                if (response.isSuccessful() && response != null) {
                    if (body.getDescription() != null) {
                        filmDescription = body.getDescription();
                    }
                    if (body.getPersons().getActors() != null) {
                        actors.addAll(body.getPersons().getActors());
                        adapterActors = new AdapterActors(FilmActivity.this, actors);
                        recyclerViewActors.setAdapter(adapterActors);
                    } else {
                        textViewActors.setVisibility(View.GONE);
                    }

                    if (body.getRuntime() != null && body.getRuntime().getConvert() != null) {
                        runtime = body.getRuntime().getConvert();
                    }

                    // A count of 3 produces the labels "Сезон 1", "Сезон 2" and "Сезон 3" and
                    // selects index 2, the last season. A count of 0 leaves the spinner empty and
                    // seasonCount at 0.
                    if (body.getSeasonsCount() != 0) {
                        seasonsList.clear();
                        seasonCount = body.getSeasonsCount();
                        for (int i = 1; i <= seasonCount; i++) {
                            seasonsList.add("Сезон " + i);
                        }
                        seasonNumberAdapter.notifyDataSetChanged();
                        numberSeasons.setSelection(seasonsList.size() - 1);
                    }
                    if (body.getRatings().getRating() != null) {
                        rating = body.getRatings().getRating();
                    }
                    if (body.getRatings().getRatingKinopoisk() != null) {
                        ratingKinopoisk = body.getRatings().getRatingKinopoisk();
                    }
                    if (body.getRatings().getRatingImdb() != null) {
                        ratingImdb = body.getRatings().getRatingImdb();
                    }
                    if (body.getCountry() != null) {
                        countries = body.getCountry();
                    }
                    if (body.getGenres() != null) {
                        genres = body.getGenres();
                    }
                    if (body.getBackdrops() != null) {
                        screen = body.getBackdrops().getScreen();
                        Constants.image = screen;
                    }
                    display();
                    // The season spinner's listener also calls loadSeasonsSeries when its
                    // selection changes, so episodes can arrive from either request. Each response
                    // replaces episodesLists as a whole, so the later one wins.
                    loadSeasonsSeries(seasonCount, nameId);
                }
            }

            @Override
            public void onFailure(Call<Serial> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches one season's episodes by series name and season number. The list is replaced only
     * when the response has episodes, and then the first episode is selected and its link loaded.
     */
    private void loadSeasonsSeries(int season, String name) {
        final Api api = RestAdapter.createAPI();
        Call<Seasons> seasonsCall = api.getLoadSeasonInfo(name, season);
        seasonsCall.enqueue(new Callback<Seasons>() {
            @Override
            public void onResponse(Call<Seasons> call, @NonNull Response<Seasons> response) {
                Seasons body = response.body();
                if (response.isSuccessful() && response != null) {
                    if (body.getEpisodes() != null) {
                        // Clearing and refilling keeps the instance shared with adapterSeries.
                        episodesLists.clear();
                        episodesLists.addAll(body.getEpisodes().getEpisodesLists());
                    }
                    if (body.getSeasonNumber() != 0) {
                        seasonNumber = body.getSeasonNumber();
                    }
                    if (body.getImagesHashMap() != null) {
                        episodesImageMap = body.getImagesHashMap();
                    }
                    adapterSeries.notifyDataSetChanged();
                    //загрузка линка первой серии при загрузке
                    if (!episodesLists.isEmpty()) {
                        // The first episode's link is requested here directly rather than through
                        // the spinner listener, so it loads whether or not setSelection fires
                        // onItemSelected.
                        numberSeries.setSelection(0);
                        mobiLinkId = episodesLists.get(0).getMobilinkEpisode();
                        episodeKey = episodesLists.get(0).getEpisodeKey();
                        loadLinkVideo(mobiLinkId);
                    }
                }
            }

            @Override
            public void onFailure(Call<Seasons> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the MP4 links for a film or episode id. It takes the HD or the low-quality link per
     * Constants.qualityVideo and, when that link is non-empty, stores it with the id appended as a
     * query parameter and shows the play icon. A link "a.mp4" with id "42" becomes
     * "a.mp4?mobi_link_id=42".
     */
    private void loadLinkVideo(String mobiLinkId) {
        final Api api = RestAdapter.createAPI();
        Call<Serial> linkCall = api.getLinkMp4(mobiLinkId);
        linkCall.enqueue(new Callback<Serial>() {
            @Override
            public void onResponse(Call<Serial> call, @NonNull Response<Serial> response) {
                if (response.isSuccessful() && response != null) {
                    // If the chosen quality is missing, linkmp4 stays null; Constants.linkVideoUrl
                    // then keeps its previous value and the icon is not shown by this response.
                    linkmp4 = null;
                    if (Constants.qualityVideo) {
                        if (response.body().getLinkMp4Hd() != null) {
                            linkmp4 = response.body().getLinkMp4Hd();
                        }
                    } else {
                        if (response.body().getLinkMp4Lq() != null) {
                            linkmp4 = response.body().getLinkMp4Lq();
                        }
                    }
                    if (linkmp4 != null && !linkmp4.equals("")) {
                        Constants.linkVideoUrl = linkmp4;
                        imageIconVideo.setVisibility(View.VISIBLE);
                        Constants.linkVideoUrl = Constants.linkVideoUrl + "?mobi_link_id=" + mobiLinkId;
                    }
                    // Updated on every successful response, even when no link was found.
                    Constants.mobiLinkId = mobiLinkId;
                }
            }

            @Override
            public void onFailure(Call<Serial> call, Throwable t) {

            }
        });
    }

    /**
     * Renders the fetched fields into the title, the description WebView, the category text and
     * the header image. It is called from the info callbacks, which Retrofit delivers on the main
     * thread on Android.
     */
    private void display() {
        //обработка description
        textViewTitle.setText(Html.fromHtml(nameRus));
        webView.setBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // JavaScript is enabled and caching is off. A hardware layer is used on KitKat and newer,
        // and a software layer below it.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // The font size comes from an integer resource, so it can vary by resource qualifier.
        int fontSize = getResources().getInteger(R.integer.font_size);
        webView.getSettings().setDefaultFontSize(fontSize);

        // Joins the names with ", " before every item but the last: A, B and C become "A, B, C",
        // and a single item gets no separator.
        for (int i = 0; i < countries.size(); i++) {
            String string = "";
            if (i + 1 < countries.size()) {
                string = countries.get(i).getCountry() + ", ";
            } else {
                string = countries.get(i).getCountry();
            }
            country = country + string;
        }
        for (int i = 0; i < genres.size(); i++) {
            String string = "";
            if (i + 1 < genres.size()) {
                string = genres.get(i).getName() + ", ";
            } else {
                string = genres.get(i).getName();
            }
            genre = genre + string;
        }
        String mimeType = "text/html; charset=UTF-8";
        String encoding = "utf-8";
        String text = "<html><head>"
                + "<style>img{max-width:100%;height:auto;} figure{max-width:100%;height:auto;} iframe{width:100%;}</style> <style type=\"text/css\">body{color: #000000;}"
                + "</style></head>"
                + "<body>"
                + "<img src=\"file:///android_res/raw/geo.png\" width=\"20\" height=\"20\"> " + "Страна: "
                + TextUtils.htmlEncode(country)
                + "<br>" + "<img src=\"file:///android_res/raw/year.png\" width=\"20\" height=\"20\"> "
                + "Год: "
                + TextUtils.htmlEncode(String.valueOf(filmYear))
                + "<br>"
                + "<img src=\"file:///android_res/raw/runtime.png\" width=\"20\" height=\"20\"> "
                + "Длительность: "
                + TextUtils.htmlEncode(String.valueOf(runtime))
                + "<br>" + "<img src=\"file:///android_res/raw/rating.png\" width=\"20\" height=\"20\"> "
                + "Рейтинг: " + new DecimalFormat("#0.0").format(rating)
                + "<br>" + "<img src=\"file:///android_res/raw/kinopoisk.png\" width=\"20\" height=\"20\"> "
                + "Рейтинг кинопоиска: " + ratingKinopoisk.toString()
                + "<br>" + "<img src=\"file:///android_res/raw/imdp.png\" width=\"20\" height=\"20\"> "
                + "Рейтинг imdb: " + ratingImdb.toString()
                + "<br>" + "<p align=\"justify\">" + filmDescription + "</p></body></html>";

        // An IllegalStateException from the WebView is caught and reported as an analytics event
        // carrying the package, version code and nameId; the description then stays empty.
        try {
            webView.loadDataWithBaseURL(null, text, mimeType, encoding, null);
        } catch (IllegalStateException e) {
            YandexMetrica.reportEvent("Сработало исключение в webview в приле " + Constants.packageName + "v." + Constants.currentVersionCode + " nameId = " + nameId);
        }
        textViewCat.setText(genre);
        textViewCat.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar));

        // A null backdrop shows the bundled thumbnail. Otherwise Picasso loads the URL, with the
        // thumbnail as both placeholder and error image.
        if (screen != null) {
            Picasso.get().load(screen)
                    .placeholder(R.drawable.ic_thumbnail)
                    .error(R.drawable.ic_thumbnail)
                    .into(imageView);
        } else {
            Picasso.get().load(R.drawable.ic_thumbnail).into(imageView);
        }
    }

    //загрузить количество комментариев
    private void loadCommentsCount(final int id) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<Comments> commentsCall = api.getComments(id);
        commentsCall.enqueue(new Callback<Comments>() {
            @Override
            public void onResponse(Call<Comments> call, @NonNull Response<Comments> response) {
                if (response.isSuccessful()) {
                    if (response != null) {
                        commentsCount = response.body().getCount();
                        textViewCountComment.setText("" + commentsCount);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadTextComments(id);
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onFailure(Call<Comments> call, Throwable t) {

            }
        });
    }

    //комментарии
    private void loadTextComments(final int id) {
        // Shows the progress bar, fetches the film's comments, and after a one-second delay
        // renders them. It appends to commentList, so callers clear the list first.
        progressBar.setVisibility(View.VISIBLE);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<Comments> call = api.getComments(id);
        call.enqueue(new Callback<Comments>() {
            @Override
            public void onResponse(Call<Comments> call, @NonNull Response<Comments> response) {
                final Comments resp = response.body();
                // Nothing is rendered unless the body is non-null and its status is "ok".
                if ((resp != null) && resp.getStatus().equals("ok")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            // The badge uses the server's count field, not the list size. A count
                            // of 5 shows "5" and the read-comments string followed by " (5)". A
                            // non-empty list with a count of 0 shows the no-comment text instead.
                            if (resp.getComments().size() != 0) {
                                commentsCount = resp.getCount();
                                textViewCountComment.setText("" + commentsCount);
                                if (commentsCount > 0) {
                                    commentList.addAll(resp.getComments());
                                    adapterComment.notifyDataSetChanged();
                                    textViewCommentText.setText(getResources().getString(R.string.txt_read) + " (" + commentsCount + ")");
                                } else {
                                    textViewCommentText.setText(R.string.txt_no_comment);
                                }
                            } else {
                                // The list was cleared before the reload: show it empty.
                                adapterComment.notifyDataSetChanged();
                                // With no comments, the badge reads "0", the no-comment text is
                                // shown and the expand arrow is hidden.
                                textViewCountComment.setText("0");
                                textViewCommentText.setText(R.string.txt_no_comment);
                                imageViewArrow.setVisibility(View.GONE);
                            }
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<Comments> call, Throwable t) {
                {
                    textViewCommentText.setText("Произошла ошибка при загрузке комментариев");
                }
            }
        });
    }

    //отправить комментарий
    private void sendComment() {
        //формируем дату
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp is the device's local time, formatted as year-month-day
        // hours:minutes:seconds.
        String date_time = simpleDateFormat.format(new Date());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api apiInterface = retrofit.create(Api.class);
        // Posts the film id, user id, current field text, timestamp and title.
        Call<Value> call = apiInterface.sendComment(
                id,
                userId,
                editComment.getText().toString(),
                date_time,
                nameRus);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, @NonNull Response<Value> response) {
                // A null body becomes "", so only a literal "1" counts as success. The result is
                // handled after a one-second delay.
                String value = response.body() != null ? response.body().getValue() : "";
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (value.equals("1")) {
                            Snackbar.make(parentView, "Комментарий отправлен", Snackbar.LENGTH_SHORT).show();
                            editComment.setText(null);
                            // The list is cleared before reloading because loadTextComments
                            // appends.
                            commentList.clear();
                            loadTextComments(id);
                        } else {
                            Snackbar.make(parentView, "Комментарий не удалось отправить", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parentView, "Ошибка отправки комментария", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    //удалить комментарий
    private void deleteComment(String commentId) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<Value> call = api.deleteComment(commentId);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, @NonNull Response<Value> response) {
                if (response.body() != null && response.body().getValue().equals("1")) {
                    Snackbar.make(parentView, "Ваш комментарий удален", Snackbar.LENGTH_SHORT).show();
                    commentList.clear();
                    loadTextComments(id);
                } else {
                    Snackbar.make(parentView, "Ваш комментарий не удален", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parentView, "Возникла ошибка удаления комментария", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    //отредактировать комментарий
    private void updateComment(String commentId, String commentText) {
        //формируем дату
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_time = simpleDateFormat.format(new Date());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api apiInterface = retrofit.create(Api.class);
        Call<Value> call = apiInterface.updateComment(
                commentId,
                date_time,
                commentText);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, @NonNull Response<Value> response) {
                if (response.body() != null && response.body().getValue().equals("1")) {
                    Snackbar.make(parentView, "Ваш комментарий отредактирован", Snackbar.LENGTH_SHORT).show();
                    commentList.clear();
                    loadTextComments(id);
                } else {
                    Snackbar.make(parentView, "Ваш комментарий не отредактирован", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parentView, "Возникла ошибка редактирования комментария", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(View view, final Comment comment, int position, Context context) {
        // The author of the comment (logged in, with a saved id equal to the comment's user id)
        // gets the edit/delete dialog. Other logged-in users get the reply dialog, and logged-out
        // users get nothing.
        if (myApplication.getIsLogin() && myApplication.getSavedUserId().equals(comment.getUserId())) {
            View mView = LayoutInflater.from(context).inflate(R.layout.custom_dialog_edit, null);
            MaterialRippleLayout btnEdit = mView.findViewById(R.id.menu_edit);
            MaterialRippleLayout btnDelete = mView.findViewById(R.id.menu_delete);
            /*Dialog building*/
            final AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setView(mView)
                    .show();
            btnEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Edit sets the update flag and commentId and fills the field with the old
                    // text, so the next valid send goes to updateComment.
                    isUpdateComment = true;
                    editComment.setFocusableInTouchMode(true);
                    editComment.requestFocus();
                    editComment.setText(comment.getContent());
                    commentId = comment.getCommentId();
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Delete sends the request with the tapped comment's id; the list refreshes
                    // only on a "1" reply.
                    deleteComment(comment.getCommentId());
                }
            });
        } else {
            if (myApplication.getIsLogin()) {
                View mView = LayoutInflater.from(this).inflate(R.layout.custom_dialog_reply, null);
                MaterialRippleLayout btnReply = mView.findViewById(R.id.menu_reply);
                final AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setView(mView)
                        .show();
                btnReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        // Reply clears only the update flag. With it false, the send button posts
                        // a new comment even if commentId is still set. The field is prefilled
                        // with "@Name " and the cursor placed at the end.
                        isUpdateComment = false;
                        editComment.setFocusableInTouchMode(true);
                        editComment.requestFocus();
                        editComment.setText("@" + comment.getName() + " ");
                        editComment.setSelection(editComment.getText().length());
                    }
                });
            }
        }
    }

    //добавить в избранное
    private void addFavoritePost(String userId, String mobiId, String image, String year, String name, int filmsId, String mobiLinkId) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<Value> call = api.addFavorite(userId, mobiId, image, year, name, filmsId, mobiLinkId);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                valueFav = response.body() != null ? response.body().getValue() : "";
                if (valueFav.equals("1")) {
                    favorite = true;
                    Snackbar.make(parentView, getString(R.string.favorite_added), Snackbar.LENGTH_SHORT).show();
                    updateIconFavorite();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parentView, "Ошибка добавления в избранное", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    //удалить из избранного
    private void delFavoritePost(String userId, int filmsId) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<Value> call = api.delFavorite(userId, filmsId);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                valueFav = response.body() != null ? response.body().getValue() : "";
                if (valueFav.equals("1")) {
                    favorite = false;
                    Snackbar.make(parentView, getString(R.string.favorite_removed), Snackbar.LENGTH_SHORT).show();
                    updateIconFavorite();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parentView, "Ошибка удаления из избранного", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    //проверка при загрузке стринцы на наличие такой позиции в избранном у данного пользователя
    private void checkFavoritePost(String userId, int filmsId) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://movie-service.example/admin//")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        Api api = retrofit.create(Api.class);
        Call<Value> call = api.checkFavorite(userId, filmsId);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, Response<Value> response) {
                valueFav = response.body() != null ? response.body().getValue() : "";
                if (valueFav.equals("1")) {
                    favorite = true;
                } else {
                    favorite = false;
                }
                updateIconFavorite();
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                Snackbar.make(parentView, "Ошибка удаления из избранного", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Enables the up button and blanks the toolbar title, because the film title is shown in
     * textViewTitle instead.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_film, menu);
        this.menu = menu;
        menuSave = menu.findItem(R.id.action_save);
        // The save item is hidden under the same condition that hides the play icon in onCreate.
        if (Constants.language.equals("en") || !Constants.sng) {
            menuSave.setVisible(false);
        }
        // Applies any favorite state that arrived before the menu existed.
        updateIconFavorite();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_later:
                // Toggling favorites needs a logged-in user with a non-empty id. The current
                // favorite flag decides between removing and adding, and the flag itself changes
                // only when the server replies "1".
                if (myApplication.getIsLogin() && userId != null && !userId.equals("")) {
                    if (favorite) {
                        delFavoritePost(userId, this.id);
                    } else {
                        addFavoritePost(userId, nameId, cover, filmYear, nameRus, this.id, mobiLinkId);
                    }
                } else {
                    Snackbar.make(parentView, "Для работы с избранным нужно войти в аккаунт", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.action_save:
                // When the shared storage-permission flag is false, a permission dialog is shown
                // instead. onRequestPermissionsResult handles request code 1 by starting the
                // download once access is granted.
                if (Constants.permissionsMemory) {
                    startDownload();
                } else {
                    Tools.showDialogPermission(this);
                }
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Picks one of two drawables for the favorites item according to favorite.
     */
    private void updateIconFavorite() {
        if (menu == null) return; // the check can answer before the menu exists; onCreateOptionsMenu shows it then
        if (favorite) {
            menu.findItem(R.id.action_later).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_fav_2));
        } else {
            menu.findItem(R.id.action_later).setIcon(ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_fav_1));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Downloads whatever Constants.linkVideoUrl currently holds, including its query parameter.
     * The file is named by the title, and for a series the title plus "-" and episodeKey: title
     * "X" with key "K" gives "X-K".
     */
    private void startDownload() {
        if (Constants.serial) {
            DownloadVideo.downloadVideo(this, Constants.linkVideoUrl, nameRus + "-" + episodeKey);
        } else {
            DownloadVideo.downloadVideo(this, Constants.linkVideoUrl, nameRus);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 1 is the storage permission. Granting it sets the shared flag, so later
        // saves skip the dialog, and starts the download.
        if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Constants.permissionsMemory = true;
                startDownload();
            } else {
                Toast.makeText(this, "Доступ закрыт, предоставьте разрешение на запись", Toast.LENGTH_LONG).show();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The download receiver is registered while the activity is in the foreground and
        // unregistered in onPause, so registrations and removals stay paired.
        DownloadVideo.regReceiver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        DownloadVideo.unregReceiver(this);
    }
}
