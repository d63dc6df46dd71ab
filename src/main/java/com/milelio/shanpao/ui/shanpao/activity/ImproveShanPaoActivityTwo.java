/*
 * Collects the second page of an event form (a cover image, a grid of photos, an optional end
 * date, sponsor, phone and description) and uploads it with the request bean handed over by the
 * previous screen. Image picks go through PicDialog, which calls back onPicLocal or onPicCamera.
 * The shared field type (1 for the cover, 2 for grid photos) then decides where the returned
 * picture goes in onActivityResult. Pictures are scaled and rotated on worker threads, which
 * report back through handlerImage so the cover view and the grid are refreshed on the main
 * thread. The date dialog is built once by pickTime. Its wheels write the chosen date into
 * currentAge, which the sure button turns into the deadline timestamp.
 */
package com.milelio.shanpao.ui.shanpao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.activity.ImgFileListActivity;
import com.milelio.shanpao.common.activity.ViewPagerActivity;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.PicDialog;
import com.milelio.shanpao.common.net.logic.TalenLogic;
import com.milelio.shanpao.common.net.net.ParseManager;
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
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.bean.UploadItemData;
import com.milelio.shanpao.model.request.ImproveShanPaoRequestBean;
import com.milelio.shanpao.ui.shanpao.adapter.AddTalenPicAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 闪跑界面
 * 
 */
