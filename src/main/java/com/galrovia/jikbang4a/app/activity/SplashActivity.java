/*
 * Shows the launch screen and decides whether the user may go on. onCreate starts a timer, sends a
 * one-time promotion event for stored versions below 173, sets up the IgawCommon and IgawLiveOps
 * SDKs, starts a region data download if none exists and starts ReviewService. checkAvaility then
 * runs the network, Google Play Services and server version checks on a background thread. A
 * failing check shows its own dialog on the UI thread, and closing that dialog finishes the
 * activity. When the checks pass, a logged-in user goes to the intro or main screen after a splash
 * of at least 1200 ms, and anyone else goes to requestCredential, whose completion comes back
 * through onLoginDone.
 */
package com.galrovia.jikbang4a.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.os.AsyncTaskCompat;

import butterknife.ButterKnife;

import com.android.volley.ServerError;
import com.peldatia.band.cpa.BandActionSender;
import com.peldatia.band.cpa.BandRetryService;
import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.common.GoogleLoginActivity;
import com.galrovia.jikbang4a.app.activity.main.MainActivity;
import com.galrovia.jikbang4a.app.services.DownloadDataService;
import com.galrovia.jikbang4a.app.services.ReviewService;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.galrovia.jikbang4a.support.Version;
import com.galrovia.altatec.models.v1.response.App;
import com.galrovia.altatec.support.NetworkClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.igaworks.IgawCommon;
import com.igaworks.interfaces.DeferredLinkListener;
import com.igaworks.liveops.IgawLiveOps;
import com.mobileapptracker.MobileAppTracker;

import java.util.Arrays;

public class SplashActivity extends GoogleLoginActivity {
    /**
     * Constants passed to BandActionSender.sendAtFirstLaunching by sendBandEvent.
     */
    class BandPromotion {
        static final String BAND_PROMOTION_CODE = "YOUR_BAND_PROMOTION_CODE";
        static final String BAND_PROMOTION_END_DATE = "2016-12-18";
    }

