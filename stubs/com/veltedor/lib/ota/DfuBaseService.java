/*
 * Stand-in for the firmware-update (DFU) service that the wristband SDK repackages here; it is absent.
 * The band's firmware is not updated in this build (BTLinkerUtils.startOTA does not start one); the
 * receiver b sets these flags to pause, resume or abort an update.
 */
package com.veltedor.lib.ota;

public class DfuBaseService {
	boolean paused;
	boolean aborted;
	final Object pauseLock = new Object();
}
