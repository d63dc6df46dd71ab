/*
 * Distinct int codes for lifecycle stages, numbered 1 to 5; the private constructor prevents
 * instantiation.
 */
package com.midaza.lbs.maplayout;

public final class MapConstant {
	private MapConstant(){}
	
	public static final int LIFECYCLE_CREATE = 1;
	public static final int LIFECYCLE_RESUME = 2;
	public static final int LIFECYCLE_PAUSE = 3;
	public static final int LIFECYCLE_SAVEINSTANCESTATE = 4;
	public static final int LIFECYCLE_DESTROY = 5;
}
