/*
 * Progress callback taking total bytes, bytes so far and a finished flag.
 */
package com.base.http;

public interface ProgressListener {
    public void onProgress(long total, long cur, boolean isfinish);
}
