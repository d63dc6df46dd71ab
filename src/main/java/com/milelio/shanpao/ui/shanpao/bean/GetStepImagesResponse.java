/*
 * Response body holding a list of step images, each with a numeric id and an image URL.
 */
package com.milelio.shanpao.ui.shanpao.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class GetStepImagesResponse implements SPSerializable {
    public List<ImageItem> img_list;

    public static class ImageItem implements SPSerializable{
        public int img_id;
        public String img_url;
    }
}
