/*
 * Holds screen data for many features of the app in memory in one shared object, so that code
 * which loads or parses data can hand results to the code that shows them. Most collections follow
 * one pattern: a refresh method appends one item, a get method returns the live list itself, and a
 * clear method empties it, so a loader usually clears, then appends each parsed item, then the
 * view reads the list. Name-to-id maps hold category pickers: names are listed through one getter
 * and resolved back to ids by name. Single detail fields carry the item picked in a list over to
 * its detail screen. The used-car record is built in three steps, one per form group. Only the
 * registration id and the error toast reach outside memory: preferences and a toast.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.logic;

import android.content.Context;
import android.graphics.Bitmap;

import com.mitenex.zhuji.R;
import com.mitenex.zhuji.oldZJ.ZJExt.TheUtils;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.ZhujiApp;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.AirplaneInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.BusEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.GongjiaoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.GongjjEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HelpReplyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.HouseEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.JobEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PalInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PeccancyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PhoneEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.PostEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceEasyEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceFourSEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceHouseEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ServiceMovieEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.ShangxunEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.StoreCommentEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.StoreEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TrainInfoEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TuanDetailEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.TuanEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedCarEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity.UsedEntity;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.SharedPreferencemanager;
import com.mitenex.zhuji.oldZJ.mitenex.zhuji.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 处理数据中心
 */
public class MediaCenter {
    /**
     * Sole instance, created lazily by getIns; stays null until the first call.
     */
    private static MediaCenter ins;

    /**
     * The first call builds the instance and every later call returns that same object, so every
     * field below is shared by all callers for as long as the class stays loaded.
     */
    public static MediaCenter getIns() {
        if (ins == null) {
            ins = new MediaCenter();
        }
        return ins;
    }

    private Context context;

    //悠逛------------------------------------
    //查找相应id的评论
    public StoreCommentEntity findStoreComment(List<StoreCommentEntity> storeCommentEntities, String id) {
        // A null or empty list returns null at once, without scanning.
        if ((storeCommentEntities == null) || (storeCommentEntities.size() == 0)) {
            return null;
        }
        // Linear scan that returns the first entry whose id equals the argument. A null id never
        // matches, because equals(null) is false, so the result is null. An entry whose own id is
        // null throws NullPointerException when it is reached.
        for (int i = 0; i < storeCommentEntities.size(); i++) {
            if (storeCommentEntities.get(i).getId().equals(id)) {
                return storeCommentEntities.get(i);
            }
        }
        return null;
    }

    /**
     * This class has no add or clear method for this list, so callers fill and empty the live list
     * that the getter returns.
     */
    private List<StoreCommentEntity> storeCommentEntities = new ArrayList<StoreCommentEntity>();

    public List<StoreCommentEntity> getStoreCommentList() {
        return storeCommentEntities;
    }

    //商讯------------------------------------
    private List<ShangxunEntity> shangxunEntities = new ArrayList<ShangxunEntity>();
    /**
     * Starts as a blank entity, so getShangxunDetail returns a non-null object even before
     * setShangxunDetail is first called.
     */
    private ShangxunEntity shangxunEntity = new ShangxunEntity();

    //更新商讯详情
    public void setShangxunDetail(ShangxunEntity shangxunEntity) {
        this.shangxunEntity = shangxunEntity;
    }

    public ShangxunEntity getShangxunDetail() {
        return shangxunEntity;
    }

    //查找商讯列表中相应id的信息
    public ShangxunEntity findShangxunList(List<ShangxunEntity> shangxunEntities, String id) {
        // Searches the list passed in, not the shangxunEntities field. The null, empty and
        // no-match rules are the same as in findStoreComment.
        if ((shangxunEntities == null) || (shangxunEntities.size() == 0)) {
            return null;
        }
        for (int i = 0; i < shangxunEntities.size(); i++) {
            if (shangxunEntities.get(i).getId().equals(id)) {
                return shangxunEntities.get(i);
            }
        }
        return null;
    }

    public List<ShangxunEntity> getShangxunList() {
        return shangxunEntities;
    }

    //项目广告----------------------------
    private Map<String, List<String>> guanggaoMap = new HashMap<String, List<String>>();

