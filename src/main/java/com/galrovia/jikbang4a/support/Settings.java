/*
 * Keeps the app's per-device state in three places: a random install ID in a file under the files
 * directory, most user and screen settings in a private SharedPreferences file named after the
 * package, and the room search filter written with Java serialization into a cache subdirectory.
 * Every instance opens the same preferences file and cache directory in its constructor, and the
 * install ID is cached in a static field, so all instances share it once it has been read. Read
 * items and recent subway searches are stored as Gson JSON strings and read back with an empty
 * collection as the fallback. logout clears the preferences except for five keys.
 */
package com.galrovia.jikbang4a.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.galrovia.jikbang4a.app.models.AppMainResponse;
import com.galrovia.jikbang4a.realm.ItemDAO;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("DefaultLocale")
public class Settings {

	/**
	 * Install ID shared by every Settings instance; stays null until uuid() or isExistUser() reads
	 * the installation file.
	 */
	private static String sID = null;
	/**
	 * Name of the file in context.getFilesDir() that holds the install ID, so the ID outlives
	 * cache clearing.
	 */
	private static final String INSTALLATION = "INSTALLATION";
	private static final String TAG = Settings.class.getSimpleName();

	/**
	 * Used for the JSON of read-item maps and recent subway searches.
	 */
	Gson gson = new Gson();

	SharedPreferences pref;
	File cacheDir;


	private final Map<String, Object> DATA = new HashMap<>();
	Context context;

	public Settings(Context context) {

		this.context = context;
		// Every getter and setter below reads and writes this one private preferences file.
		this.pref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

		String path = context.getCacheDir().getPath();
		// The search filter lives under cacheDir/Settings/search. mkdirs() just returns false when
		// the directory already exists. The platform may clear the cache, and then getItemFilter
		// returns a fresh default filter.
		this.cacheDir = new File(path+File.separator+TAG);
		cacheDir.mkdirs();
	}

