/*
 * Shows a FocalPoint's address in the item_focalpoint text view. setFocalPoint and invalidateAll
 * mark changes as bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object's lock and, if either is set, reads the address and writes it to
 * addressTV. The constructor maps the layout's two views, clears their tags and invalidates
 * everything, so the first pass always runs.
 */
package com.obrinex.drweee.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrinex.drweee.BR;
import com.obrinex.drweee.shared.store.api.models.FocalPoint;

public class ItemFocalpointBindingImpl extends ItemFocalpointBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Bit 0x1 marks a new FocalPoint and bit 0x2 a full invalidation. Starting at -1 sets every bit,
   * so a binding is pending from construction.
   */
  private long mDirtyFlags = -1L;

  public ItemFocalpointBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 2 is the number of views mapBindings collects: the root ConstraintLayout and the address
    // TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemFocalpointBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Index 1 is the address TextView and index 0 the root. The 0 passed up means no observable
    // fields are watched.
    super(bindingComponent, root, 0, ((TextView) bindings[1]));
    this.addressTV.setTag(null);
    this.mboundView0 = ((ConstraintLayout) bindings[0]);
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags rather than OR-ing them in; bit 0x2 alone passes the 0x3 mask in
      // executeBindings.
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
    // 8 is the generated id of the "focalPoint" variable
    if (BR.focalPoint == variableId) {
      setFocalPoint((FocalPoint) variable);
    }
    else {
      // An unknown id is ignored and reported with false, so the caller knows it was not applied.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFocalPoint(@Nullable FocalPoint FocalPoint) {
    // The field is set before the dirty bit, so the pass that sees bit 0x1 reads this FocalPoint.
    this.mFocalPoint = FocalPoint;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.focalPoint);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed individually, so a change notice never causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and clearing together means a setFocalPoint arriving during the pass sets bit
      // 0x1 again and is handled by a later pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String focalPointAddress = null;
    FocalPoint focalPoint = mFocalPoint;

    // For example, after setFocalPoint the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
    // address is read. A null FocalPoint leaves it null and addressTV receives null.
    if ((dirtyFlags & 0x3L) != 0) {



      if (focalPoint != null) {
        // read focalPoint.address
        focalPointAddress = focalPoint.getAddress();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.addressTV, focalPointAddress);
    }
  }
}
