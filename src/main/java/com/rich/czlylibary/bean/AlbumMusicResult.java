/*
 * Carries the tracks of one album as MusicInfo entries, plus a counter string, on top of the
 * fields inherited from Result; the list is stored and returned as the same reference.
 */
package com.rich.czlylibary.bean;

import java.util.List;

/**
 * 专辑下的音乐列表结果
 */
public class AlbumMusicResult extends Result {
	private static final long serialVersionUID = 5547199619366492363L;
	private List<MusicInfo> musicInfoList;
	private String resCounter;

	public List<MusicInfo> getMusicInfoList() {
		return musicInfoList;
	}

	public String getResCounter() {
		return resCounter;
	}

	public void setMusicInfoList(List<MusicInfo> musicInfoList) {
		this.musicInfoList = musicInfoList;
	}

	public void setResCounter(String resCounter) {
		this.resCounter = resCounter;
	}

	
}
