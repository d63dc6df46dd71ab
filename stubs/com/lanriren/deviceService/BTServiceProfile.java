// Stand-in for the guanzhong band driver's com.lanriren.deviceService.BTServiceProfile: a
// serialisable copy of a discovered GATT service (its UUID and its characteristics' UUIDs and
// properties), so the service list can travel in a broadcast.
package com.lanriren.deviceService;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BTServiceProfile implements Serializable {
	private static final long serialVersionUID = 1L;

	private final UUID mUuid;
	private final int mType;
	private final ArrayList<UUID> mCharacteristicUuids = new ArrayList<UUID>();
	private final ArrayList<int[]> mCharacteristicFlags = new ArrayList<int[]>();
	private transient BluetoothGattService mService;

	public BTServiceProfile(BluetoothGattService service) {
		mUuid = service.getUuid();
		mType = service.getType();
		for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
			mCharacteristicUuids.add(c.getUuid());
			mCharacteristicFlags.add(new int[]{c.getProperties(), c.getPermissions()});
		}
		mService = service;
	}

	/** The service, rebuilt from the copied UUIDs after the profile went through a broadcast. */
	public BluetoothGattService getService() {
		if (mService == null) {
			BluetoothGattService service = new BluetoothGattService(mUuid, mType);
			for (int i = 0; i < mCharacteristicUuids.size(); i++) {
				int[] flags = mCharacteristicFlags.get(i);
				service.addCharacteristic(new BluetoothGattCharacteristic(mCharacteristicUuids.get(i), flags[0], flags[1]));
			}
			mService = service;
		}
		return mService;
	}

	public static List<BluetoothGattService> getServiceList(List<BTServiceProfile> profiles) {
		List<BluetoothGattService> services = new ArrayList<BluetoothGattService>();
		if (profiles != null) {
			for (BTServiceProfile profile : profiles) {
				services.add(profile.getService());
			}
		}
		return services;
	}
}
