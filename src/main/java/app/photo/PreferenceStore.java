/*
 * Reads camera settings from the app's default SharedPreferences: camera id and self-timer delay
 * default to 0, and focus mode to null when unset. The editor is opened once in the constructor.
 * PhotoManager.getInstance fills the static instance when it is empty.
 */
package app.photo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore
{
    public static PreferenceStore instance;

    public Context context;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context)
    {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = preferences.edit();
    }

    public int getCameraId()
    {
        return preferences.getInt("PREF_CAMERA_ID", 0);
    }

    public String getCameraFocusMode()
    {
        return preferences.getString("PREF_CAMERA_FOCUS_MODE", null);
    }

    public int getSelfTimerDelay()
    {
        return preferences.getInt("PREF_CAMERA_SELF_TIMER", 0);
    }
}
