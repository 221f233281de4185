/*
 * Base binding for the splash layout: it keeps the frame container, the guideline and the logo
 * image that a concrete subclass finds in the inflated view, and it stores the
 * SplashActivityViewModel variable.
 */
package com.obrinex.drweee.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.obrinex.drweee.features.splash.SplashActivityViewModel;

/**
 * Binding for R.layout.activity_splash. The progress bar's visibility follows the view model.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final Guideline line;

  @NonNull
  public final ImageView logoIV;

  /**
   * Nothing in this class assigns it, so getViewModel returns null until a subclass sets it.
   */
  @Bindable
  protected SplashActivityViewModel mViewModel;

  /**
   * The views arrive already found and cast by the subclass, and _localFieldCount goes straight to
   * ViewDataBinding.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, Guideline line, ImageView logoIV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.line = line;
    this.logoIV = logoIV;
  }

  public abstract void setViewModel(@Nullable SplashActivityViewModel viewModel);

  @Nullable
  public SplashActivityViewModel getViewModel() {
    return mViewModel;
  }
}
