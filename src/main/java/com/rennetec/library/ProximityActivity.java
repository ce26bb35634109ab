/*
 * Receives proximity intents in onResume and acts on them: beacon, geofence, Wi-Fi network, server
 * tag, NFC, notification, configuration, scan, cancel and permission requests. onCreate builds one
 * WebView and calls onNewIntent, which only stores the intent; onResume then takes that intent,
 * clears it so a later resume does not repeat it, and dispatches on its action string. A detection
 * goes first through reportEvent, which maps source and state to an event type and sends it from
 * an EventTask, and then through processAction. processAction opens web content, dials, texts,
 * mails, launches other apps, joins Wi-Fi or hands custom actions to the host app. Tag codes go to
 * TagScanTask, which reads the tagId and lastRecord fields that the NFC path stores, and most
 * paths end by finishing the activity.
 */
package com.rennetec.library;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Class implemented by any applications that use Proximity library which handles all type of incoming events and takes relevant actions.
 */
@SuppressWarnings("unused")
public class ProximityActivity extends Activity implements ProximityEventListener {

    /**
     * Application context, set in onCreate before any intent is handled; the background tasks and
     * helper classes are given it instead of the activity.
     */
    protected Context appContext;
    /**
     * Second record of the first NDEF message from an NFC intent, or null; TagScanTask.handleTag
     * reads it to decide whether to try payload decryption. It is only assigned when a message has
     * two or more records, so it otherwise keeps its earlier value on this instance.
     */
    private NdefRecord lastRecord;
    /**
     * ID bytes of the last discovered NFC tag, set in onResume; handleTag builds the decryption
     * salt from its first seven bytes.
     */
    private byte[] tagId;
    /**
     * Assigned by the Wi-Fi action only when fine location and both Wi-Fi state permissions are
     * granted; while it is null that action does nothing but finish.
     */
    private WifiManager wifiManager;
    /**
     * Created in onCreate from the application context.
     */
    public ProximityManager configStore;
    /**
     * While true, the back key walks the WebView history; the page-content WebView client sets it
     * false on its first in-page link, after which back finishes the activity instead.
     */
    private boolean webBackEnabled = true;
    /**
     * The single WebView built in onCreate and shown by the browse and page-content actions; its
     * clients and settings are replaced each time one of those actions runs.
     */
    private WebView webView;


    /**
     * Build a compatible intent for facebook
     *
     * @param packageManager a PackageManager object used to check for installed apps
     * @param uri            the uri to attempt to open in facebook
     * @return the intent to use
     */
    public static Intent buildFacebookIntent(PackageManager packageManager, String uri) {
        // getPackageInfo throws NameNotFoundException when the package is not installed, which
        // skips the deep link. When the app is present, the given uri is appended directly after
        // href= in its fb scheme; otherwise the same uri is opened as is by whatever handles
        // ACTION_VIEW.
        try {
            // returns a PackageInfo object if its already installed on phone
            packageManager.getPackageInfo("com.facebook.katana", 0);
            Uri facebookUri = Uri.parse("fb://facewebmodal/f?href=" + uri);
            return new Intent(Intent.ACTION_VIEW, facebookUri);

        } catch (PackageManager.NameNotFoundException e) {
            // Facebook app not installed, fall back to the plain uri
        }

        // Reached only when the package lookup failed.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }


    /**
     * Create a new instance of {@link TagScanTask}
     *
     * @param context
     * @param finishOnDone
     * @return
     */
    private TagScanTask newTagTask(Context context, boolean finishOnDone) {
        // Each scan needs a new task object because an AsyncTask instance can be executed only
        // once.
        return new TagScanTask(context, finishOnDone);
    }

    /**
     * Generate event from proximity entities
     *
     * @param source
     * @param uuid
     * @param state
     */
    private void reportEvent(BeaconBase source, String uuid, int state, int eventId) {
        // Stays 0 for a Beacon state outside 1 to 4 and for a source that passes none of the three
        // type checks.
        int eventType = 0;
        // Beacon states map to fixed codes that are not in state order: 1 gives 10, 4 gives 11, 2
        // gives 12 and 3 gives 13.
        if (source instanceof Beacon) {
            // 1 Beacon Event Within - Beacon Far
            if (state == 1)
                eventType = 10;

            // 4 Beacon Event Within - Beacon Immediate
            if (state == 4)
                eventType = 11;

            // 2 Beacon Event Enter - Beacon Near
            if (state == 2)
                eventType = 12;

            // 3 Beacon Event Exit - Beacon Leaving
            if (state == 3)
                eventType = 13;

        } else if (source instanceof Fence) {
            // Geofence Event Within - Geofence Within
            eventType = state + 19;

        } else if (source instanceof WifiNetwork) {
            // Wifi Event Within - Wifi Within
            eventType = state + 29;
        }

        // Geofence states are offset by 19 and Wi-Fi states by 29, so state 1 becomes 20 for a
        // fence and 30 for a Wi-Fi network. The type is then sent with the source id through
        // handleEvent on a background task.
        handleEvent(source.getId(), uuid, eventType, eventId);
    }

    /**
     * Apply the given configuration to the SDK.  Keys are in the ProximityConfig.class
     *
     * @param configuration
     */
    private void applyConfiguration(HashMap<String, String> configuration) {
        // Known keys are copied onto the config singleton. Keys outside the switch are ignored
        // here but are still saved below, and matching is case-sensitive.
        ProximityConfig config = ProximityConfig.getInstance();

        for (Map.Entry<String, String> entry : configuration.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();

            switch (key) {
                case "DEBUG_LOG":
                    // Boolean.parseBoolean yields true only for "true" in any letter case, so a
                    // value such as "yes" turns debug logging off.
                    config.setDebugLog(Boolean.parseBoolean(value));
                    break;
                case "DEBUG_LEVEL":
                    // A non-numeric value throws NumberFormatException; when called from onResume,
                    // the catch there finishes the activity before anything is saved.
                    config.setDebugLevel(Long.parseLong(value));
                    break;
                case "API_KEY":
                    config.setApiKey(value);
                    break;
                case "API_SECRET":
                    config.setApiSecret(value);
                    break;
                case "APPLICATION_ID":
                    config.setApplicationId(value);
                    break;
            }
        }

        // The whole map is saved and then reloaded and applied through ConfigUpdater, so the
        // applied settings are whatever storage returns after the save.
        ConfigStorage.save(appContext, configuration);

        ConfigUpdater.getInstance().apply(ConfigStorage.load(appContext));
    }

    /**
     * Get NdefMessages from the incoming NFC intent
     *
     * @param intent
     * @return
     */
    private NdefMessage[] getNdefMessages(Intent intent) {
        // Intent contains message
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        NdefMessage[] msgs;
        // A discovered NDEF intent normally carries its messages in this extra; without them, a
        // placeholder is built so callers can always read messages[0] and its first record.
        if (rawMsgs != null) {
            // Convert the array of ndefs to a strongly typed array of the ndef message header
            msgs = new NdefMessage[rawMsgs.length];
            for (int i = 0; i < rawMsgs.length; i++) {
                // The extra arrives as Parcelable[], so each element is cast into the typed array.
                msgs[i] = (NdefMessage) rawMsgs[i];
            }

        } else {
            // Intent doesn't contain message - indicates an unknown tag type should be present
            byte[] empty = new byte[0];

            // The placeholder is a single TNF_UNKNOWN record whose type, id and payload are all
            // empty.
            NdefRecord unk = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty, empty, empty);
            msgs = new NdefMessage[]{new NdefMessage(new NdefRecord[]{unk})};
        }

        return msgs;
    }

