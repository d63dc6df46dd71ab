/*
 * Manages the picture files for one run inside a shared camera_pic directory, telling runs apart
 * by a run-id prefix in each file name. The constructor resolves and creates the directory.
 * setRunId sets the prefix, and addNewFile, getAllFils, getFileCount and clearAllFiles all use the
 * current id, so it should be set before them.
 */
package com.milelio.shanpao.ui.motion.outdoorrunandride.component;

import android.content.Context;

import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.common.tools.CreateFileDirUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 跑步过程中拍摄的视频图片文件目录管理
 *
 */
public class RunCameraPicDir {

    /**项目图片文件跟目录*/
    private File mDirFile = null;

    public static final String DIR_NAME = "camera_pic";
    /**
     * Starts empty, so until setRunId is called files are named and matched with just the "_"
     * prefix.
     */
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


    /**生成目录
     * @return 是否成功
     */
    private boolean mkDirs()
    {
        // Returns true when the directory already exists or mkdirs created it, and false when
        // mDirFile is null or creation fails.
        boolean dirExits = false;
        if(mDirFile != null)
        {
            if(!mDirFile.exists())
            {
                dirExits = mDirFile.mkdirs();
            }
            else
            {
                dirExits = true;
            }
        }
        return dirExits;
    }

    /**返回目录下的图片文件个数
     */
    public int getFileCount()
    {
        ArrayList<File> filesList = getAllFils();
        return filesList.size();
    }

    /**返回目录下的所有图片文件
     */
    public  ArrayList<File>  getAllFils()
    {
        ArrayList<File>  retFile  = new ArrayList<File>();
        // Holds every file FileUtils finds under the directory before filtering. An exception is
        // logged and the list matched up to that point is returned; it is empty if the exception
        // came from the scan.
        ArrayList<File>  tmpFile  = new ArrayList<File>();
        try
        {
            if(mDirFile != null)
            {
                FileUtils.getAllFiles(mDirFile,tmpFile);
            }

            for(File fle:tmpFile)
            {
                // A null run id matches nothing, so the list is empty. With id "42", "42_a.jpg"
                // matches but "420_a.jpg" does not.
                if(fle != null  && this.mRunId != null)
                {
                    String name =  fle.getName();
                    // A file matches if its name starts with the run id followed by "_".
                    if(name.startsWith(mRunId + "_"))
                    {
                        retFile .add(fle);
                    }
                }
            }
        }
        catch (Exception e)
        {
            SLog.e(e);
        }
        return retFile;
    }

    /**清空目录下的所有文件
     */
    public void clearAllFiles()
    {
        // Deletes only the current run's files as picked by getAllFils; files of other runs in the
        // directory stay.
        ArrayList<File>  filesList = getAllFils();
        for(File tmpFile : filesList)
        {
            if(tmpFile.exists())
                tmpFile.delete();
        }
    }

    /** 添加新的图片文件
     * @param flag 文件标记
     */
    public File addNewFile(String flag)
    {
        File retFile = null;
        if(mDirFile != null)
        {
            if(flag != null)
            {
                // Builds the same prefix that getAllFils matches: id "42" and flag "a.jpg" give
                // "42_a.jpg". Returns null when the directory or the flag is null.
                String fileName = this.mRunId + "_" +  flag;

                try
                {
                    retFile = new File(mDirFile,fileName);
                    // If the file already exists, it is returned as is. On IOException the result
                    // is null.
                    retFile.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    retFile = null;
                }
            }
        }
        return retFile;
    }

    public File getDirFile(){ return mDirFile;}

}
