package com.pelnenix.bearing.client.eventguide.me.viewmodel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.BaseObservable;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.eventguide.guide.view.AppointmentsActivity;
import com.pelnenix.bearing.client.model.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * The Me list's rows for an event, one per screen the Me tab reaches. While its receiver is
 * registered, a user update rebuilds them and tells the observers.
 */
public class MeListViewModel extends BaseObservable {

    public static class Row {
        public final String title;
        public final Class<? extends Activity> screen;

        Row(String title, Class<? extends Activity> screen) {
            this.title = title;
            this.screen = screen;
        }
    }

    private final Event event;
    private List<Row> rows;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            buildRows();
            notifyChange();
        }
    };

    public MeListViewModel(Event event) {
        this.event = event;
        buildRows();
    }

    private void buildRows() {
        List<Row> rows = new ArrayList<>();
        if (event != null && AuthenticationHelper.isAuthenticated()) {
            rows.add(new Row(ApplicationDelegate.getContext().getString(R.string.me_appointments),
                    AppointmentsActivity.class));
        }
        this.rows = rows;
    }

    public List<Row> getRows() {
        return rows;
    }

    public void registerBroadcastReceiver() {
        if (!registered) {
            registered = true;
            LocalBroadcastManager.getInstance(ApplicationDelegate.getContext())
                    .registerReceiver(receiver, new IntentFilter(AuthenticationHelper.USER_UPDATED));
        }
    }

    public void unregisterBroadcastReceiver() {
        registered = false;
        LocalBroadcastManager.getInstance(ApplicationDelegate.getContext()).unregisterReceiver(receiver);
    }
}
