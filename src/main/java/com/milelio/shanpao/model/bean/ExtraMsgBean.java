package com.milelio.shanpao.model.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * 赛事类推送的附加信息：cate_id 3 赛事，4 挑战；main_id 为对应的赛事或挑战 id.
 */
public class ExtraMsgBean implements SPSerializable {

    public int cate_id;

    public int main_id;
}
