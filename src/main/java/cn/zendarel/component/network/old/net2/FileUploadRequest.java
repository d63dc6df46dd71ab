/*
 * Builds upload form parameters as a map from field names to values, with typed setters writing
 * fixed keys. The getters call toString on the stored value, so calling one before its setter
 * throws NullPointerException. The "files" field name starts as "files[]", and setSingleFile
 * switches it to "files".
 */
package cn.zendarel.component.network.old.net2;

import cn.zendarel.library.base.util.MD5Utils;

import java.util.HashMap;

public class FileUploadRequest extends HashMap<String, Object> {
	public static final String prefix_thumb = "thumb/";
	public static final String prefix_motion = "motion/";
	public static final String prefix_circle = "circle/";
	public static final String prefix_avatar = "avatar/";
	public static final String prefix_ad = "ad/";
	public static final String prefix_video = "video/";
	public static final String prefix_im = "im/";

	public FileUploadRequest() {
		put("files", "files[]");
	}

	public void setToken(String token) {
		// Stores the MD5 of the token with "upload" appended, not the raw token. getToken returns
		// that hash.
		put("token", MD5Utils.getStringMD5(token+"upload"));
	}

	public String getToken() {
		return get("token").toString();
	}
	
	public String getPrefix(){
		return get("prefix").toString();
	}
	
	public void setPrefix(String prefix){
		put("prefix", prefix);
	}
	
	public String getUser_id(){
		return get("user_id").toString();
	}
	
	public void setUser_id(int user_id){
		put("user_id", user_id);
	}
	
	public void setFiles(String files){
		put("files", files);
	}
	
	public String getFiles(){
		return get("files").toString();
	}
	
	public void setThumb_id(int thumb_id){
		put("thumb_id", thumb_id);
	}
	
	public void setSingleFile(){
		put("files", "files");
	}
	
	public void setFileMD5(String md5){
		put("file_md5", md5);
	}
	
	public void setVideo_time(int video_time){
		put("video_time", video_time);
	}
}
