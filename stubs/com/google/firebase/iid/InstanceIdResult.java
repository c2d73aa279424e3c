// Stand-in for Firebase's InstanceIdResult (Firebase cannot run here: it needs a FirebaseApp built
// from google-services values and Google's servers): the registration token of this install.
package com.google.firebase.iid;

/**
 * The registration token the push server issued to this install.
 */
public interface InstanceIdResult {

    String getToken();
}
