/*
 * Checks that a tracked purchase survives a failed upload and is resent on a later attempt. A
 * local HTTP server plays the collector. Its handler records every non-heartbeat body in received,
 * and also in delivered only while status is 200, so the test flips status to make the collector
 * accept. The test thread polls these lists through waitFor and reads the SDK's event table
 * through stored to see what is still queued.
 */
package com.navercorp.ntracker.ntrackersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.navercorp.ntracker.ntrackersdk.model.Entry;
import com.navercorp.ntracker.ntrackersdk.util.DatabaseHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Inflater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NTrackerDeliveryTest {

    // The event's parameters travel as a JSON string inside the log.
    private static final String PURCHASE = "\\\"conv_type\\\":\\\"purchase\\\"";

    /**
     * Bound to port 0 so the system picks a free port on each run; it is stopped after every test.
     */
    private HttpServer collector;
    /**
     * Copy-on-write lists because the server thread appends while the test thread iterates them in
     * waitFor.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final List<String> delivered = new CopyOnWriteArrayList<>();
    /**
     * Volatile because the test thread writes it and the server's handler thread reads it; the
     * initial 500 makes the first send fail.
     */
    private volatile int status = 500;

    @Before
    public void startCollector() throws Exception {
        collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // HttpServer matches contexts by path prefix, so heartbeat requests under this path reach
        // the same handler.
        collector.createContext("/app/v1/NTRACKER_SITE_ID", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            // A body sent with a Content-Encoding header is inflated before it is recorded, so the
            // assertions can search plain JSON text.
            if (exchange.getRequestHeaders().containsKey("Content-Encoding")) {
                body = inflate(body);
            }
            int code = 200;
            // Heartbeats always get 200 and stay out of both lists, so they neither fail nor count
            // as deliveries.
            if (!exchange.getRequestURI().getPath().endsWith("/heartbeat")) {
                code = status;
                received.add(new String(body, StandardCharsets.UTF_8));
                if (code == 200) {
                    delivered.add(new String(body, StandardCharsets.UTF_8));
                }
            }
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        collector.start();
        // The port is read back after start because binding to 0 chose it.
        System.setProperty("ntracker.collector", "http://127.0.0.1:" + collector.getAddress().getPort() + "/app/v1/");
    }

    @After
    public void stopCollector() {
        collector.stop(0);
        // Cleared so the collector address does not outlive this test.
        System.clearProperty("ntracker.collector");
    }

    @Test
    public void storesALogSendsItAndKeepsItForARetryWhenTheSendFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As on the device: the init provider starts the activity monitor, the host configures the SDK.
        new NTrackerAppLifecycleMonitor(app);
        NTrackerExt.configure(app, "NTRACKER_SITE_ID");
        // setup runs the activity through create, start and resume, bringing the app to the
        // foreground after configure.
        Robolectric.buildActivity(Activity.class).setup();

        NTrackerExt.trackPurchaseEvent(1);

        // The collector fails the send: the log stays stored.
        waitFor(received, PURCHASE);
        // Checked only after the failed attempt has reached the collector, so the entry is known
        // to have been tried and kept.
        assertTrue(stored(app).contains(PURCHASE));

        // The retry reaches the collector, marked as a retry, and the stored log goes.
        status = 200;
        String sent = waitFor(delivered, PURCHASE);
        // The raw body must hold "retry":1; the first, failed attempt never entered delivered, so
        // the body matched here is the resend.
        assertTrue(sent.contains("\"retry\":1"));
        // Removal of the entry may lag behind the 200 answer, so this waits up to 200 × 50 ms = 10
        // s for the table to empty before asserting.
        for (int i = 0; i < 200 && !stored(app).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("", stored(app));
    }

    /**
     * Concatenates the JSON of every stored entry, so an empty table gives "". The helper is
     * closed in finally even if reading throws.
     */
    private static String stored(Application app) {
        StringBuilder sb = new StringBuilder();
        DatabaseHelper db = new DatabaseHelper(app, "NTRACKER_EVENTS");
        try {
            for (Entry entry : db.getEntries()) {
                sb.append(entry.jsonString());
            }
        } finally {
            db.close();
        }
        return sb.toString();
    }

    /**
     * Polls every 50 ms for up to 30 s and returns the first body containing text; on timeout the
     * error lists every body seen.
     */
    private static String waitFor(List<String> bodies, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            for (String body : bodies) {
                if (body.contains(text)) {
                    return body;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the collector got no log with " + text + ": " + bodies);
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read returns -1 at the end of the stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Expects zlib-wrapped deflate data; any exception returns the input untouched, so an
     * uncompressed body passes through as it came.
     */
    private static byte[] inflate(byte[] data) {
        try {
            Inflater inflater = new Inflater();
            inflater.setInput(data);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // Ends when the inflater produced nothing and needs more input, so a truncated
                // stream cannot spin this loop forever.
                if (n == 0 && inflater.needsInput()) break;
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return data;
        }
    }
}
