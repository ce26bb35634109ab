package com.skt.prod.phone.sdk.exception;

public class TPhoneNotAvailableException extends TPhoneException {
    private static final long serialVersionUID = -2409599717804705865L;

    /**
     * Constructs a new {@code TPhoneNotAvailableException} with the current stack trace and the specified cause.
     *
     * @param throwable the cause of this exception.
     */
    public TPhoneNotAvailableException(Throwable throwable) {
        super(throwable);
    }

    /**
     * Constructs a new {@code TPhoneNotAvailableException} with the current stack trace and the specified detail message.
     *
     * @param detailMessage the detail message for this exception.
     */
    public TPhoneNotAvailableException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Constructs a new {@code TPhoneNotAvailableException} with the current stack trace, the specified detail message and the specified cause.
     *
     * @param detailMessage the detail message for this exception.
     * @param throwable the cause of this exception.
     */    
    public TPhoneNotAvailableException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    /**
     * Constructs a new {@code TPhoneNotAvailableException} with the current stack trace and no detail message.
     */    
    public TPhoneNotAvailableException() {
    }
}
