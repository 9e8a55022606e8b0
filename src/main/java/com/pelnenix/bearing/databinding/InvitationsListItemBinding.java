/*
 * Binds an InvitationsListItemViewModel to an invitation row showing the requester, name, date and
 * location, with accept and decline buttons. Three dirty bits drive executeBindings: 0x2 for a new
 * model, 0x4 for a full invalidate, and 0x1 for a change in the appointment's observable state. A
 * new model or a full invalidate rereads every text. A state change refreshes only the two
 * buttons' labels and enabled flags. Each pass re-registers the current appointmentState at local
 * id 0, so a later set on it reaches onFieldChange, which sets 0x1 and triggers another pass.
 * Clicks from the row and the two buttons go to _internalCallbackOnClick, which picks the model
 * action by source id.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnenix.bearing.BR;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.detail.model.Appointment;
import com.pelnenix.bearing.client.eventguide.invitations.viewmodel.InvitationsListItemViewModel;
import com.pelnenix.bearing.client.model.ScheduleItemInvitee;
import com.pelnenix.view.BoundedLinearLayout;
import com.pelnenix.view.StyledImageView;
import com.pelnenix.view.StyledMaterialButton;

public class InvitationsListItemBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the icon and the status container are mapped by id, at slots 8 and 9; the root and
        // the bound views fill slots 0 to 7.
        sViewsWithIds.put(R.id.view_appointment_location_icon, 8);
        sViewsWithIds.put(R.id.appointment_status_container, 9);
    }

    private InvitationsListItemViewModel mViewModel;
    /**
     * All bits set at creation, so the binding reports pending bindings before the first pass.
     */
    private long mDirtyFlags = -1;

    // views
    public final StyledMaterialButton acceptButton;
    public final BoundedLinearLayout appointmentStatusContainer;
    public final StyledMaterialButton declineButton;
    public final TextView viewAppointmentDate;
    public final TextView viewAppointmentLocation;
    public final RelativeLayout viewAppointmentLocationContainer;
    public final StyledImageView viewAppointmentLocationIcon;
    public final TextView viewAppointmentName;
    public final TextView viewAppointmentRequester;
    public final LinearLayout viewInvitationsListItem;
    /**
     * The callback field names do not match their source ids: mCallback3 carries id 2 (accept),
     * mCallback4 carries id 3 (decline) and mCallback2 carries id 1 (the whole row).
     */
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback2;

    public InvitationsListItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observables this binding can watch: the appointment state at
        // local id 0.
        super(bindingComponent, root, 1);
        // Ten slots: the root at 0, the bound views at 1 to 7, and the two id-mapped views at 8
        // and 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.acceptButton = (StyledMaterialButton) bindings[6];
        this.acceptButton.setTag(null);
        this.appointmentStatusContainer = (BoundedLinearLayout) bindings[9];
        this.declineButton = (StyledMaterialButton) bindings[7];
        this.declineButton.setTag(null);
        this.viewAppointmentDate = (TextView) bindings[3];
        this.viewAppointmentDate.setTag(null);
        this.viewAppointmentLocation = (TextView) bindings[5];
        this.viewAppointmentLocation.setTag(null);
        this.viewAppointmentLocationContainer = (RelativeLayout) bindings[4];
        this.viewAppointmentLocationContainer.setTag(null);
        this.viewAppointmentLocationIcon = (StyledImageView) bindings[8];
        this.viewAppointmentName = (TextView) bindings[2];
        this.viewAppointmentName.setTag(null);
        this.viewAppointmentRequester = (TextView) bindings[1];
        this.viewAppointmentRequester.setTag(null);
        this.viewInvitationsListItem = (LinearLayout) bindings[0];
        this.viewInvitationsListItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 3);
        mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x4 is the full-invalidate bit; it passes every mask used in executeBindings,
                // including the listener mask.
                mDirtyFlags = 0x4L;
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
            setViewModel((InvitationsListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(InvitationsListItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 marks a new model; it rereads texts and buttons but does not reinstall the
            // listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the appointment-state observable registered by updateRegistration in
        // executeBindings; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAppointmentAppointmentState((ObservableField<ScheduleItemInvitee.State>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAppointmentAppointmentState(ObservableField<ScheduleItemInvitee.State> ViewModelAppointmentAppointmentState, int fieldId) {
        // ObservableField reports a set with field id 0; returning true lets the base class
        // schedule a rebind, which with only 0x1 set refreshes just the buttons.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        java.lang.String acceptButtonText = null;
        boolean acceptButtonEnabled = false;
        boolean declineButtonEnabled = false;
        java.lang.String declineButtonText = null;
        java.lang.String viewModelReadableAppointmentDateTime = null;
        java.lang.String viewModelAppointmentLocation = null;
        int locationContainerVisibility = 0;
        java.lang.String viewModelAppointmentName = null;
        java.lang.String requestedByLabel = null;
        synchronized (this) {
            // The flags are taken and reset under the lock, so bits set during the pass survive
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InvitationsListItemViewModel viewModel = mViewModel;

        // Any of the three bits needs the appointment and its state, because the buttons depend on
        // them.
        if ((dirtyFlags & 0x7L) != 0) {
            Appointment viewModelAppointment = null;
            ObservableField<ScheduleItemInvitee.State> viewModelAppointmentAppointmentState = null;
            ScheduleItemInvitee.State viewModelAppointmentAppointmentStateGet = null;


            // Date, requester and label depend only on the model, so they are reread for a new
            // model or a full invalidate but not for a state change alone.
            if ((dirtyFlags & 0x6L) != 0) {
                    java.lang.String viewModelAppointmentRequestersName = null;

                    if (viewModel != null) {
                        // read viewModel.readableAppointmentDateTime
                        viewModelReadableAppointmentDateTime = viewModel.getReadableAppointmentDateTime();
                        // read viewModel.appointmentRequestersName
                        viewModelAppointmentRequestersName = viewModel.getAppointmentRequestersName();
                    }


                    // The requester's name is the format argument of the string resource; with no
                    // model set, the argument is null.
                    requestedByLabel = viewAppointmentRequester.getResources().getString(R.string.appointment_requested_by_label, viewModelAppointmentRequestersName);
            }


            // The appointment is read on every pass, because the state below is reached through it
            // even when only 0x1 is set.
            if (viewModel != null) {
                // read viewModel.appointment
                viewModelAppointment = viewModel.appointment;
            }


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModelAppointment != null) {
                        // read viewModel.appointment.location
                        viewModelAppointmentLocation = viewModelAppointment.getLocation();
                        // read viewModel.appointment.name
                        viewModelAppointmentName = viewModelAppointment.getName();
                    }


                    // For example, a null location makes this true, so the container is set to
                    // GONE; a non-empty location makes it VISIBLE.
                    boolean viewModelAppointmentLocationEmpty = TextUtils.isEmpty(viewModelAppointmentLocation);
                    if (viewModelAppointmentLocationEmpty) {
                        dirtyFlags |= 0x400L;
                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }


                    locationContainerVisibility = viewModelAppointmentLocationEmpty ? View.GONE : View.VISIBLE;
            }


            if (viewModelAppointment != null) {
                // read viewModel.appointment.appointmentState
                viewModelAppointmentAppointmentState = viewModelAppointment.appointmentState;
            }
            // The watched observable at local id 0 is swapped for the current appointment's state
            // on each pass; a null here stops the watch, so a replaced appointment's old state no
            // longer triggers rebinds.
            updateRegistration(0, viewModelAppointmentAppointmentState);


            if (viewModelAppointmentAppointmentState != null) {
                // read viewModel.appointment.appointmentState.get()
                viewModelAppointmentAppointmentStateGet = viewModelAppointmentAppointmentState.get();
            }


            // A null state makes both comparisons false, so both buttons stay enabled and show
            // their action labels.
            boolean declined = viewModelAppointmentAppointmentStateGet == ScheduleItemInvitee.State.DECLINED;
            boolean accepted = viewModelAppointmentAppointmentStateGet == ScheduleItemInvitee.State.ACCEPTED;

            if (declined) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            if (accepted) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x1000L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x800L;
                }


            declineButtonEnabled = !declined;
            // For example, with state DECLINED the decline button is disabled and shows the
            // declined label, while accept stays enabled and shows its accept label; ACCEPTED does
            // the reverse.
            declineButtonText = declined ? declineButton.getResources().getString(R.string.universal_declined) : declineButton.getResources().getString(R.string.schedule_schedule_item_decline_button);
            acceptButtonEnabled = !accepted;
            acceptButtonText = accepted ? acceptButton.getResources().getString(R.string.universal_accepted) : acceptButton.getResources().getString(R.string.schedule_schedule_item_accept_button);
        }

        // The buttons are written for any bit, so a lone state change updates them.
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.acceptButton, acceptButtonText);
            this.acceptButton.setEnabled(acceptButtonEnabled);
            this.declineButton.setEnabled(declineButtonEnabled);
            TextViewBindingAdapter.setText(this.declineButton, declineButtonText);
        }
        // The listeners are installed only on a full invalidate.
        if ((dirtyFlags & 0x4L) != 0) {

            this.acceptButton.setOnClickListener(mCallback3);
            this.declineButton.setOnClickListener(mCallback4);
            this.viewInvitationsListItem.setOnClickListener(mCallback2);
        }
        // The texts and location visibility change only with a new model or a full invalidate,
        // matching where they were computed.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.viewAppointmentDate, viewModelReadableAppointmentDateTime);
            TextViewBindingAdapter.setText(this.viewAppointmentLocation, viewModelAppointmentLocation);
            this.viewAppointmentLocationContainer.setVisibility(locationContainerVisibility);
            TextViewBindingAdapter.setText(this.viewAppointmentName, viewModelAppointmentName);
            TextViewBindingAdapter.setText(this.viewAppointmentRequester, requestedByLabel);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        InvitationsListItemViewModel viewModel = mViewModel;
        // The model is checked at click time, so clicks made while no model is set are dropped.
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // Source id 1 is the row, 2 the accept button and 3 the decline button, as assigned in the
        // constructor.
        switch (sourceId) {
            case 1: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.navigateToDetailPage(callbackArg_0);
                }
                break;
            }
            case 2: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.acceptAppointment(callbackArg_0);
                }
                break;
            }
            case 3: {
                if (viewModelJavaLangObjectNull) {
                    viewModel.declineAppointment(callbackArg_0);
                }
                break;
            }
        }
    }

    public static InvitationsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static InvitationsListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding, typed by the generic
        // return.
        return DataBindingUtil.inflate(inflater, R.layout.invitations_list_item, root,
                attachToRoot, bindingComponent);
    }

    public static InvitationsListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, null included, throws instead of binding a view from a different layout.
        if (!"layout/invitations_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvitationsListItemBinding(bindingComponent, view);
    }
}
