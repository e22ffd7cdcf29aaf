/*
 * Robolectric tests for the launch flow and two framework pieces. Four tests drive SplashActivity
 * through Launch's helpers. With consent, the app reaches MainActivity whether or not a server
 * answers on port 8088, and it stores the ANDROID_ID as oaid only when one does. Refusal finishes
 * without starting anything. An oaid already in yx_m_prefs skips the download, and a second launch
 * shows no new dialog. The other two check that WebViewActivity loads the url from its asset
 * configuration and that DownloadUtil reports a 404 as failure.
 */
package com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sdk.demo.MainActivity;
import com.sdk.demo.WebViewActivity;
import com.sun.net.httpserver.HttpServer;
import com.xd.android.download.DownloadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric gives each test a fresh application, so preferences and the started-activity queue
 * don't carry over from one test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** Serves one answer on 127.0.0.1:port for every path. */
    private static HttpServer serve(int port, int status, byte[] body) throws Exception {
        // Port 0 asks the system for any free port, which the 404 test reads back from getAddress.
        // A backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Contexts match by path prefix, so this single "/" handler answers any request path.
        server.createContext("/", exchange -> {
            // Sends the given status with the exact body length. For example, the 404 test sends
            // 404 with the 7-byte body "missing".
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        // start serves requests on its own thread, so a blocking download running in the test
        // thread still gets an answer.
        server.start();
        return server;
    }

    private static String storedOaid() {
        // Reads the oaid that the app under test stores, or an empty string when none is stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE)
                .getString("oaid", "");
    }

    @Test
    public void launchStoresOaidAndStartsMainActivity() throws Exception {
        // Serves the PEM file, read relative to the working directory, on 8088, the port Launch's
        // setup expects.
        HttpServer server = serve(8088, 200, Files.readAllBytes(Paths.get("stubs/oaid-cert/cert.pem")));
        try {
            Launch.giveAndroidId();
            Launch.startSplash(DialogInterface.BUTTON_POSITIVE);
            // Polls the main looper for up to 300 rounds of 50 ms while the download completes.
            Intent next = Launch.awaitStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Must equal the value giveAndroidId wrote into Settings.Secure.
            assertEquals("9774d56d682e549c", storedOaid());
        } finally {
            // Stopping in finally frees port 8088 even when an assertion fails, so later tests can
            // bind it.
            server.stop(0);
        }
    }

    @Test
    public void refusedConsentFinishesWithoutStartingAnything() {
        // The negative button finishes the splash without saving consent.
        SplashActivity splash = Launch.startSplash(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        // A null result means no activity was started at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void failedDownloadStillStartsMainActivity() throws Exception {
        Launch.giveAndroidId();
        // No server listens on 8088 in this test, so the download fails.
        Launch.startSplash(DialogInterface.BUTTON_POSITIVE);
        Intent next = Launch.awaitStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The oaid stays empty after the failed download, yet MainActivity still starts.
        assertEquals("", storedOaid());

        // com.demo.SplashActivity takes the same path (consent is already given).
        Robolectric.buildActivity(com.demo.SplashActivity.class).setup();
        // awaitStartedActivity takes intents off the queue one at a time, and the first launch's
        // intent was consumed above, so this is the second splash's intent.
        next = Launch.awaitStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedOaidSkipsDownloadAndConsentIsAskedOnce() {
        // Storing an oaid before launch makes the splash skip the download path.
        RuntimeEnvironment.getApplication().getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE).edit()
                .putString("oaid", "stored-id").commit();
        SplashActivity splash = Launch.startSplash(DialogInterface.BUTTON_POSITIVE);
        // Started at once, with no looper or download in between.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The downloaded file would be named cert in the external files directory, so its absence
        // shows that no download ran.
        assertFalse(new File(splash.getExternalFilesDir(""), "cert").exists());

        // The count before the second launch. An equal count afterwards shows the saved agreement
        // suppressed the dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webViewActivityLoadsConfiguredUrl() {
        // setup drives the activity through create, start and resume, so onCreate has already
        // loaded the url.
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is the only child of the content frame, because the activity passed it
        // directly to setContentView.
        WebView webView = (WebView) content.getChildAt(0);
        // ShadowWebView records the url passed to loadUrl without any network access. The expected
        // url comes from the test's xdConfig.properties asset.
        assertEquals("http://127.0.0.1:8080/index.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void downloadReportsNon2xxAsFailure() throws Exception {
        // Port 0 lets the system pick a free port, so this test can't clash with 8088.
        HttpServer server = serve(0, 404, "missing".getBytes());
        // download blocks until it finishes, so the list is complete as soon as the call returns.
        final List<String> events = new ArrayList<>();
        try {
            DownloadUtil.get().download("http://127.0.0.1:" + server.getAddress().getPort() + "/cert.pem",
                    RuntimeEnvironment.getApplication().getCacheDir().getPath(), "cert",
                    new DownloadUtil.OnDownloadListener() {
                        @Override
                        public void onDownloadSuccess(File file) {
                            events.add("success");
                        }

                        @Override
                        public void onDownloading(int progress) {
                        }

                        @Override
                        public void onDownloadFailed(Exception e) {
                            events.add("failed");
                        }
                    });
        } finally {
            server.stop(0);
        }
        // Exactly one failure event and no success event shows that the status check ends the call
        // before onDownloadSuccess.
        assertEquals(List.of("failed"), events);
    }
}