    public static final String TAG = SplashActivity.class.getSimpleName();
    public boolean isConnectable = false;
    public boolean isLoginDone = false;
    /**
     * Wall-clock start of the splash, read by startMainActivityWithDelay both to compute the
     * remaining wait and to log the total splash time.
     */
    private long begin;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zb_splash);
        ButterKnife.bind(this);

        setStatusBarColor(R.color.orange9);
        AnalyticsManager.fireBaseRemoteConfigFetch();

        // Recorded before checkAvaility starts, so the 1200 ms minimum in
        // startMainActivityWithDelay includes the time the checks themselves take.
        begin = System.currentTimeMillis();

        int lastVersion = settings.getLastVersion();

        sendBandEvent(lastVersion);
        initIGAW();
        checkAvaility();

        // Region data is requested only when Helper.isExistData finds none in pref. The download
        // is started through DownloadDataService, and the splash does not wait for it here.
        if (!Helper.isExistData(this, pref)) {
            Logger.d(TAG, "Download START");
            DownloadDataService.startRegionUpdate(this);
        } else {
            Logger.d(TAG, "Region Data is Already exist");
        }

        startService(new Intent(this, ReviewService.class));
    }

    @Override
    protected void onStart() {
        // Delegates to the parent's onStartWithNoUserTask rather than super.onStart.
        super.onStartWithNoUserTask();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Every intent that reaches this method is passed to IgawLiveOps, including the launch
        // intent that initIGAW forwards here.
        IgawLiveOps.onNewIntent(this, intent);
    }


    @Override
    public void onLoginDone() {
        startMainActivityWithDelay();
    }

    private void checkAvaility() {
        // Runs off the main thread because checkAltatecVersion makes a synchronous network call.
        // Any dialog it needs is posted back with runOnUiThread.
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                final Activity context = SplashActivity.this;
                // This local shadows the field of the same name; only the returned value reaches
                // onPostExecute.
                Boolean isConnectable;
                if (isNetworkAvailable()) {
                    Logger.d(TAG, "Network is available");
                    // The server version check runs only when Google Play Services passes, so this
                    // path shows at most one failure dialog.
                    boolean isGooglePlayPass = checkGooglePlayServices(context);
                    boolean isAltatecPass = false;
                    if (isGooglePlayPass) {
                        isAltatecPass = checkAltatecVersion(context);
                    }
                    isConnectable = isGooglePlayPass && isAltatecPass;
                } else {
                    Logger.d(TAG, "Network is not available");
                    // showNetworkErrorAlert posts its dialog to the UI thread, so calling it from
                    // doInBackground is allowed.
                    showNetworkErrorAlert();
                    isConnectable = false;
                }
                return isConnectable;
            }

            @Override
            protected void onPostExecute(Boolean isConnectable) {
                super.onPostExecute(isConnectable);
                // Three outcomes. Checks passed and logged in: open the next screen. A check
                // failed: the failing check has already shown its own dialog. Checks passed but
                // not logged in: ask for credentials.
                if (isConnectable && settings.isLoggedIn()) {
                    startMainActivityWithDelay();
                } else if (!isConnectable) {
                    Logger.d(TAG, "Startup check failed");
                } else {
                    requestCredential();
                }
            }
        };

        // executeParallel uses the thread-pool executor, so this task does not queue behind other
        // AsyncTasks on the serial executor.
        AsyncTaskCompat.executeParallel(task);
    }

    private void initIGAW() {
        IgawCommon.startApplication(this);
        // The stored uuid from settings becomes the user id that IgawCommon attaches to its
        // events.
        IgawCommon.setUserId(settings.uuid());
        Logger.d(TAG, "uuid : " + settings.uuid());

        IgawLiveOps.initialize(this);

        IgawLiveOps.setTargetingData(this, "is_login", settings.isLoggedIn());
        // user_type and user_no are always sent as 0 here, whatever the login state.
        IgawLiveOps.setTargetingData(this, "user_type", 0);
        IgawLiveOps.setTargetingData(this, "user_no", 0);

        // The system does not call onNewIntent for the intent that created the activity.
        // Forwarding it here lets IgawLiveOps see the launch intent as well.
        if (getIntent() != null) {
            onNewIntent(getIntent());
        }

        try {
            // Reads the versionCode of this package. On NameNotFoundException the stack trace is
            // printed and the version targeting value is not set.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            int currentVersionCode = pInfo.versionCode;
            IgawLiveOps.setTargetingData(this, "version", currentVersionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        boolean enableNoti = settings.getEnablePushNotification();
        // The LiveOps push service follows the user's push notification setting.
        IgawLiveOps.enableService(this, enableNoti);

        // Deferred links arrive through this listener. Each link is stored as the referral URL on
        // MobileAppTracker and then opened as a browsable VIEW intent. Any exception, such as no
        // activity being able to open the link, is only printed.
        IgawCommon.setDeferredLinkListener(this, new DeferredLinkListener() {
            @Override
            public void onReceiveDeeplink(String deeplink) {
                try {
                    Logger.i(TAG, "Facebook Deeplink: " + deeplink);
                    MobileAppTracker.getInstance().setReferralUrl(deeplink);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(deeplink));
                    startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }


    /**
     * Sends the first-launch promotion event when the stored last version is 0 or below 173. For
     * example, 0 logs a first install and 172 logs an update; both start BandRetryService and send
     * the event. A value of 173 or more only logs.
     */
    private void sendBandEvent(int lastVersion) {
        if (lastVersion == 0 || lastVersion < 173) {
            if(lastVersion==0){
                Logger.d(TAG,"first install");
            }
            else if(lastVersion<173){
                Logger.d(TAG,"updated");
            }

            startService(new Intent(getBaseContext(), BandRetryService.class));

            // The send runs 200 ms later on a Handler tied to the thread running onCreate, which
            // is the main thread. 173 is stored with setCurrVersion only after the send call
            // returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BandActionSender.sendAtFirstLaunching(getBaseContext(), BandPromotion.BAND_PROMOTION_CODE, BandPromotion.BAND_PROMOTION_END_DATE);
                    settings.setCurrVersion(173);
                }
            }, 200);
        } else {
            Logger.d(TAG,"alreaddy send the band event");
        }

    }

    /**
     * Fetches the server's version record synchronously, so it must run off the main thread. It
     * returns false when the record or its version is missing, when a forced upgrade is flagged,
     * or when the server answers with a ServerError. A newer optional version only posts a
     * notification, and the check still passes.
     */
    private boolean checkAltatecVersion(final Activity context) {
        boolean result = true;
        try {
            Logger.d(TAG, "Check Altatec Version");

            long beginCheckVersion = System.currentTimeMillis();

            String currVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            App app = NetworkClient.getInstance(context)
                    .checkAppVersionSync(currVersionName);
            long end = System.currentTimeMillis();

            final long elapsed = end - beginCheckVersion;
            Logger.d(TAG, String.format("version took %d ms", elapsed));

            // A missing body or version is handled like a network failure: the same alert is shown
            // and the check fails.
            if (app == null || app.version == null) {
                Logger.d(TAG, "App version is null or invalid.");
                showNetworkErrorAlert();
                return false;
            }

            // 치명적 오류 업데이트 체크
            if (app.version.upgrade) {
                // The alert is skipped if the activity is already finishing. False is still
                // returned, so the splash does not move on.
                if (!isFinishing()) {
                    createUpdateAlert(context);
                }
                return false;
            }

            // 업데이트 알림서비스
            if (isNeedNotification(currVersionName, app.version.latest)) {
                createUpdateNotification(context, app.version.latest);
                Logger.d(TAG, "Need app update");
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If this package's own info cannot be read, the activity is closed.
            context.finish();
        } catch (Exception e) {
            e.printStackTrace();

            // A ServerError fails the check with the network alert. Its status code and raw body
            // bytes are logged first.
            if (e instanceof ServerError) {
                ServerError error = (ServerError) e;
                Logger.d(TAG, "checkAltatecVersion error " + error.networkResponse.statusCode);
                Logger.d(TAG, "checkAltatecVersion error " + Arrays.toString(error.networkResponse.data));
                showNetworkErrorAlert();
                result = false;
            }
        }
        return result;
    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. Otherwise the Google Play Services error
     * dialog is shown on the UI thread with request code 10, and dismissing it finishes the
     * activity. If building or showing that dialog throws, the exception is reported instead.
     */
    private boolean checkGooglePlayServices(final Activity context) {
        long checkGooglePlayBegin = System.currentTimeMillis();
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        boolean result = false;

        if (status != ConnectionResult.SUCCESS) {
            Logger.d(TAG, "Google Play Services is not available.");

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status, context,
                                10);

                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                context.finish();
                            }
                        });

                        dialog.show();

                    } catch (Exception e) {
                        Helper.reportException(context, "getErrorDialog", e);
                    }
                }
            });

        } else {
            Logger.d(TAG, "Google Play Services is available.");

            long end = System.currentTimeMillis();
            final long elapsed = end - checkGooglePlayBegin;
            Logger.d(TAG, String.format("gms took %d ms", elapsed));
            result = true;
        }
        return result;
    }

    private void startMainActivityWithDelay() {
        long end = System.currentTimeMillis();
        final long elapsed = end - begin;
        // Keeps the splash visible for at least 1200 ms from begin. With 450 ms already elapsed,
        // the delay is 1200 - 450 = 750 ms. With 1500 ms elapsed, the delay is 0 and the Runnable
        // runs on the next pass of the message loop.
        long delay = elapsed >= 1200 ? 0 : 1200L - elapsed;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                long end = System.currentTimeMillis();
                final long elapsed = end - begin;
                Logger.d(TAG, String.format("Splash took %d ms", elapsed));
                startMain();
                // Finishing the splash keeps it out of the back stack behind the next screen.
                finish();
            }
        }, delay);
    }

    private void startMain() {
        if (!isFinishing()) {
            // Nothing is started once the activity is finishing, for example after an error dialog
            // has closed it. settings.showIntro chooses IntroActivity over MainActivity.
            startActivity(new Intent(this, settings.showIntro() ? IntroActivity.class : MainActivity.class));
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all. A network that exists but is not
        // connected also counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns true only when Version.compareTo gives exactly -1, which is read as the current
     * version being older than the latest. A null name on either side returns false.
     */
    private boolean isNeedNotification(String currVersionName, String lastestVersionName) {
        if (currVersionName == null || lastestVersionName == null) {
            return false;
        }

        Version currVersion = new Version(currVersionName);
        Version lastestVersion = new Version(lastestVersionName);

        if (currVersion.compareTo(lastestVersion) == -1) {
            return true;
        } else {
            return false;
        }
    }

    private void createUpdateNotification(Context context, String lastestVersion) {
        // Tapping the notification sends this action as a broadcast. Request code 0 with
        // FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent.
        Intent notificationIntent = new Intent("com.galrovia.jikbang4a.action.UPDATE");

        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String title = context.getString(R.string.txt_noti_upgrade_title);
        String content = context.getString(R.string.txt_noti_upgrade_content, lastestVersion);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.icon_notification);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setContentIntent(contentIntent);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // BigTextStyle shows the whole message when the notification is expanded. It takes effect
        // because the notification is built through style.build().
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(builder);
        style.bigText(content);

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Tag "altatec" with id 0 keeps a single update notification. Each call replaces the
        // previous one.
        nm.cancel("altatec", 0);
        nm.notify("altatec", 0, style.build());

        // Records an analytics event each time the update notification is posted.
        AnalyticsManager.sendEvent(this, "푸시", "최신업데이트", "노출", 1L);
    }

    /**
     * The forced-upgrade dialog always ends with the activity finishing. The button opens the
     * store listing and closes the splash 500 ms later, and cancelling with back closes it at
     * once. Touches outside the dialog are ignored.
     */
    private void createUpdateAlert(final Activity context) {

        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogInterface.OnClickListener onUpdateButtonClick = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            final String appPackageName = "com.galrovia.jikbang4a";
                            Logger.d(TAG, "market url  = market://details?id=" + appPackageName);
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (ActivityNotFoundException e) {
                            // If no app can open the store listing, the error is reported, and the
                            // activity still finishes below.
                            Helper.reportException(SplashActivity.this, "createUpdateAlert", e);
                        }

                        // This Handler is created on the UI thread, because the click listener
                        // runs there.
                        Handler h = new Handler();
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                context.finish();
                            }
                        }, 500);

                    }
                };

                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        context.finish();
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.txt_alert_upgrade_title);
                builder.setMessage(R.string.txt_alert_upgrade_content);
                builder.setPositiveButton(R.string.txt_alert_upgrade_ok, onUpdateButtonClick);
                builder.setOnCancelListener(onCancelListener);
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

            }
        });
    }

    private void showNetworkErrorAlert() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An activity that is already finishing gets no dialog.
                if (isFinishing()) return;

                DialogInterface.OnClickListener onPositiveButtonClick = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both the button and a back-cancel close the splash, so retrying means
                        // launching the app again.
                        finish();
                    }
                };

                DialogInterface.OnCancelListener onCancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
                builder.setTitle("네트워크 연결 오류");
                builder.setMessage("네트워크 연결이 불안합니다. 확인 하시고 다시 이용해주세요");
                builder.setPositiveButton(android.R.string.yes, onPositiveButtonClick);
                builder.setOnCancelListener(onCancelListener);
                builder.setCancelable(true);

                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        });
    }
}
