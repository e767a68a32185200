/*
 * Shows a rate-the-app dialog as soon as the activity is created, with rate, remind-me-later and
 * no-thanks buttons. All three click listeners share one editor on the private apprater
 * preferences file, so anything they store goes to the same file. The rate listener is given this
 * activity twice.
 */
package com.Telmera.PhotoFrame.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.category.RaterLaterClickListener;
import app.category.RaterNeverClickListener;
import app.category.RaterRateClickListener;

import com.Telmera.PhotoFrame.R;

public class AppRater extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String rateCommon = getResources().getString(R.string.settings_rate_app_common);

        AlertDialog.Builder b = new AlertDialog.Builder(this);
        // The same string serves as both the dialog title and the positive button label.
        b.setTitle(rateCommon);
        b.setMessage(getResources().getString(R.string.settings_rate_description));

        b.setPositiveButton(rateCommon,
                new RaterRateClickListener(this, this, editor));
        b.setNegativeButton(getResources().getString(R.string.settings_rate_remind_me_later),
                new RaterLaterClickListener(this, editor));
        b.setNeutralButton(getResources().getString(R.string.settings_rate_no_thanks), new RaterNeverClickListener(this, editor));
        b.setIcon(R.mipmap.ic_launcher);

        b.create().show();

    }

}
