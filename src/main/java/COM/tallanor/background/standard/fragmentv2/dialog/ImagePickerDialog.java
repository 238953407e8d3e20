/*
 * Shows a grid of images decoded from file paths and returns the tapped path through
 * OnImageSelectedListener, then dismisses. The constructor copies the caller's paths into the
 * dialog's own list, and both ImageAdapter and the click handler read that list by position, so
 * later changes to the caller's list do not reach the grid. Each cell is a 200x200 px ImageView
 * whose file is decoded again on every getView call.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.tools.lang.SkinUtil;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerDialog extends Dialog {

    private OnImageSelectedListener listener;
    private String selectedImagePath;

    /**
     * Owned copy of the paths, shared with the adapter by reference, so the grid positions and the
     * click positions always match.
     */
    private List<String> imagePaths = new ArrayList<>();
    private ImageAdapter adapter;

    public interface OnImageSelectedListener {
        void onImageSelected(String imagePath);
    }

    public void setOnImageSelectedListener(OnImageSelectedListener listener) {
        this.listener = listener;
    }

    public ImagePickerDialog(Context context, List<String> imagePaths) {
        super(context);
        this.imagePaths.clear();
        // A null argument makes addAll throw, so the caller must pass a list, which may be empty.
        this.imagePaths.addAll(imagePaths);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏对话框的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 设置对话框布局资源
        setContentView(R.layout.dialog_image_picker);


        GridView gridView = findViewById(R.id.gridView);

        TextView tvTip = findViewById(R.id.text_tip);
        tvTip.setText(SkinUtil.getSkinString(getContext(), R.string.app_print_receipt_logo_tip));
        adapter = new ImageAdapter(getContext(), imagePaths);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener is used without a null check, so setOnImageSelectedListener must be
                // called before the user taps an image.
                selectedImagePath = imagePaths.get(position);
                listener.onImageSelected(selectedImagePath);
                dismiss();
            }
        });
    }

    // 自定义的ImageAdapter类
    public static class ImageAdapter extends BaseAdapter {
        /**
         * Context used to create the cell ImageViews.
         */
        private Context context;
        private List<String> imagePaths;

        public ImageAdapter(Context context, List<String> imagePaths) {
            this.context = context;
            this.imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position itself serves as the item id, since the paths carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            // A recycled convertView already has its size and scale type, so only new views are
            // configured. The 200 is in raw pixels, not dp.
            if (convertView == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(200, 200));
                imageView.requestLayout();
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                imageView = (ImageView) convertView;
            }

            // 加载图片
            String imagePath = imagePaths.get(position);
            // The file is decoded at full resolution each time; if it cannot be decoded,
            // decodeFile returns null and the cell shows no image.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);

            imageView.setImageBitmap(bitmap);

            return imageView;
        }
    }
}
