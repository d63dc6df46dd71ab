/*
 * Shows a notice line, preferring the notice object's content and falling back to the row's plain
 * content.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.Item_Text;

public class HomeViewHolderNotice extends HomeViewHolder {
    private Item_Text it_notice;

    @Override
    protected int getContentView() {
        return R.layout.company_intro_layout_notice2;
    }

    @Override
    protected void INIT(View view) {
        it_notice = (Item_Text) view.findViewById(R.id.it_notice);
    }

    @Override
    protected void refreshView() {
        // When the notice is null, the row's own content is shown instead.
        if (homeType.notice != null) {
            it_notice.setText(homeType.notice.getContent());
        } else {
            it_notice.setText(homeType.content);
        }
    }
}
