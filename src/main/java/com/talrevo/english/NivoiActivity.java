/*
 * Level selection with nine nivo buttons whose nivoXLockedScreen covers are hidden in onResume by
 * the stored "level". stisnuo parses the level number from the pressed view's resource name, hands
 * it to IgraActivity through its static level field, plays a sound, shows a toast and opens
 * IgraActivity. zvec shakes a view and plays the locked sound. All sounds depend on the "Sound"
 * preference read in onCreate.
 */
package com.talrevo.english;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

public class NivoiActivity extends Activity implements View.OnTouchListener {

    private SharedPreferences prefs;
    private MediaPlayer mediaPlayer;
    private boolean soundEnabled;

    /**
     * With sound off, no player is created and any old one is still released.
     */
    private void playSound(int zvuk) {

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (soundEnabled) {
            mediaPlayer = MediaPlayer.create(this, zvuk);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
        }
    }

    public void homeClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nivoi);

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Read once, so a change made elsewhere takes effect only when this activity is recreated.
        soundEnabled = prefs.getBoolean("Sound", true);

        // These listeners give press feedback only, by shrinking the view.
        findViewById(R.id.homeLockedScreen).setOnTouchListener(this);
        findViewById(R.id.nivo1).setOnTouchListener(this);
        findViewById(R.id.nivo2).setOnTouchListener(this);
        findViewById(R.id.nivo3).setOnTouchListener(this);
        findViewById(R.id.nivo4).setOnTouchListener(this);
        findViewById(R.id.nivo5).setOnTouchListener(this);
        findViewById(R.id.nivo6).setOnTouchListener(this);
        findViewById(R.id.nivo7).setOnTouchListener(this);
        findViewById(R.id.nivo8).setOnTouchListener(this);
        findViewById(R.id.nivo9).setOnTouchListener(this);

    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Checked in onResume so a level unlocked while away shows on return; level 4 uncovers
        // nivo2 through nivo4. Covers are only hidden here, never shown again.
        if (prefs.getInt("level", 1) > 1) {
            findViewById(R.id.nivo2LockedScreen).setVisibility(View.INVISIBLE);
        }
        if (prefs.getInt("level", 1) > 2) {
            findViewById(R.id.nivo3LockedScreen).setVisibility(View.INVISIBLE);
        }
        if (prefs.getInt("level", 1) > 3) {
            findViewById(R.id.nivo4LockedScreen).setVisibility(View.INVISIBLE);
        }
        if (prefs.getInt("level", 1) > 4) {
            findViewById(R.id.nivo5LockedScreen).setVisibility(View.INVISIBLE);
        }
        if (prefs.getInt("level", 1) > 5) {
            findViewById(R.id.nivo6LockedScreen).setVisibility(View.INVISIBLE);
        }
        if (prefs.getInt("level", 1) > 6) {
            findViewById(R.id.nivo7LockedScreen).setVisibility(View.INVISIBLE);
        }
        if (prefs.getInt("level", 1) > 7) {
            findViewById(R.id.nivo8LockedScreen).setVisibility(View.INVISIBLE);
        }
        if (prefs.getInt("level", 1) > 8) {
            findViewById(R.id.nivo9LockedScreen).setVisibility(View.INVISIBLE);
        }

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.animate().scaleX(0.6f).setDuration(250).start();
            v.animate().scaleY(0.6f).setDuration(250).start();

            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            v.animate().cancel();
            v.animate().scaleX(1).setDuration(250).start();
            v.animate().scaleY(1).setDuration(250).start();

            break;

        }
        // Returning false lets the view's own click handling still run.
        return false;
    }

    public void stisnuo(View v) {
        // An entry name of "nivo3" becomes 3; a name without digits after "nivo" makes
        // Integer.valueOf throw NumberFormatException.
        IgraActivity.level = Integer.valueOf(v.getResources().getResourceEntryName(v.getId())
                .replace("nivo", ""));
        playSound(R.raw.letsplay);
        // Formats the Level string with the chosen number.
        Toast.makeText(getApplicationContext(), getString(R.string.Level, IgraActivity.level),
                Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, IgraActivity.class));
    }

    public void zvec(View v) {
        // Same decaying shake as MainActivity's lock, applied to whatever view was pressed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "translationY", 0, 25, -25, 25, -25,
                15, -15, 6, -6, 0);
        animator.setDuration(1000);
        animator.start();
        playSound(R.raw.locked);
    }
}
