/*
 * Declares the four views of a saved-item row and the SavedItem variable. ItemMyItemBindingImpl
 * supplies the views from its mapping and implements setSavedItem to store the item and schedule a
 * rebind.
 */
package com.obrinex.drweee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrinex.drweee.shared.store.api.models.SavedItem;

/**
 * Binding for R.layout.item_my_item: one row that shows a SavedItem.
 */
public abstract class ItemMyItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView points;

  /**
   * Written by ItemMyItemBindingImpl.setSavedItem and read there in executeBindings; getSavedItem
   * returns null before any item is set.
   */
  @Bindable
  protected SavedItem mSavedItem;

  protected ItemMyItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImageView, TextView itemName, TextView quantity, TextView points) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImageView = itemImageView;
    this.itemName = itemName;
    this.quantity = quantity;
    this.points = points;
  }

  public abstract void setSavedItem(@Nullable SavedItem savedItem);

  @Nullable
  public SavedItem getSavedItem() {
    return mSavedItem;
  }
}
