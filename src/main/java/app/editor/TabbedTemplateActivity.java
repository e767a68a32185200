/*
 * Shows templates in a TabHost with two tabs whose content views are empty placeholders, while the
 * real pages come from a TemplatePagerAdapter in a ViewPager. The tabs and the pager are kept in
 * step both ways: a tab change moves the pager to that index, and a pager scroll moves the tab to
 * the pager's current item. classFor picks the editor activity for a chosen shape, and the Up
 * button closes the screen.
 */
package app.editor;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TabHost;

import androidx.viewpager.widget.ViewPager;

import app.photo.dialog.TemplatePagerAdapter;
import app.ui.pattern.PatternShape;
import app.ui.indicator.shapes.PatternDrawable;
import app.photo.PhotoManager;

import androidx.fragment.app.FragmentActivity;

import com.Telmera.PhotoFrame.R;

/**
 * Shows the templates in two tabs backed by a view pager.
 */
public class TabbedTemplateActivity
        extends FragmentActivity
        implements
            ViewPager.OnPageChangeListener,
            TabHost.OnTabChangeListener {
    public TemplatePagerAdapter pagerAdapter;
    public TabHost tabHost;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_template);
        PhotoManager.getInstance(this);

        //do we have an action bar?
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // A TabHost found by id has to be set up before tabs are added to it.
        tabHost.setup();

        // Tabs are matched to pages by index, so tab order must follow pager page order, with tab
        // 0 as page 0 and tab 1 as page 1.
        TabHost.TabSpec tabSpec = tabHost.newTabSpec("tab1").setIndicator("T1");
        tabSpec.setContent(new DummyTabContentFactory(this));
        tabHost.addTab(tabSpec);

        tabSpec = tabHost.newTabSpec("tab2").setIndicator("T2");
        tabSpec.setContent(new DummyTabContentFactory(this));
        tabHost.addTab(tabSpec);

        tabHost.setOnTabChangedListener(this);

        // The support fragment manager is used because this is a FragmentActivity.
        pagerAdapter = new TemplatePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
    }

    /**
     * @param shape the chosen template shape
     * @return the editor activity that handles the shape
     */
    public Class classFor(PatternShape shape) {
        // PatternDrawable shapes open the multi-pick collage editor, and every other shape opens
        // MultiPhotoEditorActivity.
        if (shape instanceof PatternDrawable) {
            return MultiPickEditorActivity.class;
        }
        return MultiPhotoEditorActivity.class;
    }

    /**
     * Handles swipe page change events
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The tab is synced on every scroll callback, using the pager's current item rather than
        // the position argument.
        int selectedItem = viewPager.getCurrentItem();

        tabHost.setCurrentTab(selectedItem);
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        }
        // True is returned for every item, including ones this switch does not handle.
        return true;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Setting the pager here can trigger onPageScrolled, which sets the same tab index again,
        // so the round trip settles without changing anything.
        int selectedItem = tabHost.getCurrentTab();

        viewPager.setCurrentItem(selectedItem);
    }

    /**
     * Dummy tab content factory, must be implemented but not really used
     */
    public static class DummyTabContentFactory
            implements
                TabHost.TabContentFactory {
        public final Context context;

        public DummyTabContentFactory(Context context) {
            this.context = context;
        }

        @Override
        public View createTabContent(String tag) {
            // A zero-size blank view is enough here because the pager, not the tab, shows the page
            // content.
            View v = new View(context);
            v.setMinimumWidth(0);
            v.setMinimumHeight(0);
            return v;
        }
    }

}
