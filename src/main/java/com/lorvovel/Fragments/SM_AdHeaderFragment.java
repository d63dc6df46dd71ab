package com.lorvovel.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.LogX;
import com.milelio.shanpao.common.webview.MyWebViewActivity;
import cn.zendarel.library.image.BitmapCache;

import java.util.Random;

/**
 * 营销活动顶部哟一张广告图  
 *
 */
public class SM_AdHeaderFragment extends Fragment implements View.OnClickListener{

	private String headerImageUrl;
	private String openTargetUrl;
	private static Random random = new Random();
	private Button clickBtn;
	private Context context;
	private String 	title;
	
	/**
	 * The fields are filled here and also kept in the fragment arguments so they survive recreation.
	 * The context passed here is kept and later starts the web page.
	 */
	public static SM_AdHeaderFragment newInstance(Context context ,String title ,String imgUrl, String targetUrl) {
		SM_AdHeaderFragment fragment = new SM_AdHeaderFragment();
		fragment.headerImageUrl = imgUrl;
		fragment.openTargetUrl = targetUrl;
		fragment.context = context;
		fragment.title = title;
		Bundle args = new Bundle();
		args.putString("imgUrl", imgUrl);
		args.putString("targetUrl", targetUrl);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			headerImageUrl = args.getString("imgUrl");
			openTargetUrl = args.getString("targetUrl");
			title = args.getString("title");
		}
		if (context == null) {
			context = getActivity();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment attaches the returned view itself.
		View fragView = inflater.inflate(R.layout.sm_headerfragment, container,false);
		ImageView imageView = (ImageView)fragView.findViewById(R.id.ad_header_imageView);
		
		clickBtn = (Button) fragView.findViewById(R.id.ad_header_optBtn);
		clickBtn.setOnClickListener(this);
		
		BitmapCache.display(headerImageUrl, imageView);
		fragView.setBackgroundColor(getResources().getColor(R.color.white));
		return fragView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_header_optBtn:
			LogX.d("", "点击打开指定的URL");
            // This uses the context from newInstance, or the hosting activity after recreation. The extras url and
            // title give the page to open and its heading.
            Intent intent = new Intent(context, MyWebViewActivity.class);
            intent.putExtra("url", openTargetUrl);
            intent.putExtra("title", title);
            context.startActivity(intent);
			break;

		}
	}
}
