/*
 * Tests that SharesHubHandlerKt.add posts sessions to a SharesServer on port 8089 only when the
 * user is signed in and an event is selected. server.shares collects the JSON bodies received,
 * each carrying the session oid and table name. Each test starts signed out with event e1
 * selected, and the server is stopped afterwards. One test also checks that a share made while no
 * server is running is delivered once one is started.
 */
package com.pelnenix.bearing.sharing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnenix.bearing.Fixtures;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.model.Session;
import com.pelnenix.bearing.client.socialsharing.handlers.SharesHubHandlerKt;
import com.pelnenix.shares.SharesServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharesTest {

    private SharesServer server;

    @Before
    public void setUp() {
        AuthenticationHelper.logOut();
        Fixtures.selectEvent("e1", "UTC", 0);
    }

    @After
    public void tearDown() {
        // The server is null if a test fails before creating it.
        if (server != null) {
            server.stop();
        }
    }

    private List<String> sharedOids() throws Exception {
        List<String> oids = new java.util.ArrayList<>();
        for (String share : server.shares) {
            oids.add(new JSONObject(share).getString("oid"));
        }
        return oids;
    }

    private static boolean warned() {
        // A share refused while signed out is logged under the SharesHubHandler tag, with its oid
        // in the message.
        return ShadowLog.getLogsForTag("SharesHubHandler").stream().anyMatch(log -> log.msg.contains("s-out"));
    }

    @Test
    public void signedInSharesReachTheSharesServer() throws Exception {
        server = new SharesServer(8089);
        AuthenticationHelper.logIn();
        SharesHubHandlerKt.add(new Session("s1"));
        SharesHubHandlerKt.add(new Session("s2"));
        Fixtures.until(() -> server.shares.size() == 2);
        assertEquals(List.of("s1", "s2"), sharedOids());
        assertEquals("activities", new JSONObject(server.shares.get(0)).getString("tableName"));
    }

    @Test
    public void nothingIsSentWhenSignedOutOrWithoutAnEvent() throws Exception {
        server = new SharesServer(8089);
        // Signed out, "s-out" is only logged as a warning; the final assertion shows it never
        // reaches the server.
        SharesHubHandlerKt.add(new Session("s-out"));
        assertTrue(warned());

        AuthenticationHelper.logIn();
        // Removing the selected_event_oid preference leaves no selected event for add(null). The
        // event is selected again before "s-in" is sent.
        android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).edit().remove("selected_event_oid").commit();
        SharesHubHandlerKt.add(null);
        Fixtures.selectEvent("e1", "UTC", 0);
        SharesHubHandlerKt.add(new Session("s-in"));
        Fixtures.until(() -> server.shares.size() == 1);
        assertEquals(List.of("s-in"), sharedOids());
    }

    @Test
    public void aRetryableShareIsSentOnceTheServerIsUp() throws Exception {
        AuthenticationHelper.logIn();
        SharesHubHandlerKt.add(new Session("while-down"));
        // With no server running, the test waits for the HTTP client to log the failed attempt. It
        // then starts the server and expects "while-down" to arrive, ahead of "after".
        Fixtures.until(() -> !ShadowLog.getLogsForTag("CompassHttpClient").isEmpty());

        server = new SharesServer(8089);
        SharesHubHandlerKt.add(new Session("after"));
        Fixtures.until(() -> server.shares.size() == 2);
        assertEquals(List.of("while-down", "after"), sharedOids());
    }
}
