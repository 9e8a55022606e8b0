/*
 * Serves the game SQLite tables through a ContentProvider. uriMatcher turns a URI under the game
 * authority into a table name, and query, insert, update, delete and bulkInsert then act on that
 * whole table, with only the selection arguments narrowing the rows; the id or update segment only
 * picks the table. Each write that changes rows notifies observers of the request URI, and query
 * registers its cursor on that URI so observers can refresh. The static database helper is set in
 * onCreate, and every other call depends on it.
 */
package com.pelnenix.bearing.game.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.pelnenix.bearing.game.db.GameDatabaseHelper;
import com.pelnenix.util.CCLogger;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ConcurrentModificationException;

public class GameContentProvider extends ContentProvider {

    private static final String TAG = GameContentProvider.class.getSimpleName();

    /**
     * Static, so every instance in the process shares it; it stays null until onCreate runs.
     */
    private static GameDatabaseHelper database;
    /**
     * Unregistered URIs match as NO_MATCH, which getTableName rejects with
     * IllegalArgumentException.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private static final String GAME_AUTHORITY = "com.pelnenix.appFJJUd3GRK5.game.provider";
    private static final String GAME_CONTENT_URI = "content://" + GAME_AUTHORITY;
    private static final String GAME_BASE_PATH = "game";
    private static final String GAME_UPDATE_PATH = "game/update";

    private static final String ACHIEVEMENTS_TABLE = "achievements";
    private static final String CATEGORIES_TABLE = "categories";
    private static final String GAME_INFO_TABLE = "game_info";
    private static final String RULE_ACTIONS_TABLE = "rule_actions";
    private static final String PLAYER_PROGRESS_TABLE = "player_progress";
    private static final String PLAYER_TABLE = "player";
    private static final String PLAYER_ACTIONS_TABLE = "player_actions";

    private static final String PLAYER_PROGRESS_UPDATE_TYPE = "playerProgressUpdateType";
    private static final String PLAYER_UPDATE_TYPE = "playerUpdateType";

    /**
     * 1xx codes name a whole table, 2xx a single numeric row and 3xx an update path; only getType
     * tells 304 and 305 apart from the others, and getTableName folds each group into one table.
     */
    private static final int ALL_ACHIEVEMENTS = 100;
    private static final int ONE_ACHIEVEMENT = 200;
    private static final int ALL_CATEGORIES = 101;
    private static final int ONE_CATEGORY = 201;
    private static final int GAME_INFO = 102;
    private static final int GAME_ID = 202;
    private static final int ALL_RULE_ACTIONS = 103;
    private static final int ONE_RULE_ACTIONS = 203;
    private static final int ALL_PLAYER_PROGRESS = 104;
    private static final int ONE_PLAYER_PROGRESS = 204;
    private static final int ONE_PLAYER_PROGRESS_UPDATE = 304;
    private static final int ALL_PLAYER = 105;
    private static final int ONE_PLAYER_ID = 205;
    private static final int ONE_PLAYER_UPDATE = 305;
    private static final int ALL_PLAYER_ACTIONS = 106;
    private static final int ONE_PLAYER_ACTIONS_ID = 206;

