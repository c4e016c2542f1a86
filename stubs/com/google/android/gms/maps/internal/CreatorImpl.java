// Stand-in for the map engine of Google Play services' device app: the served maps library loads
// "com.google.android.gms.maps.internal.CreatorImpl" from that app's code, which Robolectric doesn't have. A map
// renderer is not rebuilt: this engine draws no tiles. Each map keeps its camera, type and markers, projects with Web
// Mercator, calls its ready, camera, map-click and marker-click listeners, and shows each marker as a label (title,
// else snippet, else position) on the map's view, where the marker can be read and clicked.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Point;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CreatorImpl extends Binder {

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return proxy(zze.class, new Creator());
    }

    /** An engine interface served by the methods of the same name and parameters on target; others do nothing. */
    static <T> T proxy(Class<T> type, Object target) {
        // Any engine method with no public method of the same name and parameters on target does
        // nothing here. It answers false, 0, 0f, null or an empty proxy, whereas the Google Maps
        // engine carries it out, so such settings and overlays have no effect on this map.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            switch (method.getName()) {
                case "equals": return self == args[0];
                case "hashCode": return System.identityHashCode(self);
                case "toString": return type.getSimpleName() + "@" + target.getClass().getSimpleName();
            }
            try {
                Method own = target.getClass().getMethod(method.getName(), method.getParameterTypes());
                return own.invoke(target, args);
            } catch (NoSuchMethodException e) {
                Class<?> r = method.getReturnType();
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == float.class) return 0f;
                if (r.isInterface() && r != IObjectWrapper.class) return proxy(r, new Object());
                return null;
            }
        }));
    }

    /** How a camera update moves a map's camera. */
    interface Move {
        CameraPosition apply(Map map);
    }

    public static class Creator {
        public IMapViewDelegate zza(IObjectWrapper context, GoogleMapOptions options) {
            return proxy(IMapViewDelegate.class, new MapDelegate(ObjectWrapper.unwrap(context), options));
        }

        public IMapFragmentDelegate zzc(IObjectWrapper activity) {
            return proxy(IMapFragmentDelegate.class, new MapDelegate(ObjectWrapper.unwrap(activity), null));
        }

        public ICameraUpdateFactoryDelegate zze() {
            return proxy(ICameraUpdateFactoryDelegate.class, new CameraUpdates());
        }

        public com.google.android.gms.internal.maps.zze zzf() {
            return proxy(com.google.android.gms.internal.maps.zze.class, new Icons());
        }
    }

    /** Bitmap descriptors: the icon's source itself. */
    public static class Icons {
        public IObjectWrapper zza(int resourceId) { return ObjectWrapper.wrap(resourceId); }
        public IObjectWrapper zza(float hue) { return ObjectWrapper.wrap(hue); }
        public IObjectWrapper zza(android.graphics.Bitmap bitmap) { return ObjectWrapper.wrap(bitmap); }
    }

    public static class CameraUpdates {
        private static IObjectWrapper move(Move move) { return ObjectWrapper.wrap(move); }
        private static CameraPosition at(CameraPosition c, LatLng target, float zoom) {
            return new CameraPosition(target, Math.max(2f, Math.min(21f, zoom)), c.tilt, c.bearing);
        }
        public IObjectWrapper zoomTo(float zoom) { return move(m -> at(m.camera, m.camera.target, zoom)); }
        public IObjectWrapper newCameraPosition(CameraPosition position) { return move(m -> position); }
        public IObjectWrapper newLatLngBounds(LatLngBounds bounds, int padding) {
            // When the view has no size yet, this update fits the bounds to the screen's size.
            // Google Maps instead throws IllegalStateException for this update on a map that has
            // not been laid out.
            return move(m -> fit(m, bounds, m.width(), m.height(), padding));
        }
        public IObjectWrapper newLatLngBoundsWithSize(LatLngBounds bounds, int width, int height, int padding) {
            return move(m -> fit(m, bounds, width, height, padding));
        }
        /** The camera on the bounds' centre at the highest zoom that shows all of them. */
        private static CameraPosition fit(Map m, LatLngBounds b, float width, float height, int padding) {
            double dx = Map.x(b.northeast.longitude) - Map.x(b.southwest.longitude);
            double dy = Map.y(b.southwest.latitude) - Map.y(b.northeast.latitude);
            if (dx < 0) dx += 1;
            double scale = Math.min((width - 2 * padding) / Math.max(dx, 1e-9), (height - 2 * padding) / Math.max(dy, 1e-9));
            return at(m.camera, b.getCenter(), (float) (Math.log(scale / m.tile()) / Math.log(2)));
        }
    }

    /** The view and lifecycle of one map (a MapView's or a map fragment's). */
    public static class MapDelegate {
        final Map map;

        MapDelegate(Context context, GoogleMapOptions options) {
            map = new Map(context, options == null ? null : options.getCamera());
        }

        public IObjectWrapper getView() { return ObjectWrapper.wrap(map.view); }
        public IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle state) {
            return getView();
        }
        public void getMapAsync(zzap callback) { map.post(() -> callback.zza(map.self)); map.idle(); }
    }

    /** One map: camera, type, markers and listeners. */
    public static class Map {
        final IGoogleMapDelegate self = proxy(IGoogleMapDelegate.class, this);
        final Context context;
        final FrameLayout view;
        final LinearLayout labels;
        final Handler handler = new Handler(Looper.getMainLooper());
        CameraPosition camera;
        int mapType = 1;
        zzn idleListener;
        zzl changeListener;
        zzar markerClickListener;
        zzaj clickListener;

        Map(Context context, CameraPosition start) {
            this.context = context;
            camera = start != null ? start : new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
            view = new FrameLayout(context);
            labels = new LinearLayout(context);
            labels.setOrientation(LinearLayout.VERTICAL);
            view.addView(labels);
            view.setOnClickListener(v -> {
                // A click anywhere on the view reports the camera's target, not the tapped point
                // that Google Maps reports.
                if (clickListener != null) call(() -> clickListener.onMapClick(camera.target));
            });
        }

        interface Call { void run() throws Exception; }

        void post(Call call) { handler.post(() -> call(call)); }

        static void call(Call call) {
            try {
                call.run();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** The camera has settled: the listeners hear of it. */
        void idle() {
            post(() -> {
                if (changeListener != null) changeListener.onCameraChange(camera);
                if (idleListener != null) idleListener.onCameraIdle();
            });
        }

        float density() { return context.getResources().getDisplayMetrics().density; }
        float tile() { return 256 * density(); }
        float width() { return view.getWidth() > 0 ? view.getWidth() : context.getResources().getDisplayMetrics().widthPixels; }
        float height() { return view.getHeight() > 0 ? view.getHeight() : context.getResources().getDisplayMetrics().heightPixels; }
        double world() { return tile() * Math.pow(2, camera.zoom); }
        /** Web Mercator, 0..1 across the world. */
        static double x(double longitude) { return (longitude + 180) / 360; }
        static double y(double latitude) {
            double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
            return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
        }

        /**
         * Bearing and tilt are ignored, so the projection always treats the screen as a flat,
         * north-up rectangle, while Google Maps takes both into account.
         */
        LatLng fromScreen(double sx, double sy) {
            double wx = x(camera.target.longitude) + (sx - width() / 2) / world();
            double wy = y(camera.target.latitude) + (sy - height() / 2) / world();
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
            return new LatLng(lat, wx * 360 - 180);
        }

        public CameraPosition getCameraPosition() { return camera; }
        public void moveCamera(IObjectWrapper update) {
            camera = ((Move) ObjectWrapper.unwrap(update)).apply(this);
            idle();
        }
        /**
         * The camera jumps at once and idle is reported straight away, whereas Google Maps
         * animates the camera over time.
         */
        public void animateCamera(IObjectWrapper update) { moveCamera(update); }
        public int getMapType() { return mapType; }
        public void setMapType(int type) { mapType = type; }
        public void setOnCameraIdleListener(zzn listener) { idleListener = listener; }
        public void setOnCameraChangeListener(zzl listener) { changeListener = listener; }
        public void setOnMarkerClickListener(zzar listener) { markerClickListener = listener; }
        public void setOnMapClickListener(zzaj listener) { clickListener = listener; }

        public IProjectionDelegate getProjection() { return proxy(IProjectionDelegate.class, new Projection(this)); }

        public com.google.android.gms.internal.maps.zzt addMarker(MarkerOptions options) {
            Marker marker = new Marker(this, options);
            labels.addView(marker.label);
            return marker.self;
        }

        public void clear() {
            labels.removeAllViews();
        }
    }

    public static class Projection {
        private final Map map;

        Projection(Map map) { this.map = map; }

        public LatLng fromScreenLocation(IObjectWrapper point) {
            Point p = (Point) ObjectWrapper.unwrap(point);
            return map.fromScreen(p.x, p.y);
        }
        public VisibleRegion getVisibleRegion() {
            LatLng nearLeft = map.fromScreen(0, map.height()), nearRight = map.fromScreen(map.width(), map.height());
            LatLng farLeft = map.fromScreen(0, 0), farRight = map.fromScreen(map.width(), 0);
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
        }
    }

    /** A marker on a map; its label shows the title, else the snippet, else the position. */
    public static class Marker {
        final com.google.android.gms.internal.maps.zzt self = proxy(com.google.android.gms.internal.maps.zzt.class, this);
        final Map map;
        final TextView label;
        LatLng position;
        final String title, snippet;

        Marker(Map map, MarkerOptions o) {
            this.map = map;
            position = o.getPosition();
            title = o.getTitle();
            snippet = o.getSnippet();
            label = new TextView(map.context);
            label.setOnClickListener(v -> {
                // The listener's answer is ignored. Google Maps, when the listener returns false
                // or none is set, centres the camera on the marker and opens its info window,
                // which never happens here.
                if (map.markerClickListener != null) Map.call(() -> map.markerClickListener.zza(self));
            });
            label.setVisibility(o.isVisible() ? View.VISIBLE : View.GONE);
            show();
        }

        private void show() {
            label.setText(title != null ? title : snippet != null ? snippet
                    : position.latitude + ", " + position.longitude);
        }

        public void remove() {
            map.labels.removeView(label);
        }
        public void setPosition(LatLng p) { position = p; show(); }
        public LatLng getPosition() { return position; }
        public String getSnippet() { return snippet; }
        public boolean zzj(com.google.android.gms.internal.maps.zzt other) { return other == self; }
        public int zzj() { return System.identityHashCode(this); }
    }
}
