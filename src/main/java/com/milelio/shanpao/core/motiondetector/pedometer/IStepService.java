package com.milelio.shanpao.core.motiondetector.pedometer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The step service as its clients see it through bindService: today's steps and a callback for
 * step updates. Stub is what the service returns from onBind; a client in the same process gets
 * that object back through asInterface.
 */
public interface IStepService extends IInterface {

    void registerCallback(IStepCallBack cb) throws RemoteException;

    int getTodaySteps() throws RemoteException;

    abstract class Stub extends Binder implements IStepService {

        private static final String DESCRIPTOR = "com.milelio.shanpao.core.motiondetector.pedometer.IStepService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null when obj is null or is no binder of this interface in this process.
         */
        public static IStepService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IStepService ? (IStepService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
