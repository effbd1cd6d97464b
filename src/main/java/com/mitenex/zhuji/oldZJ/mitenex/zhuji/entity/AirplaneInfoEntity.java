/*
 * Holds one flight record as six String fields behind plain getters and setters; nothing is
 * parsed, validated or derived, so times stay text in whatever format the caller supplied and
 * unset fields read as null.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * <p/> 班机信息 <p/>
 */
public class AirplaneInfoEntity {
    private String startTime; // 启航时间
    private String toTime;// 到达时间
    private String company; // 服务公司
    private String airplaneLine; // 线路
    /**
     * These two fields and their accessors keep the underscore in their names, so
     * getAirplane_start and setAirplane_to are the names callers and any bean-property mapping
     * must use.
     */
    private String airplane_start;
    private String airplane_to;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getAirplaneLine() {
        return airplaneLine;
    }

    public void setAirplaneLine(String airplaneLine) {
        this.airplaneLine = airplaneLine;
    }

    public String getAirplane_start() {
        return airplane_start;
    }

    public void setAirplane_start(String airplane_start) {
        this.airplane_start = airplane_start;
    }

    public String getAirplane_to() {
        return airplane_to;
    }

    public void setAirplane_to(String airplane_to) {
        this.airplane_to = airplane_to;
    }


}
