/*
 * Runs background data jobs one request at a time on an IntentService worker thread. The two
 * static starters send an intent carrying one of two actions, and onHandleIntent dispatches on
 * that action either to refresh the cached address data or to apply font settings. The address
 * refresh checks state in the package-named shared preferences and downloads only when AppUtils
 * judges the cached data stale.
 */
package com.galrovia.jikbang4a.app.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.galrovia.jikbang4a.app.models.AddrData;
import com.galrovia.jikbang4a.app.network.ApiClient;
import com.galrovia.jikbang4a.support.AppUtils;
import com.galrovia.jikbang4a.support.FontSettingHelper;
import com.galrovia.jikbang4a.support.Logger;
import com.google.gson.Gson;

import retrofit.RetrofitError;

/**
 * 주소정보, 글꼴 설정 등의 데이터를 처리하는 서비스
 */
public class DownloadDataService extends IntentService {
	
	/**
	 * Log tag taken from the runtime class name, so a subclass logs under its own name.
	 */
	public final String tag = getClass().getSimpleName();
	
	/**
	 * 서비스 요청 액션
	 */
	public static final String ACTION_REFRESH_REGION = "com.galrovia.jikbang4a.app.services.action.REGION";
	public static final String ACTION_FONT_SETTING = "com.galrovia.jikbang4a.app.services.action.FONT_SETTING";

	public DownloadDataService() {
        super("DownloadDataService");
    }

    /**
     * 지역정보를 갱신한다
     *
     * @see DownloadDataService#updateRegionData()
     */
    public static void startRegionUpdate(Context context) {
    	Intent intent = new Intent(context, DownloadDataService.class);
        intent.setAction(ACTION_REFRESH_REGION);
        context.startService(intent);
    }
    
    /**
     * 글꼴 설정을 적용한다
     */
    public static void startFontSettings(Context context) {
    	Intent intent = new Intent(context, DownloadDataService.class);
    	intent.setAction(ACTION_FONT_SETTING);
    	context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with no action or an unrecognised action are dropped without any work or
        // logging.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_REFRESH_REGION.equals(action)) {
                updateRegionData();
            } else if(ACTION_FONT_SETTING.equals(action)) {
            	applyFontSettings();
            }
        }
    }

    /**
     * 갱신이 필요할 때, 지역정보를 재설정한다.
     */
    private void updateRegionData() {
        try {
        	SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        	// Nothing is fetched while the cached data counts as current, so repeated starts cost
        	// only a preference check.
        	if(!AppUtils.isAddrDataUpToDate(DownloadDataService.this, sharedPreferences)) {
        		ApiClient.ApiService apiService = ApiClient.createApiService(true);
        		AddrData[] arrAddrData = apiService.getAddrData();
        		Gson gson = new Gson();
        		// The downloaded array is stored as a JSON string in a file. The timestamp below
        		// is written only after the fetch and save finish, so a download that throws
        		// RetrofitError leaves the old timestamp in place.
        		AppUtils.saveToFile(DownloadDataService.this, gson.toJson(arrAddrData), "addrData.dat");
        		SharedPreferences.Editor editor = sharedPreferences.edit();
        		editor.putString("addr", ""+System.currentTimeMillis());
        		editor.apply();	// 갱신된 시간을 저장한다.
        	} 
		} catch (RetrofitError e) {
			Logger.debug(tag, e.toString());
			AppUtils.logException(e);
		}
    }
    
    /**
     * 글꼴 설정을 적용한다
     */
    private void applyFontSettings() {
    	try {
			new FontSettingHelper(this).apply();
		} catch (Exception e) {
			AppUtils.logException(e);
		}
    }
}
