package me.stefan.library.mu5viewpager;

import android.widget.ImageView;

/**
 * Mu5View set the interface（Mu5View界面）
 *
 */
public interface Mu5Interface {
	/**
	 * The network image load of view（加载网络图片的视图）
	 * @param iv：display images ImageView（展示图片的ImageView）
	 * @param url: Images network address（图片网络地址）
	 * @param position：Current location（当前位置）
	 */
	public void onLoadImage(ImageView iv, String url, int position);
	
	/**
	 * Mu5View index change（Mu5View索引改变）
	 * @param position：current index
	 */
	public void onIndexChange(int position);

}
