/*
 * Fills a RecyclerView with one row per AbnormaRecord in the supplied list, or with a single
 * placeholder row when that list is null or empty. getItemCount and getItemViewType both test the
 * list for emptiness, and onBindViewHolder branches on the type that results. A content row gets a
 * cabinet title, an error description, an optional extra-info text and a formatted time, while the
 * placeholder gets one fixed message. Every localized string goes through getStringSkin, which
 * reads the context of the holder last stored by onCreateViewHolder, so a holder must exist before
 * any string is fetched. For cabinet 0, getErrCodeMessageCoffNew turns the numeric error code into
 * text through a switch from integer code to string resource.
 */
package com.tallanor.background.standard.fragmentv2.fault;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.R;
import com.tallanor.tools.bean.AbnormaRecord;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.ErrorCode;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;

/**
 * The list reference is stored as given and is not copied, so later changes to it appear only
 * after the caller notifies the adapter in the usual RecyclerView way.
 */
public class FaultsCoffeeAdapter extends RecyclerView.Adapter<FaultsCoffeeAdapter.FaultsViewHolder> {
    /**
     * These are the view-type codes returned by getItemViewType: TYPE_EMPTY marks the lone
     * placeholder row and TYPE_CONTENT marks a row backed by a record. onCreateViewHolder ignores
     * them and inflates the same layout for both.
     */
    private final int TYPE_EMPTY = 0;
    private final int TYPE_CONTENT = 1;

    /**
     * These are the records shown, indexed by adapter position. The list may be null, which
     * getItemCount and getItemViewType treat the same as an empty list.
     */
    private ArrayList<AbnormaRecord> abnormalRecords;
    /**
     * This context is used only to resolve a string resource by name and to read the package name
     * in onBindViewHolder. The string text itself is fetched through the holder's context instead.
     */
    private Context mContext;

    /**
     * Both arguments are stored as given. Nothing is read or checked until RecyclerView asks for
     * rows.
     */
    public FaultsCoffeeAdapter(ArrayList<AbnormaRecord> abnormalList, Context context) {
        abnormalRecords = abnormalList;
        mContext = context;
    }

