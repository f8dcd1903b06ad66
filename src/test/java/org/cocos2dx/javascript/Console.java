/*
 * Runs AppActivity under Robolectric as an interactive loop. main runs the single test through
 * JUnit, prints each failure's trace and exits with 0 on success or 1 otherwise. The test sets up
 * the activity, then for each input line calls AppActivity's static method of that name taking one
 * String and drains the main looper so posted answers are printed before the next line is read.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: AppActivity under Robolectric, fed lines "method argument" as the game's scripts call it; "quit" ends it. */
@RunWith(RobolectricTestRunner.class)
public class Console {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Console.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Every Android log line, the bridge's script calls included, is printed to stdout so the
        // results are visible.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(getMainLooper()).idle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // Limit 2 keeps the rest of the line whole: "showIap a b" calls showIap with "a b"; a
            // bare name is passed an empty string.
            String[] call = line.trim().split(" ", 2);
            try {
                AppActivity.class.getMethod(call[0], String.class).invoke(null, call.length > 1 ? call[1] : "");
                shadowOf(getMainLooper()).idle();
            } catch (Exception e) {
                // A failing method arrives wrapped in InvocationTargetException, so its cause is
                // printed; a missing method has no cause and is printed itself.
                System.out.println("failed: " + line + ": " + (e.getCause() != null ? e.getCause() : e));
            }
        }
    }
}
