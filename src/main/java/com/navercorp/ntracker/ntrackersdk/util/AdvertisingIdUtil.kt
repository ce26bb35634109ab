/*
 * Reads the advertising id and the limit-ad-tracking flag by binding directly to the service at
 * GOOGLE_GMS_INTENT inside GOOGLE_GMS_PACKAGE and calling it through raw Binder transactions.
 * getAdvertisingInfo first checks that GOOGLE_PLAY_PACKAGE is installed, then binds with an
 * AdvertisingConnection. It blocks until onServiceConnected passes the IBinder through a one-slot
 * queue, wraps it in AdvertisingInterface to issue transactions 1 and 2, and unbinds. It must run
 * off the main thread, since connection callbacks arrive there while the caller waits. Most
 * failures return null.
 */
package com.navercorp.ntracker.ntrackersdk.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException

import java.util.concurrent.LinkedBlockingQueue

object AdvertisingIdUtil {
    private val TAG = AdvertisingIdUtil::class.java.simpleName
    private const val GOOGLE_GMS_PACKAGE = "com.google.android.gms"
    private const val GOOGLE_GMS_INTENT = "com.google.android.gms.ads.identifier.service.START"
    private const val GOOGLE_GMS_AD_INTERFACE = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    private const val GOOGLE_PLAY_PACKAGE = "com.android.vending"

    /**
     * id is empty rather than null when no usable id is reported.
     */
    class AdvertisingInfo(val id: String, val limitAdTrackingEnabled: Boolean)

    private class AdvertisingConnection : ServiceConnection {
        /**
         * After the first read of binder this is true, and any later read throws
         * IllegalStateException, so each connection gives up its binder once.
         */
        internal var retrieved: Boolean = false
        /**
         * Capacity 1 holds the single binder handed from the callback thread to the waiting
         * caller.
         */
        private val queue = LinkedBlockingQueue<IBinder>(1)

        /**
         * Blocks in take() with no timeout until onServiceConnected has put the binder.
         */
        val binder: IBinder
            @Throws(InterruptedException::class)
            get() = if (retrieved) throw IllegalStateException() else run {
                retrieved = true
                queue.take()
            }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // Blocks only if a binder is already waiting in the queue.
                queue.put(service)
            } catch (e: InterruptedException) {
            }

        }

        /**
         * Disconnection is not tracked; getAdvertisingInfo unbinds on its own once it has read
         * both values.
         */
        override fun onServiceDisconnected(name: ComponentName) {}
    }

    /**
     * Hand-written proxy: each call writes the interface token, transacts and parses the reply
     * itself.
     */
    private class AdvertisingInterface internal constructor(private val binder: IBinder) : IInterface {

        override fun asBinder(): IBinder = binder

        @Throws(RemoteException::class)
        fun getId(): String {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            val id: String
            try {
                // Every request starts with the descriptor so the remote side can check which
                // interface is being called.
                data.writeInterfaceToken(GOOGLE_GMS_AD_INTERFACE)
                binder.transact(1, data, reply, 0)
                // Rethrows any exception the remote side wrote before the payload is read.
                reply.readException()
                // toString() on a null reply string yields the text "null".
                id = reply.readString().toString()
            } finally {
                // Both parcels return to the pool even when transact or readException throws.
                reply.recycle()
                data.recycle()
            }
            return id
        }

        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            val limitAdTracking: Boolean
            try {
                data.writeInterfaceToken(GOOGLE_GMS_AD_INTERFACE)
                // Transaction 2 carries one int argument, 1, after the token.
                data.writeInt(1)
                binder.transact(2, data, reply, 0)
                reply.readException()
                // Any nonzero int counts as true.
                limitAdTracking = 0 != reply.readInt()
            } finally {
                reply.recycle()
                data.recycle()
            }
            return limitAdTracking
        }
    }

    fun getAdvertisingInfo(context: Context?): AdvertisingInfo? {
        // A null context returns null before the thread check, so it never throws here.
        if (context == null) return null
        // Outside the try, so the IllegalStateException from check reaches the caller instead of
        // becoming null.
        check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot be called from the main thread" }

        var id: String = ""

        try {
            // Throws when the package is missing; that case and any other error return null.
            context.packageManager.getPackageInfo(GOOGLE_PLAY_PACKAGE, 0)
        } catch (e: Exception) {
            GLog.e(TAG, "$GOOGLE_PLAY_PACKAGE is not exist. ${e.message}")
            return null
        }

        val connection = AdvertisingConnection()
        val intent = Intent(GOOGLE_GMS_INTENT)

        intent.setPackage(GOOGLE_GMS_PACKAGE)
        try {
            // If bindService returns false, nothing was bound and control falls through to the
            // final return null.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    val adInterface = AdvertisingInterface(connection.binder)
                    // an all-zero id means no advertising id is available
                    id = if (adInterface.getId() == "00000000-0000-0000-0000-000000000000") "" else adInterface.getId()
                    // The return still runs the finally block, so the service is unbound before
                    // the result leaves.
                    return AdvertisingInfo(id, adInterface.isLimitAdTrackingEnabled())
                } finally {
                    context.unbindService(connection)
                }
            }
        } catch (e: Exception) {
            // Remote, interrupt and state exceptions all end here, after the finally block has
            // unbound.
            return null
        }

        return null
    }
}
