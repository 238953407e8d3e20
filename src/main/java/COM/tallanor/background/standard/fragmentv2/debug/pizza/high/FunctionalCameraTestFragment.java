/*
 * Tests the camera by pulling its RTSP stream and decoding it onto a SurfaceView, and switches the
 * camera LED through two board commands. startCarme marks the decoder as running. On a MyThread
 * worker, it builds the stream URL from the stored camera host, creates the VideoStreamImpl and
 * TCP4RtspUtil once, and starts playback. Received H.264 packets come back through the stream
 * callback into onReceiveVideoData, which initialises the RtspDecoder from the first matching
 * packet and then feeds it every packet. SurfaceCustom supplies the holder the decoder draws on,
 * and stopCarme halts client and decoder and hides the view.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.CameraPreview;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.rtsp.rtp.H264StreamInterface;
import com.tallanor.rtsp.rtp.TCP4RtspUtil;
import com.tallanor.rtsp.rtp.VideoStreamImpl;
import com.tallanor.rtsp.rtsp.RtspDecoder;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * 摄像头测试
 */
public class FunctionalCameraTestFragment extends V2BaseLazyFragment {

    private static final String TAG = "FunctionalCameraTestFragment";
    private static final int CAMERA_PERMISSION_CODE = 100;

    private SurfaceView mSurfaceView;
    /**
     * Set by SurfaceCustom once the surface exists. onReceiveVideoData needs it to initialise the
     * decoder, so it stays null until the view has been shown.
     */
    SurfaceHolder mHolder;
    private TextView camera_title_text;
    private Button camera_led_open;
    private Button camera_led_close;

    private CameraPreview cameraPreview;
    /**
     * Created lazily in startCarme and reused. Its running flag decides whether incoming packets
     * are decoded and whether a new start is skipped.
     */
    private RtspDecoder mPlayer = null;
    private String rtsp_url;

    /**
     * True after each startCarme until the decoder has been initialised from a packet's header
     * bytes.
     */
    private boolean isFirst;
    /**
     * Built once with the URL of the first getRtspStream call and kept for every later start.
     */
    private TCP4RtspUtil client;
    VideoStreamImpl videoStream;

