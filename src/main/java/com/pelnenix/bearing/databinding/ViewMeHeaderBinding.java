/*
 * Binding for the me-header layout that shows the view model's name in the userName text view
 * inside the toolbar. The constructor collects the two views, then invalidateAll and setViewModel
 * set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits
 * under the lock and writes the text. The flags are the only state shared between the setters and
 * the binding pass, so every access to them is synchronized.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;

import com.pelnenix.bearing.BR;
import com.pelnenix.bearing.client.eventguide.me.viewmodel.MeHeaderViewModel;
import com.pelnenix.view.StyledTextView;
import com.pelnenix.view.StyledToolbar;

/**
 * Binds MeHeaderViewModel's name into the user toolbar.
 */
public class ViewMeHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private MeHeaderViewModel mViewModel;
    /**
     * Bit 0x1 means viewModel was replaced and bit 0x2 means a full invalidate.
     */
    private long mDirtyFlags = -1;

    // views
    public final StyledToolbar ccUserToolbar;
    public final StyledTextView userName;

    public ViewMeHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects two views from the layout: index 0 is the toolbar and index 1 the
        // name text, matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.ccUserToolbar = (StyledToolbar) bindings[0];
        this.ccUserToolbar.setTag(null);
        this.userName = (StyledTextView) bindings[1];
        this.userName.setTag(null);
        setRootTag(root);
        // Replaces the starting -1 with the full-invalidate bit, so the first binding pass writes
        // the name even before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
            setViewModel((MeHeaderViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(MeHeaderViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String viewModelName = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MeHeaderViewModel viewModel = mViewModel;

        // 0x3 covers both bits, so either a new view model or a full invalidate rewrites the text.
        // With no view model the name stays null, and null is what reaches the text view.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.name
                viewModelName = viewModel.getName();
            }
            TextViewBindingAdapter.setText(this.userName, viewModelName);
        }
    }

    public static ViewMeHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_me_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMeHeaderBinding(bindingComponent, view);
    }

    /**
     * Returning false means no field change triggers a rebind, so a changed name shows only after
     * setViewModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
