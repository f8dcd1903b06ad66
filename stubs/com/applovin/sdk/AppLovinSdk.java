// Stand-in for the AppLovin SDK: initializeSdk answers its listener through the main looper; fill tells whether ad loads are filled.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    /** Whether the network fills ad loads; only a test sets it false. */
    public static boolean fill = true;
    private static AppLovinSdk instance;
    private final Settings settings = new Settings();
    private String mediationProvider;

    public static AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public Settings getSettings() {
        return settings;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static class Settings {
        private boolean verboseLogging;

        /**
         * Only stores the flag, so no extra logging follows, unlike the real SDK.
         */
        public void setVerboseLogging(boolean verboseLogging) {
            this.verboseLogging = verboseLogging;
        }
    }
}
