/*
 * Shows a full-screen activity with no title bar, whose WebView loads the video link held in
 * Constants with JavaScript turned on. When the page's player asks for full screen, the
 * WebChromeClient puts the page's custom view into a separate target container and makes that
 * container visible. When the page leaves full screen, the view is removed and the container is
 * hidden. The chrome client also acts as the full-screen listener, so show and hide calls pass
 * through the same object that receives the WebView callbacks.
 */
package com.application.zonacinematime.activity.players;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;

public class WebViewPlayer extends AppCompatActivity {
    WebView webVFilm;
    FrameLayout mContentView;
    FrameLayout mTargetView;
    View mCustomView;
    OnFullScreenToggleListener mFullScreenListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws, so this call
        // has to stay above the layout inflation.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_webviewplayer);
        mContentView = findViewById(R.id.main_content);
        mTargetView = findViewById(R.id.target_view);
        webVFilm = findViewById(R.id.webViewPlayer);
        webVFilm.getSettings().setPluginState(WebSettings.PluginState.ON);
        webVFilm.getSettings().setJavaScriptEnabled(true);
        MyChromeClient chromeClient = new MyChromeClient();
        // The listener field is set before the client is attached, so onShowCustomView never finds
        // it null.
        mFullScreenListener = chromeClient;
        webVFilm.setWebChromeClient(chromeClient);
        webVFilm.loadUrl(Constants.linkVideoUrl);
    }

    private class MyWebViewClient extends WebViewClient {
    }

    private class MyChromeClient extends WebChromeClient implements OnFullScreenToggleListener {
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            mFullScreenListener.onShowFullScreen(view);
            // The view is kept so that onHideCustomView knows which child to detach from the
            // target container.
            mCustomView = view;
        }

        @Override
        public void onHideCustomView() {
            // A hide can arrive with no view stored, and then there is nothing to remove.
            if (mCustomView == null)
                return;

            mFullScreenListener.onHideFullScreen(mCustomView);
            // Clearing the field makes a repeated hide return early.
            mCustomView = null;
        }

        @Override
        public void onShowFullScreen(View view) {
            mTargetView.addView(view);

            mTargetView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideFullScreen(View view) {
            mTargetView.removeView(view);
            mTargetView.setVisibility(View.GONE);
        }
    }

    public interface OnFullScreenToggleListener {
        public void onShowFullScreen(View view);
        public void onHideFullScreen(View view);
    }
}
