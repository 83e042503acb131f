/*
 * Stand-in for the POS device's system AIDL interface; its Stub serves local binders only.
 */
package com.lkl.cloudpos.aidl.system;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface AidlSystem extends IInterface {
    String getSerialNo() throws RemoteException;

    abstract class Stub extends Binder implements AidlSystem {
        private static final String DESCRIPTOR = "com.lkl.cloudpos.aidl.system.AidlSystem";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static AidlSystem asInterface(IBinder obj) {
            // A remote binder gives null here, not an AIDL-generated Proxy.
            return obj == null ? null : (AidlSystem) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
