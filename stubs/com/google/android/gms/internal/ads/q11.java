/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package com.google.android.gms.internal.ads;

/** Takes the error of a failed request. */
interface q11 {

    void n0(ah2 error);
}
