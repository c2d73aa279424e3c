/*
 * Fetches the Firebase instance-id token asynchronously and, when the task succeeds, hands it to
 * uploadToken. uploadToken sends it to the app's server only when the token is non-blank and a
 * user is signed in. A failed fetch is logged under the PushSDK tag and dropped, with no retry.
 */
package com.ixtelin.firebase;

import androidx.annotation.NonNull;

import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ixtelin.BCApplication;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.request.FirebaseUploadTokenRequest;

public class FirebaseTokenManager {
    private static FirebaseTokenManager instance;

    /**
     * Synchronized lazy creation, so concurrent first calls still produce one manager.
     */
    public static synchronized FirebaseTokenManager getInstance() {
        if (instance == null)
            instance = new FirebaseTokenManager();
        return instance;
    }


    public void requestToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                // A failed task has no usable result, so returning here avoids reading getResult
                // on it.
                if (!task.isSuccessful()) {
                    AppLog.infoWithTag("PushSDK", "FCM--" + "TokenException:" + task.getException());
                    return;
                }
                String newToken = task.getResult().getToken();

                uploadToken(newToken);
            }
        });
    }

    /**
     * 上传Token
     *
     * @param registrationid
     */
    public void uploadToken(String registrationid) {
        // Blank tokens are ignored. A token that arrives while no user is signed in is logged but
        // not uploaded by this call.
        if (!InputUtils.isBlankText(registrationid)) {
            AppLog.infoWithTag("PushSDK", "FCM--" + "Token:" + registrationid);
            if (BCApplication.getInstance().getCurrentUser() != null) {
                FirebaseUploadTokenRequest firebaseUploadTokenRequest = new FirebaseUploadTokenRequest(registrationid);
                ApiClient.getInstance().uploadToken(firebaseUploadTokenRequest);
            }
        }
    }
}
