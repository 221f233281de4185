/*
 * Binds a SavedItem to a card row: the item's image URL, name, count and points go to the image
 * view and three text views through the app's adapter functions. setSavedItem and invalidateAll
 * only set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those
 * bits and, if either is set, pushes all four values at once.
 */
package com.obrinex.drweee.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.obrinex.drweee.BR;
import com.obrinex.drweee.shared.store.api.models.SavedItem;
import com.obrinex.drweee.shared.ui.adapters.CountAdapterKt;
import com.obrinex.drweee.shared.ui.adapters.ImageViewAdaptersKt;
import com.obrinex.drweee.shared.ui.adapters.PointsAdapterKt;

public class ItemMyItemBindingImpl extends ItemMyItemBinding {

    @NonNull
    private final CardView mboundView0;

    public ItemMyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views: index 0 is the root CardView, and 1 to 4 are the image,
        // name, quantity and points views, passed to the parent in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemMyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.itemImageView.setTag(null);
        this.itemName.setTag(null);
        this.quantity.setTag(null);
        this.points.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first executeBindings fills every
        // view even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.savedItem (5) is accepted, and a value of another type under that id fails the
        // SavedItem cast.
        if (BR.savedItem == variableId) {
            setSavedItem((SavedItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setSavedItem(@Nullable SavedItem SavedItem) {
        // There is no equality check, so setting the same item again still marks 0x1 and schedules
        // a rebind.
        this.mSavedItem = SavedItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.savedItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemImageUrl = null;
        String itemName = null;
        int count = 0;
        double points = 0.0;

        // Example: after setSavedItem on clean flags, dirtyFlags is 0x1 and 0x1 & 0x3 is 1, so all
        // four views update; after invalidateAll it is 0x2, and they update as well. With a null
        // item the views get a null URL and name, a count of 0 and points of 0.0.
        if ((dirtyFlags & 0x3L) != 0) {
                    SavedItem savedItem = mSavedItem;
                    if (savedItem != null) {
                        itemImageUrl = savedItem.getItemInfo().getImageUrl();
                        itemName = savedItem.getItemInfo().getName();
                        count = savedItem.getCount();
                        points = savedItem.getPoints();
                    }
            ImageViewAdaptersKt.setImgUrl(this.itemImageView, itemImageUrl);
            TextViewBindingAdapter.setText(this.itemName, itemName);
            CountAdapterKt.setCount(this.quantity, count);
            PointsAdapterKt.setPoints(this.points, points);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): savedItem
        flag 1 (0x2L): null
    flag mapping end*/
}
