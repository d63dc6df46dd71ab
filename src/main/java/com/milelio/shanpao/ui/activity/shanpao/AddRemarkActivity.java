/*
 * Collects optional extra details for an improvement request passed in by the previous screen: an
 * introduction, invoice text, one cover picture and a grid of up to six custom pictures, then
 * submits them. Tapping the cover, the change-cover icon or the grid's add tile sets type (1 for
 * cover, 2 for grid) and opens PicDialog, whose callbacks start the camera (request 0) or the
 * gallery picker (request 1). onActivityResult compresses the chosen pictures on a background
 * thread, updates coverImage or images, and posts to handlerImage, which updates the views on the
 * main thread. The grid list ends with a placeholder entry (id -1, flag -1) while it holds fewer
 * than six entries. Submit hands the bean's fields to TalenLogic, and handlerImage also receives
 * the submit outcome codes.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.adapter.shanpao.AddTalenPicAdapter;
import com.milelio.shanpao.common.StaticVariable;
import com.milelio.shanpao.logic.TalenLogic;
import com.milelio.shanpao.model.bean.ClientImage;
import com.milelio.shanpao.model.request.ImproveShanPaoRequestBean;
import com.milelio.shanpao.common.net.net.ParseManager;
import com.milelio.shanpao.common.net.net.RequestDataCreate;
import cn.zendarel.library.image.BitmapTool;
import com.milelio.shanpao.common.tools.FileUtil;
import com.milelio.shanpao.tool.ProgressDialogUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.common.tools.Util;
import com.milelio.shanpao.ui.activity.BaseActivity;
import com.milelio.shanpao.common.activity.ImgFileListActivity;
import com.milelio.shanpao.common.activity.ViewPagerActivity;
import com.milelio.shanpao.widget.Dialog.PicDialog;
import com.milelio.shanpao.common.ui.MyGridView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加备注信息：项目介绍、是否有发票、自定义上传图片
 */
public class AddRemarkActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PicDialog.OnPicDialogItemClickListener {

	/** 返回 **/
	private ImageView back = null;
	/** 封面照片 **/
	private ImageView cover = null; 
	/** 更改封面图标 **/
	private ImageView img = null; 
	/** 封面文字 **/
	private TextView cover_txt = null;
	/** 项目介绍 **/
	private EditText item_intro = null;
	/** 是否需要发票 **/
	private CheckBox check = null;
	/**
	 * Label shown while the invoice checkbox is unchecked; it swaps visibility with edit_receipt
	 * in onClick.
	 */
	private TextView whether_receipt = null;
	/** 发票 **/
	private EditText edit_receipt = null;
	/** 自定义上传图片 **/
	private MyGridView gridView = null;
	
	/**
	 * Created once in initData; after each change to images it is refreshed with setData followed
	 * by notifyDataSetChanged.
	 */
	private AddTalenPicAdapter addPicAdapter;
	/** 当前用户信息 **/
	private UserInfo userInfo = null;
	/** 发送图片类型：1 为封面，2 为自定义上传图片 **/
	private int type;
	/** activity **/
	private Context context = null;
	/** 由上一页传入的增补数据 **/
	private ImproveShanPaoRequestBean bean = null;
	/** 上传照片列表 **/
	private List<ClientImage> images;
	/** 提交 **/
	private TextView submit = null;
	/** 更改封面 **/
	private ImageView change_cover = null;
	/** 封面图片 **/
	private ClientImage coverImage = null;
	
