// Stand-in for Agora RTC's RtcEngine (io.agora.rtc:full-sdk is served, but its engine is native code
// that cannot load on a JVM). It keeps the call service in this process: engines that join the same
// channel name meet there. Joining reports join success to the joiner and "user joined" between it
// and every user already in the channel (plus the first remote video frame for users with video
// enabled); leaving reports "user offline" to the others; muting audio reports to the others; while
// in a channel an engine reports call statistics every two seconds. No media is sent: there is no
// network and no device here, so a call's other side is another engine of this process.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A device in a call: it joins and leaves channels and tells its handler what happens there.
 * Methods return 0 on success and a negative error code otherwise.
 */
public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_REFUSED = -5;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int USER_OFFLINE_QUIT = 0;
    private static final long STATS_INTERVAL_MS = 2000;

    /** The call service: channel name -> engines in it, in joining order. */
    private static final Map<String, List<RtcEngine>> channels = new HashMap<String, List<RtcEngine>>();
    /** Engines created in this process and not destroyed yet. */
    private static final List<RtcEngine> engines = new ArrayList<RtcEngine>();
    private static int lastUid = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler eventHandler;
    private boolean destroyed;

    private String channel;
    private int uid;
    private long joinedAt;

    private boolean videoEnabled;
    private boolean localAudioMuted;
    private boolean speakerphone;
    private boolean frontCamera = true;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<Integer, VideoCanvas>();

    private final Runnable statsTask = new Runnable() {
        @Override
        public void run() {
            final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            synchronized (channels) {
                if (channel == null) {
                    return;
                }
                stats.users = channels.get(channel).size();
                stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
            }
            if (eventHandler != null) {
                eventHandler.onRtcStats(stats);
            }
            handler.postDelayed(this, STATS_INTERVAL_MS);
        }
    };

    private RtcEngine(IRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Creates an engine whose events go to handler. The app id names the app's account at the
     * call service; one is needed.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.trim().length() == 0) {
            throw new IllegalArgumentException("RtcEngine needs a context and an app id");
        }
        RtcEngine engine = new RtcEngine(handler);
        engines.add(engine);
        return engine;
    }

    /**
     * Releases the engines of this process; each one still in a channel leaves it first.
     */
    public static synchronized void destroy() {
        for (RtcEngine engine : new ArrayList<RtcEngine>(engines)) {
            engine.leaveChannel();
            engine.destroyed = true;
            engine.handler.removeCallbacksAndMessages(null);
        }
        engines.clear();
    }

    /** A view to show a user's video in, for a VideoCanvas. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Joins channelName as optionalUid, or as a uid the service assigns when it is 0. The join
     * success and the users already in the channel are reported to this engine, the new user to
     * them.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (channelName == null || channelName.length() == 0) {
            return ERR_INVALID_ARGUMENT;
        }
        final List<RtcEngine> others;
        synchronized (channels) {
            if (channel != null) {
                return ERR_REFUSED;
            }
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<RtcEngine>();
                channels.put(channelName, members);
            }
            int newUid = optionalUid;
            if (newUid == 0 || uidTaken(members, newUid)) {
                do {
                    newUid = ++lastUid;
                } while (uidTaken(members, newUid));
            }
            others = new ArrayList<RtcEngine>(members);
            members.add(this);
            channel = channelName;
            uid = newUid;
            joinedAt = SystemClock.elapsedRealtime();
        }
        final int myUid = uid;
        post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onJoinChannelSuccess(channelName, myUid, 0);
            }
        });
        for (RtcEngine other : others) {
            // each side learns of the other
            other.onRemoteJoined(this);
            onRemoteJoined(other);
        }
        handler.postDelayed(statsTask, STATS_INTERVAL_MS);
        return 0;
    }

    /**
     * Leaves the current channel; the users still there are told this one went offline.
     */
    public int leaveChannel() {
        final List<RtcEngine> others;
        final int myUid;
        synchronized (channels) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            members.remove(this);
            if (members.isEmpty()) {
                channels.remove(channel);
            }
            others = new ArrayList<RtcEngine>(members);
            myUid = uid;
            channel = null;
            uid = 0;
        }
        handler.removeCallbacks(statsTask);
        remoteCanvases.clear();
        for (final RtcEngine other : others) {
            other.post(new Runnable() {
                @Override
                public void run() {
                    other.remoteCanvases.remove(myUid);
                    other.eventHandler.onUserOffline(myUid, USER_OFFLINE_QUIT);
                }
            });
        }
        return 0;
    }

    public int enableVideo() {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        videoEnabled = true;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (config == null) {
            return ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = config;
        return 0;
    }

    /** Shows the local camera preview in canvas.view. */
    public int setupLocalVideo(VideoCanvas canvas) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        localCanvas = canvas;
        return 0;
    }

    /** Shows remote user canvas.uid's video in canvas.view. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        remoteCanvases.put(canvas.uid, canvas);
        return 0;
    }

    /** Switches between the front and the rear camera. */
    public int switchCamera() {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        frontCamera = !frontCamera;
        return 0;
    }

    /** Stops or resumes sending the local audio; the other users in the channel are told. */
    public int muteLocalAudioStream(final boolean muted) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (localAudioMuted == muted) {
            return 0;
        }
        localAudioMuted = muted;
        final int myUid;
        final List<RtcEngine> others = new ArrayList<RtcEngine>();
        synchronized (channels) {
            if (channel == null) {
                return 0;
            }
            myUid = uid;
            for (RtcEngine member : channels.get(channel)) {
                if (member != this) {
                    others.add(member);
                }
            }
        }
        for (final RtcEngine other : others) {
            other.post(new Runnable() {
                @Override
                public void run() {
                    other.eventHandler.onUserMuteAudio(myUid, muted);
                }
            });
        }
        return 0;
    }

    /** Plays the call through the speakerphone (true) or the earpiece. */
    public int setEnableSpeakerphone(boolean enabled) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        speakerphone = enabled;
        return 0;
    }

    /** The audio route a call starts with; set before joining. */
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (destroyed) {
            return ERR_NOT_INITIALIZED;
        }
        if (channel == null) {
            speakerphone = defaultToSpeaker;
        }
        return 0;
    }

    /** Reports remote as present to this engine, and its first video frame if it sends video. */
    private void onRemoteJoined(RtcEngine remote) {
        final int remoteUid = remote.uid;
        final boolean remoteVideo = remote.videoEnabled;
        final VideoEncoderConfiguration.VideoDimensions size = remote.encoderConfiguration != null
                ? remote.encoderConfiguration.dimensions : new VideoEncoderConfiguration.VideoDimensions(640, 360);
        final int elapsed = (int) (SystemClock.elapsedRealtime() - joinedAt);
        post(new Runnable() {
            @Override
            public void run() {
                eventHandler.onUserJoined(remoteUid, elapsed);
                if (remoteVideo && videoEnabled) {
                    eventHandler.onFirstRemoteVideoDecoded(remoteUid, size.width, size.height, elapsed);
                }
            }
        });
    }

    private void post(final Runnable event) {
        if (eventHandler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    event.run();
                }
            }
        });
    }

    private static boolean uidTaken(List<RtcEngine> members, int uid) {
        for (RtcEngine member : members) {
            if (member.uid == uid) {
                return true;
            }
        }
        return false;
    }
}
