/*
 * First step of group creation, where the user picks the group's avatar: either a default one from
 * a horizontal list fetched from the server, or one photo, which is uploaded at once.
 * currentSelect holds the index of the chosen default, or -1 when the photo (or nothing) is
 * chosen; markId holds the uploaded file's id. Picking either kind clears the other, so only one
 * source counts at a time. doComfirm works out the mark id from this state and writes it into the
 * create request, or reports failure while nothing usable is chosen or an upload is still running.
 */
package com.milelio.shanpao.ui.groups.group.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.FileUploadRequest;
import cn.zendarel.component.network.old.net2.FileUploadResponse;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.image.BitmapCache;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragment;
import com.milelio.shanpao.common.ui.Item_Label;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.ui.dynamic.ChoosePicsDialog;

import java.util.ArrayList;
import java.util.List;

public class GroupCreateStep1Fragment extends BaseFragment implements View.OnClickListener {

    private Item_Label lable;
    private RecyclerView lv_default_headimage;
    private RoundImageView iv_choose;
    private ListViewAdapter mAdapter;

    //记录图片的选中位置
    private int currentSelect = -1;
    /**
     * Paths from the photo picker, which is limited to one; the first entry is shown, and the
     * first returned file id is used.
     */
    private List<String> picPaths;

    /**
     * File id of the uploaded photo, or -1 when no upload has succeeded. getMarkId overwrites it
     * with the default avatar's id when a default is selected.
     */
    private int markId = -1;

    private FileUploadRequest fileRequest;
    /**
     * True from the start of an upload until its callback. While it is set, doComfirm fails
     * without the upload-failed toast.
     */
    private boolean isUploading = false;
    /**
     * Default avatars with their selected flags; at most one is selected, and its index is kept in
     * currentSelect.
     */
    private ArrayList<GroupDefaultAvatarBean> data;
    /**
     * Once a photo has been picked, the first default is no longer preselected when the list
     * arrives.
     */
    private String path;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layout_view = inflater.inflate(R.layout.shanpaogroup_creategroupstep1, null);
        initView();
        initData();
        bindListener();
        return layout_view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
        // Starts with no default selected; the server response may preselect the first one.
        currentSelect = -1;

        lable.getLeftView().setText(R.string.group_default_headimage);
        lable.getLeftView().setTextColor(getResources().getColor(R.color.group_home_title));
        lable.getLineView().setVisibility(View.INVISIBLE);
        lable.getRightView().setVisibility(View.GONE);

        mAdapter = new ListViewAdapter();
        lv_default_headimage.setAdapter(mAdapter);
        data = new ArrayList<>();

