// Stand-in for com.amazonaws.mobileconnectors.apigateway.ApiClientException (aws-android-sdk-apigateway-core).
package com.amazonaws.mobileconnectors.apigateway;

/** Thrown by a client's operations when the call fails or the service answers with an error. */
public class ApiClientException extends RuntimeException {
    private int statusCode;

    public ApiClientException(String message) {
        super(message);
    }

    public ApiClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
