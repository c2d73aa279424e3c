// Stand-in for Agora RTC's VideoCanvas (the served SDK is native and cannot run on a JVM): the view
// that shows the local or a remote user's video.
package io.agora.rtc.video;

import android.view.View;

/**
 * A view for a user's video: renderMode 1 = hidden (crop to fill), 2 = fit; uid 0 = the local user.
 */
public class VideoCanvas {

    public final View view;
    public final int renderMode;
    public final int uid;

    public VideoCanvas(View view, int renderMode, int uid) {
        this.view = view;
        this.renderMode = renderMode;
        this.uid = uid;
    }
}
