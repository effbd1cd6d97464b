/*
 * Mutable record of six Strings for one train (line, start, destination, station and two times),
 * each stored as set.
 */
package com.mitenex.zhuji.oldZJ.mitenex.zhuji.entity;

/**
 * 火车车次
 */
public class TrainInfoEntity {
	private String trainLine;
	/**
	 * start and to are held apart from trainStation, and nothing here checks that the station
	 * matches either end.
	 */
	private String start;
	private String to;
	private String trainStation;
	/**
	 * trainTime and arriveTime are text, so comparing them orders by characters: "9:05" sorts
	 * after "10:00" unless both are parsed first.
	 */
	private String trainTime;
	private String arriveTime;

	public String getTrainLine() {
		return trainLine;
	}

	public void setTrainLine(String trainLine) {
		this.trainLine = trainLine;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTrainStation() {
		return trainStation;
	}

	public void setTrainStation(String trainStation) {
		this.trainStation = trainStation;
	}

	public String getTrainTime() {
		return trainTime;
	}

	public void setTrainTime(String trainTime) {
		this.trainTime = trainTime;
	}

	public String getArriveTime() {
		return arriveTime;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}
}
