/*
 * Shows one Item on a card. The image URL goes to ImageViewAdaptersKt.setImgUrl, the name to a
 * TextView, and the value through PointsAdapterKt.setPoints. setItem stores the item, sets dirty
 * bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits under the lock and rewrites all three views when either bit is set.
 */
package com.obrinex.drweee.databinding;

import android.util.SparseIntArray;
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
import com.obrinex.drweee.R;
import com.obrinex.drweee.shared.store.api.models.Item;
import com.obrinex.drweee.shared.ui.adapters.ImageViewAdaptersKt;
import com.obrinex.drweee.shared.ui.adapters.PointsAdapterKt;

public class ItemAddBindingImpl extends ItemAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the card root and slots 1 to 3 are the bound image, name and value views, so
        // the id-only line and text take slots 4 and 5.
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.text, 5);
    }
    // views
    @NonNull
    private final CardView mboundView0;

    public ItemAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots hold the root, the three bound views and the two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        // Tags are cleared on the root and the three bound views; line and text are left as they
        // are.
        this.itemImageView.setTag(null);
        this.itemName.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // The initial bit 0x2 makes the first pass run even without an item, which binds a null
        // URL, a null name and a value of 0.0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites instead of ORing, so any pending 0x1 bit is lost, but 0x2 alone
                // still triggers the full pass.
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
        // This id must match notifyPropertyChanged(BR.item) in setItem.
        if (BR.item == variableId) {
            setItem((Item) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable Item Item) {
        // The field is written before the bit is set, so the next pass reads this item.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing inside Item is observed, so changing an Item's fields after setItem does not
        // update the card until setItem or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting under the lock keeps a concurrent setItem from being lost; its
            // bit lands after the reset and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double itemValue = 0.0;
        String itemImageUrl = null;
        String itemName = null;
        Item item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.value
                    itemValue = item.getValue();
                    // read item.imageUrl
                    itemImageUrl = item.getImageUrl();
                    // read item.name
                    itemName = item.getName();
                }
        }
        // For example, setItem(x) sets 0x1, 0x1 & 0x3 = 1, and all three adapters run with x's
        // values; a later pass with no new bits sees 0 and changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewAdaptersKt.setImgUrl(this.itemImageView, itemImageUrl);
            TextViewBindingAdapter.setText(this.itemName, itemName);
            PointsAdapterKt.setPoints(this.value, itemValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
