/*
 * Holds a paged response with code, msg, page and pagecount. Its data block carries app version,
 * theme, privacy and login or logout domain-list settings.
 */
package com.mitenex.zhuji.entity;

import java.util.List;

public class SystemInfoBean {

    public int code;
    public String msg;
    public DataDTO data;
    public int page;
    public int pagecount;

    public static class DataDTO {

        public String app_version;
        public String app_ver;
        public String app_size;
        public String app_theme;
        public String app_update_info;
        public String app_url;
        public String app_privacy_ver;
        public String app_privacy_url;
        public List<String> app_domain_login;
        public List<String> app_domain_logout;

        /**
         * Parses app_theme as an int. Null, empty or non-numeric text is caught and falls back to
         * 0, so "3" gives 3 and "dark" gives 0.
         */
        public int getAppTheme() {
            try {
                return Integer.parseInt(app_theme);
            } catch (Exception ignored) {
            }
            return 0;
        }
    }
}
