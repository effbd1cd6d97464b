/*
 * Holds one consultation record as an int id plus nine String fields behind plain getters and
 * setters; no field is validated, parsed or derived, so unset strings read as null and the id
 * reads as 0.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * <p/>
 * 义务法律咨询 <p/>
 */
public class HelpEntity {
    private int id;
    private String helpLeibie;// 法律咨询模块详情
    private String helpTime; // 咨询时间
    private String helpTittle;// 咨询标题信息
    private String content; // 具体内容
    private String faburen; // 发布人
    private String telephone;// 联系电话
    /**
     * Kept as text, so counting views means parsing this value, changing it and writing it back
     * through the setter; nothing here does that arithmetic.
     */
    private String viewcount; // 浏览量
    private String jjchengdu;// 紧急程度
    private String answerdate;// 回复时间

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHelpLeibie() {
        return helpLeibie;
    }

    public void setHelpLeibie(String helpLeibie) {
        this.helpLeibie = helpLeibie;
    }

    public String getHelpTittle() {
        return helpTittle;
    }

    public void setHelpTittle(String helpTittle) {
        this.helpTittle = helpTittle;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaburen() {
        return faburen;
    }

    public void setFaburen(String faburen) {
        this.faburen = faburen;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getViewcount() {
        return viewcount;
    }

    public void setViewcount(String viewcount) {
        this.viewcount = viewcount;
    }

    public String getJjchengdu() {
        return jjchengdu;
    }

    public void setJjchengdu(String jjchengdu) {
        this.jjchengdu = jjchengdu;
    }

    public String getAnswerdate() {
        return answerdate;
    }

    public void setAnswerdate(String answerdate) {
        this.answerdate = answerdate;
    }

    /**
     * The helpTime accessors sit after the others rather than in field order; they behave like the
     * rest and just return or store the string.
     */
    public String getHelpTime() {
        return helpTime;
    }

    public void setHelpTime(String helpTime) {
        this.helpTime = helpTime;
    }
}
