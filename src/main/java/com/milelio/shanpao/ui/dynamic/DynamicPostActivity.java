/*
 * Composes and publishes a social post made of text, pictures and, when a sport record is passed
 * in, a workout summary. Intent extras pick the mode and target area. initView builds the editor,
 * picture grid and optional sport panel. Tapping the right title text runs postCheck, which may
 * have the server screen the text before postDynamic uploads the pictures and postPost sends the
 * post. The isUpload flag is shared across these async callbacks to block a second submit or
 * leaving mid-upload. The uploaded file ids and the position index let an interrupted picture
 * upload resume, and editor state is saved and restored across recreation.
 */
package com.milelio.shanpao.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.libs.utils.GsonTool;
import com.milelio.libs.utils.base.DisplayUtils;
import com.milelio.libs.utils.base.FormatUtils;
import cn.zendarel.library.base.cache.old.SPUtils;
import cn.zendarel.component.widget.NineImageView;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.baseframe.CommonActivity;
import com.milelio.shanpao.common.camera.EventCameraEditExit;
import com.milelio.shanpao.common.net.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.PostPicsUtils;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.shanpao.common.three.Analy;
import com.milelio.shanpao.common.tools.Codes;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.tools.SystemIntent;
import com.milelio.shanpao.common.tools.ToastUtil;
import cn.zendarel.component.widget.AutoAlert;
import com.milelio.shanpao.common.ui.CommonTitle;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPoiBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicPostBean;
import com.milelio.shanpao.ui.dynamic.bean.DynamicTopicBean;
import com.milelio.shanpao.ui.dynamic.request.CheckBadWordsRequest;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostRequest;
import com.milelio.shanpao.ui.groups.bean.SportRecord;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DynamicPostActivity extends CommonActivity implements View.OnClickListener {
    /**
     * Key under which SPUtils stores the id of the newly created post when postPost succeeds.
     */
    public static final String MY_DYNAMIC_POST_ID = "my_dynamic_post_id";
    /**
     * Area id from the intent. postPost sends the area only when both gid and gtype are non-zero,
     * and a non-zero gid also hides the topic button.
     */
    private int gid;
    private int gtype;
    private CommonTitle profile;
    private LabelEditText et_content;
    private TextView tv_text_num;
    /**
     * Id of the chosen topic, where -1 means none. It is sent only while the topic label is still
     * in the editor.
     */
    private int id_label = -1;
    private TextView tv_position;
    private ImageView iv_label;
    private FileUploadRequest fileRequest;
    private NineUtils nineUtils;
    /**
     * Server file ids of the pictures uploaded so far, in upload order. Its size is the index a
     * resumed upload restarts from.
     */
    private List<Integer> uploaded = new ArrayList<Integer>();
    /**
     * Index into nineUtils.mPics of the next picture that postPic will upload.
     */
    private int position = 0;
    /**
     * True while a post is being checked or uploaded. While set, send taps are ignored, and back
     * or the left title shows a wait toast instead of the exit dialog.
     */
    private boolean isUpload = false;
    private final int TYPE_PIC = 1;
    private final int TYPE_SPORT = 2;
    /**
     * Mode taken from the intent: TYPE_PIC by default, TYPE_SPORT when a motion extra is present.
     * postPost also sends these constants as the types value.
     */
    private int type = TYPE_PIC;
    private SportRecord motion;
    private ImageView iv_sport;
    private LinearLayout cb_showmap;
    private LinearLayout cb_public;
    private DynamicPoiBean location;
    private PostPicsUtils postPicsUtils;
    /**
     * Picture paths from the intent or from restored state, loaded into the grid by initView.
     */
    private ArrayList<String> pics;

    public DynamicPostActivity() {
        postPicsUtils = new PostPicsUtils();
    }

    @Override
    protected Object getContentView() {
        return R.layout.dynamic_post;
    }

    @Override
    protected void initView() {
        profile = (CommonTitle) findViewById(R.id.profile);
        et_content = (LabelEditText) findViewById(R.id.et_content);
        et_content.setMaxLength(0);
        tv_position = (TextView) findViewById(R.id.tv_position);
        iv_label = (ImageView) findViewById(R.id.iv_label);
        profile.getRightTxt().setOnClickListener(this);
        profile.getLeftText().setOnClickListener(this);
        tv_position.setOnClickListener(this);
        iv_label.setOnClickListener(this);

        if (type == TYPE_PIC || type == TYPE_SPORT) {
            ViewStub viewstub_pics = (ViewStub) findViewById(R.id.viewstub_pics);
            // The grid is inflated from its ViewStub only once, because inflating a stub a second
            // time throws.
            if (nineUtils == null) {
                nineUtils = new NineUtils(this, (NineImageView) viewstub_pics.inflate());
            }

            if (pics == null) {
                pics = new ArrayList<String>();
            }

            // Keeps the first nine paths by removing from the end. For example, 11 paths removes
            // indices 10 and 9, leaving 0 to 8.
            if (pics.size() > 9) {
                for (int i = pics.size() - 1; i >= 9; i--) {
                    pics.remove(i);
                }
            }

            if (pics.size() > 0) {
                nineUtils.addImageView(pics);
            }
        }

        // The sport panel shows the record's mileage, time and pace, plus toggles for showing the
        // route map and making the post public.
        if (type == TYPE_SPORT) {
            ViewStub viewstub_sport = (ViewStub) findViewById(R.id.viewstub_sport);
            View view = viewstub_sport.inflate();
            iv_sport = (ImageView) view.findViewById(R.id.iv_sport);
            TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
            TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
            TextView tv_center = (TextView) view.findViewById(R.id.tv_center);
            cb_showmap = (LinearLayout) view.findViewById(R.id.cb_showmap);
            cb_public = (LinearLayout) view.findViewById(R.id.cb_public);
            // Both toggles start on. setShowMap and setPublic store each state in the view's tag,
            // which the click handlers and isShowMap/isPublic read back.
            setShowMap(true);
            setPublic(true);
            tv_left.setText(FormatUtils.format(R.string.total_mileage, SportUtils.toKM(motion.getRun_mileage())));
            tv_center.setText(FormatUtils.format(R.string.use_time, SportUtils.toTimer(motion.getTime_use())));
            // Pace is derived from mileage over time used. The 1.0F makes the division floating
            // point even if both getters return integers.
            tv_right.setText(FormatUtils.format(R.string.average_peisu,
                    SportUtils.toPeiSu(1.0F * motion.getRun_mileage() / motion.getTime_use())));

            cb_showmap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the current Boolean, so each tap flips it.
                    setShowMap(!(Boolean) v.getTag());
                }
            });

            cb_public.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPublic(!(Boolean) v.getTag());
                }
            });
        }
        tv_text_num = (TextView) findViewById(R.id.tv_text_num);
        et_content.setTextChangedListener(new LabelEditText.TextChangedListener() {
            @Override
            public void afterLabelDelete() {
            }

            @Override
            public void afterTextChanged() {
                // Characters left against the 140 limit that postCheck enforces. For example, 150
                // characters shows -10 in the warning color.
                int i = 140 - et_content.getString().length();
                if (i < 0) {
                    tv_text_num.setTextColor(DisplayUtils.getColor(R.color.dynamic_text3));
                } else {
                    tv_text_num.setTextColor(DisplayUtils.getColor(R.color.dynamic_text2));
                }
                tv_text_num.setText(FormatUtils.toStrings(i));
            }
        });

        // A post aimed at a specific area (non-zero gid) cannot pick a topic.
        if (gid != 0) {
            iv_label.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_txt:
                // Ignored while isUpload is set, so a second tap cannot start a parallel post.
                if (!isUpload)postCheck();
                break;
            case R.id.iv_label:
                // Request code 1000 is handled in onActivityResult as the topic result.
                GoTo.toDynamicTopicsActivity(context, 1000);
                break;
            case R.id.tv_position:
                Analy.onEvent(context, "snsLocation");
                // Passes the current location so the picker can start from it. Its result comes
                // back under request code 1001.
                GoTo.toDynamicChooseAddressActivity(context, location, 1001);
                break;
            case R.id.left_txt:
                if (!isUpload)showExit();
                else ToastUtil.showShortToast(context, R.string.dynamic_uploading_wait);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, keeping the current topic, location and pictures.
        if (resultCode != RESULT_OK) return;
        // Every OK result is forwarded to the picture grid first, whatever its request code.
        if (nineUtils != null) nineUtils.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1000) {
            DynamicTopicBean topic = GsonTool.toObject(data.getExtras().getString("topic"), DynamicTopicBean.class);
            id_label = topic.getId();
            Analy.onEvent(context, "thread", "thread_id", id_label);
            // A topic id of -1 clears the label. Any other id inserts a "#title# " label tied to
            // that id.
            if (id_label == -1) {
                et_content.clearLabel();
            } else {
                et_content.setLabel(new LabelEditText.LabelBean("#" + topic.getThread_title() + "# ", topic.getId()));
            }
        } else if (requestCode == 1001) {
            // Reset first, so an empty position result falls back to the default "my position"
            // text.
            location = null;
            if (data != null && !TextUtils.isEmpty(data.getStringExtra("position"))) {
                location = GsonTool.toObject(data.getStringExtra("position"), DynamicPoiBean.class);
            }
            setLocation();
        }
    }

    private void setLocation() {
        if (location != null) tv_position.setText(location.getTitle());
        else tv_position.setText(R.string.my_position);
    }

    /**
     * Builds and sends the post itself. It must run after any picture uploads, because it reads
     * their file ids from uploaded.
     */
    private void postPost() {
        DynamicPostRequest request = new DynamicPostRequest();
        request.setUser_id(xUserInfo.getUser_id());
        request.setUser_token(xUserInfo.getUser_token());
        // Public by default. Only sport mode reads the user's public toggle.
        request.setShow_public(1);
        if (type == TYPE_PIC) {
            request.setTypes(TYPE_PIC);
            request.setPhoto(uploaded);
        } else if (type == TYPE_SPORT) {
            // A sport post may have no pictures, so photo is set only when ids exist.
            if (uploaded != null && uploaded.size() > 0) request.setPhoto(uploaded);
            request.setTypes(TYPE_SPORT);
            request.setMotion_id(motion.getMotion_id());
            request.setShow_map(isShowMap() ? 1 : 0);
            request.setShow_public(isPublic() ? 1 : 0);
        }
        request.setContents(et_content.getString().trim());
        // The topic is sent only if its label is still in the text, since the user can delete it
        // after choosing.
        if (id_label != -1 && et_content.getLabel() != null) {
            request.setThread_id(id_label);
        }
        // A location is sent only with both latitude and longitude present. Otherwise the post
        // goes without position.
        if (location != null && !TextUtils.isEmpty(location.getLat()) && !TextUtils.isEmpty(location.getLon())) {
            request.setPosition(location.getTitle());
            request.setLat(location.getLat());
            request.setLon(location.getLon());
        }

        // Falls back to area type 1 without an area id unless both gtype and gid came from the
        // intent.
        if (gtype != 0 && gid != 0) {
            request.setArea_type(gtype);
            request.setArea_id(gid);
        } else {
            request.setArea_type(1);
        }

        Request.post(context, request, new ResCallBack<DynamicPostBean>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                // Cleared so the user can tap send again.
                isUpload = false;
                ToastUtil.showShortToast(context, responseString);
            }

            @Override
            public void onSuccess(DynamicPostBean bean, String responseString) {
                closeProgressDialog();
                // Marks is_follow as -1 before broadcasting the created post on EventBus to any
                // subscribers.
                bean.setIs_follow(-1);
                SPUtils.put(context, MY_DYNAMIC_POST_ID, bean.getId());
                EventBus.getDefault().post(bean);
                ToastUtil.showShortToast(context, R.string.dynamic_create_success);
                // Only sport mode returns RESULT_OK to its caller before closing.
                if (type == TYPE_SPORT) setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onErrCode(String code, String responseString) {
                closeProgressDialog();
                isUpload = false;
                Codes.Show(context, code);
            }
        });
    }

    /**
     * Uploads nineUtils.mPics one file per request, starting at position. Each success callback
     * advances position and calls postPic again until the index passes the end, then postPost
     * runs. Empty paths are skipped. On failure, isUpload is cleared and the resume prompt is
     * shown, with position and uploaded kept so a retry continues where it stopped.
     */
    private void postPic() {
        if (nineUtils.mPics.size() == 0) {
            postPost();
            return;
        }
        // Reaching the end means every picture is done. For example, with 3 pictures, position 3
        // goes straight to postPost.
        if (position >= nineUtils.mPics.size() || position < 0) {
            postPost();
        } else {
            List<String> list = new ArrayList<String>();
            String path = nineUtils.mPics.get(position);
            if (TextUtils.isEmpty(path)) {
                position++;
                postPic();
            } else {
                list.add(path);
                // The upload request is created once with the "circle/" prefix and user
                // credentials, and postDynamic reuses it.
                if (fileRequest == null) {
                    fileRequest = new FileUploadRequest();
                    fileRequest.setPrefix("circle/");
                    fileRequest.setUser_id(xUserInfo.getUser_id());
                    fileRequest.setToken(xUserInfo.getUser_token());
                }

                Request.upload(context, fileRequest, list, new ResCallBack<FileUploadResponse>() {
                    @Override
                    public void onFailure(int statusCode, String responseString, Throwable throwable) {
                        isUpload = false;
                        closeProgressDialog();
                        ToastUtil.showShortToast(context, responseString);
                        // Offers to resume the interrupted upload.
                        showJuxu();
                    }

                    @Override
                    public void onSuccess(FileUploadResponse response, String responseString) {
                        // Passes position + 1 and the total to the progress text. For example, it
                        // passes 2 and 5 after index 1 of five pictures finishes.
                        showProgressDialogMsg(FormatUtils.format(R.string.pic_uploading, position + 1, nineUtils.mPics.size()), context, false);
                        // Hands the local path to BitmapCache.displayCache together with the
                        // 400x400 thumbnail URL, and then with the full file URL.
                        BitmapCache.displayCache(nineUtils.mPics.get(position), DisplayUtil.getThumbnailPath(response.getData().get(0).getFile_url(), 400, 400));
                        BitmapCache.displayCache(nineUtils.mPics.get(position), response.getData().get(0).getFile_url());
                        // Only the first returned file is read, since each request carries a
                        // single path.
                        uploaded.add(response.getData().get(0).getFile_id());
                        position++;
                        postPic();
                    }

                    @Override
                    public void onErrCode(String code, String responseString) {
                        isUpload = false;
                        closeProgressDialog();
                        ToastUtil.showShortToast(context, code);
                        showJuxu();
                    }
                });
            }
        }
    }

    /**
     * Resume path used by the retry prompt. It sets position to the number of ids already
     * uploaded, so with 2 of 5 done it restarts at index 2. It then runs
     * SystemIntent.translatePics over the paths and calls postPic, all on a new thread.
     */
    private void postPics() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                position = uploaded.size();
                SystemIntent.translatePics(nineUtils.mPics);
                postPic();
            }
        }).start();
    }

    @Override
    protected void receiveIntentArgs() {
        // "motion" is checked after "pics", so a motion extra makes the post a sport post even
        // when pictures were also passed.
        if (getIntent().getExtras().containsKey("pics")) {
            type = 1;
            pics = getIntent().getExtras().getStringArrayList("pics");
        }
        if (getIntent().getExtras().containsKey("motion")) {
            type = 2;
            motion = GsonTool.toObject(getIntent().getExtras().getString("motion"), SportRecord.class);
        }
        if (getIntent().getExtras().containsKey("gtype")) gtype = getIntent().getExtras().getInt("gtype");
        if (getIntent().getExtras().containsKey("gid")) gid = getIntent().getExtras().getInt("gid");
        // Applies saved state here, which replaces pics with the saved grid list. Every view
        // touched by the restore method is null-checked.
        onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // Same guard as the left title: no exit dialog while an upload runs.
        if (!isUpload) showExit();
        else ToastUtil.showShortToast(context, R.string.dynamic_uploading_wait);
    }

    /**
     * Confirming the give-up dialog closes the screen without posting.
     */
    AutoAlert.OnClick alert_click = new AutoAlert.OnClick() {
        @Override
        public void onConfirm() {
            finish();
        }

        @Override
        public void onCancel() {
        }
    };

    private void showExit() {
        AutoAlert.getAlert(context, alert_click).setContentText(R.string.is_giveup_edit).show();
    }

    /**
     * Retry prompt after an interrupted upload. Confirming sets isUpload again and resumes through
     * postPics, keeping the ids already in uploaded.
     */
    AutoAlert.OnClick alert_juxu = new AutoAlert.OnClick() {

        @Override
        public void onConfirm() {
            if (type == TYPE_PIC || type == TYPE_SPORT) {
                showProgressDialogMsg(getString(R.string.begin_upload), context, false);
                isUpload = true;
                postPics();
            }
        }

        @Override
        public void onCancel() {
        }
    };

    private void showJuxu() {
        AutoAlert.getAlert(context, alert_juxu).setContentText(R.string.upload_break).show();
    }

    /**
     * Starts a fresh upload. It clears uploaded, lets PostPicsUtils upload the grid's pictures
     * with a 400x400 size, and hands the resulting ids to postPost through doUploaded.
     */
    private void postDynamic() {
        showProgressDialogMsg(getString(R.string.begin_upload), context, false);
        uploaded.clear();
        if (fileRequest == null) {
            fileRequest = new FileUploadRequest();
            fileRequest.setPrefix("circle/");
            fileRequest.setUser_id(xUserInfo.getUser_id());
            fileRequest.setToken(xUserInfo.getUser_token());
        }

        postPicsUtils.postPics(context, nineUtils.mPics, fileRequest, 400, 400, new PostPicsUtils.PostPicCallBack() {
            @Override
            public boolean doTranslate(List<String> results) {
                // With no pictures to upload, the post is sent at once, and returning false tells
                // PostPicsUtils not to upload.
                boolean toUpload = false;
                if (results != null && results.size() > 0) toUpload = true;
                if (!toUpload) postPost();
                return toUpload;
            }

            @Override
            public void onSuccess(FileUploadResponse response, String responseString, int position) {
            }

            @Override
            public void onErrCode(String code, String responseString) {
                // Only clears isUpload, so send can be tapped again.
                isUpload = false;
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                isUpload = false;
            }

            @Override
            public boolean doContinue() {
                // Returning true lets the upload go on, with isUpload set again.
                isUpload = true;
                return true;
            }

            @Override
            public void doUploaded(List<Integer> _uploaded) {
                // Replaces the list with the ids PostPicsUtils collected, so postPost sends
                // exactly those.
                uploaded = _uploaded;
                postPost();
            }
        });
    }

    /**
     * Validates before sending. Text over 140 characters is refused, and a picture post needs text
     * or at least one picture, while a sport post may be empty. Non-blank text is screened by
     * CheckBadWordsRequest, and only a check_result of 0 lets postDynamic run. isUpload is set
     * before the async check and cleared on every rejection or error.
     */
    private void postCheck() {
        String contents = et_content.getString();
        if (contents.length() > 140) {
            ToastUtil.showShortToast(context, R.string.over_words_num);
        } else if (type == TYPE_PIC
                && contents.trim().length() == 0
                && nineUtils.mPics.size() == 0) {
            ToastUtil.showShortToast(context, R.string.please_input_word_or_pic);
        } else {
            isUpload = true;
            // Blank text has nothing to screen, so the check request is skipped.
            if (contents.trim().length() == 0) {
                postDynamic();
            } else {
                CheckBadWordsRequest request = new CheckBadWordsRequest();

                request.setUser_id(xUserInfo.getUser_id());
                request.setUser_token(xUserInfo.getUser_token());
                request.setContents(contents);

                Request.post(context, request,
                        new ResCallBack<CheckBadWordsRequest>() {
                            @Override
                            public void onFailure(int statusCode,
                                                  String responseString, Throwable throwable) {
                                isUpload = false;
                                ToastUtil.showShortToast(context, responseString);
                            }

                            @Override
                            public void onSuccess(CheckBadWordsRequest response,
                                                  String responseString) {
                                if (response != null && response.getCheck_result() == 0) {
                                    postDynamic();
                                } else {
                                    isUpload = false;
                                    ToastUtil.showShortToast(context, R.string.tip_sensitive_words);
                                }

                            }

                            @Override
                            public void onErrCode(String code, String responseString) {
                                isUpload = false;
                                Codes.Show(context, code);
                            }
                        });
            }
        }
    }

    /**
     * Stores the flag in cb_showmap's tag, sets the enabled state of its first child image, and
     * sets the text of its second child. When shown, iv_sport displays the motion's route image;
     * when hidden, it displays a fixed remote icon instead. Requires the sport panel to be
     * inflated and motion to be set.
     */
    private void setShowMap(boolean show) {
        cb_showmap.setTag(show);
        ImageView img = (ImageView) cb_showmap.getChildAt(0);
        TextView tv = (TextView) cb_showmap.getChildAt(1);
        if (show) {
            img.setEnabled(true);
            tv.setText(R.string.dynamic_show_map);
            DisplayUtil.displaySport(motion.getMotion_id(), iv_sport);
        } else {
            img.setEnabled(false);
            tv.setText(R.string.dynamic_hide_map);
            BitmapCache.display("http://app-assets.example/Public/img/app_icon.png", iv_sport);
        }
    }

    /**
     * Stores the flag in cb_public's tag and mirrors it in the first child's enabled state and the
     * second child's text. postPost reads it back as show_public.
     */
    private void setPublic(boolean pub) {
        cb_public.setTag(pub);
        ImageView img = (ImageView) cb_public.getChildAt(0);
        TextView tv = (TextView) cb_public.getChildAt(1);
        if (pub) {
            img.setEnabled(true);
            tv.setText(R.string.dynamic_open);
        } else {
            img.setEnabled(false);
            tv.setText(R.string.dynamic_lock);
        }
    }

    /**
     * Reads the Boolean tag written by setShowMap, so setShowMap must have run first, as initView
     * does.
     */
    private boolean isShowMap() {
        return (Boolean) cb_showmap.getTag();
    }

    private boolean isPublic() {
        return (Boolean) cb_public.getTag();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // With no bundle, nothing is saved, and super is not called either.
        if (outState == null) return;
        super.onSaveInstanceState(outState);
        if (nineUtils != null) {
            outState.putString("picPath", nineUtils.picPath);
            // Saves the grid's pending camera path and its current picture paths.
            outState.putStringArrayList("mPics", nineUtils.mPics);
        }
        outState.putInt("id_label", id_label);
        if (et_content != null) {
            LabelEditText.LabelBean label = et_content.getLabel();
            if (label != null) outState.putSerializable("label", label);
            outState.putString("edittext", et_content.getString());
        }
        if (location != null) {
            // The location is stored as JSON and parsed back with GsonTool on restore.
            outState.putString("location", GsonTool.toString(location));
        }

        // The toggles exist only in sport mode, so they are saved only when their views exist.
        if (cb_public != null) outState.putBoolean("public", isPublic());
        if (cb_showmap != null) outState.putBoolean("showmap", isShowMap());
    }

    /**
     * Restores what onSaveInstanceState wrote. Fields are set directly, and each view is updated
     * only if it already exists.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        super.onRestoreInstanceState(savedInstanceState);
        if (nineUtils != null) {
            nineUtils.picPath = savedInstanceState.getString("picPath");
            nineUtils.mPics = savedInstanceState.getStringArrayList("mPics");
        }

        // pics also takes the saved grid list, so a grid built afterwards in initView is filled
        // with the saved paths.
        pics = savedInstanceState.getStringArrayList("mPics");

        // Bundle.getInt gives 0, not -1, if the key is absent.
        id_label = savedInstanceState.getInt("id_label");
        if (et_content != null) {
            if (savedInstanceState.containsKey("edittext"))
                et_content.setText(savedInstanceState.getString("edittext"));
            if (savedInstanceState.containsKey("label")) {
                et_content.setLabel((LabelEditText.LabelBean) savedInstanceState.getSerializable("label"));
            }
        }

        if (savedInstanceState.containsKey("location")) {
            location = GsonTool.toObject(savedInstanceState.getString("location"), DynamicPoiBean.class);
            if (tv_position != null) setLocation();
        }

        if (cb_public != null && savedInstanceState.containsKey("public")) {
            setPublic(savedInstanceState.getBoolean("public"));
        }
        if (cb_showmap != null && savedInstanceState.containsKey("showmap")) {
            setShowMap(savedInstanceState.getBoolean("showmap"));
        }
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    /**
     * On an EventCameraEditExit event, adds the photo at nineUtils.picPath to the grid as a
     * one-item list.
     */
    public void onEventMainThread(EventCameraEditExit event) {
        ArrayList<String> pics = new ArrayList<String>(1);
        pics.add(nineUtils.picPath);
        nineUtils.addImageView(pics);
    }
}
