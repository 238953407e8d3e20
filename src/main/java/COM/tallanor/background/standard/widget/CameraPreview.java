package com.tallanor.background.standard.widget;


/** SKELETON */
public class CameraPreview extends android.view.SurfaceView {
}
