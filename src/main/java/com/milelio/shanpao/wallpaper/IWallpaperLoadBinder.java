package com.milelio.shanpao.wallpaper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 壁纸合成服务（跨进程接口，Binder 的本地与代理实现）
 */
public interface IWallpaperLoadBinder extends IInterface {

    void loadWallpaper() throws RemoteException;

    boolean isRunning() throws RemoteException;

    void stop() throws RemoteException;

    void registerCallback(IWallpaperLoadCallback cb) throws RemoteException;

    void unregisterCallback(IWallpaperLoadCallback cb) throws RemoteException;

    abstract class Stub extends Binder implements IWallpaperLoadBinder {
        private static final String DESCRIPTOR = "com.milelio.shanpao.wallpaper.IWallpaperLoadBinder";
        static final int TRANSACTION_loadWallpaper = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isRunning = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stop = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWallpaperLoadBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IWallpaperLoadBinder) {
                return (IWallpaperLoadBinder) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_loadWallpaper:
                    data.enforceInterface(DESCRIPTOR);
                    loadWallpaper();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isRunning:
                    data.enforceInterface(DESCRIPTOR);
                    boolean running = isRunning();
                    reply.writeNoException();
                    reply.writeInt(running ? 1 : 0);
                    return true;
                case TRANSACTION_stop:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    registerCallback(IWallpaperLoadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(IWallpaperLoadCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IWallpaperLoadBinder {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, IWallpaperLoadCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (cb != null || code == TRANSACTION_registerCallback || code == TRANSACTION_unregisterCallback) {
                        data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void loadWallpaper() throws RemoteException {
                call(TRANSACTION_loadWallpaper, null).recycle();
            }

            @Override
            public boolean isRunning() throws RemoteException {
                Parcel reply = call(TRANSACTION_isRunning, null);
                boolean running = reply.readInt() != 0;
                reply.recycle();
                return running;
            }

            @Override
            public void stop() throws RemoteException {
                call(TRANSACTION_stop, null).recycle();
            }

            @Override
            public void registerCallback(IWallpaperLoadCallback cb) throws RemoteException {
                call(TRANSACTION_registerCallback, cb).recycle();
            }

            @Override
            public void unregisterCallback(IWallpaperLoadCallback cb) throws RemoteException {
                call(TRANSACTION_unregisterCallback, cb).recycle();
            }
        }
    }
}
