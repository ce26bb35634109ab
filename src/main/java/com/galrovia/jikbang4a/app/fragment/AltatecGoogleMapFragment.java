/*
 * Shows a Google map whose camera jumps to a given position and zoom once the map is ready.
 * newInstance stores both values in fields and in the argument bundle. onCreateView reloads them
 * from the arguments, so a fragment the framework re-creates without newInstance still gets them,
 * and then requests the map asynchronously. In the ready callback the UI controls are set first;
 * only when a position exists does it enable the my-location layer (both location permissions
 * granted) and move the camera.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galrovia.jikbang4a.support.Helper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;

public class AltatecGoogleMapFragment extends SupportMapFragment {

    private LatLng position;
    private float zoom;

    /**
     * Position and zoom are kept in the fragment arguments. A null position leaves the camera where
     * the map starts.
     */
    public static AltatecGoogleMapFragment newInstance(LatLng position, float zoom) {
        AltatecGoogleMapFragment frag = new AltatecGoogleMapFragment();
        frag.position = position;
        frag.zoom = zoom;
        Bundle args = new Bundle();
        args.putParcelable("position", position);
        args.putFloat("zoom", zoom);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // Arguments from newInstance always contain "zoom"; without them the fields keep their
        // defaults, a null position and zoom 0, and the camera is left alone.
        if (args != null && args.containsKey("zoom")) {
            position = args.getParcelable("position");
            zoom = args.getFloat("zoom");
        }
        initMap();
        return v;
    }

    private void initMap() {
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {

                UiSettings setting = googleMap.getUiSettings();

                setting.setCompassEnabled(true);
                setting.setRotateGesturesEnabled(false);
                setting.setMapToolbarEnabled(false);
                setting.setMyLocationButtonEnabled(false);
                setting.setZoomControlsEnabled(false);

                // With a null position neither the my-location layer nor the camera move is
                // applied, so the map stays at its starting view.
                if (googleMap != null && position != null) {
                    // Both fine and coarse location must be granted; if either is missing the
                    // location dot stays off but the camera still moves to the position.
                    if (Helper.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && Helper.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        googleMap.setMyLocationEnabled(true);
                    }
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
                }
            }
        });
    }
}
