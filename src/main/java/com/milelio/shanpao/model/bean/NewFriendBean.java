package com.milelio.shanpao.model.bean;

public class NewFriendBean {
}
