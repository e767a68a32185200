/*
 * Supplies a two-page pager of TemplateListFragments and passes each page its template type
 * through the arguments bundle.
 */
package app.photo.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class TemplatePagerAdapter extends FragmentPagerAdapter {

    public TemplatePagerAdapter(FragmentManager supportFragment) {
        super(supportFragment);
    }

    /**
     * Return the Fragment associated with a specified position.
     *
     * @param position
     */
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call. FragmentPagerAdapter only asks for one when the
        // fragment manager does not already hold that page.
        Fragment fragment  = new TemplateListFragment() ;
        Bundle args = new Bundle() ;
        // Page 0 gets type 2 (patterns) and page 1 gets type 1 (layouts). Any other position would
        // get empty arguments, but getCount limits positions to 0 and 1.
        switch (position) {
            case 0:
                args.putInt("INTENT_TEMPLATE_TYPE", 2) ;
                break ;
            case 1:
                args.putInt("INTENT_TEMPLATE_TYPE", 1) ;
                break ;

        }
        fragment.setArguments(args) ;

         return fragment ;
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return 2 ;
    }
}
