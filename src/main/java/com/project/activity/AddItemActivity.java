/*
 * Screen for adding a registration item: a list of project rows with a select-all box, a
 * certificate photo picked from the gallery or taken with the camera, and a submit button that
 * posts the entrant's details to the join endpoint. onCreate runs initView, initData and
 * bindListener in that order, so injected views and the adapter exist before data loads and
 * listeners attach. A successful post opens ResultActivity with the server reply. A broadcast
 * receiver, registered in initView and unregistered in onDestroy, closes the screen when the
 * success broadcast arrives.
 */
package com.project.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.project.HTTPClient.Node.MatchProjectNode;
import com.project.HTTPClient.Node.SSBMAreaInfo;
import com.project.HTTPClient.Node.SSBMUserNode;
import com.project.adapter.AddProjectAdapter;
import com.project.app.Urls;
import com.project.bean.Emerelation;
import com.project.bean.MatchType;
import com.project.bean.MatchTypePackageNode;
import com.project.utils.BitmapUtils;
import com.project.utils.HttpUtils_2;
import com.project.utils.LogUtil;
import com.project.views.ModifyAvatarDialog;
import com.project.views.SubListView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ResourceAsColor")
public class AddItemActivity extends BaseActivity {
	/**
	 * The three paths below nest under the external storage root, ending in the
	 * ChildrenGPS/images/screenshots folder where camera shots are written.
	 */
	public static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final File FILE_LOCAL = new File(FILE_SDCARD, "ChildrenGPS");
	public static final File FILE_PIC_SCREENSHOT = new File(FILE_LOCAL,
			"images/screenshots");

	/**
	 * Static so the name chosen before launching the camera is still available when
	 * onActivityResult rebuilds the photo path.
	 */
	private static String localTempImageFileName = "";

	@ViewInject(R.id.all_checkbox)
	private CheckBox allCheck;
	@ViewInject(R.id.phoneLayout)
	private RelativeLayout phoneLayout;
	@ViewInject(R.id.photo_layout)
	private LinearLayout photoLayout;
	@ViewInject(R.id.certphoto)
	private ImageView certPhoto;
	@ViewInject(R.id.project_name)
	private TextView projectName;
	@ViewInject(R.id.submitBtn)
	private Button commitButton;
	@ViewInject(R.id.photoUpload)
	private RelativeLayout photoUpload;
	@ViewInject(R.id.button_back)
	private ImageView buttonBack;
	@ViewInject(R.id.newSubListView)
	private SubListView newSubListView;
	@ViewInject(R.id.textPhone)
	private TextView textPhone;

	private List<MatchType> matchTypes;
	private MatchTypePackageNode nodeJson;
	private SSBMUserNode userNode = new SSBMUserNode();
	private AddProjectAdapter addProjectAdapter;
	private SSBMAreaInfo areaInfo = new SSBMAreaInfo();
	private int index;


	
	private String areaID;
	private String date;
	private String name;
	private String cityID;
	private String emecontact;
	private String sex;
	private String certtype;
	private String provinceID;
	private String address;
	private String cellphone;
	private String user_id;
	private String id;
	private String country;
	private String certnu;
	private File certphoto;
	private String csize_id;

	/**
	 * Holds the raw body of the match-type request once it succeeds.
	 */
	private String allSearchs;
	/**
	 * Absolute path of the chosen certificate photo; set by the gallery and camera results and
	 * read by SubmitData.
	 */
	private String uploadPath;
	private String matchProject;
	private ArrayList<Emerelation> emerelations;
	private HashMap<String, String> emerelationsMap = new HashMap<String, String>();
	private String[] emerelationsStrings;

	// 系统向跳转的标志
	private static final int FLAG_CHOOSE_IMG = 5;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * which flow returned.
	 */
	private static final int FLAG_CHOOSE_PHONE = 6;
	private static final int FLAG_MODIFY_FINISH = 7;
	/**
	 * Created and registered in initView, unregistered in onDestroy; the two calls must stay
	 * paired.
	 */
	MyBroadcastReciver myBroadcastReciver;
	
