/*
 * Binds a ScheduleViewModel to a schedule card: five text views, a location icon and a clickable
 * root. setViewModel stores the model, sets dirty bit 0x1 and requests a rebind. executeBindings
 * reads the flags, copies the model's strings into the views and shows the location text and icon
 * only when a location name is present. On a full invalidate (bit 0x2) it also installs one click
 * listener on the root, which calls back into _internalCallbackOnClick. That method forwards the
 * click to the model's navigateToDetailPage, and it does so only while a model is set.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenix.bearing.BR;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel;
import com.pelnenix.bearing.client.util.BindingAdaptersKt;

public class GuideCardScheduleBaseBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the two guidelines are mapped by id; the other views arrive in slots 1 to 6 without
        // entries here, and the root goes to slot 0.
        sViewsWithIds.put(R.id.guidelineMiddle, 7);
        sViewsWithIds.put(R.id.guidelineRight, 8);
    }

    private ScheduleViewModel mViewModel;
    /**
     * All bits set at creation, so hasPendingBindings reports true before the first pass.
     */
    private long mDirtyFlags = -1;

    // views
    public final TextView dayOfWeek;
    public final TextView endTime;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineRight;
    public final TextView location;
    public final ImageView locationIcon;
    private final ConstraintLayout rootLayout;
    public final TextView name;
    public final TextView startTime;
    /**
     * A single listener created in the constructor and reused on every pass; its source id is 1.
     */
    private final View.OnClickListener mCallback0;

    public GuideCardScheduleBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.dayOfWeek = (TextView) bindings[1];
        // Each bound view's tag is cleared once mapping is done.
        this.dayOfWeek.setTag(null);
        this.endTime = (TextView) bindings[3];
        this.endTime.setTag(null);
        this.guidelineMiddle = (Guideline) bindings[7];
        this.guidelineRight = (Guideline) bindings[8];
        this.location = (TextView) bindings[6];
        this.location.setTag(null);
        this.locationIcon = (ImageView) bindings[5];
        this.locationIcon.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[4];
        this.name.setTag(null);
        this.startTime = (TextView) bindings[2];
        this.startTime.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Setting 0x2 makes the next pass refresh the texts (mask 0x3) and also install
                // the click listener (mask 0x2).
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A model change sets 0x1 only; this refreshes the texts but skips reinstalling the
            // listener, which needs only a full invalidate.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding itself are told that viewModel changed before the rebind is
        // queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelEndTime = null;
        java.lang.String viewModelName = null;
        boolean viewModelIsLocationSet =false;
        java.lang.String viewModelStartTime = null;
        java.lang.String viewModelLocationName = null;
        java.lang.String viewModelDayOfWeek = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and reset together, so a change arriving mid-pass sets fresh
            // bits and gets a pass of its own.
            mDirtyFlags = 0;
        }
        // The field is read once into a local, so every getter below works on the same model even
        // if setViewModel runs concurrently.
        ScheduleViewModel viewModel = mViewModel;

        // A model change (0x1) or a full invalidate (0x2) rereads all five strings together.
        if ((dirtyFlags & 0x3L) != 0) {


            // With no model set, every string stays null, so the texts are cleared and the
            // location flag below comes out false.
            if (viewModel != null) {
                // read viewModel.startTime
                viewModelStartTime = viewModel.getStartTime();
                // read viewModel.endTime
                viewModelEndTime = viewModel.getEndTime();
                // read viewModel.locationName
                viewModelLocationName = viewModel.getLocationName();
                // read viewModel.name
                viewModelName = viewModel.getName();
                // read viewModel.dayOfWeek
                viewModelDayOfWeek = viewModel.getDayOfWeek();
            }


            // location views are shown only when a location name is present
            viewModelIsLocationSet = !TextUtils.isEmpty(viewModelLocationName);
        }
        // For example, a null location name makes TextUtils.isEmpty true, so the location flag is
        // false for both the text and its icon.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.dayOfWeek, viewModelDayOfWeek);
            TextViewBindingAdapter.setText(this.endTime, viewModelEndTime);
            TextViewBindingAdapter.setText(this.location, viewModelLocationName);
            // The location text and its icon take the same flag, so they change visibility
            // together.
            BindingAdaptersKt.setViewVisibility(this.location, viewModelIsLocationSet);
            BindingAdaptersKt.setViewVisibility(this.locationIcon, viewModelIsLocationSet);
            TextViewBindingAdapter.setText(this.name, viewModelName);
            TextViewBindingAdapter.setText(this.startTime, viewModelStartTime);
        }
        // The listener is installed only on a full invalidate; a plain model change keeps the one
        // already set.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(mCallback0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        ScheduleViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;



        // The model is checked when the click happens, so a click before setViewModel or after a
        // null model does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            // The clicked view is passed through to the model unchanged.
            viewModel.navigateToDetailPage(callbackArg_0);
        }
    }

    public static GuideCardScheduleBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other tag, null included,
        // throws.
        if (!"layout/guide_card_schedule_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideCardScheduleBaseBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered (the constructor passes 0), so field changes are never
        // handled.
        return false;
    }
}
