// Stand-in for Daum's net.daum.mf.map.api.MapView: a map view that keeps its centre, zoom level (1 is the closest,
// 14 the farthest), markers and circles, draws them around its centre, and tells its listeners: onMapViewInitialized
// once it is attached, the zoom and centre callbacks when they change, taps as single taps. The API key is kept; no
// key server is reachable here, so the key authentication listener is told it failed.
package net.daum.mf.map.api;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    public interface MapViewEventListener {
        void onMapViewInitialized(MapView mapView);

        void onMapViewCenterPointMoved(MapView mapView, MapPoint mapPoint);

        void onMapViewZoomLevelChanged(MapView mapView, int zoomLevel);

        void onMapViewSingleTapped(MapView mapView, MapPoint mapPoint);

        void onMapViewDoubleTapped(MapView mapView, MapPoint mapPoint);

        void onMapViewLongPressed(MapView mapView, MapPoint mapPoint);

        void onMapViewDragStarted(MapView mapView, MapPoint mapPoint);

        void onMapViewDragEnded(MapView mapView, MapPoint mapPoint);

        void onMapViewMoveFinished(MapView mapView, MapPoint mapPoint);
    }

    public interface OpenAPIKeyAuthenticationResultListener {
        void onDaumMapOpenAPIKeyAuthenticationResult(MapView mapView, int resultCode, String resultMessage);
    }

    private static final int MIN_LEVEL = 1;
    private static final int MAX_LEVEL = 14;
    /** Metres a pixel at level 1; each level up doubles it. */
    private static final double LEVEL1_METRES_PER_DP = 0.25;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<MapPOIItem> poiItems = new ArrayList<>();
    private final List<MapCircle> circles = new ArrayList<>();
    private MapViewEventListener eventListener;
    private OpenAPIKeyAuthenticationResultListener keyListener;
    private String apiKey;
    private MapPoint center = MapPoint.mapPointWithGeoCoord(37.5665, 126.9780);
    private int zoomLevel = 4;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    public void setDaumMapApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setOpenAPIKeyAuthenticationResultListener(OpenAPIKeyAuthenticationResultListener listener) {
        this.keyListener = listener;
    }

    public void setMapViewEventListener(MapViewEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (keyListener != null) {
                    keyListener.onDaumMapOpenAPIKeyAuthenticationResult(MapView.this, -1,
                            "the key server cannot be reached (key " + (apiKey == null ? "not set" : "set") + ")");
                }
                if (eventListener != null) {
                    eventListener.onMapViewInitialized(MapView.this);
                }
            }
        });
    }

    public void moveCamera(CameraUpdate update) {
        boolean moved = update.center != null && update.center != center;
        if (update.center != null) {
            center = update.center;
        }
        int oldLevel = zoomLevel;
        zoomLevel = Math.max(MIN_LEVEL, Math.min(MAX_LEVEL, update.zoomLevel));
        invalidate();
        if (eventListener != null) {
            if (moved) {
                eventListener.onMapViewCenterPointMoved(this, center);
            }
            if (oldLevel != zoomLevel) {
                eventListener.onMapViewZoomLevelChanged(this, zoomLevel);
            }
            eventListener.onMapViewMoveFinished(this, center);
        }
    }

    /**
     * The animated argument is ignored in both zoomIn and zoomOut, so the level changes at once.
     * Daum's MapView animates the zoom when the argument is true.
     */
    public void zoomIn(boolean animated) {
        moveCamera(new CameraUpdate(center, zoomLevel - 1));
    }

    public void zoomOut(boolean animated) {
        moveCamera(new CameraUpdate(center, zoomLevel + 1));
    }

    public void addPOIItem(MapPOIItem item) {
        poiItems.add(item);
        invalidate();
    }

    public void addCircle(MapCircle circle) {
        circles.add(circle);
        invalidate();
    }

    private double metresPerPx() {
        return LEVEL1_METRES_PER_DP * Math.pow(2, zoomLevel - 1) / getResources().getDisplayMetrics().density;
    }

    private float[] toScreen(MapPoint point) {
        double metresPerPx = metresPerPx();
        MapPoint.GeoCoordinate c = center.getMapPointGeoCoord();
        MapPoint.GeoCoordinate p = point.getMapPointGeoCoord();
        double dyM = (p.latitude - c.latitude) * 111320.0;
        double dxM = (p.longitude - c.longitude) * 111320.0 * Math.cos(Math.toRadians(c.latitude));
        return new float[] {(float) (getWidth() / 2.0 + dxM / metresPerPx), (float) (getHeight() / 2.0 - dyM / metresPerPx)};
    }

    private MapPoint fromScreen(float x, float y) {
        double metresPerPx = metresPerPx();
        MapPoint.GeoCoordinate c = center.getMapPointGeoCoord();
        double lat = c.latitude - (y - getHeight() / 2.0) * metresPerPx / 111320.0;
        double lng = c.longitude + (x - getWidth() / 2.0) * metresPerPx / (111320.0 * Math.cos(Math.toRadians(c.latitude)));
        return MapPoint.mapPointWithGeoCoord(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (MapCircle circle : circles) {
            float[] at = toScreen(circle.center);
            float radius = (float) (circle.radius / metresPerPx());
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.fillColor);
            canvas.drawCircle(at[0], at[1], radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            paint.setColor(circle.strokeColor);
            canvas.drawCircle(at[0], at[1], radius, paint);
        }
        float r = 8 * getResources().getDisplayMetrics().density;
        for (MapPOIItem item : poiItems) {
            if (item.mapPoint == null) {
                continue;
            }
            float[] at = toScreen(item.mapPoint);
            paint.setStyle(Paint.Style.FILL);
            switch (item.markerType) {
                case RedPin:
                    paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
                    break;
                case YellowPin:
                    paint.setColor(Color.rgb(0xFD, 0xD8, 0x35));
                    break;
                // CustomImage markers fall to this default and are drawn as the blue pin, not as
                // an image.
                default:
                    paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
                    break;
            }
            canvas.drawCircle(at[0], at[1] - 2 * r, r, paint);
            canvas.drawLine(at[0], at[1] - r, at[0], at[1], paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP, including the end of a drag or a long press, is reported as a single
        // tap at the lifted point. The map never pans under a finger, and markers are not
        // hit-tested, so no balloon is shown. The double-tap, long-press, drag and drag-end
        // callbacks are never called, unlike Daum's MapView, which reports those gestures.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && eventListener != null) {
            eventListener.onMapViewSingleTapped(this, fromScreen(event.getX(), event.getY()));
        }
        return true;
    }
}
