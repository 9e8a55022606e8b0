package com.pelnenix.bearing.client.model;

import android.database.Cursor;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.util.db.EventContentProvider;
import com.pelnenix.util.CursorUtilKt;

/**
 * A row of the selected event's activities table.
 */
public class Session extends CompassItem {

    public static final String TABLE_NAME = "activities";

    public Session(String oid) {
        super(TABLE_NAME, oid);
    }

    /**
     * The first activity of the selected event that matches the selection, or null.
     */
    public static <T extends Session> T findFirstByCriteria(Class<T> type, String selection, String... selectionArgs) {
        try (Cursor cursor = ApplicationDelegate.getContext().getContentResolver().query(
                EventContentProvider.buildListUri(Event.getSelectedEvent(), TABLE_NAME).build(),
                null, selection, selectionArgs, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return type.cast(new Session(CursorUtilKt.getStringValue(cursor, "oid")));
        }
    }
}