    /**
     * A title that is already present has its list replaced, not merged. The map keeps the
     * caller's list object, so later changes to that list show up here.
     */
    public void refreshGuanggaoMap(String guanggaoTitle, List<String> guanggaolist) {
        guanggaoMap.put(guanggaoTitle, guanggaolist);
    }

    public Map<String, List<String>> getGuanggaoMap() {
        return guanggaoMap;
    }

    public void clearGuanggaoMap() {
        guanggaoMap.clear();
    }

    /**
     * Kept apart from guanggaoMap. Each image is appended, so repeated calls without
     * clearGuanggaoLists collect duplicates.
     */
    private List<String> guanggaoList = new ArrayList<String>();

    public void refreshGuanggaoList(String img) {
        guanggaoList.add(img);
    }

    public void clearGuanggaoLists() {
        guanggaoList.clear();
    }

    public List<String> getGuanggaoList() {
        return guanggaoList;
    }

    //错误提示
    private String message;
    /**
     * Defaults to 0 until setVip is called.
     */
    private int vip;

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getVip() {
        return vip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void showMessage(Context context) {
        // An empty or null message falls back to a default text, so a toast is shown even when no
        // error text was stored.
        message = StringUtil.isEmpty(message) ? "没有返回信息或发生未知错误" : message;
        TheUtils.showToast(context, message);
        // Reset after showing, so a second call with no new setMessage shows the default text, not
        // the old message again.
        message = "";
    }

    //保存注册返回的id-------
    public void setCreatId(int id) {
        // Unlike the other fields, this value is handed to SharedPreferencemanager instead of
        // being kept in this object. It uses the application context, so no activity context is
        // needed.
        SharedPreferencemanager.setCreatId(ZhujiApp.getApp().getApplicationContext(), id);
    }

    public int GetCreatId() {
        return SharedPreferencemanager.getCreatId(ZhujiApp.getApp().getApplicationContext());
    }

    //所有团购---------------
    private TuanDetailEntity detailEntity;

    /**
     * Unlike most detail fields here, this one starts as null, so callers must handle null until
     * setDetailEntity runs.
     */
    public TuanDetailEntity getDetailEntity() {
        return detailEntity;
    }

    public void setDetailEntity(TuanDetailEntity entity) {
        detailEntity = entity;
    }

    private List<TuanEntity> tuans = new ArrayList<TuanEntity>();

    public List<TuanEntity> getTuans() {
        return tuans;
    }

    /**
     * Appends one result to the same list that getTuans and clearTuans use.
     */
    public void refreshSearchResult(TuanEntity tuanEntity) {
        tuans.add(tuanEntity);
    }

    /**
     * Replaces the list reference itself. After this, getTuans returns the caller's list, and
     * clearTuans and refreshSearchResult change that caller's list.
     */
    public void setTuans(List<TuanEntity> tuans) {
        this.tuans = tuans;
    }

    public void clearTuans() {
        tuans.clear();
    }

    private ArrayList<String> leibieList = new ArrayList<String>();

    public ArrayList<String> getLeibieList() {
        return leibieList;
    }

    /**
     * Rebuilds the category list with a fixed "all" entry first, followed by the given names. For
     * example, ["A","B"] gives ["全部","A","B"], and null gives just ["全部"].
     */
    public void refreshAlltypeArrayList(ArrayList<String> leibies) {
        // Clearing first keeps the "all" entry from being added twice when the list is refreshed
        // again.
        leibieList.clear();
        leibieList.add("全部");
        if (leibies != null) {
            leibieList.addAll(leibies);
        }
    }

    //同城互助--------------
    private List<HelpEntity> helpEntities = new ArrayList<HelpEntity>();

    public void refreshHelpEntities(HelpEntity helpEntity) {
        helpEntities.add(helpEntity);
    }

    public List<HelpEntity> getHelpEntities() {
        return helpEntities;
    }

    public void clearHelpEntities() {
        helpEntities.clear();
    }

    /**
     * Maps a category name to its id. Names are the keys, so one name holds only one id.
     */
    private Map<String, Integer> helpSiftdata = new HashMap<String, Integer>();

    /**
     * Note the (id, name) parameter order. A name that is already present has its id overwritten.
     */
    public void refreshHelpSiftdata(int id, String colName) {
        helpSiftdata.put(colName, id);
    }

    public void clearHelpSiftdata() {
        helpSiftdata.clear();
    }

    /**
     * Returns a new list of the names, in HashMap iteration order, which need not match insertion
     * order. Callers should turn a picked name back into its id with getHelpSiftdataId, not with a
     * list index.
     */
    public List<String> getHelpSiftdata() {
        List<String> colNames = new ArrayList<String>();
        Set<String> keys = helpSiftdata.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String colName = iterator.next();
            colNames.add(colName);
        }
        return colNames;
    }

