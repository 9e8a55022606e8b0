/*
 * Screen that hosts the invitations list inside the shared guide frame, with an up button and the
 * "me" tab marked as selected in the bottom navigation.
 */
package com.pelnenix.bearing.client.eventguide.guide.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.invitations.view.InvitationsFragment;
import com.pelnenix.bearing.widget.GuideActivity;

public class AppointmentsActivity extends GuideActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showUpButton();

        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // the tagged fragment itself, so adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, new InvitationsFragment(), "invitations_fragment_tag")
                    .commit();
        }
    }

    @Override
    public int getSelectedBottomNavigationItemId() {
        return R.id.nav_me;
    }
}
