package ums.agent.core.sender;

import android.content.Context;
import android.os.Handler;

import com.base.BaseApplication;
import com.base.config.StorageConfig;
import com.base.text.InputUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.wbtech.ums.objects.PostObjEvent;

import agent.data.DeviceInfo;
import agent.data.HttpUploader;
import agent.data.PayloadBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads the statistics events of SessionAgent, on SessionAgent's worker thread. Each event goes
 * to the statistics server (BaseApplication.getServerUrl() + StorageConfig.logPath) as the JSON
 * payload of PayloadBuilder. An event that cannot go out (no device data yet, no server, upload
 * failed) is kept in the session's cache file, and the kept events are sent after the next
 * upload that succeeds.
 */
public class EventSender {

	/**
	 * @param handler the worker thread's handler, on which the kept events are sent
	 * @param sync    true for the event that closes a session (the app went to the background):
	 *                the payload then carries the session's end time
	 */
	public static void send(Handler handler, final Context ctx, PostObjEvent event, boolean sync) {
		List<Object> events = new ArrayList<Object>();
		events.add(event);
		if (upload(ctx, events, sync)) {
			if (handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						sendCached(ctx);
					}
				});
			} else {
				sendCached(ctx);
			}
		} else {
			keep(ctx, PayloadBuilder.eventToJson(event));
		}
	}

	/**
	 * Posts one payload; true when the server took it (HTTP 200).
	 */
	private static boolean upload(Context ctx, List<Object> events, boolean isBackground) {
		String server = BaseApplication.getInstance().getServerUrl();
		if (InputUtils.isBlankText(server)) {
			return false;
		}
		@SuppressWarnings("rawtypes")
		Map clientData = PayloadBuilder.collectDeviceData(ctx);
		if (clientData == null) {
			return false;
		}
		String payload = PayloadBuilder.buildPayload(clientData, events, isBackground);
		return HttpUploader.postJson(server + StorageConfig.logPath, payload) != null;
	}

	/**
	 * Appends an event (one JSON line) to the cache file of the current session.
	 */
	private static void keep(Context ctx, String eventJson) {
		Writer writer = null;
		try {
			String path = DeviceInfo.getCacheDirectory(ctx);
			// before the first page of a session there is no session time to name the file by
			File file = path.endsWith(File.separator) ? new File(path, "0") : new File(path);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			writer.write(eventJson);
			writer.write("\n");
		} catch (Exception e) {
			DeviceInfo.logDebug("ums", "event not kept: " + e);
		} finally {
			close(writer);
		}
	}

	/**
	 * Sends the kept events, one payload per cache file; a file is deleted once it went out.
	 */
	@SuppressWarnings("deprecation")
	private static void sendCached(Context ctx) {
		File[] files = DeviceInfo.listCachedFiles(ctx);
		if (files == null) {
			return;
		}
		for (File file : files) {
			List<Object> events = new ArrayList<Object>();
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
				String line;
				while ((line = reader.readLine()) != null) {
					if (!InputUtils.isBlankText(line)) {
						try {
							JsonElement event = new JsonParser().parse(line);
							events.add(event);
						} catch (RuntimeException e) {
							DeviceInfo.logDebug("ums", "cache line skipped: " + e);
						}
					}
				}
			} catch (Exception e) {
				DeviceInfo.logDebug("ums", "cache file unreadable: " + e);
				continue;
			} finally {
				close(reader);
			}
			if (events.isEmpty() || upload(ctx, events, false)) {
				file.delete();
			} else {
				// the server is not reachable: try again after the next upload
				return;
			}
		}
	}

	private static void close(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
				// nothing more to do
			}
		}
	}
}
