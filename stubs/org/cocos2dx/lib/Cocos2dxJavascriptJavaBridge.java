// Stand-in for the game's script engine: it logs each script that it is handed under the tag "Cocos2dxJS".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static void evalString(String js) {
        Log.i(TAG, js);
    }
}
