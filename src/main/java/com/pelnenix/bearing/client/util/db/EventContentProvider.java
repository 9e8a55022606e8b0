package com.pelnenix.bearing.client.util.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.pelnenix.bearing.client.model.Event;

/**
 * Serves the event data. List URIs are events/<event oid>/<table>: each reaches only that event's
 * rows (for the events table, the event's own row).
 */
public class EventContentProvider extends ContentProvider {

    private static final String AUTHORITY = "com.pelnenix.appFJJUd3GRK5.event.provider";

    private static final String[] SCHEMA = {
            "CREATE TABLE events (oid TEXT, name TEXT, time_zone TEXT, cc_branding INTEGER)",
            "CREATE TABLE \"activity-tracks\" (event_oid TEXT, oid TEXT, name TEXT, location_name TEXT,"
                    + " start_datetime TEXT, end_datetime TEXT, activity_oid TEXT, featured INTEGER)",
            "CREATE TABLE activities (event_oid TEXT, oid TEXT, name TEXT)",
            "CREATE TABLE appointments (event_oid TEXT, oid TEXT, name TEXT, location TEXT,"
                    + " start_datetime TEXT, requester_name TEXT, state TEXT)"
    };

    private SQLiteOpenHelper database;

    public static Uri.Builder buildListUri(Event event, String table) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath("events").appendPath(String.valueOf(event == null ? null : event.getOid()))
                .appendPath(table);
    }

    @Override
    public boolean onCreate() {
        database = new SQLiteOpenHelper(getContext(), "event.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        return "\"" + uri.getPathSegments().get(2) + "\"";
    }

    private static String eventColumn(Uri uri) {
        return "events".equals(uri.getPathSegments().get(2)) ? "oid" : "event_oid";
    }

    private static String scoped(Uri uri, String selection) {
        String event = eventColumn(uri) + " = ?";
        return selection == null ? event : event + " AND (" + selection + ")";
    }

    private static String[] scopedArgs(Uri uri, String[] selectionArgs) {
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = uri.getPathSegments().get(1);
        if (count > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, count);
        }
        return args;
    }

    private void notifyChange(Uri uri) {
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = database.getReadableDatabase().query(table(uri), projection, scoped(uri, selection),
                scopedArgs(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put(eventColumn(uri), uri.getPathSegments().get(1));
        long id = database.getWritableDatabase().insert(table(uri), null, row);
        if (id < 0) {
            return Uri.EMPTY;
        }
        notifyChange(uri);
        return uri.buildUpon().appendPath(String.valueOf(id)).build();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int rows = database.getWritableDatabase().update(table(uri), values, scoped(uri, selection),
                scopedArgs(uri, selectionArgs));
        if (rows > 0) {
            notifyChange(uri);
        }
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rows = database.getWritableDatabase().delete(table(uri), scoped(uri, selection),
                scopedArgs(uri, selectionArgs));
        if (rows > 0) {
            notifyChange(uri);
        }
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
