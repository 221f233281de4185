/*
 * Holds the typed binding for the saved-item row layout: six view references passed in through the
 * constructor, a bindable SavedItem variable, and static factories that either inflate the layout
 * or attach to a view that already exists. The overloads that take no component fetch the default
 * one from DataBindingUtil and delegate to the deprecated overloads that take it as Object. Those
 * call inflateInternal or bind with R.layout.item_request_item_saved and cast the result to this
 * type. A subclass must supply setSavedItem and the work of copying the item into the views.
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
import com.obrinex.drweee.shared.store.api.models.SavedItem;

public abstract class ItemRequestItemSavedBinding extends ViewDataBinding {
  @NonNull
  public final ImageView itemImageView;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView pointsTitle;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView quantityHead;

  /**
   * Read by getSavedItem and written through setSavedItem; it stays null until an item is set.
   */
  @Bindable
  protected SavedItem mSavedItem;

  protected ItemRequestItemSavedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView itemImageView, TextView itemName, TextView points, TextView pointsTitle,
      TextView quantity, TextView quantityHead) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImageView = itemImageView;
    this.itemName = itemName;
    this.points = points;
    this.pointsTitle = pointsTitle;
    this.quantity = quantity;
    this.quantityHead = quantityHead;
  }

  /**
   * The implementation stores the item, marks it dirty and schedules a rebind, so callers need no
   * extra step to refresh the views.
   */
  public abstract void setSavedItem(@Nullable SavedItem savedItem);

  @Nullable
  public SavedItem getSavedItem() {
    return mSavedItem;
  }

  @NonNull
  public static ItemRequestItemSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ItemRequestItemSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the new view is not
    // added to it.
    return (ItemRequestItemSavedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_request_item_saved, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRequestItemSavedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static ItemRequestItemSavedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and nothing is attached, so the caller must add the returned root view to
    // a hierarchy itself.
    return (ItemRequestItemSavedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_request_item_saved, null, false, component);
  }

  public static ItemRequestItemSavedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static ItemRequestItemSavedBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from item_request_item_saved instead of inflating a new one,
    // so the view must come from that layout for the cast to fit.
    return (ItemRequestItemSavedBinding)bind(component, view, R.layout.item_request_item_saved);
  }
}
