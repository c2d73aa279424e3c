// Stand-in for Firebase's FirebaseInstanceId (Firebase cannot run here: it needs a FirebaseApp built
// from google-services values and Google's servers). Registration tokens come only from the push
// server, which cannot be reached from here, so asking for one fails as FCM fails without its
// service: the task ends with an IOException "SERVICE_NOT_AVAILABLE".
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

/**
 * This install's identity at the push server.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** Asks the push server for this install's registration token. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
    }
}
