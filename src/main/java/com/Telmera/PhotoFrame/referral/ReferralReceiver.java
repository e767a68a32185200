/*
 * Receives a broadcast carrying a "referrer" extra and, when it is non-empty, stores it under
 * "referral_id" in the SharedPreferences file named after the app package; any exception is
 * printed and dropped.
 */
package com.Telmera.PhotoFrame.referral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class ReferralReceiver extends BroadcastReceiver {
    @Override
    public  void onReceive(Context context, Intent intent) {
        Log.d("ReferralReceiver", "onReceive: BroadCastReceviced");
        try {
            String referrer = intent.getStringExtra("referrer");

            if (referrer != null && !referrer.equals("")) {
                // Mode 0 is private, a later referral overwrites the earlier one, and commit
                // writes synchronously before returning.
                SharedPreferences.Editor editor = context.getSharedPreferences(context.getPackageName(), 0).edit();
                editor.putString("referral_id", referrer);
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
