/*
 * Lets the user add or edit one goods category, covering its name, a 1-based display order, a
 * picture path and up to three per-language names. The caller launches it through start with a
 * status, the bean, a 0-based position and the category count. onCreate builds the views and then
 * fills them from those extras. It requests the language list with event 6500 and receives the
 * reply on the "VendingApp" LiveEventBus channel. The picture comes back from AislePics under
 * request code 100. Save checks the name, builds the bean and returns it with a target position
 * through setResult.
 */
package com.tallanor.background.standard.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectSingleDialog;
import com.tallanor.bcomm.ActivityBase;
import com.tallanor.bcomm.AislePics;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.logger.TcnLog;
import com.tallanor.sql.control.VendEventInfo;
import com.tallanor.tools.utils.SendMsgUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.bean.CategoryBean;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 新增和编辑商品分类
 */
public class CoffeeCheapCategoryManagerActivity extends ActivityBase implements View.OnClickListener {
	private final String TAG = CoffeeCheapCategoryManagerActivity.class.getSimpleName();

	/**
	 * 编辑状态
	 */
	public static final int CATEGORY_STATUS_EDIT = 1;
	/**
	 * 添加状态
	 */
	public static final int CATEGORY_STATUS_ADD = 2;

	private TextView tvTitle;
	private TextView back_text;

	/**
	 * 分类状态：1、分类编辑，2、分类添加
	 */
	private int status = CATEGORY_STATUS_ADD;

	/**
	 * 分类对象
	 */
	private CategoryBean categoryBean;

	/**
	 * Shows the chosen order as 1-based text, and save reads the final order back from this text.
	 */
	private TextView editOrderTView;

	/**
	 * Kept in a field so an open dialog can be dismissed before a new one is built, and again in
	 * onDestroy.
	 */
	private SelectSingleDialog orderDialog;

	/**
	 * 默认显示顺序位置
	 */
	private int defaultPosition;

	/**
	 * 分类总数
	 */
	private int totalSize;

	private String systemLanguage;

	/**
	 * Its tag holds the chosen image path as a String, and save copies that tag into the bean.
	 */
	private ImageView editPicIView;

	private TextView imagePathTView;

	private EditText editNameEText;

	//多语言名称、编辑框
	private EditText name1EText;
	private EditText name2EText;
	private EditText name3EText;
	private TextView name1TView;
	private TextView name2TView;
	private TextView name3TView;

	/**
	 * Stays null until the language reply arrives; while null, save leaves the bean's name list
	 * untouched.
	 */
	private String[] languages;