    public int getHelpSiftdataId(String colName) {
        // Auto-unboxing of the Integer means a name that is not in the map throws
        // NullPointerException, not 0.
        return helpSiftdata.get(colName);
    }

    //电话查询-----------------------------------------
    private List<PhoneEntity> phoneEntities = new ArrayList<PhoneEntity>();

    /**
     * Phone entries pile up across searches unless clearPhoneEntities is called before a new load.
     */
    public void refreshPhoneEntities(PhoneEntity phoneEntity) {
        phoneEntities.add(phoneEntity);
    }

    public List<PhoneEntity> getPhoneEntities() {
        return phoneEntities;
    }

    public void clearPhoneEntities() {
        phoneEntities.clear();
    }

    //四s店服务&四s店信息
    private Map<String, List<ServiceFourSEntity>> infos = new HashMap<String, List<ServiceFourSEntity>>();

    /**
     * Stores one list of entities per column name; the same name replaces the earlier list.
     */
    public void refreshInfos(String colName, List<ServiceFourSEntity> entities) {
        infos.put(colName, entities);
    }

    public Map<String, List<ServiceFourSEntity>> getInfos() {
        return infos;
    }

    public void clearInfos(String colName) {
        // Puts null under the name instead of removing it, so the key stays in the map and
        // get(colName) returns null. Readers of getInfos must check for null values.
        infos.put(colName, null);
    }

    private List<ServiceFourSEntity> entities = new ArrayList<ServiceFourSEntity>();

    public void refreshServiceFourSEntities(ServiceFourSEntity serviceFourSEntity) {
        entities.add(serviceFourSEntity);
    }

    /**
     * Replaces the whole contents with the given list; a null argument leaves the list empty.
     */
    public void addServiceFourSList(List<ServiceFourSEntity> serviceFourSEntities) {
        // Cleared in place, so references already taken from getServiceFourSEntities see the new
        // contents.
        entities.clear();
        if (serviceFourSEntities != null) {
            entities.addAll(serviceFourSEntities);
        }
    }

    public List<ServiceFourSEntity> getServiceFourSEntities() {
        return entities;
    }

    public void clearServiceFourSEntities() {
        entities.clear();
    }

    private ServiceFourSEntity infoDetail = new ServiceFourSEntity();

    public void refreshInfoDetail(ServiceFourSEntity serviceFourSEntity) {
        // Swaps the reference; a null argument makes getInfoDetail return null.
        infoDetail = serviceFourSEntity;
    }

    public ServiceFourSEntity getInfoDetail() {
        return infoDetail;
    }

    private List<StoreEntity> storeEntities = new ArrayList<StoreEntity>();

    public void refreshStoreEntities(StoreEntity storeEntity) {
        storeEntities.add(storeEntity);
    }

    public List<StoreEntity> getStoreEntities() {
        return storeEntities;
    }

    public void clearStoreEntities() {
        storeEntities.clear();
    }

    /**
     * Name-to-id map, handled the same way as helpSiftdata.
     */
    private Map<String, Integer> fLeibies = new HashMap<String, Integer>();

    /**
     * Takes (id, name), which is the reverse of refreshSLeibies' (name, id).
     */
    public void refreshFLeibies(int id, String col) {
        fLeibies.put(col, id);
    }

    public void clearFLeibies() {
        fLeibies.clear();
    }

