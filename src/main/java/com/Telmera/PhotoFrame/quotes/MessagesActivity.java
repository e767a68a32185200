/*
 * Shows a screen with a left navigation drawer, a toolbar and a vertical RecyclerView, and on
 * creation fetches a message list with a Volley HTTP GET request. The response and error listeners
 * receive this activity, the progress dialog and the requested category string, so results reach
 * the activity through them. A click on a drawer row closes the drawer and retitles the toolbar
 * from the messages list at that position. The drawer toggle is created in onCreate and then kept
 * in step through onPostCreate, configuration changes and option selections, and onDestroy cancels
 * any pending requests.
 */
package com.Telmera.PhotoFrame.quotes;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gif.model.GifCategory;
import app.messages.CategoriesErrorListener;
import app.messages.CategoriesResponseListener;
import app.messages.NavDrawerToggle;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;

public class MessagesActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    public RecyclerView gifRecyclerView;
    /**
     * Looked up by drawer row position in onItemClick, so its order must match the drawer rows; a
     * click on a row with no matching entry throws IndexOutOfBoundsException.
     */
    public ArrayList<GifCategory> messages = new ArrayList<>();

    public DrawerLayout drawerLayout;
    public ListView leftDrawerList;
    public Toolbar toolbar;
    public ArrayAdapter<String> listAdapter;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Created in onCreate and released in onDestroy; the null check there relies on it being
     * cleared once released.
     */
    private RequestQueue requestQueue;

    @Override
    public void onBackPressed() {
        // Back first closes an open left drawer, and only goes on to AppUtils.exitFromApp when the
        // drawer is already closed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else {
            AppUtils.exitFromApp();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);

        leftDrawerList = findViewById(R.id.left_drawer);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        gifRecyclerView = findViewById(R.id.rvGif);
        gifRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        leftDrawerList.setOnItemClickListener(this);

        // The category extra is optional; a missing one becomes the empty string so the response
        // listener is never given null.
        String categoryStr = getIntent().getStringExtra("category");
        if (categoryStr == null) {
            categoryStr = "";
        }

        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of messages...");
        // Cancelable, so the user can dismiss the dialog with back while the request is still
        // running.
        progressDialog.setCancelable(true);
        progressDialog.show();

        requestQueue = Volley.newRequestQueue(MessagesActivity.this);
        String url = getResources().getString(R.string.url_messages);
        // 0: GET request
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url,
                new CategoriesResponseListener(this, progressDialog, categoryStr),
                new CategoriesErrorListener(this, progressDialog));

        // Timeout of 5000 ms, zero retries and a backoff multiplier of 1.0, so a request that
        // takes longer than 5 seconds fails once and goes straight to the error listener.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        requestQueue.add(stringRequest);


        // The title and support action bar are set only when the layout provides a toolbar; the
        // drawer toggle below is handed the toolbar reference either way.
        if (toolbar != null) {
            toolbar.setTitle("Messages");
            setSupportActionBar(toolbar);
        }

        drawerToggle = new NavDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // Registering the toggle as the drawer listener lets it update the toolbar indicator as
        // the drawer opens and closes.
        drawerLayout.setDrawerListener(drawerToggle);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer is closed first, then the title is looked up by the clicked position.
        drawerLayout.closeDrawers();
        String title = messages.get(position).name;
        toolbar.setTitle(title);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the options menu is shown, although nothing is inflated into it here.
        return true;
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            // The filter accepts every request, so all queued and in-flight requests are cancelled
            // and their listeners are not called after the activity is gone.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
            // Cleared after stopping so the null check above treats the queue as already released.
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; any other item goes first to the drawer
        // toggle, which handles the home button, and then to the default handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Synced after state restore so the toolbar indicator matches whether the drawer came back
        // open or closed.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle updates itself for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }

}
