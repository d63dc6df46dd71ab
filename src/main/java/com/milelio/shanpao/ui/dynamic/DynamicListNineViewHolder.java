/*
 * Row showing a post's pictures in a NineImageView grid built in code. Binding resets every cell,
 * then fills the first cells with the post's pictures and tags each with its index. A tap reads
 * that index and opens PreviewPhotoActivity with all picture sources of the post bound at that
 * moment.
 */
package com.milelio.shanpao.ui.dynamic;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.widget.NineImageView;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.external.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostTypeBean;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DynamicListNineViewHolder extends DynamicListCommonViewHolder {
    private NineImageView nine;
    private List<ImageView> nines;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected void INIT(View view) {
        // getContentView returns 0, so INIT makes the grid itself the row's mView.
        mView = nine = new NineImageView(mContext);
        nines = (ArrayList) nine.getImageViews();
        nine.setBackgroundColor(DisplayUtils.getColor(R.color.setting_content));

        for (ImageView iv : nines) {
            iv.setOnClickListener(nineClick);
        }
    }

    @Override
    public void setData(DynamicListData data) {
        super.setData(data);
        // A missing post, post data or picture list leaves the grid as it was last bound.
        if (data == null || data.entity == null || data.entity.getData() == null || data.entity.getData().getPic() == null) {
            return;
        }
        setData(data.entity.getData().getPic());

    }

    private void setData(List<DynamicPostTypeBean.PicEntity> pics) {
        nine.setAllItemNum(pics.size());
        nine.addItems(pics.size());

        // Every cell is cleared, untagged and hidden first, so a recycled row keeps none of its
        // old pictures. For example, binding 2 pictures after 5 shows only cells 0 and 1.
        for (ImageView iv : nines) {
            iv.setOnClickListener(nineClick);
            iv.setImageBitmap(null);
            iv.setTag(null);
            iv.setVisibility(View.GONE);
        }
        for (int i = 0, size = pics.size(); i < size; i++) {
            // The tag is the picture's index, passed on to the preview as image_pos.
            nines.get(i).setTag(i);
            DynamicPostTypeBean.PicEntity pic = pics.get(i);
            DisplayUtil.display66(pic.getSrc(),nines.get(i));
            nines.get(i).setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener nineClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Cells without an Integer tag ignore taps.
            if (tag == null || (!(tag instanceof Integer))) {
                return;
            }
            // DynamicCommentEvent(false) is posted before the preview opens only in detail mode.
            if (adapter.type == DynamicListAdapter.TYPE_DETAIL) {
                EventBus.getDefault().post(new DynamicCommentEvent(false));
            }
            // The list is rebuilt on each tap from the post bound at that moment, so it always
            // matches the row on screen.
            pics.clear();
            for (DynamicPostTypeBean.PicEntity pic : data.entity.getData().getPic()) {
                pics.add(pic.getSrc());
            }
            Intent intent = new Intent(mContext, PreviewPhotoActivity.class);
            intent.putStringArrayListExtra("image_paths", pics);
            intent.putExtra("image_pos", (int) tag);
            intent.putExtra("image_type_del", 1);
            mContext.startActivity(intent);
        }
    };

    /**
     * This field is initialized after nineClick in field order, but the listener only reads it
     * when tapped, and by then it exists.
     */
    private ArrayList<String> pics = new ArrayList<>();
}