        getDefaultAvatar();
    }


    private void getDefaultAvatar() {

        DefaultAvatarRequest mDAR = new DefaultAvatarRequest();

        UserInfo info = UserInfo.get();

        mDAR.setUser_id(info.getUser_id());
        mDAR.setUser_token(info.getUser_token());

        Request.post(context, mDAR, new ResCallBack<DefaultAvatarResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // The list stays empty, so only an uploaded photo can supply the mark id.
                ToastUtils.showLongToast(context, R.string.group_default_headimage_get_failed);
            }

            @Override
            public void onSuccess(DefaultAvatarResponse defaultAvatarResponse, String responseString) {
                // Each default avatar is appended unselected, then the first is preselected unless a
                // photo was already picked. That way a default is chosen without any tap.
                for (DefaultAvatarBean bean : defaultAvatarResponse.getAvatar_list()) {
                    GroupDefaultAvatarBean avatar = new GroupDefaultAvatarBean();
                    avatar.setDefaultAvatarBean(bean);
                    avatar.setSelected(false);
                    data.add(avatar);
                }
                //默认的
                if (!data.isEmpty() && path == null) {
                    data.get(0).setSelected(true);
                    currentSelect = 0;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrCode(String code, String result) {
                ToastUtils.showLongToast(context, result);
            }
        });
    }

    @Override
    protected void initView() {
        iv_choose = (RoundImageView) layout_view.findViewById(R.id.iv_choose);
        lv_default_headimage = (RecyclerView) layout_view.findViewById(R.id.lv_default_headimage);

        lable = (Item_Label) layout_view.findViewById(R.id.lable);
    }

    @Override
    protected void bindListener() {
        iv_choose.setOnClickListener(this);

        LinearLayoutManager ms = new LinearLayoutManager(getActivity());
        // Default avatars scroll in a single horizontal row.
        ms.setOrientation(LinearLayoutManager.HORIZONTAL);
        lv_default_headimage.setLayoutManager(ms);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.iv_choose) {
            // setMax(1) limits the choice to one photo; the result comes back through
            // onActivityResult.
            ChoosePicsDialog.getInstance(this).setMax(1).show();
        }
    }

    public RoundImageView getDefaultHeadImage(String url) {
        RoundImageView mHeadImage = new RoundImageView(context);
        // An 80dp square with 10dp padding on every side, so the image itself gets 60dp.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(80f), DisplayUtils.dp2px(80f));
        int padding = DisplayUtils.dp2px(10f);
        mHeadImage.setLayoutParams(mParams);
        mHeadImage.setPadding(padding, padding, padding, padding);
        BitmapCache.display(url, mHeadImage, R.drawable.ic_group_default_avatar);
        return mHeadImage;
    }

    /**
     * An 80dp check mark, the same size as the avatar, stacked on top of it in the item's
     * FrameLayout.
     */
    private ImageView getSelectedView() {
        ImageView iIView = new ImageView(context);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(80f), DisplayUtils.dp2px(80f));
        iIView.setLayoutParams(mParams);
        iIView.setBackgroundResource(R.drawable.ic_selected);
        return iIView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        picPaths = ChoosePicsDialog.onActivityResult(requestCode, resultCode, data);
        // A null or empty result leaves the current choice untouched.
        if (picPaths == null || picPaths.size() == 0) return;

        uploadPic();

    }

    private void uploadPic() {

        // Built once and reused, with the avatar/ prefix and the user's id and token.
        if (fileRequest == null) {
            fileRequest = new FileUploadRequest();
            fileRequest.setPrefix("avatar/");
            fileRequest.setUser_id(xUserInfo.getUser_id());
            fileRequest.setToken(xUserInfo.getUser_token());
        }

        showProgressDialog(context, true);
        // Set before the request starts, so a confirm during the upload is refused rather than
        // using an older markId.
        isUploading = true;
        this.path = picPaths.get(0);
        Request.upload(fileRequest, picPaths, new ResCallBack<FileUploadResponse>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, responseString);
                // Both failure paths reset markId to -1, so a failed upload cannot be confirmed
                // with an earlier photo's id.
                markId = -1;
                isUploading = false;
            }

            @Override
            public void onSuccess(FileUploadResponse fileUploadResponse, String responseString) {
                closeProgressDialog();
                // The id of the first uploaded file becomes the mark id.
                markId = fileUploadResponse.getData().get(0).getFile_id();
                isUploading = false;
            }

            @Override
            public void onErrCode(String code, String result) {
                closeProgressDialog();
                ToastUtils.showShortToast(context, result);
                markId = -1;
                isUploading = false;
            }
        });

        // Shows the picked photo locally as a 130dp square right away, without waiting for the
        // upload.
        BitmapCache.displayLocale(picPaths.get(0), iv_choose, DisplayUtils.dp2px(130f),
                DisplayUtils.dp2px(130f));
        if (data.size() == 0) {
            currentSelect = -1;
            return;
        }
        // Picking a photo deselects the chosen default. currentSelect at -1 then makes getMarkId
        // use the uploaded id.
        if (currentSelect != -1) {
            data.get(currentSelect).setSelected(false);
            currentSelect = -1;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the id that fits the current choice. With currentSelect 2 it returns the avatar_id of
     * data[2] and stores it in markId. With -1 it returns the upload's file id, or -1 while
     * uploading or when no upload has succeeded.
     */
    private int getMarkId() {

        //说明是选择的默认头像
        if (currentSelect != -1) {
            if (data == null || data.isEmpty()) return -1;
            markId = data.get(currentSelect).getDefaultAvatarBean().getAvatar_id();
        } else {
            if (isUploading) {
                ToastUtils.showShortToast(context, R.string.group_headimage_uploading);
                return -1;
            }
        }
        return markId;
    }

    public void doComfirm(GroupCreateRequest bg, GroupCreateFragmentManager.NextStepComfirmCallBack callBack) {
        // getMarkId shows its own toast while uploading, so the toast here covers only the
        // no-avatar and failed-upload cases.
        if (getMarkId() == -1) {
            if (!isUploading) {
                ToastUtils.showShortToast(context, R.string.group_headimage_upload_failed);
            }
            callBack.failure();
            return;
        }
        // markId was just set by getMarkId, so it matches the value checked above.
        bg.setMark_id(markId);
        callBack.success();
    }

    class ListViewAdapter extends RecyclerView.Adapter<ListViewAdapter.viewholder> {

        @Override
        public int getItemCount() {

            return data != null ? data.size() : 0;
        }


        @NonNull
        @Override
        public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_avatar, parent, false);
            return new viewholder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull viewholder holder, final int position) {

            // Views are rebuilt on every bind because holders are recycled; without this an old
            // avatar or check mark would stay.
            holder.frameLayout.removeAllViews();

            holder.frameLayout.addView(getDefaultHeadImage(data.get(position).getDefaultAvatarBean().getAvatar_src()));

            if (data.get(position).isSelected()) {
                holder.frameLayout.addView(getSelectedView());
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switching defaults deselects the old one. Coming from a photo (currentSelect
                    // -1) resets the photo view to its placeholder image.
                    if (currentSelect != -1) {
                        data.get(currentSelect).setSelected(false);
                    } else {    //从照片选择变为默认
                        iv_choose.setImageDrawable(getResources().getDrawable(R.drawable.img_head_portrait));
                    }
                    data.get(position).setSelected(true);
                    currentSelect = position;
                    // A full refresh redraws both the old and the new item, so only one check mark
                    // shows.
                    mAdapter.notifyDataSetChanged();
                }
            });

        }

        @Override
        public long getItemId(int position) {

            return position;
        }


        public class viewholder extends RecyclerView.ViewHolder {


            private FrameLayout frameLayout;

            public viewholder(View v) {
                super(v);
                frameLayout = (FrameLayout) v.findViewById(R.id.frame_avatar);

            }
        }
    }


}