	/**
	 * The extra keys must match those read in initData. position is 0-based, because the screen
	 * shows it plus one. The result reaches the caller's onActivityResult under requestCode.
	 */
	public static void start(Activity activity, int status, CategoryBean categoryBean, int position, int totalSize, int requestCode) {
		Intent intent = new Intent(activity, CoffeeCheapCategoryManagerActivity.class);
		intent.putExtra("status", status);
		intent.putExtra("categoryBean", categoryBean);
		intent.putExtra("position", position);
		intent.putExtra("totalSize", totalSize);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coffee_cheap_category_manager);
		// initView must run before initData, since setCategoryStatus and the language handler
		// write into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		View backBtn = findViewById(R.id.layout_back);
		backBtn.setOnClickListener(this);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getResources().getString(R.string.bstand_goods_category_title));
		back_text = (TextView) findViewById(R.id.back_text);

		editPicIView = (ImageView) findViewById(R.id.editPicIView);
		imagePathTView = (TextView) findViewById(R.id.imagePathTView);
		editNameEText = (EditText) findViewById(R.id.editNameEText);

		name1EText = (EditText) findViewById(R.id.name1EText);
		name2EText = (EditText) findViewById(R.id.name2EText);
		name3EText = (EditText) findViewById(R.id.name3EText);
		name1TView = (TextView) findViewById(R.id.name1TView);
		name2TView = (TextView) findViewById(R.id.name2TView);
		name3TView = (TextView) findViewById(R.id.name3TView);

		editOrderTView = (TextView) findViewById(R.id.editOrderTView);

		findViewById(R.id.editCancelBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.editSaveBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current status, so save follows the mode read from the intent.
				invalidateCategory(status);
			}
		});

		findViewById(R.id.orderLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				List<String> datas = new ArrayList<>();

				int size;
				// Adding creates one more category, so it offers one extra slot. With totalSize 4,
				// adding offers choices 1 to 5 and editing offers 1 to 4.
				if (status == CATEGORY_STATUS_ADD) {
					size = totalSize + 1;
				} else {
					size = totalSize;
				}

				for (int i = 0; i < size; i++) {
					datas.add((i + 1) + "");
				}
				if (orderDialog != null) {
					orderDialog.dismiss();
				}
				orderDialog = new SelectSingleDialog<String>(CoffeeCheapCategoryManagerActivity.this) {
					@Override
					public String itemContent(List<String> mData, String selectData, int position) {
						return (position + 1) + "";
					}
				}.setOnItemClickListener(new SelectSingleDialog.OnItemClickListener<String>() {
					@Override
					public void onItemClicked(View view, String data, String title, int position, int row) {
						// row is 0-based, so choosing the first row stores "1".
						editOrderTView.setText((row + 1) + "");
					}
				});
				orderDialog.show();
				// Passes the current text as the selected value, so the dialog opens on the order
				// already shown.
				orderDialog.title(getString(R.string.bstand_category_order_choose)).setData(datas, editOrderTView.getText().toString().trim());

			}
		});

		editPicIView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setPicture();
			}
		});
	}

	private void initData() {
		if (getIntent() != null) {
			// Each getIntExtra keeps the field's current value as its default when the extra is
			// missing.
			status = getIntent().getIntExtra("status", status);
			categoryBean = (CategoryBean) getIntent().getSerializableExtra("categoryBean");

			// Edit mode has nothing to show without a bean, so the screen closes, and the return
			// skips registering the observer.
			if (status == CATEGORY_STATUS_EDIT && categoryBean == null) {
				finish();
				return;
			}
			defaultPosition = getIntent().getIntExtra("position", defaultPosition);
			totalSize = getIntent().getIntExtra("totalSize", totalSize);

			setCategoryStatus(status);
		}
		systemLanguage = Locale.getDefault().getLanguage();

		// The observer is registered before the request is posted. It observes sticky events, so
		// it also receives the last value already posted on the channel.
		registerVendingToControl();
		initMultipleLanguage();
	}

	/**
	 * 获取多语言
	 */
	private void initMultipleLanguage() {
		VendEventInfo vendEventInfo = new VendEventInfo();
		vendEventInfo.SetEventID(6500);
		// The reply comes back asynchronously through observer, which calls the array overload of
		// this method.
		SendMsgUtil.postValue(6500, vendEventInfo);
	}

	/**
	 * Shows at most three name rows, so languages past the third are ignored. In edit mode the
	 * rows are prefilled from the bean. In add mode the bean is null and the rows stay empty.
	 */
	private void initMultipleLanguage(String[] languages) {
		this.languages = languages;
		if (languages.length > 0) {
			findViewById(R.id.name1Layout).setVisibility(View.VISIBLE);
			name1TView.setText(languages[0]);
			if (categoryBean != null) {
				name1EText.setText(categoryBean.getNameByLanguage(this, languages[0]));
			}
		}

		if (languages.length > 1) {
			findViewById(R.id.name2Layout).setVisibility(View.VISIBLE);
			name2TView.setText(languages[1]);
			if (categoryBean != null) {
				name2EText.setText(categoryBean.getNameByLanguage(this, languages[1]));
			}
		}

		if (languages.length > 2) {
			findViewById(R.id.name3Layout).setVisibility(View.VISIBLE);
			name3TView.setText(languages[2]);
			if (categoryBean != null) {
				name3EText.setText(categoryBean.getNameByLanguage(this, languages[2]));
			}
		}
	}

	private void setCategoryStatus(int status) {
		switch (status) {
			case CATEGORY_STATUS_ADD:
				// Drops any bean passed in, so adding never changes an existing object.
				categoryBean = null;
				editNameEText.setText("");
				editOrderTView.setText((defaultPosition + 1) + "");
				editPicIView.setImageResource(R.mipmap.ic_add_picture);
				// An empty tag means no picture, and save stores that empty string as the image
				// path.
				editPicIView.setTag("");
				imagePathTView.setText("");
				break;
			case CATEGORY_STATUS_EDIT:
				if (categoryBean != null) {
					editNameEText.setText(categoryBean.getNameByLanguage(this, systemLanguage));
					editOrderTView.setText((defaultPosition + 1) + "");
					imagePathTView.setText(categoryBean.getImgPath());
					editPicIView.setTag(categoryBean.getImgPath());
					// Loads the stored path when the bean has one, and otherwise the bean's mipmap
					// resource id.
					Glide.with(this).load(categoryBean.hasImgPath() ? (Object) categoryBean.getImgPath() : (Object) Integer.valueOf(categoryBean.getMipmapPictureResId(this)))
							.placeholder(R.mipmap.empty).into(editPicIView);

				}
				break;
		}
	}

	/**
	 * 主要是为了校验顺序是否超过最大的顺序数
	 */
	private void invalidateCategory(int status) {
		String name = editNameEText.getText().toString().trim();
		// An empty name returns silently and leaves the screen open, so nothing is saved.
		if (TextUtils.isEmpty(name)) {
			return;
		}

		CategoryBean bean = null;
		Intent intent = new Intent();

		int position;
		switch (status) {
			case CATEGORY_STATUS_ADD:
				bean = new CategoryBean();
				// A new bean gets a fresh id from CategoryBean.getUniqueId before it is filled.
				bean.setId(CategoryBean.getUniqueId());
				// Fallback order, used only if parsing the order text fails.
				position = defaultPosition;
				break;
			case CATEGORY_STATUS_EDIT:
				bean = categoryBean;
				// prePosition carries the category's original 0-based index, so the caller can
				// tell where it moved from.
				intent.putExtra("prePosition", defaultPosition);
				position = totalSize;
				break;
			default:
				// For an unknown status, bean stays null and position is -1, so the check below
				// returns nothing.
				position = -1;
				break;
		}

		if (bean != null && position != -1) {
			try {
				// A parse failure is ignored, and position keeps the fallback chosen above.
				position = Integer.parseInt(editOrderTView.getText().toString().trim());
			} catch (Exception e) {

			}

			bean.setName(name);
			bean.setImgPath((String) editPicIView.getTag());

			//多语言
			setCategoryNameList(bean);

			// Turns the 1-based choice into a 0-based index and caps larger values at totalSize.
			// For example, editing with totalSize 4 and choice "3" gives 2. Adding with totalSize
			// 4 and choice "5" gives 4 from the cap, which is the slot after the last category.
			intent.putExtra("position", position <= totalSize ? position - 1 : totalSize);
			intent.putExtra("categoryBean", bean);

			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * 设置多语言
	 */
	private void setCategoryNameList(CategoryBean bean) {
		// Without a language list the bean's existing names are left as they were.
		if (languages == null || languages.length <= 0) {
			return;
		}
		// The existing map is reused, so entries for languages not shown survive, while shown
		// languages are overwritten, even with empty text.
		HashMap<String, String> nameList = bean.getNameList();
		if (nameList == null) {
			nameList = new HashMap<String, String>();
		}

		if (languages.length > 0) {
			nameList.put(languages[0], name1EText.getText().toString().trim());
		}

		if (languages.length > 1) {
			nameList.put(languages[1], name2EText.getText().toString().trim());
		}

		if (languages.length > 2) {
			nameList.put(languages[2], name3EText.getText().toString().trim());
		}
		bean.setNameList(nameList);
	}

	protected void setPicture() {
		// A null folder path means no image folder has been set up, so a toast is shown instead of
		// the picker.
		String mfileurl = TcnBoardIF.getInstance().getImageGoodsPath();
		if (mfileurl == null) {
			TcnUtilityUI.getToast(this, getString(R.string.background_tip_folder_unchecked));
			return;
		}
		File mFile = new File(mfileurl);
		if (!mFile.exists()) {
			TcnUtilityUI.getToast(this, getString(R.string.background_tip_picture_unchecked));
		} else {
			// Sets the shared "cmdimg" flag before opening the picker.
			TcnShareUseData.getInstance().setImgAndDetailsImg("cmdimg");
			Intent cintent = new Intent(CoffeeCheapCategoryManagerActivity.this, AislePics.class);
			// Request code 100 is the value onActivityResult checks to accept the picture.
			startActivityForResult(cintent, 100);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes an order dialog that is still showing when the activity goes away.
		if (orderDialog != null) {
			orderDialog.dismiss();
		}
		// The observer was registered forever, with no lifecycle owner, so it must be removed here
		// or it keeps receiving events and holding this activity.
		unRegisterVendingToControl();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.layout_back) {
			finish();
		}
	}

	/**
	 * Each message is a JSON object. value0 names the message kind, and for the language reply
	 * value1 holds the string array.
	 */
	private Observer<String> observer = new Observer<String>() {
		@Override
		public void onChanged(String s) {
			TcnLog.getInstance().LoggerInfo("APP", TAG, "observer", "收到VendingApp的消息 -----> " + s);
			JsonObject valueJson = null;
			// Blank messages are skipped before parsing.
			if (!TextUtils.isEmpty(s)) {
				valueJson = new JsonParser().parse(s).getAsJsonObject();
			}
			if (valueJson == null) {
				return;
			}
			String key = valueJson.get("value0").getAsString();
			if (!TextUtils.isEmpty(key)) {
				switch (key) {
					case "REPLY_COFFEE_GET_MULTIPLE_LANGUAGE":
						JsonArray valueArray = valueJson.get("value1").getAsJsonArray();
						if (valueArray != null) {
							// Gson converts the JSON array into a String array for the name rows.
							String[] languages = new Gson().fromJson(valueArray, new TypeToken<String[]>() {
							}.getType());
							TcnLog.getInstance().LoggerInfo("APP", TAG, "observer", "languages =  " + Arrays.toString(languages));
							// Skips updating views once the activity is finishing.
							if (!isFinishing()) {
								initMultipleLanguage(languages);
							}
						}
						break;
				}
			}
		}
	};

	private void registerVendingToControl() {
		LiveEventBus.get("VendingApp", String.class).observeStickyForever(observer);
	}

	private void unRegisterVendingToControl() {
		LiveEventBus.get("VendingApp", String.class).removeObserver(observer);
	}

	/**
	 * 返回传值.
	 *
	 * @param requestCode the request code
	 * @param resultCode  the result code
	 * @param data        the data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() requestCode: " + requestCode + " resultCode: " + resultCode);
		// Only picker results under code 100 that carry data are handled. The "pic" path is shown,
		// stored in the tag for save and displayed as text.
		if (data != null && 100 == requestCode) {
			String extra = data.getStringExtra("pic");
			TcnBoardIF.getInstance().LoggerDebug(TAG, "-----onActivityResult() extra: " + extra);
			Glide.with(this).load(extra).into(editPicIView);
			editPicIView.setTag(extra);
			imagePathTView.setText(extra);
		}
	}
}
