/*
 * Finds the angle opposite side c with the law of cosines, cos C = (a² + b² − c²) / 2ab; for
 * example, sides 3, 4, 5 give cos C 0, which is 90 degrees.
 */
package com.milelio.shanpao.common.tools.run;

/**
 * 计算三角形各角度
 */
public class TriangleUtil {

    /**
     * 已知三角形三个边长计算其角度  已知 a,b,c  求 C（单位：度，边长过小时返回 -1）
     */
    public static double getPointCDegrees(double a, double b, double c) {
        double degreesC = -1;
        if (a >= 0.0000001 && b >= 0.0000001 && c >= 0.0000001) {
            double cosc = (a * a + b * b - c * c) / (2 * a * b);
            // Rounding, or sides that break the triangle inequality, can push the cosine past ±1,
            // where Math.acos would return NaN, so it is clamped first.
            if (cosc > 1) {
                cosc = 1;
            } else if (cosc < -1) {
                cosc = -1;
            }
            double rad = Math.acos(cosc);
            degreesC = Math.toDegrees(rad);
        }
        return degreesC;
    }
}
