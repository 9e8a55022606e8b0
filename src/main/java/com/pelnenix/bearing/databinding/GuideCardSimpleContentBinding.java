/*
 * Binds a single string to a layout whose only view is a TextView at the root. setText stores the
 * string, sets dirty bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings
 * copies the stored string into the view whenever either bit is set.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.pelnenix.bearing.BR;

public class GuideCardSimpleContentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only view is the root, which needs no id lookup.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private String mText;
    private long mDirtyFlags = -1;

    // views
    public final TextView tempString;

    public GuideCardSimpleContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, holding the root TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.tempString = (TextView) bindings[0];
        this.tempString.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 is the full-invalidate bit; on its own it is enough to make the next pass
                // write the text.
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
        // Any id other than text is refused with false.
        if (BR.text == variableId) {
            setText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setText(String Text) {
        this.mText = Text;
        synchronized(this) {
            // 0x1 marks a new string; setting it under the lock keeps it from being lost to a
            // concurrent executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String text = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read after the lock is released; the flags taken above decide whether the
        // value is written.
        text = mText;

        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so
        // the text is set to mText, which is null until setText is called.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tempString, text);
        }
    }

    public static GuideCardSimpleContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws rather than binding the wrong layout.
        if (!"layout/guide_card_simple_content_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new GuideCardSimpleContentBinding(bindingComponent, view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0, so nothing is observed and no change is handled.
        return false;
    }
}
