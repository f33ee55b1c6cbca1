// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.PTAppProtos (not served by any registry here): the protobuf messages the bundled
// fragments use, with their builders; the values are not kept.
package com.belrozo.videobox.ptapp;

import java.util.List;

import us.google.protobuf.InvalidProtocolBufferException;

/**
 * Every message here is empty: its getters give zero, false, null or an empty list whatever was
 * parsed or built, whereas generated protobuf getters return the stored field values and never
 * return null.
 */
public final class PTAppProtos {
    private PTAppProtos() {
    }

    public static final class ChangedBuddyGroups {
        /**
         * Any non-null array, even malformed bytes, yields an empty message in this stub, whereas
         * a generated protobuf parser decodes the bytes and throws InvalidProtocolBufferException
         * on malformed input.
         */
        public static ChangedBuddyGroups parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new ChangedBuddyGroups();
        }
    }

    public static final class InvitationItem {
        public static InvitationItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new InvitationItem();
        }

        public long getMeetingNumber() {
            return 0;
        }
    }

    public static final class FileStorageData {

    }


    public static final class FileStorageDeleteFileParam {
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Always an empty array in this stub, whereas a built protobuf message serializes the
         * fields that were set, so whatever reads these bytes gets no channel or node id.
         */
        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            public Builder setImChannelId(String value) {
                return this;
            }

            public Builder setNodeId(String value) {
                return this;
            }

            public FileStorageDeleteFileParam build() {
                return new FileStorageDeleteFileParam();
            }
        }
    }

    public static final class FileStorageGetShareInfoParam {
        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return new byte[0];
        }

        public static final class Builder {
            public Builder setSourceImChannelId(String value) {
                return this;
            }

            public Builder setNodeId(String value) {
                return this;
            }

            public Builder setTargetImChannelId(String value) {
                return this;
            }

            public FileStorageGetShareInfoParam build() {
                return new FileStorageGetShareInfoParam();
            }
        }
    }

    public static final class FileStorageRootNodeInfo {
        public static FileStorageRootNodeInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new FileStorageRootNodeInfo();
        }

        public String getRootNodeId() {
            return null;
        }
    }

    public static final class FileStorageSupportedTypeFromCacheResult {
        public static FileStorageSupportedTypeFromCacheResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
            if (data == null) {
                throw new InvalidProtocolBufferException("no data");
            }

            return new FileStorageSupportedTypeFromCacheResult();
        }

        public List<FileStorageData> getSupportedTypesList() {
            return java.util.Collections.emptyList();
        }
    }

    public static final class FileStorageBaseResult {
        public String getReqId() {
            return null;
        }

        public long getRetCode() {
            return 0;
        }

        public String getErrorMessage() {
            return null;
        }

        public String getOauthLink() {
            return null;
        }
    }

    public static final class FileStorageGetRootNodeInfoResult {
        public String getSessionId() {
            return null;
        }

        public FileStorageBaseResult getBaseResult() {
            return null;
        }

        public FileStorageRootNodeInfo getRootNodeInfo() {
            return null;
        }
    }

    public static final class FileStorageGetShareInfoResult {
        public FileStorageBaseResult getBaseResult() {
            return null;
        }
    }

    public static final class FileStorageSupportedTypeResult {
        public FileStorageBaseResult getBaseResult() {
            return null;
        }

        public List<FileStorageData> getSupportedTypesList() {
            return java.util.Collections.emptyList();
        }
    }

    public static final class FileStorageAuthResult {
        public boolean getResult() {
            return false;
        }
    }

    public static final class ZmKbErrorDescProto {
        public int getErrorCode() {
            return 0;
        }

        public String getErrorMsg() {
            return null;
        }
    }

    public static final class ZmKbDeviceProto {
        public boolean getActive() {
            return false;
        }
    }

    public static final class ZmKbDeviceApprovedInfoProto {
        public boolean getFromBackupKey() {
            return false;
        }
    }

    public static final class ZmIdentityAndDevicesProto {
        public long getSeqno() {
            return 0;
        }

        public ZmKbDeviceProto getThisDevice() {
            return null;
        }

        public List<ZmKbDeviceProto> getOtherDevicesList() {
            return java.util.Collections.emptyList();
        }
    }

    public static final class ZmIdentityAndDevicesErrorOrResultProto {
        public boolean isResult() {
            return false;
        }

        public boolean hasResult() {
            return false;
        }

        public ZmIdentityAndDevicesProto getResult() {
            return null;
        }

        public boolean hasErrorDesc() {
            return false;
        }

        public ZmKbErrorDescProto getErrorDesc() {
            return null;
        }
    }

    public static final class ZmEnsureDeviceIsProvisionedResultProto {
        public int getState() {
            return 0;
        }

        public ZmIdentityAndDevicesProto getIdentityAndDevices() {
            return null;
        }
    }

    public static final class ZmEnsureDeviceIsProvisionedErrorOrResultProto {
        public boolean isResult() {
            return false;
        }

        public boolean hasResult() {
            return false;
        }

        public ZmEnsureDeviceIsProvisionedResultProto getResult() {
            return null;
        }

        public boolean hasErrorDesc() {
            return false;
        }

        public ZmKbErrorDescProto getErrorDesc() {
            return null;
        }
    }
}
