/*
 * Shows a feed card's pictures in a nine-image grid and opens a full-screen preview when one is
 * tapped. refreshView hides the grid when the card has no pictures. Otherwise setNine resets every
 * image view, then fills one view per picture and tags it with its index. The click listener reads
 * that index tag, rebuilds the shared pics list of source strings from the current card, and sends
 * both to PreviewPhotoActivity.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.milelio.libs.widget.NineImageView;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.previewphoto.PreviewPhotoActivity;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;

import java.util.ArrayList;
import java.util.List;

public class HomeViewHolderPost extends HomeViewHolderPostCommon implements View.OnClickListener{
	private NineImageView nine;
    private List<ImageView> nines;
    /**
     * Reused across clicks, this list is cleared and refilled on each tap so it matches the card
     * shown at that moment.
     */
    private ArrayList<String> pics = new ArrayList<String>();

    @Override
    protected void refreshView() {
        super.refreshView();
        // Null and empty picture lists both hide the grid, so setNine never runs with zero items.
        if(homeType.card.data.getPic() == null ||homeType.card.data.getPic().size()==0){
            nine.setVisibility(View.GONE);
        }else{
            nine.setVisibility(View.VISIBLE);
            setNine(homeType.card.data.getPic());
        }
    }

    @Override
	protected int getContentView() {
        return R.layout.dynamic_item_card;
	}

    @Override
    protected void INIT(View view) {
        super.INIT(view);
        nine = (NineImageView) view.findViewById(R.id.nine);
        // Cached once per holder; setNine indexes into this list by picture position, so it must
        // hold at least as many views as a card has pictures.
        nines = nine.getImageViews();
    }

    private void setNine(List<ComuPostPicBean> pics) {
        nine.setAllItemNum(pics.size());
        nine.addItems(pics.size());
        // Views are recycled between cards, so each one is cleared and hidden first; without this,
        // a card with 2 pictures would keep showing a third left over from an earlier card with 3.
        for (ImageView iv : nines) {
            iv.setOnClickListener(nineClick);
            iv.setImageBitmap(null);
            iv.setTag(null);
            iv.setVisibility(View.GONE);
        }
        int count = pics.size();
        for (int i = 0; i < count; i++) {
            // The click listener sends this index tag as the starting position, and views whose
            // tag was cleared above ignore taps.
            nines.get(i).setTag(i);
            ComuPostPicBean pic = pics.get(i);
            DisplayUtil.display66(pic.getSrc(), nines.get(i));
            nines.get(i).setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener nineClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof Integer) {
                pics.clear();
                for (ComuPostPicBean pic : homeType.card.data.getPic()) {
                    pics.add(pic.getSrc());
                }
                Intent it = new Intent(mContext, PreviewPhotoActivity.class);
                it.putStringArrayListExtra("image_paths", pics);
                it.putExtra("image_pos", ((Integer) tag).intValue());
                it.putExtra("image_type_del", 1);
                mContext.startActivity(it);
            }
        }
    };




}
