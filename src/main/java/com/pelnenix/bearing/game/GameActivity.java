/*
 * Hosts a GameFragment inside the guide activity shell, handing the launch intent's extras to the
 * fragment as its arguments, and marks the More item as selected in bottom navigation.
 */
package com.pelnenix.bearing.game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.widget.GuideActivity;

public class GameActivity extends GuideActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would duplicate it.
        if (savedInstanceState == null) {
            Fragment fragment = new GameFragment();
            fragment.setArguments(getIntent().getExtras());

            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "game_fragment_tag").commit();
        }
    }

    /**
     * Takes a View so it has a click handler's shape; the view is ignored and the call goes
     * straight to logIn().
     */
    public void logIn(View view) {
        logIn();
    }

    @Override
    public int getSelectedBottomNavigationItemId() {
        return R.id.nav_more;
    }
}
