/*
 * Holds one day's weather and the next day's weather as private strings behind plain getters and
 * setters. A caller fills the object field by field, and a view reads the values back. Nothing is
 * parsed or validated, so every value passes through exactly as it was set.
 */
package com.mitenex.zhuji.entity.home;

/**
 * 天气
 */
public class WeatherEntity {
    //全天天气状况
    private String alldaycondition;

    //白天气温
    private String tempDay;

    //夜晚气温
    private String tempNight;

    //实时天气
    private String nowcondition;

    //背景图片
    private String backgrountimage;
    /**
     * This is paired with tomorrowitemimage below, which holds the same kind of value for the next
     * day.
     */
    private String itemimage;

    /**
     * The wind text is kept as a single free string.
     */
    private String windRegime;

    /**
     * The air quality value and its level are stored separately as text; tomorrow has the same
     * pair.
     */
    private String airquality;
    private String airqualitylevel;
    /**
     * Month, date and week are separate strings, so any formatting happens where they are set or
     * read.
     */
    private String month;
    private String date;
    private String week;

    /**
     * These tomorrow fields mirror today's item image, night and day temperatures, condition and
     * air quality pair. Code that fills today's values should fill these the same way.
     */
    private String tomorrowitemimage;
    private String tomorrowtempnight;
    private String tomorrowtempday;
    private String tomorrowcondition;
    private String tomorrowairquality;
    private String tomorrowairqualitylevel;

    /**
     * The accessors below do no checks or conversions; each returns or stores the raw string, null
     * included.
     */
    public String getAlldaycondition() {
        return alldaycondition;
    }

    public void setAlldaycondition(String alldaycondition) {
        this.alldaycondition = alldaycondition;
    }

    /**
     * Temperatures stay strings, so units and signs pass through unchanged and any arithmetic
     * needs parsing first.
     */
    public String getTempDay() {
        return tempDay;
    }

    public void setTempDay(String tempDay) {
        this.tempDay = tempDay;
    }

    public String getTempNight() {
        return tempNight;
    }

    public void setTempNight(String tempNight) {
        this.tempNight = tempNight;
    }

    public String getNowcondition() {
        return nowcondition;
    }

    public void setNowcondition(String nowcondition) {
        this.nowcondition = nowcondition;
    }

    /**
     * The getter and setter keep the field's spelling backgrountimage, so callers must use that
     * exact name.
     */
    public String getBackgrountimage() {
        return backgrountimage;
    }

    public void setBackgrountimage(String backgrountimage) {
        this.backgrountimage = backgrountimage;
    }

    public String getItemimage() {
        return itemimage;
    }

    public void setItemimage(String itemimage) {
        this.itemimage = itemimage;
    }

    public String getWindRegime() {
        return windRegime;
    }

    public void setWindRegime(String windRegime) {
        this.windRegime = windRegime;
    }

    public String getAirquality() {
        return airquality;
    }

    public void setAirquality(String airquality) {
        this.airquality = airquality;
    }

    public String getAirqualitylevel() {
        return airqualitylevel;
    }

    public void setAirqualitylevel(String airqualitylevel) {
        this.airqualitylevel = airqualitylevel;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * The tomorrow accessors come in a different order from the field declarations, but each still
     * maps one to one onto its tomorrow field.
     */
    public String getTomorrowcondition() {
        return tomorrowcondition;
    }

    public void setTomorrowcondition(String tomorrowcondition) {
        this.tomorrowcondition = tomorrowcondition;
    }

    public String getTomorrowtempday() {
        return tomorrowtempday;
    }

    public void setTomorrowtempday(String tomorrowtempday) {
        this.tomorrowtempday = tomorrowtempday;
    }

    public String getTomorrowtempnight() {
        return tomorrowtempnight;
    }

    public void setTomorrowtempnight(String tomorrowtempnight) {
        this.tomorrowtempnight = tomorrowtempnight;
    }

    public String getTomorrowairquality() {
        return tomorrowairquality;
    }

    public void setTomorrowairquality(String tomorrowairquality) {
        this.tomorrowairquality = tomorrowairquality;
    }

    public String getTomorrowairqualitylevel() {
        return tomorrowairqualitylevel;
    }

    public void setTomorrowairqualitylevel(String tomorrowairqualitylevel) {
        this.tomorrowairqualitylevel = tomorrowairqualitylevel;
    }

    /**
     * The item image accessors for tomorrow come last, after the air quality pair, though the
     * field is declared first.
     */
    public String getTomorrowitemimage() {
        return tomorrowitemimage;
    }

    public void setTomorrowitemimage(String tomorrowitemimage) {
        this.tomorrowitemimage = tomorrowitemimage;
    }
}
