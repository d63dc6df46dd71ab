/*
 * Shows the current user's avatar full-screen in a zoomable PhotoView. A title action opens
 * ChoosePicsDialog limited to one picture. The picked path is sent to PersonalAvatarCropActivity
 * with request code 100. The cropped image is previewed and uploaded as a multipart request. On
 * success, the new avatar id and src are saved to the stored user info and pushed to the RongIM
 * user cache, and the screen finishes with RESULT_OK. On failure, the stored avatar is shown
 * again.
 */
package com.milelio.shanpao.ui.person;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.base.widget.BaseTitle;
import cn.zendarel.component.communication.SPService;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net2.Codes;
import cn.zendarel.component.network.old.net2.PostPicsUtils;
import cn.zendarel.component.network.old.net2.TestHttp;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.github.chrisbanes.photoview.PhotoView;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class PersonalAvatarActivity extends SPBaseActivity implements ChoosePicsDialog.OnChooseActionListener {

    /**
     * Taken once when the activity is created. It supplies the id and token for the upload and the
     * avatar shown at start. After a successful upload it is updated in place and then persisted.
     */
    UserInfo mUser = UserInfo.get();
    ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analy.onEvent("info_head");
        Analy.onEvent("head portrait");
        // The PhotoView is the whole content view, so the image fills the screen and can be
        // zoomed.
        mImageView = new PhotoView(this);
        setContentView(mImageView);
        mImageView.setBackgroundColor(Color.BLACK);
        // default_avatar is shown when there is no stored avatar or while it loads.
        BitmapCache.display(mUser.getAvatar_src(), mImageView, R.drawable.default_avatar);
    }


    @Override
    protected SPBaseActivity.TitleParams getTitleParams() {
        return new SPBaseActivity.TitleParams(
                createDefaultLeftAction(),
                SportUtils.toString(R.string.avatar),
                new BaseTitle.BaseAction() {
                    @Override
                    public int getDrawable() {
                        return R.drawable.ic_more_3_point_orange;
                    }

                    @Override
                    public void doAction(View view) {
                        Analy.onEvent("info_head_more");
                        changeAvatar();
                    }
                }
        );
    }

    @Override
    public void onChooseAction(int type) {
        switch (type) {
            case 0:
                Analy.onEvent("info_head_camera");
                break;
            case 1:
                Analy.onEvent("info_head_photo");
                break;
            case 2:
                Analy.onEvent("info_head_cancel");
                break;
        }
    }

    void changeAvatar() {
        // setMax(1) limits the picker to one image, which is why onActivityResult uses only the
        // first path.
        ChoosePicsDialog.getInstance(this).setMax(1).show();
    }

    void uploadAvatarFile(String path) {
        // A null or empty path returns at once, before the progress HUD is shown.
        if (TextUtils.isEmpty(path)) return;
        ProgressDialogUtils.showHUD(this, false);
        TreeMap<String, File> pics = new TreeMap<String, File>();
        // The converted copy is named by the current time in milliseconds under TEMP_PATH. If
        // translatePic returns true, the copy is uploaded. Otherwise the original path is
        // uploaded.
        String newpath = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".jpg";
        if (PostPicsUtils.translatePic(path, newpath)) {
            path = newpath;
        }
        // Holds a single entry, keyed by the file's path.
        pics.put(path, new File(path));
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "UserInfo");
        params.put("opt", "changeUserInfo");
        params.put("user_id", mUser.getUser_id());
        params.put("user_token", mUser.getUser_token());

        // The file goes up under the form field "avatar_id[]", along with the
        // UserInfo/changeUserInfo command and the user's credentials.
        TestHttp.get().deliveryResult(params, pics, "avatar_id[]", new ResCallBack<UserInfo>() {
            @Override
            public void onFailure(int statusCode, String msg, Throwable throwable) {
                ToastUtils.show(msg);
                ProgressDialogUtils.closeHUD();
                // Redrawing from mUser replaces the cropped preview shown in onActivityResult with
                // the avatar that is still stored.
                BitmapCache.display(mUser.getAvatar_src(), mImageView, R.drawable.default_avatar);
            }

            @Override
            public void onSuccess(UserInfo userInfo, String msg) {
                ProgressDialogUtils.closeHUD();
                // Only the avatar id and src are copied from the response. The other fields in
                // mUser are kept, and then the object is saved.
                mUser.setAvatar_id(userInfo.getAvatar_id());
                mUser.setAvatar_src(userInfo.getAvatar_src());
                SPService.getUserService().saveUserInfo(mUser);
                // The chat SDK's cached profile is refreshed only when both its instance and its
                // client exist.
                if (RongIM.getInstance() != null && RongIM.getInstance().getRongIMClient() != null) {
                    io.rong.imlib.model.UserInfo rongUser = new io.rong.imlib.model.UserInfo(String.valueOf(userInfo.getUser_id()), userInfo.getNick_name() + "", Uri.parse(userInfo.getAvatar_src() + ""));
                    RongIM.getInstance().refreshUserInfoCache(rongUser);
                    RongIM.getInstance().setCurrentUserInfo(rongUser);
                }
                // RESULT_OK tells the caller that the avatar changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrCode(String code, String msg) {
                Codes.Show(PersonalAvatarActivity.this, code);
                ProgressDialogUtils.closeHUD();
                BitmapCache.display(mUser.getAvatar_src(), mImageView, R.drawable.default_avatar);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the crop screen. Its out_pic_path is previewed at 100 by 100 and
        // then uploaded. The early return keeps crop results away from ChoosePicsDialog, whatever
        // the result code.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("out_pic_path");
                BitmapCache.displayLocale(path, mImageView, 100, 100);
                uploadAvatarFile(path);
            }
            return;
        }

        // Any other request code goes to ChoosePicsDialog to extract the picked paths. Null or
        // empty results end here. Otherwise the first path is sent to cropping as "in_pic_path".
        List<String> paths = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
        if (paths == null || paths.size() <= 0) return;
        String path = paths.get(0);
        Intent intent = new Intent(this, PersonalAvatarCropActivity.class);
        intent.putExtra("in_pic_path", path);
        startActivityForResult(intent, 100);

    }
}
