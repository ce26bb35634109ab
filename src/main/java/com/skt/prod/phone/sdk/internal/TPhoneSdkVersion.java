package com.skt.prod.phone.sdk.internal;

/*
 * Wrapper class for TPhone SDK Version
 */
final class TPhoneSdkVersion {
    public static final String VERSION = "0.7.0";
}
