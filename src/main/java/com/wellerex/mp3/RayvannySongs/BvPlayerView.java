/*
 * Wraps one MediaPlayer per song behind a play/pause button (child 0) and a title label (child 1).
 * playAudio releases any previous player and prepares the new path asynchronously. onPrepared
 * marks the player ready, starts playback and begins a one-second tick that reports a BvStatus to
 * the status listener until pause, completion or stop removes it. Button clicks toggle pause and
 * continue only once the player is prepared, and any load or playback failure releases the player
 * and hands the song to the invalid-path listener. Both listeners are called without null checks,
 * so they must be registered before playAudio.
 */
package com.wellerex.mp3.RayvannySongs;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellerex.mp3.RayvannySongs.wellerexPlayerExceptions.AudioListNullPointerException;

import java.util.List;

/**
 * The player: shows the current song's title and a play/pause button, and streams the songs
 * of its playlist with a MediaPlayer.
 */

public class BvPlayerView extends LinearLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final int NOTIFICATION_ID = 1;
    private final ImageButton button;
    private final TextView title;
    private List<BvAudio> playlist;
    private BvAudio current;
    private MediaPlayer mediaPlayer;
    /**
     * True only between onPrepared and the next stop; keeps onClick from touching an unprepared or
     * released player.
     */
    private boolean prepared;
    private OnInvalidPathListener invalidPathListener;
    private BvPlayerViewStatusListener statusListener;

    /**
     * Reposts itself on the view's handler every 1000 ms, so once posted it keeps reporting until
     * removeCallbacks clears it.
     */
    private final Runnable timeUpdate = new Runnable() {
        @Override
        public void run() {
            statusListener.onTimeChangedStatus(status());
            postDelayed(this, 1000);
        }
    };

    public interface OnInvalidPathListener {
        void onPathError(BvAudio bvAudio);
    }

    public interface BvPlayerViewStatusListener {
        void onPausedStatus(BvStatus bvStatus);

        void onContinueAudioStatus(BvStatus bvStatus);

        void onPlayingStatus(BvStatus bvStatus);

        void onTimeChangedStatus(BvStatus bvStatus);

        void onCompletedAudioStatus(BvStatus bvStatus);

        void onPreparedAudioStatus(BvStatus bvStatus);
    }

    public BvPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_media_play);
        button.setOnClickListener(this);
        addView(button);
        title = new TextView(context);
        addView(title);
    }

    /**
     * Stores the caller's list itself, so removeAudio changes that same list; null or empty input
     * throws.
     */
    public void initPlaylist(List<BvAudio> playlist) {
        if (playlist == null || playlist.isEmpty()) {
            throw new AudioListNullPointerException();
        }
        this.playlist = playlist;
    }

    public List<BvAudio> getMyPlaylist() {
        return playlist;
    }

    public void registerInvalidPathListener(OnInvalidPathListener listener) {
        this.invalidPathListener = listener;
    }

    public void registerStatusListener(BvPlayerViewStatusListener listener) {
        this.statusListener = listener;
    }

    public void playAudio(BvAudio bvAudio) {
        // Releases the previous player and stops its tick before the new one is created.
        stop();
        current = bvAudio;
        title.setText(bvAudio.getTitle());
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(bvAudio.getPath());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A synchronous failure from setDataSource takes the same path as an asynchronous
            // playback error, with MEDIA_ERROR_UNKNOWN and extra 0.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void removeAudio(BvAudio bvAudio) {
        // Only removing the loaded song halts playback and blanks the title; removing any other
        // song leaves playback running.
        if (bvAudio == current) {
            stop();
            current = null;
            title.setText(null);
        }
        playlist.remove(bvAudio);
    }

    public void createNotification() {
        // With no song loaded there is nothing to title, so no notification is posted.
        if (current == null) {
            return;
        }
        Notification notification = new Notification.Builder(getContext())
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current.getTitle())
                .build();
        notificationManager().notify(NOTIFICATION_ID, notification);
    }

    public void kill() {
        stop();
        // Uses the same id as createNotification, so the one posted notification is the one
        // cancelled.
        notificationManager().cancel(NOTIFICATION_ID);
    }

    @Override
    public void onClick(View v) {
        if (!prepared) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Dropping the tick means the listener gets no time updates while paused.
            removeCallbacks(timeUpdate);
            button.setImageResource(android.R.drawable.ic_media_play);
            statusListener.onPausedStatus(status());
        } else {
            start();
            statusListener.onContinueAudioStatus(status());
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        statusListener.onPreparedAudioStatus(status());
        start();
        statusListener.onPlayingStatus(status());
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        removeCallbacks(timeUpdate);
        button.setImageResource(android.R.drawable.ic_media_play);
        statusListener.onCompletedAudioStatus(status());
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        BvAudio failed = current;
        stop();
        invalidPathListener.onPathError(failed);
        // Returning true tells MediaPlayer the error is handled, so onCompletion is not called
        // afterwards.
        return true;
    }

    private void start() {
        mediaPlayer.start();
        button.setImageResource(android.R.drawable.ic_media_pause);
        postDelayed(timeUpdate, 1000);
    }

    private void stop() {
        removeCallbacks(timeUpdate);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        button.setImageResource(android.R.drawable.ic_media_play);
    }

    private BvStatus status() {
        // Reads the live player, so it is only valid while mediaPlayer is non-null.
        return new BvStatus(current, mediaPlayer.getDuration(), mediaPlayer.getCurrentPosition());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
