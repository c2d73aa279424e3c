package com.base.util;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Volley request that downloads a file (a voice message, a video) into a folder and delivers the
 * local path. The request adds itself to the queue it is built with; a file already downloaded
 * from the same URL is delivered from the folder without a new download. cancel() stops it.
 */
public class DownloadRequest extends Request<String> {

    private final Object lock = new Object();
    private final File target;
    private Response.Listener<String> listener;

    /**
     * Downloads url into the video folder of the application's cache.
     */
    public DownloadRequest(RequestQueue queue, String url, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        this(queue, url, new File(BaseApplication.getInstance().getCacheDir(), "video").getAbsolutePath(),
                listener, errorListener);
    }

    /**
     * Downloads url into dir.
     */
    public DownloadRequest(RequestQueue queue, String url, String dir, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.listener = listener;
        this.target = new File(dir, fileNameFor(url));
        // the body goes to the file, not into Volley's response cache
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (target.isFile() && target.length() > 0) {
            // delivered later on the main thread, as a download would be
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (!isCanceled()) {
                        deliverResponse(target.getAbsolutePath());
                    }
                }
            });
        } else {
            queue.add(this);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // written next to the target and renamed, so a broken download never looks complete
        File part = new File(target.getPath() + ".part");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(response.data);
        } catch (IOException e) {
            part.delete();
            return Response.error(new VolleyError(e));
        }
        if (!part.renameTo(target)) {
            part.delete();
            return Response.error(new VolleyError("cannot write " + target));
        }
        return Response.success(target.getAbsolutePath(), null);
    }

    @Override
    protected void deliverResponse(String path) {
        Response.Listener<String> l;
        synchronized (lock) {
            l = listener;
        }
        if (l != null) {
            l.onResponse(path);
        }
    }

    /**
     * One file per URL: the hex MD5 of the URL, keeping the extension of its last path segment.
     */
    static String fileNameFor(String url) {
        String path = url;
        int cut = path.indexOf('?');
        if (cut >= 0) {
            path = path.substring(0, cut);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        int dot = last.lastIndexOf('.');
        String ext = dot > 0 && last.length() - dot <= 6 ? last.substring(dot) : "";
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, md5)) + ext;
        } catch (NoSuchAlgorithmException | IOException e) {
            return Integer.toHexString(url.hashCode()) + ext;
        }
    }
}
