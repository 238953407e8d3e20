/*
 * Runs the start-up self check screen. It pings public hosts and the configured IP to judge the
 * network, then asks SelfCheckService whether the serial port is connected, and shows each result
 * as a row under a title node in a tree RecyclerView while a progress bar advances. At the bar's
 * end all results are combined; if the network passed, the update JSON is downloaded and package
 * nodes are added, whose progress SelfChecker reports through an UpdateListener. SelfCheckWatched
 * calls update() back as a Watcher, and a main-looper Handler drives a clock and an idle timeout.
 */
package com.ys.self_checker;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ys.self_checker.communication.SelfCheckService;
import com.ys.self_checker.communication.Watcher;
import com.ys.self_checker.interfaces.DownloadListener;
import com.ys.self_checker.interfaces.UpdateListener;
import com.ys.self_checker.model.AppInfoNode;
import com.ys.self_checker.model.DependentNode;
import com.ys.self_checker.model.EssentialNode;
import com.ys.self_checker.model.ExceptionNode;
import com.ys.self_checker.model.ExtensionNode;
import com.ys.self_checker.model.TitleNode;
import com.ys.self_checker.ui.view.CustomProgressBar;
import com.ys.self_checker.ui.view.PasswordKeyboard;
import com.ys.self_checker.ui.view.TipsDialog;
import com.ys.self_checker.utils.FileUtil;
import com.ys.self_checker.utils.NetworkUtils;
import com.ys.self_checker.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SelfCheckActivity extends AppCompatActivity implements Watcher {

    private TextView tvIntoBackground;
    private TextView tvCheckState;
    private TextView tvCheckColumn;
    private RecyclerView rvSelfCheck;
    private TextView tvMachineNoValue;
    private CustomProgressBar progressBar;
    private View viewTimer;
    private TextView tvTimer;

    private TextView tvTime;
    private TextView tvDate;

    /**
     * Seconds elapsed since the screen opened; incremented once per MSG_TIME_KEEPING tick and
     * shown in tvTimer.
     */
    private int seconds;

    /**
     * What codes for timeHandler: 0 reposts itself every second to redraw the clock, 1 fires after
     * the idle interval.
     */
    private final int MSG_TIME_KEEPING = 0;

    private final int MSG_NO_ACTION = 1;

    private String normalStr;
    private String abNormalStr;

    private SelfCheckConfig selfCheckConfig;
    private NetUtil netUtil;

    private List<BaseNode> titleList = new ArrayList<>();

    private SelfCheckAdapter selfCheckAdapter;

    /**
     * Set only when the service reports a successful switch to the background; while false, onStop
     * pulls the app's task back to the front and onDestroy closes the tips dialog.
     */
    private boolean isFinish = false;

    /**
     * Last serial port result from update(), read by insertSerialPortNode to choose the normal or
     * abnormal label.
     */
    private boolean isSerialPortConnected;

    Dialog inputDialog;

    private SelfCheckService selfCheckService;

    private SelfCheckWatched selfCheckWatched;

    private boolean isAllComplete = false;  //记录所有模块是否都完成加载

    private final int NO_ACTION_INTERVAL = 10 * 1000; //无交互时间间隔

    private TipsDialog tipsDialog;

    SelfChecker selfChecker;

    /**
     * Pass or fail of each check in arrival order: insertNetNode adds the network result first,
     * then update() adds the serial port result, so getUpdateData reads index 0 as the network
     * result.
     */
    private ArrayList<Boolean> checkResults = new ArrayList<>();

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the idle countdown on return to the screen; it does nothing until all tasks are
        // complete.
        resendNoActionMessage();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaching this window restarts the idle countdown before normal dispatch.
        resendNoActionMessage();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate and setContentView.
        setFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_check);
        selfChecker = SelfChecker.getInstance();
        selfCheckConfig = selfChecker.getUpdateConfig();
        netUtil = NetUtil.getInstance();
        // initView needs selfCheckConfig already loaded, since it reads the machine id or
        // finishes, and it builds the adapter that initListener then wires up.
        initView();
        initListener();
        selfCheckService = selfChecker.getSelfCheckService();
        selfCheckWatched = new SelfCheckWatched();
        selfCheckWatched.addWatcher(this);
        // Without a config initView has already called finish(); returning here also skips the
        // network check, which reads the config.
        if (selfCheckConfig == null) {
            return;
        }
        // The first public host is tried, then a second if it fails. If either answers and no IP
        // is configured, the network counts as good; otherwise the configured IP must also answer.
        // Example: first host down, second up, IP set but unreachable gives insertNetNode(false).
        NetworkUtils.ping("www.baidu.com", (isReachable) -> {
            if (!isReachable) {
                NetworkUtils.ping("www.google.com", isReachable1 -> {
                    if (isReachable1) {
                        if (TextUtils.isEmpty(selfCheckConfig.getIpAddress())) {
                            insertNetNode(true);
                        } else {
                            NetworkUtils.ping(selfCheckConfig.getIpAddress(), isReachable2 -> {
                                if (isReachable2) {
                                    insertNetNode(true);
                                } else {
                                    insertNetNode(false);
                                }
                            });
                        }
                    } else {
                        insertNetNode(false);
                    }
                });

            } else {
                if (TextUtils.isEmpty(selfCheckConfig.getIpAddress())) {
                    insertNetNode(true);
                } else {
                    NetworkUtils.ping(selfCheckConfig.getIpAddress(), (isReachable3) -> {
                        if (isReachable3) {
                            insertNetNode(true);
                        } else {
                            insertNetNode(false);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Until the background switch succeeds, leaving the screen pulls this app's task back to
        // the front, scanning up to 100 running tasks for the first whose top activity is in this
        // package.
        if (!isFinish) {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo i : info) {
                if (i.topActivity.getPackageName().equals(getPackageName())) {
                    am.moveTaskToFront(i.id, 0);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped after a successful background switch; otherwise the countdown is cancelled,
        // because its finish would call intoBackground.
        if (tipsDialog != null && !isFinish) {
            tipsDialog.cancelCountDown();
            tipsDialog.dismissDialog();
        }

        // Stops both the per-second clock and any pending idle message so the handler no longer
        // touches this activity's views.
        timeHandler.removeCallbacksAndMessages(null);
        selfChecker.onDestroy();
        selfCheckWatched.removeWatcher(this);
        super.onDestroy();
    }

    private void initListener() {
        tvIntoBackground.setOnClickListener(v -> {
            // Going to the background is refused with a toast while checks or installs are still
            // running.
            if(!isAllComplete){
                Toast.makeText(SelfCheckActivity.this,getString(R.string.running_tip),Toast.LENGTH_SHORT).show();
                return;
            }
            intoBackground();
        });
        // Progress marks stages: 0 labels the network check, half of max labels the serial port
        // check, and max ends the check. Example: with a max of 100, insertNetNode's 50 shows the
        // serial port label and 100 finishes.
        progressBar.setProgressListener(progress -> {
            if (progress == 0) {
                tvCheckColumn.setText(getString(R.string.self_check_checking_network));
            } else if (progress == (progressBar.getMax() / 2)) {
                tvCheckColumn.setText(getString(R.string.self_check_checking_serialPort));
            } else if (progress == progressBar.getMax()) {
                tvCheckColumn.setText(getString(R.string.self_check_finish_hint,checkResults.size()));
                tvCheckState.setText(getString(R.string.self_check_check_finish));
                // isNormal ends true only if every recorded result is true; with no results it
                // stays true.
                boolean isNormal = true;
                for (boolean result : checkResults) {
                    if (isNormal && result) {
                        isNormal = true;
                    } else {
                        isNormal = false;
                    }
                }
                ((TitleNode) titleList.get(0)).setSuccess(isNormal);
                if (isNormal) {
                    viewTimer.setBackgroundResource(R.mipmap.progress_success);
                } else {
                    viewTimer.setBackgroundResource(R.mipmap.progress_fail);
                }
                selfCheckAdapter.notifyItemChanged(0);
                viewTimer.clearAnimation();
                changeProgressbarDrawable(isNormal);
                // Update packages are fetched only after the check finishes; getUpdateData itself
                // skips them when the network failed.
                getUpdateData();
            }
        });
        progressBar.setProgress(0);
        selfCheckAdapter.addChildClickViewIds(R.id.tvDownloadState);
        selfCheckAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tvDownloadState) {
                AppInfoNode appInfo = (AppInfoNode) adapter.getItem(position);
                // Only items with app type 3 respond to taps on the download state view; others
                // return at once.
                if (appInfo.getAppType() != 3) {
                    return;
                }
                // The action is chosen from the button's current label. Install or update starts
                // an extension update; downloading, connecting or waiting cancels the download.
                // Any other label does nothing.
                String btnText = ((TextView) view).getText().toString();
                if (btnText.equals(getString(R.string.self_check_install)) || btnText.equals(getString(R.string.self_check_update))) {   //如果是安装
                    selfChecker.updateExtension(appInfo);
                    // Marked incomplete so touches stop restarting the idle timer until
                    // allTaskFinish sets it again.
                    isAllComplete = false;
                    timeHandler.removeMessages(MSG_NO_ACTION);
                } else if (btnText.equals(getString(R.string.self_check_downloading)) || btnText.equals(getString(R.string.self_check_connecting)) || btnText.equals(getString(R.string.self_check_wait_for_downloading))) {      //如果是下载中
                    selfChecker.cancelDownloadTask(appInfo);
                }
            }
        });
    }

    private void changeProgressbarDrawable(boolean isNormal) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The finish drawable takes the current drawable's bounds so it draws in the same
            // area; this swap runs only on Lollipop and later.
            Rect bounds = progressBar.getProgressDrawable().getBounds();
            Drawable drawable = getResources().getDrawable(R.drawable.style_progress_finish);
            drawable.setBounds(bounds);
            progressBar.setProgressDrawable(drawable);
        }
    }

    private void intoBackground() {
        // Cancels the idle message first so it cannot fire again while the request is pending; an
        // empty password is sent.
        timeHandler.removeMessages(MSG_NO_ACTION);
        selfCheckService.intoBackground(selfCheckWatched, "");
    }

    private void showInputDialog() {
        // The dialog and its keyboard are built once and reused. Confirming sends the trimmed
        // password to the service, cancelling dismisses, and any dismissal restarts the idle
        // countdown.
        if (inputDialog == null) {
            inputDialog = new Dialog(this);
            inputDialog.setCanceledOnTouchOutside(false);
            PasswordKeyboard passwordKeyboard = new PasswordKeyboard(SelfCheckActivity.this);
            passwordKeyboard.setOnConfirmClick(password -> {
                selfCheckService.intoBackground(selfCheckWatched, password.trim());
            });
            passwordKeyboard.setOnCancelClick(() -> inputDialog.dismiss());
            inputDialog.setContentView(passwordKeyboard);
            inputDialog.setOnDismissListener(dialog -> resendNoActionMessage());
        }
        inputDialog.show();
    }

    /**
     * 重置无交互消息发送
     */
    private void resendNoActionMessage() {
        // Before all tasks complete there is no idle countdown at all, so touches and resumes are
        // ignored.
        if (!isAllComplete) {
            return;
        }
        // Removing first keeps at most one pending idle message, so each touch pushes the deadline
        // ten seconds further out.
        timeHandler.removeMessages(MSG_NO_ACTION);
        timeHandler.sendEmptyMessageDelayed(MSG_NO_ACTION, NO_ACTION_INTERVAL);
    }

    /**
     * 下载更新文件，插入必装包、依赖包和插件包
     */
    private void getUpdateData() {
        // Index 0 holds the network result; with no network the update file is not fetched and the
        // flow goes straight to the end state.
        if (!checkResults.get(0)) {
            allTaskFinish();
            return;
        }
        // Every download and install event just redraws the affected row; allTaskComplete ends the
        // flow.
        selfChecker.setAppUpdateListener(new UpdateListener() {
            @Override
            public void downloading(AppInfoNode appInfo, int position) {
                notifyItemChanged(appInfo);
            }

            @Override
            public void downloadFail(AppInfoNode appInfo, String error) {
                notifyItemChanged(appInfo);
            }

            @Override
            public void downloadComplete(AppInfoNode appInfo) {
                notifyItemChanged(appInfo);
            }

            @Override
            public void downloadCancel(AppInfoNode appInfo) {
                notifyItemChanged(appInfo);
            }

            @Override
            public void installFail(AppInfoNode appInfo) {
                notifyItemChanged(appInfo);
            }

            @Override
            public void installStart(AppInfoNode appInfo) {
                notifyItemChanged(appInfo);
            }

            @Override
            public void installComplete(AppInfoNode appInfo) {
                notifyItemChanged(appInfo);
            }

            @Override
            public void allTaskComplete(int state) {
                allTaskFinish();
            }
        });
        netUtil.downloadJsonFile(selfCheckConfig.getJsonUrl(), new DownloadListener() {
            @Override
            public void downloading(int progress) {

            }

            @Override
            public void downloadFail(String errorMsg) {
                runOnUiThread(() -> {
                    Toast.makeText(SelfCheckActivity.this, getString(R.string.self_check_download_update_file_fail), Toast.LENGTH_SHORT).show();
                    allTaskFinish();
                });
            }

            @Override
            public void downloadComplete(File file) {
                // A parse failure leaves essentialList null, which is handled below with a toast
                // and the end state.
                String jsonData = FileUtil.readFileData(file.getAbsolutePath());
                ArrayList<AppInfoNode> essentialList = null;
                try {
                    essentialList = selfChecker.getEssentialList(new JSONArray(jsonData));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (essentialList == null) {
                    runOnUiThread(() -> {
                        allTaskFinish();
                        Toast.makeText(SelfCheckActivity.this, getString(R.string.self_check_parse_update_file_fail), Toast.LENGTH_SHORT).show();
                    });
                    return;
                }
                ArrayList<AppInfoNode> finalEssentialList = essentialList;
                // Tree edits run on the UI thread. Each insert goes to position 0 of the new
                // optimization title, so the final order is essential, dependent, extension, the
                // reverse of insertion. Idle handling stays off until the UpdateListener reports
                // allTaskComplete.
                runOnUiThread(() -> {
                    produceParentNode(1, finalEssentialList.size());
                    insertDependentAndExtensions();
                    EssentialNode essentialNode = new EssentialNode(finalEssentialList.size());
                    selfCheckAdapter.nodeAddData(titleList.get(titleList.size() - 1),
                            0, essentialNode);
                    selfCheckAdapter.nodeAddData(essentialNode, 0, finalEssentialList);
                    // Updates start only after their rows exist, so the listener's row lookups can
                    // find them.
                    selfChecker.updateEssentialList();
                    timeHandler.removeMessages(MSG_NO_ACTION);
                    isAllComplete = false;
                });
            }
        });
    }

    /**
     * 附件包以及所有主流任务都已完成
     */
    private void allTaskFinish() {
        // With the password dialog option off the screen closes at once; otherwise it stays,
        // enables the background button and starts the idle countdown.
        if (!selfCheckConfig.isShowPwdDialog()) {
            finish();
        } else {
            tvIntoBackground.setEnabled(true);
            isAllComplete = true;
            timeHandler.sendEmptyMessageDelayed(MSG_NO_ACTION, NO_ACTION_INTERVAL);
        }
    }

    private void notifyItemChanged(AppInfoNode appInfo) {
        // Finds the row by looking the node up in the adapter's flat data list.
        int index = selfCheckAdapter.getData().indexOf(appInfo);
        selfCheckAdapter.notifyItemChanged(index);
    }

    /**
     * 插入依赖包和插件包
     */
    private void insertDependentAndExtensions() {
        // The extension node is added collapsed under the newest title. A dependent node is added
        // only when there are dependencies, and it lands above the extension node because both go
        // to position 0. Example: 2 dependencies give a dependent node whose label includes 2.
        int size = selfChecker.getUpdateExtensionSize();
        ExtensionNode extensionNode = new ExtensionNode(size);
        selfCheckAdapter.nodeAddData(titleList.get(titleList.size() - 1),
                0, extensionNode);
        selfCheckAdapter.nodeAddData(extensionNode, 0, selfChecker.getExtensionList());
        selfCheckAdapter.collapse(selfCheckAdapter.getItemPosition(extensionNode));
        int dependentSize = selfChecker.getDependentSize();
        if (dependentSize > 0) {
            DependentNode dependentNode = new DependentNode(getString(R.string.self_check_dependent_item_hint, dependentSize));
            selfCheckAdapter.nodeAddData(titleList.get(titleList.size() - 1),
                    0, dependentNode);
            selfCheckAdapter.nodeAddData(dependentNode, 0, selfChecker.getDependentList());
        }
    }

    private void setFullScreen(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initView() {
        normalStr = getString(R.string.self_check_normal);
        abNormalStr = getString(R.string.self_check_abNormal);
        tvTimer = (TextView) findViewById(R.id.tvTimer);
        viewTimer = findViewById(R.id.viewTimer);
        tvIntoBackground = (TextView) findViewById(R.id.intoBackground);
        rvSelfCheck = (RecyclerView) findViewById(R.id.rvSelfCheck);
        tvCheckState = findViewById(R.id.tvCheckState);
        tvCheckColumn = findViewById(R.id.tvCheckColumn);
        progressBar = findViewById(R.id.progressbar);
        tvMachineNoValue = (TextView) findViewById(R.id.tvMachineNoValue);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvDate = (TextView) findViewById(R.id.tvDate);
        // Spins the timer view about its centre once per second forever; the progress listener
        // clears it when the check finishes.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        viewTimer.startAnimation(rotateAnimation);
        setTime();
        // Without a config the activity finishes, though the rest of the view setup still runs.
        if (selfCheckConfig != null) {
            tvMachineNoValue.setText(selfCheckConfig.getMachineId());
        } else {
            finish();
        }
        progressBar.setProgress(0);
        selfCheckAdapter = new SelfCheckAdapter();
        rvSelfCheck.setLayoutManager(new LinearLayoutManager(this));
        rvSelfCheck.setAdapter(selfCheckAdapter);
        rvSelfCheck.setItemAnimator(null);
        // Type 0 creates the system exception title that the network and serial port rows go
        // under.
        produceParentNode(0, 0);
        // Starts the self-reposting clock tick immediately.
        timeHandler.sendEmptyMessage(MSG_TIME_KEEPING);
    }

    private void setTime() {
        tvDate.setText(TimeUtils.getNowTime()[0]);
        tvTime.setText(TimeUtils.getNowTime()[1]);
    }

    /**
     * Appends a title node and hands the whole titleList back to the adapter, so titles
     * accumulate. Type 0 is the exception title; any other type is the optimization title with an
     * empty subtitle. The newest title is always the last element, which the insert methods use.
     */
    private void produceParentNode(int type, int excNumber) {
        TitleNode titleNode1;
        if (type == 0) {
            titleNode1 = new TitleNode(getString(R.string.self_check_system_exception),
                    getString(R.string.self_check_check_finished_item));
        } else {
            titleNode1 = new TitleNode(getString(R.string.self_check_system_optimization),
                    "");
        }
        titleList.add(titleNode1);
        selfCheckAdapter.setList(titleList);
    }

    /**
     * Created with the main looper when the activity is constructed, so initView can post to it
     * and its messages run where views may be touched.
     */
    private Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_TIME_KEEPING) {
                // Reposts itself first, keeping a one second cadence until onDestroy clears the
                // queue.
                sendEmptyMessageDelayed(MSG_TIME_KEEPING, 1000);
                seconds++;
                tvTimer.setText(TimeUtils.secToTime(seconds));
                setTime();
            } else if (msg.what == MSG_NO_ACTION) {
                // Idle timeout: without the password dialog option the screen closes. Otherwise a
                // tips dialog, created once, is shown; its countdown end sends the app to the
                // background and its dismissal restarts the idle timer.
                if (!selfCheckConfig.isShowPwdDialog()) {
                    finish();
                    return;
                }
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(SelfCheckActivity.this)
                            .setTitle(getString(R.string.self_check_hint))
                            .setMsg(getString(R.string.self_check_into_background_tip))
                            .setDismissListener(() -> resendNoActionMessage())
                            .setPositiveButton(getString(R.string.self_check_back_to_self_check_page), v -> {
                            })
                            .setTickFinishListener(() -> intoBackground());
                }
                // While the password keyboard is open, the idle message is dropped instead of
                // showing the tips dialog; dismissing the keyboard restarts it.
                if (inputDialog != null && inputDialog.isShowing()) {
                    removeMessages(MSG_NO_ACTION);
                } else {
                    tipsDialog.show();
                }
            }
        }
    };

    /**
     * event 2：串口连接检测结果；event 3：进入后台的结果
     */
    @Override
    public void update(int event, boolean isSerialPortConnected) {
        // The serial port result is recorded even when the serial check is off, but a row is added
        // and the bar completed only when the check is on.
        if (event == 2) {
            checkResults.add(isSerialPortConnected);
            if (!selfCheckConfig.isCheckSerialPort()) {
                return;
            }
            this.isSerialPortConnected = isSerialPortConnected;
            insertSerialPortNode();
        } else if (event == 3) {
            // For event 3 the flag reports whether the background switch worked. Only on true is
            // the keyboard closed, isFinish set so onStop no longer reopens the task, and the
            // screen finished.
            if (isSerialPortConnected) {
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
                isFinish = true;
                finish();
            }
        }
    }

    private void insertSerialPortNode() {
        String detailStr = getString(R.string.self_check_checking_serialPort);
        ExceptionNode exceptionNode;
        if (isSerialPortConnected) {
            exceptionNode = new ExceptionNode(detailStr, normalStr);
        } else {
            exceptionNode = new ExceptionNode(detailStr, abNormalStr);
        }
        // Position 1 places the serial port row after the network row under the exception title.
        selfCheckAdapter.nodeAddData(titleList.get(titleList.size() - 1),
                1, exceptionNode);
        // Moves the bar to 100, the finishing value when the bar's max is 100.
        progressBar.setProgress(100);
    }

    private void insertNetNode(boolean isReachable) {
        // Ping callbacks may come from other threads, so the result is recorded and shown on the
        // UI thread; recording it here keeps the network result at index 0 of checkResults.
        runOnUiThread(() -> {
            checkResults.add(isReachable);
            String detailStr = getString(R.string.self_check_checking_network);
            ExceptionNode exceptionNode;
            if (isReachable) {
                exceptionNode = new ExceptionNode(detailStr, normalStr);
            } else {
                exceptionNode = new ExceptionNode(detailStr, abNormalStr);
            }
            selfCheckAdapter.nodeAddData(titleList.get(titleList.size() - 1),
                    0, exceptionNode);

            // With the serial check on, the bar stops halfway and the service is asked for the
            // port state, answering through update(); otherwise the check ends here.
            if (selfCheckConfig.isCheckSerialPort()) {
                progressBar.setProgress(50);
                selfCheckService.isSerialPortConnected(selfCheckWatched);
            } else {
                progressBar.setProgress(100);
            }
        });
    }
}
