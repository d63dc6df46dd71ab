package com.milelio.shanpao.ui.challenge.bean;

/**
 * One entry of a challenge's rank lists in ChallengeDetailBean (allranklist, friendranklist).
 */
public class ChallengeDetailListBean {

}
