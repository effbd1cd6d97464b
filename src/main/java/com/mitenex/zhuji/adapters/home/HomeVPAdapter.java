/*
 * Feeds a ViewPager with one PageFragment per channel name. Each name is the key into six parallel
 * maps of per-channel settings, and the values are passed to the fragment as strings. Page count
 * and titles come from the name list, so the order of names sets the order of pages.
 */
package com.mitenex.zhuji.adapters.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitenex.zhuji.ui.home.PageFragment;

import java.util.List;
import java.util.Map;

public class HomeVPAdapter extends FragmentStatePagerAdapter {
    List<String> nameList;
    Map<String, String> channelIdMap;
    Map<String, String> channelDmodeMap;
    Map<String, String> channelUrlMap;
    Map<String, String> channelIsPostMap;
    Map<String, String> postTitleMap;
    Map<String, String> postFidMap;

    public HomeVPAdapter(FragmentManager fm, List<String> nameList, Map<String, String> channelIdMap, Map<String, String> channelDmodeMap, Map<String, String> channelUrlMap, Map<String, String> channelIsPostMap, Map<String, String> postTitleMap, Map<String, String> postFidMap) {
        super(fm);
        this.nameList = nameList;
        this.channelIdMap = channelIdMap;
        this.channelDmodeMap = channelDmodeMap;
        this.channelUrlMap = channelUrlMap;
        this.channelIsPostMap = channelIsPostMap;
        this.postTitleMap = postTitleMap;
        this.postFidMap = postFidMap;
    }

    @Override
    public Fragment getItem(int position) {
        // Each value is looked up by the channel name at this position and turned into text by
        // concatenation, so a name missing from a map passes the text "null" rather than a null
        // argument.
        return PageFragment.newInstance(position, "" + channelIdMap.get(nameList.get(position)),
                "" + channelDmodeMap.get(nameList.get(position)),
                "" + channelUrlMap.get(nameList.get(position)),
                "" + channelIsPostMap.get(nameList.get(position)),
                "" + postTitleMap.get(nameList.get(position)),
                "" + postFidMap.get(nameList.get(position)));
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes the pager rebuild all pages after
        // notifyDataSetChanged, so changed names or maps take effect.
        return POSITION_NONE;
    }
}
