/*
 * Binds a Request to a card row: its id, creation date and status name become text, the status
 * color code becomes the status text color, and the points go through the points adapter.
 * setRequest and invalidateAll mark bits in mDirtyFlags and request a rebind. executeBindings
 * takes and clears the bits and updates every view when either is set.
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
import com.obrinex.drweee.shared.store.api.models.Request;
import com.obrinex.drweee.shared.ui.adapters.CountAdapterKt;
import com.obrinex.drweee.shared.ui.adapters.ImageViewAdaptersKt;
import com.obrinex.drweee.shared.ui.adapters.PointsAdapterKt;

public class ItemPickupBindingImpl extends ItemPickupBinding {

    @NonNull
    private final CardView mboundView0;

    public ItemPickupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views are mapped: 0 is the root CardView, and 1 to 4 are the code, date, status and
        // points text views in constructor order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }
    private ItemPickupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.requestCodeTV.setTag(null);
        this.requestDate.setTag(null);
        this.statusName.setTag(null);
        this.requestPoints.setTag(null);
        setRootTag(root);
        // Swaps the all-ones initial flags for 0x2, so the first binding pass runs even with no
        // Request set.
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
        // Accepts only BR.request (1); any other id returns false, and a non-Request value under
        // id 1 fails the cast.
        if (BR.request == variableId) {
            setRequest((Request) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setRequest(@Nullable Request Request) {
        this.mRequest = Request;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.request);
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
        String requestId = null;
        String requestCreationDate = null;
        String requestStatusName = null;
        int requestStatusColorCode = 0;
        double requestPoints = 0.0;

        // Example: setRequest on a clean binding gives dirtyFlags 0x1, and 0x1 & 0x3 is nonzero,
        // so all five setters run. With a null request the texts become null, the color 0 and the
        // points 0.0.
        if ((dirtyFlags & 0x3L) != 0) {
                    Request request = mRequest;
                    if (request != null) {
                        requestId = request.getId();
                        requestCreationDate = request.getCreationDate();
                        requestPoints = request.getPoints();
                        // A missing status leaves the name null and the color 0, and 0 as an ARGB
                        // color int is fully transparent, so the status text is then drawn
                        // transparent.
                        if (request.getStatus() != null) {
                            requestStatusName = request.getStatus().getName();
                            requestStatusColorCode = request.getStatus().getColorCode();
                        }
                    }
            TextViewBindingAdapter.setText(this.requestCodeTV, requestId);
            TextViewBindingAdapter.setText(this.requestDate, requestCreationDate);
            TextViewBindingAdapter.setText(this.statusName, requestStatusName);
            this.statusName.setTextColor(requestStatusColorCode);
            PointsAdapterKt.setPoints(this.requestPoints, requestPoints);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): request
        flag 1 (0x2L): null
    flag mapping end*/
}
