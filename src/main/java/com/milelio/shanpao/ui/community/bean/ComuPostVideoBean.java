/*
 * Holds the media data of one video attached to a post: local path, remote source and id, cover
 * picture, dimensions, a proportion, trans, time and the review status. All of these are plain
 * private fields with getters and setters.
 */
package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class ComuPostVideoBean implements SPSerializable {
	private String video_local_src;
	private int trans;
	//视频后台审核结果 -1失败 0待审核 1成功
	private int check;
	/**
	 * Stored on its own. Setting video_width or video_height does not update it, so callers that
	 * change the dimensions must set it too.
	 */
	private float proportion;
	

	/***
	 * 视频宽度
	 *    视频分辨率
	 */
	private long video_width;
	
	/***
	 * 视频高度
	 */
	private long video_height;
	
	private long time;
	private long pic_id;
	private String pic_src;
	private long video_id;
	private String video_src;

	/**
	 * The local path is a separate field from video_src, and neither setter touches the other.
	 */
	public String getVideo_local_src() {
		return video_local_src;
	}

	public void setVideo_local_src(String video_local_src) {
		this.video_local_src = video_local_src;
	}

	public int getTrans() {
		return trans;
	}

	public void setTrans(int trans) {
		this.trans = trans;
	}
	
	/**
	 * A bean whose check was never set reads 0, which the field comment gives as pending review
	 * rather than passed or failed.
	 */
	public int getCheck() {
		return check;
	}

	public void setCheck(int check) {
		this.check = check;
	}

	public float getProportion() {
		return proportion;
	}

	public void setProportion(float proportion) {
		this.proportion = proportion;
	}

	public long getVideo_width() {
		return video_width;
	}

	public void setVideo_width(long video_width) {
		this.video_width = video_width;
	}

	public long getVideo_height() {
		return video_height;
	}

	public void setVideo_height(long video_height) {
		this.video_height = video_height;
	}

	public long getPic_id() {
		return pic_id;
	}

	public void setPic_id(long pic_id) {
		this.pic_id = pic_id;
	}

	public String getPic_src() {
		return pic_src;
	}

	public void setPic_src(String pic_src) {
		this.pic_src = pic_src;
	}

	public long getVideo_id() {
		return video_id;
	}

	public void setVideo_id(long video_id) {
		this.video_id = video_id;
	}

	public String getVideo_src() {
		return video_src;
	}

	public void setVideo_src(String video_src) {
		this.video_src = video_src;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
