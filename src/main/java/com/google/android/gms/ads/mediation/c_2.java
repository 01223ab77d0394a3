/*
 * Subclass with a single constructor that takes a context, publisher id, two parameter bundles, a
 * test flag, location, gender, age, request agent, request configuration and maximum content
 * rating, and forwards all of them except the request configuration to the superclass constructor.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;

import i0.f_2;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class c_2 extends a_2 {

  public c_2(@RecentlyNonNull Context context, @RecentlyNonNull String pubId,
      @RecentlyNonNull Bundle mediationServerParameters, @RecentlyNonNull Bundle serverParameters, boolean isTesting,
      Location location, int gender, int age, @RecentlyNonNull String requestAgent, f_2 requestConfiguration,
      @RecentlyNonNull String maxAdContentRating) {
    super(context, pubId, mediationServerParameters, serverParameters, isTesting, location, gender, age,
        requestAgent, maxAdContentRating);
  }

}
