/*
 * Fieldless type; it holds no data, only its type.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class TrainFinishPageFeedback implements SPSerializable {

}
