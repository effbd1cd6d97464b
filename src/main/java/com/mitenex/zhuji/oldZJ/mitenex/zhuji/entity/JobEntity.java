/*
 * Holds one job-related record in two groups of fields: private Tv-suffixed Strings reached only
 * through getters and setters, and public fields (id, name, sex, experience, profession,
 * education, name_post, time, pay) that code can also read or write directly. Every accessor
 * except getTime just returns or stores its field. getTime turns the stored time into a today or
 * yesterday label when it matches the current or previous calendar day, and otherwise returns the
 * string unchanged.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

import java.util.Calendar;

/**
 * <p/> 珠机特聘 <p/>
 */
public class JobEntity {
    // **********珠机招聘**********
    private String nicknameTv;// 昵称
    /**
     * All of these Tv fields are Strings with no validation, so numeric ones such as ageTv,
     * heightTv and weightTv stay text and read as null until set.
     */
    private String sexTv;// 性别
    private String birthTimeTv;// 出生日期
    private String heightTv;// 身高
    private String educationTv;// 学历
    private String workPlaceTv;// 工作地点
    private String marryTv;// 婚姻状况
    private String workTimeTv;// 工作时间
    private String ageTv;// 年龄
    private String weightTv;// 体重
    /**
     * The two language fields are independent; nothing ties the second to the first or requires
     * either to be set.
     */
    private String foreignLanguage1Tv;// 外语能力
    private String foreignLanguage2Tv;// 外语能力
    private String schoolTv;// 学校
    private String workExperienceTv;// 工作经历
    private String trainExperienceTv;// 培训经历
    private String intentJobCateTv;// 意向职位类型
    private String intentJobTv;// 意向工作
    private String intentJobQualityTv;// 意向工作性质
    private String intentPayTv;// 期望薪资
    private String workDaysTv;// 每周工作天数
    private String arriveTimeTv;// 快速到岗
    private String linkPlaceTv;// 联系方式
    private String qqTv;// QQ
    private String telTv;// 电话(手机/干机)



    /**
     * getName_post and getSex return public fields declared further down; Java allows that forward
     * use inside methods, and direct writes to those fields change what these getters return.
     */
    public String getName_post() {
        return name_post;
    }

