/*
 * Maps a JSON response through Gson key names such as ActionStatus and ResultItem, with one
 * ResultItemBean for each user entry returned.
 */
package com.mitenex.zhuji.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CheckUserBean {

    @SerializedName("ActionStatus")
    public String actionStatus;

    @SerializedName("ErrorInfo")
    public String errorInfo;

    @SerializedName("ErrorCode")
    public Integer errorCode;

    @SerializedName("ResultItem")
    public List<ResultItemBean> resultItem;

    /**
     * Success means actionStatus is exactly "OK". A null status or a different case such as "ok"
     * gives false, because equals is called on the literal.
     */
    public boolean isSurcess() {
        return "OK".equals(actionStatus);
    }

    public static class ResultItemBean {
        @SerializedName("UserID")
        public String userID;

        @SerializedName("AccountStatus")
        public String accountStatus;

        @SerializedName("ResultCode")
        public Integer resultCode;

        @SerializedName("ResultInfo")
        public String resultInfo;

        /**
         * True only when accountStatus equals "Imported"; a null status is false, not an
         * exception.
         */
        public boolean isImport() {
            return "Imported".equals(accountStatus);
        }
    }
}
