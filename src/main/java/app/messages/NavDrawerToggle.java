/*
 * Connects the messages screen's drawer layout to the toolbar's navigation button through
 * ActionBarDrawerToggle, with two string resources describing the open and closed states for
 * accessibility.
 */
package app.messages;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.Telmera.PhotoFrame.quotes.MessagesActivity;

/**
 * Drawer toggle of the messages screen; its two overrides only call super.
 */
public class NavDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    /**
     * activity must host drawerLayout and toolbar; only these and the two resource ids reach the
     * superclass.
     */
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
