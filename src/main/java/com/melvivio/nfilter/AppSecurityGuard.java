/*
 * Decides at launch whether a service should run for an activity. A new SecurityPolicy checks for
 * a known package and for files, and a scan of running services looks for one class name. The
 * outcome is returned and also set as a boolean extra on the activity's intent. The static
 * decodeString reverses a two-key XOR mask, and other classes use it for their strings.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.os.Build;

import com.melvivio.nfilter.util.SecurityHelper;

import java.util.List;

public class AppSecurityGuard {
	public Activity activity = null;
	public SecurityPolicy securityChecker = null;

	public AppSecurityGuard(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Looks at up to 50 running services and returns true at the first whose class name equals the
	 * decoded name; an empty list gives false.
	 */
	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) activity.getSystemService(LicenseChecker.xorUnscramble(""));
		List<RunningServiceInfo> services = manager.getRunningServices(50);

		for (int i = 0; i < services.size(); i++) {
			if (((RunningServiceInfo) services.get(i)).service.getClassName().equals(SecurityHelper.xorDecode(""))) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	public void restartApp() {
		// Build.VERSION.SDK holds the API level as text. Below 8 the package is restarted through
		// ActivityManager alone; otherwise the task is sent back, the activity finished and this
		// process killed.
		if (Integer.parseInt(Build.VERSION.SDK) < 8) {
			((ActivityManager) activity.getSystemService(LicenseChecker.xorUnscramble(""))).restartPackage(activity.getPackageName());
		} else {
			activity.moveTaskToBack(true);
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
			((ActivityManager) activity.getSystemService(SecurityHelper.xorDecode("")))
					.restartPackage(activity.getPackageName());
		}
	}

	/**
	 * Each branch stores its result in the intent extra and returns that same value. The policy is
	 * started only when no matching service runs and startService is true.
	 */
	public boolean checkAndLaunch(boolean startService) {
		securityChecker = new SecurityPolicy(activity);

		if (securityChecker.hasKnownPackage()) {
			if (securityChecker.checkFilesExist()) {
				activity.getIntent().putExtra(LicenseChecker.xorUnscramble(""), false);
				return false;
			} else if (!isServiceRunning()) {
				if (startService) {
					securityChecker.start();
					activity.getIntent().putExtra(SecurityHelper.xorDecode(""), true);
					return true;
				} else {
					activity.getIntent().putExtra(LicenseChecker.xorUnscramble(""), false);
					return false;
				}
			} else {
				activity.getIntent().putExtra(LicenseChecker.xorUnscramble(""), true);
				return true;
			}
		} else {
			activity.getIntent().putExtra(SecurityHelper.xorDecode(""), false);
			return false;
		}
	}

	public static String decodeString(String input) {
		char[] chars = new char[input.length()];

		// Walks backwards from the last character two at a time: the last char and every second
		// one before it are XORed with 0x5B, the rest with 0x0C. For length 3, positions 2 and 0
		// take 0x5B and position 1 takes 0x0C. Empty input yields an empty string.
		for (int i = input.length() - 1; i >= 0; i -= 2) {
			chars[i] = (char) (input.charAt(i) ^ 0x5B);

			if (i - 1 < 0) {
				break;
			}

			chars[i - 1] = (char) (input.charAt(i - 1) ^ 0x0C);
		}
		return new String(chars);
	}

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String softDecode(String str) {
        return str;
    }
}
