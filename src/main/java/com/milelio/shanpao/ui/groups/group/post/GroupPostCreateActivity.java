/*
 * Screen for writing a post in a group: text of up to 140 counted characters, up to nine pictures,
 * and an optional city and district. Picked images pass through Item_UploadPic, which calls back
 * uploading with local paths and uploaded with the server's JSON. The picture strip in layout_pics
 * holds one tile per image, followed by an add tile kept in img_layout while fewer than nine tiles
 * exist. A successful upload caches the local bitmaps under the returned image URLs, posts events
 * to refresh other screens, and closes the activity. Back and the title-bar back icon both go
 * through a confirm-exit dialog.
 */
package com.milelio.shanpao.ui.groups.group.post;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.libs.widget.AutoBottomMenuDialog;
import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.map.MapLocate;
import com.milelio.shanpao.common.map.ShanpaoAddress;
import com.milelio.shanpao.common.net.Item_UploadPic;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.tool.DialogUtils;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.event.PostEvent;
import com.milelio.shanpao.ui.groups.group.detail.ShanPaoGroupFragmentDynamicResponse;

import de.greenrobot.event.EventBus;

import java.util.List;

public class GroupPostCreateActivity extends BaseActivity implements View.OnClickListener {

	private ImageView left_res;
	private TextView right_txt;
	private EditText et_content;
	private TextView tv_text_num;
	private View layout_address;
	private TextView tv_position;
	private LinearLayout layout_pics;

	private Dialog dialog_exit;
	
	// 底部弹出
	private AutoBottomMenuDialog dialog_close;
	private View view_close;

	private LayoutInflater inflater;
	private HorizontalScrollView hsv;

