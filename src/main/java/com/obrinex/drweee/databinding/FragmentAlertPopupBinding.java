/*
 * Exposes the alert popup layout's message text, icon, circular progress bar and inner constraint
 * layout as typed fields, and offers static ways to obtain an instance. Every inflate overload
 * ends in inflateInternal with the fragment_alert_popup layout id. Every bind overload wraps a
 * view that is already inflated. The forms without a component argument pass DataBindingUtil's
 * default component.
 */
package com.obrinex.drweee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrinex.drweee.R;

public abstract class FragmentAlertPopupBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageTV;

  @NonNull
  public final ImageView popupIcon;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final ConstraintLayout toastLayout;

  /**
   * The subclass has already located the views; _localFieldCount is handed to ViewDataBinding
   * unchanged.
   */
  protected FragmentAlertPopupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView messageTV, ImageView popupIcon, ProgressBar progressCircular,
      ConstraintLayout toastLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageTV = messageTV;
    this.popupIcon = popupIcon;
    this.progressCircular = progressCircular;
    this.toastLayout = toastLayout;
  }

  @NonNull
  public static FragmentAlertPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlertPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
    // layout parameters for the new view.
    return ViewDataBinding.<FragmentAlertPopupBinding>inflateInternal(inflater, R.layout.fragment_alert_popup, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlertPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentAlertPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the result is detached and its root gets no parent layout
    // parameters.
    return ViewDataBinding.<FragmentAlertPopupBinding>inflateInternal(inflater, R.layout.fragment_alert_popup, null, false, component);
  }

  public static FragmentAlertPopupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlertPopupBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from fragment_alert_popup, the layout id passed here.
    return (FragmentAlertPopupBinding)bind(component, view, R.layout.fragment_alert_popup);
  }
}
