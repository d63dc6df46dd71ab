/*
 * Holds one moment's praise count and whether the current user has praised it, and toggles that
 * praise on the server. postZanSport and postZanRiding read is_praise and choose the cancel
 * request when it is 1, otherwise the praise request; the two pairs differ only in the cmd value
 * sent ("UserMotionRecord" or "Riding"). Each request carries the current user's id and token from
 * UserInfo.get() plus motion_id. On success the callback writes the server's count back into the
 * same Zan and redraws the TextView's left icon and number. On failure or an error code, Zan and
 * the view keep their old values.
 */
package com.milelio.shanpao.ui.groups.company;

import android.content.Context;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.person.bean.SportZanBean;
import com.milelio.shanpao.ui.person.bean.SportZanRequestBean;

/**
 * 公司赞数和赞状态
 */

public class Zan implements SPSerializable {

    /**
     * Count shown as the TextView's text; on each successful request it is replaced by the
     * server's praise_num, never counted up or down locally.
     */
    private int praise_num;

    /**
     * 1 means the current user has already praised this moment; any other value sends the next
     * toggle down the praise path.
     */
    private int is_praise;

    public int getPraise_num() {
        return praise_num;
    }

    public void setPraise_num(int praise_num) {
        this.praise_num = praise_num;
    }

    public int getIs_praise() {
        return is_praise;
    }

    public void setIs_praise(int is_praise) {
        this.is_praise = is_praise;
    }

    /**
     * 公司群点赞/取消赞
     */
    public static void postZanSport(Context context, long motion_id, Zan zan, TextView textView) {
        // Only exactly 1 counts as praised, so 0 (or any unexpected value) leads to a praise
        // request rather than a cancel.
        if (zan.getIs_praise() == 1) {
            postUnZanSport(context, motion_id, zan, textView);
        } else {
            postZanedSport(context, motion_id, zan, textView);
        }
    }

    /**
     * 骑行群点赞/取消赞
     */

