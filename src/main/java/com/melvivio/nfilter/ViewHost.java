/*
 * Holds the state a keypad screen shares: context, resources, the config and settings read from
 * it, the listener list and a secure keypad controller. Both constructors call init, which stores
 * config settings in fields and picks activity mode or embedded mode; the mode decides where view
 * lookups search. startPasswordInput checks permissions, builds the controller and loads a key by
 * name, from raw bytes or by fetching, and on failure shows an error dialog or reports an error
 * code through finishWithResult. release nulls the shared references and comes last.
 */
package com.melvivio.nfilter;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.ImageButton;

import com.melvivio.nfilter.command.view.NFilterExceptionListener;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Vector;

public class ViewHost implements MessageListener {
	public Context context = null;
	public Activity activity = null;
	public ImageButton[] buttons = null;
	public String resourcePackage = null;
	public Resources resources = null;
	public KeypadConfig config = null;
	public Vector<NFilterOnClickListener> listeners;
	public NFilterOnClickListener clickListener;
	public NFilterExceptionListener exceptionListener;
	/**
	 * These settings are overwritten from the config by init; the initial values here apply only
	 * before that.
	 */
	public boolean shuffleKeys = false;
	public boolean vibrateOnTouch = true;
	public boolean secureMode = true;
	public boolean showPreview = true;
	public boolean autoSubmit = true;
	public boolean logEnabled = false;
	public int maxLength = 0;
	public int padding = 0;
	public boolean landscape = false;
	public AlertDialog dialog = null;
	public HashMap<Integer, String> keyLabels = null;
	public String hint = null;
	public String[] encryptedKeys = new String[2];
	public String[] saltKeys = new String[2];
	/**
	 * Always 0, which equals Activity.RESULT_CANCELED, and is the result code finishWithResult
	 * sets on the activity.
	 */
	public final int flags = 0;
	/**
	 * Parent view for lookups in embedded mode; init sets it to null in activity mode.
	 */
	public ViewGroup rootView = null;
	public boolean useActivity = true;
	public SecureKeypadController keyboardSession = null;
	/**
	 * Created by init with this host as its weakly held listener, so its messages reach
	 * handleMessage below.
	 */
	public WeakHandler handler = null;

	/**
	 * Builds but does not show a dialog whose one positive button is bound to this host through
	 * DismissAndFinishDialogListener; callers call show().
	 */
	private AlertDialog createAlertDialog(String title, String message) {
		return new AlertDialog.Builder(this.context).setTitle(title).setMessage(message).setPositiveButton(AppSecurityGuard.softDecode(""), new DismissAndFinishDialogListener(this)).create();
	}

	public void onRequest(KeypadLayout layout) {
	}

	public void deleteLastInput() {
	}

