/*
 * Empty reply type with no fields, used only as an SPSerializable.
 */
package com.milelio.shanpao.ui.training.diet.response;

import cn.zendarel.library.base.util.contract.SPSerializable;

public class DietUploadPhotoDataResponse implements SPSerializable {
}
