// Stand-in for Agora RTC's VideoEncoderConfiguration (the served SDK is native and cannot run on a
// JVM): the size, frame rate, bitrate and orientation of the video an engine sends.
package io.agora.rtc.video;

/**
 * Video encoding settings of the local user.
 */
public class VideoEncoderConfiguration {

    /** Video size in pixels. */
    public static class VideoDimensions {
        public final int width;
        public final int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final VideoDimensions VD_960x720 = new VideoDimensions(960, 720);

    public enum FRAME_RATE {
        FRAME_RATE_FPS_24(24);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ORIENTATION_MODE {
        /** The video follows the device orientation. */
        ORIENTATION_MODE_ADAPTIVE
    }

    public final VideoDimensions dimensions;
    public final int frameRate;
    /** kbps; 0 = the engine's standard bitrate for the size. */
    public final int bitrate;
    public final ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate,
                                     ORIENTATION_MODE orientationMode) {
        this.dimensions = dimensions;
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }
}
