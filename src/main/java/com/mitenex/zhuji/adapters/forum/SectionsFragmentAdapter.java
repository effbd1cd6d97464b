/*
 * Builds the grid of sub-sections for one top-level section and lets the user follow or unfollow
 * each one, storing follows as MyCollect rows through LitePal. The constructor loads the stored
 * follows into two fid lists, seeding MyCollect from the FixedCollect defaults when MyCollect is
 * empty. It then fills sublistBeans either from the followed entries, when the section's fid is 1,
 * or from the section's own sublist. Each follow tap writes to the database, then rebuilds the fid
 * lists and the rows from it before refreshing, so the lists mirror the stored state. Row taps go
 * to the registered listener with the row's name and fid.
 */
package com.mitenex.zhuji.adapters.forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitenex.zhuji.R;
import com.mitenex.zhuji.dbutils.FixedCollect;
import com.mitenex.zhuji.dbutils.MyCollect;
import com.mitenex.zhuji.entity.forum.BBSForumEntity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class SectionsFragmentAdapter extends RecyclerView.Adapter<SectionsFragmentAdapter.MyViewHolder>{

    /**
     * Rows shown; rebuilt wholesale in the constructor and after every follow tap.
     */
    List<BBSForumEntity.DataBean.SublistBean> sublistBeans=new ArrayList<>();
    Context context;
    private OnItemClickListener mListener;
    /**
     * "0" shows the follow button on each row; any other value hides it.
     */
    private String type;
    /**
     * Index into the entity's data list of the section this adapter shows.
     */
    private int pos;
    BBSForumEntity bbsForumEntity;
    private final RequestOptions options;
    /**
     * Fids of followed entries (flag true); decides which follow icon a row shows.
     */
    private List<String> stringList=new ArrayList<>();
    /**
     * Fids of every stored entry, followed or not; decides whether a tap updates an existing row
     * or saves a new one.
     */
    private List<String> stringListAll=new ArrayList<>();
    private List<MyCollect> myCollectList;
    private List<FixedCollect> fixedCollectList;

    public void setOnClick(OnItemClickListener listener) {
        mListener = listener;
    }

    public SectionsFragmentAdapter(Context context, BBSForumEntity bbsForumEntity, int pos, String type){
        this.context=context;
        this.type=type;
        this.pos=pos;
        this.bbsForumEntity=bbsForumEntity;
        myCollectList = LitePal.findAll(MyCollect.class);
        fixedCollectList=LitePal.findAll(FixedCollect.class);
        stringList.clear();
        stringListAll.clear();
        sublistBeans.clear();
        // MyCollect takes precedence; FixedCollect is read only when MyCollect has no rows.
        if (myCollectList.size()>0){
            for (int i=0;i<myCollectList.size();i++){
                if (myCollectList.get(i).isFlag()){
                    stringList.add(myCollectList.get(i).getFid());
                }
                stringListAll.add(myCollectList.get(i).getFid());
            }
        }else if (fixedCollectList.size()>0){
            // No user collection yet: seed it from the fixed defaults
            for (int i=0;i<fixedCollectList.size();i++){
                if (fixedCollectList.get(i).isFlag()){
                    stringList.add(fixedCollectList.get(i).getFid());
                    MyCollect myCollect=new MyCollect();
                    myCollect.setFlag(fixedCollectList.get(i).isFlag());
                    myCollect.setImage(fixedCollectList.get(i).getImage());
                    myCollect.setFid(fixedCollectList.get(i).getFid());
                    myCollect.setName(fixedCollectList.get(i).getName());
                    // Once any flagged default has been saved, later constructions find MyCollect
                    // non-empty and skip this branch.
                    myCollect.save();
                }
                stringListAll.add(fixedCollectList.get(i).getFid());
            }
        }
        // The section with fid 1 lists the user's follows rather than its own sublist.
        // myCollectList still holds the rows read before seeding, so on a first run the
        // FixedCollect branch supplies them.
        if (bbsForumEntity.getData().get(pos).getFid()==1){
            if (myCollectList.size()>0){
                for (int i=0;i<myCollectList.size();i++){
                    if (myCollectList.get(i).isFlag()){
                        BBSForumEntity.DataBean.SublistBean sublistBean=new BBSForumEntity.DataBean.SublistBean();
                        sublistBean.setImage(myCollectList.get(i).getImage());
                        sublistBean.setName(myCollectList.get(i).getName());
                        sublistBean.setFid(myCollectList.get(i).getFid());
                        sublistBeans.add(sublistBean);
                    }
                }
            }else if (fixedCollectList.size()>0){
                for (int i=0;i<fixedCollectList.size();i++){
                    if (fixedCollectList.get(i).isFlag()){
                        BBSForumEntity.DataBean.SublistBean sublistBean=new BBSForumEntity.DataBean.SublistBean();
                        sublistBean.setImage(fixedCollectList.get(i).getImage());
                        sublistBean.setName(fixedCollectList.get(i).getName());
                        sublistBean.setFid(fixedCollectList.get(i).getFid());
                        sublistBeans.add(sublistBean);
                    }
                }
            }
        }else{
            // Other sections show the server-provided sublist unchanged.
            sublistBeans.addAll(bbsForumEntity.getData().get(pos).getSublist());
        }
        // Shared by every row's Glide load: images are cached on disk in both original and
        // transformed form, the default icon shows while loading and on failure, and the image is
        // cropped to a circle.
        options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.mipmap.ic_img_default);
        options.error(R.mipmap.ic_img_default);
        options.circleCrop();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sectionsfragment, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder,final int position) {

        // type must be non-null, since equalsIgnoreCase is called on it.
        if (type.equalsIgnoreCase("0")){
            myViewHolder.iv1.setVisibility(View.VISIBLE);
        }else {
           myViewHolder.iv1.setVisibility(View.GONE);
        }
        myViewHolder.iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle the follow flag, or add a new collection entry
                if (stringListAll.contains(sublistBeans.get(position).getFid())) {
                    // Three cases: a stored, followed fid is unfollowed; a stored, unfollowed fid
                    // is followed again; an unknown fid is saved as a new followed row.
                    if (stringList.contains(sublistBeans.get(position).getFid())) {
                        MyCollect myCollect = new MyCollect();
                        // LitePal's updateAll skips fields that hold their Java default, so
                        // writing false needs setToDefault. updateAll then changes every row whose
                        // fid matches.
                        myCollect.setToDefault("flag");
                        myCollect.updateAll("fid=?", sublistBeans.get(position).getFid());
                    } else {
                        MyCollect myCollect = new MyCollect();
                        myCollect.setFlag(true);
                        myCollect.updateAll("fid=?", sublistBeans.get(position).getFid());
                    }
                } else {
                    MyCollect myCollect = new MyCollect();
                    myCollect.setFlag(true);
                    myCollect.setName(sublistBeans.get(position).getName());
                    myCollect.setFid(sublistBeans.get(position).getFid());
                    myCollect.setImage(sublistBeans.get(position).getImage());
                    myCollect.save();
                }
                // Reloads from the database so the lists reflect the write just made; unlike the
                // constructor, this path does not seed MyCollect from the defaults.
                stringList.clear();
                stringListAll.clear();
                myCollectList = LitePal.findAll(MyCollect.class);
                fixedCollectList=LitePal.findAll(FixedCollect.class);
                if (myCollectList.size()>0){
                    for (int i=0;i<myCollectList.size();i++){
                        if (myCollectList.get(i).isFlag()){
                            stringList.add(myCollectList.get(i).getFid());
                        }
                        stringListAll.add(myCollectList.get(i).getFid());
                    }
                }else if (fixedCollectList.size()>0){
                    for (int i=0;i<fixedCollectList.size();i++){
                        if (fixedCollectList.get(i).isFlag()){
                            stringList.add(fixedCollectList.get(i).getFid());
                        }
                        stringListAll.add(fixedCollectList.get(i).getFid());
                    }
                }
                // On the followed-sections page an unfollow drops the row: with three follows,
                // tapping one leaves two rows after the refresh.
                sublistBeans.clear();
                if (bbsForumEntity.getData().get(pos).getFid()==1){
                    if (myCollectList.size()>0){
                        for (int i=0;i<myCollectList.size();i++){
                            if (myCollectList.get(i).isFlag()){
                                BBSForumEntity.DataBean.SublistBean sublistBean=new BBSForumEntity.DataBean.SublistBean();
                                sublistBean.setImage(myCollectList.get(i).getImage());
                                sublistBean.setName(myCollectList.get(i).getName());
                                sublistBean.setFid(myCollectList.get(i).getFid());
                                sublistBeans.add(sublistBean);
                            }
                        }
                    }else if (fixedCollectList.size()>0){
                        for (int i=0;i<fixedCollectList.size();i++){
                            if (fixedCollectList.get(i).isFlag()){
                                BBSForumEntity.DataBean.SublistBean sublistBean=new BBSForumEntity.DataBean.SublistBean();
                                sublistBean.setImage(fixedCollectList.get(i).getImage());
                                sublistBean.setName(fixedCollectList.get(i).getName());
                                sublistBean.setFid(fixedCollectList.get(i).getFid());
                                sublistBeans.add(sublistBean);
                            }
                        }
                    }
                }else{
                    sublistBeans.addAll(bbsForumEntity.getData().get(pos).getSublist());
                }
                // Rebinds every row, so each click listener's captured position matches the
                // rebuilt list.
                notifyDataSetChanged();
            }
        });
        myViewHolder.iv1.setImageResource(R.mipmap.home_join);
        // The icon reflects membership in stringList, which is read fresh on every bind.
        if (stringList.contains(sublistBeans.get(position).getFid())){
            myViewHolder.iv1.setImageResource(R.mipmap.home_alinjoy);
        }else{
            myViewHolder.iv1.setImageResource(R.mipmap.home_join);
        }
        myViewHolder.tv_listadapter.setText(sublistBeans.get(position).getName());
        // The image path comes from the row's bean; the placeholder, error icon and crop come from
        // options.
        Glide.with(context).load(sublistBeans.get(position).getImage())
                .apply(options)
                .into(myViewHolder.image_listadapter);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClick must have been called first; the listener receives the row's name and
                // fid as strings.
                mListener.onItemClickChannel(v,position,sublistBeans.get(position).getName(),sublistBeans.get(position).getFid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return sublistBeans.size();
    }

    public interface OnItemClickListener {
        void onItemClickChannel(View v, int position,String place,String fid);

        void onItemLongClick(View v, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_listadapter,textView2;
        ImageView image_listadapter,iv1;
        TextView tv_fid;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_listadapter = (ImageView) itemView.findViewById(R.id.image_listadapter);
            iv1=itemView.findViewById(R.id.iv1);
            tv_listadapter = (TextView) itemView.findViewById(R.id.tv_listadapter);
            tv_fid = (TextView) itemView.findViewById(R.id.tv_fid);
        }
    }
}
