package com.obrinex.drweee.shared.managers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import java.net.InetSocketAddress
import java.net.Socket

class NetworkManager {

    companion object {
        /*
        * Checks the availability of the network connection for the app
        * */
        fun isConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
            // A null activeNetworkInfo means no network, and it yields false.
            return activeNetwork?.isConnected == true
        }

        /*
        * Checks the availability of the internet connection by opening a socket to a public DNS server
        * */
        fun isInternetAvailable(): Boolean {
            // This blocks for up to 1500 ms. Called on the main thread, Android throws
            // NetworkOnMainThreadException, which the catch turns into false.
            return try {
                val timeoutMs = 1500
                val sock = Socket()
                // A setting, so that runs here check this machine instead (README)
                val socketAddress = InetSocketAddress(System.getProperty("drweee.internet.host", "8.8.8.8"), Integer.getInteger("drweee.internet.port", 53))

                sock.use { it.connect(socketAddress, timeoutMs) }

                true
            } catch (e: Exception) {
                false
            }
        }
    }

    class ValidateConnectivityTask(
        var onSuccess: () -> Unit,
        var onFailure: () -> Unit
    ) : AsyncTask<Void, Void, Boolean>() {
        /**
         * Runs on a background thread, so the blocking socket connect is allowed here.
         */
        override fun doInBackground(vararg params: Void?): Boolean = isInternetAvailable()

        override fun onPostExecute(isInternetAvailable: Boolean?) {
            super.onPostExecute(isInternetAvailable)

            // doInBackground never returns null, so !! cannot throw. This runs on the main thread,
            // so the callbacks may update the UI.
            if (isInternetAvailable!!) {
                onSuccess()
            } else {
                onFailure()
            }
        }
    }
}
