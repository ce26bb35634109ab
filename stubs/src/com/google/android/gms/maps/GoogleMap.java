// Stand-in for Google Play services' com.google.android.gms.maps.GoogleMap: the map of a map fragment. It keeps the
// camera, markers, circles and ground overlays, moves the camera (animations end at once) and then tells its camera
// listener, shows info windows through the InfoWindowAdapter, and passes taps on its view to the marker, info window
// and map click listeners. Its view (MapSurface) draws the ground overlays, circles and markers where the projection
// puts them.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;
    /** Seoul City Hall: where a map with no camera option starts. */
    private static final LatLng START = new LatLng(37.5665, 126.9780);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapSurface surface;
    private final UiSettings uiSettings;
    private final Map<String, Marker> markers = new LinkedHashMap<>();
    private final Map<String, Circle> circles = new LinkedHashMap<>();
    private final Map<String, GroundOverlay> overlays = new LinkedHashMap<>();
    private int nextId;
    private CameraPosition camera;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;

    private final Marker.Owner markerOwner = new Marker.Owner() {
        @Override
        public void onRemove(Marker marker) {
            markers.remove(marker.getId());
            if (marker.equals(infoWindowMarker)) {
                infoWindowMarker = null;
                surface.setInfoWindow(null, null);
            }
            surface.invalidate();
        }

        @Override
        public void onShowInfoWindow(Marker marker) {
            if (infoWindowMarker != null && !infoWindowMarker.equals(marker)) {
                infoWindowMarker.hideInfoWindow();
            }
            infoWindowMarker = marker;
            View view = null;
            // With no adapter, or one that returns null from both methods, this stub shows no
            // window at all, unlike Play services, which then shows its default window with the
            // marker's title and snippet.
            if (infoWindowAdapter != null) {
                view = infoWindowAdapter.getInfoWindow(marker);
                if (view == null) {
                    view = infoWindowAdapter.getInfoContents(marker);
                }
            }
            surface.setInfoWindow(marker, view);
        }

        @Override
        public void onHideInfoWindow(Marker marker) {
            if (marker.equals(infoWindowMarker)) {
                infoWindowMarker = null;
                surface.setInfoWindow(null, null);
            }
        }
    };

    GoogleMap(MapSurface surface, GoogleMapOptions options) {
        this.surface = surface;
        this.uiSettings = new UiSettings(options);
        CameraPosition start = options != null ? options.camera : null;
        this.camera = start != null ? clamp(start) : CameraPosition.fromLatLngZoom(START, MIN_ZOOM);
        surface.attach(this);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * This is always 21 in this stub; in Play services the maximum depends on the map type and the
     * area the camera is looking at.
     */
    public final float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public final float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public final void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera));
    }

    public final void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    /** The animation ends at once: the camera is moved, then the callback is told on the main thread. */
    public final void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }

    /**
     * Only the zoom is held in range here, and tilt passes through as given; Play services also
     * caps the tilt, with a lower cap at lower zoom levels.
     */
    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return zoom == position.zoom ? position : new CameraPosition(position.target, zoom, position.tilt, position.bearing);
    }

    private void setCamera(CameraPosition position) {
        camera = clamp(position);
        surface.invalidate();
        final CameraPosition moved = camera;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraChangeListener != null) {
                    cameraChangeListener.onCameraChange(moved);
                }
            }
        });
    }

    public final Projection getProjection() {
        return surface.projection(camera);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + nextId++, options, markerOwner);
        markers.put(marker.getId(), marker);
        surface.invalidate();
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        final String id = "ci" + nextId++;
        Circle circle = new Circle(id, options, new Runnable() {
            @Override
            public void run() {
                circles.remove(id);
                surface.invalidate();
            }
        });
        circles.put(id, circle);
        surface.invalidate();
        return circle;
    }

    public final GroundOverlay addGroundOverlay(GroundOverlayOptions options) {
        final String id = "go" + nextId++;
        GroundOverlay overlay = new GroundOverlay(id, options, new Runnable() {
            @Override
            public void run() {
                overlays.remove(id);
                surface.invalidate();
            }
        });
        overlays.put(id, overlay);
        surface.invalidate();
        return overlay;
    }

    /** Removes every marker, circle and ground overlay. */
    public final void clear() {
        markers.clear();
        circles.clear();
        overlays.clear();
        infoWindowMarker = null;
        surface.setInfoWindow(null, null);
        surface.invalidate();
    }

    List<Marker> markers() {
        return new ArrayList<>(markers.values());
    }

    List<Circle> circles() {
        return new ArrayList<>(circles.values());
    }

    List<GroundOverlay> overlays() {
        return new ArrayList<>(overlays.values());
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Only a flag is set: this stub checks no location permission, where Play services throws a
     * SecurityException without it.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public final void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** A tap on the map's view at a pixel: the topmost marker there, else the map itself. */
    void onTap(Point point) {
        Marker hit = surface.markerAt(point);
        if (hit != null) {
            boolean consumed = markerClickListener != null && markerClickListener.onMarkerClick(hit);
            if (!consumed) {
                hit.showInfoWindow();
                moveCamera(CameraUpdateFactory.newLatLng(hit.getPosition()));
            }
            return;
        }
        if (infoWindowMarker != null) {
            infoWindowMarker.hideInfoWindow();
        }
        if (mapClickListener != null) {
            mapClickListener.onMapClick(getProjection().fromScreenLocation(point));
        }
    }

    void onInfoWindowTap(Marker marker) {
        if (infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * The listener's answer is returned and nothing else happens; in Play services a false answer,
     * or no listener, makes the map move the camera to the device's location.
     */
    boolean onMyLocationButtonTap() {
        return myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick();
    }
}
