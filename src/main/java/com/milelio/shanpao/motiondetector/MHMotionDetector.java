/*
 * Declares MHMotionDetector, an empty class with no fields or methods.
 */
package com.milelio.shanpao.motiondetector;

public class MHMotionDetector {
}
