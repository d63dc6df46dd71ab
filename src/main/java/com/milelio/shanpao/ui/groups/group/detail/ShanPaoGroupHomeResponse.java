/*
 * Holds the parsed data for the groups home page: a pair of counts, two lists of activity entries
 * and two lists of group entries. Each section is a private field with a plain getter and setter,
 * and the three nested static classes describe the element shapes. Topactivitylist is reused for
 * both activity lists and Mylist for both group lists, so the two lists of a kind share one
 * layout. Only the list element classes are Serializable; the outer class and Baseinfo are not.
 */
package com.milelio.shanpao.ui.groups.group.detail;

import java.io.Serializable;
import java.util.List;

/**
 * 圈子页面数据结构实体类
 */
public class ShanPaoGroupHomeResponse {
	
	//基础数据
	private Baseinfo baseinfo;
	//置顶活动列表
	private List<Topactivitylist> topactivitylist;
	//推荐活动列表
	private List<Topactivitylist> recommendactivitylist;
	// 我的圈子列表
	private List<Mylist> mylist;
	//推荐圈子列表
	private List<Mylist> recommendlist;
	
	/**
	 * Getters return the stored reference with no null guard, so a section missing from the
	 * response stays null rather than empty, and changes made through a returned list alter this
	 * object.
	 */
	public Baseinfo getBaseinfo() {
		return baseinfo;
	}
	public void setBaseinfo(Baseinfo baseinfo) {
		this.baseinfo = baseinfo;
	}
	/**
	 * The same element type serves both the pinned and the recommended activity lists.
	 */
	public List<Topactivitylist> getTopactivitylist() {
		return topactivitylist;
	}
	public void setTopactivitylist(List<Topactivitylist> topactivitylist) {
		this.topactivitylist = topactivitylist;
	}
	public List<Topactivitylist> getRecommendactivitylist() {
		return recommendactivitylist;
	}
	public void setRecommendactivitylist(
			List<Topactivitylist> recommendactivitylist) {
		this.recommendactivitylist = recommendactivitylist;
	}
	/**
	 * Mylist serves both the user's own groups and the recommended groups.
	 */
	public List<Mylist> getMylist() {
		return mylist;
	}
	public void setMylist(List<Mylist> mylist) {
		this.mylist = mylist;
	}
	public List<Mylist> getRecommendlist() {
		return recommendlist;
	}
	public void setRecommendlist(List<Mylist> recommendlist) {
		this.recommendlist = recommendlist;
	}
	/**
	 * Plain counts; unlike the two list element classes this one is not Serializable.
	 */
	public static class Baseinfo {
		//我参与的圈子数量
		private int my_count;
		//全部的圈子数量(跑团)
		private int all_count;
		
		public int getMy_count() {
			return my_count;
		}
		public void setMy_count(int my_count) {
			this.my_count = my_count;
		}
		public int getAll_count() {
			return all_count;
		}
		public void setAll_count(int all_count) {
			this.all_count = all_count;
		}
	}
	
	/**
	 * Serializable, so a single entry can be put into an Intent or Bundle extra.
	 */
	public static class Topactivitylist implements Serializable {
		
		/**
		 * A fixed id keeps earlier serialized forms readable after compatible field changes.
		 */
		private static final long serialVersionUID = -8896032223893521435L;
		//圈子名称
		private String run_group_name;
		private String title;
		//活动id
		private int activity_id;
		private int img_id;
		//图片地址
		private String img_src;
		//圈主用户id
		private int colonel_user_id;
		private int start_user_id;
		//数据类型
		private int data_type;
		//h5简介地址
		private String web_view_src;
		/**
		 * The meaning of each data_type code is not defined in this class.
		 */
		public int getData_type() {
			return data_type;
		}
		public void setData_type(int data_type) {
			this.data_type = data_type;
		}
		public String getWeb_view_src() {
			return web_view_src;
		}
		public void setWeb_view_src(String web_view_src) {
			this.web_view_src = web_view_src;
		}
		public int getColonel_user_id() {
			return colonel_user_id;
		}
		public void setColonel_user_id(int colonel_user_id) {
			this.colonel_user_id = colonel_user_id;
		}
		public int getStart_user_id() {
			return start_user_id;
		}
		public void setStart_user_id(int start_user_id) {
			this.start_user_id = start_user_id;
		}
		public int getActivity_id() {
			return activity_id;
		}
		public void setActivity_id(int activity_id) {
			this.activity_id = activity_id;
		}
		public int getImg_id() {
			return img_id;
		}
		public void setImg_id(int img_id) {
			this.img_id = img_id;
		}
		public String getImg_src() {
			return img_src;
		}
		public void setImg_src(String img_src) {
			this.img_src = img_src;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getRun_group_name() {
			return run_group_name;
		}
		public void setRun_group_name(String run_group_name) {
			this.run_group_name = run_group_name;
		}
		
	}
	
	/**
	 * The public is_null field bypasses the getter and setter pattern used for every other field
	 * here.
	 */
	public static class Mylist implements Serializable {
		
		private static final long serialVersionUID = 2192651804945051100L;
		//是否是空跑团
		public boolean is_null = false;//服务不返回，本地添加
		//跑团人数
		private int entry_num;
		private int run_group_history_id;
		//9-跑团撤销
		private int group_status;
		//跑团id
		private int run_group_id;
		//圈子logo id
		private int mark_id;
		//圈子logo路径
		private String mark_src;
		//圈子名字
		private String name;
		//简介
		private String sub_introduction;
		//0-没有加入 1-已加入
		private int is_join;
		//0-不是圈主
		private int is_colonel;
		
		
		public int getEntry_num() {
			return entry_num;
		}
		public void setEntry_num(int entry_num) {
			this.entry_num = entry_num;
		}
		public int getRun_group_history_id() {
			return run_group_history_id;
		}
		public void setRun_group_history_id(int run_group_history_id) {
			this.run_group_history_id = run_group_history_id;
		}
		/**
		 * Compare against 9 to detect a revoked group; no other status code is named here.
		 */
		public int getGroup_status() {
			return group_status;
		}
		public void setGroup_status(int group_status) {
			this.group_status = group_status;
		}
		public int getRun_group_id() {
			return run_group_id;
		}
		public void setRun_group_id(int run_group_id) {
			this.run_group_id = run_group_id;
		}
		public int getMark_id() {
			return mark_id;
		}
		public void setMark_id(int mark_id) {
			this.mark_id = mark_id;
		}
		public String getMark_src() {
			return mark_src;
		}
		public void setMark_src(String mark_src) {
			this.mark_src = mark_src;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getSub_introduction() {
			return sub_introduction;
		}
		public void setSub_introduction(String sub_introduction) {
			this.sub_introduction = sub_introduction;
		}
		/**
		 * Both is_join and is_colonel are ints, so filling GroupEvent's boolean flags from them
		 * needs a conversion such as comparing with 1.
		 */
		public int getIs_join() {
			return is_join;
		}
		public void setIs_join(int is_join) {
			this.is_join = is_join;
		}
		public int getIs_colonel() {
			return is_colonel;
		}
		public void setIs_colonel(int is_colonel) {
			this.is_colonel = is_colonel;
		}
	}
}
