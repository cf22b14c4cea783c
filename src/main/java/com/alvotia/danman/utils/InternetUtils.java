package com.alvotia.danman.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.MyToast;

public class InternetUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean internet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Same check, but tells the user when there is no network.
     */
    public static boolean internett(FragmentActivity activity) {
        boolean internet = internet(activity);
        if (!internet) {
            MyToast.ToastError(activity, R.string.splashactivity_nonet);
        }
        return internet;
    }
}
