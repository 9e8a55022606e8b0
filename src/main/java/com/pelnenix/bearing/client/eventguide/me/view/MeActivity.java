/*
 * Shows the user's "me" area: a custom data-bound header toolbar built from the current user, with
 * a list fragment beneath it. The header is inflated once and installed as the support action bar.
 * Its menu items and click action depend on whether the user is authenticated. While the activity
 * is started, a local broadcast receiver listens for the user-updated action and rebinds the
 * header with a fresh view model, which also rebuilds the options menu. The actions start login,
 * log out, or open the user's attendee detail screen through an nx detail URI.
 */
package com.pelnenix.bearing.client.eventguide.me.view;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.eventguide.me.viewmodel.MeHeaderViewModel;
import com.pelnenix.bearing.client.global.service.CompassUriBuilder;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.navigation.access.IntentBuilder;
import com.pelnenix.bearing.databinding.ViewMeHeaderBinding;
import com.pelnenix.bearing.widget.GuideActivity;
import com.pelnenix.bearing.widget.MenuItemSelectionHandler;
import com.pelnenix.view.StyledToolbar;

public class MeActivity extends GuideActivity {

    ViewMeHeaderBinding viewBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideProgressBarIndeterminateOnActionBar();
        // The default action bar is hidden because initUserToolbar adds its own toolbar and
        // installs it as the action bar.
        getSupportActionBar().hide();

        MeHeaderViewModel viewModel = new MeHeaderViewModel(User.getInstance());
        initUserToolbar(viewModel);

        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, new MeListFragment(), MeListFragment.ME_LIST_FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The receiver is registered only between onStart and onStop, so the header is rebound
        // only for user updates broadcast while the activity is started.
        registerBroadcastReceiver();
    }

    @Override
    protected void onStop() {
        unregisterBroadcastReceiver();
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the intent that
        // first created the activity.
        setIntent(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.me_header_menu, menu);

        // Signed-in users see logout and view-profile; anonymous users see only login.
        if (AuthenticationHelper.isAuthenticated()) {
            menu.findItem(R.id.action_login).setVisible(false);
        } else {
            menu.findItem(R.id.action_logout).setVisible(false);
            menu.findItem(R.id.action_view).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items are handled only when this activity implements the selection-actions interface;
        // returning false otherwise leaves them to the default handling.
        if (!(this instanceof MenuItemSelectionHandler.MenuItemSelectionActions)) {
            return false;
        }

        switch (item.getItemId()) {
            case R.id.action_login:
                logIn();
                return true;
            case R.id.action_logout:
                logOut();
                return true;
            case R.id.action_view:
                showProfile(User.getInstance().getOid());
                return true;
        }

        return true;
    }

    private void initUserToolbar( MeHeaderViewModel viewModel ) {
        // Inflated with no parent, so the toolbar is attached later through addContentView with
        // full-width, wrap-height layout params.
        viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.view_me_header, null, false);
        viewBinding.setViewModel(viewModel);

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        StyledToolbar toolbar = viewBinding.getRoot().findViewById(R.id.cc_user_toolbar);
        toolbar.setOnClickListener(view -> {
            Context context = view.getContext();
            // The click acts only when the view's context implements the selection-actions
            // interface; signed-in users open their profile and others are sent to login.
            if (context instanceof MenuItemSelectionHandler.MenuItemSelectionActions) {
                if (AuthenticationHelper.isAuthenticated()) {
                    showProfile(User.getInstance().getOid());
                } else {
                    logIn();
                }
            }
        });

        addContentView(toolbar, layoutParams);
        setSupportActionBar(toolbar);
    }

    /**
     * Rebinds the existing header in place and invalidates the menu so onCreateOptionsMenu
     * reapplies the login and logout visibility; the header is built only if it was never created.
     */
    private void updateUserToolbar( MeHeaderViewModel viewModel ) {
        if (viewBinding != null) {
            viewBinding.setViewModel(viewModel);
            invalidateOptionsMenu();
        } else {
            initUserToolbar(viewModel);
        }
    }

    BroadcastReceiver receiver;

    private void registerBroadcastReceiver() {
        // The receiver is created once and reused, so each onStart registers the same instance.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if ("com.pelnenix.userUpdated".equals(action)) {
                        updateUserToolbar(new MeHeaderViewModel(User.getInstance()));
                    }
                }
            };
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.pelnenix.userUpdated");

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ApplicationDelegate.getContext());
        if (localBroadcastManager != null) {
            localBroadcastManager.registerReceiver(receiver, intentFilter);
        }
    }

    private void unregisterBroadcastReceiver() {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    private void showProfile( String oid ) {
        CompassUriBuilder uriBuilder = new CompassUriBuilder();
        // The detail path plus the table and oid parameters identify the user's attendee record;
        // IntentBuilder resolves the resulting nx URI into an activity intent.
        uriBuilder.encodedPath("nx://detail");
        uriBuilder.appendQueryParameter("tableName", "attendees");
        uriBuilder.appendQueryParameter("oid", oid);
        String uri = uriBuilder.toString();

        IntentBuilder intentBuilder = new IntentBuilder();
        Intent profileIntent = intentBuilder.buildBaseActivityIntentFromNxUrl(this, uri);
        startActivity(profileIntent);
    }

    @Override
    public int getSelectedBottomNavigationItemId() {
        return R.id.nav_me;
    }

}