    /**
     * Both view types share one layout, so the placeholder is drawn by hiding parts of a normal
     * row rather than by a separate layout. attachToRoot is false because RecyclerView adds the
     * view to the parent itself.
     */
    @Override
    public FaultsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bstand_item_coffee_fault, parent, false);

        // The newest holder is kept in a field so that getStringSkin has a context to read strings
        // from. Every holder is inflated from the same parent's context, so which holder is kept
        // does not change the strings returned.
        faultsViewHolder = new FaultsViewHolder(view);
        return faultsViewHolder;
    }

    /**
     * This is the last holder created. It is null until the first onCreateViewHolder call, so
     * getStringSkin can be used only after RecyclerView has created at least one row.
     */
    private FaultsViewHolder faultsViewHolder;
    /**
     * The format is handed to TcnUtility.getDateToString for each row's time: a four-digit year,
     * then month and day, and a 24-hour clock down to seconds.
     */
    String pattern="yyyy-MM-dd HH:mm:ss";

    /**
     * The row type depends only on whether the list is empty, so position indexes abnormalRecords
     * only in the content branch. In the empty branch position is 0 and there is no record to
     * read.
     */
    @Override
    public void onBindViewHolder(FaultsViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CONTENT) {
            // Any language code other than "zh" enlarges five text views to 20 sp. For "zh" the
            // sizes set in the layout are left unchanged.
            if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                holder.tvFaultDesc.setTextSize(20);
                holder.tvTime.setTextSize(20);
                holder.time_text.setTextSize(20);
                holder.jy_text.setTextSize(20);
                holder.jy_conten_text.setTextSize(20);
            }

            // The position is within bounds here because getItemCount equals the list size
            // whenever this branch is reached.
            AbnormaRecord ar = abnormalRecords.get(position);
            // These lookups are performed, but their results are not displayed
            if (ar.getError().startsWith("SHIPMENT_ERROR|")) {
                ar.getError().substring(15);
                getStringSkin(R.string.background_notify_shipment_fail);
            } else if (ar.getError().contains("error625")) {
                getStringSkin(R.string.background_meis_error);
            } else if (TcnUtility.isNumeric(ar.getErrorCode())) {
                TcnShareUseData.getInstance().getYsBoardType();
                TcnShareUseData.getInstance().getBoardType();
                ErrorCode.getInstance().init(holder.itemView.getContext());
            }

            if (!TextUtils.isEmpty(ar.getSlot())) {
                getStringSkin(R.string.ui_base_aisle_name);
                ar.getSlot();
            }
            // Cabinet id 0 is titled as the main cabinet and decodes its numeric error code
            // through getErrCodeMessageCoffNew. Any other id is titled as the vice cabinet and
            // shows the record's raw error text instead.
            if (ar.getCabinetId()==0){
                // The string resource name is built from the error code: for example, code "12"
                // gives coffee_error_info_12.
                String errorMessage = "coffee_error_info_"+ar.getErrorCode();
                // getIdentifier returns 0 when the package has no string resource with that name,
                // so ret doubles as a flag saying whether extra info exists for this code.
                int ret = mContext.getResources().getIdentifier(errorMessage, "string", mContext.getPackageName());

                // Each cabinet branch sets both extra-info views to visible or gone on every
                // content bind. That way a recycled row does not keep the previous record's extra
                // text.
                if (ret != 0) {
                    holder.jy_text.setVisibility(View.VISIBLE);
                    holder.jy_conten_text.setVisibility(View.VISIBLE);
                    holder.jy_conten_text.setText(getStringSkin(ret));
                }else {
                    holder.jy_text.setVisibility(View.GONE);
                    holder.jy_conten_text.setVisibility(View.GONE);
                }

                // The title strings come from this module's R class, while the decoded messages
                // added below come from the cpt_board R class.
                String mainCabinet = getStringSkin(R.string.background_cabinet_main);
                holder.tvTilte.setText(mainCabinet);

                // The text is the slot-code label, the raw code, two spaces, the error label, then
                // the decoded message. For code "5" that is board_notify_slot_code + "5" + "  " +
                // board_notify_slot_err + the board_cofn_errcode_5 text. For a code with no case,
                // such as "16", nothing follows the error label. The code must parse as an int
                // here, because Integer.parseInt throws NumberFormatException otherwise.
                String err = getStringSkin(R.string.board_notify_slot_code) +
                        ar.getErrorCode()+ "  " + getStringSkin(R.string.board_notify_slot_err)
                        + getErrCodeMessageCoffNew(new StringBuffer(),Integer.parseInt(ar.getErrorCode()));
                holder.tvFaultDesc.setText(err);
            }else {
                holder.jy_text.setVisibility(View.GONE);
                holder.jy_conten_text.setVisibility(View.GONE);

                String mainCabinet = getStringSkin(R.string.background_cabinet_vice);
                holder.tvTilte.setText(mainCabinet);

                // Here the description ends with the record's own error string rather than a
                // decoded message. The code is not parsed in this branch, so a non-numeric code is
                // accepted.
                String err = getStringSkin(R.string.board_notify_slot_code) + ar.getErrorCode()
                        + "  " + getStringSkin(R.string.board_notify_slot_err) + ar.getError();
                holder.tvFaultDesc.setText(err);

            }

            // The record time is taken as a long and formatted with pattern. The time label beside
            // it keeps whatever text the layout gives it.
            String time = TcnUtility.getDateToString(ar.getTime().longValue(), pattern);
            holder.tvTime.setText(time);
        } else {
            // Only the description is enlarged in the placeholder, since it is the only text this
            // row fills in.
            if(!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")){
                holder.tvFaultDesc.setTextSize(20);
            }

            // Only tvFaultDesc is set for the placeholder; its cabinet and time label are hidden.
            holder.tvTilte.setVisibility(View.GONE);
            holder.time_text.setVisibility(View.GONE);
            // fault_title_01 is the fixed message shown when there are no records.
            String errorString = getStringSkin(R.string.fault_title_01);
            holder.tvFaultDesc.setText(errorString);
        }
    }

    /**
     * Returns 1 for a null or empty list so that the placeholder row still appears. Otherwise
     * there is one row per record: for example, 3 records give 3 rows.
     */
    @Override
    public int getItemCount() {
        if (abnormalRecords == null || abnormalRecords.size() == 0) {
            return 1;
        }
        return abnormalRecords.size();
    }

    /**
     * Position is not consulted. Either every row is content, or the single row is the
     * placeholder.
     */
    @Override
    public int getItemViewType(int position) {
        if (abnormalRecords == null || abnormalRecords.size() == 0) {
            return TYPE_EMPTY;
        } else {
            return TYPE_CONTENT;
        }
    }

    /**
     * Holds the six text views of bstand_item_coffee_fault. Each view is looked up once per
     * inflated row, so binding does not search the view tree again.
     */
    public static class FaultsViewHolder extends RecyclerView.ViewHolder {
        /**
         * tvFaultDesc carries the composed error description or the empty-list message, and tvTime
         * carries the formatted record time.
         */
        public TextView tvFaultDesc;
        public TextView tvTilte;
        public TextView tvTime;

        /**
         * Whenever onBindViewHolder changes the visibility of jy_text or jy_conten_text, it
         * changes the other the same way. time_text is only touched in the placeholder branch,
         * where it is hidden.
         */
        public TextView time_text;
        public TextView jy_text;
        public TextView jy_conten_text;

        /**
         * Each found view is cast to TextView. The layout must therefore hold all six ids as
         * TextViews or subclasses: a missing id leaves its field null, and a different view class
         * fails the cast.
         */
        public FaultsViewHolder(View itemView) {
            super(itemView);
            tvFaultDesc = (TextView) itemView.findViewById(R.id.tvFaultDesc);
            // tvTilte is bound to ground_id_text and shows the cabinet title.
            tvTilte = (TextView) itemView.findViewById(R.id.ground_id_text);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);

            time_text = (TextView) itemView.findViewById(R.id.time_text);
            jy_text = (TextView) itemView.findViewById(R.id.jy_text);
            jy_conten_text = (TextView) itemView.findViewById(R.id.jy_conten_text);
        }

    }

    /**
     * Resolves a string resource through SkinUtil using the stored holder's context. It depends on
     * faultsViewHolder being set, which is true inside onBindViewHolder because RecyclerView
     * creates a holder before binding it.
     */
    public String getStringSkin(int key) {
        return SkinUtil.getSkinString(faultsViewHolder.itemView.getContext(), key);
    }

    /**
     * Appends the text for nErrCode to sbErrCode and returns the whole buffer as a string, so any
     * text already in a passed buffer comes first. A null buffer is replaced by a new, empty one.
     * Codes without a case, such as 16, 51, 59, 74 to 79 and 86 to 93, add nothing: a new buffer
     * with such a code returns an empty string.
     */
    public String getErrCodeMessageCoffNew(StringBuffer sbErrCode, int nErrCode) {
        if (sbErrCode == null) {
            sbErrCode = new StringBuffer();
        }
        // Each case appends exactly one string and then breaks, so one code yields at most one
        // message. The cases are not in numeric order (220 comes before 201, and 2001 to 2031 come
        // before 1001 to 1027), which does not change how the switch matches.
        switch (nErrCode) {
            // -8 is the only negative code with a message.
            case -8:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode__8));
                break;
            // Code 0 uses a board_drive string, while every other case here uses a board_cofn one.
            case 0:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_drive_errcode_normal));
                break;
            case 1:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1));
                break;
            case 2:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2));
                break;
            case 3:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_3));
                break;
            case 4:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_4));
                break;
            case 5:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_5));
                break;
            case 6:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_6));
                break;
            case 7:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_7));
                break;
            case 8:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_8));
                break;
            case 9:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_9));
                break;
            case 10:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_10));
                break;
            case 11:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_11));
                break;
            case 12:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_12));
                break;
            case 13:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_13));
                break;
            case 14:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_14));
                break;
            case 15:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_15));
                break;
            // 16 has no case, so it falls to default and adds nothing.
            case 17:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_17));
                break;
            case 18:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_18));
                break;
            case 19:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_19));
                break;
            case 20:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_20));
                break;
            case 21:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_21));
                break;
            case 22:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_22));
                break;
            case 23:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_23));
                break;
            case 24:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_24));
                break;
            case 25:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_25));
                break;
            case 26:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_26));
                break;
            case 27:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_27));
                break;
            case 28:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_28));
                break;
            case 29:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_29));
                break;
            case 30:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_30));
                break;
            case 31:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_31));
                break;
            case 32:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_32));
                break;
            case 33:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_33));
                break;
            case 34:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_34));
                break;
            case 35:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_35));
                break;
            case 36:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_36));
                break;
            case 37:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_37));
                break;
            case 38:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_38));
                break;
            case 39:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_39));
                break;
            case 40:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_40));
                break;
            case 41:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_41));
                break;
            case 42:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_42));
                break;
            case 43:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_43));
                break;
            case 44:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_44));
                break;
            case 45:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_45));
                break;
            case 46:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_46));
                break;
            case 47:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_47));
                break;
            case 48:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_48));
                break;
            case 49:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_49));
                break;
            case 50:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_50));
                break;
            // 51 is skipped between 50 and 52, as is 59 between 58 and 60. Both add nothing.
            case 52:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_52));
                break;
            case 53:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_53));
                break;
            case 54:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_54));
                break;
            case 55:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_55));
                break;
            case 56:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_56));
                break;
            case 57:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_57));
                break;
            case 58:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_58));
                break;
            case 60:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_60));
                break;
            case 61:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_61));
                break;
            case 62:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_62));
                break;
            case 63:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_63));
                break;
            case 64:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_64));
                break;
            case 65:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_65));
                break;
            case 66:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_66));
                break;
            case 67:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_67));
                break;
            case 68:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_68));
                break;
            case 69:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_69));
                break;
            case 70:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_70));
                break;
            case 71:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_71));
                break;
            case 72:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_72));
                break;
            case 73:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_73));
                break;
            // Codes 74 to 79 have no case and add nothing.
            case 80:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_80));
                break;
            case 81:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_81));
                break;
            case 82:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_82));
                break;
            case 83:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_83));
                break;
            case 84:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_84));
                break;
            case 85:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_85));
                break;
            // Codes 86 to 93 have no case. The contiguous run resumes at 94 and continues up to
            // 130.
            case 94:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_94));
                break;
            case 95:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_95));
                break;
            case 96:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_96));
                break;
            case 97:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_97));
                break;
            case 98:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_98));
                break;
            case 99:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_99));
                break;
            case 100:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_100));
                break;
            case 101:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_101));
                break;
            case 102:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_102));
                break;
            case 103:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_103));
                break;
            case 104:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_104));
                break;
            case 105:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_105));
                break;
            case 106:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_106));
                break;
            case 107:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_107));
                break;
            case 108:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_108));
                break;
            case 109:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_109));
                break;
            case 110:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_110));
                break;
            case 111:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_111));
                break;
            case 112:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_112));
                break;
            case 113:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_113));
                break;
            case 114:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_114));
                break;
            case 115:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_115));
                break;
            case 116:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_116));
                break;
            case 117:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_117));
                break;
            case 118:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_118));
                break;
            case 119:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_119));
                break;
            case 120:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_120));
                break;
            case 121:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_121));
                break;
            case 122:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_122));
                break;
            case 123:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_123));
                break;
            case 124:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_124));
                break;
            case 125:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_125));
                break;
            case 126:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_126));
                break;
            case 127:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_127));
                break;
            case 128:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_128));
                break;
            case 129:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_129));
                break;
            case 130:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_130));
                break;
            // Above 130, the codes covered are 220 and 201 to 214. Anything else between 131 and
            // 1000 adds nothing.
            case 220:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_220));
                break;
            case 201:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_201));
                break;
            case 202:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_202));
                break;
            case 203:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_203));
                break;
            case 204:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_204));
                break;
            case 205:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_205));
                break;
            case 206:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_206));
                break;
            case 207:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_207));
                break;
            case 208:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_208));
                break;
            case 209:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_209));
                break;
            case 210:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_210));
                break;
            case 211:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_211));
                break;
            case 212:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_212));
                break;
            case 213:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_213));
                break;
            case 214:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_214));
                break;
            // Covers 2001 to 2012 and 2020 to 2031. Codes 2013 to 2019 add nothing.
            case 2001:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2001));
                break;
            case 2002:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2002));
                break;
            case 2003:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2003));
                break;
            case 2004:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2004));
                break;
            case 2005:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2005));
                break;
            case 2006:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2006));
                break;
            case 2007:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2007));
                break;
            case 2008:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2008));
                break;
            case 2009:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2009));
                break;
            case 2010:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2010));
                break;
            case 2011:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2011));
                break;
            case 2012:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2012));
                break;
            case 2020:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2020));
                break;
            case 2021:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2021));
                break;
            case 2022:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2022));
                break;
            case 2023:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2023));
                break;
            case 2024:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2024));
                break;
            case 2025:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2025));
                break;
            case 2026:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2026));
                break;
            case 2027:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2027));
                break;
            case 2028:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2028));
                break;
            case 2029:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2029));
                break;
            case 2030:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2030));
                break;
            case 2031:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_2031));
                break;
            // Covers 1001 to 1008, 1011 to 1013 and 1021 to 1027. Gaps such as 1009 or 1020 add
            // nothing.
            case 1001:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1001));
                break;
            case 1002:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1002));
                break;
            case 1003:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1003));
                break;
            case 1004:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1004));
                break;
            case 1005:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1005));
                break;
            case 1006:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1006));
                break;
            case 1007:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1007));
                break;
            case 1008:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1008));
                break;
            case 1011:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1011));
                break;
            case 1012:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1012));
                break;
            case 1013:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1013));
                break;
            case 1021:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1021));
                break;
            case 1022:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1022));
                break;
            case 1023:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1023));
                break;
            case 1024:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1024));
                break;
            case 1025:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1025));
                break;
            case 1026:
                sbErrCode.append(getStringSkin(com.tallanor.cpt_board.R.string.board_cofn_errcode_1026));
                break;
            case 1027:
                sbErrCode.append(getStringSkin(R.string.board_cofn_errcode_1027));
                break;
            // Unknown codes leave the buffer unchanged rather than adding a fallback text. The
            // main-cabinet description in onBindViewHolder then ends right after the error label.
            default:
                break;
        }
        // Returns the full buffer contents, including any prefix the caller supplied.
        // onBindViewHolder always passes a new buffer, so it gets only the message.
        return sbErrCode.toString();
    }
}
