/*
 * Share item for a detail screen that adds a comment action to the parent holder. Tapping
 * tv_comment posts ComuEventBus event 6 with the post id. Nothing happens if no post is bound, and
 * a visitor gets a dialog instead.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;

import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuEventBus;

import de.greenrobot.event.EventBus;

/*
 * 详情分享item
 */
public class ComuPostShareDetailViewHolder extends ComuPostShareViewHolder {

    public ComuPostShareDetailViewHolder(int list_type) {
        super(list_type);
    }

    @Override
    protected void INIT(View view) {
        super.INIT(view);

        tv_comment.setOnClickListener(v -> {
            if (postBean == null) {
                return;
            }

            if (Comu.showDialogIfIsVisitor(mContext)) {
                return;
            }

            EventBus.getDefault().post(new ComuEventBus((byte) 6).setPost_id(postBean.id));
        });
    }
}
