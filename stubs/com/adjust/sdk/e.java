// Stand-in for the analytics SDK's tracker: it logs its start, resume, pause and each event under the tag "Adjust".
package com.adjust.sdk;

import android.util.Log;

public class e {
    public static final String TAG = "Adjust";

    public static void a(g config) {
        Log.i(TAG, "start " + config.appToken + " " + config.environment + " " + config.logLevel);
    }

    public static void b() {
        Log.i(TAG, "resume");
    }

    public static void c() {
        Log.i(TAG, "pause");
    }

    public static void a(h event) {
        Log.i(TAG, "event " + event.token + " " + event.fields);
    }
}