	/**
	 * setContentView must run before ViewUtils.inject, because injection looks the annotated views
	 * up in the inflated layout.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.activity_add_item);
		ViewUtils.inject(this);
		// The adapter starts with an empty project list.
		addProjectAdapter = new AddProjectAdapter(this, new ArrayList<MatchProjectNode>());
		newSubListView.setAdapter(addProjectAdapter);
		myBroadcastReciver = new MyBroadcastReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.maxwit.jsuccess");//报名成功广播
		intentFilter.addAction("com.maxwit.setClickEnable");
		intentFilter.addAction("com.maxwit.ChooseEmerelation");
		// Three actions are registered, but MyBroadcastReciver only acts on the success action.
		registerReceiver(myBroadcastReciver, intentFilter);
		
	
	}

	/**
	 * Replaces the default userNode with the "userNode" extra; SubmitData reads its fields, so the
	 * launching Intent is expected to carry it.
	 */
	@Override
	protected void initData() {
		getRaceMatchType();

		Intent intent = getIntent();
		userNode = (SSBMUserNode) intent.getSerializableExtra("userNode");
	}

	@Override
	protected void bindListener() {

		// Checking marks every adapter row and shows the photo area; unchecking clears the rows
		// and brings back the phone area. The photo area's visibility later decides whether a
		// missing photo blocks submission.
		allCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (allCheck.isChecked()) {
					addProjectAdapter.setmChecked();
					showPhoto();
				} else {
					addProjectAdapter.resetmChecked();
					dismissPhoto();
				}
				// Forces the list to redraw so the new check states appear.
				addProjectAdapter.notifyDataSetInvalidated();
			}
		});

		commitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SubmitData();
			}
		});
		certPhoto.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChoosePhoto();
			}
		});

		// Tapping the photo preview or the upload row opens the same chooser dialog.
		photoUpload.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View v) {
				ChoosePhoto();

			}
		});
		
		buttonBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}


	/**
	 * 弹出选择照片的对话框（相册或拍照）
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	private void ChoosePhoto() {

		// The dialog's two choices each dismiss it first, then start either the gallery pick
		// (FLAG_CHOOSE_IMG) or the camera capture (FLAG_CHOOSE_PHONE).
		ModifyAvatarDialog modifyAvatarDialog = new ModifyAvatarDialog(this) {
			@Override
			public void doGoToImg() {
				dismiss();

				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_PICK);
				intent.setType("image/*");
				startActivityForResult(intent, FLAG_CHOOSE_IMG);

			}

			@Override
			public void doGoToPhone() {
				dismiss();
				// If external storage is not mounted the camera is not launched and no message is
				// shown.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						localTempImageFileName = "";
						// The name is the current time in milliseconds plus ".png", e.g. 123456789
						// gives "123456789.png", so each capture gets a new file.
						localTempImageFileName = String.valueOf((new Date())
								.getTime())
								+ ".png";
						File filePath = FILE_PIC_SCREENSHOT;
						// The folder is created first so the camera app can write its output file.
						if (!filePath.exists())
							filePath.mkdirs();
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File f = new File(filePath, localTempImageFileName);
						Uri u = Uri.fromFile(f);
						intent.putExtra("orientation", 0);
						// EXTRA_OUTPUT tells the camera to save the full image at this file
						// instead of returning a thumbnail.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(intent, FLAG_CHOOSE_PHONE);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(AddItemActivity.this, "未找到相机应用",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		};

		Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
		AlignmentSpan span = new AlignmentSpan.Standard(alignment);

		// 设置字体大小
		AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(25, true);

		// The dialog title is the whole caption with two spans over its full length: centred
		// alignment and a 25dp size (the true flag means dip units).
		SpannableStringBuilder ssb = new SpannableStringBuilder();

		String content = "选择照片";

		ssb.append(content);
		ssb.setSpan(span, 0, content.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(sizeSpan, 0, content.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		modifyAvatarDialog.setTitle(ssb);

		modifyAvatarDialog.show();
	}

	/**
	 * 获取赛事筛选条件
	 */
	private void getRaceMatchType() {
		// Fetches the race filter conditions asynchronously; success keeps the body in allSearchs
		// and failure only logs the error message.
		AsyncHttpClient client = HttpUtils_2.getClient();
		client.get(Urls.getRaceMatchTypeUrl(), new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				String allSearch = arg2 != null ? new String(arg2) : "";
				LogUtil.i("maxwit", "赛事筛选条件失败--->"+arg3.getLocalizedMessage());
				
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				
				allSearchs = new String(arg2);
				LogUtil.i("maxwit", "筛选条件----》"+allSearchs);
				
			}
		});

	}

	/**
	 * Each branch needs both a matching request code and RESULT_OK; cancelled or unknown results
	 * fall through and change nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == Activity.RESULT_OK) {

			if (data != null) {
				// 得到图片的全路径
				final Uri uri = data.getData();
				// A non-empty authority means a content URI, so the file path is looked up through
				// the media DATA column.
				if (!TextUtils.isEmpty(uri.getAuthority())) {
					// 查询选择图片
					Cursor cursor = getContentResolver().query(uri,
							new String[] { MediaStore.Images.Media.DATA },
							null, null, null);
					// 返回 没找到选择图片
					if (null == cursor) {
						Toast.makeText(getApplicationContext(), "图片没找到",
								Toast.LENGTH_SHORT).show();
						return;
					}

					// 光标移动至开头 获取图片路径
					String path = null;
					// path stays null if the cursor has no row or lacks the DATA column, and both
					// cases end in the "not found" toast.
					if (cursor.moveToFirst()) {
						int columnIndex = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						if (columnIndex != -1) {
							path = cursor.getString(columnIndex);
						}
					}

					cursor.close();
					if (path == null) {
						Toast.makeText(getApplicationContext(), "图片没找到",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// On success the path is stored for upload and the preview shows a bitmap
					// loaded at 200 by 200.
					uploadPath = path;
					LogUtil.i("maxwit", "图片路径1" + path);
					certPhoto.setImageBitmap(BitmapUtils.loadBitmap(uploadPath,
							200, 200));

				} else {
					// A URI without an authority is only logged; uploadPath and the preview keep
					// their previous values.
					LogUtil.i("maxwit", "图片路径2" + uri.getPath());
				}
			}

		} else if (requestCode == FLAG_CHOOSE_PHONE
				&& resultCode == Activity.RESULT_OK) {
			// The camera returns no data here, so the path is rebuilt from the screenshot folder
			// and the saved name; getParent gives that folder, so uploadPath ends in
			// "/screenshots/" plus the name.
			File f = new File(FILE_PIC_SCREENSHOT, localTempImageFileName);
			uploadPath = f.getParent()
					+ "/" + localTempImageFileName;
			certPhoto.setImageBitmap(BitmapUtils
					.loadBitmap(uploadPath, 200, 200));
	
			
		} else if (requestCode == FLAG_MODIFY_FINISH
				&& resultCode == Activity.RESULT_OK) {

			// Reads the "path" extra and logs it; the bitmap load still uses the current
			// uploadPath.
			if (data != null) {
				String path = data.getStringExtra("path");

				LogUtil.i("maxwit", "截取后的图片路径" + path);
				BitmapUtils.loadBitmap(uploadPath, 200, 200);
			}
		}
	}

	/**
	 * Collects the request fields, attaches the photo file and posts everything to the join URL;
	 * the response is handled asynchronously.
	 */
	private void SubmitData() {
	

		/**
		 * 设置上传的参数
		 */
		AsyncHttpClient client = HttpUtils_2.getClient();
		RequestParams params = new RequestParams();
		
		// match_type_id is always sent as 0 and user_id comes from the application object.
		params.put("match_type_id",0);
		params.put("user_id",ShanPaoApplication.user_id);
		params.put("id", id);
		// Every personal field is taken from userNode, which initData set from the launch Intent.
		params.put("certtype",userNode.certtype);
		params.put("certnu", userNode.certnu);
		params.put("name", userNode.name);
		params.put("sex",userNode.sex);
		params.put("date",userNode.date);
		params.put("cellphone",userNode.cellphone);
		params.put("country",userNode.country);
		params.put("provinceID",userNode.provinceID);
		params.put("cityID",userNode.cityID);
		params.put("areaID", userNode.areaID);
		params.put("csize_id",userNode.csize_id);
		params.put("address",userNode.address);
		params.put("emecontact",userNode.emecontact);
		params.put("emephone",userNode.emephone);

		LogUtil.i("maxwit", "user_id" + 299);
		LogUtil.i("maxwit", "id" + id);
		LogUtil.i("maxwit", "name" + name);
		LogUtil.i("maxwit", "certtype" + certtype);
		LogUtil.i("maxwit", "certnu" + certnu);
		LogUtil.i("maxwit", "sex" + sex);
		LogUtil.i("maxwit", "date" + date);
		LogUtil.i("maxwit", "cellphone" + cellphone);
		LogUtil.i("maxwit", "country" + country);
		LogUtil.i("maxwit", "provinceID" + provinceID);
		LogUtil.i("maxwit", "cityID" + cityID);
		LogUtil.i("maxwit", "areaID" + areaID);
		LogUtil.i("maxwit", "address" + address);
		LogUtil.i("maxwit", "csize_id" + csize_id);
		LogUtil.i("maxwit", "matchProject" + matchProject);
		
		try {
			// If the photo file cannot be found while the photo area is shown, the error is logged,
			// the user is told and the request is not posted.
			certphoto = uploadPath != null ? new File(uploadPath) : null;
			params.put("certphoto", certphoto);
		} catch (FileNotFoundException exception) {
			LogUtil.i("maxwit", "exception1"+exception.getLocalizedMessage());
			// When the photo area is hidden the error is only logged and the request still goes
			// out without a certphoto part.
			if (photoLayout.getVisibility() == View.VISIBLE) {
				Toast.makeText(AddItemActivity.this, "请先选择证件照片",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Failure shows a retry toast; success passes the whole response body, as text, to
		// ResultActivity under "result".
		client.post(Urls.getJoinUrl(), params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(int arg0, Header[] arg1,
							byte[] arg2, Throwable arg3) {
						Toast.makeText(AddItemActivity.this, "提交失败，请稍后重试",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {

						String raceID = new String(arg2);
						LogUtil.i("maxwit", "提交结果" + raceID);
						Intent intent = new Intent();
						intent.setClass(context, ResultActivity.class);
						intent.putExtra("result", raceID);
						AddItemActivity.this.startActivity(intent);

					}

				});
	}

	/**
	 * The three init steps run right after super.onCreate, and their order matters: listeners
	 * reference views and the adapter that initView creates.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData();
		bindListener();
	}

	@Override
	protected void onDestroy() {
		// Unregistering before super.onDestroy stops the receiver from outliving the activity.
		unregisterReceiver(myBroadcastReciver);
		super.onDestroy();
	}
	
	
	/**
	 * Closes this activity when the registration-success broadcast arrives, so the form is gone
	 * once sign-up succeeds elsewhere.
	 */
	private class MyBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The setClickEnable and ChooseEmerelation actions reach this method too but match no
			// branch and are ignored.
			if(action.equals("com.maxwit.jsuccess"))
			{
				LogUtil.i("maxwit","报名成功广播"+action);
				AddItemActivity.this.finish();
			}
		}

	}
	
	

	/**
	 * GONE removes the phone area from the layout, so the photo area takes its place.
	 */
	public void showPhoto() {
		photoLayout.setVisibility(View.VISIBLE);
		phoneLayout.setVisibility(View.GONE);

	}

	/**
	 * INVISIBLE hides the photo area but keeps its space in the layout.
	 */
	public void dismissPhoto() {
		photoLayout.setVisibility(View.INVISIBLE);
		phoneLayout.setVisibility(View.VISIBLE);

	}

}
