// Stand-in for the analytics SDK's config: context, app token, environment and log level.
package com.adjust.sdk;

import android.content.Context;

public class g {
    final Context context;
    final String appToken;
    final String environment;
    ag logLevel;

    public g(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void a(ag logLevel) {
        this.logLevel = logLevel;
    }
}