    /**
     * Handle the given event with a backgound thread
     *
     * @param objectId
     * @param uuid
     * @param eventType
     * @param eventId
     */
    @Override
    public void handleEvent(int objectId, String uuid, int eventType, int eventId) {
        // Each event gets its own EventTask, so the server call runs off the UI thread; the
        // activity does not act on its result.
        EventTask event = new EventTask(eventId, eventType, objectId, uuid);
        event.execute();
    }

    /**
     * Perform a tag scan in a background task
     *
     * @param context
     * @param finishOnDone
     * @param code
     */
    protected void startTagScan(Context context, boolean finishOnDone, String code) {
        // Called by processMappedEvent with finishOnDone true; the code becomes the first
        // parameter that lookupTag reads.
        TagScanTask task = newTagTask(context, finishOnDone);
        task.execute(code);
    }

    /**
     * Retrieve action from a remote url and process it
     *
     * @param action
     * @param state
     * @param serializable
     */
    protected void fetchAndProcessAction(final Action action, final String state, final Serializable serializable) {
        // The remote fetch runs in doInBackground, and the fetched action is processed on the UI
        // thread in onPostExecute with the state and sender captured from this method's
        // parameters.
        new AsyncTask<Action, Void, Action>() {

            /**
             * Retrieves an action from a given URL using a background thread
             *
             * @param actions
             * @return the action that was found at the given URL or null
             */
            protected Action fetchAction(Action... actions) {
                // Only the first argument is read, so the null passed second to execute is
                // ignored; the action must carry a url parameter.
                String url = actions[0].getParamValue("url");
                ServerClient client = new ServerClient(appContext);
                return client.getAction(url);
            }

            /**
             * Process the given action retrieved from a URL
             *
             * @param action
             */
            protected void handleAction(Action action) {
                // A null result is dropped, and this method does not finish the activity.
                super.onPostExecute(action);
                if (action != null) {
                    processAction(state, serializable, action);
                }
            }

            /**
             * Run the given operation in the background
             *
             * @param actions
             * @return
             */
            @Override
            protected Action doInBackground(Action... actions) {
                return fetchAction(actions);
            }

            /**
             * Process on the UI thread
             *
             * @param action
             */
            @Override
            protected void onPostExecute(Action action) {
                handleAction(action);
            }

        }.execute(action, null);
    }


