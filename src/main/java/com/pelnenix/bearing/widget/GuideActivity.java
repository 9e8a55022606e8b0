/*
 * Shared base for the guide screens: it lays out activity_guide, installs the toolbar as the
 * action bar, and wires the two bottom items to open MeActivity or GameActivity. Each subclass
 * reports which item is its own. That item is marked selected, and tapping it does nothing.
 */
package com.pelnenix.bearing.widget;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.eventguide.me.view.MeActivity;
import com.pelnenix.bearing.game.GameActivity;

/**
 * Base of every screen: a toolbar as the support action bar, the fragment container and the bottom
 * bar, whose item for this screen is shown selected.
 */
public abstract class GuideActivity extends AppCompatActivity
        implements MenuItemSelectionHandler.MenuItemSelectionActions {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        setSupportActionBar(findViewById(R.id.toolbar));

        // The subclass's id must name a view in activity_guide for this lookup to find it.
        findViewById(getSelectedBottomNavigationItemId()).setSelected(true);
        findViewById(R.id.nav_me).setOnClickListener(view -> openBottomNavigationItem(view, MeActivity.class));
        findViewById(R.id.nav_more).setOnClickListener(view -> openBottomNavigationItem(view, GameActivity.class));
    }

    private void openBottomNavigationItem(View item, Class<? extends GuideActivity> screen) {
        if (item.getId() != getSelectedBottomNavigationItemId()) {
            startActivity(new Intent(this, screen));
        }
    }

    public abstract int getSelectedBottomNavigationItemId();

    @Override
    public void logIn() {
        AuthenticationHelper.logIn();
    }

    @Override
    public void logOut() {
        AuthenticationHelper.logOut();
    }

    protected void showUpButton() {
        // Call after onCreate, once the toolbar has become the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes this screen, returning to whatever started it.
        finish();
        return true;
    }

    protected void hideProgressBarIndeterminateOnActionBar() {
        setProgressBarIndeterminateVisibility(false);
    }
}
