/*
 * Connects FilmActivity's view fields to views in its layout and releases them again. The
 * constructor looks up each view by resource id under a root view, checks its type, and assigns it
 * to the matching field on the target. unbind reverses this by setting every field back to null.
 * It can run only once per binding.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;
import com.google.android.material.appbar.AppBarLayout;

public class FilmActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which marks the binding as
   * cleared.
   */
  private FilmActivity target;

  @UiThread
  public FilmActivity_ViewBinding(FilmActivity target) {
    // This uses the window's decor view as the search root, so the activity's content view must
    // already be set before this constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilmActivity_ViewBinding(FilmActivity target, View source) {
    this.target = target;

    // This binds the framework content frame, android.R.id.content, instead of a layout id, giving
    // the activity the root of its own content.
    target.parentView = Utils.findRequiredView(source, android.R.id.content, "field 'parentView'");
    // findRequiredViewAsType throws IllegalStateException when the id is missing or the view has
    // another type. The quoted field name appears in that error message.
    target.webView = Utils.findRequiredViewAsType(source, R.id.films_description, "field 'webView'", WebView.class);
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'textViewTitle'", TextView.class);
    target.textViewCat = Utils.findRequiredViewAsType(source, R.id.category, "field 'textViewCat'", TextView.class);
    target.textViewCountComment = Utils.findRequiredViewAsType(source, R.id.txt_comment_count, "field 'textViewCountComment'", TextView.class);
    target.textViewCommentText = Utils.findRequiredViewAsType(source, R.id.txt_comment_text, "field 'textViewCommentText'", TextView.class);
    target.textViewActors = Utils.findRequiredViewAsType(source, R.id.textActors, "field 'textViewActors'", TextView.class);
    target.buttonComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'buttonComment'", ImageView.class);
    target.imageIconVideo = Utils.findRequiredViewAsType(source, R.id.thumbnail_video, "field 'imageIconVideo'", ImageView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageA, "field 'imageView'", ImageView.class);
    // These two spinners are bound to separate ids. The season and series pickers must both exist
    // in the layout, or binding fails here.
    target.numberSeasons = Utils.findRequiredViewAsType(source, R.id.spinnerNumberSeason, "field 'numberSeasons'", Spinner.class);
    target.numberSeries = Utils.findRequiredViewAsType(source, R.id.spinnerNumberSeries, "field 'numberSeries'", Spinner.class);
    target.recyclerViewActors = Utils.findRequiredViewAsType(source, R.id.recyclerViewActors, "field 'recyclerViewActors'", RecyclerView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAd, "field 'relativeLayout'", RelativeLayout.class);
    target.imageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageViewArrow, "field 'imageViewArrow'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressComments, "field 'progressBar'", ProgressBar.class);
    target.recyclerViewComments = Utils.findRequiredViewAsType(source, R.id.recyclerViewComments, "field 'recyclerViewComments'", RecyclerView.class);
    target.linerBlockComment = Utils.findRequiredViewAsType(source, R.id.linerBlockComment, "field 'linerBlockComment'", LinearLayout.class);
    target.editComment = Utils.findRequiredViewAsType(source, R.id.edCommentMessage, "field 'editComment'", EditText.class);
    target.buttonSendComment = Utils.findRequiredViewAsType(source, R.id.imageSendComment, "field 'buttonSendComment'", ImageView.class);
    target.buttonClearComment = Utils.findRequiredViewAsType(source, R.id.imageDelTextComment, "field 'buttonClearComment'", ImageView.class);
    target.textViewNoComment = Utils.findRequiredViewAsType(source, R.id.textViewNoComment, "field 'textViewNoComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilmActivity target = this.target;
    // A second call fails here, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    // Clearing each view field lets the views be freed with the activity. Code that runs after
    // unbind must not touch these fields.
    target.parentView = null;
    target.webView = null;
    target.textViewTitle = null;
    target.textViewCat = null;
    target.textViewCountComment = null;
    target.textViewCommentText = null;
    target.textViewActors = null;
    target.buttonComment = null;
    target.imageIconVideo = null;
    target.imageView = null;
    target.numberSeasons = null;
    target.numberSeries = null;
    target.recyclerViewActors = null;
    target.appBarLayout = null;
    target.toolbar = null;
    target.relativeLayout = null;
    target.imageViewArrow = null;
    target.progressBar = null;
    target.recyclerViewComments = null;
    target.linerBlockComment = null;
    target.editComment = null;
    target.buttonSendComment = null;
    target.buttonClearComment = null;
    target.textViewNoComment = null;
  }
}
