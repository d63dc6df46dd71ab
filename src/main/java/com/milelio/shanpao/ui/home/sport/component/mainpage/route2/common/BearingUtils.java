/*
 * Classifies point C against travel from A to B. It returns a front-or-behind code and a side
 * code, where 0 means neither was set.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common;

import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.lbs.LbsUtils;

public class BearingUtils {
    public static int FRONT = 1, BEHIND = 2, LEFT = 3, RIGHT = 4;

    /**
     * A(lat1, lon1)  B(lat2, lon2)  C(latc, lonc)
     * <p>
     * re[0] == front behind   re[1] == left right
     */
    public static int[] calc(double lat1, double lon1,
                             double lat2, double lon2, double latc, double lonc) {
        int[] re = new int[]{0, 0};
        float ab = LbsUtils.calcDistance(lat1, lon1, lat2, lon2);
        float ac = LbsUtils.calcDistance(lat1, lon1, latc, lonc);
        float bc = LbsUtils.calcDistance(lat2, lon2, latc, lonc);

        // Law of cosines for the angle at B between BA and BC. Over 90 degrees gives FRONT, under
        // 90 gives BEHIND, and exactly 90 leaves 0.
        float numerator = (bc * bc + ab * ab - ac * ac);
        float denominator = 2 * bc * ab;
        float cosine = numerator / denominator;
        double degrees = Math.toDegrees(Math.acos(cosine));
        if (degrees > 90) {
            re[0] = FRONT;
        } else if (degrees < 90) {
            re[0] = BEHIND;
        }

        // ad is the distance along AB from A to the foot of C. Scaling the latitude step from A to
        // B by ad / ab gives latD, the line's latitude at that foot, which is compared with C's
        // latitude. The result is mirrored when longitude does not grow from A to B. At 160
        // degrees or more the side stays 0.
        if (degrees < 160) {
            double ad = (ab * ab + ac * ac - bc * bc) / (2.0 * ab);
            double increaseScale = (ad - ab) / ab;
            double latD = lat2 + (lat2 - lat1) * increaseScale;
            if (lon2 > lon1) {
                if (latD > latc) {
                    re[1] = LEFT;
                } else {
                    re[1] = RIGHT;
                }
            } else {
                if (latD > latc) {
                    re[1] = RIGHT;
                } else {
                    re[1] = LEFT;
                }
            }
        }

        return re;
    }
}
