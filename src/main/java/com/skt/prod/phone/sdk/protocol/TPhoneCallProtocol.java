/*
 * Shared constants for an intent-based exchange with a phone app: action names, extra keys, data
 * URI parts, minimum app version codes, and small integer codes grouped by purpose in nested
 * interfaces.
 */
package com.skt.prod.phone.sdk.protocol;

public class TPhoneCallProtocol {
    public static final int PROTOCOL_VERSION = 1;
    public static final String DATA_SCHEME_PREFIX = "tphone";
    public static final String HOST = "message";
    public static final String ACTION_TPHONE_CALL = "com.skt.prod.phone.action.TPHONE_CALL";
    public static final String ACTION_TPHONE_CALL_SESSION_ID_ISSUED = "com.skt.prod.phone.action.TPHONE_CALL_SESSION_ID_ISSUED";
    public static final String ACTION_TPHONE_REGISTER_EVENTS_LISTENER = "com.skt.prod.phone.action.TPHONE_REGISTER_EVENTS_LISTENER";

    /**
     * These are two version-code floors. A code of 220 meets the 200 floor but not the 250 one
     * named for virtual-number support.
     */
    public static final int MINIMUM_SUPPORTED_TPHONE_VERSION_CODE = 200;
    public static final int MINIMUM_SUPPORTED_TPHONE_VERSION_CODE_FOR_VIRTUAL_NUMBER_SUPPORT = 250;

    public static final String ACTION_CALL_STATE_CHANGED = "com.skt.prod.phone.action.CALL_STATE_CHANGED";
    public static final String EXTRA_CALL_STATE = "call_state";
    public static final String EXTRA_LISTEN_EVENTS = "listen_events";

    /**
     * Extra keys name entries in an intent's bundle. Both sides must use these exact strings, or a
     * lookup finds nothing.
     */
    public static final String EXTRA_PROTOCOL_VERSION = "protocol_version";
    public static final String EXTRA_PHONE_NUMBER = "phone_number";
    public static final String EXTRA_REAL_NUMBER = "real_number";
    public static final String EXTRA_CALL_SESSION_ID = "call_session_id";
    public static final String EXTRA_BODY = "body";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_WEB_URI = "web_uri";
    public static final String EXTRA_APP_URI = "app_uri";
    public static final String EXTRA_PACKAGE_NAME = "package";
    public static final String EXTRA_SERVICE_KEY = "service_key";
    public static final String EXTRA_VOICE_RECORD = "voice_record";

    /**
     * Fields declared in an interface are implicitly public, static and final, so these nested
     * interfaces serve only as named groups of int constants.
     */
    public static interface REQUEST_CODE {
        public static final int TPHONE_CALL = 1;
        public static final int TPHONE_SHARE = 2;
    }

    /**
     * The call states are 0, 1 and 2. LISTEN_EVENT.CALL_STATE below is also 1, so a bare 1 means
     * ACTIVE or that event depending on which group it is read against.
     */
    public static interface CALL_STATE {
        public static final int IDLE = 0;
        public static final int ACTIVE = 1;
        public static final int HOLDING = 2;
    }

    /**
     * OK is 0 and each failure has its own value from 1 to 10, so a nonzero value from this group
     * marks a failure and names its cause.
     */
    public static interface RESULT_CODE {
        public static final int OK = 0;

        public static final int FAILED_INVALID_PARAM = 1;
        public static final int FAILED_INTERNAL = 2;
        public static final int FAILED_INVALID_PHONE_MODE = 3;
        public static final int FAILED_INVALID_PHONE_STATE = 4;
        public static final int FAILED_UNAUTHORIZED_REQUEST = 5;
        public static final int FAILED_GROUP_CALL = 6;
        public static final int FAILED_CANCELLATION = 7;
        public static final int FAILED_NUMBER_PLUS = 8;
        public static final int FAILED_ROAMING = 9;
        public static final int FAILED_INVALID_RECIPIENT = 10;
    }

    public static interface LISTEN_EVENT {
        public static final int CALL_STATE = 1;
    }

    /**
     * Share action string, which pairs by name with share request code 2 above.
     */
    public static final String ACTION_TPHONE_SHARE = "com.skt.prod.phone.action.TPHONE_SHARE";
}
