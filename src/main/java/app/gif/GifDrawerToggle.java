package app.gif;

import android.app.Activity;
import android.view.View;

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

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }
}
