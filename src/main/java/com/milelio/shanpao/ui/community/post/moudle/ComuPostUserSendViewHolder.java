/*
 * User header for a post still waiting in the local upload queue. It is bound from ComuPostData,
 * which pairs the post bean with its upload record. The record's cache status sets the time
 * label's text and enabled state, whether tapping it restarts the upload, and whether delete is
 * offered. Deleting clears the record's cache, removes matching saved upload entries and cancels
 * the service task keyed by post time.
 */
package com.milelio.shanpao.ui.community.post.moudle;

import android.view.View;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.send.ComuSendUpload;
import com.milelio.shanpao.ui.community.send.service.CService;

import java.util.List;

public class ComuPostUserSendViewHolder extends ComuPostUserViewHolder {

    private ComuPostData postData;

    @Override
    protected void INIT(View view) {
        super.INIT(view);
        // Only the ready (1) and failed (4) states restart the upload. postData must already be
        // set through setData(ComuPostData), or the tap has no record to read.
        tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int status = postData.getUpload().mGetCache().getStatus();
                if (status == 1 || status == 4) {
                    ComuSendUpload.startUploadServer(mContext, postData.getUpload()
                            .mGetCache());
                }
            }
        });
    }

    /**
     * Callers must use this overload rather than the bean-only setData, because the click
     * listener, doDelete and showDelete all read postData.
     */
    public void setData(ComuPostData data, int position) {
        this.postData = data;
        setData(data.getPostBean(), position);
        initNickNameView(data.getPostBean());
        // upload status: 1 ready, 2 waiting, 3 sending, 4 failed
        switch (data.getUpload().mGetCache().getStatus()) {
            case 1:
                tv_time.setText(R.string.comu_send_state_ready);
                tv_time.setEnabled(true);
                break;
            case 2:
                tv_time.setEnabled(false);
                tv_time.setText(R.string.comu_send_state_wait);
                break;
            case 3:
                tv_time.setEnabled(false);
                tv_time.setText(R.string.comu_send_state_ing);
                // While sending, the public flag is hidden.
                tv_is_public.setVisibility(View.GONE);
                break;
            case 4:
                tv_time.setEnabled(true);
                tv_time.setText(R.string.comu_send_state_resend);
                break;
            // Unknown statuses disable the label and leave its text as it was.
            default:
                tv_time.setEnabled(false);
                break;
        }
    }

    @Override
    protected void doDelete() {
        postData.getUpload().deleteCache();
        List<ComuSendUpload> list = ComuSendUpload.getUploads(false);
        boolean save = false;
        // Walks backward so that removing by index does not skip the next entry. Entries match
        // when their keyid equals the cache's post time, and the list is saved only if at least
        // one entry was removed.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getKeyid() == postData.getUpload().mGetCache().getPostTime()) {
                list.remove(i);
                save = true;
            }
        }
        if (save) {
            ComuSendUpload.saveUploads(list);
        }
        // Cancels the service task under the same post-time key used to match the saved entries.
        CService.removeTask(postData.getUpload().mGetCache().getPostTime());
    }


    @Override
    protected void showDelete() {
        // Delete is offered only for ready, waiting or failed uploads. While sending (3), or in
        // any other status, nothing is shown.
        int status = postData.getUpload().mGetCache().getStatus();
        switch (status) {
            case 1:
            case 2:
            case 4:
                super.showDelete();
                break;
        }

    }
}
