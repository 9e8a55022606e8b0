package com.pelnenix.bearing.client.global.controller;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list screen. Its content layout holds a RecyclerView (android:id/list) and a progress view
 * (android:id/progress). When getListUri() gives a Uri, that Uri's rows are loaded, and loaded again
 * when they change, and handed to onRowsLoaded.
 */
public abstract class RecyclerFragment extends Fragment {

    private static final int LIST_LOADER = 0;

    private RecyclerView recyclerView;
    private View progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentId(), container, false);
        recyclerView = view.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        progress = view.findViewById(android.R.id.progress);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Uri listUri = getListUri();
        if (listUri == null) {
            return;
        }
        setLoading(true);
        getLoaderManager().initLoader(LIST_LOADER, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                return new CursorLoader(getContext(), listUri, null, null, null, null);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                setLoading(false);
                onRowsLoaded(cursor);
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    protected RecyclerView getRecyclerView() {
        return recyclerView;
    }

    protected void setLoading(boolean loading) {
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * Called with the list Uri's rows each time they are loaded; the cursor stays the loader's.
     */
    protected void onRowsLoaded(Cursor cursor) {
    }

    protected abstract int getContentId();

    protected abstract Uri getListUri();
}
