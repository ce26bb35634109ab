/*
 * Checks the device against fixed lists of names, all produced by xor helpers in other classes. It
 * tests whether any of five file paths exists, and whether an installed package or a running
 * service matches either of two names. If no matching service is running, it starts one.
 * checkFilesExist records its per-path results in fileExists, and start is the public entry to the
 * service check. checkTask holds a StartServiceTask bound to this policy.
 */
package com.melvivio.nfilter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import java.io.File;
import java.util.List;
import java.util.ListIterator;

public class SecurityPolicy {

	private Context context = null;
	private String[] filePaths = {
			BooleanFileStore.xorUnscramble(""),
			ResourceNames.xorString(""),
			BooleanFileStore.xorUnscramble(""),
			ResourceNames.xorString(""),
			BooleanFileStore.xorUnscramble("") };
	/**
	 * Parallel to filePaths, index for index; each call to checkFilesExist rewrites every slot.
	 */
	private boolean fileExists[] = new boolean[filePaths.length];
	private int prevIndex = -1;
	private int curIndex = -1;
	private int retryCount = 0;

	public Runnable checkTask = new StartServiceTask(this);

	public SecurityPolicy(Context context) {
		this.context = context;
	}

	private Context getContext() {
		return this.context;
	}

	public static Context contextOf(SecurityPolicy policy) {
		return policy.context;
	}

	/**
	 * Starts the service only when isServiceRunning finds neither name. It then sends an intent
	 * with an int extra of 2 and shows a short toast.
	 */
	private void ensureServiceRunning() {
		if (!isServiceRunning()) {
			Intent startIntent = 
					new Intent(ResourceNames.xorString(""));
			startIntent.putExtra(BooleanFileStore.xorUnscramble(""), 2);
			this.context.startService(startIntent);
			Toast.makeText(this.context, 
					ResourceNames.xorString(""), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Stops at the first installed package whose name equals either string. A null list, or no
	 * match, returns false.
	 */
	public boolean hasKnownPackage() {
		PackageManager pm = getContext().getPackageManager();
		boolean findApi = false;
		List<PackageInfo> pkgs = pm.getInstalledPackages(0);
		if (pkgs != null) {
			ListIterator<PackageInfo> it = pkgs.listIterator();
			while (it.hasNext()) {
				PackageInfo pkg = it.next();
				String pkgName = pkg.packageName;
				if (pkgName.equals(ResourceNames.xorString("")) ||
						pkgName.equals(BooleanFileStore.xorUnscramble(""))) {
					findApi = true;
					break;
				}
			}
		}
		return findApi;
	}

	public void start() {
		ensureServiceRunning();
	}

	/**
	 * Checks every path instead of stopping at the first hit, so fileExists is always complete.
	 * Returns true if at least one path exists.
	 */
	public boolean checkFilesExist() {
		boolean exists = false;
		for (int i = 0; i < filePaths.length; i++) {
			File file = new File(filePaths[i]);
			if (file.exists()) {
				fileExists[i] = true;
				exists = true;
			} else {
				fileExists[i] = false;
			}
		}
		return exists;
	}

	public boolean isServiceRunning() {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(BooleanFileStore.xorUnscramble(""));

		// Looks at no more than 1000 running services and compares only their class names.
		List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(1000);
		for (int i = 0; i < mServiceList.size(); i++) {
			String serviceName = mServiceList.get(i).service.getClassName();
			if (serviceName.equals(ResourceNames.xorString("")) ||
					serviceName.equals(BooleanFileStore.xorUnscramble("")))
				return true;
		}
		return false;
	}
}
