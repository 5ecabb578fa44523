/*
 * Drives the app under Robolectric from the launcher screen into the chords and songs activities,
 * checking their buttons, menus, playlist rows and player. ShadowMediaPlayer replaces MediaPlayer:
 * each test registers fake media for the songs it plays, then advances the main looper clock to
 * fire preparation and the player's one-second ticks. Progress is read back from the bound
 * RecyclerView rows. A create listener records every MediaPlayer in creation order, so tests can
 * inspect the first or second one played.
 */
package com.wellerex.mp3.songs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.wellerex.mp3.RayvannySongs.BvAudio;
import com.wellerex.mp3.RayvannySongs.BvPlayerView;
import com.wellerex.mp3.RayvannySongs.wellerexPlayerExceptions.AudioListNullPointerException;
import com.wellerex.mp3.RayvannySongs.wellerexPlayerExceptions.AudioUrlInvalidException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SongsAppTest {

    private final List<MediaPlayer> mediaPlayers = new ArrayList<>();

    @Before
    public void recordMediaPlayers() {
        // Runs before each test; JUnit builds a fresh instance per test, so index 0 is always that
        // test's first created player.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> mediaPlayers.add(mediaPlayer));
    }

    private TransitActivity launch() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Confirms the launcher intent resolves to TransitActivity before starting it.
        assertEquals(TransitActivity.class.getName(),
                app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        return Robolectric.buildActivity(TransitActivity.class, main).setup().get();
    }

    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the Intent the click tried to start, or null if none was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    private ActivityController<MP3Activity> openSongs() {
        return Robolectric.buildActivity(MP3Activity.class, click(launch(), R.id.to_mainac)).setup();
    }

    private void idle(long millis) {
        // Advancing the paused main looper runs the callbacks due in that time, including
        // BvPlayerView's reposted tick.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private BvPlayerView player(Activity songs) {
        return (BvPlayerView) songs.findViewById(R.id.bvplayer);
    }

    private View row(Activity songs, int position) {
        RecyclerView list = (RecyclerView) songs.findViewById(R.id.recyclerView);
        // Scrolling and idling make sure the row at this position is bound before its holder is
        // looked up.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private BvAudio play(Activity songs, int position) {
        BvAudio song = player(songs).getMyPlaylist().get(position);
        // Registers a 10000 ms song with a 100 ms preparation delay for this path; idling 200 ms
        // afterwards lets preparation finish and playback start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()),
                new ShadowMediaPlayer.MediaInfo(10000, 100));
        row(songs, position).performClick();
        idle(200);
        return song;
    }

    private CharSequence title(Activity songs, int position) {
        return ((TextView) row(songs, position).findViewById(R.id.title)).getText();
    }

    private int progress(Activity songs, int position) {
        return ((ProgressBar) row(songs, position).findViewById(R.id.progress)).getProgress();
    }

    private Intent select(Activity activity, int id) {
        // A PopupMenu supplies an empty Menu for the activity to inflate its options into.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertMenu(Activity activity) {
        assertEquals(activity.getString(R.string.Urlfacebook), select(activity, R.id.Songs).getDataString());
        assertEquals(activity.getString(R.string.UrlVideos), select(activity, R.id.Videos).getDataString());
        // Only the developer-page prefix of the MoreApps link is checked.
        assertTrue(select(activity, R.id.MoreApps).getDataString().startsWith("https://play.google.com/store/apps/developer"));
        // The share item starts a chooser, so the ACTION_SEND intent is read from its EXTRA_INTENT
        // extra.
        Intent share = select(activity, R.id.action_settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.wellerex.mp3.songs",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void startShowsButtonsAndBanner() {
        TransitActivity transit = launch();
        assertTrue(transit.findViewById(R.id.adView) instanceof AdView);
        assertTrue(transit.findViewById(R.id.to_chord).isShown());
        assertTrue(transit.findViewById(R.id.to_mainac).isShown());
    }

    @Test
    public void toChordOpensChords() {
        assertEquals(ChordsActivity.class.getName(),
                click(launch(), R.id.to_chord).getComponent().getClassName());
    }

    @Test
    public void toMainacOpensSongsWithoutInterstitial() {
        assertEquals(MP3Activity.class.getName(),
                click(launch(), R.id.to_mainac).getComponent().getClassName());
    }

    @Test
    public void chordsMenu() {
        assertMenu(Robolectric.buildActivity(ChordsActivity.class, click(launch(), R.id.to_chord))
                .setup().get());
    }

    @Test
    public void songsMenu() {
        assertMenu(openSongs().get());
    }

    @Test
    public void listShowsTwentySongs() {
        MP3Activity songs = openSongs().get();
        // Row 0 is checked against a known title, then twenty rows against the player's playlist,
        // so adapter and player share one order.
        assertEquals("Rayvanny – Unaibiwa", title(songs, 0));
        for (int i = 0; i < 20; i++) {
            assertEquals(player(songs).getMyPlaylist().get(i).getTitle(), title(songs, i));
        }
    }

    @Test
    public void tapPlaysSongAndItsProgressGrows() {
        MP3Activity songs = openSongs().get();
        BvAudio song = play(songs, 3);
        assertEquals(song.getTitle(), ((TextView) player(songs).getChildAt(1)).getText());
        // The first player created in this test is the one for the tapped song.
        assertTrue(mediaPlayers.get(0).isPlaying());
        // After 2 s the bar is above zero and it grows over the next 3 s; by 11 s the 10000 ms
        // song has ended and the bar reads 100.
        idle(2000);
        int early = progress(songs, 3);
        idle(3000);
        assertTrue(progress(songs, 3) > early && early > 0);
        idle(6000);
        assertEquals(100, progress(songs, 3));
    }

    @Test
    public void buttonPausesAndContinues() {
        MP3Activity songs = openSongs().get();
        play(songs, 0);
        View button = player(songs).getChildAt(0);
        button.performClick();
        assertFalse(mediaPlayers.get(0).isPlaying());
        // Paused right after preparation, so no ticks run and the bar stays at 0 over the next 2
        // s.
        idle(2000);
        assertEquals(0, progress(songs, 0));
        button.performClick();
        assertTrue(mediaPlayers.get(0).isPlaying());
        idle(2000);
        assertTrue(progress(songs, 0) > 0);
    }

    @Test
    public void deleteRemovesRowAndStopsItsSong() {
        MP3Activity songs = openSongs().get();
        BvAudio song = play(songs, 0);
        row(songs, 0).findViewById(R.id.delete).performClick();
        assertEquals("Delete song at position 0", ShadowToast.getTextOfLatestToast());
        idle(1000);
        RecyclerView list = (RecyclerView) songs.findViewById(R.id.recyclerView);
        // The list shrinks from twenty rows to nineteen.
        assertEquals(19, list.getAdapter().getItemCount());
        assertFalse(player(songs).getMyPlaylist().contains(song));
        // END is the shadow state after release, showing that the deleted song's player was freed.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayers.get(0)).getState());
    }

    @Test
    public void failingStreamShowsToast() {
        MP3Activity songs = openSongs().get();
        String path = player(songs).getMyPlaylist().get(1).getPath();
        // Makes setDataSource throw for this path, so playAudio routes the failure through onError
        // to the invalid-path listener.
        ShadowMediaPlayer.addException(DataSource.toDataSource(path), new IOException());
        row(songs, 1).performClick();
        assertEquals(path + " with problems", ShadowToast.getTextOfLatestToast());
        play(songs, 2);
        // The failed song still created player 0, so the next song's player is index 1.
        assertTrue(mediaPlayers.get(1).isPlaying());
    }

    @Test
    public void backgroundShowsNotificationUntilDestroyed() {
        ActivityController<MP3Activity> controller = openSongs();
        NotificationManager notifications = (NotificationManager) controller.get()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        controller.pause();
        // Pausing with no song loaded posts no notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        controller.resume();
        BvAudio song = play(controller.get(), 0);
        controller.pause();
        // Once a song is loaded, pausing leaves one notification titled with that song.
        assertEquals(song.getTitle(), shadowOf(notifications).getAllNotifications().get(0)
                .extras.getString(Notification.EXTRA_TITLE));
        controller.stop().destroy();
        // Destroying cancels the notification and releases the player.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mediaPlayers.get(0)).getState());
    }

    @Test
    public void invalidUrlAndEmptyPlaylistAreRefused() {
        assertThrows(AudioUrlInvalidException.class, () -> BvAudio.createFromURL("Song", "not a url"));
        BvPlayerView player = new BvPlayerView(RuntimeEnvironment.getApplication(), null);
        // The view is built without attributes just to reach initPlaylist, which rejects an empty
        // list.
        assertThrows(AudioListNullPointerException.class, () -> player.initPlaylist(new ArrayList<BvAudio>()));
    }
}