	/**
	 * A message with what 0 deletes the last input and posts another 0, so deletion repeats each
	 * time the queue reaches it until the handler stops forwarding, after clear() or once this
	 * host is collected.
	 */
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			deleteLastInput();
			handler.sendEmptyMessage(0);
		}
	}

	public boolean canProcess(KeypadLayout layout) {
		return false;
	}

	/**
	 * maxLength is capped once it reaches the layout size, to size minus reserved minus padding:
	 * maxLength 10, size 8, reserved 1, padding 2 gives 5, and divisor 1 returns 5. A count of 0,
	 * as when maxLength is 0 and the size is positive, returns the layout's count minus the
	 * config's reserved count instead. divisor must be nonzero whenever count is nonzero.
	 */
	public int calculateCount(KeypadLayout keypadLayout, int divisor, int reserved) {
		int count = this.maxLength;
		if (count >= keypadLayout.getSize()) {
			count = (keypadLayout.getSize() - reserved) - this.padding;
		}
		return count != 0 ? count / divisor : keypadLayout.getCount() - this.config.getReservedCount();
	}

	/**
	 * Prefers the config's listener and falls back to the context itself; if the context does not
	 * implement NFilterOnClickListener the cast throws, the exception is only logged and nothing
	 * is added. Vector allows duplicates, so a second call adds the listener again.
	 */
	public void addClickListener() {
		try {
			if (this.config.getOnClickListener() == null) {
				this.clickListener = (NFilterOnClickListener) this.context;
			} else {
				this.clickListener = this.config.getOnClickListener();
			}
			this.listeners.addElement(this.clickListener);
		} catch (ClassCastException e) {
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), AppSecurityGuard.softDecode(""));
		}
	}

	/**
	 * Returns true only after a key is loaded and refreshed. Order: permission check, controller
	 * creation, with the activity passed only in activity mode, then one key source by priority: a
	 * non-empty key name, else non-empty key bytes, else a fetched key. Each failure shows an
	 * error dialog when the config enables it, otherwise reports code 990, and returns false.
	 */
	public boolean startPasswordInput() {
		if (!checkPermission()) {
			return false;
		}
		if (this.useActivity) {
			this.keyboardSession = new SecureKeypadController(this.activity);
		} else {
			this.keyboardSession = new SecureKeypadController(null);
		}
		String keyName = this.config.getKeyName();
		boolean showDialog = this.config.isErrorDialogEnabled();
		try {
			// A null key name, null key bytes or other null from the config throws
			// NullPointerException here or below, and the catch turns it into the same
			// dialog-or-990 failure.
			if (!keyName.equals("")) {
				// When waitForInput returns false the keys are not refreshed and the call fails.
				if (this.keyboardSession.waitForInput(keyName)) {
					this.keyboardSession.refreshKeys();
				} else if (showDialog) {
					this.dialog = createAlertDialog(LicenseChecker.xorUnscramble(""), AppSecurityGuard.softDecode(""));
					this.dialog.show();
					return false;
				} else {
					finishWithResult(990);
					return false;
				}
			} else if (this.config.getKeyBytes().length > 0) {
				this.keyboardSession.loadKey(new String(this.config.getKeyBytes()));
				this.keyboardSession.refreshKeys();
			} else {
				// Even after fetching and refreshing a key, this branch logs an error and returns
				// false, so only the named key and the key bytes can lead to true.
				this.keyboardSession.fetchKey();
				this.keyboardSession.refreshKeys();
				Log.e(LicenseChecker.xorUnscramble(""), AppSecurityGuard.softDecode(""));
				if (showDialog) {
					this.dialog = createAlertDialog(LicenseChecker.xorUnscramble(""), AppSecurityGuard.softDecode(""));
					this.dialog.show();
					return false;
				}
				finishWithResult(990);
				return false;
			}
			// A secret is applied only when the config reports one and supplies non-empty bytes;
			// without one the call still succeeds.
			if (this.config.hasSecret()) {
				if (this.config.getSecretBytes().length > 0) {
					this.keyboardSession.setSecret(new String(this.config.getSecretBytes()));
				}
			}
			return true;
		} catch (NullPointerException e) {
			Log.e(LicenseChecker.xorUnscramble(""), AppSecurityGuard.softDecode(""));
			if (showDialog) {
				this.dialog = createAlertDialog(LicenseChecker.xorUnscramble(""), AppSecurityGuard.softDecode(""));
				this.dialog.show();
				return false;
			}
			finishWithResult(990);
			return false;
		}
	}

	/**
	 * Hashes str with a decoded key through the DigestCipher singleton and returns the bytes of
	 * the result in the platform default charset.
	 */
	public byte[] toBytes(String str) {
		return DigestCipher.getInstance().hashWithKey(AppSecurityGuard.softDecode(""), str).getBytes();
	}

	/**
	 * Requires that init ran and startPasswordInput created keyboardSession, and may run only
	 * once, since every field it dereferences is nulled here.
	 */
	public void release() {
		this.context = null;
		this.resources = null;
		this.activity = null;
		this.config.clear();
		this.config = null;
		this.keyboardSession.destroy();
		this.keyboardSession = null;
		// Clearing the handler first makes messages still queued get dropped instead of reaching
		// this host.
		this.handler.clear();
		this.handler = null;
		this.listeners.removeAllElements();
		this.listeners = null;
		this.dialog = null;
	}

	/**
	 * Scans enabled spoken-feedback accessibility services and returns true at the first match: a
	 * service in the decoded target package whose class name contains a decoded marker, or a
	 * service in another package whose package name contains either of two decoded substrings.
	 * Each service checked is logged with its package name before the test.
	 */
	public boolean isAccessibilityServiceEnabled() {
		String targetPackage = LicenseChecker.xorUnscramble("");
		List enabledAccessibilityServiceList = ((AccessibilityManager) this.context.getSystemService(AppSecurityGuard.softDecode(""))).getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
		for (int i = 0; i < enabledAccessibilityServiceList.size(); i++) {
			AccessibilityServiceInfo accessibilityServiceInfo = (AccessibilityServiceInfo) enabledAccessibilityServiceList.get(i);
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(accessibilityServiceInfo.getResolveInfo().serviceInfo.packageName).toString());
			if (accessibilityServiceInfo.getResolveInfo().serviceInfo.packageName.equals(targetPackage)) {
				if (accessibilityServiceInfo.getResolveInfo().serviceInfo.name.contains(LicenseChecker.xorUnscramble(""))) {
					NFilterLOG.log(AppSecurityGuard.softDecode(""), LicenseChecker.xorUnscramble(""));
					return true;
				}
			} else if (accessibilityServiceInfo.getResolveInfo().serviceInfo.packageName.contains(AppSecurityGuard.softDecode("")) || accessibilityServiceInfo.getResolveInfo().serviceInfo.packageName.contains(LicenseChecker.xorUnscramble(""))) {
				NFilterLOG.log(AppSecurityGuard.softDecode(""), LicenseChecker.xorUnscramble(""));
				return true;
			}
		}
		return false;
	}

	/* Random number below bound that differs from excluded. */
	public int randomExcept(int bound, int excluded) {
		// Draws until the value differs from excluded. bound must be positive; with bound 1 and
		// excluded 0 no other value exists and the loop never ends, while an excluded value
		// outside 0 to bound minus 1 makes the first draw final.
		Random random = new Random();
		int nextInt;
		do {
			nextInt = random.nextInt(bound);
		} while (nextInt == excluded);
		return nextInt;
	}

	/**
	 * A null or empty name gives 0 without a lookup; 0 is also what Resources.getIdentifier
	 * returns when nothing matches. The enum constant's name is used as the resource type string.
	 */
	public int getResourceId(String resName, ResourceType resType) {
		if (resName == null || resName.equals("")) {
			return 0;
		}
		return this.resources.getIdentifier(resName, resType.name(), this.resourcePackage);
	}

	/**
	 * Activity mode searches the whole activity window, embedded mode only the parent view taken
	 * from the config.
	 */
	public View findViewById(int resourceId) {
		if (this.useActivity) {
			return this.activity.findViewById(resourceId);
		}
		return this.rootView.findViewById(resourceId);
	}

	/**
	 * The name is first resolved to an id of type ResourceType.g within the resource package, then
	 * looked up the same way as findViewById.
	 */
	public View findViewByName(String str) {
		if (this.useActivity) {
			return this.activity.findViewById(getResourceId(str, ResourceType.g));
		}
		return this.rootView.findViewById(getResourceId(str, ResourceType.g));
	}

	/**
	 * Same fallback as addClickListener; after a failed cast the field keeps its earlier value,
	 * null until one is set, and that value is returned.
	 */
	public NFilterExceptionListener getExceptionListener() {
		try {
			if (this.config.getExceptionListener() == null) {
				this.exceptionListener = (NFilterExceptionListener) this.context;
			} else {
				this.exceptionListener = this.config.getExceptionListener();
			}
		} catch (ClassCastException e) {
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), AppSecurityGuard.softDecode(""));
		}
		return this.exceptionListener;
	}

	/**
	 * Chooses how to report errorCode by comparing the config's mode with two decoded strings: as
	 * an intent extra on a cancelled-result finish of the activity, or as an NFilterTO passed to
	 * each registered listener and then a HideViewTask posted on the parent view. A mode matching
	 * neither does nothing.
	 */
	public void finishWithResult(int errorCode) {
		if (this.config.getMode().equals(AppSecurityGuard.softDecode(""))) {
			Intent intent = new Intent();
			intent.putExtra(LicenseChecker.xorUnscramble(""), errorCode);
			this.activity.setResult(this.flags, intent);
			this.activity.finish();
			// After this, anything that uses the activity, such as findViewById in activity mode,
			// would dereference null.
			this.activity = null;
		} else if (this.config.getMode().equals(AppSecurityGuard.softDecode(""))) {
			for (int i = 0; i < this.listeners.size(); i++) {
				NFilterTO to = new NFilterTO();
				to.setErrorCode(errorCode);
				((NFilterOnClickListener) this.listeners.elementAt(i)).onClick(to);
			}
			// Posting defers the hide to the parent view's message queue, so it runs after every
			// listener has been called.
			this.config.getParentView().post(new HideViewTask(this));
		}
	}

	/**
	 * Activity mode requires context to be an Activity, or the cast throws ClassCastException. str
	 * must be non-null, and an empty one falls back to the context's own package for resource
	 * lookups.
	 */
	public void init(Context context, String str, KeypadConfig keypadConfig) {
		this.context = context;
		if (!keypadConfig.isActivityMode()) {
			this.useActivity = false;
			this.activity = null;
			this.rootView = (ViewGroup) keypadConfig.getParentView();
		} else {
			this.activity = (Activity) context;
			this.useActivity = true;
			this.rootView = null;
		}
		if (str.equals("")) {
			str = context.getPackageName();
		}
		this.resourcePackage = str;
		this.resources = this.context.getResources();
		this.config = keypadConfig;
		// The listener list must exist before addClickListener or finishWithResult run.
		this.listeners = new Vector();
		this.shuffleKeys = this.config.isShuffleKeys();
		this.vibrateOnTouch = this.config.isVibrateOnTouch();
		this.secureMode = this.config.isSecureMode();
		this.showPreview = this.config.isShowPreview();
		this.autoSubmit = this.config.isAutoSubmit();
		this.logEnabled = this.config.isLogEnabled();
		this.maxLength = this.config.getMaxLength();
		this.padding = this.config.getPadding();
		this.landscape = this.config.isLandscape();
		this.keyLabels = this.config.getKeyLabels();
		this.hint = this.config.getHint();
		this.encryptedKeys = this.config.getEncryptedKeys();
		this.saltKeys = this.config.getSaltKeys();
		this.handler = new WeakHandler(this);
		// With debug logging on, each setting is logged; the two byte-array logs sit in their own
		// try blocks because building a String from a null array throws, and swallowing that lets
		// the remaining lines still log.
		if (NFilterLOG.debugEnabled) {
			try {
				NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(new String(this.config.getEncodedBytes())).toString());
			} catch (Exception e) {
			}
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.config.getInputType()).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.config.getKeypadType()).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.config.getLayoutName()).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.config.getTitle()).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.config.getKeyName()).toString());
			try {
				NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(new String(this.config.getKeyBytes())).toString());
			} catch (Exception e) {
			}
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.config.getLanguage()).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.vibrateOnTouch).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.shuffleKeys).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.secureMode).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.maxLength).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.padding).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.landscape).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.config.getMinLength()).toString());
			NFilterLOG.log(LicenseChecker.xorUnscramble(""), new StringBuilder().insert(0, AppSecurityGuard.softDecode("")).append(this.config.getTheme()).toString());
		}
	}

	/**
	 * Passes "" so init uses the context's own package name for resource lookups.
	 */
	public ViewHost(Context context, KeypadConfig keypadConfig) {
		init(context, "", keypadConfig);
	}

	public ViewHost(Context context, String str, KeypadConfig keypadConfig) {
		init(context, str, keypadConfig);
	}

	public void onStart() {
	}

	/**
	 * Passes when the first decoded permission is granted (0) or the second is anything but denied
	 * (-1); otherwise reports code 985 through finishWithResult and returns false.
	 */
	public boolean checkPermission() {
		if (this.context.checkCallingOrSelfPermission(LicenseChecker.xorUnscramble("")) == 0 || this.context.checkCallingOrSelfPermission(AppSecurityGuard.softDecode("")) != -1) {
			return true;
		}
		finishWithResult(985);
		return false;
	}
}
