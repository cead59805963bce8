/*
 * Stand-in for the Tencent map SDK's marker animator: moves a marker through its points, at an
 * even pace over the duration, in frames on the main looper, turning it along its way when asked.
 */
package com.tencent.tencentmap.mapsdk.vector.utils.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MarkerTranslateAnimator {
    private static final long FRAME_MS = 16;

    private final Marker marker;
    private final long duration;
    private final LatLng[] points;
    private final boolean rotate;

    public MarkerTranslateAnimator(Marker marker, long duration, LatLng[] points, boolean rotate) {
        this.marker = marker;
        this.duration = duration;
        this.points = points;
        this.rotate = rotate;
    }

    public void startAnimation() {
        if (points.length < 2) {
            marker.setPosition(points[0]);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        long start = SystemClock.uptimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                float done = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
                float along = done * (points.length - 1);
                int i = Math.min((int) along, points.length - 2);
                float t = along - i;
                LatLng a = points[i], b = points[i + 1];
                marker.setPosition(new LatLng(a.latitude + (b.latitude - a.latitude) * t,
                        a.longitude + (b.longitude - a.longitude) * t));
                if (rotate) {
                    marker.setRotation((float) Math.toDegrees(Math.atan2(b.longitude - a.longitude, b.latitude - a.latitude)));
                }
                if (done < 1f) {
                    handler.postDelayed(this, FRAME_MS);
                }
            }
        });
    }
}
