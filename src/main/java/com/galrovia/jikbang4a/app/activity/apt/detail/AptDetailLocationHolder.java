/*
 * Shows an apartment complex's location row: its address, a map image, a road-view entry and a
 * description that folds to three lines. onBindView copies an AptDetailLocationItem into the views
 * and keeps the item, which the click handlers then read. The more view unfolds the text and
 * records that on the item, so a later bind keeps it open. A map or road-view tap first needs
 * fine-location permission, then picks coordinates and opens DetailMapActivity with them.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.MainApplication;
import com.galrovia.jikbang4a.app.activity.item.detail.DetailMapActivity;
import com.galrovia.jikbang4a.support.AnalyticsManager;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.maps.model.LatLng;
import com.altatec.analytics.AltatecAnalytics;
import com.altatec.apis.model.PropAptsIdResult;

import org.apache.commons.lang3.StringUtils;

public class AptDetailLocationHolder extends DetailViewHolder<AptDetailLocationItem> {
    @BindView(R.id.item_apt_detail_location_address)
    TextView address;

    @BindView(R.id.item_apt_detail_location_map)
    RelativeLayout map;
    @BindView(R.id.item_apt_detail_location_map_image)
    SimpleDraweeView mapImage;

    @BindView(R.id.item_apt_detail_location_roadview)
    RelativeLayout roadView;

    @BindView(R.id.item_apt_detail_location_desc)
    TextView desc;

    @BindView(R.id.item_apt_detail_location_desc_more_views)
    View moreViews;

    @BindView(R.id.space)
    View space;

    private AptDetailLocationItem item;

    public AptDetailLocationHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(AptDetailLocationItem item, int position) {
        this.item = item;

        // An empty or null address falls back to the parent complex's name.
        if (!StringUtils.isEmpty(item.getAddress())) {
            address.setText(item.getAddress());
        } else {
            address.setText(item.getParentItem().getName());
        }

        // When there is a description, the space view is hidden in both branches; it shows only
        // when the description is empty and the text and more view are gone.
        if (!StringUtils.isEmpty(item.getLocationDesc())) {

            Logger.d(TAG, "isUnfold : " + item.isUnfold);
            desc.setVisibility(View.VISIBLE);

            // isUnfold lives on the item, not on the holder, so the folded or unfolded state
            // carries over when the same item is bound again.
            if (!item.isUnfold) {
                desc.setText(item.getLocationDesc());
                desc.setMaxLines(3);
                moreViews.setVisibility(View.VISIBLE);
                space.setVisibility(View.GONE);
            } else {
                desc.setText(item.getLocationDesc());
                desc.setMaxLines(Integer.MAX_VALUE);
                moreViews.setVisibility(View.GONE);
                space.setVisibility(View.GONE);
            }
        } else {
            desc.setVisibility(View.GONE);
            moreViews.setVisibility(View.GONE);
            space.setVisibility(View.VISIBLE);
        }

        moreViews.setTag(item.getParentItem());

        // 지도 이미지 표시
        String mapUrl = item.getMapImg();

        // Only an empty server URL triggers the client-built URL, so a server value always wins.
        // Without both coordinates no URL can be built, and the map image is left empty.
        if (StringUtils.isEmpty(mapUrl) && item.getLat() != null && item.getLng() != null) {
            Logger.e(TAG, "Received mapImg is null. To generate map image url... by client.");

            // 파라미터로 받은 이미지가 없다면 직접 이미지 url을 생성한다.
            mapUrl = convertToDaumMapImageUrl(item.getLat(), item.getLng());
        }
        Logger.d(TAG, "Map url: " + mapUrl);

        // An empty URL becomes a null Uri instead of a parsed empty string, and setting a null URI
        // clears the drawee, so no image from an earlier bind stays.
        Uri uri = StringUtils.isEmpty(mapUrl) ? null : Uri.parse(mapUrl);
        mapImage.setImageURI(uri);
    }

    /**
     * 좌표계를 이용해 다음 지도 image URL 생성
     * @param lat Latitude, 위도
     * @param lng Longitude, 경도
     * @return 지도 이미지 url
     */
    private String convertToDaumMapImageUrl(double lat, double lng) {
        // Width 550, height 300 and scale 2.5 are fixed, so every client-built image has the same
        // size and zoom, whatever size the view has.
        String url = String.format("http://map2.daum.net/map/imageservice?IW=550&IH=300&MX=%s&MY=%s&CX=%s&CY=%s&SCALE=2.5&service=open&COORDSTM=WGS84",
                Double.toString(lng), // MX: X 좌표
                Double.toString(lat), // MY: Y 좌표
                Double.toString(lng), // CX: 중심 좌표 (x스크린좌표)
                Double.toString(lat));// CY: 중심 좌표 (y스크린좌표)

        return url;
    }

    @OnClick(R.id.item_apt_detail_location_desc_more_views)
    public void onClickMoreViews(TextView v) {
        // Recording the unfold on the item makes the next onBindView take the unfolded branch,
        // with no line limit and the more view hidden.
        item.isUnfold = true;

        AltatecAnalytics.sendDialogShowEvent((Activity) itemView.getContext(), "위치 더읽기", null);

        int area_danji_id = item.getParentItem().getId();

        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", "위치-더보기", "" + area_danji_id, 1L);

        // The views are changed directly so the full text shows at once without a rebind; v is the
        // more view, which the binder has already cast to TextView.
        desc.setMaxLines(Integer.MAX_VALUE);
        v.setVisibility(View.GONE);
    }

    @OnClick({R.id.item_apt_detail_location_map, R.id.item_apt_detail_location_roadview})
    public void onClickLocationViews(View v) {
        // Guards against a click that arrives before onBindView has stored an item.
        if (item == null) {
            return;
        }

        // 위치정보 접근권한 체크 및 권한 받기
        if (Helper.checkSelfPermission(itemView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 권한 확인하기
            Helper.requestPermission((Activity) itemView.getContext(), Manifest.permission.ACCESS_FINE_LOCATION, 100);
            // Without permission, this tap only asks for it with request code 100 and opens no
            // map.
            return;
        }

        int area_danji_id = item.getParentItem().getId();

        String screenName = "지도"; // default
        Double lat = null;
        Double lng = null;
        // Position 0 goes with a map tap and 1 with a road-view tap, sent as the "position" extra.
        int position = 0;
        Intent intent = new Intent(itemView.getContext(), DetailMapActivity.class);

        // Only the road view has its own coordinates and camera extras; a map tap keeps lat and
        // lng null and so drops straight to the complex coordinates.
        if (v.getId() == R.id.item_apt_detail_location_roadview) {
            lat = item.getRoadViewLat();
            lng = item.getRoadViewLng();
            position = 1;
            screenName = "로드뷰";
            intent = onAddParamForRoadView(intent);
        }

        // Example: a road-view tap whose item has roadViewLat but no roadViewLng discards both and
        // uses the complex lat and lng, while position stays 1.
        if (lat == null || lng == null) {
            lat = item.getLat();
            lng = item.getLng();
        }
        // Without the complex coordinates either there is no place to show.
        if (lat == null || lng == null) {
            return;
        }

        AnalyticsManager.sendEvent(MainApplication.getMainApplicationContext(), "아파트상세", screenName, "" + area_danji_id, 1L);

        LatLng point = new LatLng(lat, lng);
        intent.putExtra("point", point);
        intent.putExtra("position", position);
        intent.putExtra("from", "apt");
        v.getContext().startActivity(intent);
        Helper.setActivityTransitionModalUp(v);
    }

    /**
     * Adds pan, zoom and tilt from the parent result, each only when present, so the receiving
     * screen finds a missing key rather than a null string. pan and tilt use toPlainString, which
     * writes a decimal without exponent form. The same intent is changed and returned.
     */
    private Intent onAddParamForRoadView(Intent intent) {
        PropAptsIdResult parentItem = item.getParentItem();

        String pan = parentItem.getRoadViewPan() != null ? parentItem.getRoadViewPan().toPlainString() : null;
        String zoom = parentItem.getRoadViewZoom() != null ? parentItem.getRoadViewZoom().toString() : null;
        String tilt = parentItem.getRoadViewTilt() != null ? parentItem.getRoadViewTilt().toPlainString() : null;

        if (pan != null) {
            intent.putExtra("pan", pan);
        }
        if(zoom != null){
            intent.putExtra("zoom", zoom);
        }
        if(tilt != null){
            intent.putExtra("tilt", tilt);
        }
        return intent;
    }
}
