/*
 * Builds the pages of a ViewPager of shop forum channels: each page is a five-column grid
 * RecyclerView holding up to ten entries of vpList, filled by a PlateAdapter. instantiateItem
 * copies the image, name and fid of every entry into string lists, cuts out the slice for the
 * requested page, and wires a tap on a cell to open ShopChannelActivity. The page count is the num
 * the caller passes in. getItemPosition makes every page rebuild whenever the data set changes.
 */
package com.mitenex.zhuji.adapters.communityshop;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.adapters.forum.PlateAdapter;
import com.mitenex.zhuji.entity.communityshop.StoreforumEntity;
import com.mitenex.zhuji.ui.communityshop.ShopChannelActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopVpFragmentAdapter extends PagerAdapter {


    /**
     * Page count returned by getCount; it must not exceed the pages vpList can fill, ceil(size /
     * 10), or subList is asked for a range past the end, e.g. 23 entries with num 4 asks page 3
     * for 30..33.
     */
    int num;
    List<String> list_tv;
    List<String> list_iv;
    List<String> list_tvfid;
    int numother;
    Context mContext;

    /**
     * Page views currently attached, added in instantiateItem and removed in destroyItem.
     */
    List<View> viewList = new ArrayList();
    List<StoreforumEntity.DataBean> vpList;

    public ShopVpFragmentAdapter(Context mContext, List<StoreforumEntity.DataBean> vpList, int num) {
        this.num = num;
        this.mContext = mContext;
        this.vpList=vpList;
    }

    @Override
    public int getCount() {
        return num;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells ViewPager that no existing page keeps its place, so
        // notifyDataSetChanged destroys and re-instantiates every page instead of reusing them.
        return POSITION_NONE;
    }
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // New lists on each call, so each page's PlateAdapter keeps its own data even though the
        // next page reassigns these fields.
        list_tv=new ArrayList<>();
        list_iv=new ArrayList<>();
        list_tvfid=new ArrayList<>();

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vp, null);
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_vp);
        rv.setLayoutManager(new GridLayoutManager(mContext, 5));

        for (int i = 0;i < vpList.size();i++){
            list_iv.add(vpList.get(i).getImage()+"");
            list_tv.add(vpList.get(i).getName()+"");
            list_tvfid.add(vpList.get(i).getFid()+"");
        }
        // A full page ends at (position + 1) * 10 and the last partial page ends at position * 10
        // + size % 10. With 23 entries, page 0 gets 0..10, page 1 gets 10..20, and page 2 gets
        // 20..23 because 2 < 23 / 10 is false.
        if (position < num) {
            // 每页最多10个
            list_iv = list_iv.subList(position * 10, (position < vpList.size() / 10 ? (position + 1) * 10 : vpList.size() % 10 + position * 10));
            list_tv = list_tv.subList(position * 10, (position < vpList.size() / 10 ? (position + 1) * 10 : vpList.size() % 10 + position * 10));
            list_tvfid = list_tvfid.subList(position * 10, (position < vpList.size() / 10 ? (position + 1) * 10 : vpList.size() % 10 + position * 10));
        }

        PlateAdapter plateAdapter = new PlateAdapter(mContext, list_tv, list_iv, list_tvfid);
        rv.setAdapter(plateAdapter);
        // Starts ShopChannelActivity from the adapter's Context, passing the two strings the cell
        // reports as the place and fid extras.
        plateAdapter.setOnClick(new PlateAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View v, int position, int tag,String iname,String iname2) {
                Intent intent = new Intent(mContext, ShopChannelActivity.class);
                intent.putExtra("place", iname);
                intent.putExtra("fid", iname2);
                mContext.startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        viewList.add(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Takes the page out of the pager and out of viewList, keeping the list in step with
        // instantiateItem.
        if (object != null && object instanceof View) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
            viewList.remove(view);
        }
    }
}
