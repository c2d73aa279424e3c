// Stand-in for GeTui push's PushManager (the GeTui SDK is not served): starts the app's push service,
// registers the service that receives push events, and binds the user's alias. Without GeTui's
// servers the client never comes online, so binding an alias is refused (false).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * Entry point of the push SDK.
 */
public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentServiceClass;
    private int servicePid;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the push service (the app's subclass of PushService, declared in its manifest).
     */
    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
    }

    /**
     * Registers the service that receives the push events (a GTIntentService subclass declared in
     * the manifest). A push service already running reports its process id to it.
     */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        int pid;
        synchronized (this) {
            intentServiceClass = serviceClass;
            pid = servicePid;
        }
        if (pid != 0) {
            deliver(context, new Intent().putExtra(GTIntentService.EXTRA_SERVICE_PID, pid));
        }
    }

    /**
     * Asks to bind alias to this client. Accepted only while the client is online, which it never
     * is here: returns false.
     */
    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    void onServiceStarted(Context context, int pid) {
        synchronized (this) {
            servicePid = pid;
        }
        deliver(context, new Intent().putExtra(GTIntentService.EXTRA_SERVICE_PID, pid)
                .putExtra(GTIntentService.EXTRA_ONLINE, false));
    }

    private void deliver(Context context, Intent event) {
        Class<? extends GTIntentService> target;
        synchronized (this) {
            target = intentServiceClass;
        }
        if (target != null) {
            context.startService(event.setClass(context, target));
        }
    }
}
