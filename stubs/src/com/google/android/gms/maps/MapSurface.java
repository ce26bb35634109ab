// Part of the stand-in for Google Play services' maps (com.google.android.gms.maps): the view of a map fragment. It
// draws the map's ground overlays (their images over their bounds), circles and markers (their icons, at their
// anchors) where the projection puts them, holds the info window view over its marker, shows a my-location button
// when that is on, and passes taps to its GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class MapSurface extends FrameLayout {
    /**
     * The whole map is this one fill colour, with no tiles, roads or labels, unlike Play services,
     * which draws map tiles.
     */
    private static final int LAND = Color.rgb(0xF2, 0xEF, 0xE9);
    private static final double EARTH_RADIUS_M = 6371009.0;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Marker, Rect> drawnAt = new IdentityHashMap<>();
    private final int touchSlop;
    private GoogleMap map;
    private View infoWindow;
    private Marker infoWindowMarker;
    private float downX;
    private float downY;

    MapSurface(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(LAND);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void attach(GoogleMap map) {
        this.map = map;
    }

    Projection projection(com.google.android.gms.maps.model.CameraPosition camera) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
            height = getResources().getDisplayMetrics().heightPixels;
        }
        return new Projection(camera, width, height, getResources().getDisplayMetrics().density);
    }

    void setInfoWindow(Marker marker, View view) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindowMarker = marker;
        infoWindow = view;
        if (view != null) {
            final Marker shownFor = marker;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    map.onInfoWindowTap(shownFor);
                }
            });
            // The adapter's view is added as a live child, so its own buttons can take touches;
            // Play services instead draws a picture of the view and reports only a tap on the
            // whole window.
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoWindowMarker != null && map != null) {
            Point at = projection(map.getCameraPosition()).toScreenLocation(infoWindowMarker.getPosition());
            Rect icon = drawnAt.get(infoWindowMarker);
            int bottomY = icon != null ? icon.top : at.y;
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            infoWindow.layout(at.x - w / 2, bottomY - h, at.x - w / 2 + w, bottomY);
        }
    }

    private Rect myLocationButton() {
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int margin = size / 4;
        return new Rect(getWidth() - margin - size, margin, getWidth() - margin, margin + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawnAt.clear();
        if (map == null) {
            return;
        }
        Projection projection = map.getProjection();
        for (GroundOverlay overlay : map.overlays()) {
            Bitmap image = overlay.getImage().toBitmap(getContext());
            if (image == null || overlay.getPosition() == null) {
                continue;
            }
            Point center = projection.toScreenLocation(overlay.getPosition());
            double northLat = overlay.getPosition().latitude + Math.toDegrees(overlay.getWidth() / EARTH_RADIUS_M);
            float width = Math.abs(center.y - projection.toScreenLocation(new LatLng(northLat, overlay.getPosition().longitude)).y);
            float height = overlay.getHeight() < 0 ? width * image.getHeight() / image.getWidth() : width * overlay.getHeight() / overlay.getWidth();
            canvas.drawBitmap(image, null, new android.graphics.RectF(center.x - width / 2, center.y - height / 2,
                    center.x + width / 2, center.y + height / 2), null);
        }
        for (Circle circle : map.circles()) {
            if (!circle.isVisible() || circle.getCenter() == null) {
                continue;
            }
            Point center = projection.toScreenLocation(circle.getCenter());
            double northLat = circle.getCenter().latitude + Math.toDegrees(circle.getRadius() / EARTH_RADIUS_M);
            Point north = projection.toScreenLocation(new LatLng(northLat, circle.getCenter().longitude));
            float radius = Math.abs(center.y - north.y);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(circle.getStrokeWidth());
            paint.setColor(circle.getStrokeColor());
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
        List<Marker> markers = map.markers();
        java.util.Collections.sort(markers, new java.util.Comparator<Marker>() {
            @Override
            public int compare(Marker a, Marker b) {
                return Float.compare(a.getZIndex(), b.getZIndex());
            }
        });
        for (Marker marker : markers) {
            if (!marker.isVisible()) {
                continue;
            }
            Point at = projection.toScreenLocation(marker.getPosition());
            Bitmap icon = marker.getIcon() != null ? marker.getIcon().toBitmap(getContext()) : null;
            Rect rect;
            if (icon != null) {
                int left = Math.round(at.x - marker.getAnchorU() * icon.getWidth());
                int top = Math.round(at.y - marker.getAnchorV() * icon.getHeight());
                rect = new Rect(left, top, left + icon.getWidth(), top + icon.getHeight());
                canvas.drawBitmap(icon, left, top, null);
            } else {
                // With no icon this stub draws a plain red dot above the point instead of Play
                // services' default pin image.
                int r = (int) (8 * getResources().getDisplayMetrics().density);
                rect = new Rect(at.x - r, at.y - 3 * r, at.x + r, at.y);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.rgb(0xEA, 0x43, 0x35));
                canvas.drawCircle(at.x, at.y - 2 * r, r, paint);
            }
            drawnAt.put(marker, rect);
        }
        // Only the button is drawn; Play services would also draw a dot at the device's location,
        // which this stub never shows.
        if (map.isMyLocationEnabled() && map.getUiSettings().isMyLocationButtonEnabled()) {
            Rect button = myLocationButton();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawRect(button, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawCircle(button.exactCenterX(), button.exactCenterY(), button.width() / 6f, paint);
        }
    }

    /** The topmost marker whose icon covers the point, or null. */
    Marker markerAt(Point point) {
        Marker hit = null;
        float z = -Float.MAX_VALUE;
        for (Map.Entry<Marker, Rect> entry : drawnAt.entrySet()) {
            if (entry.getValue().contains(point.x, point.y) && entry.getKey().getZIndex() >= z) {
                hit = entry.getKey();
                z = hit.getZIndex();
            }
        }
        return hit;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a tap, meaning a down and an up within the touch slop, does anything here: dragging
        // and pinching never move the camera, unlike Play services.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (map != null && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    Point point = new Point((int) event.getX(), (int) event.getY());
                    if (map.isMyLocationEnabled() && map.getUiSettings().isMyLocationButtonEnabled()
                            && myLocationButton().contains(point.x, point.y)) {
                        map.onMyLocationButtonTap();
                    } else {
                        map.onTap(point);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
