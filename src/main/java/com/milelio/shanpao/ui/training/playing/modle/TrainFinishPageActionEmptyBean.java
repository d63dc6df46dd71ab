/*
 * Fieldless type; instances differ only by their class.
 */
package com.milelio.shanpao.ui.training.playing.modle;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class TrainFinishPageActionEmptyBean implements SPSerializable {
}
