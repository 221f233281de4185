/*
 * Fills the pickup details screen from one Request. Its code, date, address, phone and status name
 * go into text views, its points and value go through PointsAdapterKt.setPoints, and the status
 * colour becomes the status text colour. setRequest stores the object and sets dirty bit 0x1, and
 * invalidateAll sets bit 0x2. executeBindings, run after requestRebind, takes and clears the bits
 * under the instance lock before reading the request. Any set bit rewrites every bound view at
 * once; there is no per-property tracking, and the request's own fields are not observed.
 */
package com.obrinex.drweee.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.drweee.BR;
import com.obrinex.drweee.R;
import com.obrinex.drweee.shared.store.api.models.Request;
import com.obrinex.drweee.shared.store.api.models.RequestStatus;
import com.obrinex.drweee.shared.ui.adapters.PointsAdapterKt;

public class FragmentPickupDetailsBindingImpl extends FragmentPickupDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slots 1 to 7 are the seven views with bound expressions, so
        // id-only views start at 8. The constructor's casts depend on this numbering; for example,
        // slot 15 is the cancel button.
        sViewsWithIds.put(R.id.requestCodeHeader, 8);
        sViewsWithIds.put(R.id.requestPointsHeader, 9);
        sViewsWithIds.put(R.id.requestValueHeader, 10);
        sViewsWithIds.put(R.id.requestPhoneHeader, 11);
        sViewsWithIds.put(R.id.requestAddressHeader, 12);
        sViewsWithIds.put(R.id.pickupItemRV, 13);
        sViewsWithIds.put(R.id.toolBarShadow, 14);
        sViewsWithIds.put(R.id.cancelRequest, 15);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentPickupDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots hold the root, the seven bound views and the eight id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentPickupDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order; for example,
        // requestAddress comes from slot 7 and requestCodeHeader from slot 8.
        super(bindingComponent, root, 0
            , (Button) bindings[15]
            , (RecyclerView) bindings[13]
            , (TextView) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[1]
            , (View) bindings[14]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags are cleared only on the root and on the seven views that executeBindings writes.
        this.requestAddress.setTag(null);
        this.requestCodeTV.setTag(null);
        this.requestDate.setTag(null);
        this.requestPhone.setTag(null);
        this.requestPoints.setTag(null);
        this.statusName.setTag(null);
        this.valueTV.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass runs even if setRequest is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags and drops a pending request bit, which does no harm
                // because both bits lead to the same full rebind.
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
        // This id must match notifyPropertyChanged(BR.request) in setRequest.
        if (BR.request == variableId) {
            setRequest((Request) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRequest(@Nullable Request Request) {
        // Storing the request before setting the bit ensures the pass this call triggers sees the
        // new request.
        this.mRequest = Request;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.request);
        // requestRebind schedules the pass rather than running it, so several setRequest calls
        // before the next frame bind once, with the last request.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (the local field count is 0), so changes inside a
        // Request never trigger a rebind; only a new setRequest call does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These are the values used when the request or its status is null: texts are null, points
        // and value are 0.0, and the colour is 0, which as ARGB is fully transparent.
        int requestStatusColorCode = 0;
        String requestStatusName = null;
        double requestPoints = 0.0;
        String requestCreationDate = null;
        String requestId = null;
        double requestValue = 0.0;
        String requestAddress = null;
        Request request = mRequest;
        RequestStatus requestStatus = null;
        String requestPhone = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (request != null) {
                    // read request.creationDate
                    requestCreationDate = request.getCreationDate();
                    // read request.status
                    requestStatus = request.getStatus();
                    // read request.points
                    requestPoints = request.getPoints();
                    // read request.id
                    requestId = request.getId();
                    // read request.address
                    requestAddress = request.getAddress();
                    // read request.phone
                    requestPhone = request.getPhone();
                    // read request.value
                    requestValue = request.getValue();
                }


                // Status is checked on its own, so a request with a null status still binds its
                // other fields and leaves the status name null and the colour 0.
                if (requestStatus != null) {
                    // read request.status.colorCode
                    requestStatusColorCode = requestStatus.getColorCode();
                    // read request.status.name
                    requestStatusName = requestStatus.getName();
                }
        }
        // For example, with only bit 0x1 set, 0x1 & 0x3 = 1, so all eight setter calls below run,
        // not only those whose values changed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.requestAddress, requestAddress);
            TextViewBindingAdapter.setText(this.requestCodeTV, requestId);
            TextViewBindingAdapter.setText(this.requestDate, requestCreationDate);
            TextViewBindingAdapter.setText(this.requestPhone, requestPhone);
            PointsAdapterKt.setPoints(this.requestPoints, requestPoints);
            TextViewBindingAdapter.setText(this.statusName, requestStatusName);
            // colorCode goes straight to setTextColor, so it must already be a packed ARGB int,
            // not a colour resource id.
            this.statusName.setTextColor(requestStatusColorCode);
            PointsAdapterKt.setPoints(this.valueTV, requestValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): request
        flag 1 (0x2L): null
    flag mapping end*/
}
