package com.peldatia.band.cpa;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 밴드에 교환가능한 인증번호를 제보를 위한 클래스입니다.
 */
public class BandActionSender {

    /**
     * 기본 시간존을 대한민국 서울 시간존으로 사용하는 인증번호 발송 method.
     * @param applicationContext 안드로이드 SDK에서 Context는 환경정보/기본기능들을 담은것으로 어플리케이션내의 Context를 전달하는것을 권장
     * @param promotionKey 프로모션을 식별할 값
     * @param endDate 인증번호가 유효한 끝 날짜 (YYYY-mm-dd 포맷 권장)
     */
    public static void send(Context applicationContext, String promotionKey, String endDate) {
        // Dates passed without a time zone are read as Seoul local time, so the end instant is the
        // same for every device.
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
        send(applicationContext, promotionKey, endDate, timeZone);
    }

    /**
     * 시간존(timeZone)을 사용하는 인증번호 발송 method.
     * @param applicationContext 안드로이드 SDK에서 Context는 환경정보/기본기능들을 담은것으로 어플리케이션내의 Context를 전달하는것을 권장
     * @param promotionKey 프로모션을 식별할 값
     * @param endDate 인증번호가 유효한 종료 날짜 (YYYY-mm-dd 포맷 권장)
     * @param timeZone
     */
    public static void send(Context applicationContext, String promotionKey, String endDate, TimeZone timeZone) {
        // A bad endDate makes the parse throw. It is only logged here, so nothing is sent and
        // nothing is stored.
        try {
            long endAt = getEndAt(endDate, timeZone);
            send(applicationContext, promotionKey, endAt, false);
        } catch (Exception ex) {
            Log.e("BandCpa", "Send Error:", ex);
        }
    }

    /**
     * shouldRetry is true when this is a resend. Only a first send writes the send log.
     */
    protected static void send(Context applicationContext, String promotionKey, long endAt, boolean shouldRetry) {
        if (!BandCpa.isIcsCompatible()) {
            Log.d("BandCpa", "Not supported OS Version!");
            return;
        }

        if (promotionKey == null || promotionKey.trim().isEmpty()) {
            Log.d("BandCpa", "Promotion Key is empty!: promotionKey=" + promotionKey);
            return;
        }

        // endAt is the last second of the end day, so sending is still allowed on the end day
        // itself.
        if (System.currentTimeMillis() > endAt) {
            Log.d("BandCpa", "Promotion is expired!: promotionKey=" + promotionKey + ",endAt=" + endAt);
            return;
        }

        Intent intent = new Intent(BandCpa.ACTION_NAME_MISSION_COMPLETED);
        // Restricting the intent to the Band package means no other app receives the promotion
        // key.
        intent.setPackage(BandCpa.BAND_PACKAGE_NAME);
        intent.putExtra(BandCpa.PARAM_KEY_PROMOTION_KEY, promotionKey);
        intent.putExtra(BandCpa.PARAM_KEY_SENDER, applicationContext.getPackageName());
        applicationContext.sendOrderedBroadcast(intent, null);
        Log.d("BandCpa", "Log sent successfully! : promotionKey=" + promotionKey + ",endAt=" + endAt + ",isFromRetry=" + shouldRetry);

        // SendLogPreference.put keeps the first endAt stored for a key, so later sends never
        // change it.
        if (!shouldRetry) {
            // Store a log.
            SendLogPreference.put(applicationContext, promotionKey, endAt);
        }
    }

    private static long getEndAt(String endDate, TimeZone timeZone) throws Exception {
        // The pattern needs endDate as yyyy-MM-dd. Anything else throws a ParseException, which
        // the caller catches.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(timeZone);
        // Example: "yyyy-MM-dd" becomes "yyyy-MM-dd 23:59:59" in the given zone. In Seoul (UTC+9)
        // that is 14:59:59 UTC on the same day.
        Date endAt = sdf.parse(endDate + " 23:59:59");
        return endAt.getTime();
    }

    /**
     * Send a promotion code if this is the first launching.
     *
     * @param applicationContext
     * @param promotionKey
     * @param endDate
     */
    public static void sendAtFirstLaunching(Context applicationContext, String promotionKey, String endDate) {
        TimeZone timeZone = TimeZone.getTimeZone("Asia/Seoul");
        sendAtFirstLaunching(applicationContext, promotionKey, endDate, timeZone);
    }

    /**
     * Send a promotion code if this is the first launching.
     *
     * @param applicationContext
     * @param promotionKey
     * @param endDate
     */
    public static void sendAtFirstLaunching(Context applicationContext, String promotionKey, String endDate, TimeZone timeZone) {

        if (isFirstLaunching(applicationContext)) {
            send(applicationContext, promotionKey, endDate, timeZone);
        } else {
            Log.d("BandCpa", "Is not first launching.");
            // 재전송을 시도한다.
            Intent intent = new Intent(applicationContext, BandRetryService.class);
            applicationContext.startService(intent);
        }
    }

    /**
     * Returns true on a fresh install or after a version change, and records the current version
     * at the same time. A second call with the same version returns false.
     */
    private static boolean isFirstLaunching(Context applicationContext) {
        String currentAppVersionCode = String.valueOf(getVersionCode(applicationContext));
        String lastAppVersionCode = BandCpaPreference.get(applicationContext, BandCpaPreference.KEY_VERSION_CODE);
        boolean ret = true;

        // The preference getter returns "" for a missing key, so empty means no version has been
        // recorded yet.
        if (lastAppVersionCode == null || lastAppVersionCode.isEmpty()) {
            BandCpaPreference.put(applicationContext, BandCpaPreference.KEY_VERSION_CODE, currentAppVersionCode);
        } else if (currentAppVersionCode.equals(lastAppVersionCode)) {
            ret = false;
        } else {
            BandCpaPreference.put(applicationContext, BandCpaPreference.KEY_VERSION_CODE, currentAppVersionCode);
        }
        return ret;
    }

    private static int getVersionCode(Context applicationContext) {
        // Stays 0 if the package lookup fails, so "0" is stored and compared like any other
        // version.
        int versionCode = 0;
        try {
            versionCode = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionCode;
        } catch (Exception ex) {
        }
        return versionCode;
    }
}