    public void setName_post(String name_post) {
        this.name_post = name_post;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNicknameTv() {
        return nicknameTv;
    }

    public void setNicknameTv(String nicknameTv) {
        this.nicknameTv = nicknameTv;
    }

    public String getSexTv() {
        return sexTv;
    }

    public void setSexTv(String sexTv) {
        this.sexTv = sexTv;
    }

    public String getBirthTimeTv() {
        return birthTimeTv;
    }

    public void setBirthTimeTv(String birthTimeTv) {
        this.birthTimeTv = birthTimeTv;
    }

    public String getHeightTv() {
        return heightTv;
    }

    public void setHeightTv(String heightTv) {
        this.heightTv = heightTv;
    }

    public String getEducationTv() {
        return educationTv;
    }

    public void setEducationTv(String educationTv) {
        this.educationTv = educationTv;
    }

    public String getWorkPlaceTv() {
        return workPlaceTv;
    }

    public void setWorkPlaceTv(String workPlaceTv) {
        this.workPlaceTv = workPlaceTv;
    }

    public String getMarryTv() {
        return marryTv;
    }

    public void setMarryTv(String marryTv) {
        this.marryTv = marryTv;
    }

    public String getWorkTimeTv() {
        return workTimeTv;
    }

    public void setWorkTimeTv(String workTime) {
        this.workTimeTv = workTime;
    }

    public String getAgeTv() {
        return ageTv;
    }

    public void setAgeTv(String ageTv) {
        this.ageTv = ageTv;
    }

    public String getWeightTv() {
        return weightTv;
    }

    public void setWeightTv(String weightTv) {
        this.weightTv = weightTv;
    }

    public String getForeignLanguage1Tv() {
        return foreignLanguage1Tv;
    }

    public void setForeignLanguage1Tv(String foreignLanguage1Tv) {
        this.foreignLanguage1Tv = foreignLanguage1Tv;
    }

    public String getForeignLanguage2Tv() {
        return foreignLanguage2Tv;
    }

    public void setForeignLanguage2Tv(String foreignLanguage2Tv) {
        this.foreignLanguage2Tv = foreignLanguage2Tv;
    }

    public String getSchoolTv() {
        return schoolTv;
    }

    public void setSchoolTv(String schoolTv) {
        this.schoolTv = schoolTv;
    }

    public String getWorkExperienceTv() {
        return workExperienceTv;
    }

    public void setWorkExperienceTv(String workExperienceTv) {
        this.workExperienceTv = workExperienceTv;
    }

    public String getTrainExperienceTv() {
        return trainExperienceTv;
    }

    public void setTrainExperienceTv(String trainExperienceTv) {
        this.trainExperienceTv = trainExperienceTv;
    }

    public String getIntentJobCateTv() {
        return intentJobCateTv;
    }

    public void setIntentJobCateTv(String intentJobCateTv) {
        this.intentJobCateTv = intentJobCateTv;
    }

    public String getIntentJobTv() {
        return intentJobTv;
    }

    public void setIntentJobTv(String intentJobTv) {
        this.intentJobTv = intentJobTv;
    }

    public String getIntentJobQualityTv() {
        return intentJobQualityTv;
    }

    public void setIntentJobQualityTv(String intentJobQualityTv) {
        this.intentJobQualityTv = intentJobQualityTv;
    }

    public String getIntentPayTv() {
        return intentPayTv;
    }

    public void setIntentPayTv(String intentPayTv) {
        this.intentPayTv = intentPayTv;
    }

    public String getWorkDaysTv() {
        return workDaysTv;
    }

    public void setWorkDaysTv(String workDaysTv) {
        this.workDaysTv = workDaysTv;
    }

    public String getArriveTimeTv() {
        return arriveTimeTv;
    }

    public void setArriveTimeTv(String arriveTimeTv) {
        this.arriveTimeTv = arriveTimeTv;
    }

    public String getLinkPlaceTv() {
        return linkPlaceTv;
    }

    public void setLinkPlaceTv(String linkPlaceTv) {
        this.linkPlaceTv = linkPlaceTv;
    }

    public String getQqTv() {
        return qqTv;
    }

    public void setQqTv(String qqTv) {
        this.qqTv = qqTv;
    }

    public String getTelTv() {
        return telTv;
    }

    public void setTelTv(String telTv) {
        this.telTv = telTv;
    }

    /**
     * These fields are public, so code may bypass the setters; reading time directly gives the raw
     * string, whereas getTime may substitute a label.
     */
    public int id;//id 号码
    public String name;//姓名
    public String sex;//性别
    public String experience;//工作经验
    public String profession;//工作
    public String education;//学历
    public String name_post;//职位


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }
    /**
     * Only a value in zero-padded year-month-day form can ever match getTime's comparison, since
     * it uses exact string equality; a stored time whose month or day lacks the leading zero comes
     * back untouched.
     */
    public String time;//日期
    public String pay;//薪资待遇

    /**
     * Recomputes both reference dates on every call in the device's default time zone, so the same
     * stored time can read as a label on one day and as the raw string on another; setTime
     * followed by getTime therefore need not return what was set.
     */
    public String getTime() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        // MONTH is zero-based, hence the +1 when formatting below: January reads as 0 and prints
        // as 01.
        int currentMonth = c.get(Calendar.MONTH);
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        // Calendar is lenient by default, so when today is the 1st, DATE 0 rolls back to the last
        // day of the previous month, and on the first of January the year drops by one too;
        // reading year and month again afterwards picks up that change.
        c.set(Calendar.DATE, currentDay - 1);
        int beforeYear = c.get(Calendar.YEAR);
        int beforeMonth = c.get(Calendar.MONTH);
        int beforeDay = c.get(Calendar.DAY_OF_MONTH);
        String s1;
        String s3;
        // Both the month and the day are zero-padded, so month 3, day 5 yields "-03-05".
        if (currentMonth + 1 < 10) {
            s1 = "0" + (currentMonth + 1);
        } else {
            s1 = currentMonth + 1 + "";
        }
        String currentdata = currentYear + "-" + s1 + '-' + (currentDay < 10 ? "0" : "") + currentDay;
        if (beforeMonth + 1 < 10) {
            s3 = "0" + (beforeMonth + 1);
        } else {
            s3 = beforeMonth + 1 + "";
        }
        String beforedata = beforeYear + "-" + s3 + '-' + (beforeDay < 10 ? "0" : "") + beforeDay;
        // A null time fails both equals checks, so null is returned rather than a label.
        if (currentdata.equals(time)) {
            return "今天";
        } else if (beforedata.equals(time)) {
            return "昨天";
        }
        return time;
    }

    /**
     * Stores the raw string; no format check is done here, so a badly formatted value only shows
     * up as getTime never producing a label.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