	/**
	 * On the first call it creates the installation file with a random UUID if the file is
	 * missing, then reads it into sID. Later calls return the cached value without touching the
	 * disk. Any I/O error is rethrown unchecked.
	 */
	public String uuid() {
		if (sID == null) {
			Logger.d(TAG, "uuid(): sID is null. installation.. check or create");
			File installation = new File(context.getFilesDir(), INSTALLATION);
			Logger.d(TAG, installation.getAbsolutePath());
			try {
				if (!installation.exists())
					writeInstallationFile(installation);
				// The ID is read back from the file even right after writing, so the cached value
				// always equals the file's content.
				sID = readInstallationFile(installation);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		Logger.d(TAG, "uuid(): " + sID);

		return sID;
	}


	/**
	 * Returns true only when the installation file was last modified more than five minutes ago. A
	 * missing file is created first, so a fresh install gets false. For example, if the file was
	 * written at minute 0, a call at minute 3 gives now-5 = -2, which is not after 0, so false; a
	 * call at minute 6 gives 1, which is after 0, so true. The branch is skipped only when sID is
	 * cached and the file is gone, and then false is returned without recreating the file.
	 */
	public boolean isExistUser() {

		boolean isExist = false;

		// The age of the installation file decides the result, whether or not uuid() or this
		// method has already filled sID.
		if (sID == null || new File(context.getFilesDir(), INSTALLATION).exists()) {
			Logger.d(TAG, "isExistUser(): sID is null.. check or create");
			File installation = new File(context.getFilesDir(), INSTALLATION);
			Logger.d(TAG, installation.getAbsolutePath());
			try {
				if (!installation.exists()) {
					writeInstallationFile(installation);

				}


				sID = readInstallationFile(installation);

				Calendar lastModDate = Calendar.getInstance();
				lastModDate.setTimeInMillis(installation.lastModified());

				// existing user if the installation file is older than 5 minutes
				Calendar currentDate = Calendar.getInstance();
				currentDate.setTimeInMillis(System.currentTimeMillis());
				currentDate.add(Calendar.MINUTE, -5);

				// Calendar.after is strict, so a file exactly five minutes old still counts as
				// new.
				if (currentDate.after(lastModDate)) {
					isExist = true;
					Logger.d(TAG, "isExistUser true");
				} else {
					Logger.d(TAG, "isExistUser false");
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		} else {
			Logger.d(TAG, "isExistUser(): " + sID);

		}
		return isExist;
	}

	/**
	 * Reads the whole file into a String using the platform default charset; a UUID is plain
	 * ASCII, so the charset does not change it.
	 */
	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	/**
	 * Writes a 36-character random UUID string, truncating any existing file.
	 */
	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}

	public boolean isLoggedIn() {
		// logged in iff the user token is non-empty
		return StringUtils.isNotEmpty(getUserToken());
	}

	public String getUserName() {
		return pref.getString("user_name", null);
	}

	public void setUserName(String userName) {
		pref.edit().putString("user_name", userName).apply();
	}

	public String getUserEmail() {
		return pref.getString("user_email", null);
	}

	public void setUserEmail(String userEmail) {
		pref.edit().putString("user_email", userEmail).apply();
	}

	/**
	 * Returns 0 when no user number has been stored.
	 */
	public int getUserNo() {
		return pref.getInt("user_no", 0);
	}

	public void setUserNo(int user_no) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("user_no", user_no);
		editor.apply();
	}

	public String getUserToken() {
		return pref.getString("token", null);
	}

	public void setUserToken(String token) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("token", token);
		editor.apply();
	}

	/**
	 * Removes every preference key except showIntro, noti, showAptMapIntro, main_apt_selected_tab
	 * and FIRST_OPEN. The token goes too, so isLoggedIn() turns false, and read-item maps and
	 * subway searches are also cleared. The installation file and the cached search filter are
	 * left alone.
	 */
	public void logout() {
		ItemDAO.resetAllZzim();
		SharedPreferences.Editor editor = pref.edit();
		// getAll() gives a snapshot of the keys; removals queued on the editor take effect only at
		// apply().
		Map<String, ?> map = pref.getAll();
		Set<String> keys = map.keySet();
		for(String name : keys){
			if(
					name.equals("showIntro") == false
							&& name.equals("noti") == false
							&& name.equals("showAptMapIntro") == false
					        && name.equals("main_apt_selected_tab") == false
					        && name.equals("FIRST_OPEN") == false
					)
				editor.remove(name);
		}
		editor.apply();
	}


	/**
	 * 방 검색조건
	 */
	public ItemFilter getItemFilter() {
		// Never returns null: a missing file, a stream error, a class mismatch or a failed cast
		// all land in the catch and yield a new default ItemFilter.
		ItemFilter filter = null;

		try {
			File file = new File(cacheDir.getPath()+File.separator+"search");

			FileInputStream fis = new FileInputStream(file);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				Object readObject = ois.readObject();
				filter = (ItemFilter) readObject;
				// Closing the object stream also closes fis; the finally still closes fis when
				// readObject throws.
				ois.close();
			} finally {
				fis.close();
			}

		} catch (Exception e) {
			filter = new ItemFilter();
		}

		return filter;
	}

