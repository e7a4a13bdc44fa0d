/*
 * Looks up five views of PravoActivity by id, assigns them to its fields, and clears those fields
 * again in unbind. The one-argument constructor searches the window decor view; the other searches
 * any given root. Missing ids throw, and a second unbind throws because the target was already
 * cleared.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class PravoActivity_ViewBinding implements Unbinder {
  private PravoActivity target;

  @UiThread
  public PravoActivity_ViewBinding(PravoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PravoActivity_ViewBinding(PravoActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.btnFailedRetry = Utils.findRequiredViewAsType(source, R.id.failed_retry, "field 'btnFailedRetry'", Button.class);
    // lyt_failed is fetched with findRequiredView, so it is checked only for presence and stored
    // as a plain View with no type cast.
    target.lyt_failed = Utils.findRequiredView(source, R.id.lyt_failed, "field 'lyt_failed'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PravoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.progressBar = null;
    target.toolbar = null;
    target.btnFailedRetry = null;
    target.lyt_failed = null;
  }
}
