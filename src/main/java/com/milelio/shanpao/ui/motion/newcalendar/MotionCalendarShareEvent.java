/*
 * Class with no fields or methods; only its type can carry meaning.
 */
package com.milelio.shanpao.ui.motion.newcalendar;

public class MotionCalendarShareEvent {
}