    public static void postZanRiding(Context context, long motion_id, Zan zan, TextView textView){
        // Same decision as postZanSport, but the chosen request is sent with cmd "Riding".
        if(zan.getIs_praise() == 1){//已经点赞
            postUnZanRiding(context, motion_id, zan, textView);
        }else{
            postZanedRiding(context, motion_id, zan, textView);
        }
    }
    /**
     * 公司群点赞
     */
    private static void postZanedSport(final Context context, long motion_id, final Zan zan, final TextView textView) {
        // Zan is not touched until the reply arrives, so until then is_praise still holds its old
        // value and another tap picks the same branch again.
        SportZanRequestBean bean = new SportZanRequestBean();
        bean.setCmd("UserMotionRecord");
        bean.setOpt("clickPraise");
        UserInfo user = UserInfo.get();
        bean.setUser_id(user.getUser_id());
        bean.setUser_token(user.getUser_token());
        bean.setMotion_id(motion_id);
        Request.post(context, bean, new ResCallBack<SportZanBean>() {
            @Override
            public void onFailure(int code, String message, Throwable e) {
                ToastUtils.showShortToast(context, message);
            }

            @Override
            public void onSuccess(SportZanBean response, String message) {
                // After a praise the state is set to 1 directly rather than read from the
                // response, while the count comes from the server: praise_num 5 with a reply of 6
                // ends as is_praise 1 and text "6".
                zan.setIs_praise(1);
                zan.setPraise_num(response.getPraise_num());
                // setCompoundDrawables (unlike the WithIntrinsicBounds variant) draws with the
                // drawable's existing bounds; the praised icon goes in the left slot and the top,
                // right and bottom slots are cleared.
                textView.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zaned),
                        null, null, null);
                textView.setText(String.valueOf(response.getPraise_num()));
            }

            @Override
            public void onErrCode(String errCode, String message) {
                // Only the error code is shown here; the Zan and the TextView stay as they were
                // before the tap.
                Codes.Show(context, errCode);
            }
        });
    }

    /**
     * 骑行群点赞
     */
    private static void postZanedRiding(final Context context, long motion_id, final Zan zan, final TextView textView) {
        // Identical to postZanedSport apart from the "Riding" cmd, so changes to the success
        // handling must be made in both.
        SportZanRequestBean bean = new SportZanRequestBean();
        bean.setCmd("Riding");
        bean.setOpt("clickPraise");
        UserInfo user = UserInfo.get();
        bean.setUser_id(user.getUser_id());
        bean.setUser_token(user.getUser_token());
        bean.setMotion_id(motion_id);
        Request.post(context, bean, new ResCallBack<SportZanBean>() {
            @Override
            public void onFailure(int code, String message, Throwable e) {
                ToastUtils.showShortToast(context, message);
            }

            @Override
            public void onSuccess(SportZanBean response, String message) {
                zan.setIs_praise(1);
                zan.setPraise_num(response.getPraise_num());
                textView.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zaned),
                        null, null, null);
                textView.setText(String.valueOf(response.getPraise_num()));
            }

            @Override
            public void onErrCode(String errCode, String message) {
                Codes.Show(context, errCode);
            }
        });
    }

    /**
     * 公司群取消点赞
     */
    private static void postUnZanSport(final Context context, long motion_id, final Zan zan, final TextView textView) {
        // Cancel request for the company group; the reply decides the new state instead of forcing
        // 0.
        SportZanRequestBean bean = new SportZanRequestBean();
        bean.setCmd("UserMotionRecord");
        bean.setOpt("cancelPraise");
        UserInfo user = UserInfo.get();
        bean.setUser_id(user.getUser_id());
        bean.setUser_token(user.getUser_token());
        bean.setMotion_id(motion_id);
        Request.post(context, bean, new ResCallBack<SportZanBean>() {
            @Override
            public void onFailure(int code, String message, Throwable e) {
                ToastUtils.showShortToast(context, message);
            }

            @Override
            public void onSuccess(SportZanBean response, String message) {
                // The state comes from the server, so if the reply still says 1 the praised icon
                // stays. Example: is_praise 1 and count 6, reply is_praise 0 and count 5, giving
                // the plain icon and text "5".
                int is_praise = response.getIs_praise();
                zan.setIs_praise(is_praise);
                zan.setPraise_num(response.getPraise_num());
                if(is_praise == 1){
                    textView.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zaned), null, null, null);
                }else{
                    textView.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zan), null, null, null);
                }
                textView.setText(String.valueOf(response.getPraise_num()));
            }

            @Override
            public void onErrCode(String errCode, String message) {
                Codes.Show(context, errCode);
            }
        });
    }


    /**
     * 骑行群取消点赞
     */

    private static void postUnZanRiding(final Context context, long motion_id, final Zan zan, final TextView textView) {
        // Cancel request with cmd "Riding"; its callback matches postUnZanSport line for line.
        SportZanRequestBean bean = new SportZanRequestBean();
        bean.setCmd("Riding");
        bean.setOpt("cancelPraise");
        UserInfo user = UserInfo.get();
        bean.setUser_id(user.getUser_id());
        bean.setUser_token(user.getUser_token());
        bean.setMotion_id(motion_id);
        Request.post(context, bean, new ResCallBack<SportZanBean>() {
            @Override
            public void onFailure(int code, String message, Throwable e) {
                ToastUtils.showShortToast(context, message);
            }

            @Override
            public void onSuccess(SportZanBean response, String message) {
                // As in the company cancel, the server's is_praise picks which of the two icons is
                // drawn.
                int is_praise = response.getIs_praise();
                zan.setIs_praise(is_praise);
                zan.setPraise_num(response.getPraise_num());
                if(is_praise == 1){
                    textView.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zaned), null, null, null);
                }else{
                    textView.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.sport_record_zan), null, null, null);
                }
                textView.setText(String.valueOf(response.getPraise_num()));
            }

            @Override
            public void onErrCode(String errCode, String message) {
                Codes.Show(context, errCode);
            }
        });
    }

}
