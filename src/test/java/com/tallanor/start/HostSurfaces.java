package com.tallanor.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The system's part for the screen's SurfaceViews, which Robolectric does not play (its holders
 * give no canvas and tell their callbacks nothing): a SurfaceView shown with a size gets a surface
 * of that size, and its holder's callbacks are told (created, changed) with the holder of that
 * surface, whose canvas draws on a bitmap; one that is no longer shown loses it (destroyed). The
 * screen is composed with the frame last posted on each surface, at its view's place.
 */
public final class HostSurfaces {

    private final Map<SurfaceView, Holder> m_given = new HashMap<>();

    /** The surfaces given and taken as the views under root show and hide. */
    public synchronized void update(View root) {
        for (SurfaceView view : new ArrayList<>(m_given.keySet())) {
            Holder holder = m_given.get(view);
            if (!view.isShown() || view.getWidth() != holder.m_frame.getWidth() || view.getHeight() != holder.m_frame.getHeight()) {
                m_given.remove(view);
                for (SurfaceHolder.Callback callback : callbacks(view)) {
                    callback.surfaceDestroyed(holder);
                }
            }
        }
        give(root);
    }

    private void give(View v) {
        if (v instanceof SurfaceView && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && !m_given.containsKey(v)) {
            Holder holder = new Holder(v.getWidth(), v.getHeight());
            m_given.put((SurfaceView) v, holder);
            for (SurfaceHolder.Callback callback : callbacks((SurfaceView) v)) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, v.getWidth(), v.getHeight());
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            give(((ViewGroup) v).getChildAt(i));
        }
    }

    private static SurfaceHolder.Callback[] callbacks(SurfaceView view) {
        ShadowSurfaceView shadow = Shadow.extract(view);
        return shadow.getFakeSurfaceHolder().getCallbacks().toArray(new SurfaceHolder.Callback[0]);
    }

    /** The frame last posted on each surface, drawn at its view's place in root's window. */
    public synchronized void compose(View root, Canvas canvas) {
        for (Map.Entry<SurfaceView, Holder> given : m_given.entrySet()) {
            if (given.getKey().getRootView() == root) {
                int[] at = new int[2];
                given.getKey().getLocationInWindow(at);
                synchronized (given.getValue()) {
                    canvas.drawBitmap(given.getValue().m_frame, at[0], at[1], null);
                }
            }
        }
    }

    /** The holder of one surface: its canvas draws on a bitmap, which a post makes the surface's frame. */
    private static final class Holder implements SurfaceHolder {
        final Bitmap m_frame;
        private final Bitmap m_back;

        Holder(int width, int height) {
            m_frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            m_back = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override public Canvas lockCanvas() {
            return new Canvas(m_back);
        }

        @Override public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        @Override public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (this) {
                new Canvas(m_frame).drawBitmap(m_back, 0, 0, null);
            }
        }

        @Override public Rect getSurfaceFrame() {
            return new Rect(0, 0, m_frame.getWidth(), m_frame.getHeight());
        }

        @Override public Surface getSurface() {
            return null;
        }

        @Override public void addCallback(Callback callback) {
        }

        @Override public void removeCallback(Callback callback) {
        }

        @Override public boolean isCreating() {
            return false;
        }

        @Override public void setType(int type) {
        }

        @Override public void setFixedSize(int width, int height) {
        }

        @Override public void setSizeFromLayout() {
        }

        @Override public void setFormat(int format) {
        }

        @Override public void setKeepScreenOn(boolean screenOn) {
        }
    }
}
