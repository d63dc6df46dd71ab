/*
 * Declares string key constants, implicitly public static final as interface fields, for values
 * such as the motion id, run type and the local, walk, manual and killed flags.
 */
package com.milelio.shanpao.ui.motion.motionresult;

public interface ResultConstant {
    String FLAG_MOTION_ID = "motion_id";
    String FLAG_ONLY_NUM = "only_num";
    String FLAG_HIDE_DOT = "hideDottedLine";
    String FLAG_PHOTO_STATUS = "photo_status";
    String FLAG_RUN_TYPE = "run_type";
    String FLAG_IS_LOCAL = "isLocal";

    String FLAG_IS_WALK = "iswalk";


    String FLAG_IS_MANUAL = "flag_is_manual";
    String FLAG_IS_SHOW_MAP = "isShowMap";
    String FLAG_IS_KILLED = "flag_is_killed";
    String FLAG_IS_FROM_SUBMIT = "isFormSubmit";

}
