/*
 * Receives push SDK callbacks. Non-empty pass-through payloads go to PushDispatcher as a string,
 * and a new client ID is bound as an alias to the logged-in user and reported to the server with a
 * status code. The other callbacks only log or do nothing.
 */
package com.ixtelin.service;

import android.content.Context;

import com.base.text.InputUtils;
import com.base.util.AppLog;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.ixtelin.BCApplication;
import com.ixtelin.api.ApiClient;
import com.ixtelin.model.UserBase;
import com.ixtelin.model.request.UploadClientIdRequest;
import com.ixtelin.push.PushDispatcher;

/**
 * 个推推送消息的接收服务
 */
public class GeTuiIntentService extends GTIntentService {
	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		AppLog.infoWithTag("PushSDK", "onReceiveCommandResult -> " + cmdMessage.getPkgName());
	}

	@Override
	public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
	}

	@Override
	public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		byte[] payload = msg.getPayload();
		
		if(payload != null && payload.length != 0) {
			// Decodes with the platform default charset.
			String data = new String(payload);
			AppLog.infoWithTag("PushSDK", "个推推送--收到消息");
			PushDispatcher.getInstance().dispatchPushJson(context, data);
		} else {
			AppLog.infoWithTag("PushSDK", "个推推送--透传消息为空");
		}
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		
		AppLog.infoWithTag("PushSDK", "onReceiveClientId -> " + "clientid = " + clientid);
		// Status code for the server: it stays 3 when the client ID is blank, becomes 4 when an ID
		// is present, and then becomes 1 or 2 from the bind result; an exception from bindAlias
		// leaves it at 4.
		int bindType = 3;
		UserBase user = BCApplication.getInstance().getCurrentUser();
		if(!InputUtils.isBlankText(clientid)){
			bindType = 4;
			if(user != null){
				try {
					// The user's ID is used as the push alias.
					boolean result = PushManager.getInstance().bindAlias(context, user.getId());
					
					if(result){
						bindType = 1;
					} else {
						bindType = 2;
					}
				} catch (Exception e) {
				}
			}
		}
		
		// With no logged-in user nothing is uploaded, so code 4 reaches the server only when
		// bindAlias threw.
		if(user != null){
			UploadClientIdRequest request = new UploadClientIdRequest(clientid, bindType);
			ApiClient.getInstance().uploadClientId(request);
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		AppLog.infoWithTag("PushSDK", "onReceiveOnlineState -> " + online);
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		AppLog.infoWithTag("PushSDK", "onReceiveServicePid -> " + pid);
	}
}
