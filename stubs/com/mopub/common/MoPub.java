// Stand-in for the MoPub SDK (com.mopub), which cannot be had here: the SDK is ready at once.
package com.mopub.common;

import android.content.Context;

public class MoPub {
    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }
}
