package com.milelio.shanpao.wallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 壁纸合成结果回调（跨进程接口，Binder 的本地与代理实现）
 */
public interface IWallpaperLoadCallback extends IInterface {

    void notifyMainUiThread(int type) throws RemoteException;

    abstract class Stub extends Binder implements IWallpaperLoadCallback {
        private static final String DESCRIPTOR = "com.milelio.shanpao.wallpaper.IWallpaperLoadCallback";
        static final int TRANSACTION_notifyMainUiThread = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWallpaperLoadCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWallpaperLoadCallback) {
                return (IWallpaperLoadCallback) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_notifyMainUiThread) {
                data.enforceInterface(DESCRIPTOR);
                notifyMainUiThread(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IWallpaperLoadCallback {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void notifyMainUiThread(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    mRemote.transact(TRANSACTION_notifyMainUiThread, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
