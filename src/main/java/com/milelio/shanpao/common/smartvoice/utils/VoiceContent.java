/*
 * Holds one voice prompt as an integer type code and its spoken text.
 */
package com.milelio.shanpao.common.smartvoice.utils;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class VoiceContent implements SPSerializable {
    public int type;//语音类型
    public String text;//语音内容
}
