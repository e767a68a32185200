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
public class NavDrawerToggle extends b.b.c.c_2 {

    public NavDrawerToggle(MessagesActivity messagesActivity, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override
    public void c(View drawerView) {
        f(1.0f);
        if (e) {
            a.d(g);
        }
    }

    @Override
    public void d(View drawerView) {
        f(0.0f);
        if (e) {
            a.d(f);
        }
    }
}
