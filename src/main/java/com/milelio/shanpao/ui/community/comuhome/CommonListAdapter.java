/*
 * Generic BaseAdapter base that keeps a list of items and binds each row through a
 * CommonViewHolder the subclass supplies. The list starts null; add and addAll create it when
 * first needed, and getCount and getItem treat a null list as empty. getView builds a new holder
 * only when no recycled row is passed, otherwise reads it back from the row's tag, then hands it
 * the item and position and calls the afterFillData hook.
 */
package com.milelio.shanpao.ui.community.comuhome;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 *
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {
	
	protected List<T> mDataList;
	protected Context mContext;
	protected LayoutInflater mInflater;

	/**
	 * 返回具体的ViewHolder，一般写法类似如下
	 * 
	 * @return return new XXXItemViewHolder<T>(); return new
	 *         XXXItemViewHolder<XXXBean>();
	 */
	@NonNull
	public abstract CommonViewHolder<T> getViewHolder();

	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public T getItem(int position) {
		// A position outside the list's range throws from List.get; a null list gives null
		// instead.
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// If a subclass has not set the context and inflater, they are taken from the parent the
		// first time a row is built.
		if (mContext == null || mInflater == null) {
			mContext = parent.getContext();
			mInflater = LayoutInflater.from(mContext);
		}
		final CommonViewHolder<T> holder;
		if (convertView == null) {
			holder = getViewHolder();
			convertView = holder.initView(mContext, mInflater, parent);
		} else {
			// getView never sets the tag itself, so initView must leave the holder on the view it
			// returns or this cast yields null for recycled rows.
			holder = (CommonViewHolder<T>) convertView.getTag();
		}
		holder.setData(getItem(position), position);

		afterFillData(holder, position);
		return convertView;
	}

	/**
	 * 填充数据之后的额外处理
	 * @param holder
	 * @param position
	 */
	protected void afterFillData(CommonViewHolder<T> holder, int position) {

	}

	/**
	 * 清空列表
	 */
	public void clear() {
		// Clearing a null or already empty list skips notifyDataSetChanged.
		if (isNotNullOfList()) {
			mDataList.clear();
			notifyDataSetChanged();
		}
	}

	/**
	 * 增加一批数据
	 *
	 * @param tempList
	 */
	public void addAll(List<T> tempList) {
		// A null or empty batch is ignored and triggers no redraw.
		if (tempList != null && !tempList.isEmpty()) {
			if (mDataList == null) {
				mDataList = new ArrayList<>();
			}
			mDataList.addAll(tempList);
			notifyDataSetChanged();
		}
	}

	/**
	 * 增加一个数据
	 *
	 * @param obj
	 */
	public void add(T obj) {
		if (obj != null) {
			if (mDataList == null) {
				mDataList = new ArrayList<>();
			}
			mDataList.add(obj);
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置新的数据列表
	 *
	 * @param tempList
	 */
	public void setList(List<T> tempList) {
		// The caller's list is stored by reference, so later add or clear calls change that same
		// list; null is allowed and reads as an empty adapter.
		mDataList = tempList;
		notifyDataSetChanged();
	}

	/**
	 * 获得实体列表
	 *
	 */
	public List<T> getList() {
		return mDataList;
	}

	/**
	 * 判断列表非空，便于重复调用
	 * @return
	 */
	private boolean isNotNullOfList() {
		return mDataList != null && !mDataList.isEmpty();
	}
}
