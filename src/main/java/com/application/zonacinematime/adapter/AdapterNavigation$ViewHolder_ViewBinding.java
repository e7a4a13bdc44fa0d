/*
 * Binds the three views of a navigation row holder by id when the binding is constructed; unbind
 * releases them so the holder no longer refers to that row's views.
 */
package com.application.zonacinematime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class AdapterNavigation$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private AdapterNavigation.ViewHolder target;

  @UiThread
  public AdapterNavigation$ViewHolder_ViewBinding(AdapterNavigation.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout without these ids fails at bind time.
    target.iconNavigation = Utils.findRequiredViewAsType(source, R.id.image_nav_icon, "field 'iconNavigation'", ImageView.class);
    target.textNavigation = Utils.findRequiredViewAsType(source, R.id.text_nav_title, "field 'textNavigation'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout_main_adapter, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNavigation.ViewHolder target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconNavigation = null;
    target.textNavigation = null;
    target.linearLayout = null;
  }
}
