/*
 * Connects the item_government layout to a Government value. It keeps the layout's name text view
 * and the current Government, and leaves filling that view to the concrete subclass. Callers get
 * an instance from inflate, which creates the views from item_government, or from bind, which
 * wraps a view inflated earlier; both route through the ViewDataBinding helpers with that layout
 * id. setGovernment then supplies the data and getGovernment reads it back.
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
import com.obrinex.drweee.shared.store.api.models.Government;

public abstract class ItemGovernmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  /**
   * Holds the Government last given to setGovernment and is null until one is set. The subclass
   * reads it when it refreshes the name view.
   */
  @Bindable
  protected Government mGovernment;

  protected ItemGovernmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  /**
   * Implementations store the value and schedule a rebind of the name view. Null is allowed, and
   * the view then receives null.
   */
  public abstract void setGovernment(@Nullable Government government);

  @Nullable
  public Government getGovernment() {
    return mGovernment;
  }

  /**
   * Uses the default binding component. When attachToRoot is false, root only supplies layout
   * parameters and the caller adds the returned view itself.
   */
  @NonNull
  public static ItemGovernmentBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemGovernmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemGovernmentBinding>inflateInternal(inflater, R.layout.item_government, root, attachToRoot, component);
  }

  /**
   * Creates the layout with no parent, so nothing is attached until the caller places the root
   * view.
   */
  @NonNull
  public static ItemGovernmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ItemGovernmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemGovernmentBinding>inflateInternal(inflater, R.layout.item_government, null, false, component);
  }

  /**
   * Wraps an existing item_government view instead of inflating one, using the default binding
   * component.
   */
  public static ItemGovernmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ItemGovernmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemGovernmentBinding)bind(component, view, R.layout.item_government);
  }
}