public class ImproveShanPaoActivityTwo extends BaseActivity implements
		View.OnClickListener, PicDialog.OnPicDialogItemClickListener,
		AdapterView.OnItemClickListener {
	/** 返回键 **/
	private ImageView back = null;
	/** 封面 **/
	private ImageView cover = null;
	/** 选择封面 **/
	private TextView choose_cover = null;
	/** 赞助商 **/
	private EditText sponsor = null;
	/** 活动时间 **/
	private RelativeLayout relative_activity_time = null;
	/** 时间 **/
	private TextView activity_time = null;
	/** 电话 **/
	private EditText phone = null;
	/** 说说这次活动 **/
	private EditText activity_introduce = null;
	/** 照片 **/
	private MyGridView gridView = null;
	/** 照片张数 **/
	private TextView pageNums = null;
	/** 确定 **/
	private Button launch_sure_two = null;
	/** 上传的图片 **/
	private List<ImageBean> images = null;
	/** 适配器 **/
	private AddTalenPicAdapter addPicAdapter = null;
	/** 封面照片 **/
	private ImageBean coverImage = null;
	/**类型的传递**/
	private ImproveShanPaoRequestBean bean = null;
	
	/** 年 **/
	private WheelView year = null;
	/** 月 **/
	private WheelView month = null;
	/** 日 **/
	private WheelView day = null;
	/**初始化年月日**/
	private int mYear = 1990;
	/**
	 * mMonth and mDay are placeholders until initCurrentYearMonthDay replaces all three with
	 * today's date. mMonth is then 1-based (March is 3), which pickTime relies on when it selects
	 * month index mMonth - 1.
	 */
	private int mMonth = 0;
	private int mDay = 1;
	/** 结束时间戳 **/
	private long timestamp = -1;
	
	/**选择日期 **/
	private TextView sure = null;
	/**取消**/
	private TextView cancel = null;
	/**弹出框**/
	private Dialog dialog = null;
	/**类型**/
	private int type;
	/**进行类型传递操作的int**/
	private final int TwoForOne=60001;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_improve_two);
		// initView must run first, because initData attaches the adapter to gridView, which
		// initView looks up.
		this.initView();
		this.initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Worker threads started in onActivityResult read handlerImage before posting. Removing
		// pending messages and nulling it here makes them skip their UI updates once the screen is
		// gone.
		if(this.handlerImage != null){
			this.handlerImage.removeCallbacksAndMessages(null);
			this.handlerImage = null;
		}
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		// 封面
		cover = (ImageView) findViewById(R.id.cover_img);
		BitmapCache.display(R.drawable.help, cover);
		// 照片的封面
		choose_cover = (TextView) findViewById(R.id.choose_cover);
		choose_cover.setOnClickListener(this);
		// The label is underlined through HTML so it reads as a link.
		choose_cover.setText(Html.fromHtml("<u>选择封面</u>"));
		relative_activity_time = (RelativeLayout) this
				.findViewById(R.id.relative_activity_time);
		relative_activity_time.setOnClickListener(this);
		activity_time = (TextView) findViewById(R.id.activity_time);
		// 赞助商
		sponsor = (EditText) findViewById(R.id.sponsor);
		// 联系方式
		phone = (EditText) findViewById(R.id.phone);
		// 说说这次活动
		activity_introduce = (EditText) findViewById(R.id.activity_introduce);
		// 图片
		gridView = (MyGridView) findViewById(R.id.activity_gridview);
		// A transparent selector hides the default highlight on pressed grid cells.
		gridView.setSelector(new ColorDrawable(0));
		gridView.setOnItemClickListener(this);
		
		this.pageNums = (TextView) findViewById(R.id.page_nums);
		
		this.launch_sure_two = (Button) findViewById(R.id.launch_sure_two);
		this.launch_sure_two.setOnClickListener(this);
		
	}
	/**传递过来的数据**/
	@Override
	protected void initData() {
		if(getIntent() != null){
			// bean stays null if the extra is absent, and submit then refuses with a toast instead
			// of uploading.
			bean = (ImproveShanPaoRequestBean) this.getIntent().getSerializableExtra("ImproveShanPaoRequestBean");
		}
		this.images = new ArrayList<ImageBean>();
		// The list was just created, so this check always passes. The grid starts with one empty
		// ImageBean, which serves as the add-photo cell and is kept last in the list.
		if (this.images.size() < 9) {
			ImageBean ci = new ImageBean();
			this.images.add(ci);
		}
		if (this.addPicAdapter == null) {
			this.addPicAdapter = new AddTalenPicAdapter(images, this);
			this.gridView.setAdapter(addPicAdapter);
		}
		
		// Deleting before creating leaves an empty temp image folder, so files from an earlier
		// session are not mixed in. The folder is deleted again after a successful upload.
		this.deleteTmpDir();
		this.createTmpDir();
		this.initCurrentYearMonthDay();
	}
	
	private void createTmpDir(){
		FileUtil.createFolder(StaticVariable.TEMP_IMAGES_PATH);
	}
	
	private void deleteTmpDir(){
		FileUtil.deleteFolder(StaticVariable.TEMP_IMAGES_PATH);
	}

	@Override
	protected void bindListener() {

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.launch_sure_two : 
			this.submit();
			break;
		// 封面
		case R.id.cover_img:
			// With no cover yet, a tap opens the picker for the cover (type 1). Once a cover
			// exists, it opens the full-screen viewer on that single image at index 0.
			if (this.coverImage == null) {
				this.type = 1;
				PicDialog dialog = new PicDialog(this);
				dialog.setListener(this);
				dialog.showDialog();
			} else {
				Intent intent = new Intent(this, ViewPagerActivity.class);
				Bundle bundle = new Bundle();
				List<ImageBean> list = new ArrayList<ImageBean>();
				list.add(this.coverImage);
				bundle.putParcelableArrayList("images", (ArrayList<ImageBean>)list);
				bundle.putInt("index", 0);
				intent.putExtra("ablum", bundle);
				this.startActivity(intent);
			}
			break;
		// 选择封面
		case R.id.choose_cover:
			this.type = 1;
			PicDialog picDialog = new PicDialog(this);
			picDialog.setListener(this);
			picDialog.showDialog();
			break;
		case R.id.left_res:
			this.finish();
			break;
		// 活动时间跳转到
		case R.id.relative_activity_time:
				// The dialog is built once and reused, so the wheel positions persist between
				// openings.
				if (dialog == null) {
					dialog = pickTime();
				}
				dialog.show();
			break;
		// 选择时间取消
		case R.id.cancel:
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
			break;
		// 选择时间确定
		case R.id.sure:
		    // currentAge holds the wheel date as yyyy-MM-dd text, and it is today until a wheel is
		    // scrolled. It and today's date go through the same SportUtils conversion. A chosen
		    // stamp below today's is rejected with a toast, while today itself passes because the
		    // stamps are equal.
		    timestamp = SportUtils.convertTimeToTimeStamp(currentAge);
			if (getCurrentTime() > timestamp) {
				ToastUtil.showLongToast(context, "结束时间不能晚于今天");
			} else {
				activity_time.setText(currentAge);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
			break;
		}
	}
	
	/** 适配器监听 **/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A cell with no image path is the add placeholder and opens the picker for grid photos
		// (type 2). A filled cell opens the viewer.
		ImageBean client = (ImageBean) parent.getAdapter()
				.getItem(position);
		if (client != null) {
			if (TextUtils.isEmpty(client.getImg_src())) {
				this.type = 2;
				PicDialog picDialog = new PicDialog(this);
				picDialog.setListener(this);
				picDialog.showDialog();
			} else {
				// A size above 1 means at least one real photo sits beside the placeholder.
				if (this.images != null && this.images.size() > 1) {
					ArrayList<ImageBean> list = new ArrayList<ImageBean>();
					// Only cells with a path go to the viewer. Because the placeholder sits last,
					// position still points at the same photo in the filtered list.
					for (ImageBean bean : images) {
						if (!TextUtils.isEmpty(bean.getImg_src())) {
							list.add(bean);
						}
					}
					if (list.size() > 0) {
						Intent intent = new Intent(this, ViewPagerActivity.class);
						Bundle bundle = new Bundle();
						bundle.putParcelableArrayList("images", list);
						bundle.putInt("index", position);
						intent.putExtra("ablum", bundle);
						this.startActivity(intent);
					}
				}
			}
		}
	}
	//************************Handler******************************
	private Handler handlerImage = new Handler() {

		public void handleMessage(final android.os.Message msg) {
			switch (msg.what) {
			// what 0 carries a local file path in obj and shows it as the cover.
			case 0:
				String path = (String) msg.obj;
				BitmapCache.displayLocale(path, cover);
				break;
			// what 1 refreshes the grid after a worker changed images. While the list is under
			// nine entries, the count leaves out the trailing placeholder: three photos plus the
			// placeholder give size 4 and show "3/9张".
			case 1:
				closeProgressDialog();
				if (images.size() > 0) {
					if (images.size() > 0 && images.size() < 9) {
						pageNums.setText(images.size() -1 + "/9张");
					} else {
						pageNums.setText(images.size()+ "/9张");
					}
					addPicAdapter.setData(images);
					addPicAdapter.notifyDataSetChanged();
				}
				break;
			case 520:
				ToastUtil.showShortToast(context, "网络延时");
				break;
			case 500:
				ToastUtil.showShortToast(context, "网络错误");
				break;
			case 4004:
				closeProgressDialog();
				ToastUtil.showShortToast(context, "发布失败");
				break;
			// The obj of the UploadItemData is parsed for a result code. Only 10000 clears the
			// temp images, returns TwoForOne to the caller and closes; any other code just leaves
			// the screen open with the progress dialog closed.
			case 300:
				closeProgressDialog();
				UploadItemData uploadItemData = (UploadItemData) msg.obj;
				if (uploadItemData != null) {
					int resultcode = ParseManager.getInstance().parseresultcode(uploadItemData.obj.toString());
					if (resultcode == 10000) {
						deleteTmpDir();
						setResult(TwoForOne);
						ToastUtil.showShortToast(context, "发布成功！");
						finish();
					}
				}
				break;
			}
		};
	};

	@Override
	public void onPicLocal() {
		// type was set by whichever control opened PicDialog. A cover pick allows one file, and a
		// grid pick allows the free slots.
		if (this.type == 1) {
			TalenLogic.getInstance().setIs_cover(true);
			Intent it = new Intent(this, ImgFileListActivity.class);
			it.putExtra("count", 1);
			this.startActivityForResult(it, 1);
		} else if (this.type == 2) {
			TalenLogic.getInstance().setIs_cover(false);
			Intent it = new Intent(this, ImgFileListActivity.class);
			// images.size() - 1 photos exist beside the placeholder. For example, three photos
			// (size 4) leave 9 - 3 = 6 more to choose.
			it.putExtra("count", 9 - (this.images.size() - 1));
			this.startActivityForResult(it, 1);
		}
	}

	@Override
	public void onPicCamera() {
		if (this.type == 1) {
			TalenLogic.getInstance().setIs_cover(true);
		} else if (this.type == 2) {
			TalenLogic.getInstance().setIs_cover(false);
		}
		// The target path must be built before it is read back. The camera writes into that file,
		// and the request-0 branch of onActivityResult reads the same path from TalenLogic.
		TalenLogic.getInstance().builderImagePath();
		Intent it = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				TalenLogic.getInstance().getImagePath())));
		it.putExtra("orientation", 0);
		// Request code 0 marks a camera result and 1 marks a gallery result in onActivityResult.
		this.startActivityForResult(it, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			final String imagepath = TalenLogic.getInstance().getImagePath();
			// This decode on the main thread only checks that the camera produced a readable image
			// before the heavy work moves to a thread.
			Bitmap map = BitmapTool.showBitmapSdPath(imagepath);
			if (map == null) {
				ToastUtil.showShortToast(this, "图片获取失败");
				return;
			}
			new Thread() {
				public void run() {
					// The image is decoded and rotated with the value 700, the camera file is
					// deleted, and the result is saved under the same path. The full-size shot is
					// thus replaced in place by the smaller, upright copy.
					Bitmap smallmap = BitmapTool.decodeBitmap(
							700, imagepath);
					Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(
							BitmapTool.readPictureDegree(imagepath),
							700, smallmap);
					File f = new File(imagepath);
					if (f.exists()) {
						f.delete();
					}
					BitmapTool.saveBitmap(newSmallmap, imagepath);
					smallmap.recycle();
					newSmallmap.recycle();
					System.gc();
					// For a cover, the previous cover file is deleted before the bean points at
					// the new path, so only one cover file stays on disk.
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
						// onDestroy clears handlerImage when the screen is left while this runs, and
						// the update is then dropped.
						Handler handler = handlerImage;
						if (handler != null) {
							Message msg = handler.obtainMessage();
							msg.what = 0;
							msg.obj = imagepath;
							handler.sendMessage(msg);
						}
					} else if (type == 2) {
						// The trailing placeholder is removed and the photo appended. A new
						// placeholder is added only while fewer than nine entries remain, so
						// filling the ninth slot leaves no add cell.
						if (images.size() >= 1) {
							images.remove(images.size() - 1);
						}
						ImageBean ci = new ImageBean();
						ci.setImg_src(imagepath);
						images.add(ci);
						if (images.size() < 9
								&& !TextUtils.isEmpty(images.get(images.size() - 1)
										.getImg_src())) {
							ImageBean cic = new ImageBean();
							images.add(cic);
						}
					}
					// This is sent for both types. For a cover it only refreshes the count and the
					// grid.
					Handler handler = handlerImage;
					if (handler != null) {
						handler.sendMessage(handler.obtainMessage(1));
					}
				}
			}.start();

		} else if (requestCode == 1 && resultCode == Activity.RESULT_OK
				&& data != null) {
			// data is copied to a final local so the worker thread can read the selected paths.
			final Intent pickResult = data;
			new Thread() {
				public void run() {
					ArrayList<String> filelist = pickResult
							.getStringArrayListExtra("files");
					if (filelist.size() > 0) {
						if (type == 1) {
							for (int i = 0; i < filelist.size(); i++) {
								// Each selected file is rewritten to a fresh path from
								// getImagePathNew, leaving the source untouched, unlike the camera
								// branch, which overwrites in place.
								String path = TalenLogic.getInstance()
										.getImagePathNew();
								File file = new File(filelist.get(i));
								// Missing, empty or undecodable files are skipped one at a time,
								// so one bad pick does not stop the others.
								if (!file.exists() || file.length() <= 0) {
									ToastUtil.showShortToast(context, "获取文件失败");
									continue;
								}
								Bitmap smallmap = BitmapTool.decodeBitmap(
										700,
										filelist.get(i));
								if (smallmap == null) {
									continue;
								}
								Bitmap newSmallmap = BitmapTool
										.rotateScaleBitmap(BitmapTool.readPictureDegree(filelist.get(i)),
														700,
														smallmap);
								if (newSmallmap == null) {
									continue;
								}
								BitmapTool.saveBitmap(newSmallmap, path);
								smallmap.recycle();
								newSmallmap.recycle();
								System.gc();
								// If several files arrived, each would replace the cover before it
								// and delete that file. The picker is asked for only one.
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
								Handler handler = handlerImage;
								if (handler != null) {
									Message msg = handler.obtainMessage();
									msg.what = 0;
									msg.obj = path;
									handler.sendMessage(msg);
								}
							}
						} else if (type == 2) {
							// The placeholder is removed once before the loop and re-added after
							// it. New photos thus land after the existing ones, and the add cell
							// stays last.
							if (images.size() >= 1) {
								images.remove(images.size() - 1);
							}
							for (int i = 0; i < filelist.size(); i++) {
								String pa = TalenLogic.getInstance()
										.getImagePathNew();
								File file = new File(filelist.get(i));
								if (!file.exists() || file.length() <= 0) {
									ToastUtil.showShortToast(context, "获取文件失败");
									continue;
								}
								Bitmap smallmap = BitmapTool.decodeBitmap(
										700,
										filelist.get(i));
								if (smallmap == null) {
									continue;
								}
								Bitmap newSmallmap = BitmapTool
										.rotateScaleBitmap(BitmapTool.readPictureDegree(filelist.get(i)),
														700,
														smallmap);
								if (newSmallmap == null) {
									continue;
								}
								BitmapTool.saveBitmap(newSmallmap, pa);
								smallmap.recycle();
								newSmallmap.recycle();
								ImageBean ci = new ImageBean();
								ci.setImg_src(pa);
								images.add(ci);
							}
							// The size > 0 guard covers the case where every file failed and the
							// list held only the placeholder, which leaves it empty here.
							if (images.size() < 9 && images.size() > 0&& !TextUtils.isEmpty(images.get(images.size()- 1).getImg_src())) {
								ImageBean cic = new ImageBean();
								images.add(cic);
							}
							Handler handler = handlerImage;
							if (handler != null) {
								handler.sendMessage(handler.obtainMessage(1));
							}
						}

					}
				}
			}.start();

		} else if (requestCode == 2 && resultCode == Activity.RESULT_OK
				&& data != null) {
			Log.d("tag", "照片详情返回");
			// current is the index in images of a photo to drop; its temp file is deleted with the
			// entry, and -1 means nothing is removed.
			int current = data.getIntExtra("current", -1);
			if (current != -1) {
				String sd_path = this.images.get(current).getImg_src();
				if (!TextUtils.isEmpty(sd_path)) {
					File f = new File(sd_path);
					if (f.exists()) {
						f.delete();
					}
				}
				this.images.remove(current);
			}
			// After a removal from a full list of nine photos, the list ends with a photo, so a
			// placeholder is restored.
			if (this.images.size() < 9
					&& !TextUtils.isEmpty(this.images.get(this.images.size() - 1)
							.getImg_src())) {
				ImageBean cic = new ImageBean();
				this.images.add(cic);
			}
			this.addPicAdapter.setData(this.images);
			this.addPicAdapter.notifyDataSetChanged();
		}
	}
	
	private void submit(){
		if(this.bean == null){
			ToastUtil.showLongToast(context, "获取用户信息异常");
		}else{
			// A filled sponsor field sends is_anonymity 2 with the name, and a blank one sends 1.
			if (!TextUtils.isEmpty(this.sponsor.getText().toString())) {
				this.bean.setIs_anonymity(2);// 赞助
				this.bean.setSponsor(this.sponsor.getText().toString());
			} else {
				this.bean.setIs_anonymity(1);// 匿名
			}
			// timestamp stays -1 until the date dialog's sure button sets it, so is_time 2 means
			// no end date was chosen.
			if(this.timestamp > 0){
				this.bean.setIs_time(1);
				this.bean.setDeadline(this.timestamp);
			}else{
				this.bean.setIs_time(2);
			}
			// Phone and description are copied only when typed; otherwise the bean keeps what it
			// brought from the previous page.
			if (!TextUtils.isEmpty(this.phone.getText().toString())) {
				this.bean.setTelephone(this.phone.getText().toString());
			}
			if (!TextUtils.isEmpty(this.activity_introduce.getText().toString())) {
				this.bean.setItem_intro(this.activity_introduce.getText().toString());
			}
			this.showProgressDialog(this, true);
			// The images sent come from TalenLogic.getPicFiles() under the field name "imgs[]",
			// not from this screen's images list.
			TestHttp.getInstance()
					.deliveryResult(
							context,
							this.bean,
							TalenLogic.getInstance().getPicFiles(),"imgs[]",
							new ResCallBack() {
								@Override
										public void onFailure(int statusCode,
												String responseString,
												Throwable throwable) {
									closeProgressDialog();
								}

								// This does the same as handler case 300: it clears the temp
								// images, returns TwoForOne to the caller and closes.
								@Override
								public void onSuccess(final Object o,
										String responseString) {
									closeProgressDialog();
									deleteTmpDir();
									setResult(TwoForOne);
									ToastUtil.showShortToast(context, "发布成功！");
									ImproveShanPaoActivityTwo.this.finish();
								}

								@Override
								public void onErrCode(String code, String result) {
									// Server error codes are turned into messages by Codes.Show.
									closeProgressDialog();
									Codes.Show(context, code);
								}
							});
		}
	}
	
	private OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {

		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			// Wheel indices are zero-based. The year wheel starts at the current year, so adding
			// the index to mYear (today's year after initialisation) gives the year, and month and
			// day get +1. With mYear as year Y, indices 1, 2 and 4 give Y+1-03-05.
			int n_year = year.getCurrentItem();
			int n_month = month.getCurrentItem() + 1;
			int n_day = day.getCurrentItem() + 1;
			initDay(n_year, n_month);
			// A single-digit month or day is zero-padded so the text matches the yyyy-MM-dd form
			// used by initCurrentYearMonthDay and getCurrentTime.
			currentAge = new StringBuilder().append((mYear + n_year)).append("-")
					.append((n_month < 10) ? "0" + n_month : n_month).append("-")
					.append((n_day < 10) ? "0" + n_day : n_day).toString();
		}
	};
	
	private Dialog pickTime() {
		// sure and cancel are handled by this activity's onClick, which validates the date or
		// dismisses the dialog.
		View view = LayoutInflater.from(context).inflate(R.layout.date_picker_dialog, null);
		sure = (TextView) view.findViewById(R.id.sure);
		sure.setOnClickListener(this);
		cancel = (TextView)view.findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		Calendar c = Calendar.getInstance();
		int norYear = c.get(Calendar.YEAR);
		int curYear = mYear;
		int curMonth = mMonth;
		int curDate = mDay;
		year = (WheelView) view.findViewById(R.id.year);
		// The year wheel spans the current year plus 100, and the month wheel shows 1 to 12 padded
		// with %02d.
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(norYear, norYear + 100);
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
		// The length of the day wheel depends on the month, so initDay also runs after each
		// scroll.
		initDay(curYear, curMonth);		
		day.setLabel("日");
		day.setCyclic(false);
		day.addScrollingListener(scrollListener);

		year.setCurrentItem(norYear);
		// mMonth and mDay are 1-based, so one is subtracted to get each wheel index.
		month.setCurrentItem(curMonth - 1);
		day.setCurrentItem(curDate - 1);

		Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// The window is made as wide as the screen and anchored to the bottom, and a touch outside
		// it closes the dialog.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width = getResources().getDisplayMetrics().widthPixels; // 宽度
		lp.alpha = 1f; // 透明度
		dialogWindow.setAttributes(lp);
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	private void initDay(int arg1, int arg2) {
		// The day wheel runs from 1 to the month length from getDay, for example 1 to 29 for
		// February of a leap year.
		day.setAdapter(new NumericWheelAdapter(1, getDay(arg1, arg2), "%02d"));
	}

	private int getDay(int year, int month) {
		int day;
		boolean flag;
		// This is the Gregorian leap rule: divisible by 4 and either not by 100 or by 400. 2000 is
		// a leap year, while 1900 and 2023 are not.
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
		// Any other month, including values outside 1 to 12, gets 30 days.
		default:
			day = 30;
			break;
		}
		return day;
	}
	
	/**
	 * currentAge holds the picked date as yyyy-MM-dd text. initCurrentYearMonthDay seeds it with
	 * today, so pressing sure without scrolling selects today.
	 */
	private String currentAge;
	private void initCurrentYearMonthDay(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String currentTime = df.format(new Date());
		if(currentTime != null){
			String time[] = currentTime.split("-");
			// If the formatted text does not split into three parts, the field defaults stay.
			if(time != null && time.length == 3){
				this.mYear = Integer.valueOf(time[0]);
				this.mMonth = Integer.valueOf(time[1]);
				this.mDay = Integer.valueOf(time[2]);
			}
		}
		currentAge = new StringBuilder().append(this.mYear).append("-")
				.append((this.mMonth < 10) ? "0" + this.mMonth : this.mMonth)
				.append("-").append((this.mDay < 10) ? "0" + this.mDay : this.mDay)
				.toString();
	}
	
	private long getCurrentTime(){
		// Today's date is rebuilt from mYear, mMonth and mDay in the same yyyy-MM-dd form as
		// currentAge, so both go through the same SportUtils conversion before they are compared.
		String currentTime = new StringBuilder().append(this.mYear).append("-")
				.append((this.mMonth < 10) ? "0" + this.mMonth : this.mMonth)
				.append("-").append((this.mDay < 10) ? "0" + this.mDay : this.mDay)
				.toString();
		return SportUtils.convertTimeToTimeStamp(currentTime);
	}
}
