package com.pelnenix.bearing.client.eventguide.me.view;

import android.content.Intent;
import android.databinding.Observable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.client.eventguide.me.viewmodel.MeListViewModel;

/**
 * Shows a MeListViewModel's rows and follows its changes; a row tap opens the row's screen. The
 * view model it is given listens for user updates in its place.
 */
public class MeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private MeListViewModel viewModel;

    private final Observable.OnPropertyChangedCallback rowsChanged = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            notifyDataSetChanged();
        }
    };

    public MeListViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(MeListViewModel viewModel) {
        if (this.viewModel != null) {
            this.viewModel.removeOnPropertyChangedCallback(rowsChanged);
            this.viewModel.unregisterBroadcastReceiver();
        }
        this.viewModel = viewModel;
        viewModel.addOnPropertyChangedCallback(rowsChanged);
        viewModel.registerBroadcastReceiver();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeListViewModel.Row row = viewModel.getRows().get(position);
        ((TextView) holder.itemView).setText(row.title);
        holder.itemView.setOnClickListener(view ->
                view.getContext().startActivity(new Intent(view.getContext(), row.screen)));
    }

    @Override
    public int getItemCount() {
        return viewModel == null ? 0 : viewModel.getRows().size();
    }
}
