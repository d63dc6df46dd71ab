/*
 * Builds the header line shown above an original post. It shows the author as a clickable user
 * span built by ClickSpanUtils. A tap on the row opens the post detail screen, but only when both
 * the post id and the list type are non-zero. setmListType returns the holder for chaining, and it
 * must be called with a non-zero value for the row tap to navigate.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuRealStuffPostBean;
import com.milelio.shanpao.ui.community.post.ClickSpanUtils;

public class ComuPostOriginalUserViewHolder extends CommonViewHolder<ComuRealStuffPostBean> {

    private TextView mTextView;

    private int mListType;

    @Override
    protected int getContentView() {
        return R.layout.comu_forward_post_header;
    }

    @Override
    protected void INIT(View view) {
        mTextView = (TextView) view.findViewById(R.id.tv_forward_username);
    }

    public ComuPostOriginalUserViewHolder setmListType(int list_type) {
        this.mListType = list_type;
        return this;
    }


    @Override
    public void setData(final ComuRealStuffPostBean postData, int position) {
        // The text is cleared first because appendUserSpan and append add to whatever is already
        // there; without this, recycled rows would pile up names.
        mTextView.setText("");
        if (postData == null) {
            return;
        }
        // The span text is made from "@", the nickname and " :", and it is linked to the post's
        // user_id.
        ClickSpanUtils.getInstance().appendUserSpan(mTextView, postData.user_id, SportUtils.toString("@", postData.nickname, " :"), true);
        mTextView.append(" ");

        // A new listener captures the final postData on every bind, so the id used on tap matches
        // the row now shown.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mListType defaults to 0, so without setmListType the tap does nothing; a post id
                // of 0 is ignored as well.
                if (postData.id != 0 && mListType != 0) {
                    Comu.toPostDetailActivity(mContext, postData.id);
                }
            }
        });
    }
}
