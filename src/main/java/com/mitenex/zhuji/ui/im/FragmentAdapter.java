/*
 * Supplies ViewPager2 pages from a list given through setFragmentList. Until a list is set, the
 * adapter reports zero pages. A position past the end of the list yields a new empty Fragment
 * instead of throwing.
 */
package com.mitenex.zhuji.ui.im;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {
    private static final String TAG = "FragmentAdapter";

    private List<Fragment> fragmentList;

    public FragmentAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    public FragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }


    /**
     * Only the reference is stored and the pager is not notified, so the new count is seen the
     * next time the adapter is queried.
     */
    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment createFragment(int position) {
        if (fragmentList != null && fragmentList.size() > position) {
            return fragmentList.get(position);
        } else {
            return new Fragment();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an unset adapter shows no pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }


}
