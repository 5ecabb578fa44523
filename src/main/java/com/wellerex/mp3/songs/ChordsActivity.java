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
        getMenuInflater().inflate(R.menu.main, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.Songs:
                Intent login = new Intent(Intent.ACTION_VIEW);
                login.setData(Uri.parse(getString(R.string.Urlfacebook)));
                startActivity(login);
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
                Intent inten1 = new Intent(Intent.ACTION_SEND);

                final String appName = getPackageName();
                inten1.setType("text/plain");

                inten1.putExtra(Intent.EXTRA_SUBJECT, "DUNA");
                inten1.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + appName);
                startActivity(Intent.createChooser(inten1, "Invite and Share this Apps to your lovely friends!!"));

                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }
}
