/*
 * Full-screen photo viewer that opens on a chosen image and can share or delete the photo being
 * shown. initData reads the start position, the image list and a status flag from the "ablum"
 * bundle extra, builds the pager adapter and sets a "current/total" title. onPageSelected keeps
 * the 1-based index field in step with the pager, and both share and delete read list.get(index -
 * 1) from it. Deleting a local file finishes at once; deleting a remote photo first posts a
 * request, then broadcasts a PhotoUpdateEvent and finishes.
 */
package com.milelio.shanpao.common.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zendarel.library.base.util.NetUtils;
import com.milelio.shanpao.R;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.shanpao.common.base.BaseActivity;
import com.milelio.shanpao.common.net.net.Request;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.common.three.share.ShareUtils;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.ToastUtil;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.request.DeletePicturesRequest;
import com.milelio.shanpao.ui.groups.event.PhotoUpdateEvent;
import com.milelio.shanpao.adapter.PhotoPageAdapter;
import com.milelio.shanpao.widget.HackyViewPager;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 * 查看照片详情
 * 
 */
public class ViewPagerActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	public String TAG = "ViewPagerActivity(查看照片详情)";

	private ImageView back;
	private TextView title ;
	private TextView right_txt ;
	
	private HackyViewPager viewPager = null;
	private PhotoPageAdapter adapter = null;

	private int pos ;
	/**
	 * Set from the bundle; only the value 1 shows the share and delete bar.
	 */
	private int status = 0 ;
	private boolean is_ture = false;
	/**
	 * Images from the bundle; index - 1 maps the shown page into this list.
	 */
	private List<ImageBean> list;
	private RelativeLayout rl_photo_operation;
	private ImageView img_photo_share;
	private ImageView img_photo_delete;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_pager);
		initView();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void bindListener() {
		
	}

	@Override
	protected void initView() {
		back = (ImageView) findViewById(R.id.left_res);
		back.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.center_txt);
		viewPager = (HackyViewPager) findViewById(R.id.view_pager);
		viewPager.setOnClickListener(this);
		right_txt = (TextView) findViewById(R.id.right_txt);
		right_txt.setOnClickListener(this);
		
		img_photo_share=(ImageView) findViewById(R.id.img_photo_share);
		img_photo_delete=(ImageView) findViewById(R.id.img_photo_delete);
		rl_photo_operation=(RelativeLayout) findViewById(R.id.rl_photo_operation);
		img_photo_share.setOnClickListener(this);
		img_photo_delete.setOnClickListener(this);
	}

	/**
	 * Reads the launch bundle, then attaches the adapter, which must be set before setCurrentItem
	 * can move the pager to pos.
	 */
	@Override
	protected void initData() {
		if (getIntent() != null) {
			
			if (getIntent().getBundleExtra("ablum") != null) {
				Bundle bundle = getIntent().getBundleExtra("ablum");
				pos = bundle.getInt("index");
				list = bundle.getParcelableArrayList("images");
				status = bundle.getInt("status");
				// Any status other than 1 hides the share and delete bar.
				if(status == 1){
					rl_photo_operation.setVisibility(View.VISIBLE);
				}else{
					rl_photo_operation.setVisibility(View.GONE);
				}
				
				// The title is 1-based: with pos 2 and five images, index becomes 3 and the title
				// reads "3/5".
				index = pos + 1;
				size= list.size();
				title.setText(index + "/" + size);
				adapter = new PhotoPageAdapter(list, context, 2);
			}
		}
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(pos);
		viewPager.setOnPageChangeListener(this);
	}

	Bitmap bmpSource ;
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_res:
			finish();
			break;
		case R.id.img_photo_share:
			ImageBean bean = new ImageBean();
			// Takes the photo on screen, because index is one more than the pager position.
			bean = list.get(index-1);
			// Sharing is offered only with a network connection; otherwise the user is asked to
			// check the network.
			if (NetUtils.isConnected()){
				if(bean != null){
					
					ShareDialog2 diag = new ShareDialog2(ViewPagerActivity.this,ShareUtils.SharePhoto(context, bean));
					diag.show();
					
				}
			}else{
				Toast.makeText(this, "请检查网络状态", 0).show();
			}
			break;
		case R.id.img_photo_delete:
			delateurl();
			break;
		default:
			break;
		}
	}

	/**
	 * Passes activity results on to the Umeng share API so it can finish the share flow that
	 * ShareDialog2 starts.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 删除运动照片
	 * 
	 */
	private void delateurl() {
		// Works on the photo on screen, using the same index - 1 mapping as sharing.
		final ImageBean bean  = list.get(index-1);
		DeletePicturesRequest map = new DeletePicturesRequest();
		map.setCmd("UserCenter");
		map.setOpt("delPhoto");
		// User id and token are attached only when a user is signed in.
		if(ShanPaoApplication.sUserInfo != null){
			map.setUser_id(ShanPaoApplication.sUserInfo.getUser_id());
			map.setUser_token(ShanPaoApplication.sUserInfo.getUser_token());
		}
		if(bean != null){
			if (bean.getImg_src().startsWith("http://")) {
				//联网同步删除
				map.setMotion_photo_id(bean.getMotiton_photo_id());
				map.setPhoto_id(bean.getImg_id());
			}else if (bean.getImg_url().startsWith("http://")) {
				//联网同步删除
				map.setMotion_photo_id(bean.getMotiton_photo_id());
				map.setPhoto_id(bean.getImg_id());
			} else {
				// Any other photo is taken to be a local file: it is deleted from disk and the
				// viewer closes without a server call.
				File file = new File(bean.getImg_src());
				if (file != null && file.exists()) {
					file.delete();
				}
				Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
				finish();
				return;
			}
		}
		// The request is sent only when both ids are positive, so a photo without server ids sends
		// nothing.
		if (map.getMotion_photo_id() > 0 && map.getPhoto_id() > 0) {
			Request.post(context, map, new ResCallBack(){

				@Override
				public void onFailure(int statusCode, String responseString,Throwable throwable) {
					ToastUtil.showShortToast(context, responseString);
				}

				@Override
				public void onSuccess(Object obj, String responseString) {
					if (bean != null && !bean.getImg_src().startsWith("http://")) {
						File file = new File(bean.getImg_src());
						if (file.exists()) {
							file.delete();
						}
					}
					// Tells other screens the photo set changed, and must run before finish closes
					// this viewer.
					EventBus.getDefault().post(new PhotoUpdateEvent(true));
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					finish();
				}
				
				@Override
				public void onErrCode(String code, String message) {
					Codes.Show(context, code);
				}
				
			});
		}
	}
	/**
	 * 1-based number of the page on screen; initData and onPageSelected set it.
	 */
	int index ;
	int num = 0;
	/**
	 * Image count, set once in initData and reused for every title update.
	 */
	int size;
	@Override
	public void onPageSelected(int position) {
		// Pager positions start at 0, so position 0 shows "1/" followed by the size.
		index = position + 1;
		title.setText((index) + "/" + size);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
}
