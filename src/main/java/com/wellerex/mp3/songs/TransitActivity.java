/*
 * A start screen with a banner ad and two buttons: one opens ChordsActivity directly, the other
 * opens MP3Activity, first showing an interstitial ad when one has finished loading. A single
 * interstitial is held in mInterstitialAd; it is loaded in onCreate and loaded again each time it
 * is closed, so the next tap can show a fresh one.
 */
package com.wellerex.mp3.songs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class TransitActivity extends Activity {
    ImageButton mSongsButton;
    InterstitialAd mInterstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transit);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        final ImageButton toChord = (ImageButton) findViewById(R.id.to_chord);
        toChord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent chords = new Intent(TransitActivity.this, ChordsActivity.class);
                TransitActivity.this.startActivity(chords);

            }
        });

        mSongsButton = (ImageButton) findViewById(R.id.to_mainac);
/*Interstitial ads*/
        mInterstitialAd = new InterstitialAd(this);
        // The ad unit id comes from a string resource and has to be set before the first loadAd
        // call below.
        mInterstitialAd.setAdUnitId(getString(R.string.admob_full));
        mInterstitialAd.setAdListener(new AdListener() {
            // Closing the ad starts loading the next interstitial and continues to MP3Activity, so
            // the songs screen is reached whether or not an ad was shown.
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                beginPlayingGame();
                Intent i = new Intent(TransitActivity.this, MP3Activity.class);
                startActivity(i);
            }
        });
        requestNewInterstitial();

        mSongsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no ad has loaded yet, for example on a first tap over a slow network, the tap
                // goes straight to MP3Activity instead of waiting.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {

                    beginPlayingGame();
                    Intent i = new Intent(TransitActivity.this, MP3Activity.class);
                    startActivity(i);
                }
            }
        });

}
    /**
     * Each call builds a fresh request with no options and loads it into the same InterstitialAd
     * object.
     */
    private void requestNewInterstitial () {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }
    private void beginPlayingGame() {

        }
}
