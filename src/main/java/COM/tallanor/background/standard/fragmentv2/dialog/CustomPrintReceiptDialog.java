/*
 * Shows a dialog where the user views and edits the receipt print layout: title, logo, top and
 * bottom dashed lines, goods tabs shown as a grid or a list, and content rows. The constructor
 * reads a PrintReceiptBean through PrintReceiptUtils, copies its parts into fields and fills two
 * RecyclerView adapters. Edit mode attaches drag helpers and edit rows, and keeps pending changes
 * in tempLogoPath, tempAddCodeList and isTempGridShow. Confirm validates the edits, marks renamed
 * items and writes every field back through commitConfig. Cancel drops rows added during the
 * session.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.adapter.CustomPrintReceiptAdapter;
import com.tallanor.background.standard.fragmentv2.adapter.TabLengthListener;
import com.tallanor.background.standard.fragmentv2.callback.DragItemCallBack;
import com.tallanor.background.standard.util.ToastUtil;
import com.tallanor.logger.TcnLog;
import com.tallanor.tools.PrintReceiptUtils;
import com.tallanor.tools.bean.PrintItemBean;
import com.tallanor.tools.bean.PrintReceiptBean;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Title: CustomPrintReceiptDialog
 * <p>
 * Description:自定义打印格式弹窗
 */
public class CustomPrintReceiptDialog extends Dialog implements View.OnClickListener, TabLengthListener {

    private static final String TAG = "CustomPrintReceiptDialog";
    private final Context mContext;

    /**
     * Full goods tab list, unselected tabs included; the adapter only gets a filtered copy, so
     * this list is what gets saved and rebuilt.
     */
    private List<PrintItemBean> goodsAllList = new ArrayList<>();
    /**
     * Full content row list, unselected rows included; contentAdapter gets filtered or edit-mode
     * copies built from it.
     */
    private List<PrintItemBean> contentAllList = new ArrayList<>();

    private RecyclerView recycleGoods;

    private RecyclerView recycleContent;
    private LinearLayout dashedTop;
    private LinearLayout dashedBottom;
    private CheckBox cbDashedTop;
    private CheckBox cbDashedBottom;
    private TextView btnEdit;

    private ItemTouchHelper goodTouch;
    private ItemTouchHelper contentTouch;

    private CustomPrintReceiptAdapter goodsAdapter;
    private CustomPrintReceiptAdapter contentAdapter;

    /**
     * Passed unchanged to every PrintReceiptUtils.switchGoodsList call when the goods list is
     * rebuilt.
     */
    private int tabCount = 6;
    private boolean isEditMode = false;
    private LinearLayout linearReceiptAdd;

    private boolean isShowTopLine = true;
    private boolean isShowBottomLine = true;

    /**
     * Current goods layout: true gives a grid, false a vertical list; saved as the bean's show
     * type.
     */
    private boolean isGridShow = true;
    /**
     * Layout saved by intoEditMode, because edit mode forces the list layout; exitEditMode
     * restores it from here.
     */
    private boolean isTempGridShow = false;
    private ConstraintLayout constraintGuide;
    private LinearLayout constraintContent;
    private CheckBox cbRowRank;
    private CheckBox cbColumnRank;

    private LinearLayout linearOpt;
    private LinearLayout linearTab;
    private LinearLayout linearReceiptTitle;
    private LinearLayout linearReceiptTitleEdit;

    private TextView textReceiptTitle;
    private EditText editReceiptTitle;
    private ImageView imageTitleGravity;
    private CheckBox cbTitle;

    private LinearLayout linearReceiptLogo;
    private LinearLayout linearReceiptLogoEdit;
    private ImageView imageLogo;
    private ImageView imageLogoEdit;
    private ImageView imageLogoGravity;
    private CheckBox cbLogo;

    private LinearLayout linearReceiptLogoEditGravity;
    private PrintReceiptBean printReceiptBean;
    /**
     * Set through onTabLength by the goods adapter; while true the dialog refuses to switch from
     * list to grid and forces the list layout on exit.
     */
    private boolean isTabTooLength = false;

    private View viewDashTop;
    private View viewDashBottom;
    private TextView textTip;
    private PrintItemBean titleItem;
    private PrintItemBean logoItem;

    /**
     * Codes of content rows added in the current edit session; cleared by intoEditMode and used by
     * deleteTempAddItem to drop those rows on cancel.
     */
    private List<Integer> tempAddCodeList = new ArrayList<>();

    /**
     * Logo path chosen during edit mode; it only reaches logoItem when the edit is confirmed.
     */
    private String tempLogoPath = "";

