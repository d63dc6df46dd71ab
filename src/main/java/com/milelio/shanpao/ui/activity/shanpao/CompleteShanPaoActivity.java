/*
 * Collects a sponsor name, phone and project introduction for the item passed in the launching
 * intent, lets the user attach photos from the camera or a picker, and submits them in one
 * multipart upload through TalenLogic. `images` backs the photo grid, and an entry with id and
 * flag -1 at its end serves as the add button. Camera and picker results are processed on worker
 * threads against a copy of the list. The copy is handed to handlerImage, which swaps it in and
 * refreshes the adapter on the main thread. The same handler also receives the upload outcome as
 * codes 300, 520 or 4004.
 */
package com.milelio.shanpao.ui.activity.shanpao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.milelio.shanpao.R;
import com.milelio.shanpao.SqlManage.Dao.Manage.UserInfoDBManage;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.adapter.shanpao.AddTalenPicAdapter;
import com.milelio.shanpao.common.Constants;
import com.milelio.shanpao.common.StaticVariable;
import com.milelio.shanpao.logic.TalenLogic;
import com.milelio.shanpao.model.bean.ClientImage;
import com.milelio.shanpao.model.request.SubmitShanPaoRequest;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.common.net.net.ParseManager;
import com.milelio.shanpao.net.Parser;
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

