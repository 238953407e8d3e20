/*
 * Shows goods types from NoodleGoodsTypeViewModel as a three-column grid in a full-screen dialog,
 * with an add tile at the end, and opens NoodleGoodsTypeEditDialog to edit a tapped tile.
 * onCreateView obtains the view model. onViewCreated then wires the adapter, observers and
 * buttons, and starts loading with getData. Loaded lists reach the grid only through the
 * goodsTypeBeans observer. An edit submits back through viewModel.update, the select button calls
 * postData, and isPosted decides between dismissing and an error toast. onDestroyView releases the
 * view model's mDisposable.
 */
package com.tallanor.background.standard.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.BaseAdapterNew;
import com.tallanor.background.standard.adapter.NoodleGoodsTypeAdapter;
import com.tallanor.background.standard.dialog.viewmodel.NoodleGoodsTypeViewModel;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.resources.Resources;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;

public class NoodleGoodsTypeDialog extends DialogFragment {

    private RecyclerView mRecyclerview ;

    private NoodleGoodsTypeAdapter mAdapter ;

    /**
     * Assigned in onCreateView, so onViewCreated and onDestroyView depend on onCreateView having
     * run first.
     */
    private NoodleGoodsTypeViewModel viewModel ;

    private Button  button;

    private ImageView close_image ;

    private TextView dialog_contens_text1;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 取消顶部的标题
        setStyle(STYLE_NO_TITLE, R.style.ui_base_Dialog_bocop);
        View view = inflater.inflate(R.layout.goods_type_dialog, container, false);
        // ViewModelProvider(this) scopes the view model to this fragment, and the same instance is
        // handed to the adapter below.
        viewModel = new ViewModelProvider(this).get(NoodleGoodsTypeViewModel.class);
        return view;
    }

    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        close_image = view.findViewById(R.id.close_backs);
        button = view.findViewById(R.id.select_btn);
        dialog_contens_text1=view.findViewById(R.id.dialog_contens_text1);

      dialog_contens_text1.setText(SkinUtil.getSkinString(getContext(),R.string.background_slot_edit_goods_type_mange));

        // For any language other than "zh", the button text becomes 20sp and the title 30sp, the
        // sp unit being setTextSize's default.
        String ln = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        if (!ln.equals("zh")) {
            button.setTextSize(20);
            dialog_contens_text1.setTextSize(30);
        }

        // The adapter is built with the view model itself, not with a list; the rows arrive later
        // through mAdapter.update.
        mAdapter = new NoodleGoodsTypeAdapter(viewModel);

        mAdapter.setOnClickListener(new BaseAdapterNew.OnClickListener<NoodleGoodsTypeAdapter.MyViewHolder, NoodleGoodsTypeAdapter.GoodsBean>() {
            @Override
            public void onClick(NoodleGoodsTypeAdapter.MyViewHolder holder, NoodleGoodsTypeAdapter.GoodsBean bean) {
                // The tapped bean's position is looked up in the current list with indexOf. That
                // index is captured here and is what update receives when the edit dialog submits.
                int i = viewModel.goodsTypeBeans.getValue().indexOf(bean);

                // isLast(i) selects between adding a new entry and editing the tapped one; the
                // observer below places the add tile at the end of the list.
                if (viewModel.isLast(i)) {
                    viewModel.addData();
                } else {
                    Bundle args = new Bundle();
                    // The bean goes in as a Serializable under the edit dialog's GOODSTYPE key,
                    // where its onViewCreated reads it back.
                    args.putSerializable(NoodleGoodsTypeEditDialog.GOODSTYPE, bean);

                    NoodleGoodsTypeEditDialog goodsTypeDialog = new NoodleGoodsTypeEditDialog();
                    goodsTypeDialog.setArguments(args);

                    goodsTypeDialog.setOnGoodsTypeSubmitListener(new NoodleGoodsTypeEditDialog.OnGoodsTypeSubmitListener() {
                        @Override
                        public void onSubmit(String text, String path) {
                            viewModel.update(i, text, path);
                        }
                    });


                    // It is shown through the parent fragment manager, so the edit dialog is a
                    // sibling of this one rather than a child.
                    goodsTypeDialog.show(getParentFragmentManager(), "NoodleGoodsTypeEditDialog");
                }
            }
        });

        mRecyclerview = view.findViewById(R.id.select_date);
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 3);
        mRecyclerview.setLayoutManager(manager);
        mRecyclerview.setAdapter(mAdapter);
        // onChanged modifies the emitted list in place before handing it to the adapter.
        viewModel.goodsTypeBeans.observe(this, new Observer<List<NoodleGoodsTypeAdapter.GoodsBean>>() {
            @Override
            public void onChanged(List<NoodleGoodsTypeAdapter.GoodsBean> goodsBeans) {
                // An add tile with a null image is appended when the list is empty or its last
                // item has an image. For example, [A(img), B(img)] becomes [A, B, add], while
                // [A(img), add] is left as is, so re-emitting a list does not stack add tiles.
                if (goodsBeans.isEmpty()) {
                    goodsBeans.add(new NoodleGoodsTypeAdapter.GoodsBean(false, requireContext().getString(R.string.goods_adds), null));
                }
                else if(goodsBeans.get(  goodsBeans.size()-1 ).getImgUrl() != null){
                    goodsBeans.add(new NoodleGoodsTypeAdapter.GoodsBean(false, requireContext().getString(R.string.goods_adds), null));
                }
                mAdapter.update(goodsBeans);
            }
        });


        // isPosted carries the outcome of postData: true dismisses, false shows the
        // goods_type_error toast.
        viewModel.isPosted.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    dismiss();
                } else {
                    TcnUtilityUI.getToast(requireContext(), requireContext().getResources().getString(R.string.goods_type_error));
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss follows postData immediately, without waiting for isPosted.
                viewModel.postData();
                dismiss() ;
            }
        });

        close_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss() ;
            }
        });

        // Loading starts only after the observers and listeners above are in place.
        viewModel.getData();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // Both branches release the subscriptions held in the view model's mDisposable when this
        // view is destroyed.
        if (viewModel.mDisposable.isDisposed()) {
            viewModel.mDisposable.clear();
        } else {
            viewModel.mDisposable.dispose();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Turns the dialog window into a centered full-screen panel with a fade-in animation and a
        // 0.2 dim.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        window.setWindowAnimations(Resources.getAnimResourceID(com.tallanor.bcomm.R.anim.ui_base_alpha_in));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width= ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height= ViewGroup.LayoutParams.MATCH_PARENT;
        // The navigation bar colour setter exists from API 21, and the cutout mode used below
        // exists from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setNavigationBarColor(0);
        }
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        //加上背景
        lp.dimAmount = 0.2f;
        // Pushes the width, height, cutout and dim changes made on lp to the window.
        window.setAttributes(lp);
        return dialog;
    }

}
