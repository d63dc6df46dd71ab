/*
 * Reply with one user's steps, rank, name and avatar within a circle; is_sign is an int flag whose
 * values the server defines.
 */
package com.milelio.shanpao.ui.groups.company;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 获取该用户信息
 */
public class CompanyHomePersonResponse implements SPSerializable {

    public int user_id;
    public int user_step; //用户步数
    public int user_rank; //用户排名
    public String user_name; //用户名
    public int img_id; //资源ID
    public String img; //头像
    public int is_sign;
}
