/*
 * Debug page that shows a live camera preview and asks for the camera permission when it is
 * missing. The camera field is the only state: null means no camera is held. Startup, the
 * permission result, both buttons and resume all go through openCamera, which fills the field and
 * hands it to the preview. Pause, destroy and the buttons go through closeCamera, which releases
 * the camera and clears the field, so the hardware is not kept while the page is in the
 * background.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.CameraPreview;

public class FunctionalCameraTestFragment extends V2BaseLazyFragment {

    private static final String TAG = "FunctionalCameraTestFragment";
    private static final int CAMERA_PERMISSION_CODE = 100;
    private SurfaceView surfaceView;
    private CameraPreview cameraPreview;
    private Button resetBtn, switchBtn;
    // 添加camera成员变量
    private Camera camera;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_functional_camera_test);
        initView();
    }

    private void initView() {
        surfaceView = findViewById(R.id.surfaceView);
        cameraPreview = findViewById(R.id.surfaceView);
        resetBtn = findViewById(R.id.resetBtn);
        switchBtn = findViewById(R.id.switchBtn);

        // Reset releases the held camera before opening a fresh one, so the old Camera object is
        // never overwritten in the field while still unreleased.
        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCamera();// 先关闭当前的摄像头
                openCamera(); // 打开摄像头
            }
        });
// 检查相机权限
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // When permission is missing, the camera is opened later from
            // onRequestPermissionsResult, and the request code links that callback back to this
            // request.
            requestPermissions(
                    new String[]{ Manifest.permission.CAMERA },
                    CAMERA_PERMISSION_CODE);
        } else {
            openCamera();
        }

        // If an open fails, the field stays null, so the next click tries to open again instead of
        // closing.
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击开启和关闭状态
                if(camera==null) openCamera();
                else closeCamera();
            }
        });
    }

    /**
     * Any failure from Camera.open or setCamera is caught, logged and shown as a toast. If
     * setCamera threw, the field already holds the opened camera, so closeCamera can still release
     * it.
     */
    private void openCamera() {
        try {
            camera = Camera.open();
            cameraPreview.setCamera(camera);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(requireContext(), "Error opening camera", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                         @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
        // Other request codes are ignored, and an empty grantResults array, as on a cancelled
        // request, is handled like a denial.
        if (requestCode == CAMERA_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(requireContext(), "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // 确保在恢复时检查权限状态
        if (camera == null && cameraPreview != null && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // Paired with closeCamera() in onPauseLazy, so each resume/pause cycle opens and
            // releases the camera once. The first resume comes before the lazy build; initView
            // opens the camera then, once the preview exists.
            openCamera();
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // 在暂停时釋放相机资源
        closeCamera();
    }

    @Override
    public void onDestroy() {
        closeCamera();
        super.onDestroy();
    }

    /**
     * A second call finds the field null and does nothing. Clearing the field after release stops
     * the switch button and onResumeLazy from treating a released camera as open.
     */
    private void closeCamera() {
        if (camera != null) {
            camera.release(); // 释放相机资源
            camera = null; // 清空变量
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_camera_test);
    }

    @Override
    protected int setMenuID() {
        return 14053;
    }
}
