/*
 * Tests the appointments screen against a database seeded for two events, each with two
 * appointments. Event e1 is selected last, so only its appointments a1 and a2 should be listed.
 * Row reads a list item's views by child position. row() waits until both rows exist before
 * wrapping one. storedState reads an appointment's state back through the content provider, so
 * each answer can be checked where it is persisted as well as on screen. The tests cover listing
 * and formatting, tapping a row, accepting and declining, state kept for a reopened screen, and
 * hiding an empty location.
 */
package com.pelnenix.bearing.invitations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.pelnenix.bearing.Fixtures;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.eventguide.guide.view.AppointmentsActivity;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.util.db.EventContentProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @Before
    public void twoEventsWithTwoInvitationsEach() {
        // Rows of event e2 act as decoys: if the screen read the wrong event, "Other event" would
        // show up in its list.
        Fixtures.insert("e2", "events", "time_zone", "Asia/Tokyo", "cc_branding", 0);
        Fixtures.insert("e2", "appointments", "oid", "b1", "name", "Other event", "location", "Hall",
                "start_datetime", "2027-01-01 09:00:00.000", "requester_name", "Zed");
        Fixtures.insert("e2", "appointments", "oid", "b2", "name", "Other event too", "location", "",
                "start_datetime", "2027-01-01 10:00:00.000", "requester_name", "Zed");
        // e1 gets the New York time zone and becomes the selected event.
        Fixtures.selectEvent("e1", "America/New_York", 1);
        // The assertion on the date expects this 14:30 start to show as Mar 5, 2027, 2:30 PM.
        Fixtures.insert("e1", "appointments", "oid", "a1", "name", "Coffee chat", "location", "Lobby",
                "start_datetime", "2027-03-05 14:30:00.000", "requester_name", "Ann");
        // a2's empty location is what the emptyLocationHidesItsContainer test relies on.
        Fixtures.insert("e1", "appointments", "oid", "a2", "name", "Demo", "location", "",
                "start_datetime", "2027-03-06 08:15:00.000", "requester_name", "Bo");
    }

    /** A row's views, in the order invitations_list_item lays them out. */
    private static class Row {
        final ViewGroup root;
        final TextView requester, name, date, location;
        final View locationContainer;
        final Button accept, decline;

        /**
         * Child 3 is a container whose second child holds the location text, and child 4 holds the
         * accept and decline buttons in that order. If the item layout is reordered, these casts
         * throw ClassCastException.
         */
        Row(ViewGroup root) {
            this.root = root;
            requester = (TextView) root.getChildAt(0);
            name = (TextView) root.getChildAt(1);
            date = (TextView) root.getChildAt(2);
            locationContainer = root.getChildAt(3);
            location = (TextView) ((ViewGroup) locationContainer).getChildAt(1);
            accept = (Button) ((ViewGroup) root.getChildAt(4)).getChildAt(0);
            decline = (Button) ((ViewGroup) root.getChildAt(4)).getChildAt(1);
        }
    }

    /**
     * The RecyclerView lays out its children only after the adapter has loaded, hence the wait.
     * Here getChildAt(position) matches the adapter position, because both rows fit on screen and
     * nothing scrolls.
     */
    private static Row row(AppointmentsActivity activity, int position) {
        RecyclerView list = activity.findViewById(android.R.id.list);
        Fixtures.until(() -> list.getChildCount() == 2);
        return new Row((ViewGroup) list.getChildAt(position));
    }

    /**
     * Queries the selected event's appointments table for the single row whose oid matches,
     * expecting that row to exist. try-with-resources closes the cursor.
     */
    private static String storedState(String oid) {
        try (Cursor cursor = ApplicationDelegate.getContext().getContentResolver().query(
                EventContentProvider.buildListUri(Event.getSelectedEvent(), "appointments").build(),
                new String[]{"state"}, "oid = ?", new String[]{oid}, null)) {
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void appointmentsScreenListsTheSelectedEventsInvitations() {
        AppointmentsActivity activity = Robolectric.buildActivity(AppointmentsActivity.class).setup().get();
        // DISPLAY_HOME_AS_UP is a bit in the display-option mask, so it is tested with a bitwise
        // AND.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        Row first = row(activity, 0);
        assertEquals("Requested by Ann", text(first.requester));
        assertEquals("Coffee chat", text(first.name));
        // The regex allows an optional comma and any non-word character before PM, such as a plain
        // or narrow no-break space, because date formats differ between JDK locale data sets.
        assertTrue(text(first.date), text(first.date).matches("Mar 5, 2027,? 2:30\\WPM"));
        assertEquals("Lobby", text(first.location));
        assertEquals(View.VISIBLE, first.locationContainer.getVisibility());
        assertEquals("Accept", text(first.accept));
        assertEquals("Decline", text(first.decline));
        assertEquals("Demo", text(row(activity, 1).name));

        first.root.performClick();
        assertEquals("nx://detail?tableName=appointments&oid=a1",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void answersDisableTheirButtonAndAreStored() {
        AppointmentsActivity activity = Robolectric.buildActivity(AppointmentsActivity.class).setup().get();
        Row first = row(activity, 0);
        // The answer is applied asynchronously, and the list may rebind with new child views. So
        // rows are fetched again through row() instead of reusing the views captured before.
        first.accept.performClick();
        Fixtures.until(() -> text(row(activity, 0).accept).equals("Accepted"));
        first = row(activity, 0);
        assertFalse(first.accept.isEnabled());
        assertTrue(first.decline.isEnabled());
        assertEquals("Decline", text(first.decline));
        // Besides the button label, the answer must be stored in upper case in the state column.
        assertEquals("ACCEPTED", storedState("a1"));

        Row second = row(activity, 1);
        second.decline.performClick();
        Fixtures.until(() -> text(row(activity, 1).decline).equals("Declined"));
        assertFalse(row(activity, 1).decline.isEnabled());
        assertTrue(row(activity, 1).accept.isEnabled());
        assertEquals("DECLINED", storedState("a2"));

        // A freshly built activity can only know the answers from what was stored, so this checks
        // that they are persisted.
        AppointmentsActivity reopened = Robolectric.buildActivity(AppointmentsActivity.class).setup().get();
        assertEquals("Accepted", text(row(reopened, 0).accept));
        assertEquals("Declined", text(row(reopened, 1).decline));
    }

    @Test
    public void emptyLocationHidesItsContainer() {
        AppointmentsActivity activity = Robolectric.buildActivity(AppointmentsActivity.class).setup().get();
        // a2 has an empty location, so its location container must be GONE rather than just blank.
        assertEquals(View.GONE, row(activity, 1).locationContainer.getVisibility());
    }
}
