/*
 * Shows a fixed chords screen and gives it an options menu whose items leave the screen: three
 * open web pages through ACTION_VIEW intents, and one opens a share chooser with a store link to
 * this app. MP3Activity inflates the same R.menu.main, so a change to that menu resource affects
 * both screens.
 */
package com.wellerex.mp3.songs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public class ChordsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chords);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible; returning false would hide it.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Two of the page addresses come from string resources, so they can be changed without
            // touching this code.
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

            case R.id.action_settings:
                // Share a store link to this app
                Intent share = new Intent(Intent.ACTION_SEND);

                final String packageName = getPackageName();
                share.setType("text/plain");

                share.putExtra(Intent.EXTRA_SUBJECT, "DUNA");
                // The text is the store details URL followed by this app's package name, so a
                // package a.b yields ...details?id=a.b.
                share.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + packageName);
                startActivity(Intent.createChooser(share, "Invite and Share this Apps to your lovely friends!!"));

                return true;
            // Item ids not matched above go to the framework's default handling.
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
