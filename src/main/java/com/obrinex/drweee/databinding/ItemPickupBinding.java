/*
 * Declares the four text views of a pickup request row and the Request variable.
 * ItemPickupBindingImpl fills them from its mapped views and implements setRequest to store the
 * request and schedule a rebind.
 */
package com.obrinex.drweee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrinex.drweee.shared.store.api.models.Request;

/**
 * Binding for R.layout.item_pickup: one row that shows a Request.
 */
public abstract class ItemPickupBinding extends ViewDataBinding {
  @NonNull
  public final TextView requestCodeTV;

  @NonNull
  public final TextView requestDate;

  @NonNull
  public final TextView statusName;

  @NonNull
  public final TextView requestPoints;

  /**
   * Assigned by ItemPickupBindingImpl.setRequest and read back in its executeBindings; getRequest
   * gives null until then.
   */
  @Bindable
  protected Request mRequest;

  protected ItemPickupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView requestCodeTV, TextView requestDate, TextView statusName, TextView requestPoints) {
    super(_bindingComponent, _root, _localFieldCount);
    this.requestCodeTV = requestCodeTV;
    this.requestDate = requestDate;
    this.statusName = statusName;
    this.requestPoints = requestPoints;
  }

  public abstract void setRequest(@Nullable Request request);

  @Nullable
  public Request getRequest() {
    return mRequest;
  }
}
