/*
 * Carries an image id, type code and motion id as public fields.
 */
package com.milelio.shanpao.model.bean;

public class SportMsgBean {
    public int img_id;
    public int type;
    public int motion_id;
}
