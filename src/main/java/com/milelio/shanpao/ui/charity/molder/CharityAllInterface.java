/*
 * Builds request beans for the charity screens through one eagerly created shared instance. Most
 * builders make a new bean per call and copy user_id and user_token from UserInfo.get() at that
 * moment, so a bean reflects whoever is logged in when it is built. Paged builders fix perpage at
 * 10 and take the page from the caller. getUserDonateReq and getButtons carry no user fields, and
 * getUserInfo hands back UserInfo.get() directly.
 */
package com.milelio.shanpao.ui.charity.molder;

import cn.zendarel.component.communication.user.entity.UserInfo;

import com.milelio.shanpao.ui.charity.bean.ChangePropReq;
import com.milelio.shanpao.ui.charity.bean.CharityHomePageReq;
import com.milelio.shanpao.ui.charity.bean.CharitySendReplyReq;
import com.milelio.shanpao.ui.charity.bean.DoExchangeReq;
import com.milelio.shanpao.ui.charity.bean.GetExchangeGoodsReq;
import com.milelio.shanpao.ui.charity.bean.GetFundInfoReq;
import com.milelio.shanpao.ui.charity.bean.GetFundListReq;
import com.milelio.shanpao.ui.charity.bean.GetReplyListReq;
import com.milelio.shanpao.ui.charity.bean.GetUserCertReq;
import com.milelio.shanpao.ui.charity.bean.GetUserDonateReq;
import com.milelio.shanpao.ui.charity.bean.GetUserInItemReq;
import com.milelio.shanpao.ui.charity.bean.JoinItemReq;
import com.milelio.shanpao.ui.charity.bean.WelfareUser;
import com.milelio.shanpao.ui.person.model.network.request.GetButtonsRequest;

public class CharityAllInterface {

    /**
     * Created at class load, so getInstance never returns null and needs no locking.
     */
    private static CharityAllInterface allInterface = new CharityAllInterface();

    public static CharityAllInterface getInstance() {
        return allInterface;
    }

    /**
     * 一些固定的参数
     *
     * @return
     */

    public UserInfo getUserInfo() {
        // Returns the result of UserInfo.get() unchanged, without wrapping it.
        return UserInfo.get();
    }

    /**
     * 登录接口
     *
     * @return
     */
    public WelfareUser getWelfareUser() {
        // cmd and opt come preset from WelfareUser; only the identity fields are filled here.
        WelfareUser bean = new WelfareUser();
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        return bean;
    }

    /**
     * 首页接口
     *
     * @return
     */
    public CharityHomePageReq getWelfareItem(int page) {
        CharityHomePageReq bean = new CharityHomePageReq();
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        bean.setPage(page);
        // Page size is fixed at 10; only the page number varies from call to call.
        bean.setPerpage(10);
        return bean;
    }

    /**
     * 慈善资金池列表
     *
     * @return
     */
    public GetFundListReq getFundListReq(int page) {
        GetFundListReq bean = new GetFundListReq();
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        bean.setPage(page);
        bean.setPerpage(10);
        return bean;
    }

    /**
     * 当前基金下所有项目
     *
     * @return
     */
    public GetFundInfoReq getFundInfoReq(int page, int fund_id, int type) {
        GetFundInfoReq bean = new GetFundInfoReq();
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        bean.setPage(page);
        bean.setPerpage(10);
        bean.setFund_id(fund_id);
        // The type argument goes into fund_type, not into a field named type.
        bean.setFund_type(type);
        return bean;
    }

    /**
     * 移动健康树排行
     */
    public GetUserDonateReq getUserDonateReq(int page) {
        // Only paging is set; no user id or token goes into this request.
        GetUserDonateReq bean = new GetUserDonateReq();
        bean.setPerpage(10);
        bean.setPage(page);
        return bean;
    }

    /**
     * 获取按钮颜色
     *
     * @return
     */
    public GetButtonsRequest getButtons() {
        GetButtonsRequest getButtonsRequest = new GetButtonsRequest();
        // A fixed button set name and version 0, with nothing user-specific.
        getButtonsRequest.type = "shanpao_public";
        getButtonsRequest.version = 0;
        return getButtonsRequest;
    }

    /**
     * 个人消息界面
     */
    public GetUserCertReq getUserCertReq() {
        GetUserCertReq bean = new GetUserCertReq();
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        return bean;
    }

    /**
     * 获取上传图片路径
     *
     * @return
     */
    public JoinItemReq getJoinItemReq(long id) {
        JoinItemReq bean = new JoinItemReq();
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        bean.setItem_id(id);
        return bean;
    }

    /**
     * 合成商品列表
     *
     * @return
     */
    public GetExchangeGoodsReq getExchangeGoodsReq(int type) {
        GetExchangeGoodsReq bean = new GetExchangeGoodsReq();
        // CharityExchangeFragment passes 2 in tree mode and 1 otherwise; no page fields are set.
        bean.setType(type);
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        return bean;
    }

    /**
     * 执行商品兑换
     *
     * @return
     */
    public DoExchangeReq doExchangeReq(int good_id) {
        DoExchangeReq bean = new DoExchangeReq();
        bean.setUser_token(UserInfo.get().getUser_token());
        bean.setUser_id(UserInfo.get().getUser_id());
        // Takes an int goods id, while getChangePropReq takes a long one.
        bean.setGoods_id(good_id);
        return bean;
    }

    /**
     * 更新收货信息
     *
     * @return
     */
    public ChangePropReq getChangePropReq(long good_id, int type) {
        ChangePropReq bean = new ChangePropReq();
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        bean.setGoods_id(good_id);
        // type is passed through unchanged; the caller decides what it means.
        bean.setType(type);
        return bean;
    }

    /**
     * 评论列表
     *
     * @param item_id
     * @return
     */
    public GetReplyListReq getReplyListReq(int item_id, int page) {
        // item_id is an int here but a long in getSendReplyReq.
        GetReplyListReq bean = new GetReplyListReq();
        bean.setUser_token(UserInfo.get().getUser_token());
        bean.setItem_id(item_id);
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setPage(page);
        bean.setPerpage(10);
        return bean;
    }

    /**
     * 回复评论
     *
     * @param item_id   公益项目ID
     * @param contetent 评论内容
     */
    public CharitySendReplyReq getSendReplyReq(long item_id, String contetent, long reply_id, long reply_user_id) {
        CharitySendReplyReq bean = new CharitySendReplyReq();
        bean.setUser_token(UserInfo.get().getUser_token());
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setItem_id(item_id);
        bean.setContents(contetent);
        // reply_id and reply_user_id are passed through as given, with no check here.
        bean.setReply_id(reply_id);
        bean.setReply_user_id(reply_user_id);
        return bean;
    }

    /**
     * 用户是否再某个项目中
     */
    public GetUserInItemReq getUserInItemReq(int item_id) {
        GetUserInItemReq bean = new GetUserInItemReq();
        // Keyed by an int item id, with the same identity fields as the other builders.
        bean.setItem_id(item_id);
        bean.setUser_id(UserInfo.get().getUser_id());
        bean.setUser_token(UserInfo.get().getUser_token());
        return bean;
    }
}
