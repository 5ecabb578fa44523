package com.wellerex.mp3.RayvannySongs.wellerexPlayerExceptions;

/**
 * An exception that raises if the path given for url doesn't look like a valid url.
 */

public class AudioUrlInvalidException extends IllegalStateException {

    /**
     * Unchecked, unlike the raw id case; the rejected url is appended to the message.
     */
    public AudioUrlInvalidException(String url){
        super("The url does not appear valid: " + url);
    }
}
