package com.wellerex.mp3.RayvannySongs.wellerexPlayerExceptions;

/**
 * An exception that raises if the raw id is not a valid identifier
 */

public class AudioRawInvalidException extends Exception {

    /**
     * Checked, so callers must catch or declare it; the rejected id is kept in the message.
     */
    public AudioRawInvalidException(String id){
        super("Not a valid raw file id: "+ id);
    }
}
