/*
 * Declares typed references to the views of the pickup details layout, among them the cancel
 * button, the pickup item list, and the text fields for a request's code, date, address, phone,
 * points, value and status. It also holds the Request the layout binds to. The subclass supplies
 * the views and implements setRequest, and getRequest returns whatever setRequest last stored. The
 * static inflate and bind methods all resolve to the fragment_pickup_details layout and use
 * DataBindingUtil's default component unless one is passed.
 */
package com.obrinex.drweee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.drweee.R;
import com.obrinex.drweee.shared.store.api.models.Request;

public abstract class FragmentPickupDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelRequest;

  @NonNull
  public final RecyclerView pickupItemRV;

  @NonNull
  public final TextView requestAddress;

  @NonNull
  public final TextView requestAddressHeader;

  @NonNull
  public final TextView requestCodeHeader;

  @NonNull
  public final TextView requestCodeTV;

  @NonNull
  public final TextView requestDate;

  @NonNull
  public final TextView requestPhone;

  @NonNull
  public final TextView requestPhoneHeader;

  @NonNull
  public final TextView requestPoints;

  @NonNull
  public final TextView requestPointsHeader;

  @NonNull
  public final TextView requestValueHeader;

  @NonNull
  public final TextView statusName;

  @NonNull
  public final View toolBarShadow;

  @NonNull
  public final TextView valueTV;

  @Bindable
  protected Request mRequest;

  /**
   * Each argument is assigned to the field of the same name, so the subclass must pass its mapped
   * slots in exactly this parameter order.
   */
  protected FragmentPickupDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelRequest, RecyclerView pickupItemRV, TextView requestAddress,
      TextView requestAddressHeader, TextView requestCodeHeader, TextView requestCodeTV,
      TextView requestDate, TextView requestPhone, TextView requestPhoneHeader,
      TextView requestPoints, TextView requestPointsHeader, TextView requestValueHeader,
      TextView statusName, View toolBarShadow, TextView valueTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelRequest = cancelRequest;
    this.pickupItemRV = pickupItemRV;
    this.requestAddress = requestAddress;
    this.requestAddressHeader = requestAddressHeader;
    this.requestCodeHeader = requestCodeHeader;
    this.requestCodeTV = requestCodeTV;
    this.requestDate = requestDate;
    this.requestPhone = requestPhone;
    this.requestPhoneHeader = requestPhoneHeader;
    this.requestPoints = requestPoints;
    this.requestPointsHeader = requestPointsHeader;
    this.requestValueHeader = requestValueHeader;
    this.statusName = statusName;
    this.toolBarShadow = toolBarShadow;
    this.valueTV = valueTV;
  }

  /**
   * The implementation stores the request, sets a dirty bit and schedules a rebind; null is
   * accepted and binds null texts and zero numbers.
   */
  public abstract void setRequest(@Nullable Request request);

  @Nullable
  public Request getRequest() {
    return mRequest;
  }

  @NonNull
  public static FragmentPickupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_pickup_details under root and attaches it only when attachToRoot is true.
    return ViewDataBinding.<FragmentPickupDetailsBinding>inflateInternal(inflater, R.layout.fragment_pickup_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPickupDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPickupDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the view comes back detached and is not added anywhere.
    return ViewDataBinding.<FragmentPickupDetailsBinding>inflateInternal(inflater, R.layout.fragment_pickup_details, null, false, component);
  }

  public static FragmentPickupDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPickupDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_pickup_details, the layout id
    // given here.
    return (FragmentPickupDetailsBinding)bind(component, view, R.layout.fragment_pickup_details);
  }
}
