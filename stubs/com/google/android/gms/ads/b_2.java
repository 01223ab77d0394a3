/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

import i0.e_2;
import i0.g_2;

/** The banner view: it keeps its unit and size, and a load draws no ad. */
public class b_2 extends View {

    private String adUnitId;
    private g_2 adSize;

    public b_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    /** Loads the banner for the request; the stand-in has no ad to show. */
    public void b(e_2 request) {
    }
}
