/*
 * Stand-in for the Google Mobile Ads SDK's ad request. It also answers loads for the other
 * stand-in classes: a unit id of AdMob's form (ca-app-pub-<digits>/<digits>) loads, any other
 * fails, and the answer is posted to the main looper, never given inside the load call.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Pattern;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    static final Pattern UNIT_ID = Pattern.compile("ca-app-pub-\\d+/\\d+");

    final List<String> testDevices;

    AdRequest(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    static void answer(String adUnitId, Consumer<Boolean> onAnswer) {
        final boolean loaded = adUnitId != null && UNIT_ID.matcher(adUnitId).matches();
        new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(loaded));
    }

    static void tell(AdListener listener, boolean loaded) {
        if (listener == null)
            return;
        if (loaded)
            listener.onAdLoaded();
        else
            listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
    }

    public static final class Builder {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
