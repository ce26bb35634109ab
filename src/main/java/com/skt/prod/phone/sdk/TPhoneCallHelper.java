/*
 * Builds and launches intents that hand a call or share request to an installed TPhone app, after
 * choosing and vetting which of two candidate packages to target. The public call and share
 * builders check their required text fields, then delegate to one private builder. That builder
 * gets the target package from getSupportedTPhonePackage, addresses the intent to it and adds the
 * app link from generateAppLink. getSupportedTPhonePackage looks up both packages, reads the full
 * package's state from a content provider, then checks version and signature, throwing
 * TPhoneNotAvailableException on any failure. The start methods fire the built intents, and
 * registerListener and setRealPhoneNumber reuse the same package selection; every member is static
 * and no state is shared.
 */
package com.skt.prod.phone.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.skt.prod.phone.sdk.exception.TPhoneException;
import com.skt.prod.phone.sdk.exception.TPhoneNotAvailableException;
import com.skt.prod.phone.sdk.internal.TPhonePackageInfo;
import com.skt.prod.phone.sdk.protocol.TPhoneCallProtocol;

public class TPhoneCallHelper {

    /**
     * Create TPhone call intent
     *
     * @param appContext Application Context
     * @param serviceKey Integration specific identifier
     * @param destTelno destination telephone number
     * @param title Message title
     * @param body Message body
     * @param deeplinkingContent URL encoded key-value pairs of parameters appended to the app link
     * @param webUrl Web URL
     * @param isVoiceRecord True if Voice Record required
     * @return Intent for TPhone library call
     */
    public static Intent createTPhoneCallIntent(Context appContext, String serviceKey, String destTelno, String title, String body, String deeplinkingContent, String webUrl, boolean isVoiceRecord) {
        // A null or empty service key, title, body or destination number is rejected before any
        // package lookup; deeplinkingContent and webUrl may be empty and are then left off the
        // intent.
        if (TextUtils.isEmpty(serviceKey) || TextUtils.isEmpty(title) || TextUtils.isEmpty(body) || TextUtils.isEmpty(destTelno)) {
            throw new TPhoneException("Invalid parameters");
        }

        // Call and share share one builder, so only the action string, the destination number and
        // the voice-record flag distinguish a call intent from a share intent.
        return createTPhoneCallShareIntent(
                appContext,
                "com.skt.prod.phone.action.TPHONE_CALL",
                serviceKey,
                destTelno,
                title,
                body,
                deeplinkingContent,
                webUrl,
                isVoiceRecord
        );
    }

    /**
     * Creates TPhone share intent.
     *
     * @param appContext Application Context
     * @param serviceKey Integration specific identifier
     * @param title  Title of shared content
     * @param body Description or body text
     * @param deeplinkingContent URL encoded key-value pairs of parameters appended to the app link
     * @param webUrl Web URL
     * @return Intent for TPhone library call
     */
    public static Intent createTPhoneShareIntent(Context appContext, String serviceKey, String title, String body,
                                                 String deeplinkingContent, String webUrl) {
        // Share needs no number: null is passed for it and false for voice record, so the
        // phone_number extra is present but holds null.
        if (TextUtils.isEmpty(serviceKey) || TextUtils.isEmpty(title) || TextUtils.isEmpty(body)) {
            throw new TPhoneException("Invalid parameters");
        }

        return createTPhoneCallShareIntent(
                appContext,
                "com.skt.prod.phone.action.TPHONE_SHARE",
                serviceKey,
                null,
                title,
                body,
                deeplinkingContent,
                webUrl,
                false
        );
    }

