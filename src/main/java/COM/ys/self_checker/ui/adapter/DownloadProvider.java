/*
 * Binds an AppInfoNode into the item_download row registered as view type 3. convert reads the
 * node's progress value twice: first to set the bar, then to choose the status text. Values 1 to
 * 100 mean downloading, and every other value is a status code that appType, isInstalled and
 * isLatest refine. The three private helpers restyle tvDownloadState with a background drawable
 * and the _ffffff colour, and taps on the row are ignored.
 */
package com.ys.self_checker.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ys.self_checker.LogUtil;
import com.ys.self_checker.R;
import com.ys.self_checker.model.AppInfoNode;

public class DownloadProvider extends BaseNodeProvider {
    @Override
    public int getItemViewType() {
        return 3;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_download;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        AppInfoNode entity = (AppInfoNode) item;
        helper.setText(R.id.tvAppName, entity.getAppName());
        ProgressBar pb = helper.getView(R.id.downloadProgress);
        // A freshly loaded drawable has empty bounds, so the old drawable's bounds are copied onto
        // the replacement before it is set. State 111 repeats the same swap with the finish
        // drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Rect bounds = pb.getProgressDrawable().getBounds();
            Drawable drawable = context.getResources().getDrawable(R.drawable.style_progress_download);
            drawable.setBounds(bounds);
            pb.setProgressDrawable(drawable);
        }
        // status codes above 100 are not progress values
        if (entity.getProgress() != 102 && entity.getProgress() != 103 && entity.getProgress() != 104) {
            // Negatives and the codes 101 and 110 to 112 also reach setProgress here. ProgressBar
            // clamps them into its range, so a negative value shows an empty bar.
            pb.setProgress(entity.getProgress());
        } else {
            pb.setProgress(0);
        }
        // Reset on every bind because the latest-version branch hides the bar, and a recycled row
        // would otherwise keep it hidden.
        pb.setVisibility(View.VISIBLE);
        // The layout must contain tvDownloadState, since textView is used below without a null
        // check.
        TextView textView = helper.getViewOrNull(R.id.tvDownloadState);
        // Kept when no branch assigns text, for example progress 0 or 50 with appType
        // TYPE_DEPENDENT.
        String downloadState = context.getString(R.string.self_check_unknown_state);
        // Values 1 to 100 fall to the final else as download percentages; 0, negatives and
        // anything above 100 are states.
        if (entity.getProgress() <= 0 || entity.getProgress() > 100) {
            if (entity.getProgress() == 0) {
                if (entity.getAppType() == AppInfoNode.TYPE_MUST || entity.getAppType() == AppInfoNode.TYPE_CONDITIONAL_MUST) {
                    downloadState = context.getString(R.string.self_check_wait_for_downloading);
                }
                // The three checks are separate ifs run in order, so a later match overrides the
                // text and style of an earlier one. For example, a node that is not installed but
                // flagged latest ends with the latest text, the success style and a hidden bar.
                if (entity.getAppType() == AppInfoNode.TYPE_EXTENSION) {
                    if (!entity.isInstalled()) {
                        setClickableState(textView);
                        downloadState = context.getString(R.string.self_check_install);
                    }
                    if (entity.isInstalled() && !entity.isLatest()) {
                        setClickableState(textView);
                        downloadState = context.getString(R.string.self_check_update);
                    }
                    if (entity.isLatest()) {
                        downloadState = context.getString(R.string.self_check_latest_already);
                        setSuccessState(textView);
                        pb.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (entity.getProgress() < 0) {
                downloadState = context.getString(R.string.self_check_download_fail);
                setFailState(textView);
            } else if (entity.getProgress() == 101) {
                downloadState = context.getString(R.string.self_check_download_complete);
            } else if (entity.getProgress() == 110) {
                downloadState = context.getString(R.string.self_check_start_install);
            } else if (entity.getProgress() == 111) {
                downloadState = context.getString(R.string.self_check_install_complete);
                textView.setText(downloadState);
                setSuccessState(textView);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Rect bounds = pb.getProgressDrawable().getBounds();
                    Drawable drawable = context.getResources().getDrawable(R.drawable.style_progress_finish);
                    drawable.setBounds(bounds);
                    pb.setProgressDrawable(drawable);
                }
            } else if (entity.getProgress() == 112) {
                setFailState(textView);
                downloadState = context.getString(R.string.self_check_install_fail);
            } else if (entity.getProgress() == 102) {
                // Codes 102 to 104 were also forced to a bar value of 0 above, so waiting,
                // cancelled and connecting rows show an empty bar.
                downloadState = context.getString(R.string.self_check_wait_for_downloading);
            } else if (entity.getProgress() == 103) {
                downloadState = context.getString(R.string.self_check_cancel);
                setFailState(textView);
            } else if (entity.getProgress() == 104) {
                // Only must and extension types get a connecting text here; other types keep the
                // unknown-state text.
                if (entity.getAppType() == AppInfoNode.TYPE_MUST || entity.getAppType() == AppInfoNode.TYPE_CONDITIONAL_MUST) {
                    downloadState = context.getString(R.string.self_check_connecting_essential);
                }
                if (entity.getAppType() == AppInfoNode.TYPE_EXTENSION) {
                    downloadState = context.getString(R.string.self_check_connecting);
                    setFailState(textView);
                }
            } else {
                // An unhandled code such as 105 is appended to the unknown-state text and logged.
                downloadState = context.getString(R.string.self_check_unknown_state) + entity.getProgress();
                LogUtil.debug("未知状态:" + entity.getProgress());
            }
        } else {
            // Types other than must, conditional must and extension keep the unknown-state text
            // while downloading.
            if (entity.getAppType() == AppInfoNode.TYPE_MUST || entity.getAppType() == AppInfoNode.TYPE_CONDITIONAL_MUST) {
                downloadState = context.getString(R.string.self_check_downloading_essential);
            }
            if (entity.getAppType() == AppInfoNode.TYPE_EXTENSION) {
                downloadState = context.getString(R.string.self_check_downloading);
            }
        }
        textView.setText(downloadState);
    }

    /**
     * Only some branches call these helpers. The rest leave tvDownloadState's background and text
     * colour as the recycled view had them.
     */
    private void setClickableState(TextView textView) {
        textView.setBackgroundResource(R.drawable.bg_download_wait);
        textView.setTextColor(context.getResources().getColor(R.color._ffffff));
    }

    private void setSuccessState(TextView textView) {
        textView.setBackgroundResource(R.drawable.bg_download_success);
        textView.setTextColor(context.getResources().getColor(R.color._ffffff));
    }

    private void setFailState(TextView textView) {
        textView.setBackgroundResource(R.drawable.bg_downloading);
        textView.setTextColor(context.getResources().getColor(R.color._ffffff));
    }


    /**
     * Empty, so row taps trigger nothing in this provider.
     */
    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode item, int position) {
    }
}
