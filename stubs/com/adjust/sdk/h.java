// Stand-in for the analytics SDK's event: its token and its fields, in the order they were added.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {
    final String token;
    final Map<String, String> fields = new LinkedHashMap<>();

    public h(String token) {
        this.token = token;
    }

    public void a(String key, String value) {
        fields.put(key, value);
    }
}
