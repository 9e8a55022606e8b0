/*
 * Lists the "me" entries for the selected event. After the activity is created, a loader builds a
 * MeListViewModel off the main thread from the selected event and hands it to the adapter,
 * toggling the loading indicator around the load. Once a model is present, its broadcast receiver
 * is registered in onResume and unregistered in onPause. A logo area is shown or hidden according
 * to the active event's branding flag.
 */
package com.pelnenix.bearing.client.eventguide.me.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.helper.ActiveEventHelper;
import com.pelnenix.bearing.client.eventguide.me.viewmodel.MeListViewModel;
import com.pelnenix.bearing.client.global.controller.RecyclerFragment;
import com.pelnenix.bearing.client.model.Event;

public class MeListFragment extends RecyclerFragment
        implements LoaderManager.LoaderCallbacks<MeListViewModel>{

    public static final String ME_LIST_FRAGMENT_TAG = "MeListFragment";

    private MeListAdapter meListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        meListAdapter = new MeListAdapter();
        getRecyclerView().setAdapter(meListAdapter);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After a configuration change, initLoader reuses the existing loader with this id and
        // delivers its cached model instead of building a new one.
        getLoaderManager().initLoader(R.id.cc_me_list_loader, null, this);

        initCCLogoArea();
    }

    @Override
    public void onPause() {
        // The adapter has no view model until the loader finishes, so both checks avoid touching a
        // missing model.
        if (meListAdapter != null && meListAdapter.getViewModel() != null) {
            meListAdapter.getViewModel().unregisterBroadcastReceiver();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (meListAdapter != null && meListAdapter.getViewModel() != null) {
            meListAdapter.getViewModel().registerBroadcastReceiver();
        }
    }

    @Override
    public Loader<MeListViewModel> onCreateLoader(int id, Bundle args) {
        setLoading(true);
        return new MeListLoader(getContext());
    }

    @Override
    public void onLoadFinished(Loader<MeListViewModel> loader, MeListViewModel data) {
        setLoading(false);
        meListAdapter.setViewModel(data);
    }

    @Override
    public void onLoaderReset(Loader<MeListViewModel> loader) {
    }

    private void initCCLogoArea() {
        View ccLogoArea = getView().findViewById(R.id.cc_logo_area);
        Event activeEvent = ActiveEventHelper.getActiveEvent( this );
        // Without an active event, the logo area keeps the visibility set in its layout.
        if( activeEvent != null ) {
            boolean showCCLogo = activeEvent.getCcBranding();
            ccLogoArea.setVisibility(showCCLogo ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.me_list_layout;
    }

    @Override
    protected Uri getListUri() {
        // we don't use the list Uri
        return null;
    }

    private static class MeListLoader extends AsyncTaskLoader<MeListViewModel> {

        MeListViewModel viewModel;

        public MeListLoader( Context context ) {
            super(context);
        }

        @Override
        public MeListViewModel loadInBackground() {
            // Runs on a background thread and reads the selected event at load time, so each
            // reload picks up the current selection.
            Event event = Event.getSelectedEvent();
            viewModel = new MeListViewModel(event);
            return viewModel;
        }

        @Override
        protected void onStartLoading() {
            // On restart the cached model is delivered immediately; a new load runs only when
            // content was flagged as changed or nothing has been loaded yet.
            if (viewModel != null) {
                deliverResult(viewModel);
            }

            if (takeContentChanged() || viewModel == null) {
                forceLoad();
            }
        }
    }

}
