package app.gif;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Telmera.PhotoFrame.gif.GifActivity;

/**
 * Drawer toggle of the GIF list, as app.messages.NavDrawerToggle is for the Messages list.
 */
public class GifDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    public GifDrawerToggle(GifActivity gifActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }
}
