/*
 * Shows a bottom menu for taking a photo or picking from the album, starts the matching activity
 * from whichever activity or fragment was set, and parses the result. Callers get an instance
 * through getInstance, chain setMax, setNow, isSport and setType, then call show, which returns
 * the planned photo path. Instances are cached per context behind soft references, so settings and
 * the built dialog carry over between calls for the same context. The static onActivityResult
 * turns a result intent into a list of file paths.
 */
package com.milelio.shanpao.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import cn.zendarel.component.network.old.net2.PostPicsUtils;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.component.widget.AutoBottomMenuDialog;
import cn.zendarel.library.base.config.StaticVariable;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.ui.motion.camera2.CameraDateReq;
import com.milelio.shanpao.ui.motion.outdoorrunandride.bean.CameraUploadBean;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/***
 * 用于选择对话框 可以从摄像头或者相册选择照片
 *
 */
public class ChoosePicsDialog {

    /**
     * Soft references let the cached dialog and its context be reclaimed under memory pressure;
     * getInstance then builds a fresh instance.
     */
    private static SoftReference<ChoosePicsDialog> sf_instance;
    private static SoftReference<Context> sf_context;

    private Context mContext;
    private Activity mActivity;
    private Fragment mFragment;
    private AutoBottomMenuDialog mDialog;

    private String mPicPath;
    private List<CameraUploadBean> mFiles;
    private int mRunType;
    private CameraDateReq mRequest;
    private String mRunUUID;
    private int mMax = 1;
    private int mNow = 0;
    private boolean mIsSport = false;

    private ChoosePicsDialog() {

    }

    private static ChoosePicsDialog getInstance(Context context) {
        // A new instance is made when nothing is cached, the cached one was reclaimed, or the
        // context differs by identity. Calls with the same context reuse earlier settings and the
        // dialog.
        if (sf_instance == null || sf_instance.get() == null || sf_context == null || sf_context.get() != context) {
            sf_context = new SoftReference<Context>(context);
            sf_instance = new SoftReference<ChoosePicsDialog>(new ChoosePicsDialog());
        }
        return sf_instance.get();
    }

    public static ChoosePicsDialog getInstance(Fragment fragment) {
        // The host activity serves as the cache key, so a fragment and its activity share one
        // instance; setFragment then clears mActivity so only the fragment launches intents.
        return getInstance((Context) fragment.getActivity()).setFragment(fragment);
    }

    public static ChoosePicsDialog getInstance(Activity activity) {
        return getInstance((Context) activity).setActivity(activity);
    }

    private ChoosePicsDialog setActivity(Activity activity) {
        mContext = activity;
        mActivity = activity;
        mFragment = null;
        return this;
    }

    private ChoosePicsDialog setFragment(Fragment fragment) {
        mContext = fragment.getActivity();
        mFragment = fragment;
        mActivity = null;
        return this;
    }

    /**
     * mMax and mNow together limit the album pick to mMax - mNow images. For example, max 9 with 3
     * already chosen allows 6 more.
     */
    public ChoosePicsDialog setMax(int max) {
        mMax = max;
        return this;
    }

    public ChoosePicsDialog setNow(int now) {
        mNow = now;
        return this;
    }

    /**
     * When isSport is true, the camera button opens the sport camera with this run ID and request
     * instead of the plain camera.
     */
    public ChoosePicsDialog isSport(boolean isSport, String runUUID, CameraDateReq request) {
        mIsSport = isSport;
        mRunUUID = runUUID;
        mRequest = request;
        return this;
    }

    public ChoosePicsDialog setType(int type) {
        mRunType  = type;
        return this;
    }

    public String show() {
        return show(null);
    }

