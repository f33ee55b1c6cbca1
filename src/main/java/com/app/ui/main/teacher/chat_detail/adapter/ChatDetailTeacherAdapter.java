/*
 * Shows a chat conversation as a list of rows. Each ChatModel in list becomes one row, typed by
 * who sent it and what media it carries, and an optional load-more footer row is appended when
 * loadMore is set. getItemViewType picks the type. getViewHolder(ViewGroup, int) then inflates the
 * layout that viewsMap registers for that type, and getViewHolder(View, int) wraps it in the
 * matching holder, whose setData reads list at the bound position. Through
 * HeaderDecorationAdapter, getHeaderId groups rows by their sent date and DateViewHolder renders
 * that date as a header. list is held by reference, so changes to it or to the footer flag must be
 * followed by the matching notify calls to keep positions consistent.
 */
package com.app.ui.main.teacher.chat_detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseRecycleAdapter;
import com.app.model.ChatModel;
import com.app.ui.MyApplication;
import com.app.uitilites.HeaderDecorationAdapter;
import com.app.uitilites.MediaType;
import com.app.uitilites.chat.XmppUtils;
import com.base.BaseRecycleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * Row holders and header holders come from the same getViewHolder(View, int) factory, so header
 * views share the BaseViewHolder type with message rows.
 */
public class ChatDetailTeacherAdapter extends AppBaseRecycleAdapter implements HeaderDecorationAdapter {
    /**
     * Maps each view type to its layout resource id. getViewHolder(ViewGroup, int) unboxes the
     * looked-up value, so every type getItemViewType can return needs an entry here: a miss gives
     * null and the unboxing throws NullPointerException.
     */
    private final HashMap<Integer, Integer> viewsMap = new HashMap<>();
    /**
     * The caller's list, stored as given. getDataCount and the message holders' setData treat null
     * as an empty conversation.
     */
    List<ChatModel> list;
    boolean isGroupChat;
    /**
     * VIEW_TYPE_USER and VIEW_TYPE_MY double as the values of ChatModel.getFrom_me().
     * getItemViewType returns that value directly for plain messages, and getItemMediaType
     * compares it against VIEW_TYPE_MY.
     */
    public static final int VIEW_TYPE_USER = 1;
    public static final int VIEW_TYPE_MY = 2;
    public static final int VIEW_TYPE_DATE = 3;

    /**
     * Media types come in user/my pairs, and getItemUserMediaType and getItemMyMediaType each pick
     * one member of every pair by media kind.
     */
    public static final int VIEW_TYPE_USER_MEDIA_IMAGE = 4;
    public static final int VIEW_TYPE_MY_MEDIA_IMAGE = 5;

    public static final int VIEW_TYPE_USER_MEDIA_AUDIO = 6;
    public static final int VIEW_TYPE_MY_MEDIA_AUDIO = 7;

    public static final int VIEW_TYPE_USER_MEDIA_DOCUMENT = 8;
    public static final int VIEW_TYPE_MY_MEDIA_DOCUMENT = 9;

    public static final int VIEW_TYPE_USER_MEDIA_VIDEO = 10;
    public static final int VIEW_TYPE_MY_MEDIA_VIDEO = 11;
    /**
     * When true, one extra footer row sits at position list.size(). getItemViewType, getHeaderId
     * and getDataCount all account for it.
     */
    private boolean loadMore = false;

    /**
     * Registers a layout for every view type before any holder is created: eleven message and date
     * types plus the footer.
     */
    public ChatDetailTeacherAdapter(List<ChatModel> list, boolean isGroupChat) {
        this.list = list;
        this.isGroupChat = isGroupChat;
        viewsMap.put(VIEW_TYPE_USER, R.layout.item_user_message);
        viewsMap.put(VIEW_TYPE_MY, R.layout.item_my_message);
        viewsMap.put(VIEW_TYPE_DATE, R.layout.item_chat_date_view);
        viewsMap.put(VIEW_TYPE_USER_MEDIA_IMAGE, R.layout.item_user_image_message);
        viewsMap.put(VIEW_TYPE_MY_MEDIA_IMAGE, R.layout.item_my_image_message);

        viewsMap.put(VIEW_TYPE_USER_MEDIA_AUDIO, R.layout.item_user_audio_message);
        viewsMap.put(VIEW_TYPE_MY_MEDIA_AUDIO, R.layout.item_my_audio_message);

        viewsMap.put(VIEW_TYPE_USER_MEDIA_DOCUMENT, R.layout.item_user_document_message);
        viewsMap.put(VIEW_TYPE_MY_MEDIA_DOCUMENT, R.layout.item_my_document_message);

        viewsMap.put(VIEW_TYPE_USER_MEDIA_VIDEO, R.layout.item_user_video_message);
        viewsMap.put(VIEW_TYPE_MY_MEDIA_VIDEO, R.layout.item_my_video_message);

        // 404 is the load-more footer view type
        viewsMap.put(404, R.layout.item_load_more_adapter);
    }

