// Stand-in for the ad-safety SDK's touch detector: it logs the touch and lets it go on.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Log.d("SafeDK", "touch " + sdkPackage + " " + event.getActionMasked());
    }
}
