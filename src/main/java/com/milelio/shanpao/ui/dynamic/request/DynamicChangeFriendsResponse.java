package com.milelio.shanpao.ui.dynamic.request;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.community.bean.ComuRecommendFriendsBean;

import java.util.ArrayList;

/**
 * Reply to DynamicChangeFriendsRequest: the next batch of recommended friends and the num to send
 * with the following request.
 */
public class DynamicChangeFriendsResponse implements SPSerializable {
    private int num;
    private ArrayList<ComuRecommendFriendsBean> list;

    public int getNum() {
        return num;
    }

    public ArrayList<ComuRecommendFriendsBean> getList() {
        return list;
    }
}
