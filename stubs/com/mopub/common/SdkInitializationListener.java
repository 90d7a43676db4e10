// Stand-in for the MoPub SDK (com.mopub), which cannot be had here.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
