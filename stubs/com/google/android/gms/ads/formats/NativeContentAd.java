/*
 * Stand-in for the Google Mobile Ads SDK's native content ad, with plain values.
 */
package com.google.android.gms.ads.formats;

import java.util.Collections;
import java.util.List;

public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(new Image(0xFF6A1B9A));
    }

    public NativeAd.Image getLogo() {
        return new Image(0xFF00838F);
    }

    public CharSequence getHeadline() {
        return "Sample content";
    }

    public CharSequence getBody() {
        return "A plain content ad.";
    }
}