    static {
        uriMatcher.addURI(GAME_AUTHORITY, getBasePath(ACHIEVEMENTS_TABLE), ALL_ACHIEVEMENTS);
        uriMatcher.addURI(GAME_AUTHORITY, getItemBasePath(ACHIEVEMENTS_TABLE), ONE_ACHIEVEMENT);
        uriMatcher.addURI(GAME_AUTHORITY, getBasePath(CATEGORIES_TABLE), ALL_CATEGORIES);
        uriMatcher.addURI(GAME_AUTHORITY, getItemBasePath(CATEGORIES_TABLE), ONE_CATEGORY);
        uriMatcher.addURI(GAME_AUTHORITY, getBasePath(GAME_INFO_TABLE), GAME_INFO);
        uriMatcher.addURI(GAME_AUTHORITY, getItemBasePath(GAME_INFO_TABLE), GAME_ID);
        uriMatcher.addURI(GAME_AUTHORITY, getBasePath(RULE_ACTIONS_TABLE), ALL_RULE_ACTIONS);
        uriMatcher.addURI(GAME_AUTHORITY, getItemBasePath(RULE_ACTIONS_TABLE), ONE_RULE_ACTIONS);
        uriMatcher.addURI(GAME_AUTHORITY, getBasePath(PLAYER_PROGRESS_TABLE), ALL_PLAYER_PROGRESS);
        uriMatcher.addURI(GAME_AUTHORITY, getItemBasePath(PLAYER_PROGRESS_TABLE), ONE_PLAYER_PROGRESS);
        uriMatcher.addURI(GAME_AUTHORITY, getUpdateBasePath(PLAYER_PROGRESS_TABLE), ONE_PLAYER_PROGRESS_UPDATE);
        uriMatcher.addURI(GAME_AUTHORITY, getBasePath(PLAYER_TABLE), ALL_PLAYER);
        uriMatcher.addURI(GAME_AUTHORITY, getItemBasePath(PLAYER_TABLE), ONE_PLAYER_ID);
        uriMatcher.addURI(GAME_AUTHORITY, getUpdateBasePath(PLAYER_TABLE), ONE_PLAYER_UPDATE);
        uriMatcher.addURI(GAME_AUTHORITY, getBasePath(PLAYER_ACTIONS_TABLE), ALL_PLAYER_ACTIONS);
        uriMatcher.addURI(GAME_AUTHORITY, getItemBasePath(PLAYER_ACTIONS_TABLE), ONE_PLAYER_ACTIONS_ID);
    }

    /**
     * For example getBasePath("player") gives "game/player/", getItemBasePath adds "#" so any
     * numeric segment after it matches, and getUpdateBasePath("player") gives
     * "game/update/player/".
     */
    private static String getBasePath(String path) { return GAME_BASE_PATH + "/" + path + "/"; }

    private static String getItemBasePath(String path) { return getBasePath(path) + "#"; }

    private static String getUpdateBasePath(String path) { return GAME_UPDATE_PATH + "/" + path + "/"; }

    /**
     * Public builders for callers; getUri("player") yields the content scheme, the game authority
     * and "/game/player/".
     */
    public static Uri getUri(String path) { return Uri.parse(GAME_CONTENT_URI + "/" +  getBasePath(path)); }

    public static Uri getUpdateUri(String path) { return Uri.parse(GAME_CONTENT_URI + "/" +  getUpdateBasePath(path)); }

    @Override
    public boolean onCreate() {
        // The helper is built from the provider's context.
        database = new GameDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Resolving the table first means an unknown URI throws before the database is touched.
        String tableName = getTableName(uri);

        // Reads also use the writable database.
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        Cursor cursor;
        // A SQLiteDatabase goes through the SQLiteInstrumentation wrapper, so the call is traced.
        // The same split repeats in every operation.
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            cursor = sqLiteDatabase.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
        } else {
            cursor = SQLiteInstrumentation.query(sqLiteDatabase, tableName, projection, selection, selectionArgs, null,
                    null, sortOrder);
        }

        // Make sure to register the cursor to the content resolver, as some calls can be notified of changes
        // to the database.
        if (cursor != null) {
            ContentResolver contentResolver = getContentResolver();
            if(contentResolver != null){
                // Registering on the request URI ties the cursor to the same URI that writes pass
                // to notifyChange.
                cursor.setNotificationUri(contentResolver, uri);
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Only the two update URIs have a type; table and row URIs return null.
        switch (uriMatcher.match(uri)) {
            case ONE_PLAYER_PROGRESS_UPDATE:
                return PLAYER_PROGRESS_UPDATE_TYPE;
            case ONE_PLAYER_UPDATE:
                return PLAYER_UPDATE_TYPE;
            default:
                return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        long id;
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            id = sqLiteDatabase.insert(tableName, null, values);
        } else {
            id = SQLiteInstrumentation.insert(sqLiteDatabase, tableName, null, values);
        }

        // A failed insert leaves id at -1, so the caller gets Uri.EMPTY rather than null and no
        // notification is sent.
        Uri newUri = Uri.EMPTY;
        if (id >= 0) {
            // The returned URI is the table URI built from the table name with the new row id
            // appended, not the request URI.
            newUri = ContentUris.withAppendedId(getUri(tableName), id);
            notifyChange(uri);
        }
        return newUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowsDeleted = 0;
        String tableName = getTableName(uri);
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();

        // A failed delete is logged and its exception reaches the caller, so it is not mistaken for
        // no match.
        try {
            if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                rowsDeleted = sqLiteDatabase.delete(tableName, selection, selectionArgs);
            } else {
                rowsDeleted = SQLiteInstrumentation.delete(sqLiteDatabase, tableName, selection, selectionArgs);
            }
        } catch (Exception e) {
            CCLogger.error(TAG, e.getMessage());
            throw e;
        }

        // Observers are notified only when at least one row was removed.
        if (rowsDeleted > 0) {
            notifyChange(uri);
        }
        return rowsDeleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        int rowsUpdated = 0;
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
            rowsUpdated = sqLiteDatabase.update(tableName, values, selection, selectionArgs);
        } else {
            rowsUpdated = SQLiteInstrumentation.update(sqLiteDatabase, tableName, values, selection, selectionArgs);
        }

