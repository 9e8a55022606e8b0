/*
 * Shows one text row per achievement, read once when the view is created, and a log-in button
 * whose visibility follows the signed-in state. onStart sets the visibility and then listens for
 * the local USER_UPDATED broadcast until onStop. A change made while the fragment was stopped is
 * therefore caught by the refresh at the next onStart.
 */
package com.pelnenix.bearing.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.game.content.GameContentProvider;
import com.pelnenix.util.CursorUtilKt;

/**
 * The game: the achievements' names, and a "Log in" button while nobody is signed in.
 */
public class GameFragment extends Fragment {

    private View logInButton;

    private final BroadcastReceiver userUpdated = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showLogInButton();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        logInButton = view.findViewById(R.id.game_log_in);
        LinearLayout achievements = view.findViewById(R.id.game_achievements);
        // Rows come back in ascending _id order. A null cursor adds no rows, and
        // try-with-resources closes a non-null one.
        try (Cursor cursor = getContext().getContentResolver().query(
                GameContentProvider.getUri("achievements"), null, null, null, "_id")) {
            while (cursor != null && cursor.moveToNext()) {
                TextView achievement = new TextView(getContext());
                // A null name becomes an empty row rather than failing.
                achievement.setText(CursorUtilKt.getStringValue(cursor, "name"));
                achievements.addView(achievement);
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        showLogInButton();
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(userUpdated, new IntentFilter(AuthenticationHelper.USER_UPDATED));
    }

    @Override
    public void onStop() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(userUpdated);
        super.onStop();
    }

    private void showLogInButton() {
        // GONE is used when signed in, so the hidden button takes no space.
        logInButton.setVisibility(AuthenticationHelper.isAuthenticated() ? View.GONE : View.VISIBLE);
    }
}
