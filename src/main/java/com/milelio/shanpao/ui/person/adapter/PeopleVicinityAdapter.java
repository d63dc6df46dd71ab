/*
 * Binds each RecommendBean row of a people list. A ViewHolder stored as the row's tag lets
 * recycled rows skip the findViewById calls. A row's status decides whether the header block
 * shows, which title it carries and whether the divider line appears. The rest of the row shows
 * the avatar, the nickname, a sex-dependent background and icon, and a distance-and-time line.
 */
package com.milelio.shanpao.ui.person.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.person.bean.RecommendBean;

/**
 * 附近的人
 */
public class PeopleVicinityAdapter extends CommonXListAdapter<RecommendBean> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A fresh row is inflated and its views are looked up once; the holder is then kept in
            // the tag for reuse.
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_people_item, null);
            viewHolder.rl_holder = (LinearLayout) convertView.findViewById(R.id.rl_holder);
            viewHolder.tv_title1 = (TextView) convertView
                    .findViewById(R.id.tv_title1);
            viewHolder.tv_title2 = (TextView) convertView
                    .findViewById(R.id.tv_title2);
            viewHolder.avatar = (RoundImageView) convertView
                    .findViewById(R.id.avatar);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.ll_background = (LinearLayout) convertView
                    .findViewById(R.id.ll_background);
            viewHolder.img_sex = (ImageView) convertView
                    .findViewById(R.id.img_sex);
            viewHolder.tv_distances = (TextView) convertView
                    .findViewById(R.id.tv_distances);
            viewHolder.v_line = convertView.findViewById(R.id.v_line);

            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder that was set when it was first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so any view a status branch leaves alone keeps its state from the
        // previous row. Every status branch therefore sets both rl_holder and v_line.
        RecommendBean near_by_user = list.get(position);
        // Status 1 shows the header with the recommend title, makes the second title visible and
        // shows the divider.
        if (near_by_user.getStatus() == 1) {
            viewHolder.rl_holder.setVisibility(View.VISIBLE);
            viewHolder.v_line.setVisibility(View.VISIBLE);
            viewHolder.tv_title2.setVisibility(View.VISIBLE);
            viewHolder.tv_title1.setText(R.string.recommend);

        } else if (near_by_user.getStatus() == 2) {
            // Status 2 shows the header titled people_around, hides the second title and keeps the
            // divider.
            viewHolder.rl_holder.setVisibility(View.VISIBLE);
            viewHolder.v_line.setVisibility(View.VISIBLE);

            viewHolder.tv_title2.setVisibility(View.GONE);
            viewHolder.tv_title1.setText(R.string.people_around);

        } else if (near_by_user.getStatus() == 3) {
            // Status 3 is status 1 without the divider.
            viewHolder.rl_holder.setVisibility(View.VISIBLE);
            viewHolder.v_line.setVisibility(View.GONE);
            viewHolder.tv_title2.setVisibility(View.VISIBLE);
            viewHolder.tv_title1.setText(R.string.recommend);

        } else if (near_by_user.getStatus() == 4) {
            // Status 4 hides the header and the divider; the titles keep whatever text they had,
            // but they are not visible.
            viewHolder.rl_holder.setVisibility(View.GONE);
            viewHolder.v_line.setVisibility(View.GONE);

        } else {
            // Any other status, such as 0 or 5, hides the header but keeps the divider.
            viewHolder.rl_holder.setVisibility(View.GONE);
            viewHolder.v_line.setVisibility(View.VISIBLE);
        }

        DisplayUtil
                .displayHead(near_by_user.getAvatar_src(), viewHolder.avatar);
        viewHolder.tv_name.setText(near_by_user.getNick_name());
        // Sex 1 gets the people_background_blue background and the women icon. Any other value,
        // including 0, gets the default background and the men icon. Both branches set both views,
        // so a recycled row never keeps the previous user's look.
        if (near_by_user.getSex() == 1) {
            viewHolder.ll_background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.people_background_blue));
            viewHolder.img_sex.setImageResource(R.drawable.women);

        } else {
            viewHolder.ll_background.setBackgroundDrawable(context
                    .getResources().getDrawable(R.drawable.people_background));
            viewHolder.img_sex.setImageResource(R.drawable.men);
        }
        // SportUtils formats the distance and the time, and they are joined with one space into a
        // single line.
        String km = SportUtils.getKm(near_by_user.getKm())+" "+SportUtils.convertTimeToString3(near_by_user.getTime());
        viewHolder.tv_distances.setText(km);
        return convertView;
    }

    public class ViewHolder {
        public LinearLayout rl_holder;
        public TextView tv_title1;
        public TextView tv_title2;
        public RoundImageView avatar;
        public TextView tv_name;
        public LinearLayout ll_background;
        public ImageView img_sex;
        public TextView tv_distances;
        public View v_line;
    }

}
