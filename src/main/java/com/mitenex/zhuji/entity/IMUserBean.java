/*
 * Gson-mapped response using ActionStatus, ErrorInfo and ErrorCode keys, plus a usersig value read
 * under its own name.
 */
package com.mitenex.zhuji.entity;

import com.google.gson.annotations.SerializedName;

public class IMUserBean {

    @SerializedName("ActionStatus")
    public String actionStatus;

    @SerializedName("ErrorInfo")
    public String errorInfo;

    @SerializedName("ErrorCode")
    public Integer errorCode;

    public String usersig;

    /**
     * Only an exact "OK" status counts, and a null status yields false.
     */
    public boolean isSurcess() {
        return "OK".equals(actionStatus);
    }
}
