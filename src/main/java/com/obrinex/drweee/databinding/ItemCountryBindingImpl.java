/*
 * Copies a Country's name and flag icon URL into the item_country views. setCountry and
 * invalidateAll record what changed as bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object's lock, reads the Country once and pushes
 * both values to the views. The constructor maps the layout's three views, clears their tags and
 * invalidates everything, so the first binding pass always runs.
 */
package com.obrinex.drweee.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrinex.drweee.BR;
import com.obrinex.drweee.shared.store.api.models.Country;
import com.obrinex.drweee.shared.ui.adapters.ImageViewAdaptersKt;

public class ItemCountryBindingImpl extends ItemCountryBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 marks a new Country and bit 0x2 marks a full invalidation. Starting at -1 sets every
   * bit, so the object counts as dirty before any call.
   */
  private long mDirtyFlags = -1L;

  public ItemCountryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 is the number of views mapBindings collects: the root, the name text view and the flag
    // image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemCountryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 0 is the root, 1 the name TextView and 2 the flag ImageView. The 0 passed up means no
    // observable fields are watched.
    super(bindingComponent, root, 0, ((ImageView) bindings[2]),
    ((TextView) bindings[1]));
    this.flag.setTag(null);
    this.mboundView0 = ((ConstraintLayout) bindings[0]);
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns the bit rather than OR-ing it in, so earlier bits are replaced by the
      // full-invalidation bit; the 0x3 mask in executeBindings accepts either bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2 is the generated id of the "country" variable
    if (BR.country == variableId) {
      setCountry((Country) variable);
    }
    else {
      // An unknown id leaves the binding untouched and returns false, so the caller knows the
      // variable was not applied.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCountry(@Nullable Country Country) {
    // The field is written before the dirty bit is set, so the pass that sees the bit reads the
    // new value.
    this.mCountry = Country;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.country);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed individually, so a field-change notice never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a setCountry that arrives
      // afterwards sets its bit again and is handled by a later pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String javaLangStringCountryName = null;
    java.lang.String CountryFlagIconUrl = null;
    Country country = mCountry;

    // For example, after setCountry the flags are 0x1, and 0x1 & 0x3 is non-zero, so both values
    // are refreshed. With a null Country the two locals stay null and both views receive null.
    if ((dirtyFlags & 0x3L) != 0) {



      if (country != null) {
        // read country.name
        javaLangStringCountryName = country.getName();
        // read country.flagIconUrl
        CountryFlagIconUrl = country.getFlagIconUrl();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ImageViewAdaptersKt.setImgUrl(this.flag, CountryFlagIconUrl);
      TextViewBindingAdapter.setText(this.name, javaLangStringCountryName);
    }
  }
}