    /**
     * Process a mapped event from the given event id
     *
     * @param eventId
     */
    protected void processMappedEvent(String eventId) {

        // An empty runtime configuration is filled from storage before mapped events are read; a
        // null load leaves it empty.
        if (ProximityConfig.runtimeConfig.isEmpty()) {
            HashMap<String, String> configurationFromStorage = ConfigStorage.load(appContext);

            if (configurationFromStorage != null) {
                ConfigUpdater.getInstance().apply(configurationFromStorage);
            }
        }

        // Each mapped event is handled by its type. Type 1 starts a tag scan for its tag_id that
        // finishes the activity when done, type 2 cancels a scan for that tag_id, and any other
        // type is skipped.
        ArrayList<MappedEvent> mappedEvents = MappedEventRegistry.getInstance(appContext).getMappedEvents(appContext, eventId);
        int size = mappedEvents.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                MappedEvent mappedEvent = mappedEvents.get(i);

                String tagId = mappedEvent.getValue(appContext, "tag_id");
                switch (mappedEvent.getType()) {
                    case 1:
                        if (ProximityConfig.debugEnabled) {
                            SdkLogger.debug(appContext, "ProximitySDK", "processMappedEvent: " + eventId + " processing event for tag: " + tagId);
                        }
                        startTagScan(appContext, true, tagId);
                        break;
                    case 2:
                        if (ProximityConfig.debugEnabled) {
                            SdkLogger.debug(appContext, "ProximitySDK", "processMappedEvent: " + eventId + " cancelling for tag: " + tagId);
                        }
                        ScanCanceller.getInstance(appContext).cancel(appContext, tagId);
                        break;
                }
            }
        } else {
            SdkLogger.debug(appContext, "ProximitySDK", "processMappedEvent: nothing to process for event " + eventId);
        }
    }

    /**
     * Processes the given action on the UI thread.
     *
     * @param uuid   the state the action was triggered with
     * @param sender the object that triggered the action
     * @param action the action to process
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void processAction(String uuid, Object sender, Action action) {
        if (ProximityConfig.debugEnabled) {
            Log.d("ProximitySDK", "processAction: type: " + action.getActionType());
        }

        // The action type selects the case. uuid here carries the state as text when called from
        // onResume, and sender is the detected object. Most cases start another activity and
        // finish, the WebView cases keep the activity open to show content, and types without a
        // case do nothing.
        switch (action.getActionType()) {
            case 0:
            case 12: { // Browse in a modal WebView
                String url = action.getParamValue("url");
                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: url: " + url);
                }

                // Anything other than "true", including a missing parameter, leaves the SDK script
                // out.
                final boolean addSDK = Boolean.parseBoolean(action.getParamValue("includeSWInfo"));
                // An invalid URL finishes the activity without showing anything.
                boolean valid = UrlValidator.isValid(url);

                if (valid) {

                    setContentView(webView);

                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Only links starting with the configured scheme followed by ://close
                            // are intercepted, and they close the activity. Returning false for
                            // every other link lets the WebView load it itself, so its back
                            // history builds normally.
                            boolean finished = false;
                            if (url.startsWith((ProximityConfig.urlScheme + "://close"))) {
                                ProximityActivity.this.finish();
                                finished = true;
                            }

                            return finished;
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            // evaluateJavascript exists only from KitKat on, so older devices
                            // never get the script; it is injected after every page finishes,
                            // including later navigations.
                            if (addSDK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                JavascriptProvider provider = new JavascriptProvider(appContext);
                                String code = provider.getScript();
                                view.evaluateJavascript(code, null);
                            }
                        }
                    });

                    // JavaScript is enabled before loadUrl, so the first page already runs
                    // scripts.
                    webView.getSettings().setJavaScriptEnabled(true);


                    webView.loadUrl(url);

                } else {
                    finish();
                }

                break;
            }


            case 1: { // Open the uri with an external app
                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: uri: " + action.getParamValue("uri"));
                }

                // Any app registered for the uri's scheme handles it. With none, startActivity
                // throws ActivityNotFoundException, which the catch in onResume turns into a
                // finish when the call came from there.
                Intent launch = new Intent(Intent.ACTION_VIEW);
                launch.setData(Uri.parse(action.getParamValue("uri")));

                startActivity(launch);

                finish();

                break;
            }

            case 2: { // Phone number
                // ACTION_DIAL only opens the dialer with the number filled in, so the user still
                // places the call; for example, number 5551234 becomes tel:5551234.
                Intent intent = new Intent(Intent.ACTION_DIAL);

                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: number: " + action.getParamValue("number"));
                }

                intent.setData(Uri.parse("tel:" + action.getParamValue("number")));

                startActivity(intent);

                finish();

                break;
            }

            case 3: { // SMS

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: number: " + action.getParamValue("number"));
                }

                // The sms: scheme addresses the message, and the sms_body extra prefills it with
                // the subject parameter.
                intent.setData(Uri.parse("sms:" + action.getParamValue("number")));
                intent.putExtra("sms_body", action.getParamValue("subject"));

                startActivity(intent);

                finish();

                break;
            }

            case 5: { // Email

                String to = action.getParamValue("to");
                String cc = action.getParamValue("cc");
                // Missing cc and to values become empty strings, so each address extra is a
                // one-element array and never holds null.
                cc = (cc == null ? "" : cc);
                to = (to == null ? "" : to);
                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: to: " + action.getParamValue("to"));
                }

                String subject = action.getParamValue("subject");
                String message = action.getParamValue("message");

                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("vnd.android.cursor.item/email");

                // EXTRA_EMAIL and EXTRA_CC take String arrays, hence the single-element wrappers
                // around each address value.
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_CC, new String[]{cc});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);

                startActivity(email);

                finish();

                break;
            }

            case 6: { // VCARD / Contact

                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: contact_id: " + action.getParamValue("contact_id"));
                }

                // The task downloads and opens the vCard and finishes the activity afterwards, so
                // this case does not finish it itself.
                VCardDownloadTask task = new VCardDownloadTask();
                task.execute(action.getParamValue("contact_id"));
                break;
            }

            case 9: { // Market

                // When the market id equals this app's package name, nothing goes to the store;
                // the host app gets an application-launch-action local broadcast with the state
                // and action instead. Neither branch finishes the activity.
                String androidMarketId = action.getParamValue("android");
                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: name: " + action.getParamValue("android"));
                }

                // Check if this is the same app that is being used.
                if (androidMarketId.equals(getPackageName())) {
                    Intent cIntent = new Intent("application-launch-action");
                    cIntent.putExtra("state", uuid);
                    cIntent.putExtra("action", action);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(cIntent);
                } else {

                    // The referrer names the sender kind and id: a Beacon with id 7 gives
                    // referrer=beacon_7, and an unrecognised sender gives unknown_unknown.
                    String sourceType = "unknown";
                    String sourceId = "unknown";

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    if (sender instanceof Beacon) {
                        sourceType = "beacon";
                        sourceId = String.valueOf(((Beacon) sender).getId());
                    } else if (sender instanceof Fence) {
                        sourceType = "geofence";
                        sourceId = String.valueOf(((Fence) sender).getId());
                    } else if (sender instanceof ServerTag) {
                        sourceType = "tag";
                        sourceId = String.valueOf(((ServerTag) sender).getTagId());
                    } else if (sender instanceof WifiNetwork) {
                        sourceType = "wifi";
                        sourceId = String.valueOf(((WifiNetwork) sender).getId());
                    }

                    intent.setData(Uri.parse("market://details?id=" + androidMarketId + "&referrer=" + sourceType + "_" + sourceId));

                    // Launch the market
                    startActivity(intent);
                }

                break;
            }

            case 10: { // Facebook

                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: id: " + action.getParamValue("id"));
                }

                // The page id is appended to the web address, which buildFacebookIntent then wraps
                // in the native app scheme when that app is installed.
                PackageManager packageManager = appContext.getPackageManager();

                String url = "https://www.facebook.com/" + action.getParamValue("id");

                startActivity(buildFacebookIntent(packageManager, url));
                finish();

                break;
            }

            case 11: { // Foursquare

                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: venue: " + action.getParamValue("venue"));
                }

                // Opens the mobile venue page with whatever handles http; this case leaves the
                // activity running.
                Intent launch = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.foursquare.com/venue/" + action.getParamValue("venue")));
                startActivity(launch);

                break;
            }

            case 13: { // Twitter

                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: name: " + action.getParamValue("name"));
                }

                // The native scheme is tried first with NO_HISTORY. Any exception from
                // startActivity, such as no app for that scheme, falls back to the web profile
                // page.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + action.getParamValue("name")));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/#!/" + action.getParamValue("name"))));
                }

                finish();

                break;
            }

            case 16: { // Web page content
                // def_page holds HTML markup, not a URL; a page of zero or one character finishes
                // quietly without showing anything.
                String page = action.getParamValue("def_page");

                final boolean addSDK = Boolean.parseBoolean(action.getParamValue("includeSWInfo"));

                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: def_page: " + action.getParamValue("def_page"));
                }

                if (page.length() > 1) {

                    setContentView(webView);

                    webView.getSettings().setJavaScriptEnabled(true);

                    // Activities and WebViews measure progress with different scales.
                    // The progress meter will automatically disappear when we reach 100%
                    final Activity activity = this;

                    webView.setWebChromeClient(new WebChromeClient() {
                        public void onProgressChanged(WebView view, int progress) {
                            // Each WebView percentage is multiplied by 1000 before it goes to the
                            // activity progress, so 42 becomes 42000.
                            activity.setProgress(progress * 1000);
                        }
                    });

                    webView.setWebViewClient(new WebViewClient() {

                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            // Returns true for every link, so the WebView never navigates on its
                            // own. The close scheme finishes the activity, and any other link is
                            // loaded explicitly after webBackEnabled is cleared, which makes the
                            // back key finish instead of going back.
                            boolean goBack = true;
                            if (url.startsWith((ProximityConfig.urlScheme + "://close"))) {
                                ProximityActivity.this.finish();
                            } else {
                                webBackEnabled = false;
                                view.loadUrl(url);
                            }

                            return goBack;
                        }

                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            if (addSDK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                JavascriptProvider provider = new JavascriptProvider(appContext);
                                String code = provider.getScript();
                                view.evaluateJavascript(code, null);
                            }
                        }

                        // Both error callbacks show a short toast with the description; this
                        // signature serves platforms before API 23, and the request-based one
                        // below serves API 23 and later.
                        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                            Toast.makeText(activity, "Oh no! " + description, Toast.LENGTH_SHORT).show();
                        }

                        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                            CharSequence description = error.getDescription();
                            Toast.makeText(activity, "Oh no! " + description.toString(), Toast.LENGTH_SHORT).show();
                        }

                        // These two overrides only defer to the default WebViewClient behaviour.
                        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                            super.onReceivedHttpAuthRequest(view, handler, host, realm);
                        }

                        public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
                            super.onReceivedLoginRequest(view, realm, account, args);
                        }
                    });

                    String mime = "text/html";
                    String encoding = "UTF-8";

                    // The markup is loaded against the configured base URL, so its relative links
                    // and resources resolve there; about:blank is given as the history URL.
                    webView.loadDataWithBaseURL(ProximityConfig.baseUrl, page, mime, encoding, "about:blank");


                } else {
                    // No location specified, finish quietly
                    finish();
                }

                break;
            }

            case 126: { // Action to be fetched from a remote url
                // The sender is cast to Serializable here, so a sender of any other type throws
                // ClassCastException. The fetched action is later processed with the same state
                // and sender.
                fetchAndProcessAction(action, uuid, (Serializable) sender);
                break;
            }

            case 127: { // Custom action handled by the host application

                // Look if we have an activity to handle the extended action
                boolean activityFound = true;
                // The host names its handling activity by fully qualified class name; an empty
                // name, or one whose class cannot be loaded, falls back to a local broadcast.
                Class<?> receiverActivityClass = null;

                try {
                    if (!ProximityConfig.customActionActivity.equals("")) {
                        receiverActivityClass = Class.forName(ProximityConfig.customActionActivity);
                    } else {
                        activityFound = false;
                    }
                } catch (ClassNotFoundException e) {
                    if (ProximityConfig.debugEnabled)
                        Log.e("ProximitySDK", "custom action target activity: " + e.getMessage());
                    activityFound = false;
                }

                // If there isn't an activity for the given extending action - use a local broadcast
                if (!activityFound) {

                    // Each of the four known sender types is flattened into extras from its
                    // name/value pairs, plus object_type, state and the action. A sender of
                    // another type sends nothing, but the activity still finishes.
                    if (sender instanceof Beacon) {
                        // created our object
                        Beacon beacon = (Beacon) sender;
                        Intent cIntent = new Intent("custom-proximity-action");
                        cIntent.putExtra("object_type", "beacon");
                        List<NameValuePair> nameValuePairs = beacon.toNameValuePairs();
                        for (NameValuePair pair : nameValuePairs) {
                            // Pairs are written in list order, so a repeated name keeps its last
                            // value; state and action are written afterwards and override any pair
                            // with those names.
                            cIntent.putExtra(pair.getName(), pair.getValue());
                        }
                        cIntent.putExtra("state", uuid);
                        cIntent.putExtra("action", action);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(cIntent);

                    } else if (sender instanceof ServerTag) {
                        // created our object
                        ServerTag tag = (ServerTag) sender;
                        Intent cIntent = new Intent("custom-proximity-action");
                        cIntent.putExtra("object_type", "tag");
                        List<NameValuePair> nameValuePairs = tag.toNameValuePairs();
                        for (NameValuePair pair : nameValuePairs) {
                            cIntent.putExtra(pair.getName(), pair.getValue());
                        }
                        cIntent.putExtra("state", uuid);
                        cIntent.putExtra("action", action);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(cIntent);


                    } else if (sender instanceof Fence) {

                        // created our object
                        Fence fence = (Fence) sender;
                        Intent cIntent = new Intent("custom-proximity-action");
                        cIntent.putExtra("object_type", "fence");
                        List<NameValuePair> nameValuePairs = fence.toNameValuePairs();
                        for (NameValuePair pair : nameValuePairs) {
                            cIntent.putExtra(pair.getName(), pair.getValue());
                        }
                        cIntent.putExtra("state", uuid);
                        cIntent.putExtra("action", action);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(cIntent);


                    } else if (sender instanceof WifiNetwork) {
                        // created our object
                        WifiNetwork wifi = (WifiNetwork) sender;
                        Intent cIntent = new Intent("custom-proximity-action");
                        cIntent.putExtra("object_type", "wifi");
                        List<NameValuePair> nameValuePairs = wifi.toNameValuePairs();
                        for (NameValuePair pair : nameValuePairs) {
                            cIntent.putExtra(pair.getName(), pair.getValue());
                        }
                        cIntent.putExtra("state", uuid);
                        cIntent.putExtra("action", action);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(cIntent);

                    }

                    finish();

                } else {

                    if (sender instanceof Beacon) {
                        // created our object
                        Beacon beacon = (Beacon) sender;
                        Intent cIntent = new Intent(appContext, receiverActivityClass);
                        // Here the same extras go in an explicit intent to the host's activity;
                        // NO_HISTORY keeps that activity off the back stack once the user leaves
                        // it.
                        cIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        cIntent.setAction("custom-proximity-action");
                        cIntent.putExtra("object_type", "beacon");
                        List<NameValuePair> nameValuePairs = beacon.toNameValuePairs();
                        for (NameValuePair pair : nameValuePairs) {
                            cIntent.putExtra(pair.getName(), pair.getValue());
                        }
                        cIntent.putExtra("state", uuid);
                        cIntent.putExtra("action", action);
                        startActivity(cIntent);

                    } else if (sender instanceof ServerTag) {
                        // created our object
                        ServerTag tag = (ServerTag) sender;
                        Intent cIntent = new Intent(appContext, receiverActivityClass);
                        cIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        cIntent.setAction("custom-proximity-action");
                        cIntent.putExtra("object_type", "tag");
                        List<NameValuePair> nameValuePairs = tag.toNameValuePairs();
                        for (NameValuePair pair : nameValuePairs) {
                            cIntent.putExtra(pair.getName(), pair.getValue());
                        }
                        cIntent.putExtra("state", uuid);
                        cIntent.putExtra("action", action);
                        startActivity(cIntent);


                    } else if (sender instanceof Fence) {

                        // created our object
                        Fence fence = (Fence) sender;
                        Intent cIntent = new Intent(appContext, receiverActivityClass);
                        cIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        cIntent.setAction("custom-proximity-action");
                        cIntent.putExtra("object_type", "fence");
                        List<NameValuePair> nameValuePairs = fence.toNameValuePairs();
                        for (NameValuePair pair : nameValuePairs) {
                            cIntent.putExtra(pair.getName(), pair.getValue());
                        }
                        cIntent.putExtra("state", uuid);
                        cIntent.putExtra("action", action);
                        startActivity(cIntent);


                    } else if (sender instanceof WifiNetwork) {
                        // created our object
                        WifiNetwork wifi = (WifiNetwork) sender;
                        Intent cIntent = new Intent(appContext, receiverActivityClass);
                        cIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        cIntent.setAction("custom-proximity-action");
                        cIntent.putExtra("object_type", "wifi");
                        List<NameValuePair> nameValuePairs = wifi.toNameValuePairs();
                        for (NameValuePair pair : nameValuePairs) {
                            cIntent.putExtra(pair.getName(), pair.getValue());
                        }
                        cIntent.putExtra("state", uuid);
                        cIntent.putExtra("action", action);
                        startActivity(cIntent);

                    }

                    finish();
                }

                break;
            }

            case 14: { // YouTube

                String id = action.getParamValue("id");
                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "processAction: id: " + action.getParamValue("id"));
                }

                try {
                    // The app scheme is tried first; only ActivityNotFoundException leads to the
                    // web watch page, and any other exception propagates.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + id));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://www.youtube.com/watch?v=" + id));
                    startActivity(intent);
                }

                finish();
                break;
            }

            case 8: { // Account Wifi

                // All three permission checks must pass before the Wi-Fi service is fetched, and
                // the field then stays set for later actions on this instance.
                if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
                            wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        }
                    }
                }

                if (wifiManager != null) {

                    // ssid and password arrive unquoted; WifiConfiguration expects text SSIDs and
                    // passphrases wrapped in double quotes, so each is quoted below.
                    String ssid = action.getParamValue("ssid");
                    String password = action.getParamValue("password");
                    String security = action.getParamValue("security");
                    boolean updatedExistingNetwork = false;

                    if (ProximityConfig.debugEnabled) {
                        Log.d("ProximitySDK", "processAction: ssid: " + action.getParamValue("ssid"));
                    }

                    List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
                    // A saved network matches when its stored SSID equals the quoted ssid. Every
                    // match gets the new quoted passphrase and is updated in place, and once any
                    // match is found no new entry is added.
                    for (WifiConfiguration c : configuredNetworks) {
                        if (c.SSID.equals("\"" + ssid + "\"")) {
                            c.SSID = "\"" + ssid + "\"";
                            c.preSharedKey = "\"" + password + "\"";
                            wifiManager.updateNetwork(c);
                            updatedExistingNetwork = true;
                        }
                    }

                    if (!updatedExistingNetwork) {

                        WifiConfiguration wifiConfig = new WifiConfiguration();
                        wifiConfig.SSID = ssid;

                        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        WifiConfiguration wc = new WifiConfiguration();
                        wc.SSID = "\"" + ssid + "\"";
                        wc.hiddenSSID = true;

                        String quotedPassword = "\"" + password + "\"";

                        // A non-empty security value other than 0 selects the WEP-key setup, while
                        // 0, empty or missing selects WPA-PSK; for example, "1" takes the first
                        // branch and "0" the second. A non-numeric value makes Integer.valueOf
                        // throw NumberFormatException.
                        boolean useWep = (security != null && !security.equals("") && Integer.valueOf(security) != 0);
                        if (useWep) {
                            wc.status = WifiConfiguration.Status.DISABLED;
                            wc.priority = 40;
                            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                            wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                            wc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                            wc.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                            // The quoted password goes into key slot 0, which is also made the
                            // transmit key.
                            wc.wepKeys[0] = quotedPassword;
                            wc.wepTxKeyIndex = 0;

                            WifiManager wm2 = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            // Wi-Fi is switched on before the network is added and enabled.
                            wm2.setWifiEnabled(true);

                            // addNetwork returns the new network id, or -1 on failure; the results
                            // of this call and the next two are only logged.
                            int networkId = wm.addNetwork(wc);
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "add Network returned " + networkId);
                            }

                            boolean saved = wm.saveConfiguration();
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "saveConfiguration returned " + saved);
                            }

                            // Passing true to enableNetwork also disables the other configured
                            // networks, so the device tries this one.
                            boolean connected = wm.enableNetwork(networkId, true);
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "enableNetwork returned " + connected);
                            }

                        } else {

                            // The WPA-PSK branch sets TKIP and CCMP ciphers with RSN and does not
                            // call saveConfiguration.
                            wc.preSharedKey = quotedPassword;

                            wc.status = WifiConfiguration.Status.ENABLED;
                            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                            wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                            wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                            wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                            wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);

                            int networkId = wm.addNetwork(wc);
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "add Network returned " + networkId);
                            }

                            boolean enabled = wm.enableNetwork(networkId, true);
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "enableNetwork returned " + enabled);
                            }
                        }
                    }
                }
                // The activity finishes whether or not a network was configured.
                finish();
                break;
            }


            default: {
                break;
            }

        }
    }

    /**
     * Run on creation of the activity
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Remote WebView debugging applies to the whole process and exists only from KitKat on.
        if (ProximityConfig.isWebDebuggingEnabled() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The WebView is built once here and reused by every web action; DOM storage, database and
        // app cache are enabled for pages that keep data locally.
        webView = new WebView(this);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);

        // appContext and configStore are set before the intent is handled, because the handling
        // relies on appContext.
        appContext = getApplicationContext();
        configStore = new ProximityManager(appContext);

        // onNewIntent only stores the launching intent; the handling itself happens in onResume,
        // which follows onCreate.
        onNewIntent(getIntent());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed on key down: it goes back in the WebView history when allowed and
        // possible, and otherwise finishes. Other keys fall through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:

                    if (webBackEnabled && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }

                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Listen for incoming intents on the activity
     *
     * @param call
     */
    @Override
    protected void onNewIntent(Intent call) {
        // Replacing the stored intent makes the next onResume handle this call instead of the one
        // that launched the activity.
        setIntent(call);
        super.onNewIntent(call);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (ProximityConfig.debugEnabled) {
            Log.d("ProximitySDK", "onRequestPermissionsResult: ");
        }

        switch (requestCode) {
            // Code 99 matches the location requests made from onResume. The first fine-location
            // entry in the result decides: its grant state is stored through ProximityControl and
            // the activity finishes. A result without that permission, such as the empty arrays of
            // a cancelled request, leaves the activity open.
            case 99: {
                int locationFine = -1;

                for (int i = 0; i < permissions.length; i++) {
                    String permission = permissions[i];
                    if (permission.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        locationFine = grantResults[i];

                        if (ProximityConfig.debugEnabled) {
                            Log.d("ProximitySDK", "onRequestPermissionsResult: Location fine permission: " + locationFine);
                        }

                        if (locationFine == PackageManager.PERMISSION_GRANTED) {
                            ProximityControl.setLocationPermission(ProximityActivity.this, true);
                            finish();
                        } else {
                            ProximityControl.setLocationPermission(ProximityActivity.this, false);
                            finish();
                        }

                        return;
                    }
                }
            }
        }
    }

    /**
     * Handle onResume updates from the activity
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The intent is taken and cleared at once, so returning from a permission dialog or
        // another app resumes with no intent and does nothing.
        Intent call = getIntent();

        setIntent(null);

        if (call != null) {
            try {
                // A null action or the launcher's MAIN action is ignored. Any exception in the
                // handling below, such as a failed cast of an extra, is logged and finishes the
                // activity.
                if ((call.getAction() != null && !call.getAction().equals(Intent.ACTION_MAIN))) {
                    if (call.getAction().equals("proximity-service-configuration")) {

                        if (ProximityConfig.debugEnabled) {
                            Log.i("ProximitySDK", "Config Command received");
                        }

                        // The configuration either comes as a serialized HashMap, which is applied
                        // and saved directly, or as an optional clear flag plus a flat key/value
                        // string array.
                        Serializable configVariables = call.getSerializableExtra("proximity-service-configuration");
                        if (configVariables instanceof HashMap) {
                            applyConfiguration((HashMap) configVariables);
                        } else {
                            SdkLogger.warn(appContext, "ProximitySDK", "PROXIMITY_SERVICE_CONFIGURATION: Not hashmap.");

                            // Storage is cleared before the new values are saved, so the saved
                            // pairs replace what was there.
                            if (call.getBooleanExtra("clearValues", false)) {
                                SdkLogger.warn(appContext, "ProximitySDK", "Clearing runtime config.");
                                ConfigStorage.clear(appContext);
                            }


                            String[] configVariablesString = call.getStringArrayExtra("configValues");
                            if (configVariablesString != null) {
                                // Elements alternate key and value, so {DEBUG_LOG, true, API_KEY,
                                // abc} gives two entries; an odd length is rejected with a warning
                                // and nothing is saved.
                                if (configVariablesString.length % 2 == 0) {
                                    HashMap<String, String> configValues = new HashMap<>();
                                    for (int i = 0; i < configVariablesString.length; i += 2) {
                                        configValues.put(configVariablesString[i], configVariablesString[i + 1]);
                                    }
                                    ConfigStorage.save(appContext, configValues);

                                    // Unlike applyConfiguration, this path does not set
                                    // ProximityConfig fields directly and relies on ConfigUpdater
                                    // alone.
                                    ConfigUpdater.getInstance().apply(ConfigStorage.load(appContext));
                                } else {
                                    SdkLogger.warn(appContext, "ProximitySDK", "Unmatched key/value combination");
                                }


                            }
                        }

                        // Configuration commands have no UI, so the activity finishes after either
                        // form.
                        finish();
                    } else if (call.getAction().equals(NfcAdapter.ACTION_NDEF_DISCOVERED)) {

                        // Platforms older than GINGERBREAD_MR1 are refused with a warning.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1) {

                            // Local variables for tag
                            Tag tag = call.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                            // Kept on the activity for the decryption salt that TagScanTask builds
                            // later.
                            tagId = tag.getId();
                            String[] codes;

                            NdefMessage[] messages = getNdefMessages(call);

                            // getNdefMessages always returns at least one message, and only the
                            // first is used. Its first record must be a supported URI record, and
                            // the optional second record is kept as the payload for handleTag.
                            if (messages.length >= 1) { // Initial support for one

                                // One (initial) processing of messages to determine what to do
                                NdefMessage msg = messages[0];
                                NdefRecord[] records = msg.getRecords();

                                NdefRecord keyRecord = records[0];
                                if (records.length > 1) {
                                    lastRecord = records[1];
                                }

                                // Record One - Check if we support the record
                                if (NfcUriReader.isSupported(keyRecord)) {
                                    // An unsupported first record starts no scan and leaves the
                                    // activity open.
                                    NfcUriReader reader = NfcUriReader.parse(keyRecord);

                                    codes = new String[1];
                                    // The tag code is the URI's last path segment, so a path
                                    // ending in /t/AB12 gives AB12; this scan does not finish the
                                    // activity when done.
                                    codes[0] = reader.getUri().getLastPathSegment();

                                    newTagTask(appContext, false).execute(codes);
                                }
                            }
                        } else {
                            SdkLogger.warn(appContext, "ProximitySDK", "NFC requires GINGERBREAD_MR1 or higher.");
                            finish();
                        }

                    } else if (call.getAction().equals("application-scan-action")) {
                        String[] codes;
                        if (call.hasExtra("code")) {
                            codes = new String[1];
                            codes[0] = call.getStringExtra("code");
                            // as-notification, which defaults to false, becomes the task's
                            // finishOnDone flag; the activity is then finished right away in any
                            // case.
                            newTagTask(appContext, call.getBooleanExtra("as-notification", false)).execute(codes);
                        }
                        finish();
                    } else if (call.getAction().equals("application-cancel-scan-action")) {
                        if (call.hasExtra("code")) {
                            String code = call.getStringExtra("code");
                            // Without a code extra nothing is cancelled and the activity just
                            // finishes.
                            ScanCanceller.getInstance(appContext).cancel(appContext, code);
                        }
                        finish();
                    } else if (call.getAction().equals("application-mapped-event-action")) {
                        if (call.hasExtra("eventId")) {
                            String eventId = call.getStringExtra("eventId");
                            processMappedEvent(eventId);
                        }
                        finish();
                    } else if (call.getAction().equals("beacon")) {

                        if (ProximityConfig.debugEnabled) {
                            Log.d("ProximitySDK", "onResume: got intent beacon Action:");
                        }

                        // created our object
                        Beacon beacon = (Beacon) call.getSerializableExtra("com.smartwhere.proximity.Beacon");
                        // The detected object, its uuid and its state come as extras, with state
                        // defaulting to 1. Without an Event extra nothing is reported or
                        // processed, and the activity stays open.
                        String uuid = call.getStringExtra("uuid");
                        int state = call.getIntExtra("state", 1);

                        if (call.hasExtra("com.smartwhere.proximity.Event")) {
                            Event event = (Event) call.getSerializableExtra("com.smartwhere.proximity.Event");
                            // The event is reported first, and then its action is processed with
                            // the state as text in place of the uuid.
                            reportEvent(beacon, uuid, state, event.getEventId());
                            Action action = event.getAction();
                            // now, let's process our action
                            processAction(String.valueOf(state), beacon, action);
                        } else {
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "onResume: intent doesn't contain the event");
                            }
                        }

                    } else if (call.getAction().equals("wifinetwork")) {

                        if (ProximityConfig.debugEnabled) {
                            Log.d("ProximitySDK", "onResume: got intent wifinetwork Action:");
                        }

                        // created our object
                        WifiNetwork wifiNetwork = (WifiNetwork) call.getSerializableExtra("com.smartwhere.proximity.WifiNetwork");
                        String uuid = call.getStringExtra("uuid");
                        int state = call.getIntExtra("state", 1);

                        if (call.hasExtra("com.smartwhere.proximity.Event")) {
                            Event event = (Event) call.getSerializableExtra("com.smartwhere.proximity.Event");
                            // Same handling as the beacon branch, with the Wi-Fi object as source,
                            // so reportEvent offsets the state by 29.
                            reportEvent(wifiNetwork, uuid, state, event.getEventId());
                            Action action = event.getAction();
                            // now, let's process our action
                            processAction(String.valueOf(state), wifiNetwork, action);
                        } else {
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "onResume: intent doesn't contain the event");
                            }
                        }

                    } else if (call.getAction().equals("fence")) {

                        if (ProximityConfig.debugEnabled) {
                            Log.d("ProximitySDK", "onResume: got intent fence Action:");
                        }

                        // created our object
                        Fence fence = (Fence) call.getSerializableExtra("com.smartwhere.proximity.Fence");
                        String uuid = call.getStringExtra("uuid");
                        int state = call.getIntExtra("state", 1);

                        if (call.hasExtra("com.smartwhere.proximity.Event")) {
                            Event event = (Event) call.getSerializableExtra("com.smartwhere.proximity.Event");
                            // Same handling as the beacon branch, with the fence as source, so
                            // reportEvent offsets the state by 19.
                            reportEvent(fence, uuid, state, event.getEventId());
                            Action action = event.getAction();

                            // now, let's process our action
                            processAction(String.valueOf(state), fence, action);
                        } else {
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "onResume: intent doesn't contain the event");
                            }
                        }

                    } else if (call.getAction().equals("tag")) {

                        if (ProximityConfig.debugEnabled) {
                            Log.d("ProximitySDK", "onResume: got intent tag Action:");
                        }

                        // created our object
                        ServerTag tag = (ServerTag) call.getSerializableExtra("com.smartwhere.proximity.ServerTag");
                        String uuid = call.getStringExtra("uuid");
                        int state = call.getIntExtra("state", 1);

                        if (call.hasExtra("com.smartwhere.proximity.Event")) {
                            Event event = (Event) call.getSerializableExtra("com.smartwhere.proximity.Event");
                            // Same handling as the beacon branch, with the server tag passed on as
                            // source and sender.
                            reportEvent(tag, uuid, state, event.getEventId());
                            Action action = event.getAction();

                            // now, let's process our action
                            processAction(String.valueOf(state), tag, action);
                        } else {
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "onResume: tag intent doesn't contain the event");
                            }
                        }

                    } else if (call.getAction().equals("proximity-notification")) {

                        if (ProximityConfig.debugEnabled) {
                            Log.d("ProximitySDK", "onResume: got intent proximity notification");
                        }

                        // created our object
                        ProximityNotification notification = (ProximityNotification) call.getSerializableExtra("proximityNotification");
                        // A notification bundles the event, sender, uuid and state; the sender is
                        // cast to BeaconBase for reporting, and the same event's action is then
                        // processed.
                        Event event = (Event) notification.getEvent();
                        reportEvent((BeaconBase) notification.getSender(), notification.getUuid().toString(), notification.getState(), event.getEventId());

                        processAction(String.valueOf(notification.getState()), notification.getSender(), ((Event) notification.getEvent()).getAction());

                    } else if (call.getAction().equals("proximity-permission-request")) {

                        if (ActivityCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !call.hasExtra("proximity-permission-request-reason")) {
                            finish();
                        }

                        String reason = call.getStringExtra("proximity-permission-request-reason");
                        String lastRequestLong = call.getStringExtra("proximity-permission-time-since-last-request");
                        // The time since the last request arrives as a decimal string and is
                        // compared with the configured request interval below.
                        long timeSinceLastRequest = Long.valueOf(lastRequestLong);

                        if (ProximityConfig.debugEnabled) {
                            Log.d("ProximitySDK", "onResume: proximity-permission-request-reason: " + reason);
                        }
                        if (ProximityConfig.debugEnabled) {
                            Log.d("ProximitySDK", "onResume: proximity-permission-time-since-last-request: " + lastRequestLong);
                        }

                        // user-revoked never asks. user-denied asks again only if the system would
                        // still show a rationale and the interval has passed, while unknown and
                        // first-request ask at once. Requests use code 99 and are answered in
                        // onRequestPermissionsResult, which finishes the activity; any other
                        // reason does nothing here.
                        if (reason.equalsIgnoreCase("user-revoked")) {
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "onResume: proximity-permission-request-reason: Don't request because the user just revoked permission");
                            }
                            finish();
                        } else if (reason.equalsIgnoreCase("user-denied")) {

                            // shouldShowRequestPermissionRationale returns false once the user has
                            // chosen not to be asked again, so that case finishes without a
                            // dialog.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(ProximityActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                if (ProximityConfig.debugEnabled) {
                                    Log.d("ProximitySDK", "onResume: proximity-permission-request-reason: User requested to never be asked again...");
                                }
                                finish();
                            } else if (timeSinceLastRequest > ProximityConfig.getPermissionRequestInterval()) {
                                // The comparison is strict: with an interval of 1000, a value of
                                // 1500 shows the dialog and exactly 1000 does not.
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                            } else {
                                if (ProximityConfig.debugEnabled) {
                                    Log.d("ProximitySDK", "onResume: proximity-permission-request-reason: Don't request because it's inside of the interval");
                                }
                                // Don't request because it's inside of the interval
                                finish();
                            }
                        } else if (reason.equalsIgnoreCase("unknown") || reason.equalsIgnoreCase("first-request")) {
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 99);
                        }

                    }
                }
            } catch (Exception ex) {
                if (ProximityConfig.debugEnabled) {
                    Log.d("ProximitySDK", "onResume: No action. Exception: " + ex.getMessage());
                }
                finish();
            }
        }
    }


    /**
     * Used to pass information back to the server without blocking the UI thread
     */
    private class EventTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Values captured on the UI thread and sent unchanged by the background request.
         */
        private int eventId;
        private int eventType;
        private int objectId;
        private String uuid;

        /**
         * Create an event task to perform the run request in the background
         *
         * @param eventId
         * @param eventType
         * @param objectId
         * @param uuid
         */
        EventTask(int eventId, int eventType, int objectId, String uuid) {
            this.uuid = uuid;
            this.eventId = eventId;
            this.eventType = eventType;
            this.objectId = objectId;
        }

        /**
         * Performs the background request to run an event
         *
         * @param none
         * @return true if the event was run successfully
         */
        protected Boolean performRequest(Void... none) {
            // Send this information to the server
            ServerClient serverClient = new ServerClient(appContext);
            // Runs on the background thread; ServerClient performs the send and reports success as
            // a boolean.
            boolean result = serverClient.sendEvent(eventId, eventType, objectId, uuid);
            return result;
        }

        /**
         * Handle the result of the given event from the background process
         *
         * @param result - true if the background request was successful
         */
        protected void handleResult(Boolean result) {
            // Nothing is done with the result beyond the default AsyncTask handling.
            super.onPostExecute(result);
        }

        /**
         * Run the event in the background
         *
         * @param params
         * @return
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            return performRequest(params);
        }

        /**
         * Run the UI thread operations on the UI context
         *
         * @param result - true if the server was successfully run
         */
        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        /**
         * Prepare the event - currently does nothing besides complete.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Used to download vCards without blocking UI operations
     */
    private class VCardDownloadTask extends AsyncTask<String, Void, Void> {
        /**
         * Set during the background download and read in openVCard; AsyncTask makes the background
         * writes visible to onPostExecute.
         */
        private String filePath;
        private String contactId;
        /**
         * Becomes true only after the whole stream has been copied; any exception leaves it false,
         * so no viewer is opened.
         */
        private boolean downloaded = false;

        /**
         * Download the vCard from the server
         *
         * @param params
         * @return null
         */
        protected Void downloadVCard(String... params) {
            contactId = params[0];
            InputStream input = null;
            FileOutputStream output = null;
            try {

                // The contact id forms both the remote and local file names. getContent is cast to
                // InputStream, so content of another type throws and is caught below.
                URL url = new URL("http://www.contacts.example/vcards/" + contactId + ".vcf");
                input = (InputStream) url.getContent();

                String fileName = "Download/" + contactId + ".vcf";
                // The file goes into the Download folder under external storage, so id 42 gives
                // Download/42.vcf there; an existing file of that name is overwritten.
                filePath = Environment.getExternalStorageDirectory() + "/" + fileName;
                output = new FileOutputStream(filePath);

                int totalSize = 1024;
                byte[] buffer = new byte[totalSize];
                int bufferLength;

                // Copies in 1024-byte chunks until read returns -1 at end of stream; a read of
                // zero bytes also stops the loop.
                while ((bufferLength = input.read(buffer)) > 0) {
                    output.write(buffer, 0, bufferLength);
                }

                downloaded = true;

            } catch (Exception e) {
                if (ProximityConfig.debugEnabled) {
                    Log.e("ProximitySDK", "error " + e);
                }
            } finally {
                // close the streams when complete
                try {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    if (output != null) {
                        output.close();
                    }
                } catch (Exception e) {
                    if (ProximityConfig.debugEnabled) {
                        Log.e("ProximitySDK", "error " + e);
                    }
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (Exception e) {
                    if (ProximityConfig.debugEnabled) {
                        Log.e("ProximitySDK", "error " + e);
                    }
                }
            }

            return null;
        }

        /**
         * Display the vCard after downloading it
         *
         * @param result
         */
        protected void openVCard(Void result) {
            if (downloaded) {
                Intent intent = new Intent();
                intent.setAction(android.content.Intent.ACTION_VIEW);
                // The saved file is handed through a file URI to whatever viewer handles the vCard
                // MIME type.
                intent.setDataAndType(Uri.parse("file:///" + filePath), "text/x-vcard");
                startActivity(intent);
            }

            // The activity finishes whether or not the download worked.
            ProximityActivity.this.finish();
            super.onPostExecute(result);
        }

        /**
         * Perform the file download in the background
         *
         * @param params
         * @return null
         */
        @Override
        protected Void doInBackground(String... params) {
            return downloadVCard(params);
        }

        /**
         * Process the result on the UI thread
         *
         * @param result
         */
        @Override
        protected void onPostExecute(Void result) {
            openVCard(result);
        }
    }

    /**
     * Scan a tag information from a background thread
     */
    protected class TagScanTask extends AsyncTask<String, Void, ServerTag> {
        /**
         * Created in onPreExecute, which runs on the UI thread before doInBackground, so lookupTag
         * always finds it set.
         */
        TagFetcher loader;
        private String lastCode = null;
        Context context;
        /**
         * When true, the activity finishes after a found tag is processed; a null tag finishes it
         * regardless of this flag.
         */
        private final boolean finishOnDone;

        /**
         * Creates a new tag scanner
         *
         * @param context
         * @param finishOnDone
         */
        public TagScanTask(Context context, boolean finishOnDone) {
            super();
            this.context = context;
            this.finishOnDone = finishOnDone;
        }

        /**
         * Find the tag using a background thread
         *
         * @param params
         * @return the found tag or null
         */
        protected ServerTag lookupTag(String... params) {
            lastCode = params[0];
            // fetchTag runs on the background thread; a null result makes handleTag finish the
            // activity.
            ServerTag tag = loader.fetchTag(lastCode);
            return tag;
        }

        /**
         * Handle the retrieved tag
         *
         * @param tag
         */
        protected void handleTag(ServerTag tag) {

            if (tag != null) {
                // When a second NDEF record with a supported payload format is stored, decryption
                // is tried first if enabled. Both branches then process the tag the same way.
                if (lastRecord != null && NfcPayloadReader.isSupported(lastRecord)) {
                    // Decrypt the payload
                    if (ProximityConfig.decryptPayloads) {
                        try {
                            NfcPayloadReader nfcPayloadReader = NfcPayloadReader.parse(lastRecord);
                            String encryptedPayload = nfcPayloadReader.getPayload();
                            // The salt is eight bytes: tag ID bytes 0 to 6 followed by byte 0
                            // again, so ID 01 02 03 04 05 06 07 gives 01 02 03 04 05 06 07 01. A
                            // null tagId or one shorter than seven bytes throws, and the catch
                            // only logs it.
                            byte[] salt = {tagId[0], tagId[1], tagId[2], tagId[3], tagId[4], tagId[5], tagId[6], tagId[0]};
                            PayloadCipher payloadCipher = new PayloadCipher(salt, ProximityConfig.payloadKey);
                            String decryptedPayload = payloadCipher.decrypt(encryptedPayload);
                            if (ProximityConfig.debugEnabled) {
                                Log.d("ProximitySDK", "Decrypted Payload");
                            }

                        } catch (Exception e) {
                            if (ProximityConfig.debugEnabled) { // Log the message
                                Log.d("ProximitySDK", "onPostExecute Decrypt payload: " + e.getMessage());
                            }
                        }
                    }

                    // Each processing gets a fresh random UUID string as its uuid argument to
                    // processTag.
                    UUID uuid = UUID.randomUUID();
                    loader.processTag(tag, ProximityActivity.this, uuid.toString(), finishOnDone);
                    if (finishOnDone) {
                        ProximityActivity.this.finish();
                    }
                } else {
                    UUID uuid = UUID.randomUUID();
                    loader.processTag(tag, ProximityActivity.this, uuid.toString(), finishOnDone);
                    if (finishOnDone)
                        ProximityActivity.this.finish();
                }
            } else {
                // A lookup that found no tag always finishes the activity.
                ProximityActivity.this.finish();
            }


            super.onPostExecute(tag);
        }

        /**
         * Perform the background scan operation
         *
         * @param params
         * @return the ServerTag found
         */
        @Override
        protected ServerTag doInBackground(String... params) {
            return lookupTag(params);
        }

        /**
         * Handle the resulting tag information in the UI thread
         *
         * @param tag
         */
        @Override
        protected void onPostExecute(ServerTag tag) {
            handleTag(tag);
        }

        /**
         * Sets up the loader before doing an operation in the background
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each task gets its own fetcher, built with a ServerClient on the application
            // context.
            loader = new TagFetcher(context, new ServerClient(appContext));
        }
    }
}
