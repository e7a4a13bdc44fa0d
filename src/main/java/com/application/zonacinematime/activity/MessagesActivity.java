/*
 * Shows the message thread for the saved user id and, for a logged-in user, lets them send a new
 * message. ButterKnife binds the views in onCreate, after setContentView and before any view is
 * used. loadMessages fetches the whole thread and replaces messageList, which AdapterMessages
 * displays; it runs at start, on pull-to-refresh and after a successful send. sendMessage posts
 * the text with a local timestamp and reloads the thread only when the reply's value is "1". Both
 * requests use the one Retrofit client built with the activity.
 */
package com.application.zonacinematime.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.adapter.AdapterMessages;
import com.application.zonacinematime.api.Api;
import com.application.zonacinematime.model.Message;
import com.application.zonacinematime.model.Value;
import com.application.zonacinematime.tools.AdsBlocks;
import com.google.android.material.snackbar.Snackbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The user's conversation with the admin; a logged-in user can send a message.
 */
public class MessagesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Taken when the activity object is built; this depends on MyApplication.onCreate having
     * already stored the instance, which Android does before creating any activity.
     */
    private MyApplication myApplication = MyApplication.getInstance();

    @BindView(R.id.recyclerViewMessage)
    RecyclerView recyclerViewMessages;
    @BindView(R.id.swipe_refresh_layout_mesage)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.lyt_parent)
    RelativeLayout relativeLayout;
    @BindView(R.id.relativeLayoutAd)
    RelativeLayout relativeLayoutAd;
    @BindView(R.id.linerBlockComment)
    LinearLayout linerBlockComment;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.textViewNoMessage)
    TextView textView;
    @BindView(R.id.editMessageText)
    EditText editTextMessage;
    @BindView(R.id.imageDelTextMessage)
    ImageView imageDelTextMessage;
    @BindView(R.id.imageSendMessage)
    ImageView imageSendTextMessage;
    /**
     * Bound to the window's content view so every Snackbar has a root to attach to.
     */
    @BindView(android.R.id.content)
    View parentView;

    private AdapterMessages adapterMessages;
    /**
     * The same list object is given to AdapterMessages; loadMessages changes it in place and then
     * notifies the adapter, so this reference must not be replaced.
     */
    private List<Message> messageList = new ArrayList<>();

    private Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://movie-service.example/admin//")
            .addConverterFactory(GsonConverterFactory.create())
            .build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);
        // Must follow setContentView because binding looks the ids up in the inflated layout;
        // every @BindView field is null before this line.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Сообщения");
        }

        recyclerViewMessages.setLayoutManager(new LinearLayoutManager(this));
        adapterMessages = new AdapterMessages(this, messageList);
        recyclerViewMessages.setAdapter(adapterMessages);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMessages();
            }
        });

        // Писать может только вошедший пользователь
        if (myApplication.getIsLogin()) {
            imageDelTextMessage.setOnClickListener(this);
            imageSendTextMessage.setOnClickListener(this);
        } else {
            linerBlockComment.setVisibility(View.GONE);
        }

        // The spinner is turned on by hand because the refresh listener fires only for user
        // swipes; both callbacks of loadMessages turn it off again.
        swipeRefreshLayout.setRefreshing(true);
        loadMessages();

        // Реклама
        AdsBlocks.loadBannerAd(this, relativeLayoutAd, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageDelTextMessage:
                editTextMessage.setText(null);
                break;
            case R.id.imageSendMessage:
                // Whitespace-only text is rejected, but the untrimmed text is what gets sent.
                if (editTextMessage.getText().toString().trim().equals("")) {
                    Snackbar.make(parentView, "Сообщение не может быть пустым", Snackbar.LENGTH_SHORT).show();
                } else {
                    sendMessage(editTextMessage.getText().toString());
                }
                break;
        }
    }

    private void loadMessages() {
        Api apiInterface = retrofit.create(Api.class);
        // getSavedUserId gives an empty string when no id was saved, and that empty id is what
        // gets sent.
        Call<List<Message>> call = apiInterface.getMessages(myApplication.getSavedUserId());
        call.enqueue(new Callback<List<Message>>() {
            @Override
            public void onResponse(Call<List<Message>> call, @NonNull Response<List<Message>> response) {
                swipeRefreshLayout.setRefreshing(false);
                // Clearing before adding replaces the thread, so repeated refreshes never
                // duplicate messages.
                messageList.clear();
                messageList.addAll(response.body());
                adapterMessages.notifyDataSetChanged();
                // The "no messages" text is visible only when the returned list is empty.
                textView.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<Message>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                Snackbar.make(parentView, getString(R.string.msg_no_network), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    private void sendMessage(String text) {
        //формируем дату
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The timestamp is the device's local time in year-month-day hour:minute:second form with
        // a 24-hour clock.
        String date_time = simpleDateFormat.format(new Date());
        Api apiInterface = retrofit.create(Api.class);
        Call<Value> call = apiInterface.sendMessage(myApplication.getSavedUserId(), text, date_time);
        call.enqueue(new Callback<Value>() {
            @Override
            public void onResponse(Call<Value> call, @NonNull Response<Value> response) {
                // Only the exact string "1" counts as success; any other value leaves the typed
                // text in place so the user can try again.
                if (response.body().getValue().equals("1")) {
                    Snackbar.make(parentView, "Сообщение отправлено", Snackbar.LENGTH_SHORT).show();
                    editTextMessage.setText(null);
                    // After a successful send the whole thread is fetched again so the list
                    // matches what the server returns.
                    loadMessages();
                } else {
                    Snackbar.make(parentView, "Сообщение не удалось отправить", Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Value> call, Throwable t) {
                // Retrofit routes network errors and replies that cannot be parsed here, so the
                // typed text is kept.
                Snackbar.make(parentView, "Ошибка отправки сообщения", Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
