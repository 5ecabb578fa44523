/*
 * Holds one playable song: a title, a stream URL and a numeric id. The constructor is private, so
 * instances come only from createFromURL, which rejects any URL that URLUtil does not accept.
 */
package com.wellerex.mp3.RayvannySongs;

import android.webkit.URLUtil;

import com.wellerex.mp3.RayvannySongs.wellerexPlayerExceptions.AudioUrlInvalidException;

/**
 * A song of the playlist: its title and the path it streams from.
 */

public class BvAudio {

    private static long lastId;
    private final long id;
    private final String title;
    private final String path;

    private BvAudio(String title, String path) {
        // Pre-increment of the shared counter gives the first song created in the process id 1,
        // the next 2, and so on.
        this.id = ++lastId;
        this.title = title;
        this.path = path;
    }

    public static BvAudio createFromURL(String title, String url) {
        if (!URLUtil.isValidUrl(url)) {
            throw new AudioUrlInvalidException(url);
        }
        return new BvAudio(title, url);
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }
}
