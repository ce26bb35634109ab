/*
 * Exercises NetworkClient's Volley requests against the local server from StandInServer.shared(),
 * which is started once for the class. Every call takes one Answer object as both its success and
 * its error listener, and await pumps the main looper until one of them fires. The first test runs
 * the sign-up chain in order: sendAuth yields a token, register uses it with the SMS code the
 * server reports for that phone, and signin by e-mail then returns the user. The second test sends
 * a code known to differ from the real one and expects the error listener with status 400.
 */
package com.galrovia.altatec.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galrovia.altatec.models.User;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The Volley client against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {

    /**
     * Kept so the tests can ask the server for the SMS code it generated for a phone.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StandInServer.shared();
    }

    /** Collects the one answer of a request, running the main looper that Volley delivers on. */
    private static class Answer<T> implements Response.Listener<T>, Response.ErrorListener {
        T value;
        VolleyError error;
        /**
         * Either callback sets this, so a success and a failure both end the wait.
         */
        boolean done;

        @Override
        public void onResponse(T response) {
            value = response;
            done = true;
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            error = e;
            done = true;
        }

        Answer<T> await() throws InterruptedException {
            // At most 500 rounds of an idle plus a 10 ms sleep, about five seconds of real time
            // for the answer. The loop returns this whether or not done became true, and callers
            // read value or error directly.
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    @Test
    public void signUpWithTheConfirmedPhoneThenTheEmailAsksForThePassword() throws Exception {
        NetworkClient client = NetworkClient.getInstance(RuntimeEnvironment.getApplication());
        Answer<String> sent = new Answer<>();
        client.sendAuth("01055556666", sent, sent);
        // The token comes back as a JSON string with its quotes, so the quotes are stripped before
        // the token is sent again.
        String token = sent.await().value.replaceAll("\"", "");

        Answer<User> registered = new Answer<>();
        // The password is passed twice, as the value and as its confirmation. The code is the one
        // the server generated for this phone after sendAuth.
        client.register(server.smsCode("01055556666"), token, "phone@user.example", "새회원", "pw1234", "pw1234",
                registered, registered);
        assertEquals("01055556666", registered.await().value.phone);

        Answer<User> signedIn = new Answer<>();
        client.signin("phone@user.example", signedIn, signedIn);
        // Sign-in with the e-mail alone returns the user, with user_type 0 and no secure_token.
        assertEquals(0, signedIn.await().value.user_type);
        assertNull(signedIn.value.secure_token);
    }

    @Test
    public void wrongCodeEndsInTheErrorListener() throws Exception {
        NetworkClient client = NetworkClient.getInstance(RuntimeEnvironment.getApplication());
        Answer<String> sent = new Answer<>();
        client.sendAuth("01077778888", sent, sent);
        String token = sent.await().value.replaceAll("\"", "");
        // Picks a code that cannot match: if the server sent 000000 the test sends 111111, and in
        // every other case it sends 000000.
        String wrong = "000000".equals(server.smsCode("01077778888")) ? "111111" : "000000";

        Answer<String> confirmed = new Answer<>();
        client.confirmAuth(wrong, token, confirmed, confirmed);
        // The 400 reaches the error listener with the HTTP response attached, which is why
        // networkResponse can be read here.
        assertEquals(400, confirmed.await().error.networkResponse.statusCode);
    }
}
