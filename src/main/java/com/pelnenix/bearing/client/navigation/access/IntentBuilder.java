package com.pelnenix.bearing.client.navigation.access;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the Intent that opens an nx:// address inside this app.
 */
public class IntentBuilder {

    public Intent buildBaseActivityIntentFromNxUrl(Context context, String nxUrl) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(nxUrl)).setPackage(context.getPackageName());
    }
}
