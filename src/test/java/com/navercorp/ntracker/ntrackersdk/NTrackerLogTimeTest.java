/*
 * Checks that a purchase tracked before any screen opens is sent with the time it was tracked, not
 * the later time its session begins. The test runs its own collector, which accepts and records
 * every request body. It configures the SDK, tracks, waits 1.5 s and then opens an activity.
 * purchaseLog then finds the purchase entry among the received logs arrays, and the test compares
 * its client_ts with the moment of tracking.
 */
package com.navercorp.ntracker.ntrackersdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Its own class (and so its own JVM): the tracker is configured once a process, towards this collector. */
@RunWith(RobolectricTestRunner.class)
public class NTrackerLogTimeTest {

    @Test
    public void aLogTrackedBeforeTheFirstScreenCarriesTheTimeItWasTracked() throws Exception {
        // Copy-on-write so purchaseLog can iterate while the server thread appends.
        List<String> received = new CopyOnWriteArrayList<>();
        HttpServer collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request under this path, heartbeats included, is recorded and answered with 200.
        collector.createContext("/app/v1/NTRACKER_SITE_ID", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (exchange.getRequestHeaders().containsKey("Content-Encoding")) {
                body = inflate(body);
            }
            received.add(new String(body, StandardCharsets.UTF_8));
            byte[] answer = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        collector.start();
        System.setProperty("ntracker.collector", "http://127.0.0.1:" + collector.getAddress().getPort() + "/app/v1/");
        try {
            Application app = RuntimeEnvironment.getApplication();
            new NTrackerAppLifecycleMonitor(app);
            NTrackerExt.configure(app, "NTRACKER_SITE_ID");

            // Tracked before any screen starts: the log waits for the session.
            NTrackerExt.trackPurchaseEvent(1);
            // Taken just after tracking, so a log stamped at tracking time has client_ts <=
            // tracked.
            long tracked = System.currentTimeMillis();
            // The screen opens at least 1500 ms later, so a stamp taken when the session starts
            // would be about tracked + 1500 and fail the check.
            Thread.sleep(1500);
            Robolectric.buildActivity(Activity.class).setup();

            JSONObject log = purchaseLog(received);
            assertTrue(log.getLong("client_ts") + " > " + tracked, log.getLong("client_ts") <= tracked);
        } finally {
            collector.stop(0);
            System.clearProperty("ntracker.collector");
        }
    }

    /**
     * Polls every 50 ms for up to 30 s. Each body is parsed as an object with a logs array, and
     * the first entry whose JSON text contains purchase is returned.
     */
    private static JSONObject purchaseLog(List<String> bodies) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            for (String body : bodies) {
                JSONArray logs = new JSONObject(body).getJSONArray("logs");
                for (int i = 0; i < logs.length(); i++) {
                    if (logs.getJSONObject(i).toString().contains("purchase")) {
                        return logs.getJSONObject(i);
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the collector got no purchase log: " + bodies);
    }

    /**
     * Inflates zlib data; a body that is not valid deflate data raises DataFormatException and is
     * returned as received.
     */
    private static byte[] inflate(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            // needsInput turns true once all input is consumed, which also ends the loop at once
            // for empty data.
            while (!inflater.finished() && !inflater.needsInput()) {
                out.write(buf, 0, inflater.inflate(buf));
            }
        } catch (java.util.zip.DataFormatException e) {
            return data;
        }
        return out.toByteArray();
    }
}
