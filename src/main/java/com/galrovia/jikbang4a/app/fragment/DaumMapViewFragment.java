/*
 * Shows a native map, with zoom in and zoom out buttons, centred on a point from the hosting
 * activity's intent. onCreateView builds the MapView, registers this fragment for map events and
 * key authentication results, and reads the optional from extra. The map later calls
 * onMapViewInitialized, which moves the camera and adds either a pin or a circle depending on
 * from. The other map event callbacks do nothing, and the authentication result is only logged.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.support.Helper;
import com.galrovia.jikbang4a.support.Logger;
import com.google.android.gms.maps.model.LatLng;

import net.daum.mf.map.api.CameraUpdateFactory;
import net.daum.mf.map.api.MapCircle;
import net.daum.mf.map.api.MapPOIItem;
import net.daum.mf.map.api.MapPoint;
import net.daum.mf.map.api.MapView;

public class DaumMapViewFragment extends Fragment implements MapView.MapViewEventListener,
  MapView.OpenAPIKeyAuthenticationResultListener {
  private final String TAG = DaumMapViewFragment.class.getSimpleName();

  private MapView mMapView;
  private ImageButton mZoomInBtn;
  private ImageButton mZoomOutBtn;

  private LatLng point;
  /**
   * Defaults to an empty string, so the equals calls in onMapViewInitialized still work when the
   * intent has no from extra.
   */
  private String from = "";

  public static DaumMapViewFragment newInstance() {
    DaumMapViewFragment fragment = new DaumMapViewFragment();

    Bundle args = new Bundle();
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view;

    try {
      view = inflater.inflate(R.layout.activity_daum_map_view, null);
      mZoomInBtn = view.findViewById(R.id.zoom_in);
      mZoomOutBtn = view.findViewById(R.id.zoom_out);

      mZoomInBtn.setOnClickListener(mClick);
      mZoomOutBtn.setOnClickListener(mClick);

      point = getActivity().getIntent().getParcelableExtra("point");
      Logger.d("asdf", "lat = " + point.latitude + " , lng = " + point.longitude);
      // Created in code with the activity context, then configured and added to the map_view
      // container below.
      mMapView = new MapView(getActivity());

      mMapView.setDaumMapApiKey("YOUR_DAUM_MAP_API_KEY");
      mMapView.setOpenAPIKeyAuthenticationResultListener(this);
      mMapView.setMapViewEventListener(this);
      ViewGroup mapViewContainer = view.findViewById(R.id.map_view);
      mapViewContainer.addView(mMapView);

      Intent intent = getActivity().getIntent();
      if (intent != null && intent.hasExtra("from") == true) {
        from = intent.getStringExtra("from");
      }
    } catch (Throwable e) {
      Helper.reportException(getActivity(), "DaumMapViewFragment.onCreateView()", e);
      view = null;
    }

    return view;
  }

  View.OnClickListener mClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Clicks from ids other than the two zoom buttons fall through the switch and are ignored.
      switch (v.getId()) {
        case R.id.zoom_in:
          mMapView.zoomIn(true);
          break;
        case R.id.zoom_out:
          mMapView.zoomOut(true);
          break;
      }
    }
  };

  @Override
  public void onMapViewInitialized(MapView mapView) {
    // Skips work when the fragment is no longer attached or no map is given.
    if (getActivity() == null || mapView == null) {
      return;
    }

    try {
      MapPoint mapPoint = MapPoint.mapPointWithGeoCoord(point.latitude, point.longitude);
      int zoomLevel = 1;
      // The point and zoom level 1 go into one camera update, so position and zoom change
      // together.
      mapView.moveCamera(CameraUpdateFactory.newMapPoint(mapPoint, zoomLevel));

      // The "apt" and "agent" sources get a blue pin that shows no callout balloon on touch. Any
      // other source gets a circle of radius 50 around the point, with separate stroke and fill
      // colours.
      if (from.equals("apt") == true || from.equals("agent")) {
        MapPOIItem marker = new MapPOIItem();
        marker.setItemName("");
        marker.setShowCalloutBalloonOnTouch(false);
        marker.setMapPoint(MapPoint.mapPointWithGeoCoord(point.latitude, point.longitude));
        marker.setMarkerType(MapPOIItem.MarkerType.BluePin);
        mapView.addPOIItem(marker);
      } else {
        MapCircle circle = new MapCircle(MapPoint.mapPointWithGeoCoord(point.latitude, point.longitude),
          50,
          0xeef3aa1d,
          0x33f3aa1d
        );
        mapView.addCircle(circle);
      }
    } catch (Exception e) {
      // A failure while placing the camera or overlay is printed, and the map stays as it was.
      e.printStackTrace();
    }
  }

  @Override
  public void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint) {

  }

  @Override
  public void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel) {

  }

  @Override
  public void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint) {

  }

  @Override
  public void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint) {

  }

  @Override
  public void onMapViewLongPressed(MapView mapView, MapPoint mapPoint) {

  }

  @Override
  public void onMapViewDragStarted(MapView mapView, MapPoint mapPoint) {

  }

  @Override
  public void onMapViewDragEnded(MapView mapView, MapPoint mapPoint) {

  }

  @Override
  public void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint) {

  }

  @Override
  public void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int resultCode, String resultMessage) {
    // Only logs the code and message; a failed authentication is not acted on here.
    Logger.i(TAG, String.format("Open API Key Authentication Result : code=%d, message=%s", resultCode, resultMessage));
  }
}
