/*
 * Stand-in for azhon AppUpdate's DownloadManager (com.azhon.appupdate.manager): the app only keeps
 * a field of this type and calls nothing on it.
 */
package com.azhon.appupdate.manager;

public class DownloadManager {
}
