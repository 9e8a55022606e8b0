package com.pelnenix.bearing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pelnenix.bearing.client.ApplicationDelegate;

import java.util.function.BooleanSupplier;

/** Test data written the way the app reads it, and a wait for work on other threads. */
public final class Fixtures {

    /** Runs the main looper until the condition holds: loaders and senders work on threads of their own. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** Writes the event's row and selects it, as the event picker does. */
    public static void selectEvent(String oid, String timeZone, int ccBranding) {
        insert(oid, "events", "time_zone", timeZone, "cc_branding", ccBranding);
        PreferenceManager.getDefaultSharedPreferences(ApplicationDelegate.getContext()).edit()
                .putString("selected_event_oid", oid).commit();
    }

    /** Inserts a row of the event's table through EventContentProvider; columnsAndValues alternate. */
    public static void insert(String eventOid, String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        ApplicationDelegate.getContext().getContentResolver().insert(Uri.parse(
                "content://com.pelnenix.appFJJUd3GRK5.event.provider/events/" + eventOid + "/" + table), values);
    }
}
