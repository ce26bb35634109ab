/*
 * Combines static display helpers with a singleton that owns one SafeCipher for byte transforms.
 * getInstance builds the singleton once; its constructor generates a key pair, keeps both halves
 * in static fields and passes them to deriveKey, so every instance method uses that single static
 * cipher and its keys for the life of the process. Static helpers convert dp and pixels, read
 * screen size and status bar height, detect large screens, bucket integers and wrap SafeCipher's
 * Base64 calls, and many later methods delegate to earlier ones.
 */
package com.melvivio.nfilter.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.melvivio.nfilter.DigestCipher;
import com.melvivio.nfilter.KeypadLayoutController;
import com.melvivio.nfilter.SafeCipher;
import com.melvivio.nfilter.ResourceNames;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NFilterUtils {
    private static NFilterUtils singleInstance;

    /**
     * Set only in the private constructor, which runs at most once, through getInstance.
     */
    private static SafeCipher singleCipherInstance;

    private static byte[] blockA, blockB;

    private NFilterUtils() {
        singleCipherInstance = new SafeCipher();
        byte keys[][] = singleCipherInstance.generateKeypair();

        blockA = keys[0];
        blockB = keys[1];

        singleCipherInstance.deriveKey(blockA, blockB);
    }

    /**
     * Static and using its own SafeCipher, so it needs no prior getInstance call; bytesToString is
     * built the same way.
     */
    public static byte[] encodeString(String input) {
        SafeCipher nc = new SafeCipher();
        return nc.base64Decode(input);
    }

    public static String bytesToString(byte[] bytes) {
        String ret;
        SafeCipher nc = new SafeCipher();
        ret = nc.base64Encode(bytes);
        return ret;
    }

    /**
     * Scales by densityDpi / 160: at 480 dpi, 10 dp gives 30 px. pxToDp divides by the same
     * factor, so 30 px gives back 10 dp.
     */
    public static float dpToPx(float dp, Context context) {
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    public static float pxToDp(float px, Context context) {
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / 160f);
    }

    /**
     * Synchronized so that concurrent first calls cannot each build an instance and a key pair.
     */
    public static synchronized NFilterUtils getInstance() {
        if (singleInstance == null) {
            singleInstance = new NFilterUtils();
        }
        return singleInstance;
    }

    public static int[] getScreenSize(Context context) {
        int ret[] = {0, 0};
        try {
            Display this_display = ((WindowManager) context
                    .getSystemService(ResourceNames.decode(""))).getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            this_display.getMetrics(dm);
            ret[0] = dm.widthPixels;
            ret[1] = dm.heightPixels;
            // A zero dimension is routed into the NullPointerException handler to be logged, and
            // the array is still returned as filled, so width 1080 with height 0 yields {1080, 0}.
            if (ret[0] == 0 || ret[1] == 0) {
                throw new NullPointerException();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(KeypadLayoutController.xorDecode(""), ResourceNames.decode(""));
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Uses the top of the window's visible frame. Only when that is 0 does it look up a dimension
     * resource, trying a second identifier if the first is not found, and it returns 0 if neither
     * exists.
     */
    public static int getStatusBarHeight(Activity activity) {

        int statusBarHeight = 0;
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        statusBarHeight = rectangle.top;
        if (statusBarHeight == 0) {
            int statusBarHeightId = activity.getResources().getIdentifier(
                    ResourceNames.decode(""), KeypadLayoutController
                            .xorDecode(""), ResourceNames.decode(""));
            if (statusBarHeightId > 0) {
                // Resource values are scaled by 0.75 and truncated: 96 px gives 72.
                statusBarHeight = (int) (activity.getResources()
                        .getDimensionPixelSize(statusBarHeightId) * 0.75);
                return statusBarHeight;
            } else {
                statusBarHeightId = activity.getResources().getIdentifier(KeypadLayoutController.xorDecode(""),
                        ResourceNames.decode(""), KeypadLayoutController.xorDecode(""));
                if (statusBarHeightId > 0) {
                    return (int) (activity.getResources().getDimensionPixelSize(
                            statusBarHeightId) * 0.75);
                }
                return statusBarHeight;
            }
        }
        return statusBarHeight;
    }

    public static int getStatusBarHeightFromContext(Context context) {

        // The cast requires an Activity context and throws ClassCastException for any other
        // Context; the rest matches getStatusBarHeight.
        Activity activity = (Activity) context;
        int statusBarHeight = 0;
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        statusBarHeight = rectangle.top;
        if (statusBarHeight == 0) {
            int statusBarHeightId = context.getResources().getIdentifier(
                    ResourceNames.decode(""), KeypadLayoutController
                            .xorDecode(""), ResourceNames.decode(""));
            if (statusBarHeightId > 0) {
                statusBarHeight = (int) (context.getResources()
                        .getDimensionPixelSize(statusBarHeightId) * 0.75);
                return statusBarHeight;
            } else {
                statusBarHeightId = context.getResources().getIdentifier(KeypadLayoutController.xorDecode(""),
                        ResourceNames.decode(""), KeypadLayoutController.xorDecode(""));
                if (statusBarHeightId > 0) {
                    return (int) (context.getResources().getDimensionPixelSize(
                            statusBarHeightId) * 0.75);
                }
                return statusBarHeight;
            }
        }
        return statusBarHeight;
    }

    public static boolean isTablet(Context context) {
        // The mask keeps only the size bits of screenLayout, and LARGE or XLARGE counts as a
        // tablet.
        boolean xlargeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean largeScreen = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        return xlargeScreen || largeScreen;
    }

    /**
     * Sends the string's bytes, in the platform default charset, through the shared cipher's
     * decryptWithKey.
     */
    public byte[] encrypt(String target) {
        byte[] ret = null;
        try {
            ret = singleCipherInstance.decryptWithKey(target.getBytes());

        } catch (NullPointerException npe) {
            Log.e(ResourceNames.decode(""), KeypadLayoutController.xorDecode(""));
            ret = npe.toString().getBytes();
        }
        return ret;
    }

    public byte[] decrypt(byte[] target) {
        return singleCipherInstance.decryptWithDerivedKey(target);
    }

    public byte[] decryptBytes(byte[] target) {
        return singleCipherInstance.encryptWithKey(target);
    }

    public String decryptToString(byte[] target) {
        return bytesToString(decryptBytes(target));
    }

    /**
     * Hashes the string's default-charset bytes with a named algorithm and returns lowercase hex,
     * or null when the algorithm is unavailable.
     */
    public String digestHex(String digest) {
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance(KeypadLayoutController.xorDecode(""));
            StringBuffer hexString = new StringBuffer();
            md.update(digest.getBytes());
            byte[] mdBytes = md.digest();
            for (int i = 0, length = mdBytes.length; i < length; i++) {
                // Adding 0x100 and dropping the first digit forces two hex digits per byte: 0x0a
                // becomes 266, then "10a", then "0a".
                hexString.append(Integer.toString((mdBytes[i] & 0xff) + 0x100, 16)
                        .substring(1));
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return null;
    }

    public String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Compares a static int field of Configuration with an instance int field of the device
     * configuration, both read by reflection, and returns true when they are equal. Any reflection
     * failure, such as a missing field, leaves the result false.
     */
    public boolean isDeviceConfigMatch(Context ctx) {
        boolean result = false;
        Configuration deviceConfiguration = ctx.getResources().getConfiguration();
        try {
            Class configClass = deviceConfiguration.getClass();

            // For a static field, getInt ignores its argument, so passing the Class object works.
            if (configClass.getField(ResourceNames.decode(""))
                    .getInt(configClass) != configClass
                    .getField(KeypadLayoutController.xorDecode(""))
                    .getInt(deviceConfiguration)) {
            } else {
                result = true;
            }
        } catch (Exception ex) {
        }
        return result;
    }

    /**
     * Null input yields an empty array. Other input goes through base64Decode and then
     * decryptWithDerivedKey on the shared cipher.
     */
    public byte[] decryptString(String encryptedString) {

        byte retval[] = null;
        if (encryptedString == null) {
            retval = new byte[0];
            return retval;
        }

        byte[] bytes = singleCipherInstance.base64Decode(encryptedString);
        bytes = singleCipherInstance.decryptWithDerivedKey(bytes);
        retval = bytes;

        return retval;
    }

    public byte[] unwrapBytes(byte[] bytes) {
        bytes = singleCipherInstance.encryptWithDerivedKey(bytes);

        return bytes;
    }

    /**
     * Maps each byte from genPermutation to 0..255, so -1 becomes 255; slots past the returned
     * array's length stay 0.
     */
    public int[] randomUnsignedBytes(int length) {
        byte ret[] = singleCipherInstance.genPermutation(length);
        int retval[] = new int[length];
        for (int i = 0; i < ret.length; i++) {
            retval[i] = ret[i] & 0xff;
        }
        return retval;
    }

    /**
     * Buckets an integer: 7–10 gives 2, 11–14 gives 3, 15–20 gives 4, 21–29 gives 5, 30 and above
     * gives 6, and anything below 7 gives 0, so 12 gives 3.
     */
    public static int getScreenSizeGroup(int screenSize) {
        int resultWidth = 0;

        if (screenSize >= 7 && screenSize <= 10) {
            resultWidth = 2;
        } else if (screenSize >= 11 && screenSize <= 14) {
            resultWidth = 3;
        } else if (screenSize > 14 && screenSize <= 20) {
            resultWidth = 4;
        } else if (screenSize > 20 && screenSize <= 29) {
            resultWidth = 5;
        } else if (screenSize > 29) {
            resultWidth = 6;
        }
        return resultWidth;
    }

    /**
     * getSdkLevel and getApiLevel apply the same bucketing, so 23 gives 5.
     */
    public static int getSdkLevel(int sdkInt) {
        return getScreenSizeGroup(sdkInt);
    }

    public static int getApiLevel(int sdkInt) {
        return getScreenSizeGroup(sdkInt);
    }

    public static int getActivityHeight(Activity activity) {
        return getStatusBarHeight(activity);
    }

    public static int getContextHeight(Context context) {
        return getStatusBarHeightFromContext(context);
    }

    public static String encodeBytes(byte[] bytes) {
        return bytesToString(bytes);
    }

    /* A request code (16 bits) from the caller's seed. */
    public static long map(int seed, Context context) {
        // Keeps only the low 16 bits: 70000 gives 4464, and -1 gives 65535.
        return seed & 0xffff;
    }

    /**
     * Aliases: getShuffledIndexes and getPermutation return randomUnsignedBytes, and encode and
     * transformBytes return unwrapBytes.
     */
    public int[] getShuffledIndexes(int length) {
        return randomUnsignedBytes(length);
    }

    public int[] getPermutation(int length) {
        return randomUnsignedBytes(length);
    }

    public byte[] encode(byte[] bytes) {
        return unwrapBytes(bytes);
    }

    public byte[] transformBytes(byte[] bytes) {
        return unwrapBytes(bytes);
    }

    /**
     * The text's default-charset bytes go through encryptWithKey and then bytesToString, by way of
     * decryptToString.
     */
    public String encodeText(String text) {
        return decryptToString(text.getBytes());
    }

    /**
     * Overloads decrypt(byte[]); a String argument, null included, goes to decryptString.
     */
    public byte[] decrypt(String encryptedString) {
        return decryptString(encryptedString);
    }

    public byte[] toBytes(String text) {
        return decryptString(text);
    }

    public byte[] digest(byte[] bytes) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(bytes);
        } catch (NoSuchAlgorithmException nsae) {
            nsae.printStackTrace();
        }
        return new byte[0];
    }

    public String toCheckString(byte[] hash) {
        return DigestCipher.getInstance().toHex(hash);
    }

    /* The keypad screens' system services are left unwrapped where the device's configuration
       matches (the check the host's keypad screen makes, isDeviceConfigMatch). */
    public boolean isServiceWrapExcluded(Context context) {
        return isDeviceConfigMatch(context);
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decodeString(String str) {
        return str;
    }
}