    /**
     * An empty picPath gets a timestamped .jpg path under the temp directory. The path is returned
     * so the caller can keep it for the camera result.
     */
    public String show(String picPath) {

        if(TextUtils.isEmpty(picPath)) {
            mPicPath = StaticVariable.TEMP_PATH + File.separator + System.currentTimeMillis() + ".jpg";
        } else {
            mPicPath = picPath;
        }

        // The dialog and its listener are built once per instance. The listener reads the fields
        // at click time, so setters called before a later show still take effect.
        if (mDialog == null) {
            mDialog = new AutoBottomMenuDialog(mContext, true, true, true);
            mDialog.addButtonView(mContext.getString(R.string.take_picture));
            mDialog.addButtonView(mContext.getString(R.string.album));
            mDialog.addButtonView(mContext.getString(R.string.cancel));
            mDialog.setOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                    // The button IDs follow the order in which buttons were added and match the
                    // OnChooseActionListener constants. Cancel (2) only dismisses the dialog and
                    // notifies the listener.
                    switch (v.getId()) {
                        case 0:
                            if (mIsSport) {
                                if (mActivity != null) {
                                    // Request code 4100 marks the sport camera. The static
                                    // onActivityResult does not handle it, so it returns an empty
                                    // list for this code.
                                    SystemIntent.openSportCamera(mActivity, mRunUUID, 9, mRequest, StaticVariable.CacheFilePath, 4100);
                                } else if (mFragment != null) {
                                    SystemIntent.openSportCamera(mFragment, mRunUUID, 9, mRequest, StaticVariable.CacheFilePath, 4100);
                                }
                            } else {
                                if (mActivity != null) {
                                    // Request code 4099 is the plain camera result that
                                    // onActivityResult reads back through the "cameraPath" extra.
                                    SystemIntent.openCameraActivity(mActivity, mPicPath, 4099);
                                } else if (mFragment != null) {
                                    SystemIntent.openCameraActivity(mFragment, mPicPath, 4099);
                                }
                            }
                            // 摄影-拍摄
                            if (1 == mRunType) {
                                Analy.onEvent("ror_photograph_takephoto");
                            } else {
                                Analy.onEvent("roc_photograph_takephoto");
                            }
                            break;
                        case 1:
                            if (mActivity != null) {
                                // Request code 4098 is the album result. The second argument is
                                // the number of images still allowed.
                                SystemIntent.openPhotosForAvater(mActivity, mMax - mNow, 4098);
                            } else if (mFragment != null) {
                                SystemIntent.openPhotosForAvater(mFragment, mMax - mNow, 4098);
                            }
                            // 摄影-相册
                            if (1 == mRunType) {
                                Analy.onEvent("ror_photograph_localbum");
                            } else {
                                Analy.onEvent("roc_photograph_localbum");
                            }
                            break;
                    }
                    // The host is notified only if it implements OnChooseActionListener. This also
                    // happens for cancel, after the dialog is dismissed.
                    OnChooseActionListener actionListener = null;
                    if (mActivity != null) {
                        if (mActivity instanceof ChoosePicsDialog.OnChooseActionListener) {
                            actionListener = (ChoosePicsDialog.OnChooseActionListener) mActivity;
                        }
                    } else if (mFragment != null) {
                        if (mFragment instanceof ChoosePicsDialog.OnChooseActionListener) {
                            actionListener = (ChoosePicsDialog.OnChooseActionListener) mFragment;
                        }
                    }
                    if (actionListener != null) {
                        actionListener.onChooseAction(v.getId());
                    }
                }
            });
        }
        mDialog.show();
        return mPicPath;
    }



    /**
     * Same as the four-argument form with no newPath, so a camera photo is returned at its
     * original path.
     */
    public static List<String> onActivityResult(int requestCode, int resultCode, Intent data) {
        return onActivityResult(requestCode, resultCode, data, null);
    }

    public static List<String> onActivityResult(int requestCode, int resultCode, Intent data, String newPath) {
        List<String> filePaths = new ArrayList<String>();

        // Any result other than OK, such as the user backing out, yields an empty list.
        if (resultCode != Activity.RESULT_OK) {
            return filePaths;
        }

        // 相册获取成功
        if (requestCode == 4098) {
            if (data != null) {
                // The album activity returns the chosen paths under the "choose_images" extra.
                filePaths.addAll(data.getStringArrayListExtra("choose_images"));
            }
            // 摄像头拍摄成功
        } else if (requestCode == 4099) {
            String filePath = null;
            if (data != null && data.hasExtra("cameraPath")) {
                filePath = data.getStringExtra("cameraPath");
            }
            // A missing path or a file that no longer exists shows a toast and returns an empty
            // list.
            if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                ToastUtils.show(R.string.photo_lost);
            } else {
                // The processed newPath replaces the original only when translatePic reports
                // success and newPath is non-empty; otherwise the original camera path is
                // returned.
                if (PostPicsUtils.translatePic(filePath, newPath) && !TextUtils.isEmpty(newPath)) {//成功的话，所稿定file为处理后的图片
                    filePath =  newPath;
                }
                filePaths.add(filePath);
            }
        }
        return filePaths;
    }


    /**
     * Hosts implement this to learn which menu button was pressed; each constant equals the
     * clicked button's view ID.
     */
    public interface OnChooseActionListener {

        int ACTION_CAMERA = 0;
        int ACTION_PHOTO = 1;
        int ACTION_CANCEL = 2;

        void onChooseAction(int actionId);

    }
}
