package com.pelnenix.bearing.client.eventguide.invitations.view;

import android.database.Cursor;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.detail.model.Appointment;
import com.pelnenix.bearing.client.eventguide.helper.ActiveEventHelper;
import com.pelnenix.bearing.client.eventguide.invitations.viewmodel.InvitationsListItemViewModel;
import com.pelnenix.bearing.client.global.controller.RecyclerFragment;
import com.pelnenix.bearing.client.util.db.EventContentProvider;
import com.pelnenix.bearing.databinding.InvitationsListItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the active event's appointment invitations, one InvitationsListItemBinding each.
 */
public class InvitationsFragment extends RecyclerFragment {

    private final List<InvitationsListItemViewModel> invitations = new ArrayList<>();

    private static class Holder extends RecyclerView.ViewHolder {
        final InvitationsListItemBinding binding;

        Holder(InvitationsListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final RecyclerView.Adapter<Holder> adapter = new RecyclerView.Adapter<Holder>() {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(InvitationsListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.binding.setViewModel(invitations.get(position));
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return invitations.size();
        }
    };

    @Override
    public void onActivityCreated(android.os.Bundle savedInstanceState) {
        getRecyclerView().setAdapter(adapter);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void onRowsLoaded(Cursor cursor) {
        invitations.clear();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            invitations.add(new InvitationsListItemViewModel(new Appointment(cursor)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getContentId() {
        return R.layout.invitations_layout;
    }

    @Override
    protected Uri getListUri() {
        return EventContentProvider.buildListUri(ActiveEventHelper.getActiveEvent(this), "appointments").build();
    }
}
