/*
 * Ties a message row holder's parent layout, avatar, user name, date and text fields to views in
 * the row by id, and sets them back to null on unbind. Every lookup is required, so a row without
 * one of these ids fails as the holder is made. A second unbind throws because the target field is
 * already null.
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

public class AdapterMessages$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMessages.ViewHolder target;

  @UiThread
  public AdapterMessages$ViewHolder_ViewBinding(AdapterMessages.ViewHolder target, View source) {
    this.target = target;

    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'linearLayout'", LinearLayout.class);
    target.imageUser = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'imageUser'", ImageView.class);
    target.nameUser = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameUser'", TextView.class);
    target.dateMessage = Utils.findRequiredViewAsType(source, R.id.comment_date, "field 'dateMessage'", TextView.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.edt_comment_message, "field 'textMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMessages.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.imageUser = null;
    target.nameUser = null;
    target.dateMessage = null;
    target.textMessage = null;
  }
}
