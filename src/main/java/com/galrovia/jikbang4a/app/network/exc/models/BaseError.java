/*
 * Carries the code and message that Gson reads from an error body. Gson runs the no-argument
 * constructor first, so a key missing from the body keeps its field's initial value.
 */
package com.galrovia.jikbang4a.app.network.exc.models;

import java.io.Serializable;

/**
 * The server's error answer ({"code": ..., "message": ...}); a fresh one stands for an error
 * without an answer (500 with a general message).
 */
public class BaseError implements Serializable {
    private int code = HttpStatus.INTERNAL_SERVER_ERROR.getCode();
    private String message = "잠시 후 다시 시도해 주세요";

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the same value as getCode, treating the body's code as the status.
     */
    public int getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public enum HttpStatus {
        BAD_REQUEST(400),
        UNAUTHORIZED(401),
        NOT_FOUND(404),
        INTERNAL_SERVER_ERROR(500);

        private final int code;

        HttpStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * True only for an exact match, so UNAUTHORIZED.matches(401) is true and
         * UNAUTHORIZED.matches(403) is false.
         */
        public boolean matches(int code) {
            return this.code == code;
        }
    }
}
