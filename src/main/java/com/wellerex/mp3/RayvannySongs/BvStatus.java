package com.wellerex.mp3.RayvannySongs;

/**
 * What the player tells its status listener: the song, its duration and position in milliseconds.
 */

public class BvStatus {

    private final BvAudio bvAudio;
    private final long duration;
    private final long currentPosition;

    /**
     * Package-private, so only code in this package builds statuses. Each one holds values read at
     * that moment, not live ones.
     */
    BvStatus(BvAudio bvAudio, long duration, long currentPosition) {
        this.bvAudio = bvAudio;
        this.duration = duration;
        this.currentPosition = currentPosition;
    }

    public BvAudio getBvAudio() {
        return bvAudio;
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }
}
