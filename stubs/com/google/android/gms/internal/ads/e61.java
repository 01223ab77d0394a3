/* Stand-in for the Google Mobile Ads SDK: a plain replacement so that the app compiles and runs without the ad service. */
package com.google.android.gms.internal.ads;

interface e61 {

    void a(Object error);
}