        // As with delete, nothing is notified when no row matched.
        if (rowsUpdated > 0) notifyChange(uri);
        return rowsUpdated;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValuesArray) {
        String tableName = getTableName(uri);
        int rowsAdded = 0;
        long id = -1;
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();
        // The whole batch shares one transaction: if any insertOrThrow throws,
        // setTransactionSuccessful is skipped, endTransaction rolls every row back and the
        // exception reaches the caller.
        sqLiteDatabase.beginTransaction();
        try {
            for (ContentValues values : contentValuesArray) {
                if (!(sqLiteDatabase instanceof SQLiteDatabase)) {
                    id = sqLiteDatabase.insertOrThrow(tableName, null, values);
                } else {
                    id = SQLiteInstrumentation.insertOrThrow(sqLiteDatabase, tableName, null, values);
                }

                if (id < 0) {
                    break;
                }
                rowsAdded++;
            }
            if (rowsAdded >= 0) {
                // Reaching this point without an exception commits the batch and notifies once for
                // all rows, which also happens when the array is empty.
                sqLiteDatabase.setTransactionSuccessful();
                notifyChange(uri); // Any insert in the list should have the same uri...
            }
        } finally {
            // In finally, so the transaction always ends: it commits if marked successful and
            // rolls back otherwise.
            sqLiteDatabase.endTransaction();
        }
        return rowsAdded;
    }

    /**
     * Row and update URIs resolve to the same table as their table URI, so a single table name
     * serves every operation.
     */
    private String getTableName(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ALL_ACHIEVEMENTS:
            case ONE_ACHIEVEMENT:
                return ACHIEVEMENTS_TABLE;
            case ALL_CATEGORIES:
            case ONE_CATEGORY:
                return CATEGORIES_TABLE;
            case GAME_INFO:
            case GAME_ID:
                return GAME_INFO_TABLE;
            case ALL_RULE_ACTIONS:
            case ONE_RULE_ACTIONS:
                return RULE_ACTIONS_TABLE;
            case ALL_PLAYER_PROGRESS:
            case ONE_PLAYER_PROGRESS:
            case ONE_PLAYER_PROGRESS_UPDATE:
                return PLAYER_PROGRESS_TABLE;
            case ALL_PLAYER:
            case ONE_PLAYER_ID:
            case ONE_PLAYER_UPDATE:
                return PLAYER_TABLE;
            case ALL_PLAYER_ACTIONS:
            case ONE_PLAYER_ACTIONS_ID:
                return PLAYER_ACTIONS_TABLE;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * getContext is null until the provider is attached; returning null lets callers skip cursor
     * registration and notification.
     */
    private ContentResolver getContentResolver() {
        if (getContext() == null) {
            return null;
        }
        return getContext().getContentResolver();
    }

    private void notifyChange(Uri uri) {
        ContentResolver contentResolver = getContentResolver();

        // A concurrent modification during notification is ignored.
        if(contentResolver != null){
            try {
                // A null observer means no observer is left out of the notification.
                contentResolver.notifyChange(uri, null);
            } catch (ConcurrentModificationException ignored) {
            }
        }

    }
}
