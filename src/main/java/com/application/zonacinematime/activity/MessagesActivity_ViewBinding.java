/*
 * Looks up each view of the messages screen by id and assigns it to the matching MessagesActivity
 * field, then sets all of them to null in unbind. The one-argument constructor searches the
 * activity window's decor view, so the layout must already be set; the two-argument form accepts
 * any root view. A missing id or a wrong view type makes findRequiredViewAsType fail, with the
 * field name in the message.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class MessagesActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Null here means the bindings were already cleared.
     */
    private MessagesActivity target;

    @UiThread
    public MessagesActivity_ViewBinding(MessagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
        this.target = target;

        target.recyclerViewMessages = Utils.findRequiredViewAsType(source, R.id.recyclerViewMessage, "field 'recyclerViewMessages'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout_mesage, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.lyt_parent, "field 'relativeLayout'", RelativeLayout.class);
        target.relativeLayoutAd = Utils.findRequiredViewAsType(source, R.id.relativeLayoutAd, "field 'relativeLayoutAd'", RelativeLayout.class);
        target.linerBlockComment = Utils.findRequiredViewAsType(source, R.id.linerBlockComment, "field 'linerBlockComment'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.textView = Utils.findRequiredViewAsType(source, R.id.textViewNoMessage, "field 'textView'", TextView.class);
        target.editTextMessage = Utils.findRequiredViewAsType(source, R.id.editMessageText, "field 'editTextMessage'", EditText.class);
        target.imageDelTextMessage = Utils.findRequiredViewAsType(source, R.id.imageDelTextMessage, "field 'imageDelTextMessage'", ImageView.class);
        target.imageSendTextMessage = Utils.findRequiredViewAsType(source, R.id.imageSendMessage, "field 'imageSendTextMessage'", ImageView.class);

        // Bound to the framework content root rather than a layout id, and kept as a plain View.
        target.parentView = Utils.findRequiredView(source, android.R.id.content, "field 'parentView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MessagesActivity target = this.target;
        // A second unbind on the same object throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference to the activity is dropped before the fields are cleared, so this object
        // no longer holds the activity.
        this.target = null;

        target.recyclerViewMessages = null;
        target.swipeRefreshLayout = null;
        target.relativeLayout = null;
        target.relativeLayoutAd = null;
        target.linerBlockComment = null;
        target.toolbar = null;
        target.textView = null;
        target.editTextMessage = null;
        target.imageDelTextMessage = null;
        target.imageSendTextMessage = null;
        target.parentView = null;
    }
}
