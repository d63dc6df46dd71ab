package com.milelio.shanpao.core.motiondetector.pedometer;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Step updates that a bound step service sends to its client (Pedometer).
 */
public interface IStepCallBack extends IInterface {

    void stepsChanged(int value) throws RemoteException;

    void stepStoped(int value) throws RemoteException;
}
