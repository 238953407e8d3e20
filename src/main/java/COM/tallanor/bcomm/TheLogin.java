/*
 * Password gate for the back-office menu, with two modes chosen by radio buttons: admin, the
 * starting mode, and replenish. Digits come from a 3-column on-screen keypad built in onResume or,
 * on request, from the system soft keyboard. Confirming compares the trimmed text with the stored
 * login or replenish password from TcnShareUseData. Failed tries are counted in UIComBack, one
 * counter per mode, and three failures block further tries. A match resets its counter, tells the
 * board about the login, opens MenuActivity with a login_type extra and finishes. The board
 * listener is active only between onResume and onPause.
 */
package com.tallanor.bcomm;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.tallanor.bcomm.adapter.RvPwdAdapter;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.ToastUtils;

import java.util.ArrayList;

public class TheLogin extends ActivityBase implements RvPwdAdapter.pwdOnclickListener,View.OnClickListener {
    private static final String TAG = "TheLogin";

    private RadioButton mRbGuanli;
    private RadioButton mRbBuhuo;
    private LinearLayout mRlPwd;
    private EditText mEtPwd;
    private ImageButton mIbAbc;
    private RecyclerView mRvJianpan;
    private Button mRbBack;
    private Button mRbDelete;
    private Button mRbSure;
    private ImageButton mIbClear;
    /**
     * True while admin mode is selected; false means the replenish password is checked.
     */
    private boolean isGuanli = true;
    /**
     * Keypad labels in display order; the position reported by RvPwdAdapter indexes into this
     * list.
     */
    private ArrayList<String> mStringArrayList;
    /**
     * Holds the text last written to mEtPwd by the keypad, delete, clear and mode switches.
     */
    private String morenString = "";
    private String[] mStringArray;
    /**
     * Created in initdata only for two data types, so it stays null for the others.
     */
    private RestockWithOnekey m_RestockWithOnekey;
    private VendListener m_vendListener = new VendListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_activity_the_login);
        TcnBoardIF.getInstance().LoggerDebug(TAG, "TheLogin onCreate()");

        //设置键盘不弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mRbGuanli = (RadioButton) findViewById(R.id.rb_guanli);
        mRbBuhuo = (RadioButton) findViewById(R.id.rb_buhuo);
        mRbGuanli.setOnClickListener(this);
        mRbBuhuo.setOnClickListener(this);
        //初始化控件
        mRlPwd = findViewById(R.id.rl_pwd);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPwd.clearFocus();
        mIbAbc = findViewById(R.id.ib_abc);
        mIbAbc.setOnClickListener(this);
        // Shows the clear button only while there is text; mIbClear is assigned further down in
        // onCreate, before any text change arrives.
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length()==0){
                    mIbClear.setVisibility(View.GONE);
                }else {
                    mIbClear.setVisibility(View.VISIBLE);
                }
            }
        });
        mRvJianpan = findViewById(R.id.rv_jianpan);
        mRbBack = findViewById(R.id.rb_back);
        mRbBack.setOnClickListener(this);
        mRbDelete = findViewById(R.id.rb_delete);
        mRbDelete.setOnClickListener(this);
        mRbSure = findViewById(R.id.rb_sure);
        mRbSure.setOnClickListener(this);
        mIbClear = (ImageButton)findViewById(R.id.ib_clear);
        mIbClear.setOnClickListener(this);
    }
    /**
     * Loads fonts/wryouhei.ttf from assets and applies it to the back, delete and confirm buttons.
     */
    private void setFont() {
        //设置字体样式
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/wryouhei.ttf");
        mRbBack.setTypeface(typeface);
        mRbDelete.setTypeface(typeface);
        mRbSure.setTypeface(typeface);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed in onPause, so only the visible screen reacts to
        // board events.
        TcnBoardIF.getInstance().registerListener(m_vendListener);//注册监听
        // The key list is built once and kept across resumes, but a new adapter is set each time.
        // Twelve keys in 3 columns give four rows: 1-3, 4-6, 7-9, then *, 0, #.
        if (mStringArrayList==null){
            mStringArrayList = new ArrayList<String>();
            mStringArrayList.add("1");
            mStringArrayList.add("2");
            mStringArrayList.add("3");
            mStringArrayList.add("4");
            mStringArrayList.add("5");
            mStringArrayList.add("6");
            mStringArrayList.add("7");
            mStringArrayList.add("8");
            mStringArrayList.add("9");
            mStringArrayList.add("*");
            mStringArrayList.add("0");
            mStringArrayList.add("#");
        }
        mRvJianpan.setLayoutManager(new GridLayoutManager(this, 3));
        RvPwdAdapter mRvPwdAdapter = new RvPwdAdapter(this, mStringArrayList);
        mRvPwdAdapter.setPwdOnclickListener(this);
        mRvJianpan.setAdapter(mRvPwdAdapter);

        initdata();
    }

    @Override
    protected void onPause() {
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initdata() {
        //初始化补货窗口
        String DataPath = TcnShareUseData.getInstance().getTcnDataType();
        // Only these two data types get the one-key restock dialog that event 107 shows and hides.
        if (TcnConstant.DATA_TYPE[1].equals(DataPath) || TcnConstant.DATA_TYPE[44].equals(DataPath)) {
            m_RestockWithOnekey = new RestockWithOnekey(this);
        }

        //默认值检测
        if (!TcnShareUseData.getInstance().getLoginPassword().equals("000000")) {
            String RepPassword = TcnShareUseData.getInstance().getReplenishPassword();
            if (RepPassword == null || RepPassword.length() < 1 || RepPassword.equals("000000")) {
                TcnShareUseData.getInstance().setReplenishPassword(TcnShareUseData.getInstance().getLoginPassword());
            }
        }
    }

    @Override
    public void pwdOnclick(int position) {
        // Appends the tapped key to the current text: with "12" and position 10 the field becomes
        // "120".
        mEtPwd.clearFocus();
        String strPwd = mEtPwd.getText().toString();
        morenString = new StringBuffer(strPwd).append(mStringArrayList.get(position)).toString();
        mEtPwd.setText(morenString);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_back) {
            finish();
        } else if (v.getId() == R.id.rb_delete) {
            morenString = mEtPwd.getText().toString();
            // Removes one character from the end; empty text is left alone.
            if (morenString.length()>=1){
                morenString = morenString.substring(0,morenString.length()-1);
                mEtPwd.setText(morenString);
            }
        } else if (v.getId() == R.id.rb_sure) {
            //管理
            String strEtPwd = mEtPwd.getText().toString().trim();
            if (isGuanli) {
                // The limit is checked before emptiness, so an empty entry never uses up a try.
                // Once three failures are counted, no password is compared until the counter is
                // set back below 3.
                if (UIComBack.getInstance().getPassWordInputCount() >= 3) {
                    //输入次数上限
                    ToastUtils.showToast(this, R.string.background_tip_psw_limit);
                    return;
                }
                if ("".equals(strEtPwd) || strEtPwd == null) {
                    //密码不能为空
                    ToastUtils.showToast(this, R.string.background_tip_psw_cannot_empty);
                    return;
                }
                // On a match the counter returns to 0, the board is told of the login, and
                // MenuActivity opens with login_type Admin; finish removes this screen.
                if (TcnShareUseData.getInstance().getLoginPassword().equals(strEtPwd)) {
                    //重置密码输入次数
                    UIComBack.getInstance().setPassWordInputCount(0);
                    TcnBoardIF.getInstance().sendMessageHjmServerLogin(true);
                    //管理页面
                    Intent intent = new Intent(TheLogin.this, MenuActivity.class);
                    intent.putExtra("login_type", "Admin");
                    startActivity(intent);
           
                    finish();
                } else {
                    // A failure raises the counter and shows the tries left as 3 minus it. After
                    // the first failure 2 remain; after the third 0 remain, and the limit check
                    // blocks the next try.
                    UIComBack.getInstance().setPassWordInputCount(UIComBack.getInstance().getPassWordInputCount() + 1);
                    ToastUtils.showToast(TheLogin.this, getString(R.string.background_tip_psw_error)
                            + getString(R.string.background_tip_psw_remain)
                            + (3 - UIComBack.getInstance().getPassWordInputCount())
                            + getString(R.string.background_tip_psw_oppor));
                }
            } else {
                //补货
                if (UIComBack.getInstance().getPassardRepInputCount() >= 3) {
                    //补货上限
                    ToastUtils.showToast(this, getString(R.string.background_tip_psw_limit));
                } else {
                    // Replenish mode keeps its own counter with the same limit of 3 and the same
                    // order: limit, then emptiness, then a comparison with the replenish password.
                    if (!"".equals(strEtPwd) && strEtPwd != null) {

                        if (TcnShareUseData.getInstance().getReplenishPassword().equals(strEtPwd)) {
                            //补货密码登陆
                            UIComBack.getInstance().setPassardRepInputCount(0);
                            TcnBoardIF.getInstance().sendMessageHjmServerLogin(true);
                            //管理页面
                            Intent intent = new Intent(TheLogin.this, MenuActivity.class);
                            // Same success path as admin, but with login_type Replenish.
                            intent.putExtra("login_type", "Replenish");
                            startActivity(intent);
                    
                            finish();
                        } else {
                            UIComBack.getInstance().setPassardRepInputCount(UIComBack.getInstance().getPassardRepInputCount() + 1);
                            ToastUtils.showToast(this, getString(R.string.background_tip_psw_error) + getString(R.string.background_tip_psw_remain) + (3 - UIComBack.getInstance().getPassardRepInputCount()) + getString(R.string.background_tip_psw_oppor));
                        }
                    } else {
                        //不能空
                        ToastUtils.showToast(this, R.string.background_tip_psw_cannot_empty);
                    }
                }
            }
        } else if (v.getId() == R.id.rb_guanli) {
            // Switching modes clears the field; tapping the mode already selected changes nothing.
            if (!isGuanli) {
                //选管理
                isGuanli = true;
                mRbGuanli.setChecked(true);
                mRbBuhuo.setChecked(false);
                morenString = "";
                mEtPwd.setText(morenString);
            }
        } else if (v.getId() == R.id.rb_buhuo) {
            if (isGuanli) {
                //选补货
                isGuanli = false;
                mRbGuanli.setChecked(false);
                mRbBuhuo.setChecked(true);
                morenString = "";
                mEtPwd.setText(morenString);
            }
        } else if (v.getId() == R.id.ib_clear) {
            //清除
            morenString = "";
            // Clearing empties the text and hides the clear button.
            mEtPwd.setText(morenString);
            mIbClear.setVisibility(View.GONE);
        } else if (v.getId() == R.id.ib_abc) {
            Log.i(TAG, "onClick: ibabc");
            // Makes the field focusable, puts the cursor after the last character and asks the
            // system keyboard to show, overriding the hidden state set in onCreate.
            mEtPwd.setFocusable(true);
            mEtPwd.setFocusableInTouchMode(true);
            mEtPwd.requestFocus();
            if(mEtPwd.getText()!=null){
                mEtPwd.setSelection(mEtPwd.getText().length());
            }
            //使用系统自带的软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtPwd,0);
        }
    }

    private class  VendListener implements TcnBoardIF.VendEventListener{
		  @Override
		  public void VendEvent(VendEventInfo vendEventInfo){
			  // Event 38 with param 0 and event 371 with param 2 close the screen. Event 107 shows
			  // the restock dialog for param 17 and hides it for 18. All other events are ignored.
			  switch (vendEventInfo.m_iEventID) {
		         case	38:
		        	 if(vendEventInfo.m_lParam1 == 0){
		        		 TheLogin.this.finish();
		        	 }
		        	 break;
		         case	107:
		        	 if(vendEventInfo.m_lParam1 ==17){
		        		 m_RestockWithOnekey.show();
		        	 }else if(vendEventInfo.m_lParam1 ==18){
		        		 m_RestockWithOnekey.dismiss();
		        	 }
		        	 
		         	break;
		          case	371:
                	if(2==vendEventInfo.m_lParam1){
                        TheLogin.this.finish();
                	}
		        	break;
		         default:
		        	 break;
			  	}
			}

    }

}
