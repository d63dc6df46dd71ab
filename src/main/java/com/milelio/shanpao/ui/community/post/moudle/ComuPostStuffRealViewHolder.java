/*
 * Shows a shared article card inside a post. It shows the migu_share bigimg only when the post has
 * at least one picture. The title line is thread_class, drawn as a rounded orange tag, followed by
 * the migu_share subject. The background color depends on whether the post is the original or is
 * shown inside a forward.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.RoundBackgroundColor2Span;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;

import java.util.List;

public class ComuPostStuffRealViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private TextView tv_stuff_title;

    private ImageView img_stuff_real;

    @Override
    protected int getContentView() {
        return R.layout.comu_post_stuff_real;
    }

    @Override
    protected void INIT(View view) {
        img_stuff_real = (ImageView) view.findViewById(R.id.img_stuff_real);
        tv_stuff_title = (TextView) view.findViewById(R.id.tv_stuff_title);
    }

    @Override
    public void setData(ComuRealStuffPostBean comuRealStuffPostBean, int position) {

        //如果是转发
        if(isForward && img_stuff_real != null){
            // Forwarded posts get 12dp of side padding around the image.
            img_stuff_real.setPadding(DisplayUtils.dp2px(12),0,DisplayUtils.dp2px(12),0);
        }

        String picture="";
        List<ComuPostPicBean> picList = comuRealStuffPostBean.data.getPic();
        // The picture list only decides whether an image is shown; the URL itself comes from
        // migu_share.bigimg.
        if(picList!=null && picList.size()>0){
            picture = comuRealStuffPostBean.migu_share.bigimg;
        }

        String icon = comuRealStuffPostBean.thread_class;
        String title = comuRealStuffPostBean.migu_share.subject;
        String content = comuRealStuffPostBean.migu_share.describe;

        if(!TextUtils.isEmpty(picture)){
            BitmapCache.display(picture,img_stuff_real, R.drawable.default_item);
        }else{
            // Clearing the drawable keeps a recycled view from showing the previous post's image.
            img_stuff_real.setImageDrawable(null);
        }

        StringBuilder strTemp = new StringBuilder();
        int num = 0;
        if(!TextUtils.isEmpty(icon)){
            // num is the tag's length, so the span covers the tag text but not the space after it.
            // Example: thread_class "Tips" and subject "Run" give "Tips Run", with the span on 0
            // to 4.
            num = icon.length();
            strTemp.append(icon).append(" ");
        }
        if(!TextUtils.isEmpty(title)) {
            strTemp.append(title);
        }
        SpannableString tempString = new SpannableString(strTemp);
        if(!TextUtils.isEmpty(icon)){

            // The tag is drawn with an orange background and white text.
            tempString.setSpan(new RoundBackgroundColor2Span(mContext.getResources().getColor(R.color.button_orange),
                    mContext.getResources().getColor(R.color.white)), 0, num, 34);
        }

        tv_stuff_title.setText(tempString);
        if(TextUtils.isEmpty(content)){
        }

        // Original posts use the background color, while posts shown inside a forward use the
        // foreground color.
        if(comuRealStuffPostBean.isOriginalPost){
            mView.setBackgroundResource(R.color.skin_content_background);
        }else{
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }
}
