/*
 * Pages the forum's sections into a ViewPager. Each page is a four-column grid of up to seven
 * section cells plus a trailing cell that opens the full section list. The first num pages slice
 * the first section's sublist. The next numother pages slice the followed MyCollect entries, or
 * the second section's sublist when MyCollect is empty. Cell taps open ForumChannelActivity with
 * the cell's name and fid, and the trailing cell opens SectionsActivity with the first forum
 * entity.
 */
package com.mitenex.zhuji.adapters.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.dbutils.MyCollect;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;
import com.mitenex.zhuji.ui.forum.ForumChannelActivity;
import com.mitenex.zhuji.ui.forum.SectionsActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class VpFragmentAdapter extends PagerAdapter {
    List<View> viewList = new ArrayList<>();
    List<String> list_tv;
    List<String> list_iv;
    List<String> list_tvfid;
    Context mContext;
    List<MyCollect> myCollects=new ArrayList<>();
    List<BBSForumEntity> vpList;
    /**
     * num counts the pages drawn from the first section's sublist and numother the pages after
     * them. The page count comes from vpList.size(), and a position at or beyond num+numother
     * fills no cells, leaving only the trailing one.
     */
    int num,numother;
    public VpFragmentAdapter(Context mContext, List<BBSForumEntity> list, int num, int numother) {
        this.mContext=mContext;
        this.num=num;
        this.numother=numother;
        this.vpList=list;
    }

    @Override
    public int getCount() {
        return vpList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container,final int position) {
        // New lists on every call, so each page's PlateAdapter is given its own lists.
        list_tv=new ArrayList<>();
        list_iv=new ArrayList<>();
        list_tvfid=new ArrayList<>();
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_vp, null);
        RecyclerView rv = view.findViewById(R.id.rv_vp);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Every page reads the first forum entity, whatever its position. Data index 0 feeds the
        // first page group, and data index 1 is the fallback for the second group.
        BBSForumEntity bbsForumEntity=vpList.get(0);
        List<BBSForumEntity.DataBean.SublistBean> sublistBean=bbsForumEntity.getData().get(0).getSublist();
        List<BBSForumEntity.DataBean.SublistBean> sublistBeanall=bbsForumEntity.getData().get(1).getSublist();
        List<MyCollect> myCollectList = LitePal.findAll(MyCollect.class);
        myCollects.clear();

        // Each page shows up to 7 sections, followed by an "all sections" entry
        if (position<num){
            for (int i=0;i<sublistBean.size();i++){
                list_tv.add(sublistBean.get(i).getName());
                list_iv.add(sublistBean.get(i).getImage());
                list_tvfid.add(sublistBean.get(i).getFid());
            }
            // Slice [position*7, end): with 16 sublist entries, pages 0, 1 and 2 get 0–7, 7–14 and
            // 14–16; the last page takes the remainder, 16%7=2.
            list_tv=list_tv.subList(position*7,position<sublistBean.size()/7?(position+1)*7:position*7+sublistBean.size()%7);
            list_iv=list_iv.subList(position*7,position<sublistBean.size()/7?(position+1)*7:position*7+sublistBean.size()%7);
            list_tvfid=list_tvfid.subList(position*7,position<sublistBean.size()/7?(position+1)*7:position*7+sublistBean.size()%7);
        }else if (position<num+numother){
            if (myCollectList.size()>0){
                for (int i=0;i<myCollectList.size();i++){
                    if (myCollectList.get(i).isFlag()){
                        // Only flagged entries are copied, so unfollowed rows stored in MyCollect
                        // do not appear.
                        MyCollect myCollect=new MyCollect();
                        myCollect.setImage(myCollectList.get(i).getImage());
                        myCollect.setFid(myCollectList.get(i).getFid());
                        myCollect.setName(myCollectList.get(i).getName());
                        myCollect.setFlag(myCollectList.get(i).isFlag());
                        myCollects.add(myCollect);
                    }
                }
                for (int i=0;i<myCollects.size();i++){
                    list_tv.add(myCollects.get(i).getName());
                    list_iv.add(myCollects.get(i).getImage());
                    list_tvfid.add(myCollects.get(i).getFid());
                }
                // Same slicing, offset by num: with num=2 and 10 followed entries, position 2 gets
                // 0–7 and position 3 gets 7–10.
                list_tv=list_tv.subList((position-num)*7,position-num<myCollects.size()/7?(position-num+1)*7:(position-num)*7+myCollects.size()%7);
                list_iv=list_iv.subList((position-num)*7,position-num<myCollects.size()/7?(position-num+1)*7:(position-num)*7+myCollects.size()%7);
                list_tvfid=list_tvfid.subList((position-num)*7,position-num<myCollects.size()/7?(position-num+1)*7:(position-num)*7+myCollects.size()%7);
            }else{
                for (int i=0;i<sublistBeanall.size();i++){
                    list_tv.add(sublistBeanall.get(i).getName());
                    list_iv.add(sublistBeanall.get(i).getImage());
                    list_tvfid.add(sublistBeanall.get(i).getFid());
                }
                list_tv=list_tv.subList((position-num)*7,position-num<sublistBeanall.size()/7?(position-num+1)*7:(position-num)*7+sublistBeanall.size()%7);
                list_iv=list_iv.subList((position-num)*7,position-num<sublistBeanall.size()/7?(position-num+1)*7:(position-num)*7+sublistBeanall.size()%7);
                list_tvfid=list_tvfid.subList((position-num)*7,position-num<sublistBeanall.size()/7?(position-num+1)*7:(position-num)*7+sublistBeanall.size()%7);
            }
        }
        // The trailing entry is always last, which is how the click handler recognises it by
        // position==size-1.
        list_tv.add(list_tv.size(),"全部版块");
        list_iv.add(list_iv.size(),"全部图片");
        list_tvfid.add(list_tvfid.size(),"-1");

        PlateAdapter PlateAdapter = new PlateAdapter(mContext, list_tv, list_iv, list_tvfid);
        rv.setAdapter(PlateAdapter);

        PlateAdapter.setOnClick(new PlateAdapter.OnItemClickListener() {
            @Override
            public void onItemClickChannel(View v, int position, int size, String place, String fid) {
                if (position==size-1){
                    // The last cell is the appended entry; it passes the first forum entity as the
                    // serializable "places" extra.
                    Intent intent_places=new Intent(mContext, SectionsActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("places", vpList.get(0));
                    intent_places.putExtras(bundle);
                    mContext.startActivity(intent_places);
                }else{
                    // Other cells pass their name and fid as the "place" and "fid" extras.
                    Intent intent_cunfeng=new Intent(mContext, ForumChannelActivity.class);
                    intent_cunfeng.putExtra("place",place);
                    intent_cunfeng.putExtra("fid",fid);
                    mContext.startActivity(intent_cunfeng);
                }
            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        });

        // Added to the pager here; destroyItem removes it again.
        viewList.add(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View objects are removed, and the container is cast to ViewPager.
        if (null != object && object instanceof View) {
            View view = (View)object;
            ViewPager pager = (ViewPager)container;
            pager.removeView(view);
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself, so an identity comparison is enough.
        return arg0 == arg1;
    }

}
