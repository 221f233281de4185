/*
 * Puts a Government's name into the text view of a spinner row. Setting the government stores it,
 * marks dirty bit 0x1 and requests a rebind, while invalidateAll marks bit 0x2. executeBindings
 * then takes and clears the dirty flags under the lock, and writes the name whenever either bit is
 * set.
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
import com.obrinex.drweee.shared.store.api.models.Government;

public class ItemGovernmentSpinnerBindingImpl extends ItemGovernmentSpinnerBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ItemGovernmentSpinnerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 2 gathers two views: bindings[0] is the root layout and bindings[1] is the name
    // text view that the super constructor receives.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemGovernmentSpinnerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, ((TextView) bindings[1]));
    this.mboundView0 = ((ConstraintLayout) bindings[0]);
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any pending bits are replaced by 0x2, which still falls inside
      // the 0x3 mask that executeBindings tests.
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
    // 4 is the generated id of the "government" variable
    if (BR.government == variableId) {
      setGovernment((Government) variable);
    }
    else {
      // Any other id returns false, which tells the caller that this layout does not declare that
      // variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGovernment(@Nullable Government Government) {
    this.mGovernment = Government;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.government);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are read and cleared in one locked step, so a setGovernment that lands afterwards
    // sets its bit again and causes another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String governmentName = null;
    Government government = mGovernment;

    if ((dirtyFlags & 0x3L) != 0) {



      // With a null government the name stays null, so the text view is blanked rather than left
      // showing a previous row's name.
      if (government != null) {
        // read government.name
        governmentName = government.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.name, governmentName);
    }
  }
}
