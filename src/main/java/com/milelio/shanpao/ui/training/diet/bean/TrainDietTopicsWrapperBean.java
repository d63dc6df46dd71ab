/*
 * Serializable carrier that pairs a list of diet topic wrappers, which starts empty rather than
 * null, with the topic id and topic type values.
 */
package com.milelio.shanpao.ui.training.diet.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.training.diet.response.DietHomeBottomResponse;

import java.util.ArrayList;
import java.util.List;

/**
* Describe: 话题列表及其 topic 参数
*/
public class TrainDietTopicsWrapperBean implements SPSerializable {


    public List<DietHomeBottomResponse.DietTopicWrapper> list = new ArrayList<>();

    public long topicId;
    public long topicType;
}
