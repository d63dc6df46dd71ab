/*
 * Posts is a plain data holder for a post's media. It has an int type, an optional link held in
 * the nested PostsUrl, picture and video lists, and motion data. Every accessor only reads or
 * writes its field, with no copying or null checks. The lists are stored and returned by
 * reference, so a caller that changes a returned list changes this object's data.
 */
package com.milelio.shanpao.ui.community.square.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.community.bean.ComuPostMotionBean;
import com.milelio.shanpao.ui.community.bean.ComuPostPicBean;
import com.milelio.shanpao.ui.community.bean.ComuPostVideoBean;

import java.util.List;

/**
 * posts
 */

public class Posts implements SPSerializable {
	/**
	 * post type.
	 */
	private int type;

	/**
	 * url object if post has it
	 */
	private PostsUrl url;

	/**
	 * picture list
	 */
	private List<ComuPostPicBean> pic;

	/**
	 * video list
	 */
	private List<ComuPostVideoBean> video;

	/**
	 * motion data
	 */
	private ComuPostMotionBean motion_data;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public PostsUrl getUrl() {
		return url;
	}

	public void setUrl(PostsUrl url) {
		this.url = url;
	}

	public List<ComuPostPicBean> getPic() {
		return pic;
	}

	public void setPic(List<ComuPostPicBean> pic) {
		this.pic = pic;
	}

	public List<ComuPostVideoBean> getVideo() {
		return video;
	}

	public void setVideo(List<ComuPostVideoBean> video) {
		this.video = video;
	}

	public ComuPostMotionBean getMotion_data() {
		return motion_data;
	}

	public void setMotion_data(ComuPostMotionBean motion_data) {
		this.motion_data = motion_data;
	}

	/**
	 * link object with title and url
	 */
	public static class PostsUrl {
		/**
		 * PostsUrl has no constructor or checks, so title and url stay null until their setters
		 * run.
		 */
		private String title;
		private String url;
		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
