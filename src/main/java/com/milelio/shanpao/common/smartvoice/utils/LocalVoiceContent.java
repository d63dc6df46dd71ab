/*
 * Plain holder that pairs a VoiceContent with a boolean toggle through getters and setters, with
 * no Gson key mapping of its own.
 */
package com.milelio.shanpao.common.smartvoice.utils;

public class LocalVoiceContent {
	boolean toggle;

	public boolean isToggle() {
		return toggle;
	}

	public void setToggle(boolean toggle) {
		this.toggle = toggle;
	}

	public VoiceContent getVoiceContent() {
		return voiceContent;
	}

	public void setVoiceContent(VoiceContent voiceContent) {
		this.voiceContent = voiceContent;
	}

	VoiceContent voiceContent;
}
