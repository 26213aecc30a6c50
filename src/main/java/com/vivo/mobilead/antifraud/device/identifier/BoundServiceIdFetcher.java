/*
 * Fetches an identifier string from a bound service over raw Binder. The constructor installs a
 * ServiceConnection whose onServiceConnected pushes the binder into a one-slot queue. getId binds,
 * blocks on that queue until the binder arrives, sends transaction code 3 with a decoded interface
 * token, and reads a string reply. It returns an empty string when binding fails or the call
 * throws.
 */
package com.vivo.mobilead.antifraud.device.identifier;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

import ServiceLocator.internal.support.codec.impl.StringDecoder2;
import ServiceLocator.internal.support.codec.impl.StringDecryptorB;

public final class BoundServiceIdFetcher extends IdProvider {
    private ServiceConnection connection;
    private Context context;
    /**
     * Capacity 1 carries one binder from the connection callback to getId. Because take() waits
     * with no timeout, getId must not run on the main thread, where onServiceConnected is
     * delivered.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue(1);

    @Override
    public final String getId() {
        Intent intent = new Intent();
        intent.setAction(StringDecoder2.dbHelper(new byte[]{}, 148));
        intent.setComponent(new ComponentName(StringDecoder2.dbHelper(new byte[]{}, 248), StringDecoder2.dbHelper(new byte[]{}, 60)));
        ServiceConnection service = this.connection;
        String serviceIdentifier = "";

        if (this.context.bindService(intent, service, Context.BIND_AUTO_CREATE)) {
            try {
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(StringDecryptorB.cacheMap(new byte[]{}, 186));
                    // Code 3 selects the remote method. readException rethrows any error the
                    // service wrote into the reply before the string is read.
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    serviceIdentifier = reply.readString();
                    this.context.unbindService(connection);
                } catch (Throwable t) {
                } finally {
                    // Both parcels are recycled whether or not the transaction succeeded.
                    data.recycle();
                    reply.recycle();
                }
            } catch (Exception e) {
            }
        }

        return serviceIdentifier;
    }

    public BoundServiceIdFetcher(Context context) {
        connection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                try {
                    // put blocks if an earlier binder is still sitting in the full queue.
                    BoundServiceIdFetcher.this.binderQueue.put(iBinder);
                } catch (Exception e) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName componentName) {

            }
        };

        this.context = context;
    }
}
