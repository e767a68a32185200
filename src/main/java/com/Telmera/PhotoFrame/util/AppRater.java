package com.Telmera.PhotoFrame.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import b.b.c.i;
import b.b.c.j;

import app.category.RaterLaterClickListener;
import app.category.RaterNeverClickListener;
import app.category.RaterRateClickListener;

import com.Telmera.PhotoFrame.R;

/**
 * All three rating listeners share one editor of the private "apprater" preferences, and nothing
 * here commits it.
 */
public class AppRater extends j {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences("apprater", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        String rateCommon = getResources().getString(R.string.settings_rate_app_common);

        i.a_2 b = new i.a_2(this);
        // rateCommon is used here and again as the text paired with the rate listener.
        b.a.e = rateCommon;
        b.a.g = getResources().getString(R.string.settings_rate_description);

        b.c(rateCommon,
                new RaterRateClickListener(this, this, editor));
        b.b(getResources().getString(R.string.settings_rate_remind_me_later),
                new RaterLaterClickListener(this, editor));
        b.a.l = getResources().getString(R.string.settings_rate_no_thanks);
        b.a.m = new RaterNeverClickListener(this, editor);
        b.a.c = R.mipmap.ic_launcher;

        b.a().show();

    }

}
