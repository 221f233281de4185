/*
 * Connects the item_focalpoint layout to a FocalPoint value. It holds the layout's single address
 * text view and the current FocalPoint, and leaves putting the address on screen to the concrete
 * subclass. Callers obtain an instance from inflate, which creates new views, or from bind, which
 * wraps a view already inflated from that layout; both route through the ViewDataBinding helpers
 * with the item_focalpoint id. setFocalPoint then supplies the data and getFocalPoint returns it.
 */
package com.obrinex.drweee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrinex.drweee.R;
import com.obrinex.drweee.shared.store.api.models.FocalPoint;

public abstract class ItemFocalpointBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressTV;

  /**
   * Holds the FocalPoint last given to setFocalPoint and is null until one is set. The subclass
   * reads it when it refreshes addressTV.
   */
  @Bindable
  protected FocalPoint mFocalPoint;

  protected ItemFocalpointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTV = addressTV;
  }

  /**
   * Implementations store the value and schedule a rebind of addressTV. Null is allowed, and
   * addressTV then receives null.
   */
  public abstract void setFocalPoint(@Nullable FocalPoint focalPoint);

  @Nullable
  public FocalPoint getFocalPoint() {
    return mFocalPoint;
  }

  /**
   * Uses the default binding component. With attachToRoot true the layout is added to root;
   * otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ItemFocalpointBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemFocalpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemFocalpointBinding>inflateInternal(inflater, R.layout.item_focalpoint, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, using the default binding component.
   */
  @NonNull
  public static ItemFocalpointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemFocalpointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemFocalpointBinding>inflateInternal(inflater, R.layout.item_focalpoint, null, false, component);
  }

  /**
   * Wraps a view already inflated from item_focalpoint instead of creating one, using the default
   * binding component.
   */
  public static ItemFocalpointBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemFocalpointBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemFocalpointBinding)bind(component, view, R.layout.item_focalpoint);
  }
}
