package com.skt.prod.phone.sdk.exception;

public class TPhoneException extends RuntimeException {
    static final long serialVersionUID = 1L;

    /**
     * Constructs a new {@code TPhoneException} with the current stack trace and the specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public TPhoneException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructs a new {@code TPhoneException} with the current stack trace and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public TPhoneException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code TPhoneException} with the current stack trace, the specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception.
     */
    public TPhoneException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code TPhoneException} with the current stack trace and no detail message.
     */    
    public TPhoneException() {
    }
}
