/*
 * Starts the GeTui push service with the application, then registers GeTuiIntentService to receive
 * its messages.
 */
package com.ixtelin.push;

import com.igexin.sdk.PushManager;
import com.ixtelin.BCApplication;
import com.ixtelin.service.GeTuiIntentService;
import com.ixtelin.service.GeTuiPushServer;

public class PushInitializer {
    public static void initialize2() {
        BCApplication application = BCApplication.getInstance();

        // 初始化Push Service
        PushManager.getInstance().initialize(application, GeTuiPushServer.class);

        // 注册消息收发Service
        PushManager.getInstance().registerPushIntentService(application, GeTuiIntentService.class);
    }

}
