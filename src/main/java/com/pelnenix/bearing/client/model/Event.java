package com.pelnenix.bearing.client.model;

import android.database.Cursor;
import android.preference.PreferenceManager;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.util.db.EventContentProvider;
import com.pelnenix.util.CursorUtilKt;

import java.util.TimeZone;

/**
 * An event of the events table. The selected one is named by the "selected_event_oid" preference.
 */
public class Event {

    private final String oid;
    private TimeZone timeZone;
    private boolean ccBranding;

    private Event(String oid) {
        this.oid = oid;
    }

    public String getOid() {
        return oid;
    }

    public boolean getCcBranding() {
        return ccBranding;
    }

    public static String getSelectedEventOid() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationDelegate.getContext())
                .getString("selected_event_oid", null);
    }

    /**
     * The selected event's row, or null when none is selected or its row is missing.
     */
    public static Event getSelectedEvent() {
        String oid = getSelectedEventOid();
        if (oid == null) {
            return null;
        }
        Event event = new Event(oid);
        try (Cursor cursor = ApplicationDelegate.getContext().getContentResolver().query(
                EventContentProvider.buildListUri(event, "events").build(), null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            event.timeZone = TimeZone.getTimeZone(CursorUtilKt.getStringValue(cursor, "time_zone"));
            event.ccBranding = cursor.getInt(cursor.getColumnIndexOrThrow("cc_branding")) == 1;
        }
        return event;
    }

    /**
     * The selected event's time zone, or the device's when no event is selected.
     */
    public static TimeZone getSelectedEventTimeZone() {
        Event event = getSelectedEvent();
        return event != null ? event.timeZone : TimeZone.getDefault();
    }
}
