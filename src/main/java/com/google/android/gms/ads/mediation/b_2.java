/*
 * Declares a two-parameter generic interface whose one method receives a non-null mediation ad
 * configuration.
 */
package com.google.android.gms.ads.mediation;

import androidx.annotation.RecentlyNonNull;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface b_2<MediationAdT, MediationAdCallbackT> {

    void a(@RecentlyNonNull i0.a_2 mediationAdConfiguration );

}
