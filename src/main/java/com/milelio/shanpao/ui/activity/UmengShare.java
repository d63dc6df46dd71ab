package com.milelio.shanpao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.milelio.shanpao.common.three.share.ShareDialog2;
import com.milelio.shanpao.model.bean.ShareBean;
import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * 第一版的分享窗口：图片（网址或本地截图路径）、标题、内容与链接交给分享面板 ShareDialog2。
 * type 为分享来源（1 闪跑详情，2 排行，3 跑步结果）。
 */
public class UmengShare {
	private final ShareDialog2 shareDialog;

	public UmengShare(Context context, int theme, String picurl, String title, String content, String shareUrl, int type) {
		ShareBean bean = new ShareBean();
		if (picurl != null && picurl.startsWith("http")) {
			bean.setUmImage(new UMImage(context, picurl));
		} else if (picurl != null && picurl.length() > 0) {
			bean.setUmImage(new UMImage(context, new File(picurl)));
		}
		bean.setTitle(title);
		bean.setContent(content);
		bean.setShareUrl(shareUrl);
		bean.type = type;
		shareDialog = new ShareDialog2((Activity) context, bean);
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		shareDialog.setOnDismissListener(listener);
	}

	public void show() {
		shareDialog.show();
	}
}
