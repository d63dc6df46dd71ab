/*
 * Plain holder for a photo's two ids and its source path, marked SPSerializable.
 */
package com.milelio.shanpao.ui.person.photo.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class PhotosBean implements SPSerializable {
    public int motiton_photo_id;
    public String photo_id;
    public String photo_src;
}
