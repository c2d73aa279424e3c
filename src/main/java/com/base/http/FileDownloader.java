/*
 * Copies an HTTP entity's body into a file, either truncating it or appending to a partial file to
 * resume, and reports progress to an optional ProgressListener at a throttled rate. Another thread
 * can stop it through setCancelled, which is checked before opening the entity, before reading,
 * and on every pass of the copy loop. A cancel that leaves the file short ends in an IOException
 * rather than a normal return. Any IOException is rethrown unchecked through sneakyThrow, after
 * the output stream has been closed.
 */
package com.base.http;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

public class FileDownloader {
    /**
     * Nothing in this class resets this to false, so once set, every later call on the same
     * instance returns early unless setCancelled(false) is called first.
     */
    private boolean cancelled = false;
    private long lastUpdateTime;

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * Returns null for a blank path and the File otherwise. For example, resuming a 400-byte file
     * with a content length of 600 gives total 1000, and the loop starts counting at 400.
     */
    public Object downloadToFile(HttpEntity entity, ProgressListener l, String filepath,
            boolean resume, int progressDelayMillisecond) {
        FileOutputStream out = null;
        InputStream in;

        File file;

        try {
            // The trim check also rejects paths made only of whitespace, which TextUtils.isEmpty
            // accepts.
            if (!TextUtils.isEmpty(filepath) && filepath.trim().length() != 0) {
                file = new File(filepath);
                if (!file.exists()) {
                    file.createNewFile();
                }
            } else {
                return null;
            }

            if (cancelled) {
                return file;
            }

            long curLen = 0;
            // Append mode keeps the bytes already on disk, and curLen starts at their count so
            // progress includes them.
            if (resume) {
                curLen = file.length();
                out = new FileOutputStream(filepath, true);
            } else {
                out = new FileOutputStream(filepath);
            }

            if (cancelled) {
                out.close();
                return file;
            }

            in = entity.getContent();

            // total content length may be unknown for http requests
            long contentLength = entity.getContentLength();
            // A total of -1 means the length is unknown, for example with GzipEntity; the loop
            // then runs until read returns nothing.
            long total = contentLength < 0 ? -1 : curLen + contentLength;
            // 预期下载文件已经下载完成
            if (total >= 0 && curLen >= total) {
                out.close();
                return file;
            }

            if (cancelled) {
                out.close();
                return file;
            }

            lastUpdateTime = SystemClock.uptimeMillis();
            byte[] data = new byte[1024];
            int len = 0;
            while (!cancelled && (total < 0 || curLen < total)) {
                if ((len = in.read(data, 0, 1024)) <= 0) {
                    break;
                }
                out.write(data, 0, len);
                curLen += len;
                long nowTime = SystemClock.uptimeMillis();
                // With a delay of 0, every 1024-byte chunk triggers a progress call.
                if (nowTime - lastUpdateTime >= progressDelayMillisecond) {
                    lastUpdateTime = nowTime;
                    if (l != null) {
                        l.onProgress(total, curLen, false);
                    }
                }
            }

            // The final call carries isFinish true, even after a cancel.
            if (l != null) {
                l.onProgress(total, curLen, true);
            }

            if (cancelled && (total < 0 || curLen < total)) {
                out.close();
                throw new IOException("user stop download thread");
            }
            out.close();
            return file;
        } catch (IOException e) {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // sneakyThrow never returns; the throw keyword here only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception propagates
        // unchanged.
        throw (T) thrown;
    }
}
