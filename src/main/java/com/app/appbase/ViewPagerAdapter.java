package com.app.appbase;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over the fragments added with addFragment; getItem returns those same instances, and the
 * titles given with them become the tab titles.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<AppBaseFragment> fragmentList = new ArrayList<>();
    private final List<String> titleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Both lists grow together, so titles stay aligned with pages. Add pages before the adapter is
     * attached, or call notifyDataSetChanged.
     */
    public void addFragment(AppBaseFragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public AppBaseFragment getItem(int position) {
        // The position must be below getCount.
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
