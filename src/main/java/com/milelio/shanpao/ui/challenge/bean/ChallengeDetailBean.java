/*
 * Groups a challenge's detail data: two ranking lists of ChallengeDetailListBean entries, one
 * covering all participants and one covering friends, plus one ChallengeDetailBean2 with the
 * challenge's own information. All three fields start out null and change only through the
 * setters, which store the references as given.
 */
package com.milelio.shanpao.ui.challenge.bean;

import java.util.List;

/**
 * 挑战详情类
 */
public class ChallengeDetailBean {
    private List<ChallengeDetailListBean> allranklist;
    private List<ChallengeDetailListBean> friendranklist;
    private ChallengeDetailBean2 dekaroninfo;


    public List<ChallengeDetailListBean> getAllranklist() {
        return allranklist;
    }

    public void setAllranklist(List<ChallengeDetailListBean> allranklist) {
        this.allranklist = allranklist;
    }

    public List<ChallengeDetailListBean> getFriendranklist() {
        return friendranklist;
    }

    public void setFriendranklist(List<ChallengeDetailListBean> friendranklist) {
        this.friendranklist = friendranklist;
    }

    public ChallengeDetailBean2 getDekaroninfo() {
        return dekaroninfo;
    }

    public void setDekaroninfo(ChallengeDetailBean2 dekaroninfo) {
        this.dekaroninfo = dekaroninfo;
    }
}
