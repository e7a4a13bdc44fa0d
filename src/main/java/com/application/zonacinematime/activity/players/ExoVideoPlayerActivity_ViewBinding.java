/*
 * Binds the player activity's three view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity's whole window decor view, while the
 * two-argument form searches any root view it is given. Each lookup is required, so a layout
 * missing one of the ids fails during construction instead of leaving a null field.
 */
package com.application.zonacinematime.activity.players;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

public class ExoVideoPlayerActivity_ViewBinding implements Unbinder {
  private ExoVideoPlayerActivity target;

  @UiThread
  public ExoVideoPlayerActivity_ViewBinding(ExoVideoPlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExoVideoPlayerActivity_ViewBinding(ExoVideoPlayerActivity target, View source) {
    this.target = target;

    target.exoPlayerView = Utils.findRequiredViewAsType(source, R.id.exoPlayerView, "field 'exoPlayerView'", SimpleExoPlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressExo, "field 'progressBar'", ProgressBar.class);
    target.cacheStatusImageView = Utils.findRequiredViewAsType(source, R.id.cacheStatusImageView, "field 'cacheStatusImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExoVideoPlayerActivity target = this.target;
    // A binding can be undone only once; a second unbind throws rather than clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exoPlayerView = null;
    target.progressBar = null;
    target.cacheStatusImageView = null;
  }
}
