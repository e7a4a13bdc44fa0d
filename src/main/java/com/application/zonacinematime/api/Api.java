/*
 * Declares the Retrofit calls the app makes; each returns a Call that the caller runs, for example
 * with enqueue. GET methods send their arguments as query parameters, and @FormUrlEncoded POST
 * methods send them as form fields. Gson parses responses into the callback and model classes. The
 * comments above each group name the base address their callers build Retrofit on.
 */
package com.application.zonacinematime.api;

import com.application.zonacinematime.callback.CatList;
import com.application.zonacinematime.callback.Comments;
import com.application.zonacinematime.callback.SettingsCall;
import com.application.zonacinematime.callback.VideoList;
import com.application.zonacinematime.model.Message;
import com.application.zonacinematime.model.Seasons;
import com.application.zonacinematime.model.Serial;
import com.application.zonacinematime.model.Value;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's calls. Each caller builds Retrofit on the base address of its host.
 */
public interface Api {

    // https://moviebox.example/admin//
    @GET("api_settings.php")
    Call<SettingsCall> getSettingsApp();

    // https://api.example/admin/
    @GET("api_categories.php")
    Call<CatList> getAllCategories();

    // Constants.urlTwo
    @GET("films_genre.php")
    Call<VideoList> getCategoryListFilms(@Query("genre") String genre, @Query("page") int page);

    /**
     * Same query shape as the film genre call: a genre plus a page number.
     */
    @GET("serials_genre.php")
    Call<VideoList> getCategoryListSerial(@Query("genre") String genre, @Query("page") int page);

    // Constants.baseUrlApi (RestAdapter)
    @GET("films.php")
    Call<VideoList> getFilms(@Query("page") int page);

    /**
     * page picks one page; VideoList.countPages reports how many pages exist.
     */
    @GET("serials.php")
    Call<VideoList> getSerials(@Query("page") int page);

    /**
     * Film info and serial info both parse into Serial, keyed by name_id.
     */
    @GET("film_info.php")
    Call<Serial> getLoadFilmInfo(@Query("name_id") String nameId);

    @GET("serial_info.php")
    Call<Serial> getLoadSerialInfo(@Query("name_id") String nameId);

    /**
     * Fetches one season of a title by name_id and season number.
     */
    @GET("season_info.php")
    Call<Seasons> getLoadSeasonInfo(@Query("name_id") String nameId, @Query("season") int season);

    /**
     * Looks a title up by mobi_link_id, the same id favorite_add sends.
     */
    @GET("link.php")
    Call<Serial> getLinkMp4(@Query("mobi_link_id") String mobiLinkId);

    /**
     * Search is not paged: no page parameter is sent.
     */
    @GET("search.php")
    Call<VideoList> search(@Query("q") String query);

    /**
     * Every filter value is sent as a string exactly as given; page works as it does in the list
     * calls.
     */
    @GET("filter.php")
    Call<VideoList> getFilter(@Query("type") String type, @Query("genre") String genre,
                              @Query("year") String year, @Query("page") int page);

    // https://movie-service.example/admin//
    @GET("comments.php")
    Call<Comments> getComments(@Query("film_id") int filmId);

    @FormUrlEncoded
    @POST("comment_send.php")
    Call<Value> sendComment(@Field("film_id") int filmId, @Field("user_id") String userId,
                            @Field("content") String content, @Field("date_time") String dateTime,
                            @Field("name_rus") String nameRus);

    /**
     * Comment ids are sent as strings here, while film ids elsewhere are ints.
     */
    @FormUrlEncoded
    @POST("comment_delete.php")
    Call<Value> deleteComment(@Field("comment_id") String commentId);

    @FormUrlEncoded
    @POST("comment_update.php")
    Call<Value> updateComment(@Field("comment_id") String commentId, @Field("date_time") String dateTime,
                              @Field("content") String content);

    /**
     * Sends the title's display data along with the ids, so the favorites list can be built from
     * the server's copy.
     */
    @FormUrlEncoded
    @POST("favorite_add.php")
    Call<Value> addFavorite(@Field("user_id") String userId, @Field("name_id") String nameId,
                            @Field("cover") String cover, @Field("year") String year,
                            @Field("name_rus") String nameRus, @Field("film_id") int filmId,
                            @Field("mobi_link_id") String mobiLinkId);

    @FormUrlEncoded
    @POST("favorite_del.php")
    Call<Value> delFavorite(@Field("user_id") String userId, @Field("film_id") int filmId);

    /**
     * The answer comes back in a Value, like the write calls.
     */
    @GET("favorite_check.php")
    Call<Value> checkFavorite(@Query("user_id") String userId, @Query("film_id") int filmId);

    @GET("favorites.php")
    Call<VideoList> getFavorites(@Query("user_id") String userId);

    /**
     * The email and password go in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("login.php")
    Call<Value> login(@Field("email") String email, @Field("password") String password);

    /**
     * Parses straight into a list, with no wrapper class around it.
     */
    @GET("messages.php")
    Call<List<Message>> getMessages(@Query("user_id") String userId);

    @FormUrlEncoded
    @POST("message_send.php")
    Call<Value> sendMessage(@Field("user_id") String userId, @Field("message_text") String text,
                            @Field("date_time") String dateTime);
}
