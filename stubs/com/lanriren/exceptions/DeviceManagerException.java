// Stand-in for the guanzhong band driver's com.lanriren.exceptions.DeviceManagerException: the
// error a BTLE command raises when the device manager cannot run it.
package com.lanriren.exceptions;

public class DeviceManagerException extends Exception {

	public DeviceManagerException(String message) {
		super(message);
	}
}
