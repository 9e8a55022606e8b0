package com.pelnenix.bearing.client.eventguide.helper;

import android.support.v4.app.Fragment;

import com.pelnenix.bearing.client.model.Event;

public final class ActiveEventHelper {

    /**
     * The event the fragment shows: the selected one, or null when there is none.
     */
    public static Event getActiveEvent(Fragment fragment) {
        return Event.getSelectedEvent();
    }
}
