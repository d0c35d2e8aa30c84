package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that keeps its pages; subclasses add them in page order.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    protected final List<Fragment> pages = new ArrayList<>();

    public TabPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    /**
     * Keeps the fragment the pager shows, which may be one its manager already held.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment page = (Fragment) super.instantiateItem(container, position);
        pages.set(position, page);
        return page;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
