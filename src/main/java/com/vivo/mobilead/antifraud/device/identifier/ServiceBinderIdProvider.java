/*
 * Gets a device identifier by binding to another app's service and making one raw Binder call.
 * getDeviceId binds with an explicit component and action, then blocks until the connection
 * callback hands over the IBinder through a single-slot queue. It sends one transaction carrying
 * an interface token and reads a string reply. It then recycles both parcels and unbinds whether
 * the call succeeded or failed; a refused bind or any failure gives an empty string.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import ServiceLocator.internal.strings.codec.decoders.StringDecoder2;
import ServiceLocator.internal.strings.codec.decoders.StringDecryptorB;

public final class ServiceBinderIdProvider extends IdProvider {
    /**
     * Capacity 1 is enough because each bind delivers one binder; it carries the IBinder from the
     * connection callback to the thread waiting in getDeviceId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private final Context context;
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                // put blocks if a binder from an earlier connection is still in the queue.
                ServiceBinderIdProvider.this.binderQueue.put(binder);
            } catch (InterruptedException unused) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ServiceBinderIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getDeviceId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecoder2.decode(new byte[]{}, 132), StringDecoder2.decode(new byte[]{}, 70));
        intent.setAction(StringDecryptorB.decode(new byte[]{}, 231));
        // Tells the service which package is asking, as an extra on the bind intent.
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 78), context.getPackageName());
        // Flag value 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not running;
        // a false return means the bind was refused and the method skips to the empty result.
        if (context.bindService(intent, this.connection, 1)) {
            try {
                // take waits with no limit of its own. The connection callback is delivered on the
                // main thread, so this method must not run there.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    // The token must equal the descriptor the remote service checks, or the
                    // service rejects the transaction.
                    data.writeInterfaceToken(StringDecoder2.decode(new byte[]{}, 97));
                    // Transaction code 3 with flags 0 makes a synchronous call whose reply is
                    // filled before transact returns.
                    binder.transact(3, data, reply, 0);
                    // readException rethrows an exception the service wrote into the reply,
                    // sending control to the failure branch before the string is read.
                    reply.readException();
                    result = reply.readString();
                } catch (Throwable t) {
                    // The service is released after the call, failed or not.
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return result;
            } catch (Exception unused) {
            }
        }
        // Reached when binding is refused or waiting for the binder is interrupted.
        return "";
    }
}
