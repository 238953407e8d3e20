package com.tallanor.vending.view;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Rounds the corners of a video or picture surface by the given radius (in pixels); the view
 * clips to it.
 */
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

    private final float m_radius;

    public TextureVideoViewOutlineProvider(float radius) {
        m_radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        outline.setRoundRect(new Rect(0, 0, view.getWidth(), view.getHeight()), m_radius);
        view.setClipToOutline(true);
    }
}
