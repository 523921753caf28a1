/*
 * An Android screen that shows the signed-in user's profile (avatar, background image, nickname,
 * sex, birthday, city, signature) and lets the user change each one. Clicks on the rows land in
 * onClick, which opens a chooser, picker, dialog or another activity. Server updates go through
 * netPost with a tag string, and uiSuccess matches that tag to store the confirmed value in shared
 * preferences and show it. Picked or captured images come back through onActivityResult: avatar
 * images go to PicUploadTask, which uploads them in the background and puts the new photo at the
 * front of the card's album, while background images go to ClipPictureActivity, whose returned URL
 * is displayed and posted on EventBus.
 */
package com.tordalia.app.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.GetUserBackgroundImgBean;
import com.tordalia.app.event.UpdateUserIconOrBackgroundEvent;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.CityTreeFirstLetterListDialog;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CircleBitmapDisplayer;
import com.tordalia.app.utils.SystemCameraUtil;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.client.data.MyCardManager;
import com.tordalia.client.file.OFFileUpHttpHelp;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.ui.chat.ChatActivity;
import com.tordalia.client.ui.chat.ModiftyNickNameActivity;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.view.OFDatePicker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人信息
 *
 */
public class EditPersonInfoActivity extends BaseActivtiy implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

	/**
	 * Permission and settings request codes. RC_SETTINGS_CAMERA and RC_SETTINGS_BACKGROUND are
	 * passed to cameraUtil.rcCamera and matched again in onSettingBack, so the camera is
	 * relaunched for the right target after the user returns from settings.
	 */
	private static final int RC_CAMERA = 0;
	private static final int RC_BACKGROUND = 1;
	private static final int RC_SETTINGS_CAMERA = 125;
	private static final int RC_SETTINGS_BACKGROUND = 126;

	/**
	 * Activity request codes that onActivityResult branches on. ICON_* results lead to an avatar
	 * upload and BACKGROUND_* results lead to clipping. NICKNAME_SIGNATURE serves both the
	 * nickname and signature editors because either one returns the whole card.
	 */
	private static final int ICON_PHOTO = 100;
	private static final int ICON_CAMERA = 101;
	private static final int NICKNAME_SIGNATURE = 200;
	private static final int BACKGROUND_PHOTO = 300;// 从相册－背景图
	private static final int BACKGROUND_CAMERA = 301;// 从相机－背景图
	private static final int CLIPICTURE = 1000;
	private SystemCameraUtil cameraUtil;

	private LinearLayout ll_head_icon;
	private LinearLayout ll_backgroud;
	private LinearLayout ll_nick_name;
	private LinearLayout ll_sex;
	private LinearLayout ll_birthday;
	private LinearLayout ll_place;
	private LinearLayout ll_signature;

	private AlertDialog selectSexDialog = null;

	private ImageView img_user_icon;
	private ImageView img_user_background;

	private TextView tv_nick_name;
	private TextView tv_sex;
	private TextView tv_birthday;
	private TextView tv_place;
	private TextView tv_signature;

	/**
	 * Locally cached user card. While it is null, nickname and signature editing, the background
	 * chooser and avatar uploads are all skipped. It is replaced by the card returned from
	 * ModiftyNickNameActivity.
	 */
	private Card mUserCard;
	private OFDatePicker mCurDatePicker;

	private CityTreeFirstLetterListDialog mDialog;
	private CityTreeFirstLetterListDialog.CityTreeFirstLetterInfo cityInfo;

	protected ImageLoader imageLoader;
	protected DisplayImageOptions optionIcon;

	/**
	 * cityId and provinceId come from the city dialog selection.
	 */
	String cityId;
	String provinceId;
	/**
	 * Both the sex request and the birthday request send birthDay and sexText together, so each
	 * request carries the current value of both fields.
	 */
	String birthDay;
	String sexText;
	/**
	 * sexText holds the code "0", "1" or "2" and mSextext holds the matching label. They change
	 * before the request is sent, but preferences and tv_sex are only updated in uiSuccess.
	 */
	String mSextext;

	public boolean backType = false;
	/**
	 * Written by PicUploadTask.doInBackground from the upload response and read in onPostExecute
	 * to build the new album photo.
	 */
	private String url = "";
	private String thumbnail = "";
	private String[] mPermissions = {"android.permission.CAMERA"};

	/**
	 * Target file used when a picked background image has no queryable file path; its path is
	 * handed to the clip screen.
	 */
	private File sdcardTempFile;//文件

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_person_info);
		setTitles(R.string.modify_personal_information);

		cameraUtil = new SystemCameraUtil(this);

		imageLoader = ImageLoader.getInstance();
		// Avatar-only display options: a placeholder while loading and for empty URIs, memory and
		// disk caching, and a circular displayer. Background images load with the loader's
		// defaults.
		optionIcon = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.cxz_chat_userimg_d)
				.showImageForEmptyUri(R.drawable.cxz_chat_userimg_d)
				.cacheInMemory().cacheOnDisc().displayer(new CircleBitmapDisplayer()).build();
		// initView must run before initData, which writes into the views that initView looks up.
		initView();
		initData();
		setListener();
	}

	private void initView() {
		ll_head_icon = (LinearLayout) findViewById(R.id.ll_head_icon);
		img_user_icon = (ImageView) findViewById(R.id.img_user_icon);
		ll_backgroud = (LinearLayout) findViewById(R.id.ll_backgroud);
		img_user_background = (ImageView) findViewById(R.id.img_user_background);

		ll_nick_name = (LinearLayout) findViewById(R.id.ll_nick_name);
		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
		ll_sex = (LinearLayout) findViewById(R.id.ll_sex);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		ll_birthday = (LinearLayout) findViewById(R.id.ll_birthday);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		ll_place = (LinearLayout) findViewById(R.id.ll_place);
		tv_place = (TextView) findViewById(R.id.tv_place);
		ll_signature = (LinearLayout) findViewById(R.id.ll_signature);
		tv_signature = (TextView) findViewById(R.id.tv_signature);
	}

	private void initData() {
		// The background request is asynchronous; its response arrives in uiSuccess under the tag
		// "getUserBackgroundImg".
		getUserBackgroundImg();

		mUserCard = MyCardManager.getInstance().getCard(EditPersonInfoActivity.this);
		if (mUserCard != null) {
			ArrayList<Card.Photo> album = (ArrayList<Card.Photo>) mUserCard.getAlbum();
			// The avatar is the thumbnail of the first album entry. PicUploadTask inserts new
			// photos at index 0, so the most recent upload is the one shown here.
			if (album != null && album.size() != 0) {
				imageLoader.displayImage(album.get(0).thumbnail, img_user_icon,
						optionIcon);
			}

		}

		// Sex code mapping: "1" is boy, "2" is girl, and null or "0" is unknown. Any other code,
		// for example "3", stays on screen as the raw text set here and leaves sexText null.
		tv_sex.setText(MyApplication.getPref().sex);
		if (MyApplication.getPref().sex != null && !MyApplication.getPref().sex.equals("0")) {
			if (MyApplication.getPref().sex.equals("1")) {
				sexText = "1";
				mSextext = getResources().getString(R.string.boy);
				tv_sex.setText(getResources().getString(R.string.boy));
			} else if (MyApplication.getPref().sex.equals("2")) {
				tv_sex.setText(getResources().getString(R.string.girl));
				sexText = "2";
				mSextext = getResources().getString(R.string.girl);
			}
		} else {
			tv_sex.setText(getResources().getString(R.string.unkown));
			sexText = "0";
			mSextext = getResources().getString(R.string.unkown);
		}
		// A null or empty stored birthday shows the "not set" text instead.
		if (MyApplication.getPref().birthday != null && !MyApplication.getPref().birthday.equals("")) {
			tv_birthday.setText(MyApplication.getPref().birthday);
		} else {
			tv_birthday.setText(getString(R.string.no_setvalue));
		}
		tv_place.setText(MyApplication.getPref().cityName);
		if (mUserCard != null) {
			tv_signature.setText(mUserCard.getSignature());
			tv_nick_name.setText(mUserCard.getNickName());
		}
	}

	private void setListener() {
		ll_head_icon.setOnClickListener(this);
		ll_backgroud.setOnClickListener(this);
		ll_nick_name.setOnClickListener(this);
		ll_sex.setOnClickListener(this);
		ll_birthday.setOnClickListener(this);
		ll_place.setOnClickListener(this);
		ll_signature.setOnClickListener(this);
	}

	/**
	 * The HUD tag and the netPost tag are the same string, and uiSuccess dispatches on
	 * msg.threadName, which carries that tag.
	 */
	private void getUserBackgroundImg() {
		showProgressHUD("", "getUserBackgroundImg");
		netPost("getUserBackgroundImg", PackagePostData.getUserBackgroundImg(), GetUserBackgroundImgBean.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_head_icon://更换头像
				// A "demo" user name, in any letter case, is sent to the login screen instead of
				// changing the avatar.
				if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
					Utils.gotoLogin(this);
					return;
				}
				addIcon();
				break;
			case R.id.ll_backgroud://背景图
				// The chooser opens only when a card is loaded. Without a card, only a demo user
				// gets a response (the login screen).
				if (mUserCard != null) {
					AlertDialog alertDialog = new AlertDialog.Builder(this)
						.setItems(new String[]{getString(R.string.camera),
								getString(R.string.album)},
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Item 0 starts the camera with BACKGROUND_CAMERA and settings
									// code RC_SETTINGS_BACKGROUND; any other item opens the
									// gallery, and its result arrives as BACKGROUND_PHOTO.
									if (which == 0) {
										cameraUtil.rcCamera(BACKGROUND_CAMERA, RC_SETTINGS_BACKGROUND);
									} else {
										Intent intent = new Intent(Intent.ACTION_PICK);
										intent.setType("image/*");
										startActivityForResult(intent, BACKGROUND_PHOTO);
									}
								}
							}).create();
					if (!alertDialog.isShowing()) {
						alertDialog.show();
					}
				} else {
					if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
						Utils.gotoLogin(this);
					}
				}

				break;
			case R.id.ll_nick_name://昵称
				if (mUserCard == null)
					return;
				Intent intent = new Intent(EditPersonInfoActivity.this, ModiftyNickNameActivity.class);
				// The "modifty" extra is 1 for the nickname and 3 for the signature. Both use the
				// same request code and are handled the same way on return.
				intent.putExtra("modifty", 1);
				Bundle bundle = new Bundle();
				bundle.putSerializable("card", mUserCard);
				intent.putExtras(bundle);
				startActivityForResult(intent, NICKNAME_SIGNATURE);
				break;
			case R.id.ll_sex:
				// The preselected item is index 0 only when the stored sex is "1"; every other
				// value, unknown included, preselects girl.
				selectSexDialog = new AlertDialog.Builder(this).setSingleChoiceItems(new String[]{
						getResources().getString(R.string.boy),
						getResources().getString(R.string.girl)},
					"1".equals(MyApplication.getPref().sex) ? 0 : 1, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								sexText = "1";
								mSextext = getResources().getString(R.string.boy);
							} else if (which == 1) {
								sexText = "2";
								mSextext = getResources().getString(R.string.girl);
							}
							showProgressHUD(getString(R.string.doingNow), "sexChange");
							// The sex change reuses the birthday update call because that request
							// sends both the birthday and the sex code.
							String stringPost = PackagePostData.updateUserInfoBrithDay(MyApplication.getPref().username, birthDay, sexText);
							netPost("sexChange", MyApplication.APP_URL, stringPost, null);
							if (selectSexDialog.isShowing()) {
								selectSexDialog.dismiss();
							}
						}
					}).create();
				if (!selectSexDialog.isShowing()) {
					selectSexDialog.show();
				}
				break;
			case R.id.ll_birthday:
				// The callback receives the chosen date as a "yyyy-MM-dd" string, which is the
				// format parsed below.
				mCurDatePicker = new OFDatePicker(EditPersonInfoActivity.this, 0);
				mCurDatePicker.showDate(new OFDatePicker.DateCallBack() {
					@Override
					public void onDateSet(String year) {

						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						String nowTime = TimeUtil.getNowTime("yyyy-MM-dd");
						try {
							// Both strings are parsed at midnight, so today's date passes and only
							// later dates are rejected. If parsing throws, the exception is
							// printed and the date is still sent.
							if (formatter.parse(year).getTime() > formatter.parse(nowTime).getTime()) {
								Toast.makeText(EditPersonInfoActivity.this, R.string.not_exceed_data, Toast.LENGTH_SHORT).show();
								return;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						birthDay = year;
						showProgressHUD(getString(R.string.doingNow), "birthdayChange");
						String stringPost = PackagePostData.updateUserInfoBrithDay(MyApplication.getPref().username, year, sexText);
						netPost("birthdayChange", MyApplication.APP_URL, stringPost, null);
					}
				});

				break;
			case R.id.ll_place:
				// The city dialog is created once, on first use, and then reused, so its listener
				// is attached only once.
				if (mDialog == null) {
					mDialog = new CityTreeFirstLetterListDialog(EditPersonInfoActivity.this, "");
					mDialog.setItemClickListener(itemClickListenr);
				}
				mDialog.show();
				break;
			case R.id.ll_signature://个性签名
				if (mUserCard == null)
					return;
				Intent intent3 = new Intent(EditPersonInfoActivity.this, ModiftyNickNameActivity.class);
				intent3.putExtra("modifty", 3);
				Bundle bundle3 = new Bundle();
				bundle3.putSerializable("card", mUserCard);
				intent3.putExtras(bundle3);
				startActivityForResult(intent3, NICKNAME_SIGNATURE);
				break;
		}
	}

	private CityTreeFirstLetterListDialog.onItemOnclickListener itemClickListenr = new CityTreeFirstLetterListDialog.onItemOnclickListener() {
		@Override
		public void onItemClick(CityTreeFirstLetterListDialog.CityTreeFirstLetterInfo bean) {
			// cityInfo is kept so that uiSuccess can store the city name, city ID and province ID
			// once the server confirms the change.
			cityInfo = bean;
			cityId = bean.cityId;
			provinceId = bean.provinceId;
			showProgressHUD(getString(R.string.doingNow), "cityChange");
			String stringPost = PackagePostData.updateUserInfoCity(cityId, provinceId, MyApplication.getPref().username);
			netPost("cityChange", MyApplication.APP_URL, stringPost, null);
		}
	};

	@Override
	public void uiSuccess(OFNetMessage msg) {
		super.uiSuccess(msg);
		String message = msg.threadName;
		// One editor serves every branch and is committed at the end. For the background fetch
		// nothing is put, so the commit writes no change.
		SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
		if ("cityChange".equals(message)) {
			if (cityInfo != null) {
				editor.putString("cityId", cityInfo.cityId);
				editor.putString("cityName", cityInfo.cityName);
				editor.putString("provinceId", cityInfo.provinceId);
				tv_place.setText(cityInfo.cityName);
			}
			showToast(getString(R.string.citySuss));
		} else if ("birthdayChange".equals(message)) {
			editor.putString("birthday", birthDay);
			tv_birthday.setText(birthDay);
			showToast(getString(R.string.birthdaySuss));

		} else if ("sexChange".equals(message)) {
			editor.putString("sex", sexText);
			tv_sex.setText(mSextext);
			showToast(getString(R.string.gender_modification));
		} else if ("getUserBackgroundImg".equals(message)) {
			GetUserBackgroundImgBean responsebean = (GetUserBackgroundImgBean) msg.responsebean;
			// The background is shown only when the server returns a non-null image URL.
			if (responsebean.detail.backgroundImg != null) {
				imageLoader.displayImage(responsebean.detail.backgroundImg, img_user_background);
			}
		}
		editor.commit();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result passes through cameraUtil first; its callbacks get the outer request code
		// through the final parameter.
		cameraUtil.onActivityResult(requestCode, resultCode, data, new SystemCameraUtil.CameraCallBack() {
			@Override
			public void onSettingBack(int settingRequestCode) {
				// On return from the settings screen, the camera is relaunched for whichever
				// target the settings code belongs to.
				if (requestCode == RC_SETTINGS_CAMERA) {
					cameraUtil.rcCamera(ICON_CAMERA, RC_SETTINGS_CAMERA);
				} else if (requestCode == RC_SETTINGS_BACKGROUND) {
					cameraUtil.rcCamera(BACKGROUND_CAMERA, RC_SETTINGS_BACKGROUND);
				}
			}

			@Override
			public void onPicToken(File f) {
				// A captured avatar is uploaded directly, with no clipping step.
				if (requestCode == ICON_CAMERA) {
					String filePath = f.getAbsolutePath();
					if (mUserCard != null) {
						new PicUploadTask(EditPersonInfoActivity.this, mUserCard).execute(filePath);
					}
				} else if (BACKGROUND_CAMERA == requestCode) {
					String filePath = f.getAbsolutePath();
					// The clip area size (200 by 100, a 2:1 ratio) is passed through static
					// Constants fields, so it must be set before ClipPictureActivity starts.
					Constants.clipViewWeight = 200;//截图区
					Constants.clipViewHeight = 100;
					Intent intent = new Intent(EditPersonInfoActivity.this, ClipPictureActivity.class);
					intent.putExtra("path", filePath);
					intent.putExtra("flag", 1);
					startActivityForResult(intent, CLIPICTURE);
				}
			}
		});
		// For a gallery avatar, the file path is read from the DATA column. If the query returns
		// no cursor, the Uri itself is passed to PicUploadTask, which branches on the parameter
		// type.
		if (requestCode == ICON_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
			Uri targetUri = data.getData();
			String[] filePathColumns = {MediaStore.Images.Media.DATA};
			Cursor c = getContentResolver().query(targetUri, filePathColumns, null, null, null);
			if (c == null) {
				if (mUserCard != null) {
					new PicUploadTask(EditPersonInfoActivity.this, mUserCard).execute(targetUri);
				}
			} else {
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				String filePath = c.getString(columnIndex);
				c.close();
				if (mUserCard != null) {
					new PicUploadTask(EditPersonInfoActivity.this, mUserCard).execute(filePath);
				}
			}
		} else if (requestCode == NICKNAME_SIGNATURE && data != null) {
			// This branch ignores resultCode and needs only data. The returned card replaces the
			// local one, and the nickname is posted with event type 2.
			mUserCard = (Card) data.getExtras().getSerializable("card");
			tv_nick_name.setText(mUserCard.getNickName());
			EventBus.getDefault().post(new UpdateUserIconOrBackgroundEvent(mUserCard.getNickName(), 2));
			tv_signature.setText(mUserCard.getSignature());
		} else if (requestCode == BACKGROUND_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
			Uri targetUri = data.getData();
			String[] filePathColumns = {MediaStore.Images.Media.DATA};
			Cursor c = getContentResolver().query(targetUri, filePathColumns, null, null, null);
			if (c == null) {
				// no file path available: copy the picked image into a temp file first
				InputStream is = null;
				Bitmap bitmap = null;
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves
					// the decoded memory (a 1000 by 1000 image uses about 2 MB instead of 4 MB).
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inInputShareable = true;
					is = getContentResolver().openInputStream(targetUri);
					// The file name comes from getPhotoFileName, so two picks within the same
					// second map to the same file.
					sdcardTempFile = new File(ChatActivity.PHOTO_DIR, getPhotoFileName());
					sdcardTempFile.createNewFile();
					bitmap = BitmapFactory.decodeStream(is, null, options);
					bitmap = AndroidUtils.comp(bitmap);
					FileOutputStream fos = null;
					try {
						fos = new FileOutputStream(sdcardTempFile);
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
						fos.flush();
						fos.close();
					} catch (FileNotFoundException e) {
						Log.i(TAG, e.toString());
						// When the file cannot be opened, the method returns and the clip screen
						// is never started.
						return;
					} finally {
						if (fos != null) {
							fos.close();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				} finally {
					try {
						if (is != null) {
							is.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				Constants.clipViewWeight = 200;
				Constants.clipViewHeight = 100;
				Intent intent = new Intent(EditPersonInfoActivity.this, ClipPictureActivity.class);
				intent.putExtra("path", sdcardTempFile.getPath());
				intent.putExtra("flag", 1);
				startActivityForResult(intent, CLIPICTURE);
			} else {
				c.moveToFirst();
				int columnIndex = c.getColumnIndex(filePathColumns[0]);
				String filePath = c.getString(columnIndex);
				c.close();
				Constants.clipViewWeight = 200;
				Constants.clipViewHeight = 100;
				Intent intent = new Intent(EditPersonInfoActivity.this, ClipPictureActivity.class);
				intent.putExtra("path", filePath);
				intent.putExtra("flag", 1);
				startActivityForResult(intent, CLIPICTURE);
			}
		} else if (requestCode == CLIPICTURE && resultCode == 2000 && data != null) {
			EventBus.getDefault().post(new UpdateUserIconOrBackgroundEvent(data.getStringExtra("fileUrl"), 1));
			imageLoader.displayImage(data.getStringExtra("fileUrl"), img_user_background);
		}
	}

	/**
	 * Works like the background chooser but uses ICON_CAMERA with RC_SETTINGS_CAMERA, and
	 * ICON_PHOTO for the gallery.
	 */
	private void addIcon() {
		AlertDialog alertDialog = new AlertDialog.Builder(this)
			.setItems(new String[]{getString(R.string.camera), getString(R.string.album)},
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							cameraUtil.rcCamera(ICON_CAMERA, RC_SETTINGS_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							startActivityForResult(intent, ICON_PHOTO);
						}
					}
				}).create();
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// EasyPermissions reads the grant results and calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// The permission request code is reused as the camera request code, and RC_CAMERA is
		// passed as the settings code.
		cameraUtil.rcCamera(requestCode, RC_CAMERA);
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		cameraUtil.onPermissionsDenied(requestCode, perms);
	}

	/**
	 * An inner, non-static class, so it can write the outer url and thumbnail fields and use
	 * imageLoader and img_user_icon. Its own mUserCard field hides the outer one and holds the
	 * card passed to the constructor.
	 */
	public class PicUploadTask extends AsyncTask<Object, Integer, String> {

		public static final String TAG = "PicUploadTask";
		private ProgressDialog mProdialog;
		private Context mContext;
		private Card mUserCard;

		private Card.Photo photo = null;

		public PicUploadTask(Context context, Card card) {
			this.mContext = context;
			mUserCard = card;
		}

		/**
		 * Shows a modal progress dialog that the back key can cancel but a touch outside cannot.
		 */
		protected void onPreExecute() {
			backType = true;
			mProdialog = ProgressDialog.show(mContext, null, null);
			mProdialog.setCanceledOnTouchOutside(false);
			mProdialog.setCancelable(true);
			mProdialog.setContentView(R.layout.dialog_upload_linear);
			mProdialog.setProgressStyle(R.style.dialog);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {
			String filePath = "";
			// A String parameter is used as a file path. Otherwise the parameter is treated as a
			// Uri, decoded, and saved to a new file whose path is then used.
			if (params[0] instanceof String) {
				filePath = (String) params[0];
			} else {
				Uri targetUri = (Uri) params[0];
				try {
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.RGB_565;
					options.inPurgeable = true;
					options.inInputShareable = true;
					// 先通过getContentResolver方法获得一个ContentResolver实例，
					// 调用openInputStream(Uri)方法
					// 获得uri返回来的stream对象
					InputStream is = EditPersonInfoActivity.this.getContentResolver().openInputStream(targetUri);
					Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
					is.close();
					bitmap = AndroidUtils.comp(bitmap);
					filePath = AndroidUtils.saveMyBitmap(EditPersonInfoActivity.this, bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// An empty path means decoding or saving failed. Returning "" makes onPostExecute show
			// the failure toast.
			if (TextUtils.isEmpty(filePath)) {
				return "";
			}
			AndroidUtils.dealWithPicture(filePath);
			File f = new File(filePath);
			String rt = "";
			if (f.exists()) {
				// The upload describes the file (name, type, length) in a JSON parameter, reads
				// the whole file into a byte array, and posts both to UPFILE_URL.
				String json = OFFileUpHttpHelp.uploadfileParam(f.getName(), OFFileUpHttpHelp.getFileType(f), "", "", f.length(), true);
				Logs.d("PicUploadTask", json);
				byte[] buffer = OFFileUpHttpHelp.filetobyte(f);
				String[] rts = OFFileUpHttpHelp.postResponse(MyApplication.UPFILE_URL, OFFileUpHttpHelp.postOflineParam(json, buffer));
				// rts[1] is the response body. Success in onPostExecute depends only on the returned
				// text being non-empty. If the JSON cannot be read, an empty text is returned.
				if (!TextUtils.isEmpty(rts[1])) {
					try {
						rt = rts[1];
						JSONObject response = new JSONObject(rt);
						thumbnail = response.getString("thumbnailUrl");
						url = response.getString("fileUrl");
					} catch (JSONException e) {
						e.printStackTrace();
						rt = "";
					}
				}
				// Returns the raw response text; a non-empty result is what onPostExecute treats
				// as success.
				return rt;
			} else {
				return "";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			// The dialog is dismissed first so that it closes on both failure and success.
			mProdialog.dismiss();
			if (TextUtils.isEmpty(result)) {
				Toast.makeText(EditPersonInfoActivity.this, R.string.updata_picture_fail, Toast.LENGTH_LONG).show();

			} else {
				// The new photo goes to index 0 so that initData shows it as the avatar next time.
				// The card is saved through MyCardManager, and the thumbnail is posted with event
				// type 0.
				ArrayList<Card.Photo> photoAlbum = (ArrayList<Card.Photo>) mUserCard.getAlbum();
				if (photoAlbum == null)
					photoAlbum = new ArrayList<Card.Photo>();
				photo = new Card.Photo();
				photo.thumbnail = thumbnail;
				photo.url = url;
				photoAlbum.add(0, photo);
				mUserCard.setAlbum(photoAlbum);
				MyCardManager.getInstance().writeCard(EditPersonInfoActivity.this, mUserCard);
				EventBus.getDefault().post(new UpdateUserIconOrBackgroundEvent(thumbnail, 0));
				imageLoader.displayImage(thumbnail, img_user_icon, optionIcon);
			}
			super.onPostExecute(result);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

}
