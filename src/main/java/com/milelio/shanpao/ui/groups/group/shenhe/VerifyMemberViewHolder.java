/*
 * Holds the views of one join-application row and shows or hides its controls according to a
 * display mode. The adapter calls setMode on every bind and stores the applicant id as the tag on
 * the accept and refuse buttons. onClick reads that tag and passes a one-element id list to
 * postPass on the hosting GroupVerifyMemberActivity. The mode constants do not equal the
 * application status codes, so the adapter translates between them.
 */
package com.milelio.shanpao.ui.groups.group.shenhe;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.ui.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class VerifyMemberViewHolder extends CommonViewHolder implements View.OnClickListener {
    /**
     * Selection checkbox, visible only in MODE_EDIT.
     */
    public ImageView iv_select;
    public RoundImageView img_user;
    public TextView tv_name;
    public TextView tv_say;
    public TextView btn_join;
    /**
     * Read-only label that shows the passed or refused result; it gets no click listener.
     */
    public TextView btn_joined;
    public TextView btn_refuse;
    /** 已加入 */
    public static final int MODE_OK = 2;
    /** 已拒绝 */
    public static final int MODE_NO = 3;
    /** 默认模式 */
    public static final int MODE_DEFAULT = 1;
    /** 编辑模式 */
    public static final int MODE_EDIT = 4;

    @Override
    protected int getContentView() {
        return R.layout.shanpaogroup_item_joingroup;
    }

    @Override
    protected void INIT(View v) {
        iv_select = (ImageView) v.findViewById(R.id.iv_select);
        img_user = (RoundImageView) v.findViewById(R.id.img_user);
        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_say = (TextView) v.findViewById(R.id.tv_say);
        btn_join = (TextView) v.findViewById(R.id.btn_join);
        btn_joined = (TextView) v.findViewById(R.id.btn_joined);
        btn_refuse = (TextView) v.findViewById(R.id.btn_refuse);
        
        // Only the accept and refuse buttons send clicks to onClick.
        btn_join.setOnClickListener(this);
        btn_refuse.setOnClickListener(this);
    }

    /**
     * Each case sets the visibility of all four controls, so a recycled row keeps nothing from its
     * previous mode. select matters only in MODE_EDIT, where it picks the checked or unchecked
     * image. An unknown mode hides all four controls.
     */
    public void setMode(int mode, boolean select) {
        switch (mode) {
            case MODE_OK:
                iv_select.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_joined.setVisibility(View.VISIBLE);
                btn_refuse.setVisibility(View.GONE);
                // MODE_OK and MODE_NO use the same label and differ only in its text.
                btn_joined.setText(R.string.group_passed);
                break;
            case MODE_NO:
                iv_select.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_joined.setVisibility(View.VISIBLE);
                btn_refuse.setVisibility(View.GONE);
                btn_joined.setText(R.string.group_refused);
                break;
            case MODE_DEFAULT:
                iv_select.setVisibility(View.GONE);
                btn_join.setVisibility(View.VISIBLE);
                btn_joined.setVisibility(View.GONE);
                btn_refuse.setVisibility(View.VISIBLE);
                break;
            case MODE_EDIT:
                if (select) {
                    BitmapCache.displaySync(R.drawable.btn_selected, iv_select);
                } else {
                    BitmapCache.displaySync(R.drawable.notices_unselected, iv_select);
                }

                iv_select.setVisibility(View.VISIBLE);
                btn_join.setVisibility(View.GONE);
                btn_joined.setVisibility(View.GONE);
                btn_refuse.setVisibility(View.GONE);
                break;
            default:
                iv_select.setVisibility(View.GONE);
                btn_join.setVisibility(View.GONE);
                btn_joined.setVisibility(View.GONE);
                btn_refuse.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * For modes without a checkbox; it passes false as the selection.
     */
    public void setMode(int mode) {
        setMode(mode, false);
    }

    @Override
    public void onClick(View v) {
        // Ignores the click unless the adapter has tagged the button with an Integer id, which
        // also guards the casts below.
        if (null == v.getTag() || !(v.getTag() instanceof Integer)) return;
        switch (v.getId()) {
            case R.id.btn_join:
                // The context must be the verify activity; in any other host the tap does nothing.
                if (mContext instanceof GroupVerifyMemberActivity) {
                    // postPass takes a list, so single and batch decisions go through one call;
                    // true accepts and false refuses.
                    List<Integer> uid_str=new ArrayList<>();
                    uid_str.add((Integer)v.getTag());
                    ((GroupVerifyMemberActivity) mContext).postPass(true, uid_str);
                }
                break;
            case R.id.btn_refuse:
                if (mContext instanceof GroupVerifyMemberActivity) {
                    List<Integer> uid_str=new ArrayList<>();
                    uid_str.add((Integer)v.getTag());
                    ((GroupVerifyMemberActivity) mContext).postPass(false, uid_str);
                }
                break;
        }
    }
}
