/*
 * Shows a full-screen live preview of an H.264 camera stream received over RTSP and decoded onto a
 * SurfaceView. show sets the title and calls startCarme, which marks the decoder as running and,
 * on a MyThread worker, builds the RTSP URL from the host in mPath, creates the stream handler and
 * client once, and starts playback. Each received frame passes through onReceiveVideoData, which
 * waits for an SPS frame to set up the decoder on the surface and then feeds it every frame.
 * stopCarme stops the client and decoder and hides the surface.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.rtsp.rtp.H264StreamInterface;
import com.tallanor.rtsp.rtp.TCP4RtspUtil;
import com.tallanor.rtsp.rtp.VideoStreamImpl;
import com.tallanor.rtsp.rtsp.RtspDecoder;
import com.tallanor.tools.constants.MyThread;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.resources.Resources;

public class CameraPreviewDialog extends Dialog {
    private static final String TAG = "CameraPreviewDialog";
    private TextView tvTitle;
    private Button btConfirm;
    private SurfaceView mSurfaceView;

    private String titleHint = "";
    private String mPath = "";

    /**
     * Set in SurfaceCustom.surfaceCreated; onReceiveVideoData gives its surface to the decoder, so
     * it must be set before the first SPS frame arrives.
     */
    SurfaceHolder mHolder;

    /**
     * The client and videoStream are each created once and reused across every later start and
     * stop.
     */
    private TCP4RtspUtil client;
    VideoStreamImpl videoStream;

    private String rtsp_url;

    private RtspDecoder mPlayer = null;

    /**
     * Stays true until the decoder has been initialised from an SPS frame; startCarme sets it
     * again, so every start initialises the decoder anew.
     */
    private boolean isFirst;

    private Context mContext;


    public CameraPreviewDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        init(context);
    }

    private void init(final Context context) {

        View view = View.inflate(context, R.layout.bstand_dialog_camera_preview, null);
        setContentView(view);

        btConfirm = (Button) findViewById(R.id.btConfirm);
        btConfirm.setText(SkinUtil.getSkinString(mContext, R.string.ui_base_back));
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        mSurfaceView.getHolder().addCallback(new SurfaceCustom());

        btConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                stopCarme();
                dismiss();
            }
        });

        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in)); // 添加动画
        //设置Dialog的gravity属性
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置Dialog宽度充满屏幕
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0.2f;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Counts calls to startCarme, for the log only.
     */
    int caremeCount;
    /**
     * The client is stopped first so that no new frames arrive. The decoder's running flag is then
     * cleared, so any frames still in flight are dropped by the stream callback. Exceptions are
     * printed and swallowed, which lets the caller go on to dismiss.
     */
    void stopCarme() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "stopCarme");
        try {
            if (null != client) {
                client.doStop();
                client.pause();
            }

            if (null != mPlayer) {
                mPlayer.setRuning(false);

                mPlayer.stopRunning();
            }
            mSurfaceView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the per-start state and shows the surface before the running check below, so these
     * resets apply even when an existing stream is kept.
     */
    public void startCarme() {
        TcnBoardIF.getInstance().LoggerDebug(TAG, "startCarme:  " + this.caremeCount++);
        freeCount = 0;
        isFirst = true;
        mSurfaceView.setVisibility(View.VISIBLE);

        // If a decoder is already running, for example when show is called twice without a stop,
        // no second connection is opened.
        if(mPlayer != null && mPlayer.isRuning()) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "startCarme  mPlayer != null && mPlayer.isRuning()");
            return;
        }

        // The decoder object is created once and then reused; only its running flag changes
        // between starts.
        if (null == mPlayer) {
            mPlayer = new RtspDecoder(0);
        }

        // The flag is set before the connection starts, so the stream callback accepts the first
        // frames.
        mPlayer.setRuning(true);

        // Connection setup and play run on MyThread's executor, not on the thread that called
        // show; any failure is only printed.
        MyThread.getInstace().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getRtspStream();
                    client.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the URL from mPath as the host, port 554 and a fixed stream path. The client receives
     * that URL only when it is first created; later calls reuse that client.
     */
    private void getRtspStream() throws Exception {

        rtsp_url = "rtsp://" + mPath + ":554/user=admin_password=YOUR_PASSWORD_channel=1_stream=0.sdp?real_stream";
        TcnBoardIF.getInstance().LoggerDebug(TAG, "getRtspStream host: " + mPath);

        // Double-checked creation under a lock on this, because each startCarme runs this method
        // on a worker thread.
        if (null == videoStream) {
            synchronized (this) {
                if (null == videoStream) {
                    // Frames are handed on only while the decoder is running; any other frame is
                    // logged and dropped.
                    videoStream = new VideoStreamImpl(new H264StreamInterface() {
                        @Override
                        public void process(byte[] videoData) {
                            try {
                                if(mPlayer != null && mPlayer.isRuning()) {
                                    onReceiveVideoData(videoData);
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

        if (null == client) {
            synchronized (this) {
                if (null == client) {
                    client = new TCP4RtspUtil(rtsp_url, videoStream);
                }
            }
        }

        // The steps run in this order: initialise the client, restart the stream handler, start
        // the client. startCarme then calls play.
        client.init();
        videoStream.reStart();
        client.doStart();
    }

    /**
     * Until the decoder is initialised, any frame that is null, shorter than 15 bytes or lacks
     * 0x67 at index 4 is dropped. Example: a 40-byte frame with 0x67 at index 4 has its first 15
     * bytes copied as the configuration. If initialisation throws, isFirst stays true and the next
     * matching frame retries.
     */
    private void onReceiveVideoData(byte[] videoData) {
        if (isFirst) {
            // wait for the SPS NAL unit (type 0x67) before initialising the decoder
            if (videoData == null || videoData.length < 15 || videoData[4] != 0x67) {
                return;
            }

            byte[] sps_pps = new byte[15];
            System.arraycopy(videoData, 0, sps_pps, 0, 15);
            try {
                mPlayer.initial(sps_pps, mHolder.getSurface());
            } catch (Exception e) {
                e.printStackTrace();
                TcnBoardIF.getInstance().LoggerDebug(TAG, "onReceiveVideoData: " + e.toString());
                return;
            }

            isFirst = false;
        }

        // Once initialised, every frame is passed to the decoder, including the frame that was
        // used for the configuration.
        if (mPlayer != null ) {
            mPlayer.setVideoData(videoData);
        }
    }


    public void show() {
        super.show();

        if (null != tvTitle) {
            tvTitle.setText(titleHint);
        }

        // The back button and cancelling (system back key, outside touch) call stopCarme.
        startCarme();
    }

    @Override
    public void cancel() {
        stopCarme();
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * 设置对话框
     */
    public CameraPreviewDialog setDesText(String title, String path) {
        // path is used as the RTSP host, and it takes effect at the next startCarme.
        this.mPath = path;
        this.titleHint = title;
        return this;
    }


    /**
     * Only surfaceCreated stores state, namely the holder; the other callbacks just log.
     */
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

    int freeCount = 0;
}
