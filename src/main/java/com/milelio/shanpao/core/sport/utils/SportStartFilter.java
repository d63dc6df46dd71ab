/*
 * Declares three package-visible track-point fields and defines no methods.
 */
package com.milelio.shanpao.core.sport.utils;

import com.milelio.shanpao.core.sport.bean.SportRecordPoint;

public class SportStartFilter {
	SportRecordPoint p0, p1, p2;

}
