/*
 * Holds one property listing as twenty-eight fields behind plain getters and setters, one pair per
 * field; twenty-six are Strings and only id and zj are ints. Nothing is validated, parsed or
 * derived, so a listing is filled by setters from whatever source supplies it, and unset strings
 * read as null while the two ints read as 0.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * <p/> 房产信息 <p/>
 */
public class HouseEntity {
    /**
     * Defaults to 0 until setId is called; the class neither assigns nor checks ids itself.
     */
    private int id; // ID
    private String fwlx;// 房屋类型
    private String address;// 房屋详细地址
    private String jzrq;// 建造日期
    private String pt;// 阳台
    private String kfs;// 浴房
    private String lc;// 楼层
    private String jtzk;// 家私状况
    private String jcss;// 厨卫设施
    private String fwcx;// 房屋朝向
    private String cheku;// 车库
    private String wygl;// 物业管理
    private String zxcd;// 装修程
    /**
     * Kept as a String, so sorting or filtering listings by this value needs the caller to parse
     * it, and a non-numeric value is stored without complaint.
     */
    private String jzmj;// 建筑面
    private String fwly;// 房主来
    private String lxr;// 联系人
    private String lxfs;// 联系方
    private String mobile;// 联系电
    private String fkfs;// 付款方
    private String zfly;// 支付来
    private String area;// 商圈
    private String xq;// 小区
    private String xuexiao;// 学校
    private String zjsj;// 创建时
    private int zj;// 置顶，如果为1是置
    /**
     * updateTime is a plain string that this class never fills or refreshes; a setter call is the
     * only way it changes.
     */
    private String updateTime;// 更新时
    private String yxq;// 有效
    private String content;// 信息内

    /**
     * After getId the accessor pairs run in alphabetical order of field name rather than
     * declaration order, which helps when looking one up; each pair simply returns or replaces its
     * field.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Setters keep the given reference without trimming, so surrounding spaces or an empty string
     * are stored as they are.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCheku() {
        return cheku;
    }

    public void setCheku(String cheku) {
        this.cheku = cheku;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFkfs() {
        return fkfs;
    }

    public void setFkfs(String fkfs) {
        this.fkfs = fkfs;
    }

    public String getFwcx() {
        return fwcx;
    }

    public void setFwcx(String fwcx) {
        this.fwcx = fwcx;
    }

    public String getFwlx() {
        return fwlx;
    }

    public void setFwlx(String fwlx) {
        this.fwlx = fwlx;
    }

    public String getFwly() {
        return fwly;
    }

    public void setFwly(String fwly) {
        this.fwly = fwly;
    }

    public String getJcss() {
        return jcss;
    }

    public void setJcss(String jcss) {
        this.jcss = jcss;
    }

    public String getJtzk() {
        return jtzk;
    }

    public void setJtzk(String jtzk) {
        this.jtzk = jtzk;
    }

    public String getJzmj() {
        return jzmj;
    }

    public void setJzmj(String jzmj) {
        this.jzmj = jzmj;
    }

    public String getJzrq() {
        return jzrq;
    }

    public void setJzrq(String jzrq) {
        this.jzrq = jzrq;
    }

    public String getKfs() {
        return kfs;
    }

    public void setKfs(String kfs) {
        this.kfs = kfs;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getLxfs() {
        return lxfs;
    }

    public void setLxfs(String lxfs) {
        this.lxfs = lxfs;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    /**
     * mobile and lxfs are separate strings; neither is checked for digits or length.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPt() {
        return pt;
    }

    public void setPt(String pt) {
        this.pt = pt;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getWygl() {
        return wygl;
    }

    public void setWygl(String wygl) {
        this.wygl = wygl;
    }

    public String getXq() {
        return xq;
    }

    public void setXq(String xq) {
        this.xq = xq;
    }

    public String getXuexiao() {
        return xuexiao;
    }

    public void setXuexiao(String xuexiao) {
        this.xuexiao = xuexiao;
    }

    public String getYxq() {
        return yxq;
    }

    public void setYxq(String yxq) {
        this.yxq = yxq;
    }

    public String getZfly() {
        return zfly;
    }

    public void setZfly(String zfly) {
        this.zfly = zfly;
    }

    public int getZj() {
        return zj;
    }

    /**
     * Stores any int as given; no range check limits it, so callers that treat 1 specially must
     * pass exactly that.
     */
    public void setZj(int zj) {
        this.zj = zj;
    }

    public String getZjsj() {
        return zjsj;
    }

    public void setZjsj(String zjsj) {
        this.zjsj = zjsj;
    }

    public String getZxcd() {
        return zxcd;
    }

    public void setZxcd(String zxcd) {
        this.zxcd = zxcd;
    }
}
