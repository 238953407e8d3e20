/*
 * Full-screen, undimmed payment-hint dialog that shows a card prompt image, three hint texts and a
 * five-second countdown before closing itself. The image is chosen once at construction from a
 * folder on external storage, with a bundled GIF asset as the fallback. Each show() picks the hint
 * texts and writes them into the title views. The texts come from skin entries in
 * TcnVendIF.wmViewInfos when the shop UI type is 8, and from string resources otherwise. show()
 * then restarts the countdown, and dismiss() stops it.
 */
package com.tallanor.vending.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.app_common.dialog.DialogBase;
import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.cpt_controller.bean.WM_View_info;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.vending.R;

import java.io.File;
import java.util.List;

/**
 * @desc yspay提示弹窗
 */
public class YspayCancelDialog extends DialogBase {
    private static final String TAG = "YspayCancelDialog";
    private ImageView image;
    /**
     * time is the countdown label, and MyCountTime's onTick writes to this field.
     */
    private TextView tv_title, tv_title1, time, tv_title2;
    /**
     * Null when no countdown is running; replaced by setDownTime and cleared by dismiss().
     */
    MyCountTime countTime;

    /**
     * Refreshed from settings at each show(); it stays -1 until the first show.
     */
    public int shopUIType = -1;

    private TextView tvTitle;
    private TextView tvSubTitle;
    /**
     * Hold the texts for tvTitle, tvSubTitle and tv_title, set on each show from the skin or from
     * resources.
     */
    private String yspayHint1;
    private String yspayHint2;
    private String yspayHint3;

    private Context m_context = null;

