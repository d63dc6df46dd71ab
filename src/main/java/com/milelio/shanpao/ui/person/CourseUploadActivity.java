/*
 * First page of uploading a route. The user picks a cover photo by camera or gallery; it is
 * shrunk, saved to a temp file and uploaded, and the returned file id is kept in fileId. The user
 * also picks a place through the address chooser (request code 3) and a province and city through
 * the Item_Address picker. initData pre-fills location from GetCityorProvinceCode, but only a
 * chooser result sets is_set_location. The Next button needs a picture plus both flags, then sends
 * location and image id to RouteTagActivity (request code 4). A successful route result with a
 * way_id opens PeopleCityDetailActivity and closes this page.
 */
package com.milelio.shanpao.ui.person;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.GsonUtils;
import cn.zendarel.library.base.util.NetUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapTool;

import com.amap.api.services.poisearch.PoiSearch;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.tools.GetPictureHelper;
import com.milelio.shanpao.common.ui.AdImageView;
import com.milelio.shanpao.common.ui.wheels.Item_Address;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.groups.group.create.GroupPoiBean;
import com.milelio.shanpao.ui.person.bean.CityCodeBean;
import com.milelio.shanpao.ui.person.help.GetCityorProvinceCode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 路线上传第一页
 *
 */
public class CourseUploadActivity extends CommonActivity implements View.OnClickListener{
	/**
	 * Province/city picker dialog; its city and province codes overwrite those in location
	 * whenever a place comes back from the chooser.
	 */
	private Item_Address item_address;
	/**
	 * Set to true only by the picker's sure() callback and never reset, so one confirmation is
	 * enough for Next.
	 */
	private boolean is_set_city=false;
	/**
	 * Set only in setLocation after the chooser returns a non-null place, not by the automatic
	 * lookup in initData.
	 */
	private boolean is_set_location=false;
	 RelativeLayout rl_choose_loact;
	 AdImageView ivBG;
	 TextView tv_locat;
	/**
	 * Null until the lookup in initData succeeds or the chooser returns; it is passed both to the
	 * chooser and to RouteTagActivity.
	 */
	GroupPoiBean location;
	Intent intent;
	 RelativeLayout rl_choose_city;
	 TextView tv_city;
	ImageView img_choose1,img_choose2;
	PoiSearch.Query query;
	GetPictureHelper mGetPictureHelper;
	/**
	 * Folder for the shrunk copies made before upload; the trailing separator lets a file name be
	 * appended directly.
	 */
	private static String mTempDir = StaticVariable.TEMP_PATH + File.separator;
	 /**
	  * Server id of the uploaded cover; 0 means no upload yet, and btn_next rejects any value
	  * below 1.
	  */
	 int fileId = 0;
	@Override
	protected Object getContentView() {
		return R.layout.peoplev_course_upload;
	}

	@Override
	protected void initView() {
		findViewById(R.id.left_res).setOnClickListener(this);
		img_choose1=(ImageView) findViewById(R.id.img_choose1);
		img_choose1.setOnClickListener(this);
		img_choose2=(ImageView) findViewById(R.id.img_choose2);
		img_choose2.setOnClickListener(this);
		ivBG=(AdImageView) findViewById(R.id.ivBG);
		
		rl_choose_loact=(RelativeLayout)findViewById(R.id.rl_choose_loact);
		rl_choose_loact.setOnClickListener(this);
		tv_locat=(TextView) findViewById(R.id.tv_locat);
		findViewById(R.id.btn_next).setOnClickListener(this);
		
		rl_choose_city=(RelativeLayout) findViewById(R.id.rl_choose_city);
		rl_choose_city.setOnClickListener(this);
		tv_city=(TextView) findViewById(R.id.tv_city);
		// Placeholder background, shown until an upload succeeds and a preview bitmap is set.
		ivBG.setBackgroundResource(R.drawable.peoplev_uplod_default);
		
		
	}

