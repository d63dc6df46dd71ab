package com.milelio.shanpao.ui.groups.notices;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.ui.groups.bean.Notice;

/**
 * After a delete: the group's newest remaining notice, or null when none is left.
 */
public class NoticesDeleteResponse implements SPSerializable {

    private Notice latelynotice;

    public Notice getLatelynotice() {
        return latelynotice;
    }
}
