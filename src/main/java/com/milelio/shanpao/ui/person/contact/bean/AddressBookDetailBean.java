package com.milelio.shanpao.ui.person.contact.bean;

/**
 * 通讯录中的一位联系人：user_id 大于 0 表示已注册，is_friend 1 为好友、0 不是好友
 */
public class AddressBookDetailBean {
	private int user_id;
	private int is_friend;
	private String avatar_src;
	private String nickname;
	private String address_nickname;
	private String phone;

	public int getUser_id() {
		return user_id;
	}

	public int getIs_friend() {
		return is_friend;
	}

	public String getAvatar_src() {
		return avatar_src;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAddress_nickname() {
		return address_nickname;
	}

	public String getPhone() {
		return phone;
	}
}