    @Override
    public BaseViewHolder getViewHolder() {
        // Fallback holder over the generic item_chat layout, carrying the empty setData and
        // onClick of ViewHolder.
        return new ViewHolder(inflateLayout(R.layout.item_chat));
    }

    /**
     * Adds or removes the footer and announces exactly that one row. With 5 messages, turning it
     * on announces an insert at 5 and turning it off a removal at 5. The removal position comes
     * from the current list size, so list must not change size between the two calls without its
     * own notifications.
     */
    public void setLoadMore(boolean loadMore) {
        // Unchanged: no footer row to add or remove a second time.
        if (this.loadMore == loadMore) return;
        this.loadMore = loadMore;
        // The flag is kept even without a list, but no row change is announced, since getDataCount
        // reports 0 then.
        if (list == null) return;
        if (loadMore) notifyItemInserted(list.size());
        else notifyItemRemoved(list.size());
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the list itself attaches the view; the layout id
        // comes from viewsMap by type.
        int layoutId = viewsMap.get(viewType);
        return getViewHolder(LayoutInflater.from(getContext()).inflate(layoutId, parent, false), viewType);
    }

    @Override
    public int getItemViewType(int position) {
        if (list == null) return VIEW_TYPE_USER;
        // The footer check must come before list.get, because position list.size() has no
        // ChatModel and would be out of range.
        if (loadMore) {
            if (position == list.size())
                return 404;
        }
        ChatModel model = list.get(position);
        // Media messages are typed by sender plus media kind. Anything else falls back to the
        // getFrom_me value, which must be 1 or 2 to reach a registered message layout.
        if (model.getMediaType() != null)
            return getItemMediaType(model);

        return model.getFrom_me();
    }

    @Override
    public long getHeaderId(int pos) {
        if (loadMore)
            if (pos == list.size()) {
                return -1;
            }
        ChatModel item = list.get(pos);
        return MyApplication.getInstance().convertToDateOnlyTime(item.getCurrentMills(item.getSentDate()));
    }

    @Override
    public int getDataCount() {
        if (list == null) return 0;
        boolean loadMore = this.loadMore;
        return list.size() + (loadMore ? 1 : 0);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        int layoutId = viewsMap.get(VIEW_TYPE_DATE);
        return getViewHolder(LayoutInflater.from(getContext()).inflate(layoutId, parent, false), VIEW_TYPE_DATE);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int pos) {
        DateViewHolder viewHolder = (DateViewHolder) holder;
        viewHolder.setData(pos);
    }

    /**
     * Maps a view type to its holder class in parallel with viewsMap. Any other type yields null,
     * so a new row type needs both a viewsMap entry and a branch here.
     */
    public BaseViewHolder getViewHolder(View root, int viewType) {
        if (viewType == VIEW_TYPE_MY) return new MyMessageViewHolder(root);
        else if (viewType == VIEW_TYPE_USER) return new UserMessageViewHolder(root);
        else if (viewType == VIEW_TYPE_DATE) return new DateViewHolder(root);
        else if (viewType == VIEW_TYPE_MY_MEDIA_IMAGE) return new MyImageMessageViewHolder(root);

        else if (viewType == VIEW_TYPE_USER_MEDIA_IMAGE) return new UserImageMessageViewHolder(root);

        else if (viewType == VIEW_TYPE_MY_MEDIA_AUDIO) return new MyAudioMessageViewHolder(root);

        else if (viewType == VIEW_TYPE_USER_MEDIA_AUDIO) return new UserAudioMessageViewHolder(root);
        else if (viewType == VIEW_TYPE_MY_MEDIA_DOCUMENT) return new MyDocumentMessageViewHolder(root);

        else if (viewType == VIEW_TYPE_USER_MEDIA_DOCUMENT)
            return new UserDocumentMessageViewHolder(root);

        else if (viewType == VIEW_TYPE_MY_MEDIA_VIDEO) return new MyVideoMessageViewHolder(root);

        else if (viewType == VIEW_TYPE_USER_MEDIA_VIDEO)
            return new UserVideoMessageViewHolder(root);
        else if (viewType == 404) return new LoadMoreViewHolder(root);

        return null;
    }

