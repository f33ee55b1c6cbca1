/*
 * Represents one chat message and classifies it for display. getFrom_me compares the sender with
 * the signed-in teacher or student held by MyApplication. getMediaType and getFileType map the
 * stored type or a file extension to a MediaType, and the remaining helpers parse times and split
 * file paths. getMediaType may write a derived extension back into MessageType, so later calls to
 * getMessageType and getFileType see that value. Two messages are equal when their ids match,
 * ignoring case.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;
import com.app.ui.MyApplication;
import com.app.uitilites.MediaType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatModel extends AppBaseModel {
    /**
     * Message-type codes kept as strings; getMediaType itself tests only for "1", and it derives
     * the other kinds from file extensions.
     */
    public static final String MEDIA_TYPE_LINK = "1";
    public static final String MEDIA_TYPE_IMAGE = "2";
    public static final String MEDIA_TYPE_VIDEO = "3";
    public static final String MEDIA_TYPE_AUDIO = "4";
    public static final String MEDIA_TYPE_LOCATION = "5";
    public static final String MEDIA_TYPE_CONTACT = "6";
    public static final String MEDIA_TYPE_DOCUMENT = "7";
    public static final String MEDIA_TYPE_REPLY = "8";
    public static final String MEDIA_TYPE_GIF = "9";
    public static final String MEDIA_TYPE_REMOVE_MEMBER = "10";
    public static final String MEDIA_TYPE_ADDED_MEMBER = "11";
    private String MessageId;
    private String SenderId;
    private String ReceiverId;
    private String ReceiverName;
    private String Message;
    private String MessageType;
    private String SentDate;
    private String SentTime;

    public String getMessageId() {
        return getValidString(MessageId);
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getSenderId() {
        return getValidString(SenderId);
    }

    public void setSenderId(String senderId) {
        SenderId = senderId;
    }

    public String getReceiverId() {
        return getValidString(ReceiverId);
    }

    public void setReceiverId(String receiverId) {
        ReceiverId = receiverId;
    }

    public String getReceiverName() {
        return getValidString(ReceiverName);
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getMessage() {
        return getValidString(Message);
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageType() {
        return getValidString(MessageType);
    }

    public void setMessageType(String messageType) {
        MessageType = messageType;
    }

    public String getSentDate() {
        return getValidString(SentDate);
    }

    public void setSentDate(String sentDate) {
        SentDate = sentDate;
    }

    public String getSentTime() {
        return getValidString(SentTime);
    }

    public void setSentTime(String sentTime) {
        SentTime = sentTime;
    }

    /**
     * Returns 2 when the sender id matches the current user, otherwise 1, comparing ids without
     * regard to case. A non-null teacher model takes precedence: if it exists but does not match,
     * the student model is never checked.
     */
    public int getFrom_me() {
        TeacherModel teacherModel = MyApplication.getInstance().getTeacherModel();
        UserModel userModel = MyApplication.getInstance().getUserModel();
        if (teacherModel != null) {
            if (teacherModel.getId().equalsIgnoreCase(getSenderId()))
                return 2;
        } else if (userModel != null) {
            StudentModel model = userModel.getStudentModel();
            if (model != null && model.getId().equalsIgnoreCase(getSenderId()))
                return 2;
        }
        return 1;
    }

    /**
     * Uses MessageType when isValidString accepts it; otherwise it takes the text after the last
     * dot of Message and stores it with setMessageType. Matching is case-sensitive and expects no
     * leading dot, so "photo.jpg" gives image but "photo.JPG" gives null. Null is also returned
     * for unknown or rejected types.
     */
    public MediaType getMediaType() {
        String type = "";
        if (isValidString(getMessageType()))
            type = getMessageType();
        else {
            type = getFileExtension(getMessage());
            setMessageType(type);
        }
        if (isValidString(type)) {
            if (type.equals("1"))
                return MediaType.link;
            else if (type.equals("png") || type.equals("jpg") || type.equals("jpeg") || type.equals("jpe"))
                return MediaType.image;
            else if (type.equals("mp4") || type.equals("mkv"))
                return MediaType.video;
            else if (type.equals("mp3") || type.equals("3gpp") || type.equals("aac") || type.equals("wav") || type.equals("m4a"))
                return MediaType.audio;
            else if (type.equals("pdf") || type.equals("dox") || type.equals("doc") || type.equals("wks") || type.equals("xla")
                    || type.equals("xlc") || type.equals("ppt") || type.equals("docx"))
                return MediaType.document;
        }
        return null;
    }

    /**
     * Expects the extension with its leading dot: ".mp3" gives audio, but "mp3" gives null here.
     * It derives nothing from the message and never changes MessageType, and unlike getMediaType
     * it has no case for "1" or ".docx".
     */
    public MediaType getFileType() {
        String type = getMessageType();
        if (isValidString(getMessageType())) {
            if (type.equals(".mp3") || type.equals(".3gpp") || type.equals(".aac") || type.equals(".wav") || type.equals(".m4a"))
                return MediaType.audio;
            else if (type.equals(".mp4") || type.equals(".mkv"))
                return MediaType.video;
            else if (type.equals(".pdf") || type.equals(".dox") || type.equals(".doc") || type.equals(".wks") || type.equals(".xla")
                    || type.equals(".xlc") || type.equals(".ppt"))
                return MediaType.document;
            else if (type.equals(".png") || type.equals(".jpg") || type.equals(".jpeg") || type.equals(".jpe"))
                return MediaType.image;
        }
        return null;
    }

    /**
     * Replaces every "T" with a space, then parses with millisecond precision in the device's
     * default time zone. Text that does not parse returns 0 after printing the stack trace, so 0
     * signals failure; a null argument throws at the replace call.
     */
    public long getCurrentMills(String date) {
        date = date.replace("T", " ");
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date newDate = null;
        long time = 0;
        try {
            newDate = spf.parse(date);
            time = newDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Drops the seconds from a 12-hour time, so "03:45:10 PM" becomes "03:45 PM"; both formats use
     * the default locale for the AM/PM marker. Returns null when parsing fails.
     */
    public String getTime(String time) {
        SimpleDateFormat spf = new SimpleDateFormat("hh:mm:ss a");
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        String newTime = null;
        try {
            Date date = spf.parse(time);
            newTime = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newTime;
    }

    /**
     * Returns the text after the last '/', or the whole path when it has no slash, because
     * lastIndexOf then gives -1.
     */
    public String getFileName(String path) {
        String res = path.substring(path.lastIndexOf('/') + 1);
        return res;
    }

    /**
     * Returns the text after the last '.', so "dir/photo.jpg" gives "jpg". With no dot the whole
     * string comes back, and a dot in a folder name is used if the file name itself has none.
     */
    public String getFileExtension(String path) {
        return path.substring(path.lastIndexOf(".") + 1);
    }

    /**
     * Only the message id takes part, compared ignoring case.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ChatModel) {
            ChatModel model = (ChatModel) obj;
            return model.getMessageId().equalsIgnoreCase(getMessageId());
        } else
            return false;
    }
}
