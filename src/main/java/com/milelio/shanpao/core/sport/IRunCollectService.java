package com.milelio.shanpao.core.sport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The binder that RunCollectService hands out from onBind: a run screen bound in the same process
 * sets the run's settings and controls the run through it.
 */
public interface IRunCollectService extends IInterface {

    void setSettingParameter(String runID, boolean isPlayVoice, boolean isAutoPause, String vocieType) throws RemoteException;

    void controlRun(String runID, int state) throws RemoteException;

    void setWeight(float weight) throws RemoteException;

    void over() throws RemoteException;

    void addRunInfoLintener(IRunCollectLintener lintener) throws RemoteException;

    abstract class Stub extends Binder implements IRunCollectService {

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
