/*
 * Shows the current user's avatar, nickname and ID, and a QR code made from that ID, under a title
 * bar. onCreate passes through the permission advice, which continues into the static onCreateBody
 * via MyQrcodeOnCreateClosure. onCreateBody calls Activity.onCreate through superOnCreate,
 * inflates the layout, looks up the views and fills them from UserInfo.get().
 */
package com.milelio.shanpao.ui.person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.widget.tool.ShapeUtils;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.qrcode.QCodeParse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyQrcodeActivity extends SPBaseActivity {

    private static JoinPoint.StaticPart onCreateJoinPoint = null;

    View mContentLayout;
    RoundImageView mAvatarIv;
    TextView mNicknameTv;
    TextView mUserIdTv;
    ImageView mQrcodeIv;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MyQrcodeActivity.java", MyQrcodeActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.person.MyQrcodeActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 35);
    }

    static final void onCreateBody(MyQrcodeActivity activity, Bundle savedInstanceState, JoinPoint point) {
        activity.superOnCreate(savedInstanceState);
        activity.setContentView(R.layout.activity_my_qr_code);
        activity.mContentLayout = activity.findViewById(R.id.ll_content_layout);
        activity.mAvatarIv = (RoundImageView) activity.findViewById(R.id.riv_avatar);
        activity.mNicknameTv = (TextView) activity.findViewById(R.id.tv_nickname);
        activity.mUserIdTv = (TextView) activity.findViewById(R.id.tv_userid);
        activity.mQrcodeIv = (ImageView) activity.findViewById(R.id.iv_qr_code);

        // Keep the QR code view square once its width is known
        final ImageView qrcodeIv = activity.mQrcodeIv;
        // Runs on every layout pass, but changes the layout params only while the width is known
        // and the height differs. For example, width 600 and height 400 sets the height to 600,
        // after which later passes change nothing.
        qrcodeIv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int w = qrcodeIv.getWidth();
                if (w > 0 && qrcodeIv.getHeight() != w) {
                    ViewGroup.LayoutParams lp = qrcodeIv.getLayoutParams();
                    lp.height = w;
                    qrcodeIv.setLayoutParams(lp);
                }
            }
        });
        UserInfo userInfo = UserInfo.get();
        // With an empty avatar source, BitmapCache.display is not called for the avatar at all.
        if (!TextUtils.isEmpty(userInfo.getAvatar_src())) {
            BitmapCache.display(userInfo.getAvatar_src(), activity.mAvatarIv, R.drawable.default_avatar);
        }
        activity.mNicknameTv.setText(userInfo.getNick_name());
        activity.mUserIdTv.setText("ID：" + userInfo.getUser_id());
        // The QR code source comes from QCodeParse.makeMyQrCode for the user ID and is loaded
        // through the same BitmapCache.display call as the avatar.
        BitmapCache.display(QCodeParse.makeMyQrCode(userInfo.getUser_id()), activity.mQrcodeIv, R.drawable.my_icon_zxing);


        // Frames the QR code with a background shape that has 2 dp rounded corners and a 2 dp
        // stroke in the skin divider colour, both converted to pixels for the current screen.
        activity.mQrcodeIv.setBackgroundDrawable(ShapeUtils.getShape(new ShapeUtils.ShapeParams().setCorner(DimensionUtils.getPixelFromDp(2))
                .setStrokeWidth(DimensionUtils.getPixelFromDp(2)).setStrokeColor(activity.getResources().getColor(R.color.skin_content_divider))));
    }

    // onCreate runs through the PermissionAspect advice, which proceeds into onCreateBody
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The order of this state array must match the casts in MyQrcodeOnCreateClosure.run:
            // activity, bundle, join point.
            Object[] state = {this, savedInstanceState, point};
            aspect.adviceOnActivityCreate(new MyQrcodeOnCreateClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected TitleParams getTitleParams() {
        return new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.my_qr_code));
    }

    /**
     * Throws any Throwable without declaring it, because the unchecked cast to T is erased at run
     * time.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static onCreateBody access to Activity.onCreate, which only an instance method of
     * this class can call through super.
     */
    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
