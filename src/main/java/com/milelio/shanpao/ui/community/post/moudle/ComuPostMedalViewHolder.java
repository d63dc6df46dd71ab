/*
 * Binds a post that announces an earned medal. It loads the medal picture into the icon, fills
 * three description lines from the formatted contents, and shows the link prefix and text. A tap
 * on the entrance text logs the shared entrance analytics event and opens MedalInfoActivity for
 * that medal's id. INIT looks up the views once, and setData reuses them on each bind.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.ui.community.bean.ComuExtraBean;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.medal.ui.MedalInfoActivity;

public class ComuPostMedalViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private ImageView iv_medal_icon;
    private TextView desc1;
    private TextView desc2;
    private TextView desc3;
    private TextView entrance_desc;
    private TextView entrance;


    @Override
    protected int getContentView() {
        return R.layout.layout_dynamic_item_medal;
    }

    @Override
    protected void INIT(View view) {
        iv_medal_icon = (ImageView) view.findViewById(R.id.iv_medal_icon);
        desc1 = (TextView) view.findViewById(R.id.desc1);
        desc2 = (TextView) view.findViewById(R.id.desc2);
        desc3 = (TextView) view.findViewById(R.id.desc3);
        entrance_desc = (TextView) view.findViewById(R.id.entrance_desc);

        entrance = (TextView) view.findViewById(R.id.entrance);
    }

    @Override
    public void setData(ComuRealStuffPostBean data, int position) {
        final ComuExtraBean bean = data.data.getMedal_data();
        // BitmapCache.display receives the medal picture URL, the target icon and medal_default as
        // the default drawable resource for this image view.
        BitmapCache.display(bean.getPayload().getMedal_get_picture(), iv_medal_icon, R.drawable.medal_default);
        // Exactly the first three formatted entries are read, so the list must contain at least
        // three; a shorter list makes List.get throw during bind.
        desc1.setText(bean.getFormattedContents().get(0));
        desc2.setText(bean.getFormattedContents().get(1));
        desc3.setText(bean.getFormattedContents().get(2));

        entrance_desc.setText(bean.getLink().getPrefix());
        entrance.setText(bean.getLink().getText());
        // Each bind installs a new listener that captures the current bean, so the medal id used
        // on click always belongs to the item now displayed.
        entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analy.onEvent("dynamic_participation_portal");
                MedalInfoActivity.launchActivity(mContext, bean.getPayload().getMedal_id());
            }
        });
        // Original posts take the content background and all others the foreground color; both
        // cases are set so recycled rows are repainted.
        if (data.isOriginalPost) {
            mView.setBackgroundResource(R.color.skin_content_background);
        } else {
            mView.setBackgroundResource(R.color.skin_content_foreground);
        }
    }

}
