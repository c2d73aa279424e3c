// Stand-in for GeTui push's GTIntentService (the GeTui SDK is not served): the service the app
// subclasses to receive push events. Each event arrives as an intent and is handed to the matching
// callback on the main thread; the stand-in push service only ever reports its pid and online state.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the push events: service pid, client id, online state, pass-through messages, command
 * results and notifications.
 */
public abstract class GTIntentService extends Service {

    static final String EXTRA_SERVICE_PID = "com.igexin.sdk.service_pid";
    static final String EXTRA_ONLINE = "com.igexin.sdk.online";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_SERVICE_PID)) {
                onReceiveServicePid(this, intent.getIntExtra(EXTRA_SERVICE_PID, 0));
            }
            if (intent.hasExtra(EXTRA_ONLINE)) {
                onReceiveOnlineState(this, intent.getBooleanExtra(EXTRA_ONLINE, false));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