	/**
	 * dm and screenWidth are only used to size layoutParams, which handler case 0 applies again so
	 * the cover keeps its size after a bitmap is set.
	 */
	private DisplayMetrics dm = null;
	private int screenWidth;
	private RelativeLayout.LayoutParams layoutParams = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_remark);
		context = this;
		// bean can remain null; submit() checks for this and shows a toast instead of sending.
		if (getIntent() != null) bean = (ImproveShanPaoRequestBean) getIntent().getSerializableExtra("improve_bean");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res); 
		back.setOnClickListener(this);
		cover = (ImageView) findViewById(R.id.cover_img);
		cover.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.img);
		cover_txt = (TextView) findViewById(R.id.cover_txt);
		item_intro = (EditText) findViewById(R.id.project_introduce);
		check = (CheckBox) findViewById(R.id.check_box);
		check.setOnClickListener(this);
		whether_receipt = (TextView) findViewById(R.id.whether_receipt);
		edit_receipt = (EditText) findViewById(R.id.edit_receipt);
		
		/**screen width**/
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Cover width is a third of the screen minus 168 px, and its height is a fixed 240 px; a
        // 1080 px wide screen gives (1080-168)/3 = 304 px.
        layoutParams = new RelativeLayout.LayoutParams((screenWidth-168)/3, 240);
        cover.setLayoutParams(layoutParams);
		
		gridView = (MyGridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(this);
		
		submit = (TextView) findViewById(R.id.submit);
		submit.setOnClickListener(this);
		
		change_cover = (ImageView) findViewById(R.id.change_cover);
		change_cover.setOnClickListener(this);
		
		// coverImage is only assigned in onActivityResult, so during onCreate it is still null and
		// both icons stay hidden until handler case 0 shows them.
		if (coverImage == null) {
			img.setVisibility(View.GONE);
			change_cover.setVisibility(View.GONE);
		}
	}

	@Override
	protected void bindListener() {

	}

	@Override
	protected void initData() {
		/**显示上传照片**/
		images = new ArrayList<ClientImage>();
		// The list was just created, so this check always passes and the grid starts with only the
		// add placeholder.
		if (images.size() < 6) {
			ClientImage ci = new ClientImage();
			ci.setId(-1);
			ci.setFlag(-1);
			images.add(ci);
		}
		if (addPicAdapter == null) {
			addPicAdapter = new AddTalenPicAdapter(images, this);
			gridView.setAdapter(addPicAdapter);
		}
		/** 删除图片临时文件夹 **/
		deleteTmpDir();
		// 重新创建文件夹
		createTmpDir();
		
		// Only exactly one stored row is accepted; zero rows or several rows leave userInfo null
		// and trigger the toast.
		List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
		if (list != null && list.size() == 1)
			userInfo = list.get(0);
		if (userInfo == null) {
			ToastUtil.showShortToast(this, "数据库异常");
		}
	}

	/** 创建文件夹 **/
	private void createTmpDir() {
		FileUtil.getInstance().createFolder(StaticVariable.TEMP_IMAGES_PATH);
	}

	/** 删除文件夹 **/
	private void deleteTmpDir() {
		FileUtil.getInstance().deleteFolder(StaticVariable.TEMP_IMAGES_PATH);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Without a cover, a tap opens the picture dialog; with one, the cover is shown in
		// ViewPagerActivity as a one-item list, started without a request code, so nothing comes
		// back to onActivityResult.
		case R.id.cover_img:
			if (coverImage == null) {
				type = 1;
				PicDialog dialog = new PicDialog(this);
				dialog.setListener(this);
				dialog.showDialog();
			} else {
				Intent intent = new Intent(this, ViewPagerActivity.class);
				Bundle bundle = new Bundle();
				List<ClientImage> list = new ArrayList<ClientImage>();
				list.add(coverImage);
				bundle.putSerializable("pics", (Serializable) list);
				bundle.putInt("position", 0);
				bundle.putInt("type", 1);
				intent.putExtra("sd", bundle);
				startActivity(intent);
			}
			break;
		case R.id.change_cover:
			type = 1;
			PicDialog picDialog = new PicDialog(this);
			picDialog.setListener(this);
			picDialog.showDialog();
			break;
		case R.id.check_box:
			// Checking the box reveals the invoice edit text; submit reads edit_receipt whether or
			// not it is visible.
			if (check.isChecked()) {
				whether_receipt.setVisibility(View.GONE);
				edit_receipt.setVisibility(View.VISIBLE);
			} else {
				whether_receipt.setVisibility(View.VISIBLE);
				edit_receipt.setVisibility(View.GONE);
			}
			break;
		case R.id.submit:
			submit();
			break;
		case R.id.left_res:			
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ClientImage client = (ClientImage) parent.getAdapter().getItem(position);
		if (client != null) {
			// Flag -1 marks the add placeholder tile; any other item is an existing picture opened
			// for viewing.
			if (client.getFlag() == -1) {
				type = 2;
				PicDialog picDialog = new PicDialog(this);
				picDialog.setListener(this);
				picDialog.showDialog();
			} else {
				Intent intent = new Intent(this, ViewPagerActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("pics", (Serializable) images);
				bundle.putInt("position", position);
				bundle.putInt("type", 1);
				intent.putExtra("sd", bundle);
				// Request code 2 is sent so the viewer can return a "current" index, which
				// onActivityResult then deletes.
				startActivityForResult(intent, 2);
			}
		}
	}

	@Override
	public void onPicLocal() {
		if (type == 1) {
			TalenLogic.getInstance(this).setIs_cover(true);
			Intent it = new Intent(this, ImgFileListActivity.class);
			it.putExtra("count", 1);
			startActivityForResult(it, 1);
		} else if (type == 2) {
			TalenLogic.getInstance(this).setIs_cover(false);
			Intent it = new Intent(this, ImgFileListActivity.class);
			// The picker limit is six minus the real pictures, where size-1 skips the placeholder;
			// two pictures plus the placeholder give size 3 and a limit of 6-2 = 4.
			it.putExtra("count", (6-(images.size()-1)));
			startActivityForResult(it, 1);
		}
	}

	@Override
	public void onPicCamera() {
		if (type == 1) {
			TalenLogic.getInstance(this).setIs_cover(true);
		} else if (type == 2) {
			TalenLogic.getInstance(this).setIs_cover(false);
		}
		// builderImagePath must run before getImagePath, and the camera result handler reads
		// getImagePath again, so the path must not be rebuilt while the camera is open.
		TalenLogic.getInstance(context).builderImagePath();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TalenLogic.getInstance(this).getImagePath())));
		it.putExtra("orientation", 0);
		startActivityForResult(it, 0);
	}
	
	/**
	 * 图片加载返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {// 拍照返回
			final String imagepath = TalenLogic.getInstance(this).getImagePath();
			Bitmap map = BitmapTool.showBitmapSdPath(imagepath);
			if (map == null) {
				ToastUtil.showShortToast(this, "图片获取失败");
			} else {
				// Compression and file writes run off the main thread; every view update is routed
				// through handlerImage.
				new Thread() {
					@Override
					public void run() {
						Bitmap smallmap = BitmapTool.compressImageMK(imagepath);
						// The photo is rotated 90 degrees, and the original file is deleted and
						// overwritten with the compressed version at the same path.
						smallmap = BitmapTool.rotaingImageView(90, smallmap);
						File f = new File(imagepath);
						if(f.exists()){
							f.delete();
						}
						BitmapTool.saveBitmap(smallmap, imagepath);
						smallmap.recycle();
						System.gc();
						if (type == 1) {/*封面*/
							if (coverImage == null) {
								coverImage = new ClientImage();
								coverImage.setFlag(0);
								coverImage.setSd_path(imagepath);
							/*如果封面已经存在，那么更改封面之前删除之前的图片*/
							} else {
								// When replacing a cover, the previous cover file is deleted so
								// only the newest one stays on disk.
								File imgFile = new File(coverImage.getSd_path());
								if (imgFile.exists()) {
									imgFile.delete();
								}
								coverImage.setFlag(0);
								coverImage.setSd_path(imagepath);
							}							
							// Message 0 carries the image path; handler case 0 decodes it and
							// shows it as the cover.
							Message msg = handlerImage.obtainMessage();
							msg.what = 0;
							msg.obj = imagepath;
							handlerImage.sendMessage(msg);
						} else if (type == 2) {/*自定义上传图片*/
							// The trailing placeholder is removed before the new picture is
							// appended, then added back only while the list is under six; for
							// example, five pictures plus the placeholder become six pictures with
							// no placeholder.
							if (images.size() >= 1) images.remove(images.size()-1);
							ClientImage ci = new ClientImage();
							ci.setId(0);
							ci.setFlag(0);
							ci.setSd_path(imagepath);
							images.add(ci);
							if (images.size() < 6 && images.get(images.size()-1).getId() != -1) {
								ClientImage cic = new ClientImage();
								cic.setId(-1);
								cic.setFlag(-1);
								images.add(cic);
							}
						}
						// Message 1 is sent for both types; it closes the progress dialog and
						// refreshes the grid.
						handlerImage.sendMessage(handlerImage.obtainMessage(1));
					}
				}.start();
			}
		} else if(requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {// 相册返回
			final Intent dd = data;
			new Thread() {
				@Override
				public void run() {
					// Paths picked in ImgFileListActivity arrive under the "files" extra.
					ArrayList<String> filelist = dd.getStringArrayListExtra("files");
					if (filelist.size() > 0) {
						if (type == 1) {
							for (int i = 0; i < filelist.size(); i++) {
								// Each picked file is compressed into a new path from
								// getImagePathNew, leaving the picked file itself unchanged; if
								// several files came back, each one replaces the cover in turn and
								// the last one is kept.
								final String path = TalenLogic.getInstance(context).getImagePathNew();
								File file = new File(filelist.get(i));
								if (file.exists() && file.length() > 0) {
									Bitmap smallmap = BitmapTool.compressImageMK(filelist.get(i));
									if (smallmap != null) {
										BitmapTool.saveBitmap(smallmap, path);
										smallmap.recycle();
										System.gc();
										if (coverImage == null) {
											coverImage = new ClientImage();
											coverImage.setFlag(0);
											coverImage.setSd_path(path);
										/*如果封面已经存在，那么更改封面之前删除之前的图片*/
										} else {
											File imgFile = new File(coverImage.getSd_path());
											if (imgFile.exists()) {
												imgFile.delete();
											}
											coverImage.setFlag(0);
											coverImage.setSd_path(path);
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
						} else if (type == 2) {
							// As with the camera, the placeholder is removed before the picked
							// pictures are appended.
							if (images.size() >= 1) images.remove(images.size()-1);
							for (int i = 0; i < filelist.size(); i++) {
								String pa = TalenLogic.getInstance(context).getImagePathNew();
								File file = new File(filelist.get(i));
								if (file.exists() && file.length() > 0) {
									Bitmap smallmap = BitmapTool.compressImageMK(filelist.get(i));
									if (smallmap != null) {
										BitmapTool.saveBitmap(smallmap, pa);
										smallmap.recycle();
										System.gc();
										ClientImage ci = new ClientImage();
										ci.setId(0);
										ci.setFlag(0);
										ci.setSd_path(pa);
										images.add(ci);
									}
								} else {
									ToastUtil.showShortToast(context, "获取文件失败");
								}
							}
							// size == 0 is checked because every picked file may have failed,
							// leaving the list empty; the placeholder is then re-added.
							if (images.size() < 6 && (images.size() == 0 || images.get(images.size()-1).getId() != -1)) {
								ClientImage cic = new ClientImage();
								cic.setId(-1);
								cic.setFlag(-1);
								images.add(cic);
							}
							// Only the grid branch sends message 1 here; the cover branch reports
							// through message 0 for each picture.
							handlerImage.sendMessage(handlerImage.obtainMessage(1));
						}
					}
				}
			}.start();
		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
			Log.d("tag", "照片详情返回");
			// The viewer returns the index of the picture to drop; its file is deleted first, then
			// the entry is removed, directly on the main thread.
			int current = data.getIntExtra("current", -1);
			if (current != -1) {
				String sd_path = images.get(current).getSd_path();
				if (!Util.strIsEmp(sd_path)) {
					File f = new File(sd_path);
					if (f.exists()) f.delete();
				}
				images.remove(current);
			}
			// Restores the placeholder after a removal; six pictures with one deleted leave five,
			// so the add tile comes back.
			if (images.size() < 6 && images.get(images.size()-1).getId() != -1) {
				ClientImage cic = new ClientImage();
				cic.setId(-1);
				cic.setFlag(-1);
				images.add(cic);
			}
			addPicAdapter.setData(images);
			addPicAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs on the main thread and handles two kinds of message: picture results (0 and 1) and the
	 * submit outcome codes declared at the end of the class.
	 */
	private Handler handlerImage = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1://图片处理完成
				ProgressDialogUtil.getInstance().closeProgressDialog();
				if (images.size() > 0) {
					addPicAdapter.setData(images);
					addPicAdapter.notifyDataSetChanged();
				}
				break;
			case SUBMIT_SUCCESS:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				// Only a parsed result code of 10000 counts as success: the temp folder is
				// deleted, result 10001 is returned to the caller and the screen closes. Any other
				// code only closes the progress dialog.
				if (ParseManager.getInstance().parseresultcode(msg.obj.toString()) == 10000) {
					deleteTmpDir();
					setResult(10001);
					ToastUtil.showShortToast(context, "发布成功！");
					finish();
				}
				break;
			case SUBMIT_FAIL:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.showShortToast(context, "发布失败");
				break;
			case ERROR_NET_WOKR:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.showShortToast(context, "网络错误");
				break;
			case ERROR_NET_DELAY:
				ProgressDialogUtil.getInstance().closeProgressDialog();
				ToastUtil.showShortToast(context, "网络延时");
				break;
			// Shows the new cover, reveals the change icons and hides the placeholder text.
			case 0:
				String path = (String) msg.obj;
				Bitmap map = BitmapTool.showBitmapSdPathOOM(path);
				cover.setLayoutParams(layoutParams);
				cover.setImageBitmap(map);
				img.setVisibility(View.VISIBLE);
				change_cover.setVisibility(View.VISIBLE);
				cover_txt.setVisibility(View.GONE);
				break;
			}
		}
	};
	
	/**
	 * 提交
	 */
	private void submit() {
		if (bean == null) {
			ToastUtil.showShortToast(context, "构造数据异常");
		} else {
			bean.setItem_intro(item_intro.getText().toString());
			bean.setInvoice(edit_receipt.getText().toString());
			boolean isupload = false;
			// Submission needs at least one of these: a cover, a non-empty introduction, non-empty
			// invoice text, or any grid entry whose flag is not -1, meaning a real picture.
			if (coverImage != null || !Util.strIsEmp(bean.getItem_intro()) || !Util.strIsEmp(bean.getInvoice()))	isupload = true;
			for (int i = 0; images != null && i < images.size(); i++)
				if (images.get(i).getFlag() != -1)	isupload = true;
			if (!isupload) {
				ToastUtil.showShortToast(this, "请输入至少一个内容要素");
			} else {
				HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);
				// These strings are set on the shared TalenLogic instance before
				// sendReleaseTalenTask is called; the cover string is set only when a cover
				// exists.
				TalenLogic.getInstance(this).setType("imgs[]");
				if (coverImage != null) TalenLogic.getInstance(this).setCoverIcon("icon_img[]");
				// The picture files sent come from TalenLogic.getPicFiles(), not from this class's
				// images list; the outcome is reported back through handlerImage.
				TalenLogic.getInstance(this).sendReleaseTalenTask(handlerImage, bodyMap, TalenLogic.getInstance(this).getPicFiles());
				ProgressDialogUtil.getInstance().showProgressDialog(this, true);				
			}
		}
	}
	/*失败*/
	private final int SUBMIT_FAIL = 4004;
	/*成功*/
	private final int SUBMIT_SUCCESS = 300;
	/*网络错误*/
	private final int ERROR_NET_WOKR = 500;
	/*网络延时*/
	private final int ERROR_NET_DELAY = 520;

}
