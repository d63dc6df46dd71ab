// Stand-in for the guanzhong band driver's com.lanriren.deviceService.IDeviceCommand (an AIDL
// interface of DeviceService). DeviceService runs in the app's process, so Stub.asInterface hands
// back the service's local binder; there is no cross-process proxy.
package com.lanriren.deviceService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceCommand extends IInterface {

	void scanDevices(String[] serviceUuids, int period) throws RemoteException;

	void stopDeviceScan() throws RemoteException;

	void connectDevice(String address, int period) throws RemoteException;

	void disconnectDevice(String address) throws RemoteException;

	int getConnectionState(String address) throws RemoteException;

	void discoverServices(String address) throws RemoteException;

	void setCharacteristicNotification(String address, String serviceUuid, String characteristicUuid, boolean enable) throws RemoteException;

	void writeCharacteristicByteArray(String address, String serviceUuid, String characteristicUuid, byte[] value) throws RemoteException;

	abstract class Stub extends Binder implements IDeviceCommand {
		private static final String DESCRIPTOR = "com.lanriren.deviceService.IDeviceCommand";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IDeviceCommand asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			return iin instanceof IDeviceCommand ? (IDeviceCommand) iin : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
