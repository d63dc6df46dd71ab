/*
 * Loads an existing activity by the item_id in the launch intent, fills the form from the server
 * reply, and lets the user change the cover, the pictures, the sponsor, the date, the phone and
 * the introduction before sending the edit. Cover and activity pictures come from PicDialog,
 * through either the camera (request 0) or the local album (request 1). Worker threads shrink and
 * save each picture, then post to handlerImage, which updates the cover or the grid. The images
 * list backs the grid; while it holds fewer than nine entries, a blank ImageBean at the end acts
 * as the add cell. A wheel date dialog builds the currentAge text, and submit uploads the edit
 * through TestHttp.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.activity.ImgFileListActivity;
import com.milelio.shanpao.common.activity.ViewPagerActivity;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.PicDialog;
import com.milelio.shanpao.common.net.logic.TalenLogic;
import com.milelio.shanpao.common.net.net.ParseManager;
import com.milelio.shanpao.common.net.net.Parser;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.FileUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.ui.MyGridView;
import com.milelio.shanpao.common.ui.wheels.DatePicker.NumericWheelAdapter;
import com.milelio.shanpao.common.ui.wheels.DatePicker.OnWheelScrollListener;
import com.milelio.shanpao.common.ui.wheels.DatePicker.WheelView;
import cn.zendarel.library.base.config.StaticVariable;
import com.milelio.shanpao.model.bean.EditShanPaoBean;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.bean.UploadItemData;
import com.milelio.shanpao.model.request.EditShanpaoRequestBean;
import com.milelio.shanpao.model.request.ShanPaoDetailRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.ui.shanpao.adapter.AddTalenPicAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**编辑活动*/
public class EditShanPaoItem extends BaseActivity implements View.OnClickListener, PicDialog.OnPicDialogItemClickListener, AdapterView.OnItemClickListener {
	
	private ImageView back = null;//返回
	private ImageView cover = null;
	private TextView choose_cover = null;
	
	private EditText sponsor = null;
	private RelativeLayout relative_activity_time = null;
	private TextView activity_time = null;
	private EditText phone = null;
	private EditText activity_introduce = null;
	private MyGridView gridView = null;
	private Button launch_sure_two = null;
	/**
	 * Set before PicDialog opens, so onPicLocal, onPicCamera and the worker threads in
	 * onActivityResult know whether a result replaces the cover or joins the grid.
	 */
	private int type;//图片类型 1封面图片 2活动图片
	/**
	 * Server ids of the pictures loaded in handlerMsg, sent as img_ids by submit; adding or
	 * removing pictures on this screen does not change it.
	 */
	public List<Integer> listId = null;//图片id
	
	/**
	 * Shared with addPicAdapter. When the list is below nine entries, its last entry has an empty
	 * img_src and is the add cell.
	 */
	private List<ImageBean> images = null;//活动图片
	private AddTalenPicAdapter addPicAdapter = null;//活动图片适配器
	/**
	 * Null until a cover is chosen; when a cover is replaced, the previous cover file is deleted
	 * first.
	 */
	private ImageBean coverImage = null;//封面图
	
	private WheelView year = null;
	private WheelView month = null;
	private WheelView day = null;
	/**
	 * Placeholders overwritten by initCurrentYearMonthDay; after that mMonth is 1-based, which is
	 * why pickTime selects month index curMonth - 1.
	 */
	private int mYear = 1990;
	private int mMonth = 0;
	private int mDay = 1;
	/**
	 * Any value not above zero makes submit send is_time 2 with no deadline.
	 */
	private long timestamp = -1;//刚开始没有选择时间
	/**
	 * Pending date text in yyyy-MM-dd form; it becomes timestamp and the label only when sure is
	 * pressed.
	 */
	private String currentAge;
	private TextView sure = null;
	private TextView cancel = null;
	/**
	 * Date picker dialog, built once by pickTime and reused, so the wheels keep their position
	 * between openings.
	 */
	private Dialog dialog = null;
	/**
	 * -1 means no id was passed; getShanPaoDetail then shows a toast and skips the request.
	 */
	private int item_id = -1;//活动id
	
