package com.wellerex.mp3.RayvannySongs.wellerexPlayerExceptions;

/**
 * An exception that raises if the playlist is null or empty
 */

public class AudioListNullPointerException extends NullPointerException {

    /**
     * Unchecked, and used for both a null and an empty playlist, so the message does not say
     * which.
     */
    public AudioListNullPointerException() {
        super("The playlist is empty or null");
    }
}
