package com.galrovia.jikbang4a.support;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altatec.apis.ZigbangapiClient;
import com.altatec.apis.model.AppDevice;
import com.crashlytics.android.Crashlytics;
import com.devspark.appmsg.AppMsg;
import com.galrovia.altatec.models.ItemImage;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.BaseActivity;
import com.galrovia.jikbang4a.app.models.ApisFactory;
import com.galrovia.jikbang4a.app.models.ItemsResponse;
import com.google.android.gms.tagmanager.DataLayer;
import com.google.android.gms.tagmanager.TagManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.skt.prod.phone.sdk.TPhoneCallHelper;
import com.skt.prod.phone.sdk.exception.TPhoneException;
import com.squareup.okhttp.OkHttpClient;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import retrofit.mime.TypedFile;
import retrofit.mime.TypedOutput;

/**
 * Small helpers the screens share: units, permissions, dialogs, files, validation and reporting.
 */
public class Helper {
    private static final String TAG = Helper.class.getSimpleName();

    /** Letters, digits and a special character, 8 or more characters. */
    private static final Pattern PASSWORD = Pattern.compile(
            "^(?=.*[A-Za-z])(?=.*[0-9])(?=.*[^A-Za-z0-9]).{8,}$");
    /** Digits only, as a 9 to 11 digit phone number without separators. */
    private static final Pattern PHONE_NUMBER = Pattern.compile("^[0-9]{9,11}$");
    /** Internet phone numbers (070) cannot receive a verification text. */
    private static final String INTERNET_PHONE_PREFIX = "070";
    /** The region data file that DownloadDataService writes and RegionFragment reads. */
    private static final String ADDR_DATA_FILE = "addrData.dat";

    private static OkHttpClient okHttpClient;

    // ------------------------------------------------------------------ reporting

    /**
     * Logs the failure and reports it to Crashlytics under where it happened.
     */
    public static void reportException(Context context, String where, Throwable e) {
        reportException(context, where, null, e);
    }

    /**
     * As above, with what was being worked on (a URL, a list of ids) in the report.
     */
    public static void reportException(Context context, String where, String detail, Throwable e) {
        String message = where + (StringUtils.isEmpty(detail) ? "" : " [" + detail + "]")
                + ": " + (e == null ? "" : e.getMessage());
        Logger.e(TAG, message);
        Crashlytics.log(Log.ERROR, context == null ? TAG : context.getClass().getSimpleName(), message);
        if (e != null) Crashlytics.logException(e);
    }

    /**
     * As above, with the values being worked on.
     */
    public static void reportException(Context context, String where, Object[] params, String detail, Throwable e) {
        reportException(context, where, Arrays.toString(params) + (StringUtils.isEmpty(detail) ? "" : " " + detail), e);
    }

    public static String toString(Object objectToBeLogged) {
        return objectToBeLogged == null ? "null" : ToStringBuilder.reflectionToString(objectToBeLogged);
    }

    // ------------------------------------------------------------------ units and screen

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int pxFromDp(int dp) {
        return Math.round(dp * getDensity());
    }

    public static float pxFromDp(float dp) {
        return dp * getDensity();
    }

    public static float dpFromPx(float px) {
        return px / getDensity();
    }