    /**
     * The constructor order matters: views must exist before bindDataAndView fills them, and
     * initData must set the fields that bindDataAndView and showAndHideDashed read.
     */
    public CustomPrintReceiptDialog(Context context) {
        super(context, R.style.ui_base_Dialog_help);
        mContext = context;
        View dialogView = View.inflate(context, R.layout.dialog_custom_print_receipt, null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(false);
        initView(dialogView);
        initData();
        bindDataAndView();
        showAndHideDashed();
    }

    /**
     * Only delegates to Dialog.show; all setup has already run in the constructor.
     */
    @Override
    public void show() {
        super.show();
    }

    /**
     * Looks up every view the dialog uses, sets skin-localised texts on the labels that exist, and
     * routes every button, checkbox and logo or guide link to onClick.
     */
    private void initView(View dialogView) {
        recycleGoods = dialogView.findViewById(R.id.recycle_goods);
        // Nested scrolling is turned off and the item animator removed on both lists, so
        // replaceData swaps rows without running item animations.
        recycleGoods.setNestedScrollingEnabled(false);
        recycleGoods.setItemAnimator(null);

        recycleContent = dialogView.findViewById(R.id.recycle_content);
        recycleContent.setNestedScrollingEnabled(false);
        recycleContent.setItemAnimator(null);

        dashedTop = dialogView.findViewById(R.id.linear_top);
        dashedBottom = dialogView.findViewById(R.id.linear_bottom);

        TextView btnCommit = dialogView.findViewById(R.id.btn_commit);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);

        cbDashedTop = dialogView.findViewById(R.id.cb_dashed_top);
        cbDashedBottom = dialogView.findViewById(R.id.cb_dashed_bottom);

        btnEdit = dialogView.findViewById(R.id.btn_edit);

        linearReceiptAdd = dialogView.findViewById(R.id.linear_receipt_add);

        TextView textGuide = dialogView.findViewById(R.id.text_guide);

        ImageView imageClose = dialogView.findViewById(R.id.image_close);

        cbRowRank = dialogView.findViewById(R.id.cb_row);
        cbColumnRank = dialogView.findViewById(R.id.cb_column);

        linearOpt = dialogView.findViewById(R.id.linear_opt);

        linearTab = dialogView.findViewById(R.id.linear_tab);

        linearReceiptTitle = dialogView.findViewById(R.id.linear_receipt_title);
        linearReceiptTitleEdit = dialogView.findViewById(R.id.linear_receipt_title_edit);
        textReceiptTitle = dialogView.findViewById(R.id.text_receipt_title);
        editReceiptTitle = dialogView.findViewById(R.id.edit_receipt_title);
        imageTitleGravity = dialogView.findViewById(R.id.image_title_gravity);
        cbTitle = dialogView.findViewById(R.id.cb_title);

        linearReceiptLogo = dialogView.findViewById(R.id.linear_receipt_logo);
        linearReceiptLogoEdit = dialogView.findViewById(R.id.linear_receipt_logo_edit);
        imageLogo = dialogView.findViewById(R.id.image_logo);
        imageLogoEdit = dialogView.findViewById(R.id.image_logo_edit);
        imageLogoGravity = dialogView.findViewById(R.id.image_logo_gravity);
        cbLogo = dialogView.findViewById(R.id.cb_logo);

        linearReceiptLogoEditGravity = dialogView.findViewById(R.id.linear_receipt_logo_edit_gravity);

        viewDashTop = dialogView.findViewById(R.id.view_dashed_top);
        viewDashBottom = dialogView.findViewById(R.id.view_dashed_bottom);

        textTip = dialogView.findViewById(R.id.text_tip);

        constraintGuide = dialogView.findViewById(R.id.constrain_guide);

        constraintContent = dialogView.findViewById(R.id.constrain_content);

        textGuide.setText(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_guide));

