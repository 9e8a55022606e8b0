/*
 * Checks that the package's launcher activity is MeActivity. Once started, it must show the user
 * toolbar with the signed-out name and a RecyclerView list.
 */
package com.pelnenix.bearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.eventguide.me.view.MeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherStartsMeActivityWithUserToolbarAndMeList() throws Exception {
        Intent launch = ApplicationDelegate.getContext().getPackageManager()
                .getLaunchIntentForPackage(ApplicationDelegate.getContext().getPackageName());
        // The launcher class is resolved by name from the launch intent, so the test follows
        // whatever the manifest declares.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        assertEquals(MeActivity.class, launcher);

        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The list appears only after work on another thread, so the main looper is run until the
        // list exists.
        Fixtures.until(() -> activity.findViewById(android.R.id.list) != null);

        View toolbar = activity.findViewById(R.id.cc_user_toolbar);
        assertTrue(toolbar.isShown());
        // The name text is expected as the toolbar's first child, and it reads Log in while nobody
        // is signed in.
        TextView userName = (TextView) ((android.view.ViewGroup) toolbar).getChildAt(0);
        assertEquals("Log in", userName.getText().toString());
        assertTrue(activity.findViewById(android.R.id.list) instanceof RecyclerView);
    }
}
