// Stand-in for Play services maps (not served here): a map with no tiles that keeps its camera, polygons and listeners in memory.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    /**
     * These zoom bounds are fixed here, while the real map's maximum zoom varies with the map type
     * and the area shown.
     */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;
    private static final int MY_LOCATION_ANIMATION_MS = 500;

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMyLocationButtonClickListener {
        /** Returning true consumes the click; false lets the map move to the device location. */
        boolean onMyLocationButtonClick();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings(this);
    private final List<Polygon> polygons = new ArrayList<>();
    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private OnCameraIdleListener idleListener;
    private OnCameraChangeListener changeListener;
    private OnMyLocationButtonClickListener myLocationButtonListener;
    private boolean myLocationEnabled;
    private View myLocationButton;
    private Runnable runningAnimation;
    private CancelableCallback runningCallback;
    private boolean notificationPending;

    GoogleMap(Context context) {
        this.context = context;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Moves at once (stopping any animation); the change and idle listeners hear of it on the next main-looper turn. */
    public void moveCamera(CameraUpdate update) {
        cancelAnimation();
        camera = clamp(update.applyTo(camera));
        if (!notificationPending) {
            notificationPending = true;
            handler.post(() -> {
                notificationPending = false;
                notifyCameraChanged();
                notifyCameraIdle();
            });
        }
    }

    /**
     * Reaches the destination (worked out now) after durationMs on the main looper, then tells the change
     * listener, callback.onFinish() and the idle listener. A later move or animation cancels it (callback.onCancel()).
     */
    public void animateCamera(CameraUpdate update, int durationMs, final CancelableCallback callback) {
        cancelAnimation();
        final CameraPosition destination = clamp(update.applyTo(camera));
        runningCallback = callback;
        runningAnimation = () -> {
            runningAnimation = null;
            runningCallback = null;
            // The camera jumps straight to the destination when the delay ends. The real map moves
            // through in-between positions during an animation, so getCameraPosition here keeps
            // the old position until then.
            camera = destination;
            notifyCameraChanged();
            if (callback != null) callback.onFinish();
            notifyCameraIdle();
        };
        handler.postDelayed(runningAnimation, Math.max(0, durationMs));
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        idleListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        changeListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonListener = listener;
    }

    /** Needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION to enable, as the real map does. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled && !granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            throw new SecurityException("my-location layer needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
        updateMyLocationButton();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options);
        polygons.add(polygon);
        return polygon;
    }

    /** Stand-in only (no such call in the real API): the polygons added so far, for tests. */
    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(polygons);
    }

    /** SupportMapFragment hands over the button of its view (null when the view goes). */
    void attachMyLocationButton(View button) {
        myLocationButton = button;
        if (button != null) {
            button.setOnClickListener(v -> onMyLocationButtonClicked());
        }
        updateMyLocationButton();
    }

    void updateMyLocationButton() {
        if (myLocationButton != null) {
            boolean shown = myLocationEnabled && uiSettings.isMyLocationButtonEnabled();
            myLocationButton.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    private void onMyLocationButtonClicked() {
        if (myLocationButtonListener != null && myLocationButtonListener.onMyLocationButtonClick()) {
            return;
        }
        LocationServices.getFusedLocationProviderClient(context).getLastLocation()
                .addOnSuccessListener((Location location) -> {
                    if (location != null) {
                        animateCamera(new CameraUpdate(new LatLng(location.getLatitude(), location.getLongitude()), null),
                                MY_LOCATION_ANIMATION_MS, null);
                    }
                });
    }

    private void cancelAnimation() {
        if (runningAnimation != null) {
            handler.removeCallbacks(runningAnimation);
            CancelableCallback callback = runningCallback;
            runningAnimation = null;
            runningCallback = null;
            if (callback != null) callback.onCancel();
        }
    }

    private void notifyCameraChanged() {
        if (changeListener != null) changeListener.onCameraChange(camera);
    }

    private void notifyCameraIdle() {
        if (idleListener != null) idleListener.onCameraIdle();
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private static CameraPosition clamp(CameraPosition position) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        return zoom == position.zoom ? position : CameraPosition.fromLatLngZoom(position.target, zoom);
    }
}
