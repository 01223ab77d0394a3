package com.talrevo.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;

import i0.g_2;

/**
 * Start screen: opens the picture browser, the thumbnails and the levels, and stores the
 * device's language under "Jezik", which MainActivity reads for the second-language caption.
 */
public class UvodActivity extends Activity {

    /**
     * The banner size for the screen's width in dp.
     */
    public static g_2 getAdSize(Activity activity) {
        // Width in pixels divided by density gives dp, so a 1080-pixel screen at density 3.0 gets
        // a 360 dp banner.
        DisplayMetrics outMetrics = activity.getResources().getDisplayMetrics();
        return new g_2((int) (outMetrics.widthPixels / outMetrics.density));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uvod);

        // This is rewritten on every creation, so a change of device language reaches MainActivity
        // after the next start. getLocales needs API 24.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit()
                .putString("Jezik", getResources().getConfiguration().getLocales().get(0).getLanguage())
                .apply();
    }

    public void slikeClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void sliciceClick(View v) {
        startActivity(new Intent(this, SliciceActivity.class));
    }

    public void nivoiClick(View v) {
        startActivity(new Intent(this, NivoiActivity.class));
    }
}
