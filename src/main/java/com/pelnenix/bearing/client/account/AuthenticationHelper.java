package com.pelnenix.bearing.client.account;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.signin.SignInClient;

/**
 * Signs the user in and out through the sign-in service and tells the app with the
 * "com.pelnenix.userUpdated" local broadcast.
 */
public final class AuthenticationHelper {

    public static final String USER_UPDATED = "com.pelnenix.userUpdated";

    public static boolean isAuthenticated() {
        return User.getInstance().getOid() != null;
    }

    public static void logIn() {
        SignInClient account = SignInClient.signIn();
        User.getInstance().update(account.oid, account.name);
        sendUserUpdated();
    }

    public static void logOut() {
        User.getInstance().update(null, null);
        sendUserUpdated();
    }

    private static void sendUserUpdated() {
        LocalBroadcastManager.getInstance(ApplicationDelegate.getContext()).sendBroadcast(new Intent(USER_UPDATED));
    }
}
