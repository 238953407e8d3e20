/*
 * Edits one goods type's name and image and reports them back through OnGoodsTypeSubmitListener.
 * onViewCreated reads the GoodsBean passed under GOODSTYPE, fills in its name and loads its image
 * with Glide. Tapping the image checks the goods image folder from TcnBoardIF and opens AislePics.
 * onActivityResult stores the picked path in imgPath. The sure button validates the name and
 * image, then passes the name and either the new path or the bean's existing URL to the listener
 * before dismissing.
 */
package com.tallanor.background.standard.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.NoodleGoodsTypeAdapter.GoodsBean;
import com.tallanor.bcomm.AislePics;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.ui.utils.ToastUtils;

import java.io.File;

public class NoodleGoodsTypeEditDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = NoodleGoodsTypeEditDialog.class.getSimpleName();

    public static final String GOODSTYPE = "goodsType";

    /**
     * Set by the caller through setOnGoodsTypeSubmitListener; while it is null, a valid submit
     * only dismisses.
     */
    private OnGoodsTypeSubmitListener listener;

    /**
     * Stays null when no arguments were supplied, and then submit accepts only a newly picked
     * image.
     */
    private GoodsBean bean;

    private EditText etName;

    private ImageView ivImg;

    private Button cancle;

    private Button sure;

    /**
     * Also sent back to AislePics as the "path" extra on the next pick.
     */
    private String imgPath;

    /**
     * DialogFragment needs a public no-argument constructor so the fragment manager can recreate
     * it.
     */
    public NoodleGoodsTypeEditDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before onCreateDialog builds the dialog.
        setStyle(STYLE_NO_TITLE, R.style.ui_base_Dialog_bocop);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bstand_goods_type_dialog_edit, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        etName = view.findViewById(R.id.goods_type_edit);
        ivImg = view.findViewById(R.id.goods_type_img);
        cancle = view.findViewById(R.id.btn_cancle);
        sure = view.findViewById(R.id.btn_sure);

        etName.setHint(R.string.input_goods_type_name);

        ivImg.setOnClickListener(this);
        cancle.setOnClickListener(this);
        sure.setOnClickListener(this);

        Bundle arguments = getArguments();
        // Without arguments, the click listeners are still attached, but the fields stay empty and
        // bean stays null.
        if (arguments == null) return;
        bean = (GoodsBean) arguments.getSerializable(GOODSTYPE);
        etName.setText(bean.getText());
        if(bean.getImgUrl() != null){
            // Only an existing image URL is loaded; otherwise the layout's default image remains.
            Glide.with(this).load(bean.getImgUrl()).into(ivImg);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Same window setup as the goods type list dialog: full screen, centered, fade-in, a 0.2
        // dim, and short-edge cutout on API 28 and up.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height= ViewGroup.LayoutParams.MATCH_PARENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(0);
        }

        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        //加上背景
        lp.dimAmount = 0.2f;
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for the three views registered in onViewCreated.
        int id = v.getId();
        if (id == R.id.btn_sure) {
            submit();
        } else if (id == R.id.btn_cancle) {
            dismiss();
        } else if (id == R.id.goods_type_img) {
           initImg();
        }
    }

    private void submit() {

        // The text is trimmed, so a name of only spaces counts as empty and is rejected.
        String name = etName.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(requireContext(), R.string.input_goods_type_name);
            return;
        }
        // An image must be picked while this dialog is open unless the bean already has one.
        // imgPath is set only in onActivityResult.
        if(TextUtils.isEmpty(imgPath) && (bean == null || TextUtils.isEmpty(bean.getImgUrl()))){
            ToastUtils.show(requireContext(), R.string.selete_goods_type_img);
            return;
        }

        // The name is already known to be non-empty here, so only a missing listener skips the
        // callback; the dialog still dismisses.
        if (!TextUtils.isEmpty(name) && listener != null) {

            // A newly picked path wins over the bean's URL. With URL "a.jpg" and a pick of
            // "/x/b.jpg", "/x/b.jpg" is sent; with no pick, "a.jpg" is sent. The checks above
            // guarantee bean is non-null whenever imgPath is null.
            String img = this.imgPath ;
            if(img == null){
                img = bean.getImgUrl();
            }

            listener.onSubmit(name , img );
        }
        dismiss();
    }

    public void setOnGoodsTypeSubmitListener(OnGoodsTypeSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsTypeSubmitListener {
        void onSubmit(String text ,  String path);
    }


    protected void initImg()
    {
        // A null folder path shows the "folder unchecked" toast, and a path that does not exist on
        // disk shows the "picture unchecked" toast. In both cases no picker is opened.
        String mPath = TcnBoardIF.getInstance().getImageGoodsPath();
        if (mPath == null)
        {
            TcnUtilityUI.getToast(requireContext(),getString(R.string.background_tip_folder_unchecked));
            return;
        }

        File file = new File(mPath);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "onClick mPath: " + mPath);
        if (!file.exists())
        {
            TcnUtilityUI.getToast(requireContext(),getString(R.string.background_tip_picture_unchecked));
            return;
        }
        // Stores the marker "cmdimg" in the shared settings before the picker starts.
        TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");

        Intent intent = new Intent(requireContext(), AislePics.class);
        if (!TextUtils.isEmpty(imgPath))
        {
            // Passes the previous pick to the picker when there is one.
            intent.putExtra("path",imgPath);
        }
        // Request code 100 is not checked in onActivityResult.
        startActivityForResult(intent, 100);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every result is logged, including cancelled ones.
        TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() info: requestcode:" + requestCode + "  resultcode:" + resultCode + "  data:" + data);
        // When the picker is cancelled or no image comes back, the previous choice is kept.
        String selectfile = null;
        if (data != null)
        {
            // The chosen file path comes back in the "pic" extra.
            selectfile = data.getStringExtra("pic");
        }
        if (resultCode == Activity.RESULT_CANCELED || TextUtils.isEmpty(selectfile))
        {
            return;
        }
        // The preview is loaded immediately, and the path is kept for submit; nothing is reported
        // until sure is pressed.
        Glide.with(this).load(selectfile).into(ivImg);
        this.imgPath = selectfile;
    }
}
