package com.mitenex.zhuji.adapters.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.mitenex.zhuji.ui.home.PageFragment;

import java.util.List;
import java.util.Map;

/**
 * Each tab name in nameList is a key into all six maps. The page at a position gets the six values
 * stored under its name.
 */
public class HomeVPAdapter extends FragmentStatePagerAdapter {
    List<String> nameList;
    Map<String, String> stringMap;
    Map<String, String> stringMap2;
    Map<String, String> stringMap3;
    Map<String, String> stringMap4;
    Map<String, String> stringMap5;
    Map<String, String> stringMap6;

    public HomeVPAdapter(FragmentManager fm, List<String> nameList, Map<String, String> stringMap, Map<String, String> stringMap2, Map<String, String> stringMap3, Map<String, String> stringMap4, Map<String, String> stringMap5, Map<String, String> stringMap6) {
        super(fm);
        this.nameList = nameList;
        this.stringMap = stringMap;
        this.stringMap2 = stringMap2;
        this.stringMap3 = stringMap3;
        this.stringMap4 = stringMap4;
        this.stringMap5 = stringMap5;
        this.stringMap6 = stringMap6;
    }

    @Override
    public Fragment getItem(int position) {
        // The "" + concatenation turns a missing key into the text "null", so the page never
        // receives a null argument.
        return PageFragment.newInstance(position, "" + stringMap.get(nameList.get(position)),
                "" + stringMap2.get(nameList.get(position)),
                "" + stringMap3.get(nameList.get(position)),
                "" + stringMap4.get(nameList.get(position)),
                "" + stringMap5.get(nameList.get(position)),
                "" + stringMap6.get(nameList.get(position)));
    }

    @Override
    public int getCount() {
        return nameList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return nameList.get(position);
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
     * This is what makes replaced names or maps show up.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
