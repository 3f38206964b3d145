/*
 * Shows a short no-connection toast when the broadcast arrives and the system reports no active
 * network. When a network is active, it does nothing.
 */
package com.duowan.tqyx.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Only this active-network query decides the outcome.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();

        // A null active network is taken as no connection at all.
        if (info == null) {
            Toast.makeText(context, "当前无网络连接", Toast.LENGTH_SHORT).show();
        }

    }
}
