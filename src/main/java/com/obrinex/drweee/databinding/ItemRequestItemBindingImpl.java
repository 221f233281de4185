/*
 * Binds a RequestItem to a card row: the item info's image URL and name, the requested quantity
 * and the points are pushed through the app's image, text, count and points adapters. Setting the
 * item or invalidating only marks bits and requests a rebind. executeBindings later reads and
 * clears the bits and refreshes all four views together.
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
import com.obrinex.drweee.shared.store.api.models.RequestItem;
import com.obrinex.drweee.shared.ui.adapters.CountAdapterKt;
import com.obrinex.drweee.shared.ui.adapters.ImageViewAdaptersKt;
import com.obrinex.drweee.shared.ui.adapters.PointsAdapterKt;

public class ItemRequestItemBindingImpl extends ItemRequestItemBinding {

    @NonNull
    private final CardView mboundView0;

    public ItemRequestItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five views: 0 is the root CardView, and 1 to 4 become itemImageView, itemName,
        // quantity and points.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemRequestItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Overwrites the all-ones initial flags with 0x2, so the first pass binds even with no
        // item set.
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
        // Only BR.requestItem (7) is handled; other ids return false, and a wrong value type under
        // 7 fails the cast.
        if (BR.requestItem == variableId) {
            setRequestItem((RequestItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRequestItem(@Nullable RequestItem RequestItem) {
        this.mRequestItem = RequestItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.requestItem);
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

        // Example: invalidateAll leaves 0x2, and 0x2 & 0x3 is 2, so the views refresh. With
        // mRequestItem null they receive a null URL and name, count 0 and points 0.0.
        if ((dirtyFlags & 0x3L) != 0) {
                    RequestItem requestItem = mRequestItem;
                    if (requestItem != null) {
                        itemImageUrl = requestItem.getItemInfo().getImageUrl();
                        itemName = requestItem.getItemInfo().getName();
                        // getQuantity feeds the same count adapter that the saved-item row uses
                        // for getCount.
                        count = requestItem.getQuantity();
                        points = requestItem.getPoints();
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
        flag 0 (0x1L): requestItem
        flag 1 (0x2L): null
    flag mapping end*/
}
