// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.IMProtos (not served by any registry here): the protobuf messages the bundled
// fragments use, with their builders; the values are not kept.
package com.belrozo.videobox.ptapp;

import java.util.Collections;
import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

public final class IMProtos {
    private IMProtos() {
    }

    public static final class ReminderInfo {
        /**
         * Any non-null bytes give an empty message in this stub, unlike generated protobuf code,
         * which throws InvalidProtocolBufferException on malformed input.
         */
        public static ReminderInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new ReminderInfo();
        }

        /**
         * String getters here return null, unlike generated protobuf getters, which return the
         * empty string for an unset field.
         */
        public String getSession() {
            return null;
        }

        public long getSvrTime() {
            return 0;
        }

        public String getMsgId() {
            return null;
        }

        public long getExpiry() {
            return 0;
        }

        public int getTimeout() {
            return 0;
        }

        public String getNote() {
            return null;
        }

        public int getMessageStatus() {
            return 0;
        }
    }

    public static final class ScheduleMeetingInfo {
        public long getStartTime() {
            return 0;
        }

        public long getEndTime() {
            return 0;
        }

        public String getTopic() {
            return null;
        }
    }

    public static final class ThreadDataResult {
        public String getXmsReqId() {
            return null;
        }
    }

    public static final class GiphyMsgInfo {
        public String getBigPicPath() {
            return null;
        }

        public String getLocalPath() {
            return null;
        }
    }

    public static final class FileFilterSearchResult {
        public String getFolderId() {
            return null;
        }

        public String getFolderName() {
            return null;
        }

        public String getFileId() {
            return null;
        }
    }

    public static final class FileFilterSearchResults {
        public int getTotalSize() {
            return 0;
        }

        public List<FileFilterSearchResult> getSearchResultList() {
            return Collections.emptyList();
        }

        public String getSearchAfter() {
            return null;
        }
    }

    public static final class FileEventInfoRsp {
        public int getAction() {
            return 0;
        }

        public int getNodetype() {
            return 0;
        }

        public String getSessionId() {
            return null;
        }

        public String getFileId() {
            return null;
        }

        public String getName() {
            return null;
        }

        public String getParentId() {
            return null;
        }

        public String getOriginalParentId() {
            return null;
        }
    }

    public static final class CrawlLinkResponse {
        public String getSessionId() {
            return null;
        }

        public String getMsgGuid() {
            return null;
        }
    }

    public static final class MessageInfo {
    }

    public static final class FileSearchFilter {
        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String keyWord = "";
            private int pageSize;
            private int type;
            private long endTime;
            private String parentId = "";
            private String sessionId = "";

            public String getKeyWord() {
                return keyWord;
            }

            /**
             * The value is stored without a check here, unlike generated protobuf setters, which
             * throw NullPointerException on null.
             */
            public Builder setKeyWord(String value) {
                keyWord = value;
                return this;
            }

            public int getPageSize() {
                return pageSize;
            }

            public Builder setPageSize(int value) {
                pageSize = value;
                return this;
            }

            public int getType() {
                return type;
            }

            public Builder setType(int value) {
                type = value;
                return this;
            }

            public long getEndTime() {
                return endTime;
            }

            public Builder setEndTime(long value) {
                endTime = value;
                return this;
            }

            public String getParentId() {
                return parentId;
            }

            public Builder setParentId(String value) {
                parentId = value;
                return this;
            }

            public String getSessionId() {
                return sessionId;
            }

            public Builder setSessionId(String value) {
                sessionId = value;
                return this;
            }

            /**
             * This and the setters below ignore their argument, unlike protobuf builders, which
             * store it.
             */
            public Builder setSearchAfter(String value) {
                return this;
            }

            public Builder setResourceType(int value) {
                return this;
            }

            public Builder setSortType(int value) {
                return this;
            }

            public Builder setFileType(int value) {
                return this;
            }

            public Builder setStartTime(long value) {
                return this;
            }

            public Builder addChannelType(int value) {
                return this;
            }

            public Builder addAllChannelType(Iterable<Integer> values) {
                return this;
            }

            public Builder setOnlyP2P(boolean value) {
                return this;
            }

            public Builder setSenderJid(String value) {
                return this;
            }

            public Builder setSendbyId(String value) {
                return this;
            }

            public Builder setIsStarred(boolean value) {
                return this;
            }

            public Builder setEventId(String value) {
                return this;
            }

            public Builder setEventSessionId(String value) {
                return this;
            }

            /**
             * The built message carries none of the builder's fields, unlike protobuf, where
             * build() returns a message holding every field that was set.
             */
            public FileSearchFilter build() {
                return new FileSearchFilter();
            }
        }
    }
}
