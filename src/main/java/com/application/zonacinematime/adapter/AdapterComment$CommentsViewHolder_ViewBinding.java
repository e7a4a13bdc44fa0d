/*
 * Connects a comment row holder to its avatar, user name, date, message text and parent layout
 * views by id, and sets those five fields to null on unbind. Every lookup is required, so a row
 * layout missing any of the ids fails when the holder is built. The stored target also works as a
 * guard: once unbind nulls it, another unbind throws.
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

public class AdapterComment$CommentsViewHolder_ViewBinding implements Unbinder {
  private AdapterComment.CommentsViewHolder target;

  @UiThread
  public AdapterComment$CommentsViewHolder_ViewBinding(AdapterComment.CommentsViewHolder target,
      View source) {
    this.target = target;

    target.iconUser = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'iconUser'", ImageView.class);
    target.nameUser = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'nameUser'", TextView.class);
    target.comment_date = Utils.findRequiredViewAsType(source, R.id.comment_date, "field 'comment_date'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.edt_comment_message, "field 'content'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterComment.CommentsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconUser = null;
    target.nameUser = null;
    target.comment_date = null;
    target.content = null;
    target.linearLayout = null;
  }
}
