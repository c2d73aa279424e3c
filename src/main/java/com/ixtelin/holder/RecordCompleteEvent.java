package com.ixtelin.holder;

/**
 * Posted by VoiceRecorder when a voice recording ends: the file, its title, its length in whole
 * seconds, and whether the recording is finished so the recording dialog can close.
 */
public class RecordCompleteEvent {
    public RecordCompleteEvent(String filePath, String title, int duration, boolean finished) {
        this.filePath = filePath;
        this.title = title;
        this.duration = duration;
        this.finished = finished;
    }

    public String filePath;
    public String title;
    public int duration;
    public boolean finished;
}
