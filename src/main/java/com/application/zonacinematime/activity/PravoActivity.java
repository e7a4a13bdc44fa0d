package com.application.zonacinematime.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;

public class PravoActivity extends AppCompatActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate; every bound field is null before that call.
     */
    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.failed_retry)
    Button btnFailedRetry;
    /**
     * Failure layout; in this class loadData only ever hides it.
     */
    @BindView(R.id.lyt_failed)
    View lyt_failed;


    private TextView pravoText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pravo);
        // Must follow setContentView, because binding looks the annotated ids up in the inflated
        // layout; setupToolbar and loadData would otherwise use null fields.
        ButterKnife.bind(this);

        setupToolbar();
        displayData();

    }


    public void setupToolbar() {
        // Registering the toolbar first is what lets getSupportActionBar return an action bar
        // backed by it.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the up arrow; its taps reach onOptionsItemSelected with the id
            // android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setTitle("Правообладателям");

        }
    }


    public void displayData() {

        // The no-argument Handler uses the looper of the calling thread, here the main thread from
        // onCreate, so loadData runs on the UI thread, where WebView calls belong.
        Handler handler = new Handler();
        // loadData runs 1000 ms after onCreate, and until then the progress bar stays as the
        // layout sets it.
        handler.postDelayed(new Runnable() {
            public void run() {
                loadData();
            }
        }, 1000);

    }


    public void loadData() {

        // The last line appends Constants.email twice, once as the mailto target and once as the
        // visible link text.
        String htmlsource = "<p align=\"justify\">Данное приложение действует в соответствии с законодательством Российской Федерации о защите информации и авторских прав.</p>\n" +
                "        <p>Весь размещенный в приложении контент представляет собой материал, находящийся в свободном доступе для просмотра в сети Интернет.</p>\n" +
                "        <p>Администрация приложения также не осуществляет деятельность, связанную с публикацией нелицензионного контента, незаконно украденного и находящегося под защитой правообладателей. Автоматизированная система публикует только находящийся в свободном доступе материал из открытых источников.</p>\n" +
                "        <p>Администрация приложения всегда открыта для сотрудничества с правообладателями. Если Ваши исключительные права на объекты авторской собственности нарушаются каким-либо образом с использованием данного приложения (размещение информации, защищенной авторским правом), администрация готова оказать Вам содействие и удалить с сайта соответствующие материалы.</p>\n" +
                "        <p>При возникновении спорных ситуаций мы просим Вас прислать нам письмо в электронном виде, где необходимо указать следующее:<br>\n\n" +
                "    1. Документальное подтверждение Ваших прав на материал, защищённый авторским правом: отсканированный документ с печатью, либо email с официального почтового домена компании правообладателя, либо иная информация, позволяющая однозначно идентифицировать Вас как правообладателя данного материала.</br>\n" +
                "    2. Название фильмов, опубликованные с нарушением авторских прав.</p>\n\n" +
                "  <p>При получении письма, содержащего данное подтверждение, в течение 48 часов мы удалим из приложения защищенный авторским правом контент.</p>\n" +
                "По вопросам просим Вас обращаться на почту <a href=\"mailto:" + Constants.email + "\">" + Constants.email + "</a>";

        webView.setBackgroundColor(Color.WHITE);
        webView.setFocusableInTouchMode(false);
        webView.setFocusable(false);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // API 19 and later draw the WebView on a hardware layer, older versions on a software
        // layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        WebSettings webSettings = webView.getSettings();
        int myFontSize = getResources().getInteger(R.integer.font_size); // sets webview font size
        // The integer resource can vary with resource qualifiers; the page uses it as its default
        // font size.
        webSettings.setDefaultFontSize(myFontSize);

        String mime = "text/html; charset=UTF-8";
        String encoding = "utf-8";
        // The charset in the MIME type tells the WebView to read the Cyrillic text as UTF-8.
        webView.loadData(htmlsource, mime, encoding);

        // Hidden only after the page is handed to the WebView, so the spinner covers the
        // one-second delay.
        progressBar.setVisibility(View.GONE);
        lyt_failed.setVisibility(View.GONE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like the back key, which normally finishes this activity; every other
        // item goes to the superclass, whose result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
