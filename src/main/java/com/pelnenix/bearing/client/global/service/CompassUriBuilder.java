package com.pelnenix.bearing.client.global.service;

import android.net.Uri;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;

/**
 * Builds app addresses: from scratch, or starting at one of the API's addresses under the
 * api_base_url setting.
 */
public class CompassUriBuilder {

    public enum UrlType {
        V3_SHARES_URL("v3/shares");

        private final String path;

        UrlType(String path) {
            this.path = path;
        }
    }

    private final Uri.Builder builder;

    public CompassUriBuilder() {
        builder = new Uri.Builder();
    }

    public CompassUriBuilder(UrlType urlType) {
        builder = Uri.parse(ApplicationDelegate.getContext().getString(R.string.api_base_url) + urlType.path)
                .buildUpon();
    }

    public CompassUriBuilder encodedPath(String path) {
        builder.encodedPath(path);
        return this;
    }

    public CompassUriBuilder appendQueryParameter(String key, String value) {
        builder.appendQueryParameter(key, value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
