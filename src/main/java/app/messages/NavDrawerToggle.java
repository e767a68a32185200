package app.messages;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Telmera.PhotoFrame.quotes.MessagesActivity;

/**
 * Drawer toggle whose two overrides pass fixed values to f, 1.0f in c and 0.0f in d, and call a.d
 * only while e is set.
 */
public class NavDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    public NavDrawerToggle(MessagesActivity messagesActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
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
