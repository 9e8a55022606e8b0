/*
 * Tests the Me screen. Its toolbar header and menu follow the sign-in state, and a toolbar tap
 * either signs in or opens the user's own profile. The list shows an Appointments row only to a
 * signed-in user with an event, and the logo area depends on the selected event. The bottom bar
 * switches between screens. Every test starts signed out, and the helpers read the header as the
 * toolbar's first child and look up menu items by id.
 */
package com.pelnenix.bearing.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnenix.bearing.Fixtures;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.eventguide.guide.view.AppointmentsActivity;
import com.pelnenix.bearing.client.eventguide.me.view.MeActivity;
import com.pelnenix.bearing.game.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    @Before
    public void signOut() {
        AuthenticationHelper.logOut();
    }

    private static String header(MeActivity activity) {
        // The header is taken to be a TextView in the toolbar's first child slot.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.cc_user_toolbar)).getChildAt(0)).getText().toString();
    }

    private static Menu menu(MeActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.cc_user_toolbar)).getMenu();
    }

    private static boolean shown(MeActivity activity, int itemId) {
        // findItem returns null for an id that is not in the menu, so this is only called with ids
        // the toolbar menu defines.
        return menu(activity).findItem(itemId).isVisible();
    }

    private static RecyclerView meList(MeActivity activity) {
        return activity.findViewById(android.R.id.list);
    }

    @Test
    public void meScreenFollowsSignInThroughHeaderMenuAndToolbarTap() {
        ActivityController<MeActivity> controller = Robolectric.buildActivity(MeActivity.class).setup();
        MeActivity activity = controller.get();
        // The menu is filled after setup returns, so the test waits for items before checking
        // which ones are visible.
        Fixtures.until(() -> menu(activity).size() > 0);
        assertEquals("Log in", header(activity));
        assertTrue(shown(activity, R.id.action_login));
        assertFalse(shown(activity, R.id.action_logout) || shown(activity, R.id.action_view));

        // While signed out, a toolbar tap starts sign-in, which finishes asynchronously. It ends
        // with the test user's name as the header and the logout item shown.
        activity.findViewById(R.id.cc_user_toolbar).performClick();
        Fixtures.until(() -> header(activity).equals("Test Attendee") && shown(activity, R.id.action_logout));
        assertTrue(shown(activity, R.id.action_view));
        assertFalse(shown(activity, R.id.action_login));

        // Once signed in, a tap opens the user's own attendee record, and the view menu item must
        // open the very same URI.
        activity.findViewById(R.id.cc_user_toolbar).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals("nx://detail?tableName=attendees&oid=attendee-1", profile.getDataString());
        shadowOf(activity).clickMenuItem(R.id.action_view);
        assertEquals(profile.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(activity).clickMenuItem(R.id.action_logout);
        Fixtures.until(() -> header(activity).equals("Log in") && shown(activity, R.id.action_login));

        // While the activity is stopped, the login item still signs the user in, but the header
        // must keep showing "Log in".
        controller.pause().stop();
        shadowOf(activity).clickMenuItem(R.id.action_login);
        Fixtures.until(AuthenticationHelper::isAuthenticated);
        assertEquals("Log in", header(activity));
    }

    @Test
    public void meListShowsAppointmentsToSignedInUsersAndOpensThem() {
        // The third argument here is 1; with 0, as in ccLogoAreaFollowsTheActiveEvent, the logo
        // area is hidden.
        Fixtures.selectEvent("e1", "UTC", 1);
        MeActivity activity = Robolectric.buildActivity(MeActivity.class).setup().get();
        // A signed-out user sees no list items, yet the logo area is visible.
        Fixtures.until(() -> meList(activity).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cc_logo_area).getVisibility());

        // Signing in adds one "Appointments" row that opens AppointmentsActivity, and signing out
        // empties the list again.
        activity.logIn();
        Fixtures.until(() -> meList(activity).getChildCount() == 1);
        TextView row = (TextView) meList(activity).getChildAt(0);
        assertEquals("Appointments", row.getText().toString());
        row.performClick();
        assertEquals(AppointmentsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.logOut();
        Fixtures.until(() -> meList(activity).getAdapter().getItemCount() == 0);
    }

    @Test
    public void ccLogoAreaFollowsTheActiveEvent() {
        Fixtures.selectEvent("plain", "UTC", 0);
        MeActivity activity = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.cc_logo_area).getVisibility());
    }

    @Test
    public void meListWithoutAnEventKeepsTheLayoutsLogoAndHasNoRows() {
        // The user is signed in but no event is selected here, so the list stays empty and the
        // logo from the layout stays visible.
        AuthenticationHelper.logIn();
        MeActivity activity = Robolectric.buildActivity(MeActivity.class).setup().get();
        Fixtures.until(() -> meList(activity).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cc_logo_area).getVisibility());
    }

    @Test
    public void bottomBarShowsTheScreenAndOpensTheOther() {
        // nav_me is selected on both the Me and Appointments screens. nav_more opens GameActivity,
        // tapping nav_me on the Me screen starts nothing, and nav_me on the game screen opens Me.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertTrue(me.findViewById(R.id.nav_me).isSelected());
        assertTrue(Robolectric.buildActivity(AppointmentsActivity.class).setup().get().findViewById(R.id.nav_me).isSelected());
        me.findViewById(R.id.nav_more).performClick();
        assertEquals(GameActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
        me.findViewById(R.id.nav_me).performClick();
        assertNull(shadowOf(me).getNextStartedActivity());

        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        game.findViewById(R.id.nav_me).performClick();
        assertEquals(MeActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
