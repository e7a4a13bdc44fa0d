/*
 * Binds a genre row holder's icon, parent layout and name fields to views found by id within the
 * row, and clears all three on unbind. A missing id makes binding fail at once. A second unbind
 * throws because the stored target is already null.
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

public class AdapterJenres$ViewHolder_ViewBinding implements Unbinder {
  private AdapterJenres.ViewHolder target;

  @UiThread
  public AdapterJenres$ViewHolder_ViewBinding(AdapterJenres.ViewHolder target, View source) {
    this.target = target;

    target.iconCategory = Utils.findRequiredViewAsType(source, R.id.category_image, "field 'iconCategory'", ImageView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'linearLayout'", LinearLayout.class);
    target.nameCategory = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameCategory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterJenres.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconCategory = null;
    target.linearLayout = null;
    target.nameCategory = null;
  }
}
