/*
 * Renders a one-line creator header for a route: a round avatar, a shortened name with a suffix,
 * the creation time, a fixed label, and a follow pill pushed to the right edge. fillData binds a
 * creator and decides whether the pill shows; onFollowStatusChanged changes it only when the
 * reported user is that same creator. Taps on the avatar or the pill show the login dialog for
 * visitors and stop there. Otherwise the avatar opens the creator's profile and the pill posts a
 * follow request.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ViewUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.ImageUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.cpa.CpaHelper;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.home.sport.common.DateUtils;

@SuppressLint("ViewConstructor")
public class SourceLayout extends LinearLayout implements View.OnClickListener {
    private ImageView avatarIv;
    private TextView sourceNameTv, timeTv, followTv;
    /**
     * Set by fillData and 0 before that; both click actions use it, and it filters follow-status
     * updates.
     */
    private long sourceUserId;
    private SPBaseActivity activity;

    public SourceLayout(SPBaseActivity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundResource(R.color.skin_content_foreground);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(DimensionUtils.getPixelFromDp(12), DimensionUtils.getPixelFromDp(10), DimensionUtils
                .getPixelFromDp(12), DimensionUtils.getPixelFromDp(10));
        // Shows the launcher icon cut to a circle until fillData loads the real avatar.
        avatarIv = new RoundImageView(activity);
        avatarIv.setImageBitmap(ImageUtils.convertCircle(BitmapFactory.decodeResource(getResources(), R.drawable
                .ic_launcher)));
        avatarIv.setOnClickListener(this);
        int size = DimensionUtils.getPixelFromDp(30);
        addView(avatarIv, size, size);
        sourceNameTv = new TextView(activity);
        sourceNameTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        sourceNameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        sourceNameTv.setPadding(DimensionUtils.getPixelFromDp(10), 0, 0, 0);
        addView(sourceNameTv);
        timeTv = new TextView(activity);
        timeTv.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        timeTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(timeTv);
        TextView tv = new TextView(activity);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(DisplayUtils.getColor(R.color.skin_text_primary));
        tv.setText(" 创建");
        addView(tv);

        // A weight-1 spacer that pushes the follow pill to the right edge.
        addView(new View(activity), new LayoutParams(1, 0, 1));

        followTv = new TextView(activity);
        followTv.setText("关注");
        followTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        followTv.setTextColor(DisplayUtils.getColor(R.color.skin_high_light));
        int p = DimensionUtils.getPixelFromDp(10);
        // Vertical padding is a quarter of the horizontal padding using integer division, so 30px
        // gives 7px.
        int pr = p / 4;
        followTv.setPadding(p, pr, p, pr);
        // The pill is measured after its text and padding are set and before its background is
        // built, so the corner radius can be half the measured height and the ends are fully
        // rounded.
        ViewUtils.measureView(followTv);

        followTv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setCorner(followTv
                .getMeasuredHeight() / 2).setStrokeColor(DisplayUtils.getColor(R.color.skin_high_light))));
        followTv.setOnClickListener(this);
        // Starts invisible but still takes up its space until fillData decides.
        followTv.setVisibility(View.INVISIBLE);
        addView(followTv);

    }

    @Override
    public void onClick(View v) {
        if (v == avatarIv) {
            if (UnLoginUtils.showDialogIfIsVisitor(activity)) {
                return;
            }

            GoTo.toOtherPeopleCenter(activity, sourceUserId);
        } else if (v == followTv) {
            if (UnLoginUtils.showDialogIfIsVisitor(activity)) {
                return;
            }
            ComuNet.postFollow(sourceUserId, 1, followTv);
        }
    }

    /**
     * Updates for other users are ignored. For the shown creator this reports the follow to
     * CpaHelper, then hides the pill when followed and shows it otherwise; unlike fillData, only
     * the follow state is checked here.
     */
    void onFollowStatusChanged(long userId, boolean isFollowed) {
        if (userId == sourceUserId) {
            CpaHelper.comuFollow(userId);
            if (isFollowed) {
                followTv.setVisibility(View.INVISIBLE);
            } else {
                followTv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Overload for callers with no source value; passing null means only the follow state and the
     * self check decide whether the pill shows.
     */
    public void fillData(String sourcePath, long sourceUserId, String sourceName, long time, Boolean
            isFollowed) {
        fillData(null,sourcePath,sourceUserId,sourceName,time,isFollowed);
    }

    /**
     * Binds a creator and recomputes the pill's visibility from scratch on every call.
     */
    @SuppressLint("SetTextI18n")
    public void fillData(Integer source,String sourcePath, long sourceUserId, String sourceName, long time, Boolean isFollowed) {
        this.sourceUserId = sourceUserId;
        DisplayUtil.displayHead(sourcePath, avatarIv);
        // A null name is treated as empty. Names longer than 5 characters keep their first 4 plus
        // an ellipsis, so "abcdef" becomes "abcd...", while a 5-character name is shown in full.
        if (sourceName == null) {
            sourceName = "";
        }
        if (sourceName.length() > 5) {
            sourceName = sourceName.substring(0, 4) + "...";
        }
        sourceNameTv.setText(sourceName + "于");
        timeTv.setText(DateUtils.long2Str(time, "yyyy/MM/d HH:mm"));
        // Hidden by default (GONE, taking no space) and shown only when source is not 2,
        // isFollowed is non-null and false, and the creator is not the logged-in user; a null
        // isFollowed therefore keeps it hidden.
        followTv.setVisibility(View.GONE);
        boolean isShowFollow = true;
        if(source!=null&&source==2){
            isShowFollow=false;
        }
        if(isShowFollow){
            isShowFollow=isFollowed!=null&&!isFollowed;
            if(isShowFollow){
                isShowFollow=UserInfo.get().getUser_id()!=sourceUserId;
            }
        }
        if (isShowFollow) {
            followTv.setVisibility(View.VISIBLE);
        }
    }
}
