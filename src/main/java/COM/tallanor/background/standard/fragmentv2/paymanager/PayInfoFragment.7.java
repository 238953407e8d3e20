package com.tallanor.background.standard.fragmentv2.paymanager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DialogFillCash;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.bcomm.constant.SaleEntity;
import com.tallanor.bcomm.dialog.CashPayMDBsDialog;
import com.tallanor.bcomm.dialog.SelectDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.drive.MessageFromUI0203Crc;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Settings page for payment devices. It implements both click and checked-change listeners, and
 * each expandable section keeps its own boolean flag in step with its view's visibility.
 */
public class PayInfoFragment extends V2BaseLazyFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView iv_image_show;
    private TextView tv_text_show;

    private RelativeLayout pay_way_info_relative;//支付方式详细信息

    /**
     * Starts false, meaning the payment details are collapsed; every click toggles this flag and
     * the section's visibility together.
     */
    private boolean paymentMethodsShow = false;//支付方式 详情展开是否

    private ImageView yb_image_right;//硬币右上角小图标
    private ImageView yb_image_xiala;//硬币下拉箭头
    private TextView yb_text_show;// 硬币 是否打开 展开箭头 文字
    private RelativeLayout yb_info_relative;//硬币支付方式详细信息

    private ImageView zb_image_right;//纸币1右上角小图标
    private ImageView zb_image_xiala;//纸币1下拉箭头
    private TextView zb_text_show;// 纸币 是否打开 展开箭头 文字
    private RelativeLayout zb_info_relative;//纸币支付方式详细信息

    private TextView yingbi_type_show;//硬币币种
    private TextView zb_type_show;// 纸币币种
    private TextView zb_type_tb_show;// 纸币退币币种
    private ImageView zb_image_tb_right;//纸币退币币种右侧小图标

    private TextView pay_title_text28;
    private TextView cash_ck_type_edit;//纸币找零
    private RelativeLayout cash_old_layout;
    private RelativeLayout cashpay_relative;//新的找零
    private TextView cash_model_type_edit;//纸币类型
    private LinearLayout ll_tunbi_time;//退币设置

    String CashDriveType;

    private Button coin_prestorage_btn;//硬币预存 铸币机
    private Button coin_amount_btn;//最大金额
    private EditText coin_amount_edit;//货道金额编辑框

    private EditText hint_yujing_ye;//剩余零钱警告值
    private Button hint_yujing_ye_btn;//剩余零钱警告值确认
    private EditText changeable_balance_capacity_edit;//可找零应设置的余额容量
    private Button changeable_balance_capacity_btn;//可找零应设置的余额容量确认

    private TextView card_type_edit;//刷卡器串口选择

    private ImageView md_cash_showIView;//cash payment
    private TextView mdb_cash_show;//cash payment
    private TextView exe_baudrate_board;
    private TextView exe_board;
    private TextView zb_zhaoling_type_board;//纸币可设置不跟找零相同币种
    private LinearLayout zb_zhaoling_type_layout;//纸币可设置找零面额 布局
    private TextView zb_zhaoling_cash_board;//纸币找零面额
    private LinearLayout zb_zhaoling_cash_layout;//纸币可设置找零面额 布局

    private Switch tunbi_switch;
    private LinearLayout ll_tunbi;//退币模式Linerlayout
    /**
     * The entries start as null and feed the change-type dialog; its length of 2 matches the two
     * CHMODE positions handled on selection.
     */
    public String[] PAPER_CHANGE_TYPE_5INCH = new String[2];
    /**
     * The entries start as null and are passed as the item list for the change denomination
     * picker.
     */
    public String[] PAPER_CHANGE_TYPE = new String[5];
    private DialogFillCash m_DialogFillCash = null;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_image_show || id == R.id.tv_text_show) {//支付方式
            if (paymentMethodsShow) {//如果现在是展开状态
                paymentMethodsShow = false;
                pay_way_info_relative.setVisibility(View.GONE);
                tv_text_show.setText(getStringSkin(R.string.spread_out));
                iv_image_show.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_down));
            } else {
                paymentMethodsShow = true;
                pay_way_info_relative.setVisibility(View.VISIBLE);
                tv_text_show.setText(getStringSkin(R.string.pack_up));
                iv_image_show.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
            }
        } else if (id == R.id.yb_text_show || id == R.id.yb_image_xiala) {//硬币
            if (isShowYB) {//如果现在是展开状态
                yb_text_show.setText(getStringSkin(R.string.spread_out));
                yb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_down));
                yb_info_relative.setVisibility(View.GONE);
                isShowYB = false;
            } else {
                yb_text_show.setText(getStringSkin(R.string.pack_up));
                yb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
                yb_info_relative.setVisibility(View.VISIBLE);
                isShowYB = true;
            }
        } else if (id == R.id.coin_amount_btn) {//确认单个货道最大金额
            // An empty field shows a prompt. A non-empty value is saved only when isValidAmount
            // accepts it, and a rejected value gives no message.
            if (TextUtils.isEmpty(coin_amount_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_the_amount));
            } else {
                String textString = coin_amount_edit.getText().toString();
                //判断金额是否有效
                boolean bool = TcnBoardIF.getInstance().isValidAmount(textString);
                if (bool) {
                    TcnShareUseData.getInstance().set5InchMaxBalance(textString);
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                }
            }
        } else if (id == R.id.zb_text_show || id == R.id.zb_image_xiala) {//纸币
            if (isShowZB) {//如果现在是展开状态
                zb_text_show.setText(getStringSkin(R.string.spread_out));
                zb_info_relative.setVisibility(View.GONE);
                zb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_down));
                isShowZB = false;
            } else {
                zb_text_show.setText(getStringSkin(R.string.pack_up));
                zb_info_relative.setVisibility(View.VISIBLE);
                zb_image_xiala.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.pay_up));
                isShowZB = true;
            }
        } else if (id == R.id.mdb_cash_show || id == R.id.md_cash_showIView) {
            switchMdbCashStatus();
        } else if (id == R.id.hint_yujing_ye_btn) {//剩余零钱警告值确认
            if (TextUtils.isEmpty(hint_yujing_ye.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_the_amount));
            } else {
                // The warning value is parsed with Integer.valueOf, so the field's text must be an
                // integer.
                TcnShareUseData.getInstance().setMinBalanceWarning(Integer.valueOf(hint_yujing_ye.getText().toString()));
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
            }
        } else if (id == R.id.changeable_balance_capacity_btn) {//可找零应设置的余额容量确认
            if (TextUtils.isEmpty(changeable_balance_capacity_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.please_enter_the_amount));
            } else {
                JsonObject jsData = new JsonObject();
                JsonObject jsHd = new JsonObject();
                JsonArray jsA = new JsonArray();
                jsHd.addProperty("RECYCLECAPA", changeable_balance_capacity_edit.getText().toString());
                jsA.add(jsHd);

                jsData.add("BILL", jsA);

                // The capacity goes out as the text typed, not as a number, in the "BILL" array;
                // it is then also persisted. An empty field sends nothing and saves nothing.
                EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsData));
                TcnShareUseData.getInstance().setChangeableBalance(changeable_balance_capacity_edit.getText().toString());
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
            }
        } else if (id == R.id.zb_zhaoling_type_board || id == R.id.zb_zhaoling_type_layout) {
            SelectDialog dialog = new SelectDialog(getContext(), PAPER_CHANGE_TYPE_5INCH, zb_zhaoling_type_board.getText().toString(), getStringSkin(R.string.background_paper_change_type_select), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> dataList) {
                    if (zb_zhaoling_type_board != null) {
                        zb_zhaoling_type_board.setText(dataList.get(position).getTitle());
                    }
                    // The chosen position is saved before the message is posted, so the stored
                    // value and the sent mode come from the same click.
                    TcnShareUseData.getInstance().set5InchPaperChange(position);
                    JsonObject jsData = new JsonObject();
                    JsonObject jsHd = new JsonObject();
                    JsonArray jsA = new JsonArray();

                    // Maps list position to CHMODE: position 0 sends 2 and position 1 sends 1, so
                    // the order of the PAPER_CHANGE_TYPE_5INCH entries fixes the mode. Any other
                    // position still persists and posts, but the "BILL" entry then carries no
                    // CHMODE.
                    if (position == 0) {
                        jsHd.addProperty("CHMODE", 2);
                    } else if (position == 1) {
                        jsHd.addProperty("CHMODE", 1);
                    }

                    jsA.add(jsHd);

                    jsData.add("BILL", jsA);

                    EventBus.getDefault().post(new MessageFromUI0203Crc(52, 0, 2512, -1, -1, -1, -1L, false, null, null, null, null, null, jsData));
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));

                }
            });
            dialog.show();
        } else if (id == R.id.zb_zhaoling_cash_board || id == R.id.zb_zhaoling_cash_layout) {
            showItemDialog(0, zb_zhaoling_cash_board, PAPER_CHANGE_TYPE);
        } else if (id == R.id.yingbi_type_show || id == R.id.yb_image_right) {
            // The null check must run before reading "STA"; reversing them would throw when no
            // coin parameters exist.
            if (TcnBoardIF.getInstance().getMdbParameterCoin() == null) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_paper_coin_dispenser_connected));
            } else {
                // A "STA" of 0xff gets the same kind of prompt as missing parameters, and the
                // denomination dialog is not opened.
                if (TcnBoardIF.getInstance().getMdbParameterCoin().get("STA").getAsInt() == 0xff) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_coin_machine_connected));
                } else {
                    // The dialog type argument separates the three MDB pickers: 1 for coin, 2 for
                    // bill and 3 for the bill's return denomination. Each callback saves to its
                    // own setting.
                    CashPayMDBsDialog coinDialog = new CashPayMDBsDialog(getContext(), 1);
                    coinDialog.setCallback(new CashPayMDBsDialog.Callback() {
                        @Override
                        public void onCallback(String demo) {
                            // The text is only shown and persisted while the target view exists;
                            // if it is null, the choice is dropped.
                            if (yingbi_type_show != null) {
                                yingbi_type_show.setText(demo);
                                TcnShareUseData.getInstance().setMdbCoinDenomination(demo);
                            }
                        }
                    });
                    coinDialog.show();
                }
            }
        } else if (id == R.id.zb_type_show || id == R.id.zb_image_right) {
            // The bill and return-denomination branches both check getMdbParameterBill. A null
            // result or a "STA" of 0xff blocks either dialog.
            if (TcnBoardIF.getInstance().getMdbParameterBill() == null) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_paper_coin_dispenser_connected));
            } else {
                if (TcnBoardIF.getInstance().getMdbParameterBill().get("STA").getAsInt() == 0xff) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_banknote_device_connected));
                } else {
                    CashPayMDBsDialog billDialog = new CashPayMDBsDialog(getContext(), 2);
                    billDialog.setCallback(new CashPayMDBsDialog.Callback() {
                        @Override
                        public void onCallback(String demo) {
                            if (zb_type_show != null) {
                                zb_type_show.setText(demo);
                                TcnShareUseData.getInstance().setMdbDenomination(demo);
                            }
                        }
                    });
                    billDialog.show();
                }
            }
        } else if (id == R.id.zb_type_tb_show || id == R.id.zb_image_tb_right) {
            if (TcnBoardIF.getInstance().getMdbParameterBill() == null) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_paper_coin_dispenser_connected));
            } else {
                if (TcnBoardIF.getInstance().getMdbParameterBill().get("STA").getAsInt() == 0xff) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.is_the_banknote_device_connected));
                } else {
                    CashPayMDBsDialog dialog2 = new CashPayMDBsDialog(getContext(), 3);
                    dialog2.setCallback(new CashPayMDBsDialog.Callback() {
                        @Override
                        public void onCallback(String demo) {
                            if (zb_type_tb_show != null) {
                                zb_type_tb_show.setText(demo);
                                TcnShareUseData.getInstance().setMdbTBDenomination(demo);
                            }
                        }
                    });
                    dialog2.show();
                }
            }
        } else if (id == R.id.coin_prestorage_btn) {//硬币预存 铸币机
            // The fill dialog is built once on first click and reused afterwards, so its buttons
            // and listener are set only once.
            if (m_DialogFillCash == null) {
                m_DialogFillCash = new DialogFillCash(getContext());
                m_DialogFillCash.setButtonType(2);
                m_DialogFillCash.setButtonTiTle(getStringSkin(R.string.background_menu_preparemoney_please));
                m_DialogFillCash.setButtonTextSize(16f);
                m_DialogFillCash.setButtonSureText(getStringSkin(R.string.background_menu_preparemoney_end));
                m_DialogFillCash.setButtonCancelText(getStringSkin(R.string.background_menu_preparemoney_clean));
                m_DialogFillCash.setButtonListener(m_DialogFillCashListener);
            }

            // Pre-storage is started on every click, even when the dialog is already built, and
            // before the dialog is shown.
            TcnBoardIF.getInstance().setCoinPreStorageStart();// 调用硬币预存
            m_DialogFillCash.show();
        } else if (id == R.id.cash_model_type_edit) {//纸币找零方式
            BasePickerDialog basePickerDialog12 = new BasePickerDialog(getContext(), false);
            basePickerDialog12.setData(getStringSkin(R.string.bstand_pay_info_hint6), "", "", TcnConstant.CASH_DRIVE_TYPE);
            // An empty or null CashDriveType preselects "NONE" in the picker.
            if (TextUtils.isEmpty(CashDriveType)) {
                basePickerDialog12.setSelected("NONE");
            } else {
                basePickerDialog12.setSelected(CashDriveType);
            }
            basePickerDialog12.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    cash_model_type_edit.setText(demo);
                    TcnShareUseData.getInstance().setCashDriveType(demo);
                    // The field is updated so the next time this picker opens, it preselects this
                    // choice.
                    CashDriveType = demo;

                    // CASH_DRIVE_TYPE[2] shows the new change layout and the return-coin controls,
                    // and restores the switch from the stored TunBiOpen flag. The other types
                    // force TunBiOpen to 0 and call autoZL.
                    if (TcnConstant.CASH_DRIVE_TYPE[2].equals(demo)) {
                        if (ll_tunbi_time != null) {
                            ll_tunbi_time.setVisibility(View.VISIBLE);
                            if (TcnShareUseData.getInstance().getTunBiOpen() == 1) {
                                tunbi_switch.setChecked(true);
                            } else {
                                tunbi_switch.setChecked(false);
                            }
                        }
                        if (pay_title_text28 != null) {
                            pay_title_text28.setVisibility(View.VISIBLE);
                        }
                        if (cash_ck_type_edit != null) {
                            cash_ck_type_edit.setVisibility(View.VISIBLE);
                        }
                        if (cash_old_layout != null) {
                            cash_old_layout.setVisibility(View.GONE);
                        }
                        if (cashpay_relative != null) {
                            cashpay_relative.setVisibility(View.VISIBLE);
                        }
                        if (ll_tunbi != null) {
                            ll_tunbi.setVisibility(View.VISIBLE);
                        }
                    } else if (TcnConstant.CASH_DRIVE_TYPE[1].equals(demo)) {
                        TcnShareUseData.getInstance().setTunBiOpen(0);
                        if (ll_tunbi_time != null) {
                            ll_tunbi_time.setVisibility(View.GONE);
                        }
                        if (pay_title_text28 != null) {
                            pay_title_text28.setVisibility(View.VISIBLE);
                        }
                        if (cash_ck_type_edit != null) {
                            cash_ck_type_edit.setVisibility(View.VISIBLE);
                        }
                        if (cash_old_layout != null) {
                            cash_old_layout.setVisibility(View.VISIBLE);
                        }
                        if (cashpay_relative != null) {
                            cashpay_relative.setVisibility(View.GONE);
                        }
                        if (ll_tunbi != null) {
                            ll_tunbi.setVisibility(View.GONE);
                        }
                        autoZL();
                    } else {
                        TcnShareUseData.getInstance().setTunBiOpen(0);
                        if (ll_tunbi_time != null) {
                            ll_tunbi_time.setVisibility(View.GONE);
                        }
                        if (pay_title_text28 != null) {
                            pay_title_text28.setVisibility(View.GONE);
                        }
                        if (cash_ck_type_edit != null) {
                            cash_ck_type_edit.setVisibility(View.GONE);
                        }
                        if (cash_old_layout != null) {
                            cash_old_layout.setVisibility(View.VISIBLE);
                        }
                        if (cashpay_relative != null) {
                            cashpay_relative.setVisibility(View.GONE);
                        }
                        if (ll_tunbi != null) {
                            ll_tunbi.setVisibility(View.GONE);
                        }
                        autoZL();
                    }
                }
            });
            basePickerDialog12.show();
        } else if (id == R.id.cash_ck_type_edit) {//纸币找零
            BasePickerDialog basePickerDialog2 = new BasePickerDialog(getContext(), false);
            basePickerDialog2.setData(getStringSkin(R.string.bstand_pay_info_hint5), "", "", TcnBoardIF.getInstance().getAllDevices());
            // Preselects the saved MDB port. The same device list is used for the card reader
            // below.
            basePickerDialog2.setSelected(TcnShareUseData.getInstance().getBoardSerPortMDB());
            basePickerDialog2.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    cash_ck_type_edit.setText(demo);
                    TcnShareUseData.getInstance().setBoardSerPortMDB(demo);
                }
            });
            basePickerDialog2.show();
        } else if (id == R.id.card_type_edit) {//刷卡器串口选择
            BasePickerDialog basePickerDialog3 = new BasePickerDialog(getContext(), false);
            basePickerDialog3.setData(getStringSkin(R.string.bstand_pay_info_hint5), "", "", TcnBoardIF.getInstance().getAllDevices());
            // The card reader picker always preselects "/dev/ttyS2", whatever path was saved
            // before.
            basePickerDialog3.setSelected("/dev/ttyS2");
            basePickerDialog3.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    card_type_edit.setText(demo);
                    TcnShareUseData.getInstance().setICCardComPath(demo);
                }
            });
            basePickerDialog3.show();
        } else if (id == R.id.exe_baudrate_board) {
            // The baud rates are picked as strings and stored as strings through setExeBaudrate.
            String[] BAUD_RATE_EXE = {"1200", "1800", "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000"};

            BasePickerDialog basePickerDialogZhiXing = new BasePickerDialog(getContext(), false);
            basePickerDialogZhiXing.setData(getStringSkin(R.string.ui_base_serial_exe_baud_rate), "", "", BAUD_RATE_EXE);
            basePickerDialogZhiXing.setSelected(TcnShareUseData.getInstance().getExeBaudrate());
            basePickerDialogZhiXing.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    if (exe_baudrate_board != null) {
                        exe_baudrate_board.setText(demo);
                    }
                    TcnShareUseData.getInstance().setExeBaudrate(demo);
                }
            });
            basePickerDialogZhiXing.show();
        } else if (id == R.id.exe_board) {
            BasePickerDialog basePickerDialogZhiXing2 = new BasePickerDialog(getContext(), false);
            // Uses getAllDevicesPath, whereas the MDB and card pickers use getAllDevices.
            basePickerDialogZhiXing2.setData(getStringSkin(R.string.ui_base_serial_port_exe), "", "", TcnBoardIF.getInstance().getAllDevicesPath());
            basePickerDialogZhiXing2.setSelected(TcnShareUseData.getInstance().getBoardSerPortExe());
            basePickerDialogZhiXing2.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String demo) {
                    if (exe_board != null) {
                        exe_board.setText(demo);
                    }
                    TcnShareUseData.getInstance().setBoardSerPortExe(demo);
                }
            });
            basePickerDialogZhiXing2.show();
        } else if (id == R.id.card_confirm_button) {//保存
            saveData();
        }
    }

    /**
     * Both section flags start false, so the coin and bill sections begin collapsed until their
     * header is clicked.
     */
    boolean isShowYB;
    boolean isShowZB = false;

    /**
     * Created with the fragment and attached to the fill dialog when that dialog is first built.
     */
    private DialogInputAddShowListener m_DialogFillCashListener = new DialogInputAddShowListener();
}
