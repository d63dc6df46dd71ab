package com.weltezo.ble.service;

/**
 * GATT UUIDs of the weltezo band: the characteristic the band notifies its replies on, the one
 * commands are written to, and the client configuration descriptor that turns notification on.
 * Stand-in: the band's own service UUIDs are not in the tree; the two characteristics are placeholders.
 */
public class GattUuids {
	public static final String readNotifyUuid = "0000fff1-0000-1000-8000-00805f9b34fb";
	public static final String writeUuid = "0000fff2-0000-1000-8000-00805f9b34fb";
	public static final String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
}