	/**
	 * 방조건
	 * @param itemFilter
	 */
	public void setSearch(ItemFilter itemFilter) {
		// A null filter deletes the file instead of writing one. Write errors are only printed.
		// Opening the output stream truncates the old file, so a failed write can leave an
		// unreadable file, and getItemFilter then falls back to the default.
		try {
			File file = new File(cacheDir.getPath()+File.separator+"search");
			if(itemFilter == null)
				removeSearch();
			else {
				FileOutputStream fos = new FileOutputStream(file);
				ObjectOutputStream oos = new ObjectOutputStream(fos);
				oos.writeObject(itemFilter);
				oos.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 방 검색조건 삭제
	 */
	public void removeSearch() {
		// After this, getItemFilter() returns a default filter.
		File file = new File(cacheDir.getPath()+File.separator+"search");
		if(file.exists())
			file.delete();
	}

	public void setCurrVersion(int aIntNewVersion) {

		SharedPreferences.Editor editor = pref.edit();
		// Stored under "version", which getLastVersion() reads, returning 0 if it was never set.
		editor.putInt("version", aIntNewVersion);
		editor.apply();
	}

	public int getLastVersion() {
		return pref.getInt("version", 0);
	}

	/**
	 * 한번에 몇개 등록해야되는지..
	 */
	public void setReviewZzimEveryCount(int aReviewZzimEveryCount) {
		// 0 is stored as 5, the same value the getter returns when nothing is stored; any other
		// value, negative included, is stored as given.
		if(aReviewZzimEveryCount == 0) aReviewZzimEveryCount = 5;
		pref.edit().putInt("zzim_every_count", aReviewZzimEveryCount).apply();
	}

	/**
	 * 한번에 몇개 등록해야되는지..
	 * @return
	 */
	public int getReviewZzimEveryCount() {
		return pref.getInt("zzim_every_count", 5);
	}

	/**
	 * 한번에 몇개 등록해야되는지..
	 */
	public void setReviewFeedbackEveryCount(int aReviewZzimEveryCount) {
		// 0 is stored as 2, matching the getter's default; other values are stored unchanged.
		if(aReviewZzimEveryCount == 0) aReviewZzimEveryCount = 2;
		pref.edit().putInt("feedback_every_count", aReviewZzimEveryCount).apply();
	}

	/**
	 * 한번에 몇개 등록해야되는지..
	 * @return
	 */
	public int getReviewFeedbackEveryCount() {
		return pref.getInt("feedback_every_count", 2);
	}

	/**
	 * 찜한 총 갯수
	 * @return
	 */
	public int increaseTotalZzimCount() {
		// Read, add one, write: the first call returns 1 and each later call returns the new
		// total.
		int count = pref.getInt("total_zzim_count", 0);
		count++;
		pref.edit().putInt("total_zzim_count", count).apply();
		return count;
	}

	/**
	 * 찜한 총 갯수
	 * @return
	 */
	public int getTotalZzimCount() {
		return pref.getInt("total_zzim_count", 0);
	}

	/**
	 * 피드백 총 갯수
	 * @return
	 */
	public int increaseTotalFeedbackCount() {
		// Same pattern as the zzim counter, kept under its own key.
		int count = pref.getInt("total_feedback_count", 0);
		count++;
		pref.edit().putInt("total_feedback_count", count).apply();
		return count;
	}

	/**
	 * 피드백 총 갯수
	 * @return
	 */
	public int getTotalFeedbackCount() {
		return pref.getInt("total_feedback_count", 0);
	}

	/**
	 * 신고를 한 후 평가를 했는지 여부
	 * @return
	 */
	public boolean isReportAfterReview() {

		// Returns false unless "report_after_review" holds true.
		return pref.getBoolean("report_after_review", false);
	}

	/**
	 * 신고를 한 후 리뷰를 진행한 적이 있는지 기록
	 */
	public void setReviewOk(boolean aIsReviewOk) {

		pref.edit().putBoolean("review_ok", aIsReviewOk).apply();
	}

	public boolean isReviewOk() {

		return pref.getBoolean("review_ok", false);
	}


	/**
	 * 신고한 상태를 기록한다.
	 */
	public void setReportCount(int reportCount) {

		pref.edit().putInt("report_count", reportCount).apply();
	}

	/**
	 * 신고한 갯수
	 * @return
	 */
	public int getReportCount() {
		return pref.getInt("report_count", 0);
	}

	/**
	 * 다시는 안보기
	 */
	public void setDontSeeAnymoreAPTReviewDialog(String from) {
		// The key carries the from suffix, so each source keeps its own dismissal time in
		// milliseconds.
		pref.edit().putLong("dont_see_anymore_apt_review_"+from, System.currentTimeMillis()).apply();
	}

	/**
	 * 다시는 안보기
	 * @return
	 */
	public long getDontSeeAnymoreTrustAgentDialog(String from) {
		// Reads the same key prefix that setDontSeeAnymoreAPTReviewDialog writes. With no stored
		// value it returns now minus 864000000 ms (10 × 86400000), so a source that was never
		// dismissed looks as if it was dismissed that long ago.
		return pref.getLong("dont_see_anymore_apt_review_"+from, System.currentTimeMillis()-(864000000)); //10일
	}



	/**
	 * 다시는 안보기
	 */
	public void setDontSeeAnymoreTrustAgentDialog() {
		pref.edit().putLong("dont_see_anymore_trust_agent", System.currentTimeMillis()).apply();
	}

	/**
	 * 다시는 안보기
	 * @return
	 */
	public long getDontSeeAnymoreTrustAgentDialog() {
		// Without a stored value it returns a time exactly 86400000 ms before now.
		return pref.getLong("dont_see_anymore_trust_agent", System.currentTimeMillis()-86400000); //하루
	}

	/**
	 * 아파트 지도 설명 보여주기
	 */
	public boolean getShowAptMapIntro() {
		return pref.getBoolean("showAptMapIntro", true);
	}

	/**
	 * 아파트 지도 설명 보여주기
	 */
	public void setShowAptMapIntro(boolean aIsAgree) {
		// commit() writes synchronously, unlike the apply() calls elsewhere; this key also
		// survives logout.
		pref.edit().putBoolean("showAptMapIntro", aIsAgree).commit();
	}

	public void setVRGuideTime() {
		pref.edit().putLong("vr_time", System.currentTimeMillis()).apply();
	}

	public boolean showVRGuideOrNot() {

		Long prev = pref.getLong("vr_time", 0L);
		// True when the guide was never marked (0), or when more than 86400000 ms have passed
		// since. At exactly that gap the difference is 0, so the result is false; one millisecond
		// later it is true.
		return prev == 0 || System.currentTimeMillis() - prev - 86400000L > 0;
	}

	/**
	 * 첫 찜리스트 설정
	 */
	public void setFirstZzimList() {
		pref.edit().putBoolean("first_zzim", true).apply();
	}

	public boolean isFirstZzimList() {
		return pref.getBoolean("first_zzim", false);
	}

	public void setNeverShowHelpInfoPopup(String type) {
		// The key is built per type, so type "Map" gives "neverShowMapInfoPopup".
		pref.edit().putBoolean("neverShow" + type + "InfoPopup", true).apply();
	}

	public boolean isNeverShowHelpInfoPopup(String type) {
		return pref.getBoolean("neverShow" + type + "InfoPopup", false);
	}

	public boolean showIntro() {
		return pref.getBoolean("showIntro", true);
	}

	public void setShowIntro(boolean value) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("showIntro", value);
		editor.apply();
	}

	public LatLng getLastLocation() {
		// Both keys must be present for the stored position to be used; otherwise the fixed
		// coordinate below is returned.
		if (pref.contains("last_camera_position_lat") && pref.contains("last_camera_position_lng")) {
			float lat = pref.getFloat("last_camera_position_lat", Float.NaN);
			float lng = pref.getFloat("last_camera_position_lng", Float.NaN);

			if (lat != Float.NaN && lng != Float.NaN) {
				return new LatLng(lat, lng);
			}
		}
		return new LatLng(37.511181, 127.035165);
	}

	public float getLastZoom() {
		if (pref.contains("last_camera_position_zoom")) {
			// The zoom default is 16 whether or not the key exists.
			return pref.getFloat("last_camera_position_zoom", 16);
		}
		return 16;
	}

	public CameraUpdate getLastCameraPosition() {
		CameraUpdate lastCameraPosition = null;
		// All three keys must exist, otherwise this returns null and callers must handle that.
		if (pref.contains("last_camera_position_lat") && pref.contains("last_camera_position_lng") && pref.contains("last_camera_position_zoom")) {
			double lat = pref.getFloat("last_camera_position_lat", 0);
			double lng = pref.getFloat("last_camera_position_lng", 0);
			float zoom = pref.getFloat("last_camera_position_zoom", 16);

			try {
				// Any exception from the factory is swallowed, and null is returned.
				lastCameraPosition = CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), zoom);
			} catch (Exception e) {

			}
		}
		return lastCameraPosition;
	}

