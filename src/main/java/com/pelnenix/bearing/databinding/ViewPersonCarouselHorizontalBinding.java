/*
 * Binds a PersonCarouselViewModel to a horizontal person row: a rounded image, a title, a subtext
 * and a click handler on the root layout. Setting the view model, or a property change it reports,
 * sets bits in mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits
 * under the lock and re-reads only the view-model properties whose bits are set. Clicks on the
 * root go through mCallback15 to _internalCallbackOnClick, which passes the root view's context to
 * the view model. bind only accepts a root view carrying this layout's tag.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import com.pelnenix.bearing.BR;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.PersonCarouselViewModel;

public class ViewPersonCarouselHorizontalBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps person_text_layout to binding slot 4, the only view looked up by id; slots 0 to 3 are
     * found through their binding tags, which the constructor then clears with setTag(null).
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelnenix.bearing.R.id.person_text_layout, 4);
    }
    // views
    public final com.pelnenix.view.RoundedLoadableImageView personImage;
    public final android.widget.RelativeLayout personLayoutHorizontal;
    public final com.pelnenix.view.StyledTextView personSubtext;
    public final android.widget.LinearLayout personTextLayout;
    public final com.pelnenix.view.StyledTextView personTitle;
    // variables
    private PersonCarouselViewModel mViewModel;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback15;

    public ViewPersonCarouselHorizontalBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable slots this binding tracks; slot 0 is the view model
        // registered in setViewModel.
        super(bindingComponent, root, 1);
        // The array holds 5 views: 0 root layout, 1 image, 2 title, 3 subtext, 4 text layout,
        // matching the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.personImage = (com.pelnenix.view.RoundedLoadableImageView) bindings[1];
        this.personImage.setTag(null);
        this.personLayoutHorizontal = (android.widget.RelativeLayout) bindings[0];
        this.personLayoutHorizontal.setTag(null);
        this.personSubtext = (com.pelnenix.view.StyledTextView) bindings[3];
        this.personSubtext.setTag(null);
        this.personTextLayout = (android.widget.LinearLayout) bindings[4];
        this.personTitle = (com.pelnenix.view.StyledTextView) bindings[2];
        this.personTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback15 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Sets only bit 0x10, and every mask in executeBindings (0x13, 0x15, 0x19, 0x1f, 0x10)
        // includes it, so the first pass reads all three properties and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough, since 0x10 alone already triggers every
            // update.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is recognised; any other id returns false and is left
        // untouched, while a value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((PersonCarouselViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PersonCarouselViewModel ViewModel) {
        // Moves observation in slot 0 to the new model, so its property changes arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every property mask, so a new model re-reads the title, subtext and
            // image URL.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((PersonCarouselViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(PersonCarouselViewModel ViewModel, int fieldId) {
        // Field id 0 means every property changed; it maps to 0x1, which all masks include, and
        // returning true tells the base class to schedule a rebind.
        if (fieldId == 0) {
            // all properties
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.imageUrl) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.title) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.subText) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // An unrelated property change returns false, so no rebind is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelTitle = null;
        String viewModelSubText = null;
        String viewModelImageUrl = null;
        synchronized (this) {
            // Copying and clearing the flags together under the lock means a change that arrives
            // during this pass sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonCarouselViewModel viewModel = mViewModel;
        // 0x1f is any of the five bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 is viewModel, title or reinit; for example, an imageUrl-only change gives 0x2 &
            // 0x15 = 0, so the title is neither read nor reset. With a null view model the strings
            // stay null and the views receive null.
            if (((dirtyFlags & 0x15L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if (((dirtyFlags & 0x19L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.subText
                        viewModelSubText = viewModel.getSubText();
                    }
            }
            if (((dirtyFlags & 0x13L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
            }
        }
        // 0x13 covers viewModel, imageUrl and reinit; the URL is passed on even when null.
        if ((dirtyFlags & 0x13L) != 0) {

            com.pelnenix.bearing.client.eventguide.guide.viewmodel.PersonCarouselViewModel.loadImage(this.personImage, viewModelImageUrl);
        }
        // Only the 0x10 reinit pass attaches the listener, so it is set once.
        if ((dirtyFlags & 0x10L) != 0) {

            this.personLayoutHorizontal.setOnClickListener(mCallback15);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.personSubtext, viewModelSubText);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.personTitle, viewModelTitle);
        }
    }

    // callback impls
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        PersonCarouselViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click while no view model is set does nothing.
        if (viewModelJavaLangObjectNull) {


            viewModel.onClick(getRoot().getContext());
        }
    }

    public static ViewPersonCarouselHorizontalBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's tag; any other tag, null included, throws
        // before a binding is built.
        if (!"layout/view_person_carousel_horizontal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPersonCarouselHorizontalBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.imageUrl
        flag 2 (0x4L): viewModel.title
        flag 3 (0x8L): viewModel.subText
        flag 4 (0x10L): null
    flag mapping end*/
}
