/*
 * Tests the guide cards, the guide view model and the countdown. Session rows are written through
 * Fixtures into event ev with times formatted in ZONE, and expected texts are formatted the same
 * way, so the check is the card's conversion to the event zone. setUp builds a bare activity that
 * inflates rows and receives started intents. It also forces the 24-hour setting so that HH:mm
 * matches the shown times.
 */
package com.pelnenix.bearing.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.databinding.Observable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnenix.bearing.Fixtures;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.guide.view.GuideCardsProvider;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.CountdownViewModel;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideCard;
import com.pelnenix.bearing.client.eventguide.guide.viewmodel.GuideViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    // Fourteen hours ahead of UTC: a session that ended there an hour ago still ends ahead in UTC.
    private static final String ZONE = "Pacific/Kiritimati";
    private Activity activity;
    private LinearLayout parent;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new LinearLayout(activity);
        Settings.System.putString(activity.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    /**
     * Formats a moment in the event's zone; it is used both to store session times and to build
     * the expected texts.
     */
    private static String inZone(String pattern, long millis) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone(ZONE));
        return format.format(new Date(millis));
    }

    /**
     * Writes a track row and its matching activity row, with start and end given as millisecond
     * offsets from now. The track points at the activity through activity_oid, which the detail
     * link below relies on.
     */
    private static void session(String oid, int featured, long startOffset, long endOffset, String location) {
        long now = System.currentTimeMillis();
        Fixtures.insert("ev", "activity-tracks", "oid", oid, "name", "Talk " + oid, "location_name", location,
                "start_datetime", inZone("yyyy-MM-dd HH:mm:ss.SSS", now + startOffset),
                "end_datetime", inZone("yyyy-MM-dd HH:mm:ss.SSS", now + endOffset),
                "activity_oid", "act-" + oid, "featured", featured);
        Fixtures.insert("ev", "activities", "oid", "act-" + oid, "name", "Talk " + oid);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsBindTheirContents() {
        // The happening-now card binds a single title text.
        GuideCardsProvider.INSTANCE.get(R.id.happening_now_card).bindContentsToParent(parent);
        assertEquals(1, parent.getChildCount());
        assertEquals("Happening Now", ((TextView) parent.getChildAt(0)).getText().toString());

        parent.removeAllViews();
        GuideCard combo = GuideCardsProvider.INSTANCE.get(888);
        combo.bindContentsToParent(parent);
        // Card 888 binds seven children: a title at 0, a non-text view at 2, Vertical Item 2 at 3,
        // and a horizontal scroller at 6. The scroller's inner row holds 15 items, ending with
        // Item 15.
        assertEquals(7, parent.getChildCount());
        assertEquals("Combo Contents", ((TextView) parent.getChildAt(0)).getText().toString());
        assertEquals("Vertical Item 2", ((TextView) parent.getChildAt(3)).getText().toString());
        assertTrue(parent.getChildAt(2) instanceof View && !(parent.getChildAt(2) instanceof TextView));
        ViewGroup row = (ViewGroup) ((HorizontalScrollView) parent.getChildAt(6)).getChildAt(0);
        assertEquals(15, row.getChildCount());
        assertEquals("Item 15", ((TextView) row.getChildAt(14)).getText().toString());

        parent.removeAllViews();
        GuideCard speakers = GuideCardsProvider.INSTANCE.get(R.id.featured_speakers_card);
        speakers.bindContentsToParent(parent);
        assertEquals(15, ((ViewGroup) ((ViewGroup) parent.getChildAt(0)).getChildAt(0)).getChildCount());
        speakers.onFooterClick(parent);
        assertEquals("nx://inbox", shadowOf(activity).getNextStartedActivity().getDataString());

        GuideCard unknown = GuideCardsProvider.INSTANCE.get(12345);
        // An unknown id yields a card with id -1 that binds nothing.
        assertEquals(-1, unknown.getId());
        parent.removeAllViews();
        unknown.bindContentsToParent(parent);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void featuredSessionsCardShowsUpToThreeComingFeaturedSessions() {
        Fixtures.selectEvent("ev", ZONE, 0);
        long hour = 3_600_000L;
        // A featured session that has ended and an upcoming one that isn't featured both leave the
        // card unavailable, as its id of -1 shows.
        session("ended", 1, -3 * hour, -hour, "Hall");
        session("plain", 0, hour, 2 * hour, "Hall");
        assertEquals(-1, GuideCardsProvider.INSTANCE.get(R.id.featured_sessions_card).getId());

        // An ongoing featured session still counts. Its empty location is used below to check that
        // the location line hides.
        session("now", 1, -hour, hour, "");
        // later1 is written again by the loop's first pass; the unique-name check below makes sure
        // no session is shown twice.
        session("later1", 1, 25 * hour, 26 * hour, "Room 1");
        for (int i = 1; i <= 3; i++) {
            session("later" + i, 1, (24 + i) * hour, (25 + i) * hour, "Room " + i);
        }
        GuideCard card = GuideCardsProvider.INSTANCE.get(R.id.featured_sessions_card);
        assertEquals(R.id.featured_sessions_card, card.getId());
        card.bindContentsToParent(parent);
        // Four sessions qualify but only three rows appear, at even indexes with another child
        // between each pair, giving five children.
        assertEquals(5, parent.getChildCount());

        Set<String> names = new HashSet<>();
        for (int r = 0; r < 5; r += 2) {
            View row = parent.getChildAt(r);
            String name = text(row, R.id.name);
            assertTrue(name, names.add(name));
            if (name.startsWith("Talk later")) {
                // Talk later is ten characters, so the rest of the name is the number. For
                // example, Talk later3 gives 3 and a start 27 hours from now.
                int i = Integer.parseInt(name.substring(10));
                long start = System.currentTimeMillis() + (24 + i) * hour;
                assertEquals(inZone("EEE", start), text(row, R.id.dayOfWeek));
                assertEquals(inZone("HH:mm", start), text(row, R.id.startTime));
                assertEquals(inZone("HH:mm", start + hour), text(row, R.id.endTime));
                assertEquals("Room " + i, text(row, R.id.location));
            }
            if (name.equals("Talk now")) {
                assertEquals(View.GONE, row.findViewById(R.id.location).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.locationIcon).getVisibility());
            }
            // substring(5) drops Talk and its space, so Talk now must open the detail link for
            // act-now.
            row.performClick();
            assertEquals("nx://detail?tableName=activities&oid=act-" + name.substring(5),
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
        card.onFooterClick(parent);
        // The footer opens the full activities list.
        assertEquals("nx://activities", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void guideViewModelLoadsCards() {
        GuideViewModel viewModel = new GuideViewModel();
        List<Boolean> loading = new ArrayList<>();
        viewModel.getLoading().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                loading.add(viewModel.getLoading().get());
            }
        });
        viewModel.loadCards();
        Fixtures.until(() -> loading.size() == 2);
        // loadCards flips loading to true and back to false, with each change notified once, and
        // the card list ends empty in this test's setup.
        assertEquals(List.of(true, false), loading);
        assertEquals(List.of(), viewModel.getCards().get());
    }

    @Test
    public void countdownTicksEachSecondUntilStopped() {
        // 90,061,500 ms is 86,400,000 for a day, 3,600,000 for an hour, 60,000 for a minute and
        // 1,000 for a second, with 500 left over. Every field therefore shows 1.
        CountdownViewModel countdown = new CountdownViewModel(new Date(System.currentTimeMillis() + 90_061_500L));
        int[] ticks = {0};
        countdown.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ticks[0]++;
            }
        });
        countdown.startTimer();
        // Starting twice must not add a second timer: one idle brings exactly one tick.
        countdown.startTimer();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ticks[0]);
        assertEquals(List.of("1", "1", "1", "1"),
                List.of(countdown.getDays(), countdown.getHours(), countdown.getMinutes(), countdown.getSeconds()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, ticks[0]);
        // After one more second, 90,060,500 ms remain, so the seconds field reads 0.
        assertEquals("0", countdown.getSeconds());
        countdown.stopTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Once the timer is stopped, three more seconds bring no tick.
        assertEquals(2, ticks[0]);

        CountdownViewModel passed = new CountdownViewModel(new Date(System.currentTimeMillis() - 1000));
        passed.startTimer();
        shadowOf(Looper.getMainLooper()).idle();
        // A date that has already passed sets no fields.
        assertNull(passed.getDays());

        CountdownViewModel soon = new CountdownViewModel(new Date(System.currentTimeMillis() + 1500));
        String[] shown = {null};
        soon.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                shown[0] = soon.getSeconds();
            }
        });
        soon.startTimer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The 1,500 ms run out inside the three seconds, so at the end the seconds text is empty.
        assertEquals("", soon.getSeconds());
        assertEquals("", shown[0]); // observers hear that the countdown is over
    }
}
