package com.Telmera.PhotoFrame.quotes;

/** Helpers of the quotes screens. */
public class AppUtils
{
    /** Ends the app's process, as leaving the home screen of the quotes does. */
    public static void exitFromApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
