/*
 * Binds an actor row holder's photo and name fields to the row's image and title views, and sets
 * them back to null on unbind. A missing id throws while binding. A second unbind throws because
 * the stored target has already been cleared.
 */
package com.application.zonacinematime.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

public class AdapterActors$ViewHolder_ViewBinding implements Unbinder {
  private AdapterActors.ViewHolder target;

  @UiThread
  public AdapterActors$ViewHolder_ViewBinding(AdapterActors.ViewHolder target, View source) {
    this.target = target;

    target.fotoActor = Utils.findRequiredViewAsType(source, R.id.image, "field 'fotoActor'", ImageView.class);
    target.nameActor = Utils.findRequiredViewAsType(source, R.id.title, "field 'nameActor'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterActors.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fotoActor = null;
    target.nameActor = null;
  }
}
