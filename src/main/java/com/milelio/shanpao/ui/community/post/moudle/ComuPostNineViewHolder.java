/*
 * Shows a post's pictures in a nine-image grid. The grid comes from CommonNineImageViewHelper
 * instead of an inflated layout: getContentView returns 0, and INIT replaces mView with the
 * helper's view. setData stores the post and passes its picture URLs to the helper. The grid's
 * click callback reads that stored post at tap time, so it needs setData to have run: posts with
 * fid 41 open their live URL, and list type 2 logs a picture analytics event.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.net.Uri;
import android.view.View;

import cn.zendarel.component.statistics.statistics.Analy;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.common.CommonNineImageViewHelper;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ComuPostNineViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private CommonNineImageViewHelper mNineHelper;
    private ComuRealStuffPostBean mComuRealStuffPostBean;

    protected int list_type;

    @Override
    protected int getContentView() {
        // No layout resource is named here; INIT assigns mView itself from the helper.
        return 0;
    }

    @Override
    protected void INIT(View view) {
        mNineHelper = new CommonNineImageViewHelper(mContext);
        mView = mNineHelper.getNineImageView();
        // Adds 12dp on the left and right, no top padding and 10dp at the bottom around the grid.
        mView.setPadding((DisplayUtils.dp2px(12)), 0, (DisplayUtils.dp2px(12)), (DisplayUtils.dp2px(10)));
        // The callback returns true only on the live-post path after handing the URL to UriParser;
        // every other tap returns false.
        mNineHelper.setOnItemClick(new CommonNineImageViewHelper.OnItemClick() {
            @Override
            public boolean onClick(View v) {
                // live posts open their live url instead of the image viewer
                if (mComuRealStuffPostBean.fid == 41) {
                    UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(mComuRealStuffPostBean.data.liveUrl));
                    return true;
                }
                // list_type is 0 until setListType is called, so the thread_post_pic event with
                // the thread id is only sent when the owner sets type 2.
                if (list_type == 2) {
                    Analy.onEvent("thread_post_pic", "thread_id", mComuRealStuffPostBean.thread_id);
                }

                return false;


            }
        });
    }

    protected List<String> getPicUrls(ComuRealStuffPostBean bean) {
        List<String> list = new ArrayList<String>();
        // Any exception while reading the pictures, such as a null data object or a null pic list,
        // is logged, and the list built so far is returned, so the grid gets fewer or no images
        // instead of the bind failing.
        try {
            List<ComuPostPicBean> pics = bean.data.getPic();
            for (ComuPostPicBean picBean : pics) {
                list.add(picBean.getSrc());
            }
        } catch (Exception e) {
            SLog.e(e);
        }
        return list;
    }


    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        // The post is stored before the grid is filled so the click callback always sees the item
        // currently shown.
        mComuRealStuffPostBean = data;
        mNineHelper.setPicsUri(getPicUrls(data));
        if (data.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }

    /**
     * Sets the list type that the grid click callback checks.
     */
    public void setListType(int list_type) {
        this.list_type = list_type;
    }
}
