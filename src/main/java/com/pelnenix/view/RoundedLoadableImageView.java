/*
 * Clears the view and fetches the bitmap for a url on a loader thread shared by every instance,
 * then posts the bitmap to the main thread. There it is shown only if the url still matches the
 * last one requested. A failed load is logged and leaves the view empty.
 */
package com.pelnenix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import com.pelnenix.util.CCLogger;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An image view that loads its picture from a url off the main thread. Only the last url asked for
 * is shown; a null url clears the image.
 */
public class RoundedLoadableImageView extends StyledImageView {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;

    public RoundedLoadableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(final String url) {
        this.url = url;
        setImageDrawable(null);
        if (url == null) {
            return;
        }
        LOADER.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                mainHandler.post(() -> {
                    // Drops a result that a later loadImage call has superseded, so a slow earlier
                    // download cannot replace the newer picture.
                    if (url.equals(this.url)) {
                        setImageBitmap(bitmap);
                    }
                });
            } catch (Exception e) {
                CCLogger.error("RoundedLoadableImageView", "could not load " + url + ": " + e);
            }
        });
    }
}