    /**
     * Launch TPhone Call
     */
    public static boolean startTPhoneCall(Intent callIntent, Activity activity) {
        boolean ret = true;
        if (activity != null && callIntent != null) {
            // Request code 1 lets the caller's onActivityResult tell call results from share
            // results, which use 2; if either argument is null nothing is launched and false is
            // returned.
            activity.startActivityForResult(callIntent, 1);
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Launch TPhone Share
     */
    public static boolean startTPhoneShare(Intent shareIntent, Activity activity) {
        boolean ret = true;

        if (activity != null && shareIntent != null) {
            // Request code 2 marks share results, distinct from the code 1 used for calls.
            activity.startActivityForResult(shareIntent, 2);
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Broadcasts a registration request to the selected TPhone package, carrying the caller's
     * package name so events for callSessionId can be addressed back; listenEvents is passed
     * through unchanged. An empty session id or null context returns false without sending, but a
     * missing or unverified TPhone package throws from the lookup rather than returning false.
     */
    public static boolean registerListener(String callSessionId, int listenEvents, Context appContext) {
        boolean ret = false;

        if (!TextUtils.isEmpty(callSessionId) && appContext != null) {
            // Get supported tphone package
            PackageInfo tPhonePkgInfo = getSupportedTPhonePackage(appContext);
            if (tPhonePkgInfo != null) {
                Intent intent = new Intent("com.skt.prod.phone.action.TPHONE_REGISTER_EVENTS_LISTENER")
                        .setPackage(tPhonePkgInfo.packageName)
                        .putExtra("protocol_version", 1)
                        .putExtra("call_session_id", callSessionId)
                        .putExtra("package", appContext.getPackageName())
                        .putExtra("listen_events", listenEvents);

                // A true result means only that the broadcast was sent, not that any receiver
                // handled it.
                appContext.sendBroadcast(intent);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Adds the real number to the caller's intent in place and returns that same intent, but only
     * when the selected package's version code meets the virtual-number minimum.
     */
    public static Intent setRealPhoneNumber(Context appContext, Intent intent, String originalPhoneNumber) {

        if (appContext == null || intent == null || TextUtils.isEmpty(originalPhoneNumber)) {
            throw new TPhoneException("Invalid parameters");
        }

        try {
            // Get supported tphone package
            PackageInfo tPhonePkgInfo = getSupportedTPhonePackage(appContext);
            if (tPhonePkgInfo == null) {
                // TPhoneNotAvailableException is thrown by getSupportedTPhonePackage()
                intent = null;
            } else if (tPhonePkgInfo.versionCode >= TPhoneCallProtocol.MINIMUM_SUPPORTED_TPHONE_VERSION_CODE_FOR_VIRTUAL_NUMBER_SUPPORT) {
                intent.putExtra("real_number", originalPhoneNumber);
            } else {
                // This TPhoneException is not the subclass caught first, so the generic handler
                // below catches it and throws a new TPhoneException with it as the cause; the
                // message is then found on the cause.
                throw new TPhoneException("This feature is not supported with current installed tphone");
            }
        } catch (TPhoneNotAvailableException ete) {
            // The subclass is rethrown unchanged so callers can catch unavailability separately;
            // its catch must stay before the generic one, which would otherwise wrap it.
            throw ete;
        } catch (Exception e) {
            throw new TPhoneException(e);
        }

        return intent;
    }

    public static String generateAppLink(String serviceKey, String deeplinkingContent) {
        if (deeplinkingContent == null || deeplinkingContent.length() <= 0) {
            return null;
        }

        return "tphone" + serviceKey + "://message?" + deeplinkingContent;
    }

    /**
     * Both lookups request signatures so checkTPhoneSignature has them to inspect. Every failure
     * path throws TPhoneNotAvailableException, so a caller either gets a checked package or an
     * exception.
     */
    public static PackageInfo getSupportedTPhonePackage(Context appContext) {
        if (appContext == null) {
            throw new TPhoneException("Invalid parameters");
        }
        
        PackageInfo tPhonePkgInfo = null;
        PackageInfo tPhoneLitePkgInfo = null;

        // Get Package info
        try {
            // A missing package only leaves its info null; the error is raised only when both are
            // missing.
            tPhonePkgInfo = appContext.getPackageManager().getPackageInfo(TPhonePackageInfo.TPHONE_PACKAGE_NAME, PackageManager.GET_SIGNATURES);
        } catch (NameNotFoundException e) {
            /*
             * Ignore Error
             */
        }

        try {
            tPhoneLitePkgInfo = appContext.getPackageManager().getPackageInfo(TPhonePackageInfo.TPHONE_LITE_PACKAGE_NAME, PackageManager.GET_SIGNATURES);
        } catch (NameNotFoundException e) {
            /*
             * Ignore Error
             */
        }

        if (tPhonePkgInfo == null && tPhoneLitePkgInfo == null) {
            throw new TPhoneNotAvailableException("TPhone is not installed");
        }

        // Select tphone package if tphone package is installed AND installed tphone package is enabled
        /**
         * tphone enabled : 1
         * something wrong : -1
         */
        int tPhoneState = -1;
        Cursor cursor = null;
        if (tPhonePkgInfo != null) {
            try {
                // The provider is queried only when the full package is installed; the first
                // column of the first row is read as its state, and an empty cursor or any
                // exception leaves the state at -1.
                cursor = appContext.getContentResolver().query(Uri.parse("content://com.skt.prod.dialer.provider.external2/tphone"), null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    tPhoneState = cursor.getInt(0);
                }
            } catch (Exception e) {
                tPhoneState = -1; // Exception
            } finally {
                // Closing in finally releases the cursor even when getInt throws.
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }
        }

        // Select tphone package
        PackageInfo selectedPkgInfo = null;
        // Order of choice: the full package when its state reads 1, else the lite package if
        // installed, else the full package despite its state. For example, with both installed and
        // the provider returning 0, the lite package is chosen.
        if (tPhoneState == 1) {
            // tPhone Enabled
            selectedPkgInfo = tPhonePkgInfo;
        } else if (tPhoneLitePkgInfo != null) {
            // tPhoneLite exists, then selected
            selectedPkgInfo = tPhoneLitePkgInfo;
        } else if (tPhonePkgInfo != null) {
            // tPhone disabled & tPhoneLite=null
            selectedPkgInfo = tPhonePkgInfo;
        } else {
            // something wrong
            throw new TPhoneNotAvailableException("Not available");
        }

        // Version and signature are checked only on the selected package, so a failing choice is
        // not swapped for the other package.
        if (!checkTPhoneVersion(selectedPkgInfo, TPhoneCallProtocol.MINIMUM_SUPPORTED_TPHONE_VERSION_CODE)) {
            throw new TPhoneNotAvailableException("Not supported version");
        }

        if (!checkTPhoneSignature(selectedPkgInfo)) {
            throw new TPhoneNotAvailableException("TPhone package is invalid");
        }

        return selectedPkgInfo;
    }

    private static Intent createTPhoneCallShareIntent(Context appContext, String action, String serviceKey, String destTelno, String title, String body,
                                               String deeplinkingContent, String webUrl, boolean isVoiceRecord)
    {
        try {
            // Get supported tphone package
            PackageInfo tPhonePkgInfo = getSupportedTPhonePackage(appContext);
            if (tPhonePkgInfo == null) {
                // TPhoneNotAvailableException is thrown by getSupportedTPhonePackage()
                return null;
            }

            // Build Intent
            Intent intent = new Intent(action)
                    .setPackage(tPhonePkgInfo.packageName)
                    .putExtra("protocol_version", 1)
                    .putExtra("service_key", serviceKey)
                    .putExtra("phone_number", destTelno)
                    .putExtra("title", title)
                    .putExtra("body", body)
                    .putExtra("voice_record", isVoiceRecord);

            // The app link and web URL are added only when non-empty, so absent values are omitted
            // rather than stored as null, unlike phone_number.
            String deepLink = generateAppLink(serviceKey, deeplinkingContent);
            if (deepLink != null) {
                intent.putExtra("app_uri", deepLink);
            }
            if (webUrl != null && webUrl.length() > 0) {
                intent.putExtra("web_uri", webUrl);
            }

            return intent;
        } catch(TPhoneNotAvailableException ete) {
            // Unavailability passes through unchanged; any other exception reaches the caller
            // wrapped in TPhoneException.
            throw ete;
        } catch(Exception e) {
            throw new TPhoneException(e);
        }
    }

    private static boolean checkTPhoneVersion(PackageInfo pinfo, int requiredVersion) {
        // A required version of zero or less disables the check; with 50 required, versionCode 49
        // fails and 50 passes.
        return (requiredVersion <= 0 || pinfo.versionCode >= requiredVersion);
    }

    private static boolean checkTPhoneSignature(PackageInfo pinfo) {
        try {
            // One signature matching either known value is enough. An exception, such as iterating
            // a null signatures array, is swallowed and the method falls through to false.
            for (Signature sig : pinfo.signatures) {
                String sigString = sig.toCharsString();
                if (TPhonePackageInfo.RELEASE_SIGNATURE.equals(sigString)
                        || TPhonePackageInfo.DEBUG_SIGNATURE.equals(sigString)) {
                    return true;
                }
            }
        } catch (Exception e) {
            /**
             * Ignore Exception
             */
        }
        return false;
    }
}
