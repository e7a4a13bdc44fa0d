/*
 * Binds the views of SettingsVideo: the constructors look up each view by id in a source view and
 * assign it to the matching activity field, and unbind clears those fields again. The one-argument
 * constructor searches the window's decor view, so it must run after setContentView has inflated
 * the layout.
 */
package com.application.zonacinematime.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.application.zonacinematime.R;

/**
 * Holds the activity between binding and unbinding; a null target marks the bindings as already
 * cleared.
 */
public class SettingsVideo_ViewBinding implements Unbinder {
  private SettingsVideo target;

  @UiThread
  public SettingsVideo_ViewBinding(SettingsVideo target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsVideo_ViewBinding(SettingsVideo target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so the layout must keep all fifteen ids with these view classes.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.switchQuality = Utils.findRequiredViewAsType(source, R.id.switchQuality, "field 'switchQuality'", SwitchCompat.class);
    target.switchFilms = Utils.findRequiredViewAsType(source, R.id.switchFilms, "field 'switchFilms'", SwitchCompat.class);
    target.switchCache = Utils.findRequiredViewAsType(source, R.id.switchCache, "field 'switchCache'", SwitchCompat.class);
    target.switchHistory = Utils.findRequiredViewAsType(source, R.id.switchHistory, "field 'switchHistory'", SwitchCompat.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup1, "field 'radioGroup'", RadioGroup.class);
    target.radioButtonExo = Utils.findRequiredViewAsType(source, R.id.radioButton1, "field 'radioButtonExo'", RadioButton.class);
    target.radioButtonMx = Utils.findRequiredViewAsType(source, R.id.radioButton2, "field 'radioButtonMx'", RadioButton.class);
    target.radioButtonVlc = Utils.findRequiredViewAsType(source, R.id.radioButton3, "field 'radioButtonVlc'", RadioButton.class);
    target.radioButtonWeb = Utils.findRequiredViewAsType(source, R.id.radioButton4, "field 'radioButtonWeb'", RadioButton.class);
    target.radioButtonOther = Utils.findRequiredViewAsType(source, R.id.radioButton5, "field 'radioButtonOther'", RadioButton.class);
    target.buttonCleanCache = Utils.findRequiredViewAsType(source, R.id.cleanCache, "field 'buttonCleanCache'", Button.class);
    target.buttonCleanHistory = Utils.findRequiredViewAsType(source, R.id.cleanHistory, "field 'buttonCleanHistory'", Button.class);
    target.imageInfoQuality = Utils.findRequiredViewAsType(source, R.id.imageInfoQuality, "field 'imageInfoQuality'", ImageView.class);
    target.imageInfoSearch = Utils.findRequiredViewAsType(source, R.id.imageInfoSearch, "field 'imageInfoSearch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsVideo target = this.target;
    // A second call to unbind throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field that the constructor assigned, so after unbinding the activity holds no
    // reference to these views.
    target.toolbar = null;
    target.switchQuality = null;
    target.switchFilms = null;
    target.switchCache = null;
    target.switchHistory = null;
    target.radioGroup = null;
    target.radioButtonExo = null;
    target.radioButtonMx = null;
    target.radioButtonVlc = null;
    target.radioButtonWeb = null;
    target.radioButtonOther = null;
    target.buttonCleanCache = null;
    target.buttonCleanHistory = null;
    target.imageInfoQuality = null;
    target.imageInfoSearch = null;
  }
}