    /**
     * Common base with an empty setData and onClick. Subclasses override setData to fill their
     * views from list; the date and media holders keep the empty click.
     */
    class ViewHolder extends BaseViewHolder {
        public ViewHolder(View root) {
            super(root);
        }

        @Override
        public void setData(int pos) {

        }

        @Override
        public void onClick(View view) {

        }
    }

    public class DateViewHolder extends ViewHolder {
        public TextView tv_date;

        public DateViewHolder(View root) {
            super(root);
            tv_date = (TextView) root.findViewById(R.id.tv_date);
        }

        @Override
        public void setData(int pos) {
            ChatModel item = list.get(pos);
            tv_date.setText(XmppUtils.generateChatDateViewString(item.getCurrentMills(item.getSentDate())));
        }

        @Override
        public void onClick(View view) {
            super.onClick(view);
        }
    }

    class MyMessageViewHolder extends ViewHolder {
        private final TextView tv_data;
        private final TextView tv_date;

        public MyMessageViewHolder(View root) {
            super(root);
            tv_data = (TextView) root.findViewById(R.id.tv_data);
            tv_date = (TextView) root.findViewById(R.id.tv_date);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            tv_data.setText(item.getMessage());
            tv_date.setText(item.getTime(item.getSentTime()));
        }

        @Override
        public void onClick(View view) {
            Integer pos = (Integer) view.getTag();
            performItemClick(pos, view);
        }
    }

    class UserMessageViewHolder extends ViewHolder {
        private final TextView tv_sender_name;
        private final TextView tv_data;
        private final TextView tv_date;

        public UserMessageViewHolder(View root) {
            super(root);
            tv_sender_name = (TextView) root.findViewById(R.id.tv_sender_name);
            tv_data = (TextView) root.findViewById(R.id.tv_data);
            tv_date = (TextView) root.findViewById(R.id.tv_date);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            tv_data.setText(item.getMessage());
            tv_sender_name.setText(item.getReceiverName());
            tv_date.setText(item.getTime(item.getSentTime()));
        }

        @Override
        public void onClick(View view) {
            // Follows the same Integer tag contract as MyMessageViewHolder.onClick.
            Integer pos = (Integer) view.getTag();
            performItemClick(pos, view);
        }
    }

    /**
     * Valid only for message positions; the footer position list.size() throws
     * IndexOutOfBoundsException.
     */
    public ChatModel getItem(int pos) {
        return list.get(pos);
    }

    public int getItemMediaType(ChatModel item) {

        MediaType mediaType = item.getMediaType();
        if (item.getFrom_me() == VIEW_TYPE_MY) {
            return getItemMyMediaType(mediaType);
        } else {
            return getItemUserMediaType(mediaType);
        }
    }

    /**
     * A link is shown as a plain own text bubble rather than as a media row.
     */
    public int getItemMyMediaType(MediaType type) {
        if (type == MediaType.image) {
            return VIEW_TYPE_MY_MEDIA_IMAGE;
        } else if (type == MediaType.audio) {
            return VIEW_TYPE_MY_MEDIA_AUDIO;
        } else if (type == MediaType.document) {
            return VIEW_TYPE_MY_MEDIA_DOCUMENT;
        } else if (type == MediaType.video) {
            return VIEW_TYPE_MY_MEDIA_VIDEO;
        } else if (type == MediaType.link) {
            return VIEW_TYPE_MY;
        } else {
            return -1;
        }
    }

    /**
     * Mirror of getItemMyMediaType for messages from others. Keep both in step when adding a media
     * kind, since getItemMediaType sends each message to exactly one of them.
     */
    public int getItemUserMediaType(MediaType type) {
        if (type == MediaType.image) {
            return VIEW_TYPE_USER_MEDIA_IMAGE;
        } else if (type == MediaType.audio) {
            return VIEW_TYPE_USER_MEDIA_AUDIO;
        } else if (type == MediaType.document) {
            return VIEW_TYPE_USER_MEDIA_DOCUMENT;
        } else if (type == MediaType.video) {
            return VIEW_TYPE_USER_MEDIA_VIDEO;
        } else if (type == MediaType.link) {
            return VIEW_TYPE_USER;
        } else {
            return -1;
        }
    }

