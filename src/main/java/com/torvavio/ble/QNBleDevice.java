/*
 * Describes one BLE scale found by a scan, identified by its MAC address, with its advertised
 * name, signal strength, raw advertisement bytes and model data. It can be passed between
 * components as a Parcelable. Model data is cached per device in an encrypted file named from the
 * encrypted MAC. loadModel reads that file once and resolves it through ScaleModel.findModel.
 * saveModel writes the resolved internal model back to the same file.
 */
package com.torvavio.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.torvavio.ble.utils.EncryptUtils;
import com.torvavio.ble.utils.SecureFileUtils;

public class QNBleDevice implements Parcelable {

    public static final int DEVICE_STATE_OFF = 0;
    public static final int DEVICE_STATE_ON = 1;


    String mac; //mac address，唯一标识
    String deviceName; // 设备蓝牙广播名字
    String model = "";    //机型

    int deviceState = DEVICE_STATE_OFF;

    int modelType = 0;        //内置模型类型

    int rssi; //信号强度

    byte[] record; //原始广播帧

    String modelPath;
    BluetoothDevice bluetoothDevice;

    public QNBleDevice(){}

    public QNBleDevice(BluetoothDevice bluetoothDevice) {
        // Uses the name the system reports for the device as the display name.
        this(bluetoothDevice.getName(), bluetoothDevice);
    }

    public QNBleDevice(String deviceName, BluetoothDevice bluetoothDevice) {
        this.mac = bluetoothDevice.getAddress();
        this.deviceName = deviceName;
        this.bluetoothDevice = bluetoothDevice;
    }


    /**
     * Two devices are equal when their MAC addresses match, whatever their name, signal strength
     * or model.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof QNBleDevice))
            return false;

        return ((QNBleDevice)obj).mac.equals(this.mac);
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getModel() {
        return model;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public byte[] getRecord() {
        return record;
    }
    public int getRssi() {
        return rssi;
    }

    private String getModelFile(Context context) {
        // The file name comes from the encrypted MAC, so each device maps to one fixed model file
        // under the app directory's model folder.
        String path = SecureFileUtils.getAppDirPath(context) + "model/" + EncryptUtils.encrypt(mac);
        return path;
    }

    String getModelPath(Context context) {
        String content = SecureFileUtils.readEncryptedFile(getModelFile(context));
        return content;
    }

    void loadModel(Context context) {
        // A non-null modelPath marks the model as already loaded, so the file is read and resolved
        // only once per object.
        if (this.modelPath != null)
            return;

        this.modelPath = getModelPath(context);
        ScaleModel scaleModel = ScaleModel.findModel(this.deviceName, this.modelPath);
        this.model = scaleModel.model;
        this.modelType = scaleModel.method;
        // modelPath first holds the raw file content and is then replaced by the resolved internal
        // model, which is what saveModel persists.
        this.modelPath = scaleModel.internalModel;
    }
    void saveModel(Context context) {
        // Nothing is written until loadModel has run or modelPath was restored from a Parcel.
        if (this.modelPath == null) {
            return;
        }

        String path = getModelFile(context);
        SecureFileUtils.writeEncryptedFile(this.modelPath, path);
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the exact order the Parcel constructor reads them, so any change
        // must be made in both places.
        dest.writeString(this.mac);
        dest.writeString(this.deviceName);
        dest.writeString(this.model);
        dest.writeInt(this.deviceState);
        dest.writeInt(this.modelType);
        dest.writeInt(this.rssi);
        dest.writeByteArray(this.record);
        dest.writeString(this.modelPath);

        dest.writeParcelable(this.bluetoothDevice, flags);
    }

    protected QNBleDevice(Parcel in) {
        this.mac = in.readString();
        this.deviceName = in.readString();
        this.model = in.readString();
        this.deviceState = in.readInt();
        this.modelType = in.readInt();
        this.rssi = in.readInt();
        // createByteArray pairs with writeByteArray, so a null record comes back as null.
        this.record = in.createByteArray();
        this.modelPath = in.readString();

        this.bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
    }

    public static final Creator<QNBleDevice> CREATOR = new Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel source) {
            return new QNBleDevice(source);
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };
}
