/*
 * Exercises ApiService built by ApiClient2 against the server from StandInServer.shared(), waiting
 * on each Observable with toBlocking(). One test signs up and signs in with the same email, and
 * the other turns an HTTP failure into a BaseError through RetrofitException.
 */
package com.galrovia.jikbang4a.app.network;

import static org.junit.Assert.assertEquals;

import com.galrovia.jikbang4a.app.models.User;
import com.galrovia.jikbang4a.app.network.apis.ApiService;
import com.galrovia.jikbang4a.app.network.exc.RetrofitException;
import com.galrovia.jikbang4a.app.network.exc.models.BaseError;

import java.io.IOException;

import kotlin.Unit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** The Retrofit 2 (RxJava) services against the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiClient2Test {

    @BeforeClass
    public static void startServer() throws IOException {
        StandInServer.shared();
    }

    @Test
    public void signedUpEmailSignsInWithItsToken() {
        ApiService api = ApiClient2.INSTANCE.create(ApiService.class);
        // first() waits for the first emitted User, and the null arguments leave the optional
        // sign-up fields empty.
        User signedUp = api.signUp("rx@user.example", null, null, null, null, null).toBlocking().first();

        User signedIn = api.signIn("rx@user.example").toBlocking().first();

        // Signing in again must return the token handed out at sign-up.
        assertEquals(signedUp.secure_token, signedIn.secure_token);
    }

    @Test
    public void unknownEmailEndsInTheHttpErrorOfRetrofitException() {
        final BaseError[] handled = new BaseError[1];
        try {
            ApiClient2.INSTANCE.create(ApiService.class).signIn("nobody@user.example").toBlocking().first();
        } catch (RuntimeException e) {
            // The handler is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
            // The array carries the parsed BaseError out of the lambda.
            RetrofitException.Companion.errorHandling(e, BaseError.class, error -> {
                handled[0] = error;
                return Unit.INSTANCE;
            });
        }
        assertEquals(404, handled[0].getCode());
    }
}
