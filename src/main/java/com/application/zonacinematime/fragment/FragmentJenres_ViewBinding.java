/*
 * Fills the fragment's three bound view fields by id from the inflated root and sets them back to
 * null in unbind. Utils.findRequiredViewAsType looks each id up in source and casts the view to
 * the given class. The quoted string names the field in the error raised for a missing or mistyped
 * view.
 */
package com.application.zonacinematime.fragment;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class FragmentJenres_ViewBinding implements Unbinder {
  private FragmentJenres target;

  @UiThread
  public FragmentJenres_ViewBinding(FragmentJenres target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_category, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerViewCategory, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressfilms, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentJenres target = this.target;
    // target is nulled right after this check, so unbind clears the fields once and a second call
    // throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
  }
}