	/**
	 * Result code handed to setResult when the edit succeeds.
	 */
	private final int TwoForOne = 60001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve_two);
		// initView must run first, because initData sets the adapter on gridView.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		cover = (ImageView) findViewById(R.id.cover_img);
		// Placeholder drawable until a cover is loaded or picked.
		BitmapCache.display(R.drawable.help, cover);
		choose_cover = (TextView) findViewById(R.id.choose_cover);
		choose_cover.setOnClickListener(this);
		choose_cover.setText(Html.fromHtml("<u>选择封面</u>"));
		
		relative_activity_time = (RelativeLayout) findViewById(R.id.relative_activity_time);
		relative_activity_time.setOnClickListener(this);
		activity_time = (TextView) findViewById(R.id.activity_time);
		sponsor = (EditText) findViewById(R.id.sponsor);
		
		
		phone = (EditText) findViewById(R.id.phone);
		activity_introduce = (EditText) findViewById(R.id.activity_introduce);
		gridView = (MyGridView) findViewById(R.id.activity_gridview);
		// A transparent selector hides the default press highlight on grid cells.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(this);
		launch_sure_two = (Button) findViewById(R.id.launch_sure_two);
		launch_sure_two.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		if (getIntent() != null) {
			item_id = getIntent().getIntExtra("item_id", -1);
		}
		listId = new ArrayList<Integer>();
		images = new ArrayList<ImageBean>();
		// images was just created and is empty, so this always adds the blank add cell.
		if (images.size() < 9) {
			ImageBean ci = new ImageBean();
			images.add(ci);
		}
		if (addPicAdapter == null) {
			addPicAdapter = new AddTalenPicAdapter(images, this);
			gridView.setAdapter(addPicAdapter);
		}
		
		// Removes and recreates the folder at TEMP_IMAGES_PATH before any picture is saved on this
		// screen.
		deleteTmpDir();
		createTmpDir();
		// Seeds currentAge with today, so pressing sure without scrolling still gives a date.
		initCurrentYearMonthDay();

		// Sends the detail request; its reply is handled in handlerMsg.
		getShanPaoDetail();
		
	}
	
	/** 创建存放图片文件夹 */
	private void createTmpDir() {
		FileUtil.createFolder(StaticVariable.TEMP_IMAGES_PATH);
	}

	/** 删除存放图片文件夹 */
	private void deleteTmpDir() {
		FileUtil.deleteFolder(StaticVariable.TEMP_IMAGES_PATH);
	}

	@Override
	protected void bindListener() {
		
	}

	@Override
	public void onClick(View v) {
		// One listener serves the screen's views and the date dialog's sure and cancel views,
		// which pickTime also registers with this activity.
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.cover_img:
			// With no cover yet, a tap opens the picture chooser; otherwise it opens the current
			// cover in ViewPagerActivity as a one-item album.
			if (coverImage == null) {
				type = 1;
				PicDialog dialog = new PicDialog(this);
				dialog.setListener(this);
				dialog.showDialog();
			} else {
				Intent intent = new Intent(this, ViewPagerActivity.class);
				Bundle bundle = new Bundle();
				List<ImageBean> list = new ArrayList<ImageBean>();
				list.add(coverImage);
				bundle.putParcelableArrayList("images",(ArrayList<? extends Parcelable>) list);
				bundle.putInt("index", 0);
				intent.putExtra("ablum", bundle);
				startActivity(intent);
			}
			break;
		case R.id.choose_cover:
			type = 1;
			PicDialog picDialog = new PicDialog(this);
			picDialog.setListener(this);
			picDialog.showDialog();
			break;
		case R.id.relative_activity_time:
			if (dialog == null) {
				dialog = pickTime();
			}
			dialog.show();
			break;
			
		case R.id.launch_sure_two:
			submit();
			break;
			
		case R.id.cancel:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
			
		case R.id.sure:
			// currentAge holds the last wheel selection, the value loaded from the server, or
			// today.
			timestamp = SportUtils.convertTimeToTimeStamp(currentAge);
			activity_time.setText(currentAge);
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A blank img_src marks the add cell, so a tap opens the chooser for a new activity
		// picture instead of a preview.
		ImageBean client = (ImageBean) parent.getAdapter().getItem(position);
		if (client != null) {
			if (TextUtils.isEmpty(client.getImg_src())) {
				type = 2;
				PicDialog picDialog = new PicDialog(this);
				picDialog.setListener(this);
				picDialog.showDialog();
			} else {// 否则要显示的是图片
				// More than one entry means at least one real picture sits beside the add cell.
				if (images != null && images.size() > 1) {// 有图片才能去详情，要过滤加入的添加图片选项，这个选项是最后一个位置的
					ArrayList<ImageBean> list = new ArrayList<ImageBean>();
					for (ImageBean bean : images) {
						if (!TextUtils.isEmpty(bean.getImg_src())) {// 这个判断就是过滤添加图片选项
							list.add(bean);
						}
					}

					if (list.size() > 0) {
						Intent intent = new Intent(this, ViewPagerActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("images", list);
						// The add cell is only ever last, so filtering it out leaves the earlier
						// positions unchanged, and position still points at the tapped picture.
						bundle.putInt("index", position);
						intent.putExtra("ablum", bundle);
						startActivity(intent);
					}
				}
			}
		}
	}

	@Override
	public void onPicLocal() {// 本地相册
		if (type == 1) {
			// Tells TalenLogic whether the coming pictures are for the cover; the album is limited
			// to one file for the cover.
			TalenLogic.getInstance().setIs_cover(true);
			Intent it = new Intent(this, ImgFileListActivity.class);
			it.putExtra("count", 1);
			startActivityForResult(it, 1);
		} else if (type == 2) {
			TalenLogic.getInstance().setIs_cover(false);
			Intent it = new Intent(this, ImgFileListActivity.class);
			// images includes the add cell, so size - 1 is the number of real pictures: with 3
			// pictures and the add cell, size is 4 and the album allows 9 - 3 = 6 more.
			it.putExtra("count", 9 - (images.size() - 1));// 总共允许选择9个
			startActivityForResult(it, 1);
		}
	}

	@Override
	public void onPicCamera() {// 直接拍照
		if (type == 1) {
			TalenLogic.getInstance().setIs_cover(true);
		} else if (type == 2) {
			TalenLogic.getInstance().setIs_cover(false);
		}
		
		// The camera writes to the path built here, and onActivityResult reads that same path back
		// with getImagePath for request 0.
		TalenLogic.getInstance().builderImagePath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TalenLogic.getInstance().getImagePath())));
		it.putExtra("orientation", 0);
		startActivityForResult(it, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			final String imagepath = TalenLogic.getInstance().getImagePath();
			// Checks only that the captured file can be shown; the actual resizing happens on the
			// worker thread.
			Bitmap map = BitmapTool.showBitmapSdPath(imagepath);//根据路径来显示图片
			if (map == null) {
				ToastUtil.showShortToast(this, "图片获取失败");
			} else {
				new Thread(){
					@Override
					public void run() {
						// Decodes a smaller bitmap, rotates it 90 degrees, deletes the original
						// file and saves the result under the same path.
						Bitmap smallmap = BitmapTool.decodeBitmap(imagepath);
						smallmap = BitmapTool.rotateBitmap(90, smallmap);
						File f = new File(imagepath);
						if (f.exists()) {
							f.delete();
						}
						BitmapTool.saveBitmap(smallmap, imagepath);
						smallmap.recycle();
						System.gc();

						// 封面图片
						if (type == 1) {
							if (coverImage == null) {
								coverImage = new ImageBean();
								coverImage.setImg_src(imagepath);
							} else {
								File imgFile = new File(coverImage.getImg_src());
								if (imgFile.exists()) {
									imgFile.delete();
								}
								coverImage.setImg_src(imagepath);
							}
							
							// msg.what 0 shows the new cover; the msg.what 1 sent after this
							// branch is sent for both types and closes the progress dialog and
							// refreshes the grid.
							Message msg = handlerImage.obtainMessage();
							msg.what = 0;
							msg.obj = imagepath;
							handlerImage.sendMessage(msg);
						} else if (type == 2) {// 活动图片
							// Drops the last entry (the add cell) before appending. Example: 3
							// pictures plus the add cell is size 4, removing gives 3, appending
							// gives 4, and because 4 < 9 a blank cell is added again, giving 5.
							if (images.size() >= 1) {
								images.remove(images.size() - 1);
							}

							ImageBean ci = new ImageBean();
							ci.setImg_src(imagepath);
							images.add(ci);

							if (images.size() < 9 && !TextUtils.isEmpty(images.get(images.size() - 1).getImg_src())) {
								ImageBean cic = new ImageBean();
								images.add(cic);
							}
						}

						Message msg = handlerImage.obtainMessage();
						msg.what = 1;
						handlerImage.sendMessage(msg);
					}
				}.start();
			}
		} else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {// 本地相册选择图片返回
			final Intent pickResult = data;
			new Thread() {
				public void run() {
					// The album screen returns the chosen file paths under the "files" extra.
					ArrayList<String> filelist = pickResult.getStringArrayListExtra("files");
					if (filelist.size() > 0) {
						if (type == 1) {// 封面图片
							for (int i = 0; i < filelist.size(); i++) {
								// Each picture is saved under a fresh path from getImagePathNew
								// rather than overwriting the album file.
								String path = TalenLogic.getInstance().getImagePathNew();
								File file = new File(filelist.get(i));
								// Missing or zero-length files are skipped with a toast instead of
								// being decoded.
								if (file.exists() && file.length() > 0) {// 文件已经存在，并且有大小
									Bitmap smallmap = BitmapTool.decodeBitmap(filelist.get(i));// 获得小一些的图片
									if (smallmap != null) {
										BitmapTool.saveBitmap(smallmap, path);
										smallmap.recycle();
										System.gc();

										if (coverImage == null) {
											coverImage = new ImageBean();
											coverImage.setImg_src(path);
										} else {
											File imgFile = new File(coverImage.getImg_src());
											if (imgFile.exists()) {
												imgFile.delete();
											}
											coverImage.setImg_src(path);
										}
										
										Message msg = handlerImage.obtainMessage();
										msg.what = 0;
										msg.obj = path;
										handlerImage.sendMessage(msg);
									}
								} else {
									ToastUtil.showShortToast(context, "获取文件失败");
								}
							}
						} else if (type == 2) {// 活动图片
							// Removes the add cell, appends each valid picture, then adds the cell
							// back below.
							if (images.size() >= 1) {
								images.remove(images.size() - 1);
							}

							for (int i = 0; i < filelist.size(); i++) {
								String pa = TalenLogic.getInstance().getImagePathNew();
								File file = new File(filelist.get(i));
								if (file.exists() && file.length() > 0) {// 文件已经存在，并且有大小
									Bitmap smallmap = BitmapTool.decodeBitmap(filelist.get(i));
									if (smallmap != null) {
										BitmapTool.saveBitmap(smallmap, pa);
										smallmap.recycle();
										System.gc();

										ImageBean ci = new ImageBean();
										ci.setImg_src(pa);
										images.add(ci);
									}
								} else {
									ToastUtil.showShortToast(context, "获取文件失败");
								}
							}

							// size() > 0 stops get(size - 1) from running on an empty list when no
							// earlier pictures remained and every chosen file failed.
							if (images.size() < 9 && images.size() > 0 && !TextUtils.isEmpty(images.get(images.size() - 1).getImg_src())) {
								ImageBean cic = new ImageBean();
								images.add(cic);
							}

							Message msg = handlerImage.obtainMessage();
							msg.what = 1;
							handlerImage.sendMessage(msg);
						}
					}
				}
			}.start();
		} else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {// 从照片详情返回
			Log.d("tag", "照片详情返回");
			// current is the index of the picture to drop; -1 leaves the list as it is.
			int current = data.getIntExtra("current", -1);
			if (current != -1) {
				String sd_path = images.get(current).getImg_src();
				if (!TextUtils.isEmpty(sd_path)) {
					File f = new File(sd_path);
					if (f.exists()) {
						f.delete();
					}
				}

				images.remove(current);
			}
			
			// Restores the add cell if removing a picture left a real picture in the last slot.
			if (images.size() < 9 && !TextUtils.isEmpty(images.get(images.size() - 1).getImg_src())) {
				ImageBean cic = new ImageBean();
				images.add(cic);
			}

			// No worker thread here, so the adapter is refreshed directly.
			addPicAdapter.setData(images);
			addPicAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Created as a field when the activity is constructed on the main thread, so worker threads
	 * use it to get cover and grid updates onto the UI thread.
	 */
	private Handler handlerImage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500:// 网络异常
				ToastUtil.showShortToast(context, "网络错误");
				break;
			case 520:// 网络延时
				ToastUtil.showShortToast(context, "网络延时");
				break;
			case 300:// 上传发表数据
				closeProgressDialog();
				UploadItemData uploadItemData = (UploadItemData) msg.obj;
				if (uploadItemData != null) {
					// Only a parsed result code of 10000 clears the temp folder and closes the
					// screen; other codes just close the progress dialog.
					if (ParseManager.getInstance().parseresultcode(uploadItemData.obj.toString()) == 10000) {
						deleteTmpDir();// 删除图片
						setResult(TwoForOne);
						ToastUtil.showShortToast(context, "发布成功！");
						finish();
					}
				}
				break;
			case 4004:// 发表失败
				closeProgressDialog();
				ToastUtil.showShortToast(context, "发布失败");
				break;
				
			case 0:
				String path = (String) msg.obj;
				// obj is the local path the worker thread saved the cover to.
				BitmapCache.displayLocale(path, cover);
				break;
				
			case 1:
				closeProgressDialog();
				if (images.size() > 0) {
					addPicAdapter.setData(images);
					addPicAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		};
	};
	
	private void submit() {
		// User id and token come from sUserInfo, so nothing is sent without it.
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(context, "获取用户数据异常");
			return;
		}
		
		EditShanpaoRequestBean bean = new EditShanpaoRequestBean();
		bean.setCmd("PublishItem");
		bean.setOpt("editActivityInfo");
		bean.setItem_id(item_id);
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		bean.setImg_ids(listId);
		
		// A non-empty sponsor sends is_anonymity 2 with the name; an empty one sends 1 and no
		// name.
		if (!TextUtils.isEmpty(sponsor.getText().toString())) {
			bean.setIs_anonymity(2);
			bean.setSponsor(sponsor.getText().toString());
		} else {
			bean.setIs_anonymity(1);
		}
		
		if (timestamp > 0) {
			bean.setIs_time(1);
			bean.setDeadline(timestamp);
		} else {
			bean.setIs_time(2);
		}
		// Empty phone or introduction fields are left unset on the bean.
		if (!TextUtils.isEmpty(phone.getText().toString())) {
			bean.setTelephone(phone.getText().toString());
		}
		if (!TextUtils.isEmpty(activity_introduce.getText().toString())) {
			bean.setItem_intro(activity_introduce.getText().toString());
		}
		
		showProgressDialog(EditShanPaoItem.this, true);
		// Picture files come from TalenLogic's list under the form field "imgs[]", while the
		// retained server pictures go by id in img_ids; the progress dialog shown above is closed
		// in each callback.
		TestHttp.getInstance().deliveryResult(context, bean, TalenLogic.getInstance().getPicFiles(), "imgs[]", new ResCallBack() {

			@Override
			public void onFailure(int statusCode, String responseString, Throwable throwable) {
				closeProgressDialog();
			}

			@Override
			public void onSuccess(Object o, String responseString) {
				closeProgressDialog();
				deleteTmpDir();// 删除图片
				// On success, deletes the temp folder, returns TwoForOne to the caller and closes
				// the screen.
				setResult(TwoForOne);
				ToastUtil.showShortToast(context, "发布成功！");
				finish();
			}

			@Override
			public void onErrCode(String code, String result) {
				closeProgressDialog();
				// Codes.Show turns the server error code into a user message.
				Codes.Show(context, code);
			}
		});
		
	}
	
	/**查询活动信息*/
	private void getShanPaoDetail() {
		if (ShanPaoApplication.sUserInfo == null) {
			ToastUtil.showShortToast(ShanPaoApplication.getInstance(), "获取用户数据异常");
			return;
		}
		if (item_id == -1) {
			ToastUtil.showShortToast(ShanPaoApplication.getInstance(), "数据传递异常");
			return;
		}
		
		ShanPaoDetailRequest bean = new ShanPaoDetailRequest();
		bean.setCmd("PublishItem");
		bean.setOpt("getMyActivityInfo");
		bean.setItem_id(item_id);
		bean.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
		bean.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
		// The reply reaches handlerMsg, which treats arg1 == 9 as this request.
		Request.getInstance().sendRequest(handler, bodyMap, 9);
		showProgressDialog(context, true);
	}

	@Override
	protected void handlerMsg(Message msg) {
		super.handlerMsg(msg);
		// The progress dialog is closed for any message before it is examined.
		closeProgressDialog();
		switch (msg.what) {
		case 0:
			String result = msg.obj.toString();
			Log.d("tag", result);
			
			ResponseBean responseBean = Parser.parseResponse(result);
			// Result "10000" is success; any other result is shown through Codes.Show.
			if (responseBean.getResult().equalsIgnoreCase("10000")) {
				if (msg.arg1 == 9) {
					EditShanPaoBean editBean = GsonTool.toObject(responseBean.getData(),
							EditShanPaoBean.class);
					
					if (!TextUtils.isEmpty(editBean.getIcon_img())) {
						// Loads the cover from the picture server by icon_id, with the help
						// drawable as placeholder.
						BitmapCache.display(AppConfig.getPicServerUrl(editBean.getIcon_id(), 1080, 60), cover, R.drawable.help);
					}
					if (!TextUtils.isEmpty(editBean.getSponsor())) {
						sponsor.setText(editBean.getSponsor());
					}
					
					if (editBean.getAdd_time() > 0) {
						// Turns add_time into date text and back, so the label and timestamp come
						// from the same text the sure button would use.
						currentAge = SportUtils.getYearMonthDay("" + editBean.getAdd_time());
						timestamp = SportUtils.convertTimeToTimeStamp(currentAge);
						activity_time.setText(currentAge);
					}
					
					if (!TextUtils.isEmpty(editBean.getItem_intro())) {
						activity_introduce.setText(editBean.getItem_intro());
					}
					
					List<ImageBean> tempList = editBean.getImglist();
					// Server pictures replace the placeholder add cell, a blank cell is appended
					// again if fewer than nine, and each server id is recorded for submit.
					if (tempList != null && tempList.size() > 0) {
						images.clear();
						images.addAll(tempList);
						if (images.size() < 9) {
							ImageBean ci = new ImageBean();
							images.add(ci);
						}
						addPicAdapter.notifyDataSetChanged();
						for (ImageBean bean : tempList) {
							listId.add(Integer.valueOf(bean.getImg_id()));
						}
					}
					
				}
			} else {
				Codes.Show(context, responseBean.getResult());
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Builds the bottom date dialog. Each wheel index is an offset from its first value, so year
	 * index = year - 1900, month index = month - 1 and day index = day - 1.
	 */
	private Dialog pickTime() {
		View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
		
		sure = (TextView) view.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (TextView) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		
		Calendar c = Calendar.getInstance();
		int norYear = c.get(Calendar.YEAR);
		int curYear = mYear;
		int curMonth = mMonth;
		int curDate = mDay;

		year = (WheelView) view.findViewById(R.id.year);
		// Years run from 1900 to the current year; months are shown as two digits.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(1900, norYear);
		year.setAdapter(numericWheelAdapter1);
		year.setLabel("年");
		year.setCyclic(false);
		year.addScrollingListener(scrollListener);

		month = (WheelView) view.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12, "%02d");
		month.setAdapter(numericWheelAdapter2);
		month.setLabel("月");
		month.setCyclic(false);
		month.addScrollingListener(scrollListener);

		day = (WheelView) view.findViewById(R.id.day);
		// Runs after day is assigned, because initDay sets that wheel's adapter.
		initDay(curYear, curMonth);
		day.setLabel("日");
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		// Selects the seeded date once all three adapters are in place.
		year.setCurrentItem(curYear - 1900);
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);
		
		Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = getResources().getDisplayMetrics().widthPixels;
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		// Touching outside closes the dialog, just as cancel does, without changing timestamp.
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	/**
	 * Rebuilds the day wheel with 1 to getDay entries, for example 28 for month 2 of a non-leap
	 * year; the current item is not reset.
	 */
	private void initDay(int arg1, int arg2) {
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d");
		day.setAdapter(numericWheelAdapter);
	}

	/**
	 * Months 1, 3, 5, 7, 8, 10 and 12 have 31 days, month 2 has 28 or 29, and any other month has
	 * 30.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean flag = false;
		// Years divisible by 4 are leap years, except centuries not divisible by 400, so
		// getDay(2024, 2) is 29 and getDay(1900, 2) is 28.
		switch (year % 4) {
		case 0:
			flag = year % 100 != 0 || year % 400 == 0;
			break;
		default:
			flag = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = flag ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

	/**滚动监听*/
	private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

			int n_year = EditShanPaoItem.this.year.getCurrentItem() + 1900;// 年
			int n_month = EditShanPaoItem.this.month.getCurrentItem() + 1;// 月

			initDay(n_year, n_month);
			// Zero-pads the month and day, so month index 2 gives 03; only the pending text
			// changes here, not the label or timestamp.
			currentAge = new StringBuilder().append((EditShanPaoItem.this.year.getCurrentItem() + 1900))
					.append("-")
					.append(((EditShanPaoItem.this.month.getCurrentItem() + 1) < 10) ? "0"
							+ (EditShanPaoItem.this.month.getCurrentItem() + 1) : (EditShanPaoItem.this.month.getCurrentItem() + 1))
					.append("-").append(((EditShanPaoItem.this.day.getCurrentItem() + 1) < 10) ? "0" + (EditShanPaoItem.this.day.getCurrentItem() + 1)
							: (EditShanPaoItem.this.day.getCurrentItem() + 1)).toString();
		}
	};
	
	/**日期显示为当前系统时间*/
	private void initCurrentYearMonthDay() {
		// Formats today's date and splits it into three numbers; the month comes out 1-based.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
		String currentTime = df.format(new Date());
		if (currentTime != null) {
			String[] time = currentTime.split("-");
			if (time != null && time.length == 3) {
				mYear = Integer.valueOf(time[0]);
				mMonth = Integer.valueOf(time[1]);
				mDay = Integer.valueOf(time[2]);
			}
		}

		// Values below 10 get a leading 0, so month 3 becomes 03, matching the text the wheels
		// produce.
		currentAge = new StringBuilder().append(mYear).append("-").append((mMonth < 10) ? "0" + mMonth : mMonth).append("-")
				.append((mDay < 10) ? "0" + mDay : mDay).toString();
	}
	
}
