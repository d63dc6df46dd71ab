/*
 * Groups images under one directory name and absolute path; equality depends on path alone.
 */
package com.milelio.shanpao.choosephoto;

import android.text.TextUtils;

import java.util.List;

/**
 * 图片分组，及名称
 */
public class Folder {
	public String name, path;
	public List<Image> images;

    @Override
    public boolean equals(Object o){
        boolean result = false;

        try {
            // A null argument casts fine and gives false; any non-Folder throws ClassCastException
            // and falls back to identity equality.
            Folder f = (Folder)o;

            // TextUtils.equals treats two null paths as equal, so path-less Folders compare equal.
            if(f != null && TextUtils.equals(f.path, path))
                result = true;

        } catch (ClassCastException e) {
            e.printStackTrace();
            result = super.equals(o);
        }

        return result;
    }
	
	
}