    public YspayCancelDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        m_context = context;
        init();
    }

    private void init() {
        setContentView(View.inflate(getContext(), R.layout.yspay_cancle_dialog, null));
        tv_title = findViewById(R.id.tv_title);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_title2 = findViewById(R.id.tv_title2);
        tvTitle = findViewById(R.id.tvTitle);
        tvSubTitle = findViewById(R.id.tvSubTitle);
        time = findViewById(R.id.time);
        image = findViewById(R.id.image);

        // The back key may close the dialog, but touches outside it may not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(R.anim.ui_base_alpha_in));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.dimAmount = 0f;//去背景遮盖
        window.setAttributes(lp);

        // The image is picked only once here, so files added to the folder later appear only in a
        // new dialog instance.
        loadLocalGif();
    }

    private void loadLocalGif() {
        if (null == image) {
            return;
        }
        // Default folder, replaced by the YsPay logo folder when getYsPayInfo() is true.
        String filepath = TcnUtility.getExternalMountPath() + "/TCNFolder/ImageAgeCard";
        if (TcnShareUseData.getInstance().getYsPayInfo()) {
            filepath = TcnUtility.getExternalMountPath() + "/YsPay/logo/paxPay";
        }
        TcnVendIF.getInstance().LoggerDebug(TAG, "filepath: " + filepath);
        File imgFolder = new File(filepath);
        // mkdir creates only the last folder level; if no directory results, listFiles below
        // returns null and the bundled GIF is used.
        if (!imgFolder.exists()) {
            imgFolder.mkdir();
        }

        File[] filesgif = imgFolder.listFiles();
        File imgfile = null;
        if (null != filesgif) {
            if (filesgif.length > 0) {
                // If no file name contains start_card_tips, the first listed file is used, and
                // File.listFiles does not define an order.
                imgfile = filesgif[0];// 默认第一张图片，
                for (File file : filesgif) {
                    if (file.getName().contains("start_card_tips")) {
                        imgfile = file;
                        break;
                    }
                }

                // Only a lower-case .gif suffix takes the asGif() path; any other file loads
                // through Glide's default decoder.
                if (imgfile.getName().endsWith(".gif")) {
                    Glide.with(m_context)
                            .asGif()
                            .load(imgfile.getAbsolutePath())
                            .into(image);
                } else {
                    Glide.with(m_context)
                            .load(imgfile.getAbsolutePath())
                            .into(image);
                }
            } else {
                // An empty folder falls back to the GIF bundled in the app assets.
                Glide.with(m_context)
                        .asGif()
                        .load("file:///android_asset/card_pay_age.gif")
                        .into(image);
            }
        } else {
            // A null listing, for example when the path is not a directory, also uses the bundled
            // GIF.
            Glide.with(m_context)
                    .asGif()
                    .load("file:///android_asset/card_pay_age.gif")
                    .into(image);
        }
    }

    @Override
    public void show() {
        super.show();
        // Read at every show, so a changed UI type applies without rebuilding the dialog.
        shopUIType = TcnShareUseData.getInstance().getShopUIType();
        if (shopUIType == 8) {// 换肤版本 处理字符串信息
            // Skin entries overwrite only the hints they name; a hint with no entry keeps its last
            // value, which is null on a first show.
            setViewShow();
        } else {// 默认界面
            yspayHint1 = getStringSkin(R.string.yspay_cancel_dialog_title4);
            yspayHint2 = getStringSkin(R.string.yspay_cancel_dialog_title5);
            yspayHint3 = getStringSkin(R.string.yspay_cancel_dialog_title1);
        }

        // Each view is written only if the layout provided it.
        if (tvTitle != null) {
            tvTitle.setText(yspayHint1);
        }

        if (tvSubTitle != null) {
            tvSubTitle.setText(yspayHint2);
        }

        if (tv_title != null) {
            tv_title.setText(yspayHint3);
        }

        // Every show restarts a five-second countdown, replacing any running one.
        setDownTime(5);
    }

    private void setViewShow() {
        List<WM_View_info> wmViewInfos = TcnVendIF.wmViewInfos;
        String szLanChAng = TcnShareUseData.getInstance().getWmLanguage();
        // Only the mapped code IW passes true to setLanguageLeft; every other code passes false.
        String szTanguage = TcnVendIF.LanguageChangeSkin(szLanChAng);
        if (szTanguage.equals("IW")) {
            TcnUtility.setLanguageLeft(true);
        } else {
            TcnUtility.setLanguageLeft(false);
        }
        // The prefix uses the raw skin language, not the mapped code, and replaceAll strips every
        // occurrence of it as a regex.
        String languagePrefix = TcnShareUseData.getInstance().getWmLanguage() + "_";
        if (wmViewInfos != null) {
            for (WM_View_info wmViewInfo : wmViewInfos) {
                String text = wmViewInfo.getName().replaceAll(languagePrefix, "");
                String view = wmViewInfo.getView();
                // Other view keys are ignored; a later entry with the same key overwrites an
                // earlier one.
                switch (view) {
                    case "yspay_cancel_dialog_title4": {
                        yspayHint1 = text;
                    }
                    break;
                    case "yspay_cancel_dialog_title5": {
                        yspayHint2 = text;
                    }
                    break;
                    case "yspay_cancel_dialog_title1": {
                        yspayHint3 = text;
                    }
                    break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * time is in seconds and is multiplied as an int, so 5 gives 5000 ms with 1000 ms ticks.
     */
    void setDownTime(int time) {
        if (countTime != null) {
            countTime.cancel();
        }
        countTime = null;
        // A time of 0 only stops any countdown, leaving the dialog open until it is closed another
        // way.
        if (time == 0)// 设置为0 则不自动关闭
        {
            return;
        }
        countTime = new MyCountTime(time * 1000, 1000);
        countTime.start();
    }

    /**
     * 倒计时
     */
    class MyCountTime extends CountDownTimer {

        /**
         * @param millisInFuture    倒计时时间的总时间长度(毫秒)
         * @param countDownInterval 间隔时间
         */
        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds, truncated, so 4700 ms left shows 4S.
            int time_int = (int) (millisUntilFinished / 1000);
            // time here is the outer countdown TextView, not a number.
            if (time != null) {
                time.setText(time_int + "S");
            }
        }

        @Override
        public void onFinish() {
            // Calls the outer dismiss(), which also cancels and clears countTime.
            dismiss();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (countTime != null) {
            countTime.cancel();
            countTime = null;
        }
    }

    /**
     * Plain resource lookup through the constructor's context; no skin lookup happens here.
     */
    private String getStringSkin(int int_value) {
        return m_context.getString(int_value);
    }
}
