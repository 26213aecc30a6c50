package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** A callback the game hands to the store service app: commands come back through it. */
public interface IAccountCallBack extends IInterface {
    void onCommand(String commandKey, String jsonArg) throws RemoteException;

    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
