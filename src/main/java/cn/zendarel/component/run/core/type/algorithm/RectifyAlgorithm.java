/*
 * Declares a class in the algorithm package that has no fields or methods.
 */
package cn.zendarel.component.run.core.type.algorithm;

public class RectifyAlgorithm {
}
