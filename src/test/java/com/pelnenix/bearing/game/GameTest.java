/*
 * Tests the game content provider on every table, along with its change notifications and its
 * failure reporting, then the game screen built on it. Each test runs against the Robolectric
 * application's content resolver. setUp logs out first so the log-in button starts visible.
 */
package com.pelnenix.bearing.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pelnenix.bearing.Fixtures;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.game.content.GameContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /**
     * These are the same seven names that GameDatabaseHelper creates; a table added there must be
     * added here to be covered.
     */
    private static final String[] TABLES = {"achievements", "categories", "game_info", "rule_actions",
            "player_progress", "player", "player_actions"};

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        AuthenticationHelper.logOut();
    }

    private static ContentValues row(String oid, String name) {
        ContentValues values = new ContentValues();
        values.put("oid", oid);
        values.put("name", name);
        return values;
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /**
     * Counts onChange calls. With no Handler given, the observer is called on the notifying
     * thread, so the count is ready right after each resolver call.
     */
    private static class Counter extends ContentObserver {
        int changes;

        Counter() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            changes++;
        }
    }

    @Test
    public void everyTableTakesInsertQueryUpdateDeleteAndBulkInsert() {
        for (String table : TABLES) {
            Uri uri = GameContentProvider.getUri(table);
            // The inserted row's URI is the table URI with the new id appended, and the fresh
            // table's first AUTOINCREMENT id is 1.
            assertEquals(uri + "1", resolver.insert(uri, row("o1", "one")).toString());
            assertEquals(2, resolver.bulkInsert(uri, new ContentValues[]{row("o2", "two"), row("o3", "three")}));
            assertEquals(3, count(uri));
            assertEquals(3, count(Uri.parse(uri + "2"))); // an item URI only picks the table

            // Updating through an item URI still returns the number of rows the selection matched,
            // which is one.
            assertEquals(1, resolver.update(Uri.parse(uri + "1"), row("o1", "renamed"), "oid = ?", new String[]{"o1"}));
            try (Cursor cursor = resolver.query(uri, new String[]{"name"}, "oid = ?", new String[]{"o1"}, null)) {
                cursor.moveToFirst();
                assertEquals("renamed", cursor.getString(0));
            }
            // With o2 and o3 matching, delete returns 2 and leaves only o1, so every table ends
            // the loop holding one row.
            assertEquals(2, resolver.delete(uri, "oid <> ?", new String[]{"o1"}));
            assertEquals(1, count(uri));
        }
        Uri update = GameContentProvider.getUpdateUri("player");
        // The player update URI with no selection covers the table's rows, which is just the
        // single o1 row left by the loop, hence 1.
        assertEquals(1, resolver.update(update, row("o1", "via update"), null, null));
        assertEquals("playerUpdateType", resolver.getType(update));
        assertEquals("playerProgressUpdateType", resolver.getType(GameContentProvider.getUpdateUri("player_progress")));
        // Only update URIs have a MIME type here; the plain table URI gives null.
        assertNull(resolver.getType(GameContentProvider.getUri("player")));
    }

    @Test
    public void observersHearOfChangesOnlyWhenRowsChanged() {
        Uri uri = GameContentProvider.getUri("categories");
        Counter counter = new Counter();
        resolver.registerContentObserver(uri, false, counter);

        // The insert, the one-row bulkInsert, the update and the delete each change a row, giving
        // four notifications in all.
        resolver.insert(uri, row("c1", "cat"));
        resolver.bulkInsert(uri, new ContentValues[]{row("c2", "dog")});
        resolver.update(uri, row("c1", "cow"), "oid = ?", new String[]{"c1"});
        resolver.delete(uri, "oid = ?", new String[]{"c2"});
        assertEquals(4, counter.changes);

        // Calls that match no row must not notify, so the count stays at four.
        resolver.update(uri, row("x", "x"), "oid = ?", new String[]{"none"});
        resolver.delete(uri, "oid = ?", new String[]{"none"});
        assertEquals(4, counter.changes);
    }

    @Test
    public void failuresAreReportedAsTheProviderSays() {
        try {
            resolver.query(Uri.parse("content://com.pelnenix.appFJJUd3GRK5.game.provider/game/unknown/"),
                    null, null, null, null);
            fail("unknown URI accepted");
        } catch (IllegalArgumentException expected) {
        }

        Uri uri = GameContentProvider.getUri("player");
        ContentValues bad = row("p9", "bad");
        bad.put("no_such_column", 1);
        // An insert with an unknown column returns Uri.EMPTY instead of throwing, while a delete
        // with the same bad column does throw.
        assertEquals(Uri.EMPTY, resolver.insert(uri, bad));
        try {
            resolver.delete(uri, "no_such_column = 1", null);
            fail("failing delete reported as no match");
        } catch (RuntimeException expected) {
        }

        try {
            // The second row fails. The count of zero afterwards shows the good first row was
            // undone too, so bulkInsert is all or nothing.
            resolver.bulkInsert(uri, new ContentValues[]{row("p1", "good"), bad});
            fail("failing row accepted");
        } catch (RuntimeException expected) {
        }
        assertEquals(0, count(uri));
    }

    @Test
    public void gameScreenShowsAchievementsAndLogsIn() {
        Uri uri = GameContentProvider.getUri("achievements");
        resolver.insert(uri, row("a1", "First steps"));
        resolver.insert(uri, row("a2", "Networker"));

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // GameActivity marks only its own bottom item as selected.
        assertTrue(activity.findViewById(R.id.nav_more).isSelected());
        assertFalse(activity.findViewById(R.id.nav_me).isSelected());

        View fragmentView = activity.getSupportFragmentManager().findFragmentByTag("game_fragment_tag").getView();
        android.view.ViewGroup achievements = fragmentView.findViewById(R.id.game_achievements);
        // Achievements are listed in _id order, which is the order they were inserted above.
        assertEquals("First steps", ((TextView) achievements.getChildAt(0)).getText().toString());
        assertEquals("Networker", ((TextView) achievements.getChildAt(1)).getText().toString());

        View logIn = fragmentView.findViewById(R.id.game_log_in);
        assertEquals(View.VISIBLE, logIn.getVisibility());
        logIn.performClick();
        // The wait lets the login and the fragment's visibility update finish before the condition
        // is checked.
        Fixtures.until(() -> AuthenticationHelper.isAuthenticated() && logIn.getVisibility() == View.GONE);
    }
}
