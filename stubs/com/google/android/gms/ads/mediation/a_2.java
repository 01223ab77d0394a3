/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

/** The mediation ad configuration. */
public class a_2 {

    public a_2(Context context, String pubId, Bundle mediationServerParameters, Bundle serverParameters,
            boolean isTesting, Location location, int gender, int age, String requestAgent,
            String maxAdContentRating) {
    }
}
