/*
 * Compound avatar widget that inflates layout_avatarview into this LinearLayout. It holds an
 * avatar image, a V badge image and a level row. Two XML flags steer setup: useLevel decides
 * whether the level row is shown, and isMyAvatar whether the signed-in user's avatar is loaded.
 * getUserProfessionV posts a person-info request and sets the badge's visibility from the
 * profession in the reply.
 */
package com.milelio.shanpao.ui.person.userlevel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.model.request.PeopleDetailRequest;
import com.milelio.shanpao.ui.person.bean.OtherPersionInfoResponse;

public class AvatarView extends LinearLayout {

    private ImageView iv_v;
    private ImageView iv_avatar;
    private LinearLayout ll_userlevel;

    private boolean useLevel = false;
    private boolean isMyAvatar = false;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvatarView(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before onCreate because initData needs useLevel and isMyAvatar to be
        // set.
        getAttrs(attrs);
        onCreate();
    }


    /**
     * Each flag is read only when present, so a missing attribute keeps its false default; the
     * TypedArray is recycled in finally even if reading throws.
     */
    private void getAttrs(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.AvatarView);

        try {
            if (typedArray.hasValue(R.styleable.AvatarView_useLevel)) {
                useLevel = typedArray.getBoolean(R.styleable.AvatarView_useLevel, false);
            }
            if (typedArray.hasValue(R.styleable.AvatarView_isMyAvatar)) {
                isMyAvatar = typedArray.getBoolean(R.styleable.AvatarView_isMyAvatar, false);
            }
        } finally {
            typedArray.recycle();
        }
    }

    private void onCreate() {
        initViews();
        initData();
    }

    private void initViews() {
        // Inflated with a null parent, so the root's layout attributes are not applied; addView
        // then attaches it with default LinearLayout params.
        View mContentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_avatarview, null);
        findViews(mContentView);
        addView(mContentView);
    }

    private void findViews(View view) {
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        iv_v = (ImageView) view.findViewById(R.id.iv_v);
        ll_userlevel = (LinearLayout) view.findViewById(R.id.ll_userlevel);
    }

    private void initData() {

        // GONE rather than INVISIBLE, so the level row takes no space when useLevel is false.
        ll_userlevel.setVisibility(useLevel ? VISIBLE : GONE);

        if (isMyAvatar) {
            // Only the current user's avatar is loaded here; when isMyAvatar is false, iv_avatar
            // keeps whatever the layout sets.
            DisplayUtil.displayHead(UserInfo.get().getAvatar_src(), iv_avatar);
        }

    }


    private void getUserProfessionV() {

        // Visitors make no request, so iv_v keeps its current visibility.
        if (SPService.getUserService().isVisitor()) {
            return;
        }

        PeopleDetailRequest peopleDetailRequest = new PeopleDetailRequest("getOtherPersonInfo");

        peopleDetailRequest.post(new ResCallBack<OtherPersionInfoResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                ToastUtils.show(responseString);
            }

            @Override
            public void onSuccess(OtherPersionInfoResponse response, String responseString) {
                // The badge shows only for a non-null response with a non-empty profession; a null
                // response or an empty or null profession hides it.
                iv_v.setVisibility(null != response && !TextUtils.isEmpty(response.profession) ? VISIBLE : GONE);
            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });
    }

}
