/*
 * Lets the user attach up to three tags to a new running route and upload it. getDate reads the
 * location and image id from the intent extras and seeds a list of three highlight drawables;
 * initData fetches the tags, and a non-empty reply makes setView inflate one clickable chip per
 * tag. number keeps selected indexes in pick order while color is reordered on every select or
 * deselect. Upload sends the selected flag ids and returns the new way_id as the RESULT_OK result.
 */
package com.milelio.shanpao.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.ui.groups.group.create.GroupPoiBean;
import com.milelio.shanpao.ui.person.bean.AddRunWayReq;
import com.milelio.shanpao.ui.person.bean.GetRunWayItem;
import com.milelio.shanpao.ui.person.bean.RouteTagReq;
import com.milelio.shanpao.ui.person.bean.RouteTagRsp;
import com.milelio.shanpao.ui.person.bean.RouteTagRspItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑步路线-标签页
 */

public class RouteTagActivity extends CommonActivity implements View.OnClickListener{

	AutoDisplayChildViewContainer mAutoDisplayChildViewContainer;
	/**
	 * Server tags; chip i in the container shows date.get(i), which the eviction lookup and Upload
	 * rely on.
	 */
	List<RouteTagRspItem>date=new ArrayList<>();
	GroupPoiBean location;
	int image_id;
	//保存选中下标
	List<Integer>number=new ArrayList<>();
	//保存颜色
	List<Integer>color=new ArrayList<>();

	@Override
	protected Object getContentView() {
		return R.layout.people_routetag;
	}

	@Override
	protected void initView() {
		getDate();
		mAutoDisplayChildViewContainer= (AutoDisplayChildViewContainer) findViewById(R.id.childviewcontainer);
		findViewById(R.id.tv_sure).setOnClickListener(this);
		findViewById(R.id.left_res).setOnClickListener(this);
	}

	/**
	 * Colors are always filled; without extras location stays
	 * null.
	 */
	void getDate(){
		Bundle bundle=getIntent().getExtras();
		color.add(R.drawable.people_shape_light_yellow_easy);
		color.add(R.drawable.people_shape_lake_easy);
		color.add(R.drawable.people_shape_light_red_easy);
		if (bundle!=null){
			location= (GroupPoiBean) bundle.getSerializable("location");
			image_id=bundle.getInt("image_id");
		}else{
			ToastUtils.show(R.string.data_is_null);
		}
	}

	@Override
	protected void initData() {
		RouteTagReq bean =new RouteTagReq();
		bean.userId=xUserInfo.getUser_id();
		bean.userToken=xUserInfo.getUser_token();

		Request.post(context,bean,new ResCallBack<RouteTagRsp>() {
			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				ToastUtils.show(s);
			}

			@Override
			public void onSuccess(RouteTagRsp responseBean, String s) {
				// A null or empty reply leaves date unchanged and no chips are added.
				if (responseBean!=null&&responseBean.flags.size()>0){
					date=responseBean.flags;
					setView();
				}
			}

			@Override
			public void onErrCode(String s, String s1) {
				Codes.Show(context,s);
			}
		});
	}

	void setView(){
		for (int i=0;i<date.size();i++){
			View view= LayoutInflater.from(context).inflate(R.layout.people_routetag_child,
					null);
			final TextView tv_content= (TextView) view.findViewById(R.id.tv_content);
			tv_content.setText(date.get(i).flag_name);
			final int n=i;
			tv_content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView textView= (TextView) v;
					if (number.contains(n)){
						// The tag holds the drawable given at selection, so indexOf finds its slot
						// in color; e.g. from [yellow, lake, red], deselecting the lake chip gives
						// [lake, yellow, red], so the next pick reuses lake.
						int bg=(Integer)textView.getTag();
						//改变颜色索引
						Sorting2(color.indexOf(bg));
						//改变View颜色,删除被选中索引
						textView.setTextColor(getResources().getColor(R.color.text2));
						textView.setBackgroundResource(R.drawable.people_shape_light_text2);
						textView.setTag(null);
						// indexOf turns the value into a position, because remove(int) removes by
						// position.
						number.remove(number.indexOf(n));

					}else if (number.size()<3){
						textView.setTextColor(getResources().getColor(R.color.setting_bg));
						// The head color goes to this chip and Sorting rotates it to the back;
						// from [yellow, lake, red] three picks get yellow, lake, red and leave the
						// list unchanged.
						textView.setBackgroundResource(color.get(0));
						textView.setTag(color.get(0));
						Sorting();
						number.add(n);

					}else if (number.size()==3){
						// With three selected, the last entry in number is evicted and its chip
						// reset before the new index takes its place.
						int p=number.get(2);

						// Container position is used as the tag index, which holds while the
						// container has only the chips added in setView.
						TextView textView1= (TextView) mAutoDisplayChildViewContainer.getChildAt(p)
								.findViewById(R.id.tv_content);
						textView1.setTextColor(getResources().getColor(R.color.text2));
						textView1.setBackgroundResource(R.drawable.people_shape_light_text2);
						textView1.setTag(null);
						number.remove(2);

						number.add(n);

						textView.setTextColor(getResources().getColor(R.color.setting_bg));
						// No rotation here; after three plain picks color.get(2) is red, the color
						// the evicted chip had.
						textView.setBackgroundResource(color.get(2));
						textView.setTag(color.get(2));

					}
				}
			});
			mAutoDisplayChildViewContainer.addView(view);
		}
	}

	//将指定下标的颜色值移到最前
	void Sorting2(int index){
		// Used on deselect so the freed color is the next one handed out.
		int i=color.get(index);
		color.remove(index);
		color.add(0,i);
	}

	//将最前的颜色值移到最后
	void Sorting(){
		int i=color.get(0);
		color.remove(0);
		color.add(i);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.left_res:
				finish();
				break;
			case R.id.tv_sure:
				Upload();
				break;
		}

	}

	void Upload(){
		// Location stays null when the screen started without extras, so the upload stops here.
		if (location==null){
			ToastUtils.show(R.string.data_is_null);
			return;
		}
		AddRunWayReq bean=new AddRunWayReq();
		bean.userId=xUserInfo.getUser_id();
		bean.userToken=xUserInfo.getUser_token();
		bean.lat=Double.valueOf(location.getLat());
		bean.lon=Double.valueOf(location.getLon());
		bean.img_id=image_id;
		bean.info=location.getTitle();
		bean.province_code=location.getProvince_code();
		bean.city_code=location.getCity_code();
		// Flag ids go out in pick order; with nothing selected bean.flags is left unset.
		if (number!=null&&number.size()>0){
			List<String>tips=new ArrayList<>();
			for (int i=0;i<number.size();i++){
				tips.add(String.valueOf(date.get(number.get(i)).flag_id));
			}
			bean.flags=tips;
		}

		Request.post(context,bean,new ResCallBack<GetRunWayItem>() {
			@Override
			public void onFailure(int i, String s, Throwable throwable) {
				ToastUtils.show(s);
			}

			@Override
			public void onSuccess(GetRunWayItem rsp, String s) {
				ToastUtils.show(R.string.way_build_successful);
				setResult(RESULT_OK,new Intent().putExtra("way_id",rsp.way_id));
				finish();
			}

			@Override
			public void onErrCode(String s, String s1) {
				Codes.Show(context,s);
			}
		});
	}
}
