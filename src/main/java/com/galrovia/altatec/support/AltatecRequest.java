/*
 * Volley string request that can add a user-token header and signed key headers, and that
 * remembers the HTTP status of the reply. Callers chain withUserToken and withPrivate before
 * queueing it; getHeaders reads those flags when Volley sends the request.
 */
package com.galrovia.altatec.support;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class AltatecRequest extends StringRequest {
    private boolean userToken = false;
    private boolean _private = false;
    private String token;
    private int statusCode;

    public AltatecRequest(int method, String url, Response.Listener<String> listener,
                          Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        init();
    }

    public AltatecRequest(int method, String url, RequestFuture<String> future) {
        super(method, url, future, future);
        init();
    }

    /**
     * Ten-second timeout with zero retries, so a request that times out fails at once instead of
     * being resent.
     */
    private void init() {
        setRetryPolicy(
                new DefaultRetryPolicy(
                        10000,
                        0,
                        1.0F));
    }

    /**
     * A null or empty token leaves the header off, though the value is still stored.
     */
    public AltatecRequest withUserToken(String token) {
        if (token != null && !token.isEmpty()) {
            userToken = true;
        }

        this.token = token;
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public AltatecRequest withPrivate() {
        _private = true;
        return this;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The status is saved before the body is decoded, so getStatusCode reflects this reply. It
        // stays 0 until a response has been parsed.
        this.statusCode = response.statusCode;
        return super.parseNetworkResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The parent headers are copied into a new map, so the added entries do not alter the map
        // the superclass returned.
        Map<String, String> headers = new HashMap<>(super.getHeaders());

        if (userToken) {
            headers.put("Altatec-UserToken", this.token);
        }

        if (_private) {
            // A fresh random nonce is built on every call and joined with a fixed label and the
            // key, then signed with the secret. Each send therefore carries a different nonce and
            // signature.
            SecureRandom r = new SecureRandom();
            String nonce = Integer.toString(Math.abs(r.nextInt()));
            String input = String.format("%s%s%s", nonce, "altatec", "YOUR_API_KEY");
            String signature = CryptoUtils.hmac(input, "YOUR_API_SECRET");

            headers.put("Altatec-Key", "YOUR_API_KEY");
            headers.put("Altatec-Signature", signature);
            headers.put("Altatec-Nonce", nonce);
        }

        return headers;
    }
}
