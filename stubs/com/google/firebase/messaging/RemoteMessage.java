// Stand-in for Firebase Cloud Messaging's RemoteMessage (Firebase cannot run here: it needs a
// FirebaseApp built from google-services values and Google's servers): a push message as FCM hands
// it to the app, read from the extras of the delivering intent.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A received push message: its data entries and, when it has one, its notification.
 */
public class RemoteMessage {

    private final Bundle extras;
    private Map<String, String> data;

    public RemoteMessage(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    /**
     * The message's data entries: every extra except FCM's own keys (google.*, gcm.*, from,
     * collapse_key, message_type).
     */
    public synchronized Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<String, String>();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    /** The notification part, or null for a data-only message. */
    public Notification getNotification() {
        String body = extras.getString(Notification.KEY_BODY);
        String title = extras.getString(Notification.KEY_TITLE);
        if (body == null && title == null) {
            return null;
        }
        return new Notification(title, body);
    }

    /** The notification part of a message. */
    public static class Notification {
        static final String KEY_TITLE = "gcm.notification.title";
        static final String KEY_BODY = "gcm.notification.body";

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
