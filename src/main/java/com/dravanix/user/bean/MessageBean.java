/*
 * Paged message list reply: a numeric code and a message, then data holding a page count and this
 * page's messages. Each message carries an id, a subject, content, a creation time as a String, an
 * int state and a jump link. The state is the only value with a setter, so a screen can change it
 * in memory without a new request.
 */
package com.dravanix.user.bean;

import java.io.Serializable;
import java.util.List;

public class MessageBean implements Serializable {

    private int code;
    private String message;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataDTO getData() {
        return data;
    }

    @Override
    public String toString() {
        // data prints through DataDTO's default toString, an identity string rather than its
        // fields.
        return "MessageBean{" +
            "code=" + code +
            ", message=" + message +
            ", data=" + data +
            '}';
    }

    public static class DataDTO {

        /**
         * A boxed Integer, so getPageCount returns null when unset, and assigning that null to an
         * int throws NullPointerException.
         */
        private Integer pageCount;
        private List<ListDTO> list;

        public Integer getPageCount() {
            return pageCount;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {

            private String guid;
            private String msgSubject;
            private String msgContent;
            private String creationTime;
            private int msgState;
            private String jumpLink;

            public String getGuid() {
                return guid;
            }

            public String getMsgSubject() {
                return msgSubject;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public int getMsgState() {
                return msgState;
            }

            public String getJumpLink() {
                return jumpLink;
            }

            public void setMsgState(int msgState) {
                this.msgState = msgState;
            }
        }
    }
}
