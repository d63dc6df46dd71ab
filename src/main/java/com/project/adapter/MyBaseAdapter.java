package com.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 赛事报名列表适配器的基类：持有上下文与图片加载器，子类给出各行的视图。
 */
public abstract class MyBaseAdapter extends BaseAdapter {

	protected Context context;
	protected ImageLoaderConfiguration configuration;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
