/*
 * Holds fixed string codes used by the picture-share features. The private constructor throws, so
 * the class serves only as a holder of constants.
 */
package com.milelio.shanpao.common.three.share;

public class ShareConstants {
    private ShareConstants(){
        throw new IllegalStateException("can not be instantiated");
    }

    public static final String PIC_SHARE_MINE_RUN_ASSESS = "CK1401652431472";
    public static final String PIC_SHARE_PLAN_WHOLE_FINISH = "CK1401652790385";
    public static final String PIC_SHARE_PLAN_SINGLE_FINISH = "CK1401652790385";
    public static final String PIC_SHARE_MODEL_HALL_DETAIL = "CK1401654260769";
    public static final String PIC_SHARE_MODEL_HALL_CATEGORY = "CK1401654260769";
    public static final String PIC_SHARE_MODEL_HALL = "CK1401654260770";
}
