/*
 * Connects the view fields of ProfileUserActivity to the views of its layout and later clears
 * them. The constructors look up each view by id under a root view and assign it to the matching
 * field. unbind drops these references and can be called only once.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class ProfileUserActivity_ViewBinding implements Unbinder {
  private ProfileUserActivity target;

  @UiThread
  public ProfileUserActivity_ViewBinding(ProfileUserActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileUserActivity_ViewBinding(ProfileUserActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or the view has another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'imageProfile'", ImageView.class);
    target.imageChangeProfile = Utils.findRequiredViewAsType(source, R.id.change_image, "field 'imageChangeProfile'", ImageView.class);
    target.lyt_profile = Utils.findRequiredViewAsType(source, R.id.lyt_profile, "field 'lyt_profile'", RelativeLayout.class);
    target.textEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'textEmail'", EditText.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.edt_user, "field 'textName'", EditText.class);
    target.textPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'textPassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileUserActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the activity object stays alive.
    target.toolbar = null;
    target.imageProfile = null;
    target.imageChangeProfile = null;
    target.lyt_profile = null;
    target.textEmail = null;
    target.textName = null;
    target.textPassword = null;
  }
}
