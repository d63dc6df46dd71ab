/*
 * Manages a run's camera-photo files in one app directory named camera_pic, obtained from
 * CreateFileDirUtil and created on construction if missing. Files belong to a run by name:
 * addNewFile prefixes the given name with the current run id and an underscore, and getAllFils,
 * getFileCount and clearAllFiles select files by that same prefix, so the id last passed to
 * setRunId decides which files each call sees.
 */
package com.milelio.shanpao.core.sport.utils;

import android.content.Context;

import com.milelio.shanpao.common.tools.CreateFileDirUtil;
import com.milelio.shanpao.common.tools.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RunCameraPicDir {
	private final static String TAG = RunCameraPicDir.class.getSimpleName();
	
	public final static String DIR_NAME = "camera_pic";
	private File mDirFile= null;
	private String mRunId = "";
	
	public RunCameraPicDir(Context context)
	{
		mDirFile = CreateFileDirUtil.getFileDirectory(context, DIR_NAME);
		mkDirs();		
	}
	
	public void setRunId(String id)
	{
		mRunId = id;
	}
	  
	/**
	 * False when no directory was obtained; otherwise true if it already exists, or the result of
	 * creating it with its parents.
	 */
	private boolean mkDirs(){
		if(mDirFile==null)
			return false;
		
		if(!mDirFile.exists()){
			return mDirFile.mkdirs();
		}
		return true;
	}
	
	public int getFileCount()
	{
        ArrayList<File> allFile = getAllFils();
        return allFile.size();
    }
	
	public ArrayList<File> getAllFils()
	{
		ArrayList<File> retFile = new ArrayList<File>();
		ArrayList<File> allFile = new ArrayList<File>();
		try
		{
			if(mDirFile!=null){
		    	// If an exception occurs, it is printed and whatever was matched before it is
		    	// returned.
		    	FileUtil.getAllFiles(mDirFile, allFile);
			}
			for (File tmpFile : allFile) {
				// A file matches if its name starts with the run id followed by "_".
				if (tmpFile != null && mRunId != null
						&& tmpFile.getName() != null
						&& tmpFile.getName().startsWith(mRunId + "_")) {
					retFile.add(tmpFile);
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return retFile;
	}
	
	public void clearAllFiles() {
		// Deletes only the current run's files as chosen by getAllFils; other runs' files and the
		// directory itself remain.
		ArrayList<File> allFile = getAllFils();
		for (File tmpFile : allFile) {
			if (tmpFile.exists()) {
				tmpFile.delete();
			}
		}
	}
	
	public File addNewFile(String fileName)
	{
		File newFile = null;		
		if (mDirFile != null && fileName != null) {
			// Example: run id "12" and name "a.jpg" give "12_a.jpg", which getAllFils then
			// matches.
			String name = (mRunId + "_" + fileName);
			try {
				// If a file of that name already exists it is kept and still returned, since the
				// boolean from createNewFile is not checked.
				newFile = new File(mDirFile, name);
				// The result is null when the directory or the name is null, or when the file
				// cannot be created.
				newFile.createNewFile();				
			} catch (IOException e) {
				e.printStackTrace();
				newFile = null;
			}
		}
		return newFile;	
	}
	
	public File getDirFile(){
		return mDirFile;
	}
}
