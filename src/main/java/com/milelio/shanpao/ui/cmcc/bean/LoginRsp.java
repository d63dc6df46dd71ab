/*
 * Login response type with no fields, declared as SPSerializable only.
 */
package com.milelio.shanpao.ui.cmcc.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class LoginRsp implements SPSerializable {}
