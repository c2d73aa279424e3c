// Stand-in for Agora RTC's IRtcEngineEventHandler (the served SDK is native and cannot run on a
// JVM): the call events the RtcEngine stand-in reports. Override the ones of interest.
package io.agora.rtc;

/**
 * Receives the events of one RtcEngine, on the main thread.
 */
public abstract class IRtcEngineEventHandler {

    /** Statistics of the current call, reported every two seconds while in a channel. */
    public static class RtcStats {
        /** Seconds since this engine joined the channel. */
        public int totalDuration;
        /** Users in the channel, this one included. */
        public int users;
    }

    /** This engine joined channel as uid, elapsed ms after joinChannel was called. */
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** A remote user is in the channel (already there when this engine joined, or joined later). */
    public void onUserJoined(int uid, int elapsed) {
    }

    /** A remote user left the channel; reason 0 = quit. */
    public void onUserOffline(int uid, int reason) {
    }

    /** The first video frame of a remote user who has video enabled. */
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    /** A remote user muted or unmuted the audio it sends. */
    public void onUserMuteAudio(int uid, boolean muted) {
    }

    /** A remote user turned the video it sends off or on. */
    public void onUserMuteVideo(int uid, boolean muted) {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