	@Override
	protected void initData() {
		showProgressDialog(context,true);
		item_address=new Item_Address(context, new Item_Address.CallBack() {
			@Override
			public void sure() {
				tv_city.setTextColor(getResources().getColor(R.color.white));
				tv_city.setText(item_address.getProvince()+item_address.getCity()+"  ");
				is_set_city=true;
			}
		});
		
		showProgressDialog(context, true);
		// On failure only the dialog is closed and location stays null, so the chooser is then
		// opened with null.
		GetCityorProvinceCode.getLocation(context,new GetCityorProvinceCode.QueryCallback() {

			@Override
			public void success(CityCodeBean bean) {
				closeProgressDialog();
				location = new GroupPoiBean();
				location.setTitle(bean.title);
				location.setDesc(bean.desc);
				location.setLat(bean.lat);
				location.setLon(bean.lon);
				location.setCity_code(bean.city_code);
				location.setProvince_code(bean.province_code);
				
			}

			@Override
			public void failed(String code) {
				closeProgressDialog();
			
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_res:
			finish();
			break;
		// Both image views open the same source menu; img_choose2 becomes visible after the first
		// upload, so tapping it replaces the cover.
		case R.id.img_choose1:
			setActivityPoster();
			break;
		case R.id.img_choose2:
			setActivityPoster();
			break;
		case R.id.btn_next:
			// The picture is checked before location and city, so a missing picture is reported
			// first.
			if (fileId < 1) {
				ToastUtils.show(R.string.please_choose_pic);
				return;
			}
			if (is_set_location&&is_set_city) {
				intent=new Intent(this, RouteTagActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("location", location);
				// fileId is boxed to an Integer, which is Serializable.
				bundle.putSerializable("image_id", fileId);
				intent.putExtras(bundle);
				// Request code 4 is handled in onActivityResult, which may open the route detail
				// page.
				startActivityForResult(intent, 4);
			} else {
				ToastUtils.show(R.string.please_choose_locat);
			}
		break;
		case R.id.rl_choose_loact:
			// Request code 3 is matched in onActivityResult, where the returned place is parsed.
			GoTo.toGroupChooseAddressActivity(this, location, 3);
			break;
		case R.id.rl_choose_city:
			item_address.show();
			break;
		default:
			break;
		}
		
	}

	/**
	 * 选择图片并上传
	 */
	void setActivityPoster() {
		// The helper is created once and reused. onActivityResult forwards results to it only when
		// it exists, which is always true once a camera or gallery launch has happened.
		if (mGetPictureHelper == null) {
			mGetPictureHelper = new GetPictureHelper(new GetPictureHelper.OnGetPictureListener() {

				@Override
				public void onGetPicture(String path) {
					if (TextUtils.isEmpty(path)) {
						ToastUtils.show("\u9009\u62e9\u56fe\u7247\u5931\u8d25");
						return;
					}

					if (!NetUtils.isConnected()) {
						ToastUtils.show(R.string.net_error);
						return;
					}
					imageUpload(path);
				}
			});
		}

		final AutoBottomMenuDialog dialog = new AutoBottomMenuDialog(
				this);
		dialog.addButtonView("\u62cd\u7167");
		dialog.addButtonView("\u76f8\u518c");
		dialog.addButtonView("\u53d6\u6d88");
		// The dialog is dismissed first; id 0 launches the camera, id 1 the gallery, and any other
		// id only closes the menu.
		dialog.setOnclickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	
				dialog.dismiss();
				switch (v.getId()) {
				case 0:
					mGetPictureHelper.launchCamera(CourseUploadActivity.this);
					break;
				case 1:
					mGetPictureHelper.launchPhoto(CourseUploadActivity.this);
					break;
				default:
					break;
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Decodes the image at no more than PIC_SIZE, runs it through rotateScaleBitmap with rotation
	 * 0, and writes a temp copy. That copy is uploaded under prefix "ad/" with the current user's
	 * id and token.
	 */
	void imageUpload(final String path) {

        List<String> list = new ArrayList<String>();
        File file = new File(path);

        Bitmap smallmap = BitmapTool.decodeBitmap(PostPicsUtils.PIC_SIZE, file.getAbsolutePath());
        Bitmap newSmallmap = BitmapTool.rotateScaleBitmap(0, PostPicsUtils.PIC_SIZE, smallmap);
        // Example: /x/IMG_1.jpg at time T first gives mTempDir+T+"IMG_1.jpg.png"; because a dot
        // exists this becomes mTempDir+T+".jpg". A name without a dot, such as "photo", keeps
        // T+"photo.png".
        String newPath = mTempDir + System.currentTimeMillis() + file.getName() + ".png";
        int last = file.getName().lastIndexOf(".");
        if (last != -1) {
            newPath = mTempDir + System.currentTimeMillis() + file.getName().substring(last);
        }
        BitmapTool.saveBitmap(newSmallmap, newPath);
        // Both bitmaps are recycled only after saveBitmap has written the file, since they cannot
        // be drawn once recycled.
        smallmap.recycle();
        newSmallmap.recycle();

        File file2 = new File(newPath);
        list.add(file2.getAbsolutePath());

        final FileUploadRequest fileRequest = new FileUploadRequest();
        fileRequest.setPrefix("ad/");
        fileRequest.setUser_id(xUserInfo.getUser_id());
        fileRequest.setToken(xUserInfo.getUser_token());
        // This dialog is closed in each of the three callbacks.
        showProgressDialog(context, false);
        Request.upload(fileRequest, list, new ResCallBack<FileUploadResponse>() {

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.showShortToast(context, responseString);
                closeProgressDialog();
            }

            @Override
            public void onSuccess(FileUploadResponse response, String responseString) {
                // Only one file is sent, so only the first entry of the response data is read.
                fileId = response.getData().get(0).getFile_id();
                img_choose1.setVisibility(View.GONE);
                img_choose2.setVisibility(View.VISIBLE);
             	// The preview decodes the file at path, scaled to at most PIC_SIZE pixels.
             	ivBG.setImageBitmap(BitmapTool.decodeBitmap(PostPicsUtils.PIC_SIZE, path));
                closeProgressDialog();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
                closeProgressDialog();
            }
        });
    
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mGetPictureHelper != null && mGetPictureHelper.onActivityResult(requestCode, resultCode, data)) {
			// 如果GetPictureHelper返回true，则不再执行父类的onActivityResult
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
		
		// Runs whether or not the picture helper took the result. resultCode is not checked here;
		// a non-empty "position" extra (JSON for a GroupPoiBean) is enough.
		if (requestCode == 3 && data != null && !TextUtils.isEmpty(data.getStringExtra("position"))) {
			location = GsonUtils.toObject(data.getStringExtra("position"), GroupPoiBean.class);

			// City and province codes come from the city picker, not from the returned
			// position.
			Item_Address adress = item_address;
			location.setCity_code(adress.getCityCode());
			location.setProvince_code(adress.getProvinceCode());

			setLocation();
		}
		
		// -1 is Activity.RESULT_OK; way_id is forwarded with 0 as its default.
		if (requestCode == 4 && resultCode == -1 && data != null && data.hasExtra("way_id")) {
			Intent intent = new Intent(this, PeopleCityDetailActivity.class);
			intent.putExtra("is_visable_people", 0);
			intent.putExtra("way_id", data.getIntExtra("way_id",0));
			startActivity(intent);
			// Finishing this page means Back from the detail page does not return to the upload
			// form.
			finish();

		}
	}
	
	/**
	 * Shows the chosen title in white and marks the location as set, or shows the error text and
	 * leaves the flag unchanged; either way it closes the progress dialog.
	 */
	private void setLocation() {
		if (location != null) {
			tv_locat.setTextColor(getResources().getColor(R.color.white));
			tv_locat.setText(location.getTitle());
			is_set_location=true;
		} else {
			tv_locat.setTextColor(getResources().getColor(R.color.text2));
			tv_locat.setText(R.string.get_error);
		}
		closeProgressDialog();
	}
}
