/*
 * Shows a remote page inside the app. The layout's WebView gets a default WebViewClient, so links
 * load in the same view and not in a browser. JavaScript is switched on, and the page is loaded
 * once when the view is built.
 */
package com.application.zonacinematime.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.application.zonacinematime.R;
import com.application.zonacinematime.constants.Constants;

/**
 * "Интересное": the page at Constants.bonusUrl from the settings.
 */
public class FragmentAppsPlus extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apps_plus, container, false);
        WebView webView = view.findViewById(R.id.webViewApps);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // Constants.bonusUrl is read each time the view is created, so a new value shows the next
        // time this screen is built.
        webView.loadUrl(Constants.bonusUrl);
        return view;
    }
}
