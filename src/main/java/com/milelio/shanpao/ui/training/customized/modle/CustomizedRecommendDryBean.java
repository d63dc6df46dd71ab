/*
 * Gson-mapped article with its author's id, name and avatar URL, plus the article's link, id and
 * name. Author fields come from user_* keys and article fields from dry_cargo_* keys, so the Java
 * names differ from the key names.
 */
package com.milelio.shanpao.ui.training.customized.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.google.gson.annotations.SerializedName;

public class CustomizedRecommendDryBean implements SPSerializable {

    /**
     * dry_cargo_url : /dry-cargo/dry_detail_pic?dry_cargo_id=730
     * dry_cargo_id : 730
     */

    // 作者id
    @SerializedName("user_id")
    public long authorId;
    // 作者名字
    @SerializedName("user_name")
    public String authorName;
    // 作者头像
    @SerializedName("user_img_url")
    public String authorImgUrl;
    // 干货链接
    @SerializedName("dry_cargo_url")
    public String dryCargoUrl;
    // 干货id
    @SerializedName("dry_cargo_id")
    public long dryCargoId;
    // 干货名字
    @SerializedName("dry_cargo_name")
    public String dryCargoName;
}
