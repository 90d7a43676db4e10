// Stand-in for the MoPub SDK (com.mopub), which cannot be had here: only named by the listener.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
