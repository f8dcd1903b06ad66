// Stand-in for the ad-safety SDK's click detector: it logs the intent and lets it go on.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackage) {
        Log.d("SafeDK", "ad click " + sdkPackage + " " + intent);
    }
}
