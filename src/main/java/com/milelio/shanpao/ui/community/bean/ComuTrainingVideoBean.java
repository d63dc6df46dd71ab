package com.milelio.shanpao.ui.community.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * The training-video (practice) part of a post or of a real-stuff item; carried along with it.
 */
public class ComuTrainingVideoBean implements SPSerializable {
}
