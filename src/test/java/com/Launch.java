package com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start, not a test: plays the host's part for the app. Run with `mvn -q test -Dtest=Launch`
 * while the certificate stand-in is served on 127.0.0.1:8088 (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /** Gives the emulated device an ANDROID_ID, as a real device has. */
    static void giveAndroidId() {
        // The oaid test compares the stored oaid against this exact value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
    }

    /** Starts the launcher and answers its consent dialog. */
    static SplashActivity startSplash(int consentButton) {
        // setup runs create, start and resume, so the consent dialog is already shown.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        consent.getButton(consentButton).performClick();
        // Runs the work the click posted to the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return splash;
    }

    /** Runs the main looper until the app starts an activity (null after 15 s). */
    static Intent awaitStartedActivity() throws InterruptedException {
        // 300 rounds of 50 ms give the 15 s limit.
        for (int i = 0; i < 300; i++) {
            Intent next = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity();
            if (next != null) {
                return next;
            }
            // idleFor advances the emulated clock; the real sleep gives background threads, such
            // as a download, time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void launch() throws Exception {
        ShadowLog.stream = System.out;
        giveAndroidId();
        startSplash(DialogInterface.BUTTON_POSITIVE);
        Intent next = awaitStartedActivity();
        if (next == null) {
            System.out.println("Launch: the splash started no activity");
            return;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Builds the started activity with its own intent, as the platform would.
        Activity started = Robolectric.buildActivity(cls, next).setup().get();
        System.out.println("Launch: started " + started.getClass().getName());
        // Prints only what MainActivity logged, such as the XdManager init result.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
            System.out.println("Launch: " + item.msg);
        }
    }
}
