/*
 * Dialog button handler that makes SplashActivity request every permission in its list, with
 * request code 124 identifying the request in the result callback.
 */
package app.frame.style;

import android.content.DialogInterface;

import com.Telmera.PhotoFrame.SplashActivity;

import java.util.List;

public class PermissionRequestListener implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final List permissions;

    public PermissionRequestListener(SplashActivity activity, List permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The raw list must hold only Strings, or toArray throws ArrayStoreException.
        activity.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]),
                124);
    }
}
