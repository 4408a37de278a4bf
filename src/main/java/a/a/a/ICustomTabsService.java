/*
 * Defines a Binder interface with three remote calls (mayLaunchUrl, newSession, warmup) and the
 * client-side code to invoke them in another process. asInterface turns a raw IBinder into an
 * ICustomTabsService: it returns the local object when the binder yields one for the descriptor,
 * and otherwise wraps the binder in Proxy. Each Proxy method writes the interface token and its
 * arguments into pooled Parcels and sends them with a fixed transaction code. It rethrows any
 * remote exception, reads back an int where nonzero means true, and recycles both parcels.
 */
package a.a.a;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICustomTabsService extends IInterface {

    /**
     * Declared abstract, so it cannot be instantiated directly; the three interface methods are
     * left to subclasses.
     */
    public static abstract class Stub extends Binder implements ICustomTabsService {

        // client side proxy forwarding the calls to the remote binder
        public static class Proxy implements ICustomTabsService {
            /**
             * The binder that every transact goes over and that asBinder hands back.
             */
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public boolean mayLaunchUrl(android.support.customtabs.ICustomTabsCallback callback, Uri uri, Bundle bundle, List<Bundle> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token must equal the descriptor string that asInterface queries, so both
                    // sides agree on which interface a transaction belongs to.
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // A null callback is sent as a null binder here, unlike newSession, which needs a
                    // non-null callback.
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Each nullable Parcelable is written as a 1/0 presence flag followed by the
                    // object. The write order (callback, uri, bundle, list) must match the order
                    // in which the receiving side reads.
                    if (uri != null) {
                        data.writeInt(1);
                        uri.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeTypedList(list);
                    // Codes 2, 3 and 4 select warmup, newSession and mayLaunchUrl. Flag 0 makes
                    // this a blocking call that waits for the reply.
                    this.mRemote.transact(4, data, reply, 0);
                    // Throws if the remote side wrote an exception header, so the boolean result
                    // is read only after a successful call.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Done in finally so that both pooled parcels are returned even when transact
                    // or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSession(android.support.customtabs.ICustomTabsCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeStrongBinder(callback.asBinder());
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean warmup(long value) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    data.writeLong(value);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static ICustomTabsService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            // The instanceof check means a local interface of some other type also falls back to a
            // Proxy. A matching local object is returned as is, so calls run in-process without
            // parceling.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof ICustomTabsService)) ? new Proxy(iBinder) : (ICustomTabsService) queryLocalInterface;
        }
    }

    boolean mayLaunchUrl(android.support.customtabs.ICustomTabsCallback callback, Uri uri, Bundle bundle, List<Bundle> list) throws RemoteException;

    boolean newSession(android.support.customtabs.ICustomTabsCallback callback) throws RemoteException;

    boolean warmup(long value) throws RemoteException;
}
