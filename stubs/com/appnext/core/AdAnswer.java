/*
 * Part of the stand-in for the Appnext SDK, which reaches no network: answers a load of a
 * placement on the main looper, never inside the load call. A placement id that is a UUID loads
 * (the error given is null); any other fails with an AppnextError.
 */
package com.appnext.core;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;
import java.util.regex.Pattern;

public final class AdAnswer {
    private static final Pattern PLACEMENT_ID = Pattern.compile("\\p{XDigit}{8}(-\\p{XDigit}{4}){3}-\\p{XDigit}{12}");

    public static void post(String placementId, Consumer<AppnextError> onAnswer) {
        final AppnextError error = placementId != null && PLACEMENT_ID.matcher(placementId).matches()
                ? null : new AppnextError("Invalid placement id: " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> onAnswer.accept(error));
    }
}
