// Stand-in for Facebook Audience Network (com.facebook.ads), which cannot be had here:
// only what CompetitionActivity calls; there is no ad network behind it.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
