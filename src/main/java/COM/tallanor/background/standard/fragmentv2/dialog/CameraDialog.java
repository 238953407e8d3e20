/*
 * Shows a full-screen dialog that plays one video from a URI, with standard media controls and a
 * back button. The caller stores a title, the URI, a file path and a test flag through setDesText
 * before calling show, because show reads those fields to fill the title and load the video.
 * Playback begins in the prepared listener once the VideoView has loaded the source, and dismiss
 * stops it. In test mode the back button also deletes the files under the stored path before
 * closing.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.ui.resources.Resources;

public class CameraDialog extends Dialog {

    private VideoView view_video;
    private TextView tvTitle;
    private Button btConfirm;

    private Context mContext;

    private Uri mUri = null;

    private String titleHint = "";
    private String mPath = "";

    /**
     * When true, the back button deletes every file under mPath before the dialog closes; when
     * false, the files are left in place.
     */
    private boolean mTest = false; // 测试模式下
    public CameraDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        mContext = context;
        init(context);
    }

    private void init(final Context context) {

        View view = View.inflate(context, R.layout.bstand_dialog_camera, null);
        setContentView(view);

        btConfirm = (Button) findViewById(R.id.btConfirm);

        btConfirm.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_back));
        tvTitle = (TextView) findViewById(R.id.tvTitle);

        view_video = (VideoView) findViewById(R.id.view_video);
        // Playback cannot begin until the URI given in show has been loaded, so starting is
        // deferred to this callback instead of being done in show.
        view_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {                                //当VideoView中的视频准备好时，就会触发这个InterLogger
                view_video.start();//开始播放
                int duration = mediaPlayer.getDuration();
            }
        });

        // Returning false tells the player that the error was not handled here.
        view_video.setOnErrorListener(new MediaPlayer.OnErrorListener() {//播放过程中产生错误时触发此InterLogger
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });

        view_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {//播放完成后触发此InterLogger
            }
        });

        // The controller supplies the play, pause and seek overlay for the video view.
        MediaController mc = new MediaController(mContext);
        view_video.setMediaController(mc);

        btConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Deletion happens before dismiss, so the files are already gone by the time the
                // window closes.
                if(mTest) {
                    TcnUtility.deleteAllFile(mPath);
                }

                dismiss();
            }
        });

        // The window fills the screen in both directions, is centred, and dims what lies behind it
        // by 0.2.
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
     * The title and source are applied after super.show, so each opening uses the latest values
     * from setDesText; the video itself then starts in the prepared listener.
     */
    public void show() {
        super.show();

        if (null != tvTitle) {
            tvTitle.setText(titleHint);
        }

        view_video.setVideoURI(this.mUri);

        view_video.resume();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        view_video.stopPlayback();
    }

    /**
     * 设置对话框
     */
    public CameraDialog setDesText(String title,Uri url, String path, boolean test) {
        // This only stores the values, which take effect at the next show; it returns this so the
        // call can be chained into show().
        this.mUri = url;
        this.mPath = path;
        this.mTest = test;
        this.titleHint = title;
        return this;
    }
}