    /**
     * 1 up to mdpi, 2 hdpi, 3 xhdpi, 4 above.
     */
    public static int getResoulutionLevel(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return 1;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return 2;
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return 3;
        return 4;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    /**
     * The system navigation bar's height for the orientation (Configuration.ORIENTATION_*), 0 when
     * the device has none.
     */
    public static int getNavigationBarHeight(Context context, int orientation) {
        return systemDimension(context, orientation == Configuration.ORIENTATION_PORTRAIT
                ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The Activity a view lives in, or null.
     */
    public static Activity getActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ------------------------------------------------------------------ permissions

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** PERMISSION_GRANTED only when every permission is granted. */
    public static int checkSelfPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return PackageManager.PERMISSION_DENIED;
            }
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(Context context, String permission) {
        return checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    // ------------------------------------------------------------------ transitions and toolbar

    /**
     * A screen just started slides up from the bottom.
     */
    public static void setActivityTransitionModalUp(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.slide_up, 0);
        }
    }

    public static void setActivityTransitionModalUp(View view) {
        setActivityTransitionModalUp(getActivity(view));
    }

    /**
     * A screen just finished slides down out of view.
     */
    public static void setActivityTransitionModalDown(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, R.anim.slide_down);
        }
    }

    /**
     * Sets up the screen's R.id.toolbar with the title, a back button and the search item, which opens the
     * filter screen through BaseActivity.mMenuClick (request code 11).
     */
    public static Toolbar setToolbar(AppCompatActivity activity, String title) {
        Toolbar toolbar = setToolbar(activity, title, R.drawable.icon_back);
        toolbar.inflateMenu(R.menu.toolbar_search);
        if (activity instanceof BaseActivity) {
            toolbar.setOnMenuItemClickListener(((BaseActivity) activity).mMenuClick);
        }
        return toolbar;
    }

    /**
     * The screen's R.id.toolbar with the title and the given navigation icon; 0 shows none.
     */
    public static Toolbar setToolbar(final AppCompatActivity activity, String title, int navigationIcon) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        if (navigationIcon != 0) {
            toolbar.setNavigationIcon(navigationIcon);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.onBackPressed();
                }
            });
        }
        return toolbar;
    }

    /**
     * The TextView that shows the toolbar's title, or null before a title is shown.
     */
    public static TextView findToolbarTextView(Toolbar toolbar) {
        CharSequence title = toolbar.getTitle();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && TextUtils.equals(((TextView) child).getText(), title)) {
                return (TextView) child;
            }
        }
        return null;
    }

    /**
     * Animates the toolbar's title with 0 to 3 trailing dots every half second until the thread
     * is interrupted.
     */
    public static Thread startLoadingThread(Toolbar toolbar) {
        return startLoadingThread(toolbar, 0);
    }

    /**
     * As above; when interrupted, the title becomes titleResId (0 leaves the last text).
     */
    public static Thread startLoadingThread(final Toolbar toolbar, final int titleResId) {
        final String base = StringUtils.stripEnd(String.valueOf(toolbar.getTitle()), ".");
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int dots = 0;
                final Thread self = Thread.currentThread();
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        dots = (dots + 1) % 4;
                        final String text = base + StringUtils.repeat('.', dots);
                        toolbar.post(new Runnable() {
                            @Override
                            public void run() {
                                if (self.isAlive() && !self.isInterrupted()) toolbar.setTitle(text);
                            }
                        });
                        Thread.sleep(500);
                    }
                } catch (InterruptedException ignored) {
                    self.interrupt(); // loading is over: kept, so no dotted title still posted lands
                }
                if (titleResId != 0) {
                    toolbar.post(new Runnable() {
                        @Override
                        public void run() {
                            toolbar.setTitle(titleResId);
                        }
                    });
                }
            }
        });
        thread.start();
        return thread;
    }

    // ------------------------------------------------------------------ messages and dialogs

    /**
     * A short message shown inside parent (the screen's crouton area).
     */
    public static void alert(Activity activity, String message, ViewGroup parent) {
        AppMsg appMsg = AppMsg.makeText(activity, message, AppMsg.STYLE_ALERT);
        appMsg.setParent(parent);
        appMsg.show();
    }

    public static void alert(Activity activity, int messageResId, ViewGroup parent) {
        alert(activity, activity.getString(messageResId), parent);
    }

    public static void showSnackBar(Context context, View view, int gravity, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        TextView text = snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        if (text != null) {
            text.setGravity(gravity);
        }
        snackbar.show();
    }

    /**
     * An alert with a red title and one confirm button.
     */
    public static AlertDialog showRedDialog(Context context, int titleResId, int messageResId) {
        SpannableString title = new SpannableString(context.getString(titleResId));
        title.setSpan(new ForegroundColorSpan(Color.RED), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(messageResId)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        return dialog;
    }

    /**
     * The content of the app's two-button dialogs: an optional title, the message, an optional
     * sub message, and the buttons R.id.btn_1 (left) and R.id.btn_2 (right). With one label only
     * R.id.btn_2 shows it. The caller sets the click listeners.
     */
    public static View createRegisterRoomDialogView(Context context, String title, String message,
                                                    String subMessage, String[] buttons) {
        int padding = pxFromDp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, padding);
        root.addView(body);

        if (StringUtils.isNotEmpty(title)) {
            TextView titleView = dialogText(context, title, 17, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(0, 0, 0, pxFromDp(10));
            body.addView(titleView);
        }
        body.addView(dialogText(context, message, 15, Color.DKGRAY));
        if (StringUtils.isNotEmpty(subMessage)) {
            TextView subView = dialogText(context, subMessage, 13, Color.GRAY);
            subView.setPadding(0, pxFromDp(8), 0, 0);
            body.addView(subView);
        }

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pxFromDp(50)));

        TextView left = dialogButton(context, R.id.btn_1, Color.GRAY);
        TextView right = dialogButton(context, R.id.btn_2, Color.BLACK);
        buttonRow.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        buttonRow.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        if (buttons == null || buttons.length < 2) {
            left.setVisibility(View.GONE);
            right.setText(buttons != null && buttons.length == 1 ? buttons[0] : "");
        } else {
            left.setText(buttons[0]);
            right.setText(buttons[1]);
        }
        return root;
    }

    private static TextView dialogText(Context context, String text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static TextView dialogButton(Context context, int id, int color) {
        TextView view = dialogText(context, "", 15, color);
        view.setId(id);
        view.setClickable(true);
        return view;
    }

    /**
     * A one-button dialog in the style of the room registration screens; the button calls
     * onConfirm, or closes the dialog when onConfirm is null. The caller shows it.
     */
    public static android.app.AlertDialog registerRoomStyleDialog(Context context, String message, String subMessage,
                                                      View.OnClickListener onConfirm) {
        View view = createRegisterRoomDialogView(context, "", message, subMessage,
                new String[]{context.getString(android.R.string.ok)});
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(context).setView(view).create();
        view.findViewById(R.id.btn_2).setOnClickListener(onConfirm != null ? onConfirm : v -> dialog.dismiss());
        return dialog;
    }

    // ------------------------------------------------------------------ text

    public static String translateString(int resId, Object... formatArgs) {
        return MainApplication.getMainApplicationContext().getString(resId, formatArgs);
    }

    public static Spannable makeColorText(Context context, String text, int colorResId) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text in the Typeface style (Typeface.BOLD, ...).
     */
    public static Spannable makeWeightText(String text, int style) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(style), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * A date in milliseconds as "yyyy.MM.dd".
     */
    public static String timeToDateString(long timeMillis) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.KOREA).format(new Date(timeMillis));
    }

    /**
     * The first key that maps to value, or null.
     */
    public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry.getValue() == null ? value == null : entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ validation

    public static boolean isValidEmailAddress(String email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidPhoneNum(String phoneNumber) {
        return phoneNumber != null && PHONE_NUMBER.matcher(phoneNumber).matches();
    }

    public static boolean isNotInternetPhone(String phoneNumber) {
        return phoneNumber != null && !phoneNumber.startsWith(INTERNET_PHONE_PREFIX);
    }

    // ------------------------------------------------------------------ device and network

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isIntentAvailable(Context context, String action) {
        List<?> list = context.getPackageManager().queryIntentActivities(new Intent(action),
                PackageManager.MATCH_DEFAULT_ONLY);
        return !list.isEmpty();
    }

    /**
     * Whether a T phone app that takes calls from the app is installed.
     */
    public static boolean isSupportTphoneInDevice(Context context) {
        try {
            return TPhoneCallHelper.getSupportedTPhonePackage(context.getApplicationContext()) != null;
        } catch (TPhoneException e) {
            return false;
        }
    }

    /**
     * The one HTTP client of the Retrofit services: pooled connections, 15 s to connect, 30 s to
     * read or write.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
            okHttpClient.setConnectTimeout(15, TimeUnit.SECONDS);
            okHttpClient.setReadTimeout(30, TimeUnit.SECONDS);
            okHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
        }
        return okHttpClient;
    }

    /**
     * Works round the WebView keeping the window manager of the last Activity that used it: point
     * it at the given Activity's, or clear it with null when the Activity goes away.
     */
    public static void setConfigCallback(Activity activity) {
        try {
            Field field = WebView.class.getDeclaredField("mWebViewCore");
            field = field.getType().getDeclaredField("mBrowserFrame");
            field = field.getType().getDeclaredField("sConfigCallback");
            field.setAccessible(true);
            Object configCallback = field.get(null);
            if (configCallback == null) {
                return;
            }
            field = field.getType().getDeclaredField("mWindowManager");
            field.setAccessible(true);
            WindowManager windowManager = activity == null ? null
                    : (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            field.set(configCallback, windowManager);
        } catch (Exception e) {
            // WebViews without these fields (all newer ones) do not keep the window manager.
        }
    }

    // ------------------------------------------------------------------ uri and images

    public static Uri toUri(Intent intent) {
        return intent == null ? null : intent.getData();
    }

    /**
     * The names of the URI's query parameters, in order, each once.
     */
    public static Set<String> getQueryParameterNames(Uri uri) {
        Set<String> names = new LinkedHashSet<>();
        String query = uri.getEncodedQuery();
        if (query == null) {
            return names;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            names.add(Uri.decode(eq < 0 ? pair : pair.substring(0, eq)));
        }
        return names;
    }

    /**
     * The image server's URL of an image path ("/photos/..."), scaled to width x height; 0 leaves
     * that side as it is. A full URL is kept and only given the size.
     */
    public static String getImageUrl(String path, int width, int height) {
        String base = StringUtils.startsWith(path, "http") ? path : Constants.IMAGE_HOSTNAME + path;
        return base + sizeQuery(base, width, height);
    }

    /**
     * The URL of the index-th image (from 1) of an item, scaled as above.
     */
    public static String getImageUrl(int itemId, int width, int height, int index) {
        String base = String.format(Locale.US, "%s/v1/items/%d/images/%d", Constants.IMAGE_HOSTNAME, itemId, index);
        return base + sizeQuery(base, width, height);
    }

    private static String sizeQuery(String base, int width, int height) {
        StringBuilder query = new StringBuilder();
        if (width > 0) query.append("w=").append(width);
        if (height > 0) query.append(query.length() > 0 ? "&" : "").append("h=").append(height);
        if (query.length() == 0) return "";
        return (base.contains("?") ? "&" : "?") + query;
    }

    /**
     * Turns the picked image of slot position (images) into the JPEG part to upload (imageFiles),
     * at most 1280 px on its longer side. False when the image cannot be read.
     */
    public static boolean createImageFile(Context context, SparseArray<ItemImage> images,
                                          SparseArray<TypedOutput> imageFiles, int position) {
        ItemImage image = images.get(position);
        if (image == null || image.img_url == null) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            Uri uri = Uri.parse(image.img_url);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, bounds);
            IOUtils.closeQuietly(in);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                return false;
            }
            File file = new File(context.getCacheDir(), "upload_" + position + ".jpg");
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            imageFiles.put(position, new TypedFile("image/jpeg", file));
            return true;
        } catch (Exception e) {
            reportException(context, "createImageFile", image.img_url, e);
            return false;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * The file behind a content URI: the media store's path when it has one, else a copy in the
     * cache directory.
     */
    public static File getFileFromContentURI(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "getFileFromContentURI: " + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = File.createTempFile("content", null, context.getCacheDir());
            out = new FileOutputStream(file);
            IOUtils.copy(in, out);
            return file;
        } catch (IOException e) {
            reportException(context, "getFileFromContentURI", uri.toString(), e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    // ------------------------------------------------------------------ files and preferences

    /**
     * Writes the text to the app's private file name (UTF-8), replacing it.
     */
    public static void writeStringAsFile(Context context, String text, String fileName) {
        OutputStream out = null;
        try {
            out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            out.write(text.getBytes("UTF-8"));
        } catch (IOException e) {
            reportException(context, "writeStringAsFile", fileName, e);
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * The app's private file name as text, or null when it cannot be read.
     */
    public static String readFileAsString(Context context, String fileName) {
        FileInputStream in = null;
        try {
            in = context.openFileInput(fileName);
            return IOUtils.toString(in, "UTF-8");
        } catch (IOException e) {
            reportException(context, "readFileAsString", fileName, e);
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    public static <T> T parseFromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * Whether the region data has been downloaded: its file is there and its time is stored
     * under "addr" in pref.
     */
    public static boolean isExistData(Context context, SharedPreferences pref) {
        return context.getFileStreamPath(ADDR_DATA_FILE).exists() && pref.contains("addr");
    }

    public static String getSharedPrefernceValue(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static void setSharedPrefernceValue(Context context, String key, String value) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    // ------------------------------------------------------------------ search and tracking

    /**
     * Takes the search conditions of a search URI (deposit_s, deposit_e, rent_s, rent_e, room,
     * building: the keys of ItemFilter.toQueryString) into the filter and stores it. Conditions
     * the URI does not name are kept.
     */
    public static void setSearchCondition(Settings.ItemFilter itemFilter, Uri uri, Settings settings) {
        if (uri == null || itemFilter == null) {
            return;
        }
        Set<String> names = getQueryParameterNames(uri);
        if (names.isEmpty()) {
            return;
        }
        itemFilter.deposit_s = intParameter(uri, "deposit_s", itemFilter.deposit_s);
        itemFilter.deposit_e = intParameter(uri, "deposit_e", itemFilter.deposit_e);
        itemFilter.rent_s = intParameter(uri, "rent_s", itemFilter.rent_s);
        itemFilter.rent_e = intParameter(uri, "rent_e", itemFilter.rent_e);
        if (names.contains("room")) {
            itemFilter.room_types = uri.getQueryParameter("room");
        }
        if (names.contains("building")) {
            itemFilter.room_gubuns = uri.getQueryParameter("building");
        }
        settings.setSearch(itemFilter);
    }

    private static int intParameter(Uri uri, String name, int defaultValue) {
        String value = uri.getQueryParameter(name);
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Tells the tag manager a list of items was viewed (the TUNE "view_listing" event): the first
     * item shown as the product, and how many were shown.
     */
    public static void sendTuneViewListingWithGTM(Context context, ItemsResponse response) {
        if (response == null || response.items == null) {
            return;
        }
        ItemsResponse.Item first = null;
        int count = 0;
        for (ItemsResponse.ItemWrapper wrapper : response.items) {
            if (wrapper != null && wrapper.item != null) {
                if (first == null) {
                    first = wrapper.item;
                }
                count++;
            }
        }
        if (first == null) {
            return;
        }
        DataLayer dataLayer = TagManager.getInstance(context).getDataLayer();
        dataLayer.push(DataLayer.mapOf(
                "event", "tune_view_listing",
                "eventName", "view_listing",
                "productName", first.title == null ? "" : first.title,
                "productId", (double) first.id,
                "quantity", (double) count));
    }

    /**
     * Registers this device's push token with the server, with the signed-in user's token when
     * there is one.
     */
    public static void sendTokenToServer(Context context) {
        String pushToken = FirebaseInstanceId.getInstance().getToken();
        if (pushToken == null) {
            Logger.d(TAG, "sendTokenToServer: no push token yet");
            return;
        }
        Settings settings = new Settings(context);
        // The device is named by its push token; the headers say whose device it is.
        AppDevice device = new AppDevice();
        device.setId(pushToken);
        try {
            ZigbangapiClient client = new ApisFactory().build(ZigbangapiClient.class);
            client.appDeviceV1Post(device, "android", settings.uuid(), settings.getUserToken());
        } catch (Exception e) {
            reportException(context, "sendTokenToServer", e);
        }
    }
}
