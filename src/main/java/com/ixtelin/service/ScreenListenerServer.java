/*
 * A sticky background service that re-arms the alarms managed by AlarmReceiver in a fixed
 * cancel-and-set sequence, both on creation and on every time change that TimeChangeReceiver
 * reports. When destroyed, it sends a broadcast with a custom restart action.
 */
package com.ixtelin.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.base.file.ApiInitializer;
import com.base.util.AppLog;
import com.ixtelin.receiver.AlarmReceiver;
import com.ixtelin.receiver.TimeChangeReceiver;

public class ScreenListenerServer extends Service {
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		if(AppLog.enabled){
			AppLog.errorWithTag("loop", "ScreenListenerServer OnCreate");
			ApiInitializer.writeLog("ScreenListenerServer Service OnCreate");
		}

		// The same sequence runs in onTimeChanged; the video loop alarm is set, cancelled and set
		// again, so it ends up set.
		AlarmReceiver.cancelNotificationAlarm();
		AlarmReceiver.scheduleLoop();
		AlarmReceiver.setVideoLoopAlarm();
		AlarmReceiver.setLoopAlarm();
		AlarmReceiver.cancelVideoLoopAlarm();
		AlarmReceiver.setVideoLoopAlarm();
		// The receiver object is not kept in a field; rescheduling repeats on each time change so
		// the alarms follow the new clock.
		new TimeChangeReceiver(getApplicationContext()).setListener(new TimeChangeReceiver.TimeChangeListener() {
			
			@Override
			public void onTimeChanged() {
				AlarmReceiver.cancelNotificationAlarm();
				AlarmReceiver.scheduleLoop();
				AlarmReceiver.setVideoLoopAlarm();
				AlarmReceiver.setLoopAlarm();
				AlarmReceiver.cancelVideoLoopAlarm();
				AlarmReceiver.setVideoLoopAlarm();
				if(AppLog.enabled){
					AppLog.errorWithTag("loop", "ScreenListenerServer Service onRestart重启定时");
					ApiInitializer.writeLog("ScreenListenerServer Service onRestart重启定时");
				}
			}
		});
	}
	
	@Override
	public void onDestroy() {
		if(AppLog.enabled){
			AppLog.errorWithTag("loop", "ScreenListenerServer onDestroy");
			ApiInitializer.writeLog("ScreenListenerServer onDestroy");
		}
		stopForeground(true);
		
		// Sent before super.onDestroy, so the broadcast goes out while the service still has a
		// context.
		sendBroadcast(new Intent("org.alw.dfreceiver.restart"));
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(AppLog.enabled){
			AppLog.errorWithTag("loop", "ScreenListenerServer onStartCommand " + startId);
			ApiInitializer.writeLog("ScreenListenerServer onStartCommand " + startId);
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}
}