public class CompleteShanPaoActivity extends BaseActivity implements View.OnClickListener,
	PicDialog.OnPicDialogItemClickListener, AdapterView.OnItemClickListener {

    private ImageView back = null;
    private TextView right = null;

    private EditText sponsor_name = null;
    private EditText sponsor_phone = null;
    private EditText project_introduce = null;
    private MyGridView gridView = null;
    /**
     * Set only when the local user table holds exactly one row; while null, submit refuses to
     * send.
     */
    private UserInfo userInfo = null;

    private AddTalenPicAdapter addPicAdapter;

    /**
     * Shared with the adapter; handler case 1 replaces it wholesale with the list built by a
     * worker thread.
     */
    private List<ClientImage> images;

    /**
     * Taken from the "item_id" extra, -1 when absent, and sent unchanged in the request.
     */
    private int item_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_complete_info);
	if (getIntent() != null) {
	    item_id = getIntent().getIntExtra("item_id", -1);
	}
	// initView must come first because initData fills the edit texts and binds the adapter to the
	// grid view.
	initView();
	initData();

    }

    @Override
    protected void initView() {
	back = (ImageView) findViewById(R.id.left_res);
	back.setOnClickListener(this);
	right = (TextView) findViewById(R.id.right_txt);
	right.setOnClickListener(this);
	sponsor_name = (EditText) findViewById(R.id.sponsor_name);
	sponsor_phone = (EditText) findViewById(R.id.sponsor_phone);
	project_introduce = (EditText) findViewById(R.id.project_introduce);
	gridView = (MyGridView) findViewById(R.id.gridview);
	gridView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
	gridView.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
	// The list starts with only the add-button placeholder; onItemClick recognises it by flag -1.
	images = new ArrayList<ClientImage>();
	if (images.size() < 6) {
	    ClientImage ci = new ClientImage();
	    ci.setId(-1);
	    ci.setFlag(-1);
	    images.add(ci);
	}
	// The adapter is created once and then only fed new lists through setData.
	if (addPicAdapter == null) {
	    addPicAdapter = new AddTalenPicAdapter(images, this);
	    gridView.setAdapter(addPicAdapter);
	}

	// Deleting and recreating the temp image folder drops files left from an earlier session,
	// since compressed photos are written there.
	deleteTmpDir();
	createTmpDir();

	// Zero or several stored users both leave userInfo null, which shows the toast below.
	List<UserInfo> list = UserInfoDBManage.shareManage(this).find();
	if (list != null && list.size() == 1) {
	    userInfo = list.get(0);
	}

	if (userInfo == null) {
	    ToastUtil.showShortToast(this, "数据库异常");
	} else {
	    sponsor_name.setText(userInfo.getUser_name() + "");
	    sponsor_phone.setText(userInfo.getBind_phone() + "");
	}

    }

    // 根据不同的图片显示改变布局
    protected void changeGridView() {
	// Width is fixed at three 90dp cells; height grows by rows, e.g. five entries give two rows,
	// 180dp converted to pixels.
	int allwidth = Util.Dp_To_XP(this, 90) * 3;
	int allheight;
	if (images.size() > 3 && images.size() <= 6) {
	    allheight = Util.Dp_To_XP(this, 90) * 2;
	} else if (images.size() > 6) {
	    allheight = Util.Dp_To_XP(this, 90) * 3;
	} else {
	    allheight = Util.Dp_To_XP(this, 90);
	}
	LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(allwidth, allheight);
	gridView.setLayoutParams(ll);
	gridView.setNumColumns(3);
    }

    private void createTmpDir() {
	FileUtil.getInstance().createFolder(StaticVariable.TEMP_IMAGES_PATH);
    }

    private void deleteTmpDir() {
	FileUtil.getInstance().deleteFolder(StaticVariable.TEMP_IMAGES_PATH);
    }

    /**
     * TalenLogic builds a fresh path first so the camera writes the full-size photo there, and
     * onActivityResult reads the same path back under request code 0.
     */
    public void paizhao() {
	Constants.isNeedQuit = false;
	TalenLogic.getInstance(this).builderImagePath();
	Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TalenLogic.getInstance(this).getImagePath())));
	it.putExtra("orientation", 0);
	startActivityForResult(it, 0);

    }

    public void chosepic() {
	Constants.isNeedQuit = false;
	TalenLogic.getInstance(this).builderImagePath();
	Intent it = new Intent(this, ImgFileListActivity.class);
	// The minus one discounts the add-button entry: two photos plus the placeholder give size 3,
	// so the picker allows 4 more.
	it.putExtra("count", 6 - (images.size() - 1));
	startActivityForResult(it, 1);
    }

    @Override
    protected void bindListener() {

    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.left_res:
	    finish();
	    break;
	case R.id.right_txt:
	    submit();
	    break;

	default:
	    break;
	}
    }

    @Override
    protected void handlerMsg(Message msg) {
	super.handlerMsg(msg);
	ProgressDialogUtil.getInstance().closeProgressDialog();
	switch (msg.what) {
	case 0:
	    String result = msg.obj.toString();
	    Log.d("tag", result);
	    ResponseBean responseBean = Parser.parseResponse(result);
	    if (!responseBean.getResult().equalsIgnoreCase("10000")) {
		Toast.makeText(this, responseBean.getResult(), Toast.LENGTH_SHORT).show();
		return;
	    }
	    break;
	default:
	    break;
	}

    }

    @Override
    public void onPicLocal() {
	Constants.isNeedQuit = false;
	TalenLogic.getInstance(this).builderImagePath();
	Intent it = new Intent(this, ImgFileListActivity.class);
	it.putExtra("count", 6 - (images.size() - 1));
	startActivityForResult(it, 1);

    }

    @Override
    public void onPicCamera() {
	Constants.isNeedQuit = false;
	TalenLogic.getInstance(this).builderImagePath();
	Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(TalenLogic.getInstance(this).getImagePath())));
	it.putExtra("orientation", 0);
	startActivityForResult(it, 0);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (requestCode == 0 && resultCode == RESULT_OK) {

	    final String imagepath = TalenLogic.getInstance(this).getImagePath();

	    // The bitmap is decoded here only to check that the camera produced a readable file before
	    // any work starts.
	    Bitmap map = BitmapTool.showBitmapSdPath(imagepath);
	    if (map == null) {
		ToastUtil.showShortToast(this, "图片获取失败");
		return;
	    }

	    ProgressDialogUtil.getInstance().showProgressDialog(this, false);
	    // Working on a copy keeps the worker thread from changing the list the adapter is still
	    // showing.
	    final List<ClientImage> newImages = new ArrayList<ClientImage>(images);
	    new Thread() {
		public void run() {
		    Bitmap smallmap = BitmapTool.compressImageMK(imagepath);
		    // 旋转图片
		    smallmap = BitmapTool.rotaingImageView(90, smallmap);
		    // The compressed, rotated bitmap replaces the original at the same path, so the new
		    // entry points at the smaller file.
		    File f = new File(imagepath);
		    if (f.exists()) {
			f.delete();
		    }
		    BitmapTool.saveBitmap(smallmap, imagepath);
		    smallmap.recycle();
		    System.gc();

		    // Drops the trailing add-button placeholder before the photo is appended, so the
		    // placeholder stays last.
		    if (newImages.size() >= 1) {
			newImages.remove(newImages.size() - 1);
		    }
		    ClientImage ci = new ClientImage();
		    ci.setId(0);
		    ci.setFlag(0);
		    ci.setSd_path(imagepath);
		    newImages.add(ci);
		    // 未满六张时补回添加按钮
		    if (newImages.size() < 6 && newImages.get(newImages.size() - 1).getId() != -1) {
			ClientImage cic = new ClientImage();
			cic.setId(-1);
			cic.setFlag(-1);
			newImages.add(cic);
		    }

		    // Message 1 carries the rebuilt list; the handler adopts it as images.
		    handlerImage.sendMessage(handlerImage.obtainMessage(1, newImages));
		};
	    }.start();

	    // Set right after the thread starts, without waiting for it to finish.
	    Constants.isNeedQuit = true;

	} else if (requestCode == 1 && resultCode == RESULT_OK) {
	    if (data != null) {
		ProgressDialogUtil.getInstance().showProgressDialog(this, false);
		final Intent resultData = data;
		final List<ClientImage> newImages = new ArrayList<ClientImage>(images);
		new Thread() {
		    public void run() {
			// Message 3 has no case in handlerImage, so it only re-enables the submit text.
			ArrayList<String> filelist = resultData.getStringArrayListExtra("files");
			handlerImage.sendMessage(handlerImage.obtainMessage(3));
			if (filelist.size() > 0) {
			    if (newImages.size() >= 1) {
				newImages.remove(newImages.size() - 1);
			    }

			    for (int i = 0; i < filelist.size(); i++) {
				// Each picked file is compressed into a fresh path, leaving the picked source file
				// unchanged; missing, empty or undecodable files add no entry.
				String newPath = TalenLogic.getInstance(CompleteShanPaoActivity.this).getImagePathNew();
				File file = new File(filelist.get(i));
				if (file.exists() && file.length() > 0) {
				    Bitmap smallmap = BitmapTool.compressImageMK(filelist.get(i));
				    if (smallmap != null) {
					Log.d("tag", "onActivityResult -> Bitmap -> " + smallmap.getDensity());
					BitmapTool.saveBitmap(smallmap, newPath);
					smallmap.recycle();
					System.gc();
					ClientImage ci = new ClientImage();
					ci.setId(0);
					ci.setFlag(0);
					ci.setSd_path(newPath);
					newImages.add(ci);
				    }

				} else {
				    ToastUtil.showShortToast(CompleteShanPaoActivity.this, "获取文件失败");
				}

			    }

			    // The size-zero check covers every file failing after the placeholder was removed.
			    // With one photo and two picked, the list goes from 2 to 1, then 3, then 4 with
			    // the placeholder.
			    if (newImages.size() < 6 && (newImages.size() == 0
				    || newImages.get(newImages.size() - 1).getId() != -1)) {
				ClientImage cic = new ClientImage();
				cic.setId(-1);
				cic.setFlag(-1);
				newImages.add(cic);
			    }

			    handlerImage.sendMessage(handlerImage.obtainMessage(1, newImages));

			} else {

			    // An empty selection sends message 0, which only closes the dialog.
			    handlerImage.sendMessage(handlerImage.obtainMessage(0));
			}

		    }
		}.start();

		Constants.isNeedQuit = true;
	    }

	} else if (requestCode == 2 && resultCode == RESULT_OK) {
	    // 大图片详情返回
	    Log.d("tag", "照片详情返回");
	    if (data != null) {
		// The viewer returns the index of a photo to remove; its file is deleted and the entry
		// dropped from images in place.
		int current = data.getIntExtra("current", -1);
		if (current != -1) {
		    String sd_path = images.get(current).getSd_path();
		    if (!Util.strIsEmp(sd_path)) {
			File f = new File(sd_path);
			if (f.exists()) {
			    f.delete();
			}
		    }
		    images.remove(current);
		}
		// Restores the add button, e.g. after deleting one of six photos, when the last entry is a
		// photo.
		if (images.size() < 6 && images.get(images.size() - 1).getId() != -1) {
		    ClientImage cic = new ClientImage();
		    cic.setId(-1);
		    cic.setFlag(-1);
		    images.add(cic);
		}
		addPicAdapter.setData(images);
		addPicAdapter.notifyDataSetChanged();
	    }
	}

    }

    /**
     * Builds the request from the form fields and the stored user, and uploads the files
     * TalenLogic returns from getPicFiles under the part name "imgs[]".
     */
    private void submit() {

	if (userInfo == null) {
	    ToastUtil.showShortToast(this, "数据库异常");
	    return;
	}
	RequestDataCreate.creataTitleMap(this);
	SubmitShanPaoRequest bean = new SubmitShanPaoRequest();
	bean.setCmd("RunItem");
	bean.setOpt("commitRunItem");
	bean.setUser_id(userInfo.getUser_id());
	bean.setUser_token(userInfo.getUser_token());
	bean.setItem_id(item_id);
	bean.setSponsor(sponsor_name.getText().toString());
	bean.setItem_intro(project_introduce.getText().toString());
	bean.setTelephone(sponsor_phone.getText().toString());
	bean.setMail("contact@mail.example");

	boolean isupload = false;
	if (images != null && images.size() > 0) {
	    isupload = true;
	}
	if (isupload) {
	    HashMap<String, String> bodyMap = RequestDataCreate.creataBodyMap(bean);

	    TalenLogic.getInstance(this).setType("imgs[]");
	    // handlerImage is passed along so the upload outcome comes back to it as codes 300, 520 or
	    // 4004.
	    TalenLogic.getInstance(this).sendReleaseTalenTask(handlerImage, bodyMap,
		    TalenLogic.getInstance(this).getPicFiles());
	    ProgressDialogUtil.getInstance().showProgressDialog(this, true);
	} else {
	    ToastUtil.showShortToast(this, "请输入至少一个内容要素");
	}

    }

    /**
     * Serves both the image-list updates from the worker threads and the upload outcome; every
     * message re-enables the submit text first.
     */
    private Handler handlerImage = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    right.setEnabled(true);
	    switch (msg.what) {
	    case 0:
		ProgressDialogUtil.getInstance().closeProgressDialog();
		break;
	    case 1:
		ProgressDialogUtil.getInstance().closeProgressDialog();
		if (msg.obj != null) {
		    // Adopts the worker thread's list as the adapter's data.
		    images = (List<ClientImage>) msg.obj;
		}
		if (images.size() > 0) {
		    addPicAdapter.setData(images);
		    addPicAdapter.notifyDataSetChanged();
		}
		break;
	    case 520: // 上传失败
		ProgressDialogUtil.getInstance().closeProgressDialog();
		ToastUtil.showShortToast(CompleteShanPaoActivity.this, "网络链接错误");

		break;
	    case 300:
		ProgressDialogUtil.getInstance().closeProgressDialog();
		// A parsed result code of 10000 deletes the temp folder, returns 10003 to the caller and
		// closes the screen; any other code only shows a failure toast.
		if (ParseManager.getInstance().parseresultcode(msg.obj.toString()) == 10000) {
		    // 删除临时图片目录
		    deleteTmpDir();
		    // 设置返回上一页面为刷新
		    setResult(10003);
		    ToastUtil.showShortToast(CompleteShanPaoActivity.this, "发布成功！");
		    finish();
		} else {
		    ToastUtil.showShortToast(CompleteShanPaoActivity.this, "发布失败");
		}
		break;
	    case 4004:
		ProgressDialogUtil.getInstance().closeProgressDialog();
		ToastUtil.showShortToast(CompleteShanPaoActivity.this, "发布失败");
		break;
	    }

	};
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The placeholder opens PicDialog to choose camera or picker; a photo opens the viewer with
	// the whole list and its position under request code 2.
	ClientImage client = (ClientImage) parent.getAdapter().getItem(position);
	if (client != null) {
	    if (client.getFlag() == -1) {
		PicDialog picDialog = new PicDialog(this);
		picDialog.setListener(this);
		picDialog.showDialog();
	    } else {
		Intent intent = new Intent(CompleteShanPaoActivity.this, ViewPagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("pics", (Serializable) images);
		bundle.putInt("position", position);
		bundle.putInt("type", 1);
		intent.putExtra("sd", bundle);
		startActivityForResult(intent, 2);
	    }
	}
    }

}
