/*
 * Shows a full-screen, undimmed dialog holding a nine-column grid of the images found in one
 * folder under external storage, each captioned with its file name. A caller registers an
 * OnImgClickListener and then calls showImg with a position and a folder path. showImg rebuilds
 * listPath, refreshes the adapter and shows the dialog. Tapping an image reports the stored
 * position and that image's absolute path to the listener, then dismisses. The back view dismisses
 * without reporting anything.
 */
package com.tallanor.bcomm.icec;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tallanor.bcomm.R;
import com.tallanor.tools.utils.TcnUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogAisle extends Dialog {
    private RvAdapter rvAdapter;
    OnImgClickListener onImgClickListener;
    RecyclerView rvProduct;
    List<String> listPath=new ArrayList<>();
    /**
     * Position supplied by the caller in the last showImg call. It is passed back unchanged in
     * clickImg, so the caller knows which entry the chosen image belongs to.
     */
    int pos;
    public DialogAisle(@NonNull Context context) {
        super(context, R.style.Dialog_aisle);
        init(context);
    }

    public void setOnImgClickListener(OnImgClickListener onImgClickListener) {
        this.onImgClickListener = onImgClickListener;
    }

    /**
     * listPath must be rebuilt before notifyDataSetChanged, because the adapter reads it directly
     * for both the item count and each binding.
     */
    public void showImg(int pos, String path){
        this.pos = pos;
        getList(path);
        rvAdapter.notifyDataSetChanged();
        show();
    }

    /**
     * Drops the listener and the grid reference. Later image taps still dismiss the dialog but no
     * longer report a selection.
     */
    public void deInit(){
        onImgClickListener = null;
        rvProduct = null;
    }

    private void init(Context context){
        View view = View.inflate(context, R.layout.ice_dialog_aisle_img,null);
        setContentView(view);
        Window window=this.getWindow();
        view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        window.setGravity(Gravity.TOP);
        WindowManager.LayoutParams layoutParams=window.getAttributes();
        rvProduct = (RecyclerView) findViewById(R.id.rv_product);
        GridLayoutManager manager=new GridLayoutManager(context,9);
        rvProduct.setLayoutManager(manager);
        rvAdapter=new RvAdapter();
        rvProduct.setAdapter(rvAdapter);
        layoutParams.width=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height=WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.dimAmount=0f;//去背景遮盖
        window.setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The url is appended directly to the external storage root, so it needs its own leading
     * separator. A missing path, a plain file or an empty folder leaves listPath empty and the
     * grid blank. Files that the TcnUtility image check rejects are skipped. Grid order follows
     * File.listFiles, which does not guarantee any sorting.
     */
    void getList(String url){
        listPath.clear();
        String path = TcnUtility.getExternalStorageDirectory()+url;
        File file=new File(path);
        if (file.exists()&&file.isDirectory()){
            File[] files=file.listFiles();
            if (files != null && files.length > 0) {
                for (File fileIns : files) {
                   if(TcnUtility.isTcnImage(fileIns.getAbsolutePath()))
                    listPath.add(fileIns.getAbsolutePath());
                }
            }
        }
    }

    class RvAdapter extends RecyclerView.Adapter<RvAdapter.RvHolder>{
        @Override
        public RvHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view= LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ice_item_product_img,viewGroup,false);
            return new RvHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RvHolder rvHolder, int i) {
            // Glide loads the file into the cell. The click handler keeps this binding's index and
            // looks the path up again when tapped.
            final String path=listPath.get(i);
            Glide.with(getContext()).load(path).into(rvHolder.ivProduct);
            rvHolder.ivProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (onImgClickListener!=null)
                        onImgClickListener.clickImg(pos,listPath.get(i));
                    dismiss();
                }
            });
            rvHolder.tvName.setText(getName(path));
        }

        @Override
        public int getItemCount() {
            return listPath.size();
        }

        class RvHolder extends RecyclerView.ViewHolder{
            ImageView  ivProduct;
            TextView tvName;
            public RvHolder(@NonNull View itemView) {
                super(itemView);
                ivProduct = itemView.findViewById(R.id.iv_item_product);
                tvName = itemView.findViewById(R.id.tv_item_product);
            }
        }
    }

    /**
     * Returns the text after the last slash, so "/pics/a.png" gives "a.png". With no slash,
     * lastIndexOf returns -1 and the whole string comes back. Null or empty input gives an empty
     * string.
     */
    String getName(String url){
        String name = "";
        if (!TextUtils.isEmpty(url)){
          name = url.substring(url.lastIndexOf("/")+1,url.length());
        }
        return name;
    }

    public interface OnImgClickListener{
        void clickImg(int pos, String path);
    }
}
