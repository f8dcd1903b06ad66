/*
 * Checks what start builds and where later events go: the content view holds the engine view and a
 * hidden banner, the tracker is started first, only resume and pause reach the tracker, and
 * touches reach the SafeDK log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.sdk.e;
import com.applovin.mediation.ads.MaxAdView;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;

public class StartTest extends Harness {
    @Test
    public void startShowsTheEngineViewAndTheHiddenBannerAndStartsTheTracker() {
        AppActivity activity = start();

        ViewGroup content = activity.findViewById(android.R.id.content);
        // Exactly two children: a container with the engine view first, then the banner, hidden
        // until the game asks for it.
        assertEquals(2, content.getChildCount());
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(1) instanceof MaxAdView);
        assertEquals(View.GONE, content.getChildAt(1).getVisibility());
        // The tracker's start is the first Adjust line, carrying the config's token, environment
        // and log level.
        assertEquals("start YOUR_ADJUST_APP_TOKEN production SUPRESS", logs(e.TAG).get(0));
    }

    @Test
    public void lifecycleReachesTheTrackerAndTouchesReachTheView() {
        AppActivity activity = start();

        controller.pause().stop().restart().start().resume().newIntent(new Intent())
                .configurationChange().saveInstanceState(new Bundle());
        activity.onActivityResult(1, 0, null);
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        activity.onBackPressed();
        controller.pause().stop().destroy();

        // Indices 1 to 4: the setup resume, the chain's pause and resume, and the pause before
        // destroy; being consecutive, they show stop, restart and the other calls log nothing
        // between them.
        assertEquals(Arrays.asList("resume", "pause", "resume", "pause"), logs(e.TAG).subList(1, 5));
        // The touch is an ACTION_DOWN, whose action code is 0.
        assertTrue(logs("SafeDK").contains("touch org.coco2dx 0"));
    }
}