        //标题
        TextView textTitle = dialogView.findViewById(R.id.text_title);
        if (textTitle != null) {
            textTitle.setText(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_default_title));
        }
        //显示隐藏线
        TextView textShowHide = dialogView.findViewById(R.id.text_show_hide);
        if (textShowHide != null) {
            textShowHide.setText(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_show_hide));
        }
        //排版
        TextView textRank = dialogView.findViewById(R.id.text_rank);
        if (textRank != null) {
            textRank.setText(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_rank));
        }
        //点击输入标题
        if (editReceiptTitle != null) {
            editReceiptTitle.setHint(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_input_title));
        }
        //更换logo
        TextView textReplaceLogo = dialogView.findViewById(R.id.text_replace_logo);
        if (textReplaceLogo != null) {
            textReplaceLogo.setText(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_change));
        }
        //删除logo
        TextView textDeleteLogo = dialogView.findViewById(R.id.text_delete_logo);
        if (textDeleteLogo != null) {
            textDeleteLogo.setText(SkinUtil.getSkinString(mContext, R.string.background_tcn_delete));
        }

        //提示
        if (textTip != null) {
            textTip.setText(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_too_long));
        }

        //添加按钮
        TextView textAdd = dialogView.findViewById(R.id.text_add);
        if (textAdd != null) {
            textAdd.setText(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_add_content));
        }

        if (btnCommit != null) {
            btnCommit.setText(SkinUtil.getSkinString(mContext, R.string.confirm));
        }

        if (btnCancel != null) {
            btnCancel.setText(SkinUtil.getSkinString(mContext, R.string.cancel));
        }

        if (btnEdit != null) {
            btnEdit.setText(SkinUtil.getSkinString(mContext, R.string.edit));
        }
        textGuide.setText(SkinUtil.getSkinString(mContext, R.string.dialog_print_receipt_guide));

        // These click listeners have no null check, unlike the setText calls above, so the layout
        // must contain all of these views.
        btnCommit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        linearReceiptAdd.setOnClickListener(this);
        textGuide.setOnClickListener(this);
        imageClose.setOnClickListener(this);
        cbColumnRank.setOnClickListener(this);
        cbRowRank.setOnClickListener(this);
        imageTitleGravity.setOnClickListener(this);
        imageLogoGravity.setOnClickListener(this);
        dialogView.findViewById(R.id.image_back).setOnClickListener(this);
        dialogView.findViewById(R.id.text_back).setOnClickListener(this);

        dialogView.findViewById(R.id.image_guide).setOnClickListener(this);
        dialogView.findViewById(R.id.text_guide).setOnClickListener(this);
        dialogView.findViewById(R.id.text_replace_logo).setOnClickListener(this);
        dialogView.findViewById(R.id.text_delete_logo).setOnClickListener(this);
    }

    /**
     * Copies the stored configuration into fields; the list fields receive the bean's own list
     * references and the dialog starts outside edit mode.
     */
    private void initData() {
        printReceiptBean = PrintReceiptUtils.initPrintReceiptBean(mContext);
        isEditMode = false;
        titleItem = printReceiptBean.getTitleItem();
        logoItem = printReceiptBean.getLogoItem();
        goodsAllList = printReceiptBean.getGoodsTabList();
        contentAllList = printReceiptBean.getContentTabList();
        isShowTopLine = printReceiptBean.isShowTopLine();
        isShowBottomLine = printReceiptBean.isShowBottomLine();
        // isShowType true means grid layout, the same value commitConfig writes back with
        // setShowType(isGridShow).
        isGridShow = printReceiptBean.isShowType();
    }

    /**
     * Builds the view state from the fields filled by initData: goods and content adapters, layout
     * managers, title and logo previews, and the checkbox listeners.
     */
    private void bindDataAndView() {
        // The display list is built outside edit mode and then stripped of unselected tabs, while
        // goodsAllList keeps all of them.
        List<PrintItemBean> data1 = PrintReceiptUtils.switchGoodsList(goodsAllList, isGridShow, tabCount, false);
        List<PrintItemBean> goodsList = PrintReceiptUtils.filterNoSelectTabData(data1);
        goodsAdapter = new CustomPrintReceiptAdapter(goodsList);
        goodsAdapter.setTabLengthListener(this);
        if (isGridShow) {
            // The span is half the filtered item count: 6 tabs give 3 columns, 7 give 3 as integer
            // division drops the rest. It needs at least two items, since GridLayoutManager
            // requires a span of at least 1.
            recycleGoods.setLayoutManager(new GridLayoutManager(mContext, goodsList.size() / 2));
        } else {
            recycleGoods.setLayoutManager(new LinearLayoutManager(mContext));
        }

        cbRowRank.setChecked(isGridShow);
        cbColumnRank.setChecked(!isGridShow);

        recycleGoods.setAdapter(goodsAdapter);

        // The stored content rows are put out of edit mode and kept as contentAllList, so later
        // edit-mode switches start from this list.
        List<PrintItemBean> contentList = PrintReceiptUtils.changeDataEditMode(contentAllList, false);
        contentAllList = contentList;
        contentAdapter = new CustomPrintReceiptAdapter(contentList);
        recycleContent.setLayoutManager(new LinearLayoutManager(mContext));
        recycleContent.setAdapter(contentAdapter);

        // The drag helpers are created here but stay detached; intoEditMode attaches them and
        // exitEditMode detaches them, so rows can only be reordered while editing.
        DragItemCallBack goodDragItemCallBack = new DragItemCallBack(goodsAdapter);
        goodTouch = new ItemTouchHelper(goodDragItemCallBack);
        DragItemCallBack contentDragItemCallBack = new DragItemCallBack(contentAdapter);
        contentTouch = new ItemTouchHelper(contentDragItemCallBack);

        //标题 start
        cbTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbTitle.setChecked(isChecked);
                titleItem.setCheck(isChecked);
            }
        });
        // Both the preview text and the edit box start with the stored title; the preview row is
        // only visible when the title is checked.
        textReceiptTitle.setText(titleItem.getValue());
        editReceiptTitle.setText(titleItem.getValue());
        linearReceiptTitle.setVisibility(titleItem.isCheck() ? View.VISIBLE : View.GONE);
        cbTitle.setChecked(titleItem.isCheck());

        setTitleGravity(titleItem.getGravityType(), textReceiptTitle, imageTitleGravity);
        //标题 end

        //logo start
        cbLogo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbLogo.setChecked(isChecked);
                logoItem.setCheck(isChecked);
            }
        });

        //虚线进行处理--
        cbDashedTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbDashedTop.setChecked(isChecked);
                isShowTopLine = isChecked;
            }
        });

        cbDashedBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cbDashedBottom.setChecked(isChecked);
                isShowBottomLine = isChecked;
            }
        });

        // The same logo path loads into both the preview and the edit image; if loading fails, the
        // default logo drawable set through error is shown.
        Glide.with(mContext)
                .load(logoItem.getValue())
                .error(R.drawable.icon_print_receipt_default_logo)
                .into(imageLogo);
        Glide.with(mContext)
                .load(logoItem.getValue())
                .error(R.drawable.icon_print_receipt_default_logo)
                .into(imageLogoEdit);

        linearReceiptLogo.setVisibility(logoItem.isCheck() ? View.VISIBLE : View.GONE);
        cbLogo.setChecked(logoItem.isCheck());

        // Applies the stored alignment to both the preview row and the edit-mode logo row, so the
        // two stay aligned the same way.
        setLogoGravity(logoItem.getGravityType(), linearReceiptLogo, linearReceiptLogoEditGravity, imageLogoGravity);

    }

    /**
     * Syncs the dashed-line rows and their checkboxes with the two flags; the checkbox listeners
     * only change the flags, so visibility updates only when this runs.
     */
    private void showAndHideDashed() {
        dashedTop.setVisibility(isShowTopLine ? View.VISIBLE : View.GONE);
        dashedBottom.setVisibility(isShowBottomLine ? View.VISIBLE : View.GONE);

        // Setting these may fire the listeners from bindDataAndView, which write back the same
        // value, so the flags stay unchanged.
        cbDashedTop.setChecked(isShowTopLine);
        cbDashedBottom.setChecked(isShowBottomLine);

        TcnLog.getInstance().LoggerDebug("ccc", "ccc", "ccc", "显示/隐藏" + "   isShowTopLine = " + isShowTopLine + "    isShowBottomLine = " + isShowBottomLine);
    }

    /**
     * Maps alignment type 0, 1 or 2 to start, center or end for the title text and its icon; any
     * other value leaves both untouched.
     */
    private void setTitleGravity(int type, TextView textTitle, ImageView gravityType) {
        switch (type) {
            case 0:
                if (textTitle != null) {
                    textTitle.setGravity(Gravity.START);
                }
                if (gravityType != null) {
                    gravityType.setImageResource(R.drawable.icon_print_receipt_gravity_left);
                }
                break;
            case 1:
                if (textTitle != null) {
                    textTitle.setGravity(Gravity.CENTER);
                }
                if (gravityType != null) {
                    gravityType.setImageResource(R.drawable.icon_print_receipt_gravity_center);
                }
                break;
            case 2:
                if (textTitle != null) {
                    textTitle.setGravity(Gravity.END);
                }
                if (gravityType != null) {
                    gravityType.setImageResource(R.drawable.icon_print_receipt_gravity_right);
                }
                break;
        }
    }

    /**
     * Same 0, 1, 2 mapping as for the title, but applied to the two logo containers, using
     * CENTER_HORIZONTAL for the centre case.
     */
    private void setLogoGravity(int type, LinearLayout textCommitGravity, LinearLayout textEditGravity, ImageView gravityType) {
        switch (type) {
            case 0:
                if (textCommitGravity != null) {
                    textCommitGravity.setGravity(Gravity.START);
                }
                if (textEditGravity != null) {
                    textEditGravity.setGravity(Gravity.START);
                }
                if (gravityType != null) {
                    gravityType.setImageResource(R.drawable.icon_print_receipt_gravity_left);
                }
                break;
            case 1:
                if (textCommitGravity != null) {
                    textCommitGravity.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                if (textEditGravity != null) {
                    textEditGravity.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                if (gravityType != null) {
                    gravityType.setImageResource(R.drawable.icon_print_receipt_gravity_center);
                }
                break;
            case 2:
                if (textCommitGravity != null) {
                    textCommitGravity.setGravity(Gravity.END);
                }
                if (textEditGravity != null) {
                    textEditGravity.setGravity(Gravity.END);
                }
                if (gravityType != null) {
                    gravityType.setImageResource(R.drawable.icon_print_receipt_gravity_right);
                }
                break;
        }
    }

    /**
     * Switches every control between view and edit mode from isEditMode alone; the layout switch
     * checkboxes are hidden while editing, so the layout cannot change mid-edit.
     */
    private void showAndHideView() {
        btnEdit.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        linearOpt.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        linearTab.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        cbDashedTop.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        cbDashedBottom.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        linearReceiptTitleEdit.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        linearReceiptLogoEdit.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        linearReceiptAdd.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        cbRowRank.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        cbColumnRank.setVisibility(isEditMode ? View.GONE : View.VISIBLE);

        // In edit mode the title and logo previews give way to their edit rows and both dashed
        // lines are shown whatever their flags, so they can be toggled.
        if (isEditMode) {
            linearReceiptTitle.setVisibility(View.GONE);
            linearReceiptLogo.setVisibility(View.GONE);
            dashedTop.setVisibility(View.VISIBLE);
            dashedBottom.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) viewDashTop.getLayoutParams();
            // LayoutParams margins are in pixels: 98 in edit mode, 24 otherwise.
            topParams.rightMargin = 98;
            viewDashTop.setLayoutParams(topParams);
            LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) viewDashBottom.getLayoutParams();
            bottomParams.rightMargin = 98;
            viewDashBottom.setLayoutParams(bottomParams);
        } else {
            // Outside edit mode the previews follow each item's checked flag again.
            linearReceiptTitle.setVisibility(titleItem.isCheck() ? View.VISIBLE : View.GONE);
            linearReceiptLogo.setVisibility(logoItem.isCheck() ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) viewDashTop.getLayoutParams();
            topParams.rightMargin = 24;
            viewDashTop.setLayoutParams(topParams);
            LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) viewDashBottom.getLayoutParams();
            bottomParams.rightMargin = 24;
            viewDashBottom.setLayoutParams(bottomParams);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_edit) {
            //编辑
            intoEditMode();
        } else if (view.getId() == R.id.btn_commit) {
            //确定
            exitEditMode(true);
            //更新配置可以在这里
            if (!isEditMode) {
                // exitEditMode returns early with isEditMode still true when the title or a tab is
                // empty; this check then skips saving and the dialog stays in edit mode.
                commitConfig();
            }
        } else if (view.getId() == R.id.btn_cancel) {
            //取消
            exitEditMode(false);
        } else if (view.getId() == R.id.linear_receipt_add) {
            //新增内容元素
            // The edited copy is the base, so replaceData shows and keeps the edits of the other rows.
            List<PrintItemBean> dataList = contentAdapter.getNewData();
            // The new code grows with the list size, offset from TAB_END_CONTENT: a list of 7 rows
            // gives exactly that code, 9 rows give it plus 2.
            int code = dataList.size() - 7 + PrintReceiptUtils.TAB_CODE.TAB_END_CONTENT.getCode();
            PrintItemBean printItemBean = new PrintItemBean(code, "", true);
            printItemBean.setMerge(true);
            printItemBean.setEditMode(true);
            dataList.add(printItemBean);
            contentAdapter.replaceData(dataList);

            // The code is remembered so that cancelling edit mode can remove this row again
            // through deleteTempAddItem.
            tempAddCodeList.add(printItemBean.getCode());

        } else if (view.getId() == R.id.image_close) {
            //关闭弹窗
            dismiss();
        } else if (view.getId() == R.id.cb_row || view.getId() == R.id.cb_column) {
            // Going from grid to list is always allowed; going from list to grid is only allowed
            // while no tab is too long, otherwise a toast explains why.
            if (isGridShow || !isTabTooLength) {
                switchGrid();
            } else {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext, R.string.app_print_receipt_too_long_tip));
            }
        } else if (view.getId() == R.id.image_title_gravity) {
            //上层：点击切换标题对齐方式
            int gravityType = titleItem.getGravityType();
            // Cycles left, center, right: type 2 becomes (2 + 1) % 3 = 0, back to left. The new
            // value goes straight into titleItem.
            gravityType = (gravityType + 1) % 3;
            titleItem.setGravityType(gravityType);
            setTitleGravity(gravityType, textReceiptTitle, imageTitleGravity);
        } else if (view.getId() == R.id.image_logo_gravity) {
            int gravityType2 = logoItem.getGravityType();
            gravityType2 = (gravityType2 + 1) % 3;
            logoItem.setGravityType(gravityType2);
            setLogoGravity(gravityType2, linearReceiptLogo, linearReceiptLogoEditGravity, imageLogoGravity);
        } else if (view.getId() == R.id.image_back || view.getId() == R.id.text_back) {
            constraintGuide.setVisibility(View.GONE);
            constraintContent.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.image_guide || view.getId() == R.id.text_guide) {
            if (!isEditMode) {
                constraintGuide.setVisibility(View.VISIBLE);
                constraintContent.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.text_replace_logo) {
            // Only offers images that loadImagesFromPath finds; with none, a toast is shown
            // instead of the picker.
            List<String> imageFileList = loadImagesFromPath();
            if (imageFileList.isEmpty()) {
                ToastUtil.showToast(mContext, SkinUtil.getSkinString(mContext, R.string.app_print_receipt_logo_tip));
            } else {
                ImagePickerDialog imagePickerDialog = getImagePickerDialog(imageFileList);
                imagePickerDialog.show();
            }
        } else if (view.getId() == R.id.text_delete_logo) {
            // Deleting only clears the pending path; logoItem changes on confirm, when
            // exitEditMode copies tempLogoPath into it.
            if (printReceiptBean == null) {
                return;
            }
            // The empty path gives Glide nothing to load, so the error drawable shows the default
            // logo in the edit image.
            tempLogoPath = "";
            Glide.with(mContext)
                    .load(tempLogoPath)
                    .error(R.drawable.icon_print_receipt_default_logo)
                    .into(imageLogoEdit);

        }
    }

    /**
     * Builds the picker whose selection only updates the pending logo path and the edit-mode
     * image; the preview and logoItem are untouched until confirm.
     */
    private ImagePickerDialog getImagePickerDialog(List<String> imageFileList) {
        ImagePickerDialog imagePickerDialog = new ImagePickerDialog(mContext, imageFileList);
        imagePickerDialog.setOnImageSelectedListener(new ImagePickerDialog.OnImageSelectedListener() {
            @Override
            public void onImageSelected(String imagePath) {
                tempLogoPath = imagePath;
                Glide.with(mContext)
                        .load(tempLogoPath)
                        .error(R.drawable.icon_print_receipt_default_logo)
                        .into(imageLogoEdit);
            }
        });
        return imagePickerDialog;
    }

    /**
     * 从指定路径获取所有 10KB 以内的图片文件（支持 jpg/jpeg/png/bmp 格式）
     *
     * @return 包含所有图片文件路径的列表
     */
    private List<String> loadImagesFromPath() {
        // Returns an empty list, not null, when the folder is missing, is not a directory or
        // cannot be listed, which the caller checks with isEmpty.
        String parentPath = "/mnt/sdcard" + TcnConstant.RECEIPT_PRINT_LOGO;
        File directory = new File(parentPath);
        List<String> imageBytsList = new ArrayList<>();

        // 检查目录是否存在且为目录
        if (!directory.exists() || !directory.isDirectory()) {
            return imageBytsList;
        }

        // 获取目录下所有文件
        File[] files = directory.listFiles();
        // listFiles returns null on an I/O error even when the directory exists.
        if (files == null) {
            return imageBytsList;
        }

        // 遍历所有文件，过滤图片
        for (File file : files) {
            // 检查文件是否为图片格式并小于10KB
            if (isImageFile(file.getName()) && isUnder10KB(file)) {
                imageBytsList.add(file.getAbsolutePath());
            }
        }

        return imageBytsList;
    }

    /**
     * 判断文件是否为支持的图片格式
     */
    private boolean isImageFile(String fileName) {
        String[] imageExtensions = {".jpg", ".jpeg", ".png", ".bmp"};
        for (String ext : imageExtensions) {
            // The name is lowercased first, so extension matching ignores case.
            if (fileName.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断文件大小是否小于10KB
     */
    private boolean isUnder10KB(File file) {
        // Strictly below 10240 bytes, so a file of exactly 10240 bytes is rejected.
        return file.length() < 10 * 1024; // 10KB = 10 * 1024 bytes
    }

    /**
     * Removes, in place through the iterator, every row whose code was added in this session; all
     * rows sharing such a code are removed.
     */
    private void deleteTempAddItem(List<PrintItemBean> mList) {
        Iterator<PrintItemBean> iterator = mList.iterator();
        while (iterator.hasNext()) {
            PrintItemBean printItemBean = iterator.next();
            if (tempAddCodeList.contains(printItemBean.getCode())) {
                iterator.remove();
            }
        }
    }

    /**
     * Flips the layout, rebuilds the goods display list from the merged full list, sets a matching
     * layout manager and saves at once, outside the confirm flow.
     */
    private void switchGrid() {
        isGridShow = !isGridShow;

        cbRowRank.setChecked(isGridShow);
        cbColumnRank.setChecked(!isGridShow);

        List<PrintItemBean> newList = goodsAdapter.getData();
        // The adapter's current rows are merged into goodsAllList before it is replaced, so the
        // rebuild starts from the latest order and selection.
        newList = PrintReceiptUtils.formatGoodsList(goodsAllList, newList, false);
        goodsAllList = newList;
        newList = PrintReceiptUtils.switchGoodsList(newList, isGridShow, tabCount, isEditMode);
        newList = PrintReceiptUtils.filterNoSelectTabData(newList);
        goodsAdapter.replaceData(newList);
        if (isGridShow) {
            // Same span rule as in bindDataAndView: half the filtered count, so at least two items
            // are needed.
            recycleGoods.setLayoutManager(new GridLayoutManager(mContext, newList.size() / 2));
        } else {
            recycleGoods.setLayoutManager(new LinearLayoutManager(mContext));
        }

        commitConfig();
    }

    /**
     * Enters edit mode: remembers the layout, forces the list layout, loads the pending title and
     * logo, shows every tab and content row in edit form and attaches the drag helpers.
     */
    private void intoEditMode() {
        isEditMode = true;

        // The layout must be saved before isGridShow is forced to false, or exitEditMode could not
        // restore it.
        isTempGridShow = isGridShow;
        if (isGridShow) {
            isGridShow = false;
        }

        // The pending logo starts from the stored value, so confirming without touching the logo
        // keeps it.
        tempLogoPath = logoItem.getValue();
        editReceiptTitle.setText(titleItem.getValue());
        Glide.with(mContext)
                .load(logoItem.getValue())
                .error(R.drawable.icon_print_receipt_default_logo)
                .into(imageLogoEdit);

        recycleGoods.setLayoutManager(new LinearLayoutManager(mContext));

        // Here the full goodsAllList is used, not the filtered adapter data, so unselected tabs
        // are shown for editing.
        List<PrintItemBean> list = PrintReceiptUtils.switchGoodsList(goodsAllList, isGridShow, tabCount, true);
        goodsAdapter.replaceData(list);

        contentAllList = PrintReceiptUtils.changeDataEditMode(contentAllList, isEditMode);
        contentAdapter.replaceData(contentAllList);

        // Starts a new session: only rows added after this point are removed on cancel.
        tempAddCodeList.clear();

        goodTouch.attachToRecyclerView(recycleGoods);
        contentTouch.attachToRecyclerView(recycleContent);

        showAndHideDashed();
        showAndHideView();
    }


    //退出编辑模式
    private void exitEditMode(boolean isUpdate) {
        //退出编辑框时隐藏键盘
        View view = getCurrentFocus();
        // getCurrentFocus returns null when no view has focus; a new View avoids a null
        // dereference when reading the window token.
        if (view == null) {
            view = new View(getContext());
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The title is checked first; on failure the method returns before changing any state,
        // keeping edit mode on.
        if (isUpdate) {
            if (TextUtils.isEmpty(editReceiptTitle.getText())) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext, R.string.app_print_receipt_empty_tip));
                return;
            }
            titleItem.setValue(editReceiptTitle.getText().toString().trim());
            textReceiptTitle.setText(titleItem.getValue());
            // The pending logo path, possibly cleared by delete, becomes the stored logo value
            // only on confirm.
            logoItem.setValue(tempLogoPath);

            Glide.with(mContext)
                    .load(logoItem.getValue())
                    .error(R.drawable.icon_print_receipt_default_logo)
                    .into(imageLogo);
            tempLogoPath = "";
        }

        List<PrintItemBean> tempGoodsList;

        // Confirm reads the adapter's edited copy; cancel reads the adapter data without those
        // edits.
        if (isUpdate) {
            tempGoodsList = goodsAdapter.getNewData();
        } else {
            tempGoodsList = goodsAdapter.getData();
        }

        if (isUpdate) {
            // An empty goods entry aborts the confirm with isEditMode still true.
            if (goodsAdapter.isHasEmpty()) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext, R.string.app_print_receipt_empty_tip));
                return;
            }
        }

        //tabcontentList进行处理------------

        List<PrintItemBean> tempContentList;

        if (isUpdate) {
            tempContentList = contentAdapter.getNewData();
        } else {
            // On cancel the content list is left as it was before this step; rows added during the
            // session are removed further down.
            tempContentList = contentAllList;
        }

        if (isUpdate) {
            if (contentAdapter.isHasEmpty()) {
                TcnUtilityUI.getToast(mContext, SkinUtil.getSkinString(mContext, R.string.app_print_receipt_empty_tip));
                return;
            }
        }

        // Must run before goodsAllList and contentAllList are reassigned, since it compares the
        // edited rows with those lists.
        if (isUpdate) {
            checkDataModification(tempGoodsList, tempContentList);
        }
        // 更新数据状态
        contentAllList = tempContentList;
        // 更新UI状态
        isEditMode = false;
        // Too-long tabs force the list layout and set the two layout checkboxes to match.
        if (isTabTooLength) {
            isGridShow = false;
            cbRowRank.setChecked(false);
            cbColumnRank.setChecked(true);
        }
        showAndHideDashed();
        showAndHideView();
        // Passing null detaches the drag helpers, so rows cannot be dragged outside edit mode.
        goodTouch.attachToRecyclerView(null);
        contentTouch.attachToRecyclerView(null);
        // The saved layout is restored, unless the tabs are too long, after showAndHideView has
        // run, and before the goods list is rebuilt with it.
        isGridShow = isTempGridShow && !isTabTooLength;
        // formatGoodsList gets isUpdate, so confirm and cancel merge the edited rows back into the
        // full list in different ways.
        List<PrintItemBean> newList = PrintReceiptUtils.formatGoodsList(goodsAllList, tempGoodsList, isUpdate);
        goodsAllList = newList;
        newList = PrintReceiptUtils.switchGoodsList(newList, isGridShow, tabCount, isEditMode);
        newList = PrintReceiptUtils.filterNoSelectTabData(newList);
        // Only the grid case needs a new manager; otherwise the LinearLayoutManager set by
        // intoEditMode stays.
        if (isGridShow) {
            recycleGoods.setLayoutManager(new GridLayoutManager(mContext, newList.size() / 2));
        }
        goodsAdapter.replaceData(newList);

        contentAllList = PrintReceiptUtils.changeDataEditMode(contentAllList, isEditMode);
        // On cancel, rows added in this session are dropped from the full list itself, not just
        // from the display.
        if (!isUpdate) {
            deleteTempAddItem(contentAllList);
        }
        // The adapter shows only selected rows, while contentAllList keeps unselected ones for
        // saving and later edits.
        List<PrintItemBean> contentList = PrintReceiptUtils.filterNoSelectTabData(contentAllList);
        contentAdapter.replaceData(contentList);

        // The too-long tip is hidden on exit; onTabLength shows it again if the adapter reports a
        // too-long tab.
        textTip.setVisibility(View.GONE);
    }

    /**
     * 检查商品名称和标签名称的修改状态，如果名称发生变化则设置isChange为true
     *
     * @param tempGoodsList   当前编辑模式下的商品列表
     * @param tempContentList 当前编辑模式下的内容列表
     */
    private void checkDataModification(List<PrintItemBean> tempGoodsList, List<PrintItemBean> tempContentList) {
        // Only ever sets the change flag to true, never clears it. A row with no match by code in
        // the full lists, such as a newly added row, is skipped.
        TcnLog.getInstance().LoggerDebug(TAG, TAG, "checkDataModification", "开始检查数据修改状态");

        // 检查商品列表的修改状态
        if (tempGoodsList != null) {
            for (PrintItemBean goodItem : tempGoodsList) {
                // 找到对应的原始数据
                PrintItemBean originalItem = findOriginalItem(goodItem.getCode(), goodsAllList);

                if (originalItem != null) {
                    // 比较商品名称是否发生变化
                    if (!TextUtils.equals(goodItem.getName(), originalItem.getName())) {
                        goodItem.setChange(true);
                        TcnLog.getInstance().LoggerDebug(TAG, TAG, "checkDataModification",
                                "商品数据标签已修改 - code: " + goodItem.getCode() +
                                        ", 原始名称: " + originalItem.getName() +
                                        ", 当前名称: " + goodItem.getName());
                    }
                }
            }
        }

        // 检查内容列表的修改状态
        if (tempContentList != null) {
            for (PrintItemBean contentItem : tempContentList) {
                // 找到对应的原始数据
                PrintItemBean originalItem = findOriginalItem(contentItem.getCode(), contentAllList);

                if (originalItem != null) {
                    // 比较内容名称是否发生变化
                    if (!TextUtils.equals(contentItem.getName(), originalItem.getName())) {
                        contentItem.setChange(true);
                        TcnLog.getInstance().LoggerDebug(TAG, TAG, "checkDataModification",
                                "内容数据标签已修改 - code: " + contentItem.getCode() +
                                        ", 原始名称: " + originalItem.getName() +
                                        ", 当前名称: " + contentItem.getName());
                    }
                }
            }
        }

        TcnLog.getInstance().LoggerDebug(TAG, TAG, "checkDataModification", "数据修改状态检查完成");
    }

    /**
     * 根据code查找原始数据
     *
     * @param code     数据项的code
     * @param dataList 数据列表
     * @return 找到的原始数据项，如果未找到则返回null
     */
    private PrintItemBean findOriginalItem(int code, List<PrintItemBean> dataList) {
        // Linear search returning the first item with a matching code; a null list or no match
        // gives null, which callers skip.
        if (dataList == null) {
            return null;
        }

        for (PrintItemBean item : dataList) {
            if (item.getCode() == code) {
                return item;
            }
        }

        return null;
    }

    /**
     * Writes every field of the dialog back into printReceiptBean and saves it; it runs after a
     * confirmed edit and after each layout switch.
     */
    private void commitConfig() {
        TcnLog.getInstance().LoggerDebug("ccc", "ccc", "ccc", "保存" + "   isShowTopLine = " + isShowTopLine + "    isShowBottomLine = " + isShowBottomLine);
        //保存逻辑

        printReceiptBean.setShowType(isGridShow);
        printReceiptBean.setTitleItem(titleItem);
        printReceiptBean.setLogoItem(logoItem);
        printReceiptBean.setShowTopLine(isShowTopLine);
        printReceiptBean.setShowBottomLine(isShowBottomLine);
        printReceiptBean.setGoodsTabList(goodsAllList);
        printReceiptBean.setContentTabList(contentAllList);
        // The saved lists are the full lists, unselected items included, not the filtered adapter
        // data.
        PrintReceiptUtils.savePrintReceiptBean(printReceiptBean);
    }

    @Override
    public void onTabLength(boolean isTabTooLength) {
        // Called by the goods adapter; it stores the flag that onClick and exitEditMode check and
        // shows or hides the tip to match.
        this.isTabTooLength = isTabTooLength;
        textTip.setVisibility(isTabTooLength ? View.VISIBLE : View.GONE);
    }

}