    private class MyImageMessageViewHolder extends ViewHolder {
        private final ImageView iv_data;
        private final TextView tv_date;

        public MyImageMessageViewHolder(View root) {
            super(root);
            iv_data = (ImageView) root.findViewById(R.id.iv_data);
            tv_date = (TextView) root.findViewById(R.id.tv_date);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            String message = item.getMessage();
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_data, null, message,
                    R.drawable.image_placeholder);
            tv_date.setText(item.getTime(item.getSentTime()));

        }
    }

    private class UserImageMessageViewHolder extends ViewHolder {

        private final TextView tv_sender_name;
        private final ImageView iv_data;
        private final TextView tv_date;

        public UserImageMessageViewHolder(View root) {
            super(root);
            tv_sender_name = (TextView) root.findViewById(R.id.tv_sender_name);
            iv_data = (ImageView) root.findViewById(R.id.iv_data);
            tv_date = (TextView) root.findViewById(R.id.tv_date);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            String message = item.getMessage();
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_data, null, message,
                    R.drawable.image_placeholder);
            tv_date.setText(item.getTime(item.getSentTime()));
            tv_sender_name.setText(item.getReceiverName());
        }
    }

    private class MyAudioMessageViewHolder extends ViewHolder {
        private final TextView tv_audio_size;
        private final TextView tv_time;
        private final ImageView iv_media_audio;
        SeekBar sb_audio;
        RelativeLayout rl_mainlayuser_msg;
        LinearLayout rl_audio_img_lay;

        public MyAudioMessageViewHolder(View root) {
            super(root);
            tv_audio_size = (TextView) root.findViewById(R.id.tv_audio_size);
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            iv_media_audio = (ImageView) root.findViewById(R.id.iv_media_audio);
            sb_audio = (SeekBar) root.findViewById(R.id.sb_audio);
            rl_mainlayuser_msg = (RelativeLayout) root.findViewById(R.id.rl_mainlayuser_msg);
            rl_audio_img_lay = (LinearLayout) root.findViewById(R.id.rl_audio_img_lay);

        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            tv_time.setText(item.getTime(item.getSentTime()));
            tv_audio_size.setText(item.getTime(item.getSentTime()));

        }
    }

    private class UserAudioMessageViewHolder extends ViewHolder {
        private final TextView tv_sender_name;
        private final TextView tv_audio_size;
        private final TextView tv_time;
        private final ImageView iv_media_audio;
        SeekBar sb_audio;
        RelativeLayout rl_mainlayuser_msg;
        LinearLayout rl_audio_img_lay;

        public UserAudioMessageViewHolder(View root) {
            super(root);
            tv_sender_name = (TextView) root.findViewById(R.id.tv_sender_name);
            tv_audio_size = (TextView) root.findViewById(R.id.tv_audio_size);
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            iv_media_audio = (ImageView) root.findViewById(R.id.iv_media_audio);
            sb_audio = (SeekBar) root.findViewById(R.id.sb_audio);
            rl_mainlayuser_msg = (RelativeLayout) root.findViewById(R.id.rl_mainlayuser_msg);
            rl_audio_img_lay = (LinearLayout) root.findViewById(R.id.rl_audio_img_lay);

        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            tv_time.setText(item.getTime(item.getSentTime()));
            tv_audio_size.setText(item.getTime(item.getSentTime()));
            tv_sender_name.setText(item.getReceiverName());
        }
    }

    private class MyDocumentMessageViewHolder extends ViewHolder {
        private final RelativeLayout rl_mainlayuser_msg;
        private final ImageView iv_doc_type;
        private final TextView tv_doc_name;
        private final TextView tv_size_ext;
        private final TextView tv_time;

        public MyDocumentMessageViewHolder(View root) {
            super(root);
            rl_mainlayuser_msg = (RelativeLayout) root.findViewById(R.id.rl_mainlayuser_msg);
            iv_doc_type = (ImageView) root.findViewById(R.id.iv_doc_type);
            tv_doc_name = (TextView) root.findViewById(R.id.tv_doc_name);
            tv_size_ext = (TextView) root.findViewById(R.id.tv_size_ext);
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            // The size/extension label is passed View.INVISIBLE once per holder, and setData never
            // sets it, so it keeps that state across recycling.
            updateViewVisibitity(tv_size_ext, View.INVISIBLE);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            tv_time.setText(item.getTime(item.getSentTime()));
            // The shown name is getFileName applied to the message text.
            String name = item.getFileName(item.getMessage());
            tv_doc_name.setText(name);
            String messageType = item.getMessageType();
            // Picks the icon by a case-insensitive match on getMessageType: "PDF" and "pdf" both
            // give the pdf icon, doc and docx share one icon, and any other value, such as "zip",
            // gets the generic icon. Every branch sets an icon, so a recycled row never keeps the
            // previous one.
            if (messageType.equalsIgnoreCase("pdf"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_pdf);
            else if (messageType.equalsIgnoreCase("ppt"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_ppt);
            else if (messageType.equalsIgnoreCase("txt"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_txt);
            else if (messageType.equalsIgnoreCase("xls"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_xls);
            else if (messageType.equalsIgnoreCase("doc"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_doc);
            else if (messageType.equalsIgnoreCase("docx"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_doc);
            else
                iv_doc_type.setImageResource(R.drawable.icon_doc_other);
        }
    }

    private class UserDocumentMessageViewHolder extends ViewHolder {
        private final TextView tv_sender_name;
        private final RelativeLayout rl_mainlayuser_msg;
        private final ImageView iv_doc_type;
        private final TextView tv_doc_name;
        private final TextView tv_size_ext;
        private final TextView tv_time;

        public UserDocumentMessageViewHolder(View root) {
            super(root);

            tv_sender_name = (TextView) root.findViewById(R.id.tv_sender_name);
            rl_mainlayuser_msg = (RelativeLayout) root.findViewById(R.id.rl_mainlayuser_msg);
            iv_doc_type = (ImageView) root.findViewById(R.id.iv_doc_type);
            tv_doc_name = (TextView) root.findViewById(R.id.tv_doc_name);
            tv_size_ext = (TextView) root.findViewById(R.id.tv_size_ext);
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            updateViewVisibitity(tv_size_ext, View.INVISIBLE);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            tv_sender_name.setText(item.getReceiverName());
            tv_time.setText(item.getTime(item.getSentTime()));
            String name = item.getFileName(item.getMessage());
            tv_doc_name.setText(name);

            String messageType = item.getMessageType();
            // Same icon choice as the own document row, so the two chains must be edited together.
            if (messageType.equalsIgnoreCase("pdf"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_pdf);
            else if (messageType.equalsIgnoreCase("ppt"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_ppt);
            else if (messageType.equalsIgnoreCase("txt"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_txt);
            else if (messageType.equalsIgnoreCase("xls"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_xls);
            else if (messageType.equalsIgnoreCase("doc"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_doc);
            else if (messageType.equalsIgnoreCase("docx"))
                iv_doc_type.setImageResource(R.drawable.icon_doc_doc);
            else
                iv_doc_type.setImageResource(R.drawable.icon_doc_other);
        }
    }

    private class MyVideoMessageViewHolder extends ViewHolder {
        private final TextView tv_data;
        private final TextView tv_time;
        RelativeLayout rl_mainlayuser_msg;

        public MyVideoMessageViewHolder(View root) {
            super(root);
            tv_data = (TextView) root.findViewById(R.id.tv_data);
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            rl_mainlayuser_msg = (RelativeLayout) root.findViewById(R.id.rl_mainlayuser_msg);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            tv_time.setText(item.getTime(item.getSentTime()));
        }
    }

    private class UserVideoMessageViewHolder extends ViewHolder {
        private final TextView tv_sender_name;
        private final TextView tv_data;
        private final TextView tv_time;
        RelativeLayout rl_mainlayuser_msg;

        public UserVideoMessageViewHolder(View root) {
            super(root);
            tv_sender_name = (TextView) root.findViewById(R.id.tv_sender_name);
            tv_data = (TextView) root.findViewById(R.id.tv_data);
            tv_time = (TextView) root.findViewById(R.id.tv_time);
            rl_mainlayuser_msg = (RelativeLayout) root.findViewById(R.id.rl_mainlayuser_msg);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            final ChatModel item = list.get(pos);
            if (item == null) return;

            tv_time.setText(item.getTime(item.getSentTime()));
            tv_sender_name.setText(item.getReceiverName());
        }
    }
}