	public void setLastCameraPosition(CameraPosition cameraPosition) {
		SharedPreferences.Editor editor = pref.edit();
		// The doubles are narrowed to floats, so the restored position keeps only about seven
		// significant digits.
		editor.putFloat("last_camera_position_lat", (float) cameraPosition.target.latitude);
		editor.putFloat("last_camera_position_lng", (float) cameraPosition.target.longitude);
		editor.putFloat("last_camera_position_zoom", (float) cameraPosition.zoom);
		editor.apply();
	}

	/**
	 * 읽은 방 업데이트
	 * @param item_id
	 * @param name
	 */
	public void updateOrAddReadItem(int item_id, String name) {

		// Read-modify-write of the JSON map stored under name, which serves directly as the
		// preference key and must not clash with other keys here. Re-reading an item replaces its
		// date, and commit() writes synchronously.
		Map<Integer, Date> items = getReadItems(name);

		items.put(item_id, new Date());

		pref.edit().putString(name, gson.toJson(items)).commit();
	}

	public Map<Integer, Date> getReadItems(String name) {

		Map<Integer, Date> items = null;

		// Gson turns the JSON object's string keys back into Integer and the stored strings into
		// Date; malformed JSON is printed and treated as empty.
		try {

			String json = pref.getString(name, null);
			if (json != null) {
				Type type = new TypeToken<Map<Integer, Date>>() {}.getType();
				items = gson.fromJson(json, type);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		// Callers always get a mutable map, empty when nothing is stored.
		if (items == null) {
			items = new HashMap<>();
		}

		return items;
	}

	/**
	 * 최근 지하철 검색
	 */
	public void addSubwaySearch(AppMainResponse.Subway subway) {

		// The new subway goes first, then earlier entries whose ad_id differs, so re-adding moves
		// it to the front with no duplicate. Stored [A, B] plus B gives [B, A].
		ArrayList<AppMainResponse.Subway> items = new ArrayList<>();
		items.add(subway);

		List<AppMainResponse.Subway> subwaySearches = getSubwaySearches();
		for (AppMainResponse.Subway s : subwaySearches) {
			if (subway.ad_id != s.ad_id) items.add(s);
		}

		pref.edit().putString("subway_searches", gson.toJson(items)).commit();
	}

	public List<AppMainResponse.Subway> getSubwaySearches() {

		List<AppMainResponse.Subway> items = null;

		String json = pref.getString("subway_searches", null);
		if (json != null) {
			Type type = new TypeToken<List<AppMainResponse.Subway>>() {}.getType();
			items = gson.fromJson(json, type);
		}

		// An empty list is returned when nothing has been stored.
		if (items == null) {
			items = new ArrayList<>();
		}

		return items;
	}

	public boolean isEnableTPhone() {
		// Defaults to true when "tphone" was never stored.
		return pref.getBoolean("tphone", true);
	}

	public boolean getEnablePushNotification() {
		Logger.d(TAG, "PUSH NOTI pref.getBoolean(\"noti\", true): "+pref.getBoolean("noti", true));
		// Defaults to true; the key "noti" survives logout.
		return pref.getBoolean("noti", true);
	}

	public void setEnablePushNotification(boolean isEnable) {
		Logger.d(TAG, "PUSH NOTI pref.putBoolean(\"noti\", isEnable): "+isEnable);
		pref.edit().putBoolean("noti", isEnable).apply();
	}

	/**
	 * 아파트 푸시 설정
	 * @param isEnable
	 */
	public void setEnableAPTPushNotification(boolean isEnable) {
		Logger.d(TAG, "PUSH NOTI pref.putBoolean(\"apt_noti\", isEnable): "+isEnable);
		pref.edit().putBoolean("apt_noti", isEnable).apply();
	}

	public boolean getEnableAPTPushNotification() {
		Logger.d(TAG, "PUSH NOTI pref.getBoolean(\"apt_noti\", true): "+pref.getBoolean("apt_noti", true));
		// Defaults to true, and unlike "noti", "apt_noti" is removed by logout.
		return pref.getBoolean("apt_noti", true);
	}

	public int getMainAptSelectedTab() {

		return pref.getInt("main_apt_selected_tab", 0);
	}


	public void setMainAptSelectedTab(int aIntNewTab) {

		// Synchronous commit; the key survives logout.
		pref.edit().putInt("main_apt_selected_tab", aIntNewTab).commit();
	}

	/**
	 * 푸시 관련 설정
	 * @param name
	 * @return
	 */
	public boolean getPrefData(String name) {

		// Reads any boolean key by name, with a default of false, unlike the push getters above,
		// which default to true.
		boolean isPref = pref.getBoolean(name, false);

		Logger.d(TAG, name + " isChecked " + isPref);

		return isPref;
	}

	/**
	 * 푸시 관련 설정
	 * @param name
	 */
	public void setPrefData(String name, boolean value) {

		Logger.d(TAG, name + " isChecked " + value);

		// Writes any boolean key by name; logout removes it unless the name is one of the five
		// kept keys.
		pref.edit().putBoolean(name, value).apply();
	}

	/**
	 * Room search filter kept in the cache file. A start value of 0 and an end value of -1 mean no
	 * bound, and toQueryString leaves out any field still at those values.
	 */
	public static class ItemFilter implements Serializable {

		/**
		 * Fixed so that cached files still deserialize; if it changes, older files fail to read
		 * and getItemFilter returns a default.
		 */
		private static final long serialVersionUID = 8894433467910576659L;
		/**
		 * 보증금
		 */
		public int deposit_s =0, deposit_e = -1;
		/**
		 * 월임대료
		 */
		public int rent_s =0, rent_e = -1;
		/**
		 * 방종류
		 */
		public String room_types;
		/**
		 * 건종류
		 */
		public String room_gubuns;

		/**
		 * Joins key=value pairs with &, adding the & only once the buffer is non-empty.
		 * deposit_e=1000 and room_gubuns "x", with everything else at its default, give
		 * "deposit_e=1000&building=x".
		 */
		public String toQueryString() {

			StringBuffer buf = new StringBuffer();
			if(deposit_s != 0)
				buf.append(String.format("%s%s=%d", (buf.length()>0?"&":""), "deposit_s", deposit_s));
			if(deposit_e != -1)
				buf.append(String.format("%s%s=%d", (buf.length()>0?"&":""), "deposit_e", deposit_e));
			if(rent_s != 0)
				buf.append(String.format("%s%s=%d", (buf.length()>0?"&":""), "rent_s", rent_s));
			if(rent_e != -1)
				buf.append(String.format("%s%s=%d", (buf.length()>0?"&":""), "rent_e", rent_e));
			if(StringUtils.isNotEmpty(room_types)) {
				// room_types is ;-separated. Only the number of parts is compared with
				// Constants.ROOM_TYPES.size(), not their contents.
				String[] gubuns = room_types.split(";");
				// all room types selected: no filter needed
				if(gubuns.length != Constants.ROOM_TYPES.size())
					buf.append(String.format("%s%s=%s", (buf.length()>0?"&":""), "room", room_types));
			}
			if(StringUtils.isNotEmpty(room_gubuns))
				buf.append(String.format("%s%s=%s", (buf.length()>0?"&":""), "building", room_gubuns));

			return buf.toString();
		}

	}
}
