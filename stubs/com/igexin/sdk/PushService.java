// Stand-in for GeTui push's PushService (the GeTui SDK is not served, and it connects to GeTui's
// servers, which do not exist here): the push service the app subclasses and PushManager starts.
// Once running it tells the app's registered GTIntentService its process id; it never comes online,
// so no client id and no message arrive from it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

/**
 * The push connection service.
 */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushManager.getInstance().onServiceStarted(this, Process.myPid());
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
