// Stand-in for the analytics SDK's log levels.
package com.adjust.sdk;

public enum ag {
    SUPRESS
}
