/*
 * Lets a listener receive the scale binding result and the last weight record, which
 * ElectronicManager passes as null after a failed query.
 */
package com.milelio.shanpao.ui.equip.electronic;

import com.milelio.shanpao.ui.equip.electronic.bean.response.GetLastWeightRecordResponse;

public interface ElectronicDataCallback {

    /**
     * 秤绑定状态
     *
     * @param isBound 是否未绑定
     */
    void onElectronicBound(boolean isBound, GetLastWeightRecordResponse datas);

}
