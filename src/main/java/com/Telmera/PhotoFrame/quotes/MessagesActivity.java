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

import b.b.c.c_2;
import b.b.c.j;

import c.c.b.d_2;
import c.c.b.m;
import c.c.b.n;
import c.c.b.u.g_2;

import com.Telmera.PhotoFrame.R;

import java.util.ArrayList;

public class MessagesActivity extends j implements AdapterView.OnItemClickListener {

    public RecyclerView gifRecyclerView;
    public ArrayList<GifCategory> messages = new ArrayList<>();

    public DrawerLayout drawerLayout;
    public ListView leftDrawerList;
    public Toolbar toolbar;
    public ArrayAdapter<String> listAdapter;
    public c_2 drawerToggle;

    @Override
    public void onBackPressed() {
        if (drawerLayout.m(Gravity.LEFT)) {
            drawerLayout.c(false);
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
        gifRecyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));

        leftDrawerList.setOnItemClickListener(this);

        String categoryStr = getIntent().getStringExtra("category");
        if (categoryStr == null) {
            categoryStr = "";
        }

        ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of messages...");
        progressDialog.setCancelable(true);
        progressDialog.show();

        n queue = b.i.b.c_2.l0(MessagesActivity.this);
        String url = getResources().getString(R.string.url_messages);
        // 0: GET request
        m stringRequest = new g_2(0, url,
                new CategoriesResponseListener(this, progressDialog, categoryStr),
                new CategoriesErrorListener(this, progressDialog));

        stringRequest.n = new d_2(5000, 0, 1.0F);
        queue.a(stringRequest);


        if (toolbar != null) {
            toolbar.setTitle("Messages");
            K(toolbar);
        }

        drawerToggle = new NavDrawerToggle(this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerLayout.c(false);
        String title = messages.get(position).title;
        toolbar.setTitle(title);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return drawerToggle.e(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.g();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.a.c();
        drawerToggle.g();
    }

}
