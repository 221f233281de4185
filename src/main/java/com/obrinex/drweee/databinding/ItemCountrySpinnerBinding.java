/*
 * Connects the item_country_spinner layout to a Country value. It keeps the layout's flag image
 * view, its name text view and the current Country, and leaves refreshing those views to the
 * concrete subclass. Instances come from inflate, which creates the views from
 * item_country_spinner, or from bind, which adopts a view inflated earlier; both route through the
 * ViewDataBinding helpers with that layout id. Data then flows in through setCountry and can be
 * read back with getCountry.
 */
package com.obrinex.drweee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrinex.drweee.R;
import com.obrinex.drweee.shared.store.api.models.Country;

public abstract class ItemCountrySpinnerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView flag;

  @NonNull
  public final TextView name;

  /**
   * Holds the Country last passed to setCountry and is null until then. The subclass reads it
   * during each binding pass to fill the flag and name views.
   */
  @Bindable
  protected Country mCountry;

  protected ItemCountrySpinnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView flag, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flag = flag;
    this.name = name;
  }

  /**
   * Implementations store the value and schedule a rebind. Null is allowed, and both views are
   * then given null.
   */
  public abstract void setCountry(@Nullable Country country);

  @Nullable
  public Country getCountry() {
    return mCountry;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static ItemCountrySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ItemCountrySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCountrySpinnerBinding>inflateInternal(inflater, R.layout.item_country_spinner, root, attachToRoot, component);
  }

  /**
   * Creates the layout with no parent, so the root view is not attached anywhere until the caller
   * adds it.
   */
  @NonNull
  public static ItemCountrySpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemCountrySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCountrySpinnerBinding>inflateInternal(inflater, R.layout.item_country_spinner, null, false, component);
  }

  /**
   * Adopts an existing item_country_spinner view instead of inflating a new one, using the default
   * binding component.
   */
  public static ItemCountrySpinnerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemCountrySpinnerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCountrySpinnerBinding)bind(component, view, R.layout.item_country_spinner);
  }
}
