/*
 * Receives Firebase Cloud Messaging callbacks and logs each one under the PushSDK tag. It forwards
 * two of them elsewhere. A new registration token goes to FirebaseTokenManager for upload. A
 * received message that carries a notification body has its "data" entry passed to PushDispatcher
 * as a JSON string. Each override calls the superclass before doing its own work, and a null
 * message is only logged.
 */
package com.ixtelin.firebase.service;

import com.base.util.AppLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixtelin.firebase.FirebaseTokenManager;
import com.ixtelin.push.PushDispatcher;

import java.util.Map;

public class FCMMessagingService extends FirebaseMessagingService {



    @Override
    public void onDeletedMessages() {
        AppLog.infoWithTag("PushSDK", "Firebase--onDeletedMessages:");

        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        AppLog.infoWithTag("PushSDK", "Firebase---remoteMessage");

        if (remoteMessage != null ) {
            // Only a message whose notification has a body reaches dispatch; a data-only message
            // passes through here without being logged or dispatched.
            if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
                // Stays empty when the data map is null or has no "data" key, and in that case the
                // empty string is what gets dispatched.
                String payLoadJson = "";
                Map<String, String> data = remoteMessage.getData();
                if (data != null) {
                    // Takes the value of the entry keyed "data"; the map lookup below reads the
                    // same key and is used only for the log line.
                    for (Map.Entry<String, String> map : data.entrySet()) {
                        String key = map.getKey();
                        if ("data".equals(key)) {
                            payLoadJson = map.getValue();
                            break;
                        }
                    }

                    final String payLoadJsonTemp = data.get("data");
                    AppLog.infoWithTag("PushSDK", "Firebase--推送收到消息"+"payLoadJsonTemp:"+payLoadJsonTemp);

                }
                AppLog.infoWithTag("PushSDK", "Firebase--推送收到消息"+"--payLoadJson:"+payLoadJson);

                // Runs even when the data map was null, with payLoadJson still empty, and passes
                // this service as the context.
                PushDispatcher.getInstance().dispatchPushJson(this, payLoadJson);
            }
        } else {
            AppLog.infoWithTag("PushSDK", "Firebase--透传消息为空1");
        }

    }

    @Override
    public void onMessageSent(String s) {
        super.onMessageSent(s);
        AppLog.infoWithTag("PushSDK", "Firebase--onMessageSent:"+s);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        AppLog.infoWithTag("PushSDK", "Firebase--onNewToken:"+token);
        // Each token Firebase issues is handed on for upload, so a refreshed token replaces the
        // earlier one on that side.
        FirebaseTokenManager.getInstance().uploadToken(token);
    }

    @Override
    public void onSendError(String s, Exception e) {
        super.onSendError(s, e);
        AppLog.infoWithTag("PushSDK", "Firebase--onSendError:"+s);
    }
}
