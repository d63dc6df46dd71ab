package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

/**
 * Reset-password response type with no fields; it only marks the result.
 */
public class ResetPasswordRsp implements SPSerializable {}
