/*
 * Client-side proxy around a remote IBinder: Ub gets a Parcel that already carries the descriptor
 * as its interface token, the caller writes its arguments, and then b sends it one-way or a sends
 * it and waits for a reply. Both senders recycle the request Parcel in finally, so it must not be
 * reused after the call. Any RemoteException is rethrown without a checked declaration.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 implements IInterface {
    private final IBinder aCP;
    private final String awP;

    protected a_2(IBinder iBinder, String str) {
        this.aCP = iBinder;
        this.awP = str;
    }

    @Override
    public final IBinder asBinder() {
        return this.aCP;
    }

    protected final Parcel Ub() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.awP);
        return obtain;
    }

    protected final void b(int i, Parcel parcel) {
        try {
            // Flag 1 is FLAG_ONEWAY, so no reply Parcel is passed and the call does not wait.
            this.aCP.transact(i, parcel, null, 1);
        } catch (RemoteException e) {
            throw rethrow(e);
        } finally {
            parcel.recycle();
        }
    }

    protected final void a(int i, Parcel parcel) {
        Parcel obtain = Parcel.obtain();
        try {
            this.aCP.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote into the reply.
            obtain.readException();
        } catch (RemoteException e) {
            throw rethrow(e);
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    // Passes a checked exception on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
