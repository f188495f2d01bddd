// Stand-in for the Support Library's PagerAdapter: what the ViewPager stand-in asks of its pages.
package android.support.v4.view;

import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    /** Adds the page's view to the container and returns the page. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object page);
}
