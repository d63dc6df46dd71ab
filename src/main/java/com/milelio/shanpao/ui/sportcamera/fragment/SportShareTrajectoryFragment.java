/*
 * Shows the run's route map with a share title and a card of motion data under it. onCreateView
 * finds the views. initData then reads the map path and map id from the arguments, picks the title
 * from the id, and builds the card with MotionBaseDataViewHolder in the bottom layout. Finally it
 * fills the card from the cached sport card data. Without arguments, the inflated layout is shown
 * unchanged.
 */
package com.milelio.shanpao.ui.sportcamera.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.arch.SPRepository;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.ui.motion.motionresult.bean.card.MotionCardBean;
import com.milelio.shanpao.ui.motion.motionresult.model.SportShareRepository;
import com.milelio.shanpao.ui.motion.motionresult.viewholder.MotionBaseDataViewHolder;

import java.io.File;
import java.util.List;

public class SportShareTrajectoryFragment extends Fragment {
    private View layout_view;
    String pic_path;
    private Bundle mBundle;
    private ImageView mImgMap;
    private TextView mContent;
    private RelativeLayout mRlBottom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.sport_share_trajectory, container, false);
        // initView must run first because initData writes into the views it finds.
        initView();
        initData();
        return layout_view;
    }

    private void initView() {
        mImgMap = (ImageView) layout_view.findViewById(R.id.img_map);
        mContent = (TextView) layout_view.findViewById(R.id.tv_content);
        mRlBottom = (RelativeLayout) layout_view.findViewById(R.id.rl_bottom);
    }

    private void initData() {
        if (getArguments() != null) {
            mBundle = getArguments();
            pic_path = mBundle.getString("map_path");
            // A missing id reads as 0, which selects share_title2 below; any nonzero id selects
            // share_title.
            long img_id = mBundle.getLong("display_map_id", 0);
            if (!TextUtils.isEmpty(pic_path)) {
                // An empty path skips loading; a load failure shows a toast and leaves the image
                // empty.
                try {
                    mImgMap.setImageURI(Uri.fromFile(new File(pic_path)));
                } catch (Exception e) {
                    ToastUtils.show("图片加载错误");
                }
            }
            mContent.setText(img_id != 0 ? R.string.share_title : R.string.share_title2);
            MotionBaseDataViewHolder motionBaseDataViewHolder = new MotionBaseDataViewHolder();
            // The card is created against mRlBottom and then added to it explicitly. Its text
            // views are shrunk first: the one-argument setTextSize calls use sp, like the two
            // explicit sp calls.
            View motionView = motionBaseDataViewHolder.createView(mRlBottom, 0);
            ((TextView) motionView.findViewById(R.id.tv_user_name)).setTextSize(10);
            ((TextView) motionView.findViewById(R.id.tv_finish_time)).setTextSize(8);
            ((CustomFontTextView) motionView.findViewById(R.id.tv_distance)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            ((CustomFontTextView) motionView.findViewById(R.id.tv_distance_param)).setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            mRlBottom.addView(motionView);

            //数据填充
            SportShareRepository sportShareRepository = SPRepository.get(SportShareRepository.class);
            List<MotionCardBean> cardData = sportShareRepository.getSportCardData();
            // Without cached data the card stays empty. Each bean with motionBaseData is passed to
            // the same holder at position 0, and beans without it are skipped.
            if (cardData == null) return;
            for (MotionCardBean bean : cardData) {
                if (bean.motionBaseData != null) {
                    motionBaseDataViewHolder.fillTrajectoryData(bean, 0);
                }
            }
        }

    }
}
