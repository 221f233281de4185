/*
 * Fills the saved-item row from a SavedItem. Setting the item or calling invalidateAll sets bits
 * in mDirtyFlags under the object's lock and requests a rebind. executeBindings later takes the
 * flags and clears them, reads the count, the points and the nested item's image URL and name, and
 * passes these through adapter functions into the four bound views. A null item or a null itemInfo
 * leaves the defaults 0, 0.0 and null, and those are bound.
 */
package com.obrinex.drweee.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.obrinex.drweee.BR;
import com.obrinex.drweee.R;

public class ItemRequestItemSavedBindingImpl extends ItemRequestItemSavedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two label views are found by id and placed in slots 5 and 6 of the bindings array,
        // which the constructor's casts rely on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.quantityHead, 5);
        sViewsWithIds.put(R.id.pointsTitle, 6);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView rootCardView;

    public ItemRequestItemSavedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 7 views: slot 0 is the root card, then image, name, quantity,
        // points, quantityHead and pointsTitle, in the order the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemRequestItemSavedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.itemImageView.setTag(null);
        this.itemName.setTag(null);
        this.rootCardView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCardView.setTag(null);
        this.points.setTag(null);
        this.quantity.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first binding pass runs even though no item has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, but executeBindings tests 0x3, so this flag alone refreshes
                // every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.savedItem == variableId) {
            setSavedItem((com.obrinex.drweee.shared.store.api.models.SavedItem) variable);
        }
        else {
            // Any other variable id is reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSavedItem(@Nullable com.obrinex.drweee.shared.store.api.models.SavedItem SavedItem) {
        this.mSavedItem = SavedItem;
        synchronized(this) {
            // Flag 0 (0x1) records that the item changed. For example 0x1 & 0x3 = 1, which is
            // nonzero, so the next executeBindings pass rebinds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.savedItem);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a change made while binding
            // runs sets them again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.obrinex.drweee.shared.store.api.models.SavedItem savedItem = mSavedItem;
        int savedItemCount = 0;
        double savedItemPoints = 0.0;
        java.lang.String savedItemImageUrl = null;
        java.lang.String savedItemName = null;
        com.obrinex.drweee.shared.store.api.models.Item itemInfo = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (savedItem != null) {
                    // read savedItem.itemInfo
                    itemInfo = savedItem.getItemInfo();
                    // read savedItem.count
                    savedItemCount = savedItem.getCount();
                    // read savedItem.points
                    savedItemPoints = savedItem.getPoints();
                }


                // itemInfo is null when savedItem is null or has no itemInfo, and then the image
                // URL and name are bound as null.
                if (itemInfo != null) {
                    // read savedItem.itemInfo.imageUrl
                    savedItemImageUrl = itemInfo.getImageUrl();
                    // read savedItem.itemInfo.name
                    savedItemName = itemInfo.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.obrinex.drweee.shared.ui.adapters.ImageViewAdaptersKt.setImgUrl(this.itemImageView, savedItemImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, savedItemName);
            com.obrinex.drweee.shared.ui.adapters.PointsAdapterKt.setPoints(this.points, savedItemPoints);
            com.obrinex.drweee.shared.ui.adapters.CountAdapterKt.setCount(this.quantity, savedItemCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): savedItem
        flag 1 (0x2L): null
    flag mapping end*/
}
