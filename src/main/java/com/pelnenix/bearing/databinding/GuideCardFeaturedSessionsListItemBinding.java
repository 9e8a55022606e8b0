/*
 * Holds typed references to the views of the featured-sessions list item layout and acts as its
 * data binding. The constructor maps the inflated tree once into a nine-slot array, using
 * sViewsWithIds to place each child at a fixed index, and then starts a first binding pass through
 * invalidateAll. A ScheduleViewModel can be handed in through setVariable or setViewModel, but it
 * is only stored. executeBindings reads and clears the dirty flags without writing to any view, so
 * the views keep whatever the layout or outside code puts in them.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenix.bearing.BR;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.ScheduleViewModel;

public class GuideCardFeaturedSessionsListItemBinding extends ViewDataBinding {
    /**
     * Null means the layout pulls in no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each view id gets a fixed slot in the array returned by mapBindings; slot 0 is reserved for
     * the root, which has no entry here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guidelineMiddle, 1);
        sViewsWithIds.put(R.id.guidelineRight, 2);
        sViewsWithIds.put(R.id.dayOfWeek, 3);
        sViewsWithIds.put(R.id.startTime, 4);
        sViewsWithIds.put(R.id.endTime, 5);
        sViewsWithIds.put(R.id.name, 6);
        sViewsWithIds.put(R.id.locationIcon, 7);
        sViewsWithIds.put(R.id.location, 8);
    }

    private ScheduleViewModel mViewModel;
    /**
     * Starting at -1, with every bit set, makes a fresh binding count as pending until the
     * constructor's invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1;

    public final TextView dayOfWeek;
    public final TextView endTime;
    public final Guideline guidelineMiddle;
    public final Guideline guidelineRight;
    public final TextView location;
    public final ImageView locationIcon;
    private final ConstraintLayout rootLayout;
    public final TextView name;
    public final TextView startTime;

    public GuideCardFeaturedSessionsListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine is the slot count: the root at 0 plus the eight ids placed at 1 to 8 above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.dayOfWeek = (TextView) bindings[3];
        this.endTime = (TextView) bindings[5];
        this.guidelineMiddle = (Guideline) bindings[1];
        this.guidelineRight = (Guideline) bindings[2];
        this.location = (TextView) bindings[8];
        this.locationIcon = (ImageView) bindings[7];
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.name = (TextView) bindings[6];
        this.startTime = (TextView) bindings[4];
        setRootTag(root);
        // Marks everything dirty and requests a pass, so a new binding is not left unbound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x2 is the full-invalidate marker; it replaces any earlier bits rather than
                // merging with them.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a pass is still owed; the read happens under the same lock the
            // writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than viewModel returns false so the caller knows it was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((ScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(ScheduleViewModel ViewModel) {
        // Stores the reference only: no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so bits set by another thread
            // during the pass survive for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static GuideCardFeaturedSessionsListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check compares the tag the layout carries for data binding; any other tag, null
        // included, throws instead of binding.
        if (!"layout/guide_card_featured_sessions_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideCardFeaturedSessionsListItemBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observables, so there is no field change to act on and
        // false is returned.
        return false;
    }
}
