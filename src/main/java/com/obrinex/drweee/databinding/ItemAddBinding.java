/*
 * Holds typed references to the item card's image, name label, divider line, caption text and
 * value text, plus the Item the card displays. The subclass implements setItem, and getItem
 * returns the last value stored. The static inflate and bind methods all target the item_add
 * layout and use DataBindingUtil's default component unless one is passed.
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
import com.obrinex.drweee.shared.store.api.models.Item;

public abstract class ItemAddBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final View line;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView value;

  /**
   * Set only by setItem; it may be null, and then the bound views receive empty defaults.
   */
  @Bindable
  protected Item mItem;

  /**
   * Each view argument is stored in the field of the same name, so the subclass must pass the
   * views in this order.
   */
  protected ItemAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImageView, TextView itemName, View line, TextView text, TextView value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImageView = itemImageView;
    this.itemName = itemName;
    this.line = line;
    this.text = text;
    this.value = value;
  }

  public abstract void setItem(@Nullable Item item);

  @Nullable
  public Item getItem() {
    return mItem;
  }

  @NonNull
  public static ItemAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the inflated view and becomes its parent only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemAddBinding>inflateInternal(inflater, R.layout.item_add, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent given, the inflated view is returned detached.
    return ViewDataBinding.<ItemAddBinding>inflateInternal(inflater, R.layout.item_add, null, false, component);
  }

  public static ItemAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAddBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_add, the layout id given here.
    return (ItemAddBinding)bind(component, view, R.layout.item_add);
  }
}
