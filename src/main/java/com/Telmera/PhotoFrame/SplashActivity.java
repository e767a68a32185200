/*
 * Collects the runtime permissions that are not yet granted and, when any are missing, shows a
 * dialog that cannot be dismissed without its button, which hands them to
 * PermissionRequestListener; otherwise it moves straight on to the chooser.
 * onRequestPermissionsResult and openHome end the flow, opening ChooserActivity and finishing this
 * screen.
 */
package com.Telmera.PhotoFrame;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import app.frame.style.PermissionRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher. Asks once for the permissions the screens need (camera, the user's photos) through a
 * dialog whose button requests them under code 124, then opens the Home menu whatever the answer.
 */
public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = new ArrayList<>();
        // Below API 23 permissions are granted at install time, so nothing is checked and the home
        // screen opens at once.
        if (Build.VERSION.SDK_INT >= 23) {
            for (String permission : neededPermissions()) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            openHome();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.permission_title)
                .setMessage(R.string.permission_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new PermissionRequestListener(this, missing))
                .show();
    }

    public static List<String> neededPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.CAMERA);
        // On API 30, for example, the list is CAMERA and READ_EXTERNAL_STORAGE; API 28 adds
        // WRITE_EXTERNAL_STORAGE, and API 33 asks for READ_MEDIA_IMAGES in place of the storage
        // read.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (Build.VERSION.SDK_INT <= 28) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Grant results are not checked, so a denial still leads on to the home screen.
        if (requestCode == 124) {
            openHome();
        }
    }

    public void openHome() {
        startActivity(new Intent(this, ChooserActivity.class));
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
