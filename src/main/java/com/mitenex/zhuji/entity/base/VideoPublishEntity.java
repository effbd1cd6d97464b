/*
 * Read-only nesting for a response whose tids sit at data.reply[i].tid. Each level can be null
 * when absent from the input, so callers must check data and reply before indexing.
 */
package com.mitenex.zhuji.entity.base;

import java.util.List;

public class VideoPublishEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ReplyBean> reply;

        public List<ReplyBean> getReply() {
            return reply;
        }

        public static class ReplyBean {
            private String tid;

            public String getTid() {
                return tid;
            }
        }
    }
}
