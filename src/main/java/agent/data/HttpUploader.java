/*
 * Sends a JSON string as a UTF-8 POST body with a fresh Apache HttpClient. It returns the
 * URL-decoded response body for status 200 and null otherwise.
 */
package agent.data;

import com.base.util.AppLog;

import java.net.URLDecoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUploader {

    /**
     * @param url
     * @param data the JSON body
     * @return the decoded response, or null if the upload failed
     */
    public static String postJson(String url, String data) {

        // Stays null unless the status is 200.
        String resp = null;

        org.apache.http.client.HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(url);

        if (AppLog.enabled) {
            AppLog.error("统计访问的url--> " + url);
        }

        try {
            StringEntity entity = new StringEntity(data, HTTP.UTF_8);
            // The explicit content type replaces the entity's default plain-text type.
            entity.setContentType("application/json; charset=utf-8");
            httppost.setEntity(entity);

            if (AppLog.enabled) {
                AppLog.error("上传统计日志-data ------> " + data);
            }

            HttpResponse response = httpclient.execute(httppost);
            int statusCode = response.getStatusLine().getStatusCode();

            if (AppLog.enabled) {
                AppLog.error("上传统计日志-StatusCode-> " + statusCode);
            }
            if (statusCode == 200) {

                resp = EntityUtils.toString(response.getEntity());
                // The one-argument decode uses the platform default charset and turns "+" into
                // spaces.
                resp = URLDecoder.decode(resp);
            }
        } catch (Exception e) {
            // Any exception, network or encoding, is logged and the method returns null.
            DeviceInfo.logDebug("ums", e.toString());
        } finally {
            // Each call shuts down its own client, even after a failure.
            httpclient.getConnectionManager().shutdown();
        }

        return resp;
    }


}