	private Item_UploadPic uploadPic;
	private View img_layout;
	private String position;
	private double lon;
	private double lat;
	private int group_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shanpaogroup_posting);
		inflater = LayoutInflater.from(context);
		// The caller must put an int "group_id" extra; it becomes the run group id of the post.
		this.group_id = getIntent().getExtras().getInt("group_id");
		// initView must come before bindListener, which sets listeners on the views found there.
		initView();
		bindListener();
		initData();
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
	protected void initView() {
		left_res = (ImageView) findViewById(R.id.left_res);
		right_txt = (TextView) findViewById(R.id.right_txt);
		et_content = (EditText) findViewById(R.id.et_content);
		tv_text_num = (TextView) findViewById(R.id.tv_text_num);
		layout_address = findViewById(R.id.layout_address);
		tv_position = (TextView) findViewById(R.id.tv_position);
		layout_pics = (LinearLayout) findViewById(R.id.layout_pics);
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		// The strip starts with only the add tile, whose img_touch has no tag, so onClick treats
		// it as "pick images".
		layout_pics.removeAllViews();
		img_layout = inflater.inflate(R.layout.shanpaogroup_posting_pics_item, null);
		ImageView img_touch = (ImageView) img_layout.findViewById(R.id.img_touch);
		img_touch.setOnClickListener(this);
		ImageView img_close = (ImageView) img_layout.findViewById(R.id.img_close);
		img_close.setVisibility(View.GONE);
		layout_pics.addView(img_layout);
		if (uploadPic == null) {
			uploadPic = new Item_UploadPic(this, new Item_UploadPic.UploadPicCallBack() {

				@Override
				public void uploaded(String data) {
					// Other screens learn of the new post through a plain "RefreshActivity" event
					// and a PostEvent with code 3 carrying the parsed post.
					EventBus.getDefault().post("RefreshActivity");
					ToastUtil.showShortToast(context, "发帖完成！");
					ShanPaoGroupFragmentDynamicResponse.Post post = GsonTool.toObject(data, ShanPaoGroupFragmentDynamicResponse.Post.class);
					post.setNick_name(xUserInfo.getNick_name());
					List<ShanPaoGroupFragmentDynamicResponse.Img> imgs = post.getImglist();
					List<String> paths = uploadPic.getImgPaths();
					int size = imgs.size();
					// Local paths are paired with returned images by index, and each local file is
					// cached under both the 400x400 thumbnail URL and the full URL.
					for (int i = 0; i < size; i++) {
						BitmapCache.displayCache(paths.get(i), DisplayUtil.getThumbnailPath(imgs.get(i).getImg_src(), 400, 400));
						BitmapCache.displayCache(paths.get(i), imgs.get(i).getImg_src());
					}
					EventBus.getDefault().post(new PostEvent(3, post));
					finish();
				}

				@Override
				public void uploading(List<String> paths) {
					if (paths.size() == 0) {
						return;
					}
					// Each picked image gets a tile tagged with its local path; img_touch and
					// img_close are tagged with the tile, so click handlers can find it.
					layout_pics.removeView(img_layout);
					for (String p : paths) {
						View view = inflater.inflate(R.layout.shanpaogroup_posting_pics_item, null);
						view.setTag(p);
						ImageView img_touch = (ImageView) view.findViewById(R.id.img_touch);
						img_touch.setTag(view);
						BitmapCache.displayLocale(p, img_touch);
						img_touch.setOnClickListener(GroupPostCreateActivity.this);
						ImageView close = (ImageView) view.findViewById(R.id.img_close);
						close.setVisibility(View.VISIBLE);
						close.setTag(view);
						close.setOnClickListener(GroupPostCreateActivity.this);
						layout_pics.addView(view);
					}
					img_layout = null;
					// The add tile returns only while fewer than nine tiles exist: 3 images give 3
					// tiles plus the add tile, but 9 images leave img_layout null.
					if (layout_pics.getChildCount() < 9) {
						addAdd();
					}
				}

				@Override
				public void error(String msg) {
					ToastUtil.showShortToast(context, msg);
				}
			});
			uploadPic.setActivity(this);
			uploadPic.setMax(9);
		}
	}

	private void addAdd() {
		// img_layout being non-null marks that an add tile is present; showIsDel relies on this.
		img_layout = inflater.inflate(R.layout.shanpaogroup_posting_pics_item, null);
		ImageView img_touch = (ImageView) img_layout.findViewById(R.id.img_touch);
		img_touch.setOnClickListener(this);
		ImageView img_close = (ImageView) img_layout.findViewById(R.id.img_close);
		img_close.setVisibility(View.GONE);
		layout_pics.addView(img_layout);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void bindListener() {
		left_res.setOnClickListener(this);
		right_txt.setOnClickListener(this);
		layout_address.setOnClickListener(this);
		et_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the remaining count out of 140, so 25 typed characters display "115".
				tv_text_num.setText((140 - et_content.getText().length()) + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private MapLocate.CallBack mPCallBack = new MapLocate.CallBack(){

		@Override
		public void gps(double lat, double lon) {

		}

		@Override
		public void error(String info, ShanpaoAddress oldAddress) {
			ToastUtil.showShortToast(context, info);
		}

		@Override
		public void address(ShanpaoAddress address) {
			// City and district are joined with no separator, and the result is sent with the post
			// when it is not empty.
			position = address.getCity() + address.getDistrict();
			tv_position.setText(position);
		}
	};
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.left_res:
			showExit();
			break;
		case R.id.right_txt:
			postPost();
			break;
		// btn_ok and btn_cancel belong to the exit dialog, which routes its buttons to this
		// handler.
		case R.id.btn_ok:
			dialog_exit.dismiss();
			finish();
			break;
		case R.id.btn_cancel:
			dialog_exit.dismiss();
			break;
		case R.id.layout_address:
			MapLocate.locate(getApplicationContext(), mPCallBack);
			break;
		case R.id.img_touch:
			if (v.getTag() == null) {
				showIcon();
			} else {
				View view = (View) v.getTag();
				List<String> paths = uploadPic.getImgPaths();
				int position = 0;
				// Image tiles come first in the strip, so a tile's child index matches its path's
				// index; if the tile is not found, the index stays 0.
				for (int i = 0; i < layout_pics.getChildCount(); i++) {
					if (view == layout_pics.getChildAt(i)) {
						position = i;
						break;
					}
				}
				GoTo.toPreviewImgsActivity(context, paths, position);
			}
			break;
		case R.id.img_close:
			View view = (View) v.getTag();
			showIsDel(view);
			break;

		}
	}

	private void showIsDel(View view) {
		// The dialog is built once and reused, so its listener reads the tile from this field
		// rather than from the parameter.
		view_close = view;
		if (dialog_close == null) {
			dialog_close = new AutoBottomMenuDialog(context);
			dialog_close.addButtonView("删除");
			dialog_close.addButtonView("取消");
			dialog_close.setOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog_close.dismiss();
					switch(v.getId()){
					// Id 0 is handled as delete: the path is dropped from the uploader by the
					// tile's tag, and the tile is removed. An add tile is restored if nine images
					// had hidden it. Any other id only closes the dialog.
					case 0:
						uploadPic.remove(view_close.getTag().toString());
						layout_pics.removeView(view_close);
						layout_pics.postInvalidate();
						if (img_layout == null) {
							addAdd();
						}
						break;
					}
				}
			});
		}
		dialog_close.show();
	}

	/**
	 * 发帖
	 */
	private void postPost() {
		// Whitespace-only text is rejected, but the untrimmed text is what gets sent.
		if (et_content.getText().toString().trim().length() == 0) {
			ToastUtil.showShortToast(context, "请说些什么。");
		} else {
			String content = et_content.getText().toString();
			GroupPostCreateRequest request = new GroupPostCreateRequest();
			request.setUser_id(xUserInfo.getUser_id());
			request.setUser_token(xUserInfo.getUser_token());
			request.setRun_group_id(group_id);
			request.setContent(content);
			// Zero coordinates and an empty position are left off the request.
			if (lat != 0) {
				request.setLat(lat);
			}
			if (lon != 0) {
				request.setLon(lon);
			}
			if (position != null && position.length() != 0) {
				request.setPosition(position);
			}
			if (uploadPic != null) {
				// Sending is asynchronous; success comes back through the uploaded callback set up
				// in initView.
				uploadPic.upLoad(request, request.getFile_type());
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (uploadPic != null) {
			// Image-picker results come back here and are passed to the uploader, which then calls
			// uploading.
			uploadPic.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void showIcon() {
		uploadPic.showUpload();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back skips super and opens the confirm dialog, so the screen closes only through its
			// OK button.
			showExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showExit() {
		// The dialog is built on first use and shown again on later calls; its OK button dismisses
		// it and finishes the screen.
		if (dialog_exit == null) {
			dialog_exit = DialogUtils.getCenterDialog(context, R.layout.shanpaogroup_dialog_ok_cancel_title);
			((TextView) dialog_exit.findViewById(R.id.tv_title)).setText("正在创建,是否退出?");
			dialog_exit.findViewById(R.id.btn_cancel).setOnClickListener(this);
			dialog_exit.findViewById(R.id.btn_ok).setOnClickListener(this);
		}
		dialog_exit.show();
	}
}
