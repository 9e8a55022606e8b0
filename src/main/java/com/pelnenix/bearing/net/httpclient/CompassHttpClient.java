/*
 * Builds POST requests with JSON bodies and runs them on one shared background thread, so sends
 * happen in the order dispatch is called. A failed send that was marked retryable is put in the
 * retries list. It is sent again, without a callback, at the start of the next dispatched task and
 * before that task's own request. The retries list is only touched from that single thread.
 */
package com.pelnenix.bearing.net.httpclient;

import com.pelnenix.util.CCLogger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the app's requests as JSON off the main thread, one at a time. A retryable request that
 * could not be sent is kept and sent again before the next request goes out.
 */
public class CompassHttpClient {

    private static final String TAG = "CompassHttpClient";
    private static final CompassHttpClient instance = new CompassHttpClient();

    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private final List<Request> retries = new ArrayList<>();

    public static CompassHttpClient getInstance() {
        return instance;
    }

    public Request post(String url, Object body, Map<String, String> headers) {
        return new Request(url, body, headers);
    }

    public interface Callback {
        void onResponse(int status);
    }

    public class Request {
        private final String url;
        private final Object body;
        private final Map<String, String> headers;
        private String retryEventOid;

        Request(String url, Object body, Map<String, String> headers) {
            this.url = url;
            this.body = body;
            this.headers = headers;
        }

        /**
         * Keeps the request, for the given event, to be sent again if sending fails.
         */
        public Request retryable(String eventOid) {
            retryEventOid = eventOid;
            return this;
        }

        public void dispatch(Callback callback) {
            sender.execute(() -> {
                // The list is copied and cleared first because send adds a request that fails
                // again back to retries. Iterating the live list would change it under the loop,
                // and the copy keeps the request for the next dispatch.
                List<Request> pending = new ArrayList<>(retries);
                retries.clear();
                for (Request request : pending) {
                    request.send(null);
                }
                // The new request goes last, so a caller's callback fires only after all earlier
                // retries have been attempted.
                send(callback);
            });
        }

        private void send(Callback callback) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                try (OutputStream out = connection.getOutputStream()) {
                    // Any body object is sent as its String.valueOf text, encoded as UTF-8.
                    out.write(String.valueOf(body).getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                connection.disconnect();
                if (callback != null) {
                    callback.onResponse(status);
                }
            } catch (IOException e) {
                CCLogger.error(TAG, "could not send " + url + ": " + e);
                // Without retryable, a failure is only logged and the callback never runs. A
                // non-2xx status is not an IOException here, so it reaches the callback.
                if (retryEventOid != null) {
                    retries.add(this);
                }
            }
        }
    }
}
