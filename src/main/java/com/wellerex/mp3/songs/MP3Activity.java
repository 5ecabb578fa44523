/*
 * Builds a fixed list of streamed songs, hands it to the BvPlayerView in the layout, and shows
 * that player's playlist in a RecyclerView through AudioAdapter. Tapping a row plays that entry,
 * and a delete tap removes it from the player and then from the list view, so adapter positions
 * are used as indexes into player.getMyPlaylist(). The activity listens to the player: path errors
 * become toasts, and time-changed and completed events turn the status into a 0 to 1 progress
 * value that is pushed to the adapter on the UI thread. It also creates the player notification on
 * pause, kills the player on destroy, and carries the same options menu as ChordsActivity.
 */
package com.wellerex.mp3.songs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.wellerex.mp3.RayvannySongs.BvAudio;
import com.wellerex.mp3.RayvannySongs.BvPlayerView;
import com.wellerex.mp3.RayvannySongs.BvStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MP3Activity extends AppCompatActivity implements BvPlayerView.OnInvalidPathListener,
        BvPlayerView.BvPlayerViewStatusListener {

    private final static String TAG = MP3Activity.class.getSimpleName();
    private RecyclerView recyclerView;
    /**
     * Set in adapterSetup; removeItem and updateProgress both use it.
     */
    private AudioAdapter audioAdapter;
    private BvPlayerView player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3);

        // The banner ad request is built with no extra options and loaded as soon as the layout is
        // set.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        player = (BvPlayerView) findViewById(R.id.bvplayer);


        // Each entry pairs a display title with a remote URL through BvAudio.createFromURL; the
        // order added here is the order passed to initPlaylist.
        ArrayList<BvAudio> bvAudios = new ArrayList<>();
        bvAudios.add(BvAudio.createFromURL("Rayvanny – Unaibiwa", "https://goo.gl/ipqrwc"));
        bvAudios.add(BvAudio.createFromURL("Raymond - KWETU", "https://my.notjustok.com/track/download/id/76047/by/quYTLeLuPd"));
        bvAudios.add(BvAudio.createFromURL("Raymond – Natafuta Kiki", "https://my.notjustok.com/track/download/id/95260/by/osoxVrroPB"));
        bvAudios.add(BvAudio.createFromURL("QUEENDARLIN Ft. RAYVANNY – KIJUSO", "https://my.notjustok.com/track/download/id/161780/by/_3C0Duz8wg"));
        bvAudios.add(BvAudio.createFromURL("RAYVANNY - MBELEKO", "https://my.notjustok.com/track/download/id/193408/by/ntG3lf~Xs_"));
        bvAudios.add(BvAudio.createFromURL("Rayvanny Ft. Dji Tafinha – Give You All", "https://my.notjustok.com/track/download/id/277092"));
        bvAudios.add(BvAudio.createFromURL("Rayvanny - Chuma Ulete", "https://my.notjustok.com/track/download/id/240968/by/kidebway"));
        bvAudios.add(BvAudio.createFromURL("Bahati Ft. Rayvanny - Nikumbushe", "https://my.notjustok.com/track/download/id/201805/by/di_2w4HQtz"));
        bvAudios.add(BvAudio.createFromURL("Rayvanny - TABIA", "https://my.notjustok.com/track/download/id/282454/by/T5jYZyMTtP"));
        bvAudios.add(BvAudio.createFromURL("Khaligraph Jones Ft. Rayvanny - Chali wa Mtaa", "https://my.notjustok.com/track/download/id/215609/by/3~OMUKMZ8p"));
        bvAudios.add(BvAudio.createFromURL("QUEENDARLIN Ft. RAYVANNY - KIJUSO", "https://my.notjustok.com/track/download/id/161760/by/PJQv1KYSms"));
        bvAudios.add(BvAudio.createFromURL("Rayvanny [Raymond] – Furaha", "https://my.notjustok.com/track/download/id/166826/by/24~O645UMk"));
        bvAudios.add(BvAudio.createFromURL("Rayvanny - SUGU ", "https://my.notjustok.com/track/download/id/146340/by/tP~Zanou~o"));
        bvAudios.add(BvAudio.createFromURL("Qboy Ft. Rayvanny & Shetta - MUGACHERERE", "https://my.notjustok.com/track/download/id/141983"));
        bvAudios.add(BvAudio.createFromURL("WCB Wasafi (Diamond Platnumz, Harmonize, Rich Mavoko & Rayvanny) – Zilipendwa", "https://my.notjustok.com/track/download/id/263476/by/F84R5LUbKJ"));
        bvAudios.add(BvAudio.createFromURL("RAYVANNY - ZEZETA", "https://cldup.com/_ttrej0LMT.mp3"));
        bvAudios.add(BvAudio.createFromURL("Khaligraph Jones x Rayvanny - Chali Ya Ghetto", "https://my.notjustok.com/track/download/id/220971/by/Vze~g2cTgB"));
        bvAudios.add(BvAudio.createFromURL("Shetta Ft. Rayvanny – Ulimbo", "https://my.notjustok.com/track/download/id/228054/by/c3iy5ln_Rv"));
        bvAudios.add(BvAudio.createFromURL("Fid Q Ft. Diamond Platnumz & Rayvanny - Fresh Remix", "https://my.notjustok.com/track/download/id/260983/by/JC~TS2SLCk"));
        bvAudios.add(BvAudio.createFromURL("Diamond Platnumz Ft. Rayvanny - SALOME", "https://my.notjustok.com/track/download/id/152393/by/Q5z8YZrZ0C"));

        // adapterSetup reads player.getMyPlaylist(), so the playlist has to be initialised before
        // it runs.
        player.initPlaylist(bvAudios);

        // This activity implements both listener interfaces, so path errors and status changes
        // come back to onPathError and the status methods below.
        player.registerInvalidPathListener(this);
        player.registerStatusListener(this);

        adapterSetup();

    }

    /**
     * Wires the adapter to the player's playlist, a vertical non-reversed LinearLayoutManager and
     * the item click handler; change animations are switched off so the frequent progress updates
     * redraw rows in place instead of running the default change animation each time.
     */
    protected void adapterSetup() {
        this.audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The entry to play is read back from the player's playlist at the tapped
                // position.
                player.playAudio(player.getMyPlaylist().get(position));
            }

            @Override
            public void onSongItemDeleteClicked(int position) {

                Toast.makeText(MP3Activity.this,
                        "Delete song at position " + position,
                        Toast.LENGTH_SHORT).show();

                // The toast only reports the position; the removal itself happens in removeItem.
                removeItem(position);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,
                false);

        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(audioAdapter);
        ((SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    //-----------------------------------------------------------------------
    // Player behaviour
    //-----------------------------------------------------------------------

    @Override
    public void onPause() {
        super.onPause();
        // Show the player notification while the activity is in the background
        player.createNotification();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.kill();
    }

    @Override
    public void onPathError(BvAudio bvAudio) {
        // Called by the player for an entry whose path it rejects; the long toast shows that
        // entry's path followed by "with problems".
        Toast.makeText(this, bvAudio.getPath() + " with problems", Toast.LENGTH_LONG).show();
    }


    //-----------------------------------------------------------------------
    // Adapter configurations
    //-----------------------------------------------------------------------

    private void removeItem(int position) {
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(true);
        // Change animations are switched on only around this removal and off again afterwards, so
        // later progress updates return to in-place redraws. The entry is looked up by position
        // before the player removes it, and the adapter is then told about the same position so
        // rows and playlist stay aligned.
        player.removeAudio(player.getMyPlaylist().get(position));
        audioAdapter.notifyItemRemoved(position);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    //-----------------------------------------------------------------------
    // Audio player listener
    //-----------------------------------------------------------------------

    @Override
    public void onPausedStatus(BvStatus bvStatus) {

    }

    @Override
    public void onContinueAudioStatus(BvStatus bvStatus) {

    }

    @Override
    public void onPlayingStatus(BvStatus bvStatus) {

    }

    /**
     * Each time tick refreshes the row's progress; the paused, continue, playing and prepared
     * callbacks do nothing.
     */
    @Override
    public void onTimeChangedStatus(BvStatus bvStatus) {

        updateProgress(bvStatus);

    }

    /**
     * Completion goes through the same progress path as a time tick.
     */
    @Override
    public void onCompletedAudioStatus(BvStatus bvStatus) {

        updateProgress(bvStatus);
    }

    @Override
    public void onPreparedAudioStatus(BvStatus bvStatus) {

    }

    /**
     * Logs the song id, duration and position, then converts the position into a fraction of the
     * duration for the adapter.
     */
    private void updateProgress(final BvStatus bvStatus) {
        Log.d(TAG, "Song id = " + bvStatus.getBvAudio().getId() + ", song duration = "
                + bvStatus.getDuration() + "\n song position = " + bvStatus.getCurrentPosition());
        // Adapter updates change RecyclerView rows, which must happen on the UI thread;
        // runOnUiThread runs the block at once if already there and posts it otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: duration 200000 and position 50000 give (200000 - 50000) / 200000 =
                // 0.75 remaining, and 1 - 0.75 = 0.25 played; the cast makes the division
                // floating-point, so the fraction is not truncated to 0.
                float progress = (float) (bvStatus.getDuration() -
                        bvStatus.getCurrentPosition()) / bvStatus.getDuration();
                progress = 1 - progress;
                audioAdapter.updateProgress(bvStatus.getBvAudio(), progress);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Same menu resource and item handling as ChordsActivity; returning true shows the menu.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.Songs:
                Intent facebook = new Intent(Intent.ACTION_VIEW);
                facebook.setData(Uri.parse(getString(R.string.Urlfacebook)));
                startActivity(facebook);
                return true;
            case R.id.Videos:

                Intent vi = new Intent(Intent.ACTION_VIEW);
                vi.setData(Uri.parse(getString(R.string.UrlVideos)));
                startActivity(vi);
                return true;

            case R.id.MoreApps:
                Intent inten = new Intent(Intent.ACTION_VIEW);
                inten.setData(Uri.parse
                        ("https://play.google.com/store/apps/developer?id=Sample+Developer"));
                startActivity(inten);

                return true;

            // Builds a plain-text share with a fixed subject and the store link for this app's
            // package, and lets the user pick the target app from a chooser.
            case R.id.action_settings:
                // Share a store link to this app
                Intent share = new Intent(Intent.ACTION_SEND);

                final String packageName = getPackageName();
                share.setType("text/plain");

                share.putExtra(Intent.EXTRA_SUBJECT, "DUNA");
                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + packageName);
                startActivity(Intent.createChooser(share, "Invite and Share this Apps to your lovely friends!!"));

                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
