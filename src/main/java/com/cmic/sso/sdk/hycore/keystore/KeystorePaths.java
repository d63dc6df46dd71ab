/*
 * Builds the keystore location under an app files directory, creating the cmic_sso_ks directory
 * and a subdirectory named by the encoded build type when they are missing. The final ks segment
 * is returned but not created here.
 */
package com.cmic.sso.sdk.hycore.keystore;

import android.text.TextUtils;

import com.cmic.sso.sdk.util.NameEncoder;

import java.io.File;

public class KeystorePaths {
	public enum BuildType{

//生产
		RELEASE("RELEASE"),
		DEBUG("DEBUG"),
//开发环境
	    DEVELOP("DEVELOP"),
//测试环境
	    TEST("TEST");
		
		private String label = null;
		private BuildType(String label){
			this.label = label;
		}
		@Override
		public String toString(){
			return this.label;
		}
	}
	/**
	 * Fixed at RELEASE, so the subdirectory is always the encoded form of "RELEASE".
	 */
	public static final BuildType buildType = BuildType.RELEASE;
	
	private static String getBuildTypeName(){
		return buildType.toString();
	}
	
	/**
	 * 得到keystore文件的完整路径
	 * @param filepath 目录
	 */
	public static String getKeystorePath(String filepath){
		// Null or empty input returns null without touching the disk.
		if (android.text.TextUtils.isEmpty(filepath))
			return null;
        //目录统一加上/
		if(!filepath.endsWith("/")){
			// Example: "/data/files" becomes "/data/files/", giving "/data/files/cmic_sso_ks/"
			// plus the encoded build type plus "/ks".
			filepath += "/";
		}
        //创建唯一目录不同编译类型的文件集合
        File fs = new File(filepath + "cmic_sso_ks");
        if(!fs.exists()){
            fs.mkdir();
        }
        //创建唯一子目录不同编译类型的文件集合
        fs = new File(filepath + "cmic_sso_ks" + "/" + NameEncoder.encodeDirName(getBuildTypeName()));
        if(!fs.exists()){
            fs.mkdir();
        }
        //返回ks文件路径
        return filepath + "cmic_sso_ks" + "/" + NameEncoder.encodeDirName(getBuildTypeName()) + "/"+"ks";
	}
}