    private Button resetBtn, switchBtn;
    /**
     * caremeCount only numbers start calls in the debug log.
     */
    int freeCount = 0;
    int caremeCount;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_functional_camera_test);
        initView();
    }

    //初始化view
    private void initView() {
        mSurfaceView = findViewById(R.id.surfaceview);
        camera_title_text = findViewById(R.id.camera_title_text);
        camera_led_open = findViewById(R.id.camera_led_open);
        camera_led_close = findViewById(R.id.camera_led_close);
        resetBtn = findViewById(R.id.resetBtn);
        switchBtn = findViewById(R.id.switchBtn);

        // The callback stores the holder when the surface is created; the other two callbacks only
        // log.
        mSurfaceView.getHolder().addCallback(new SurfaceCustom());

        resetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCarme();
            }
        });
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopCarme();
            }
        });

        camera_led_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two LED buttons send the same command 30 and differ only in the parameter
                // string.
                TcnBoardIF.getInstance().reqActionDo(-1, 30, "00010000");
            }
        });

        camera_led_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TcnBoardIF.getInstance().reqActionDo(-1, 30, "00000000");
            }
        });
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            camera_title_text.setTextSize(16);
            camera_led_open.setTextSize(16);
            camera_led_close.setTextSize(16);
            resetBtn.setTextSize(16);
            switchBtn.setTextSize(16);
        }
    }

    //恢复
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    //暂停
    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    //销毁
    @Override
    public void onDestroy() {
        // Stopping before super.onDestroy ends the RTSP client and decoder even if the stop button
        // was never pressed.
        stopCarme();
        super.onDestroy();
    }

    class SurfaceCustom implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Log.d("mSurface", "surfaceCreated: ");
            mHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Log.d("mSurface", "surfaceChanged: ");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Log.d("mSurface", "surfaceDestroyed: ");
        }
    }

    void stopCarme() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "stopCarme");
        try {
            // Client and player are each null-checked because stop can run before any start, for
            // example from onDestroy.
            if (client != null) {
                client.doStop();
                client.pause();
            }
            if (mPlayer != null) {
                mPlayer.setRuning(false);
                mPlayer.stopRunning();
            }
            // Hiding the view lets Android release its surface. startCarme makes it visible again,
            // so a new surface is created.
            mSurfaceView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startCarme() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "startCarme:  " + caremeCount++);
        freeCount = 0;
        // Forces the next header packet to re-initialise the decoder, even if it was set up during
        // an earlier start.
        isFirst = true;
        mSurfaceView.setVisibility(View.VISIBLE);
        // A start while the decoder is still running only shows the view again, and no second
        // stream is opened.
        if (mPlayer != null && mPlayer.isRuning()) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "startCarme  mPlayer != null && mPlayer.isRuning()");

            return;

        }

        if (mPlayer == null) {
            mPlayer = new RtspDecoder(0);
        }
        // The flag is set before the worker runs, so a second click in the meantime takes the
        // early return above.
        mPlayer.setRuning(true);
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getRtspStream();
                    client.play();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing the flag after a failed connect lets the next click go through a
                    // full start again.
                    mPlayer.setRuning(false);
                }
            }
        });

    }

    /**
     * 得到rtsp码流
     */
    private void getRtspStream() throws Exception {
        String cameraHost = TcnShareUseData.getInstance().getCameraPort();
        // The URL is rebuilt from the stored host on every call, but only the first one reaches
        // the client created below.
        rtsp_url = "rtsp://" + cameraHost + ":554/user=admin_password=CAMERA_PASSWORD_channel=1_stream=0.sdp?real_stream";
        // the URL carries the camera credentials, so only the host is logged
        TcnBoardIF.getInstance().LoggerDebug(TAG, "getRtspStream host: " + cameraHost);
        // Double-checked locking on this fragment keeps a single VideoStreamImpl and client even
        // if two workers run getRtspStream at once.
        if (videoStream == null) {
            synchronized (this) {
                if (videoStream == null) {
                    videoStream = new VideoStreamImpl(new H264StreamInterface() {
                        @Override//回调
                        public void process(byte[] data) {
                            try {
                                // Packets that arrive after stop are dropped and logged instead of
                                // being decoded.
                                if (mPlayer != null && mPlayer.isRuning()) {
                                    onReceiveVideoData(data);
                                } else {
                                    TcnBoardIF.getInstance().LoggerDebug(TAG, "播放错误： videoStream: mPlayer != null && mPlayer.isRuning()");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
        if (client == null) {
            synchronized (this) {
                if (client == null) {
                    client = new TCP4RtspUtil(rtsp_url, videoStream);
                }
            }
        }
        // Each start re-initialises the existing client, restarts the stream and starts the
        // client; the worker then calls play.
        client.init();
        videoStream.reStart();
        client.doStart();
    }

    private void onReceiveVideoData(byte[] data) {
        if (isFirst) {
            // Packets are skipped until one whose fifth byte is 0x67 arrives. Its first 15 bytes
            // go to the decoder as sps_pps, together with the surface.
            if (data[4] != 0x67) {
                return;
            }
            byte[] sps_pps = new byte[15];
            System.arraycopy(data, 0, sps_pps, 0, 15);

            try {
                mPlayer.initial(sps_pps, mHolder.getSurface());
            } catch (Exception e) {
                e.printStackTrace();
                TcnBoardIF.getInstance().LoggerDebug(TAG, "onReceiveVideoData: " + e.toString());
                // On failure, for example while mHolder is still null, isFirst stays true, so the
                // next matching packet retries initialisation.
                return;
            }
            isFirst = false;
        }
        if (mPlayer != null) {
            // After initialisation, every packet is handed to the decoder, including the one that
            // initialised it.
            mPlayer.setVideoData(data);
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_camera_test);
    }

    @Override
    protected int setMenuID() {
        return 0;
    }
}