    /**
     * Despite the local name ids, this returns the category names (the keys) in HashMap order.
     */
    public List<String> getFLeibies() {
        List<String> ids = new ArrayList<String>();
        Set<String> key = fLeibies.keySet();
        for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
            String s = it.next();
            ids.add(s);
        }
        return ids;
    }

    public int getFLeibiesId(String id) {
        // The parameter is a name key. A name that is not present throws NullPointerException on
        // unboxing.
        return fLeibies.get(id);
    }

    private Map<String, Integer> sLeibies = new HashMap<String, Integer>();

    /**
     * Takes (name, id), which is the reverse order of refreshFLeibies.
     */
    public void refreshSLeibies(String col, int id) {
        sLeibies.put(col, id);
    }

    public List<String> getSLeibies() {
        List<String> ids = new ArrayList<String>();
        Set<String> key = sLeibies.keySet();
        for (Iterator<String> it = key.iterator(); it.hasNext(); ) {
            String s = it.next();
            ids.add(s);
        }
        return ids;
    }

    public int getSLeibiesId(String col) {
        // A name that is not present throws NullPointerException on unboxing, as in getFLeibiesId.
        return sLeibies.get(col);
    }

    public void clearSLeibies() {
        sLeibies.clear();
    }

    //公交查询-------
    private List<GongjiaoEntity> gongjiaoEntities = new ArrayList<GongjiaoEntity>();

    /**
     * Like the other transit lists below, entries are appended one by one, so the list should be
     * cleared before each new query to avoid mixing results.
     */
    public void refreshGongjiaoEntities(GongjiaoEntity entity) {
        gongjiaoEntities.add(entity);
    }

    public List<GongjiaoEntity> getGongjiaoEntities() {
        return gongjiaoEntities;
    }

    public void clearGongjiaoEntities() {
        gongjiaoEntities.clear();
    }

    //公交班车-------
    private List<BusEntity> busEntities = new ArrayList<BusEntity>();

    public void refreshBusEntities(BusEntity entity) {
        busEntities.add(entity);
    }

    public List<BusEntity> getBusEntities() {
        return busEntities;
    }

    public void clearBusEntities() {
        busEntities.clear();
    }

    //火车时刻表-------
    private List<TrainInfoEntity> trainInfoEntities = new ArrayList<TrainInfoEntity>();

    public void refreshTrainInfoEntities(TrainInfoEntity entity) {
        trainInfoEntities.add(entity);
    }

    public List<TrainInfoEntity> getTrainInfoEntities() {
        return trainInfoEntities;
    }

    public void clearTrainInfoEntities() {
        trainInfoEntities.clear();
    }

    //飞机时刻表-------
    private List<AirplaneInfoEntity> airplaneInfoEntities = new ArrayList<AirplaneInfoEntity>();

    public void refreshAirplaneInfoEntities(AirplaneInfoEntity entity) {
        airplaneInfoEntities.add(entity);
    }

    public List<AirplaneInfoEntity> getAirplaneInfoEntities() {
        return airplaneInfoEntities;
    }

    public void clearAirplaneInfoEntities() {
        airplaneInfoEntities.clear();
    }

    //违章查询---------
    private List<PeccancyEntity> peccancyEntities = new ArrayList<PeccancyEntity>();

    /**
     * Each record from a query is appended; clearPeccancyEntities must run before a new query.
     */
    public void refreshPeccancyEntities(PeccancyEntity entity) {
        peccancyEntities.add(entity);
    }

    public List<PeccancyEntity> getPeccancyEntities() {
        return peccancyEntities;
    }

    public void clearPeccancyEntities() {
        peccancyEntities.clear();
    }

    //公积金----------
    private GongjjEntity gongjjEntity = new GongjjEntity();

    /**
     * Replaces the starting blank entity; passing null makes getGongjj return null.
     */
    public void refreshGongjj(GongjjEntity entity) {
        gongjjEntity = entity;
    }

    public GongjjEntity getGongjj() {
        return gongjjEntity;
    }

    //求职详情--------------
    private List<PostEntity> postEntities = new ArrayList<PostEntity>();
    /**
     * A second, separate list of the same entity type; clearing or filling one does not touch the
     * other.
     */
    private List<PostEntity> postEntities2 = new ArrayList<PostEntity>();

    public void refreshPostEntities(PostEntity postEntity) {
        postEntities.add(postEntity);
    }

    public List<PostEntity> getPostEntities() {
        return postEntities;
    }

    public void clearPostEnties() {
        postEntities.clear();
    }

    public void refreshPostEntities2(PostEntity postEntity) {
        postEntities2.add(postEntity);
    }

    public List<PostEntity> getPostEntities2() {
        return postEntities2;
    }

    public void clearPostEnties2() {
        postEntities2.clear();
    }

    private PostEntity postEntity = new PostEntity();

    /**
     * Holds the item picked for the detail screen. It starts as a blank entity, not null.
     */
    public void setPostEntity(PostEntity entity) {
        postEntity = entity;
    }

    public PostEntity getPostEntity() {
        return postEntity;
    }

    private List<String> workStatus = new ArrayList<String>();

    /**
     * Options are appended in the order they arrive; duplicates are kept.
     */
    public void refreshWorkStatus(String status) {
        workStatus.add(status);
    }

    public void clearWorkStatus() {
        workStatus.clear();
    }

    public List<String> getWorkStatuss() {
        return workStatus;
    }

    private List<String> natures = new ArrayList<String>();

    public void refreshNatures(String nature) {
        natures.add(nature);
    }

    public void clearNatures() {
        natures.clear();
    }

    public List<String> getNatures() {
        return natures;
    }

    private List<JobEntity> jobEntities = new ArrayList<JobEntity>();

    public void refreshJobEntities(JobEntity jobEntity) {
        jobEntities.add(jobEntity);
    }

    public List<JobEntity> getJobEntities() {
        return jobEntities;
    }

    public void clearJobEnties() {
        jobEntities.clear();
    }

    private JobEntity jobEntity = new JobEntity();

    public void setJobEntity(JobEntity jobEntity) {
        this.jobEntity = jobEntity;
    }

    public JobEntity getJobEntity() {
        return jobEntity;
    }

    private List<String> professions = new ArrayList<String>();

    /**
     * Profession options are appended as they arrive and emptied only by clearProfessions.
     */
    public void refreshProfession(String pro) {
        professions.add(pro);
    }

    public void clearProfessions() {
        professions.clear();
    }

    public List<String> getProfessions() {
        return professions;
    }

    private List<String> educations = new ArrayList<String>();

    public void refreshEducations(String ed) {
        educations.add(ed);
    }

    public void clearEducations() {
        educations.clear();
    }

    public List<String> getEducations() {
        return educations;
    }

    /**
     * Name-to-id map for intentions. refreshIntentions takes (id, name), while refreshIDetails
     * below takes (name, id).
     */
    private Map<String, Integer> intentions = new HashMap<String, Integer>();

    public void refreshIntentions(int id, String col) {
        intentions.put(col, id);
    }

    public void clearIntentions() {
        intentions.clear();
    }

    public List<String> getIntentions() {
        List<String> cols = new ArrayList<String>();
        Set<String> keys = intentions.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String col = iterator.next();
            cols.add(col);
        }
        return cols;
    }

    /**
     * A name that is not present throws NullPointerException on unboxing.
     */
    public int getIntentionId(String col) {
        return intentions.get(col);
    }

    private Map<String, Integer> intentionDetails = new HashMap<String, Integer>();

    /**
     * Takes (name, id); the same name overwrites the earlier id.
     */
    public void refreshIDetails(String col, int id) {
        intentionDetails.put(col, id);
    }

    public List<String> getIDetails() {
        List<String> cols = new ArrayList<String>();
        Set<String> keys = intentionDetails.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String col = iterator.next();
            cols.add(col);
        }
        return cols;
    }

    public int getIntentionDetailId(String col) {
        // A name that is not present throws NullPointerException on unboxing.
        return intentionDetails.get(col);
    }

    public void clearIDetials() {
        intentionDetails.clear();
    }

    private List<String> phones = new ArrayList<String>();

    /**
     * Numbers are appended without a duplicate check.
     */
    public void refreshPhones(String phone) {
        phones.add(phone);
    }

    public List<String> getPhones() {
        return phones;
    }

    public void clearPhones() {
        phones.clear();
    }

    private List<PalInfoEntity> palInfoEntities = new ArrayList<PalInfoEntity>();

    public void refreshPalInfoEntities(PalInfoEntity palInfoEntity) {
        palInfoEntities.add(palInfoEntity);
    }

    public List<PalInfoEntity> getPalInfoEntities() {
        return palInfoEntities;
    }

    public void clearPalInfoEntities() {
        palInfoEntities.clear();
    }

    /**
     * Starts as a blank entity, so getPalInfoEntity returns non-null until set to something else.
     */
    private PalInfoEntity palInfoEntity = new PalInfoEntity();

    public void setPalInfoEntity(PalInfoEntity entity) {
        palInfoEntity = entity;
    }

    public PalInfoEntity getPalInfoEntity() {
        return palInfoEntity;
    }

    /**
     * A separate list from replyList below, although both hold HelpReplyEntity; each has its own
     * clear method.
     */
    private List<HelpReplyEntity> replyEntities = new ArrayList<HelpReplyEntity>();

    public void refreshReplyEntities(HelpReplyEntity entity) {
        replyEntities.add(entity);
    }

    public List<HelpReplyEntity> getReplyEntities() {
        return replyEntities;
    }

    public void clearReplyEntities() {
        replyEntities.clear();
    }

    private List<UsedEntity> usedList = new ArrayList<UsedEntity>();

    /**
     * Appends one trade item; the list is emptied only by clearUsedList.
     */
    public void refreshUsedList(UsedEntity used) {
        usedList.add(used);
    }

    public List<UsedEntity> getUsedList() {
        return usedList;
    }

    public void clearUsedList() {
        usedList.clear();
    }

    private UsedEntity used = new UsedEntity();

    //交易详情
    public void setUsedEntity(UsedEntity usedEntity) {
        used = usedEntity;
    }

    public UsedEntity getUsedEntity() {
        return used;
    }

    /**
     * Independent of replyEntities; filling one does not show up in the other.
     */
    private List<HelpReplyEntity> replyList = new ArrayList<HelpReplyEntity>();

    public void refreshReplyList(HelpReplyEntity help) {
        replyList.add(help);
    }

    public List<HelpReplyEntity> getReplyList() {
        return replyList;
    }

    public void clearReplyList() {
        replyList.clear();
    }

    //二手车
    private List<UsedCarEntity> usedCarList = new ArrayList<UsedCarEntity>();
    /**
     * The one used-car record that the three setCar methods fill group by group.
     */
    private UsedCarEntity usedCar = new UsedCarEntity();

    public void refreshCarList(UsedCarEntity entity) {
        usedCarList.add(entity);
    }

    public List<UsedCarEntity> getCarList() {
        return usedCarList;
    }

    public void clearCarList() {
        usedCarList.clear();
    }

    //保存汽车基本信息
    public void setCarjbxx(UsedCarEntity entity) {
        // Copies only the basic-info fields into the shared record and leaves the other groups as
        // they are. A null entity throws NullPointerException at the first getter.
        usedCar.setAddress(entity.getAddress());
        usedCar.setTransmissionType(entity.getTransmissionType());
        usedCar.setChekuang(entity.getChekuang());
        usedCar.setKmNum(entity.getKmNum());
        usedCar.setType(entity.getType());
        usedCar.setColor(entity.getColor());
        usedCar.setCarPrice(entity.getCarPrice());
        usedCar.setPailiang(entity.getPailiang());
        usedCar.setEngineType(entity.getEngineType());
        usedCar.setSize(entity.getSize());
        usedCar.setStandard(entity.getStandard());
        usedCar.setImg(entity.getImg());
    }

    //保存汽车辅助信息：
    public void setCarfjxx(UsedCarEntity entity) {
        // Copies only the auxiliary fields, so it can be called before or after setCarjbxx without
        // undoing that group.
        usedCar.setBuyDate(entity.getBuyDate());
        usedCar.setXingshizh(entity.getXingshizh());
        usedCar.setFenqi(entity.getFenqi());
        usedCar.setNianjian(entity.getNianjian());
        usedCar.setFapiao(entity.getFapiao());
        usedCar.setChepai(entity.getChepai());
        usedCar.setFajiashui(entity.getFajiashui());
        usedCar.setShiyongshui(entity.getShiyongshui());
        usedCar.setLaiyuan(entity.getLaiyuan());
        usedCar.setInsure(entity.getInsure());
    }

    //保存辅助联系方式
    public void setCarlxfs(UsedCarEntity entity) {
        // Copies the contact fields, the third group of the record.
        usedCar.setDate(entity.getDate());
        usedCar.setLinkman(entity.getLinkman());
        usedCar.setLinktime(entity.getLinktime());
        usedCar.setTelephone(entity.getTelephone());
        usedCar.setMobilephone(entity.getMobilephone());
        usedCar.setIndate(entity.getIndate());
    }

    public void clearCar() {
        // Replaces the object instead of resetting its fields, so a record that a caller took
        // earlier from getUsedCar keeps its old values.
        usedCar = new UsedCarEntity();
    }

    public UsedCarEntity getUsedCar() {
        return usedCar;
    }

    private List<HouseEntity> houseList = new ArrayList<HouseEntity>();

    public void refreshHouseList(HouseEntity house) {
        houseList.add(house);
    }

    public void clearHouseList() {
        // Swaps in a new list instead of clearing, so a list that a caller took earlier from
        // getHouseList keeps its old items. This differs from the clear methods that empty in
        // place.
        houseList = new ArrayList<HouseEntity>();
    }

    public List<HouseEntity> getHouseList() {
        return houseList;
    }

    private List<ServiceMovieEntity> serviceMovieEntities = new ArrayList<ServiceMovieEntity>();

    /**
     * Movie entries build up until clearServiceMovieEntities runs.
     */
    public void refreshServiceMovieEntities(ServiceMovieEntity serviceMovieEntity) {
        serviceMovieEntities.add(serviceMovieEntity);
    }

    public List<ServiceMovieEntity> getServiceMovieEntities() {
        return serviceMovieEntities;
    }

    public void clearServiceMovieEntities() {
        serviceMovieEntities.clear();
    }

    private List<ServiceHouseEntity> serviceHouseEntities = new ArrayList<ServiceHouseEntity>();

    public void refreshServiceHouseEntities(ServiceHouseEntity serviceHouseEntity) {
        serviceHouseEntities.add(serviceHouseEntity);
    }

    public List<ServiceHouseEntity> getServiceHouseEntities() {
        return serviceHouseEntities;
    }

    public void clearServiceHouseEntities() {
        serviceHouseEntities.clear();
    }

    private List<ServiceEasyEntity> serviceEasyEntities = new ArrayList<ServiceEasyEntity>();

    public void refreshServiceEasyEntities(ServiceEasyEntity serviceEasyEntity) {
        serviceEasyEntities.add(serviceEasyEntity);
    }

    public List<ServiceEasyEntity> getServiceEasyEntities() {
        return serviceEasyEntities;
    }

    public void clearServiceEasyEntities() {
        serviceEasyEntities.clear();
    }

    private List<String> servicePhoneType = new ArrayList<String>();

    /**
     * Appends the type at the end of the list.
     */
    public void refreshServicePhoneType(String type) {
        servicePhoneType.add(type);
    }

    public void refreshServicePhoneType(String type, int index) {
        // Inserts at the given position and shifts later items right. For example, ["a","b"] with
        // ("x", 0) gives ["x","a","b"]. The index must be from 0 to size(), or ArrayList throws
        // IndexOutOfBoundsException.
        servicePhoneType.add(index, type);
    }

    public List<String> getServicePhoneType() {
        return servicePhoneType;
    }

    public void clearServicePhoneType() {
        servicePhoneType.clear();
    }

    // update
    private List<Map<String, Object>> updateList = new ArrayList<Map<String, Object>>();

    /**
     * Each map is appended as it is given; the list keeps the caller's map objects.
     */
    public void refreshUpdate(Map<String, Object> map) {
        updateList.add(map);
    }

    public List<Map<String, Object>> getUpdateData() {
        return updateList;
    }

    public void clearUpdateData() {
        updateList.clear();
    }

    //dish
    private List<String> dishType = new ArrayList<String>();

    /**
     * Dish types are appended in arrival order until clearDishType runs.
     */
    public void refreshDishType(String type) {
        dishType.add(type);
    }

    public List<String> getDishType() {
        return dishType;
    }

    public void clearDishType() {
        dishType.clear();
    }

    /**
     * Null until setFriendImgUrl is called.
     */
    private String FriendImgUrl;

    //查看朋友圈图片地址
    public void setFriendImgUrl(String img) {
        FriendImgUrl = img;
    }

    public String getFriendImgUrl() {
        return FriendImgUrl;
    }

    private Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        // Keeps only a reference to the bitmap; this class neither copies it nor releases it.
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

}
