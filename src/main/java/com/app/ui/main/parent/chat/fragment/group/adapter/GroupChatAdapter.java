/*
 * Turns a list of chat messages into RecyclerView rows with one layout per sender and media kind,
 * plus a load-more footer and sticky date headers. getItemViewType picks an integer view type for
 * each position. getViewHolder(ViewGroup, int) looks that type up in viewsMap to inflate a layout,
 * and the four-argument overload builds the matching holder. Each holder's setData reads the
 * shared list at its position. getHeaderId groups rows by calendar day, and
 * onCreateHeaderViewHolder and onBindHeaderViewHolder draw one DateViewHolder per group.
 * setLoadMore toggles an extra row after the last message and keeps getDataCount and the change
 * notifications in step.
 */
package com.app.ui.main.parent.chat.fragment.group.adapter;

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
 * Also acts as the header source for a sticky-header decoration, through getHeaderId and the
 * header holder callbacks further down.
 */
public class GroupChatAdapter extends AppBaseRecycleAdapter implements HeaderDecorationAdapter {
    /**
     * VIEW_TYPE_USER and VIEW_TYPE_MY double as the values of ChatModel.getFrom_me, because
     * getItemViewType returns that value unchanged for plain text messages.
     */
    public static final int VIEW_TYPE_USER = 1;
    public static final int VIEW_TYPE_MY = 2;
    public static final int VIEW_TYPE_DATE = 3;
    public static final int VIEW_TYPE_USER_MEDIA_IMAGE = 4;
    public static final int VIEW_TYPE_MY_MEDIA_IMAGE = 5;
    public static final int VIEW_TYPE_USER_MEDIA_AUDIO = 6;
    public static final int VIEW_TYPE_MY_MEDIA_AUDIO = 7;
    public static final int VIEW_TYPE_USER_MEDIA_DOCUMENT = 8;
    public static final int VIEW_TYPE_MY_MEDIA_DOCUMENT = 9;
    public static final int VIEW_TYPE_USER_MEDIA_VIDEO = 10;
    public static final int VIEW_TYPE_MY_MEDIA_VIDEO = 11;

    /**
     * Maps every view type to its layout resource. Every type that getItemViewType can return must
     * be a key here, because getViewHolder(ViewGroup, int) unboxes the lookup straight to an int.
     */
    private final HashMap<Integer, Integer> viewsMap = new HashMap<>();
    /**
     * Shared by the adapter and all inner holders, which index it directly. The adapter keeps the
     * caller's reference, so the caller's later edits show up on the next bind.
     */
    List<ChatModel> list;
    /**
     * When true, one extra footer row sits at index list.size() after the last message.
     */
    private boolean loadMore;

    /**
     * Starts without the footer and registers the layout for every view type, including the footer
     * type 404.
     */
    public GroupChatAdapter(List<ChatModel> list) {
        this.loadMore=false;
        this.list = list;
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
        // 404 is the view type of the load-more footer row
        viewsMap.put(404, R.layout.item_load_more_adapter);
    }
    /**
     * No-argument factory required by the base adapter; it wraps item_group_chat in a plain
     * ViewHolder that binds nothing.
     */
    @Override
    public BaseViewHolder getViewHolder() {
        return new ViewHolder(inflateLayout(R.layout.item_group_chat));
    }

    /**
     * Toggles the footer row and tells the RecyclerView about it. The footer's index is always
     * list.size(), so that is the position inserted or removed.
     */
    public void setLoadMore(boolean loadMore){
        // Unchanged: no footer row to add or remove a second time.
        if (this.loadMore == loadMore) return;
        this.loadMore=loadMore;
        // The flag is stored even without a list, but no notification goes out because there is no
        // row to animate.
        if (list==null)return;
        // Example: with 20 messages, turning loadMore on inserts position 20 and turning it off
        // removes position 20.
        if(loadMore)notifyItemInserted(list.size());
        else notifyItemRemoved(list.size());
    }
    /**
     * Inflates the layout registered for viewType without attaching it to the parent, then hands
     * the view to the holder factory below.
     */
    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        int layout = viewsMap.get(viewType);
        return getViewHolder(LayoutInflater.from(getContext()).inflate(layout, parent, false), viewType);
    }
    /**
     * Order matters: the footer check comes before list.get, so position list.size() never reads
     * past the end of the list.
     */
    @Override
    public int getItemViewType(int position) {
        if (list==null)return VIEW_TYPE_USER;
        if (loadMore && position == list.size()) {
            return 404;
        }
        // Media messages take a media-specific type. Otherwise from_me itself is the type, so it
        // must be VIEW_TYPE_USER or VIEW_TYPE_MY.
        ChatModel currentRoom = list.get(position);
        if (currentRoom.getMediaType() != null) return getItemMediaType(currentRoom);
        return currentRoom.getFrom_me();
    }

    /**
     * Example: 20 messages with loadMore on gives 21 rows. With a null list the count is 0,
     * whatever the flag.
     */
    @Override
    public int getDataCount(){
        return list==null? 0 : (loadMore?list.size()+1:list.size());
    }

    /**
     * Returns a per-day key, so consecutive messages from the same calendar day share one date
     * header. The footer and an empty list return -1.
     */
    @Override
    public long getHeaderId(int position) {
        if (loadMore && position == list.size()) {
            return -1;
        }
        if (list != null && list.size() > 0) {
            ChatModel messageObject = list.get(position);
            // The sent date is turned into milliseconds, then reduced to the start of its day. For
            // example, messages sent at 09:00 and 17:30 on the same day get the same id.
            long val = MyApplication.getInstance().convertToDateOnlyTime(messageObject.getCurrentMills(messageObject.getSentDate()));
            return val;
        }
        return -1;
    }

    /**
     * Every header uses the date layout and a DateViewHolder, whatever the position.
     */
    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {

        int layout = viewsMap.get(VIEW_TYPE_DATE);
        return getViewHolder(LayoutInflater.from(getContext()).inflate(layout, parent, false), VIEW_TYPE_DATE);
    }

    /**
     * The header is bound with the item position it belongs to, so DateViewHolder reads that
     * message's sent date.
     */
    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int position) {
        DateViewHolder dateViewHolder = (DateViewHolder) holder;

        dateViewHolder.setData(position);
    }

    /**
     * Picks the holder class for each view type. Types with no branch here get a null holder.
     */
    public BaseViewHolder getViewHolder(View view, int viewType) {
        final BaseViewHolder holder;
        if (viewType == VIEW_TYPE_MY) {
            holder = new MyMessageViewHolder(view);
        } else if (viewType == VIEW_TYPE_USER) {
            holder = new UserMessageViewHolder(view);
        } else if (viewType == VIEW_TYPE_DATE) {
            holder = new DateViewHolder(view);
        } else if (viewType == VIEW_TYPE_MY_MEDIA_IMAGE) {
            holder = new MyImageMessageViewHolder(view);
        } else if (viewType == VIEW_TYPE_USER_MEDIA_IMAGE) {
            holder = new UserImageMessageViewHolder(view);
        } else if (viewType == VIEW_TYPE_MY_MEDIA_AUDIO) {
            holder = new MyAudioMessageViewHolder(view);
        } else if (viewType == VIEW_TYPE_USER_MEDIA_AUDIO) {
            holder = new UserAudioMessageViewHolder(view);
        } else if (viewType == 404) {
            holder = new LoadMoreViewHolder(view);
        }
        else if(viewType==VIEW_TYPE_MY_MEDIA_DOCUMENT){
            holder = new MyDocumentMessageViewHolder(view);
        } else if(viewType==VIEW_TYPE_USER_MEDIA_DOCUMENT){
            holder = new UserDocumentMessageViewHolder(view);
        }
        else if(viewType==VIEW_TYPE_MY_MEDIA_VIDEO){
            holder = new MyVideoMessageViewHolder(view);
        }
        else if(viewType==VIEW_TYPE_USER_MEDIA_VIDEO){
            holder = new UserVideoMessageViewHolder(view);
        }
        else holder=null;
        return holder;
    }

    /**
     * Returns the message at position with no bounds check, so the footer index is not a valid
     * argument while loadMore is on.
     */
    public ChatModel getItem(int position) {
        return list.get(position);
    }

    /**
     * Header holder that shows the day of the message at the position it is bound with.
     */
    public class DateViewHolder extends ViewHolder {
        public TextView tv_date;

        public DateViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }

        /**
         * Formats the message's sent date in milliseconds through XmppUtils to build the header
         * text.
         */
        @Override
        public void setData(int position) {
            ChatModel messageObject =  list.get(position);
            tv_date.setText(XmppUtils.generateChatDateViewString(
                    messageObject.getCurrentMills(messageObject.getSentDate())));

        }
    }

    /**
     * Splits media messages by sender. Only from_me equal to VIEW_TYPE_MY (2) counts as an
     * outgoing message, and every other value is treated as incoming.
     */
    public int getItemMediaType(ChatModel currentRoom) {
        MediaType mediaType = currentRoom.getMediaType();
        if (currentRoom.getFrom_me() == VIEW_TYPE_MY)
            return getItemMyMediaType(mediaType);
        else
            return getItemUserMediaType(mediaType);
    }

    /**
     * Maps a media kind to the outgoing view type, or to -1 for a kind not listed here.
     */
    public int getItemMyMediaType(MediaType mediaType) {
        if (mediaType == MediaType.image) return VIEW_TYPE_MY_MEDIA_IMAGE;
        if (mediaType == MediaType.audio) return VIEW_TYPE_MY_MEDIA_AUDIO;
        if (mediaType == MediaType.document) return VIEW_TYPE_MY_MEDIA_DOCUMENT;
        if (mediaType == MediaType.video) return VIEW_TYPE_MY_MEDIA_VIDEO;
        // Link messages use the plain text layout, so their text appears as an ordinary message.
        if (mediaType == MediaType.link) return VIEW_TYPE_MY;
        return -1;
    }

    /**
     * Mirror of getItemMyMediaType for incoming messages, with the same link and -1 rules.
     */
    public int getItemUserMediaType(MediaType mediaType) {
        if (mediaType == MediaType.image) return VIEW_TYPE_USER_MEDIA_IMAGE;
        if (mediaType == MediaType.audio) return VIEW_TYPE_USER_MEDIA_AUDIO;
        if (mediaType == MediaType.document) return VIEW_TYPE_USER_MEDIA_DOCUMENT;
        if (mediaType == MediaType.video) return VIEW_TYPE_USER_MEDIA_VIDEO;
        if (mediaType == MediaType.link) return VIEW_TYPE_USER;
        return -1;
    }

    /**
     * Base holder with empty setData and onClick. Subclasses override only what their layout
     * needs.
     */
    class ViewHolder extends BaseRecycleAdapter.BaseViewHolder {

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void setData(int i) {

        }

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Outgoing text bubble that shows the message body and the formatted sent time.
     */
    class MyMessageViewHolder extends ViewHolder {
        private final TextView tv_data;
        private final TextView tv_date;

        public MyMessageViewHolder(View view) {
            super(view);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_date = (TextView) view.findViewById(R.id.tv_date);

        }

        @Override
        public void setData(int position) {
            if (list == null) return;
           // Bound at the footer index, it only clears the time, so list.get is never called past
           // the end of the list.
           if(loadMore && position==list.size()) tv_date.setText("");
           else{
               ChatModel chatModel = list.get(position);
               if (chatModel == null) return;

               tv_data.setText(chatModel.getMessage());

               tv_date.setText(chatModel.getTime(chatModel.getSentTime()));
           }
        }

        @Override
        public void onClick(View v) {
            // Expects the clicked view's tag to hold the row position as an Integer. That position
            // and the view go to performItemClick.
            performItemClick(((Integer) v.getTag()).intValue(), v);

        }
    }

    /**
     * Incoming text bubble. Unlike the outgoing one, it also shows a sender label.
     */
    class UserMessageViewHolder extends ViewHolder {
        private final TextView tv_data;
        private final TextView tv_sender_name;
        private final TextView tv_date;

        public UserMessageViewHolder(View view) {
            super(view);
            tv_sender_name = (TextView) view.findViewById(R.id.tv_sender_name);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_date = (TextView) view.findViewById(R.id.tv_date);

        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;

            tv_data.setText(chatModel.getMessage());
            // The sender label comes from getReceiverName.
            tv_sender_name.setText(chatModel.getReceiverName());

            tv_date.setText(chatModel.getTime(chatModel.getSentTime()));
        }

        @Override
        public void onClick(View v) {
            performItemClick(((Integer) v.getTag()).intValue(), v);

        }
    }

    /**
     * Outgoing image bubble whose message body is the image URL.
     */
    private class MyImageMessageViewHolder extends ViewHolder {

        private final ImageView iv_data;
        private final TextView tv_date;

        public MyImageMessageViewHolder(View view) {
            super(view);
            iv_data = (ImageView) view.findViewById(R.id.iv_data);
            tv_date = (TextView) view.findViewById(R.id.tv_date);


        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;
            // The host context must be an AppBaseActivity, because its loadImage fills iv_data and
            // shows image_placeholder until the image loads.
            String imgUrl = chatModel.getMessage();
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_data, null, imgUrl, R.drawable.image_placeholder);
            tv_date.setText(chatModel.getTime(chatModel.getSentTime()));

        }
    }

    /**
     * Incoming image bubble that binds the same way as the outgoing one and adds the sender label.
     */
    private class UserImageMessageViewHolder extends ViewHolder {
        private final ImageView iv_data;
        private final TextView tv_date;

        private final TextView tv_sender_name;

        public UserImageMessageViewHolder(View view) {
            super(view);
            tv_sender_name=(TextView)view.findViewById(R.id.tv_sender_name);
            iv_data = (ImageView) view.findViewById(R.id.iv_data);
            tv_date = (TextView) view.findViewById(R.id.tv_date);


        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;
            String imgUrl = chatModel.getMessage();
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_data, null, imgUrl, R.drawable.image_placeholder);
            tv_date.setText(chatModel.getTime(chatModel.getSentTime()));
            tv_sender_name.setText(chatModel.getReceiverName());

        }
    }

    /**
     * Outgoing audio bubble. It looks up its icon, seek bar and layouts, but setData only fills in
     * text.
     */
    private class MyAudioMessageViewHolder extends ViewHolder {
        RelativeLayout rl_mainlayuser_msg;
        private final ImageView iv_media_audio;
        private final TextView tv_audio_size;
        private final TextView tv_time;
        SeekBar sb_audio;
        LinearLayout rl_audio_img_lay;


        public MyAudioMessageViewHolder(View view) {
            super(view);
            tv_audio_size=(TextView)view.findViewById(R.id.tv_audio_size);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            iv_media_audio = (ImageView) view.findViewById(R.id.iv_media_audio);
            sb_audio = (SeekBar) view.findViewById(R.id.sb_audio);
            rl_mainlayuser_msg = (RelativeLayout) view.findViewById(R.id.rl_mainlayuser_msg);
            rl_audio_img_lay = (LinearLayout) view.findViewById(R.id.rl_audio_img_lay);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;
            tv_time.setText(chatModel.getTime(chatModel.getSentTime()));
            // The size label also gets the formatted sent time, the same string as tv_time.
            tv_audio_size.setText(chatModel.getTime(chatModel.getSentTime()));

        }
    }

    /**
     * Incoming audio bubble that binds the same two time labels as the outgoing one, plus the
     * sender label.
     */
    private class UserAudioMessageViewHolder extends ViewHolder {
        RelativeLayout rl_mainlayuser_msg;
        private final ImageView iv_media_audio;
        private final TextView tv_audio_size;
        private final TextView tv_time;
        SeekBar sb_audio;
        LinearLayout rl_audio_img_lay;
        private final TextView tv_sender_name;

        public UserAudioMessageViewHolder(View view) {
            super(view);
            tv_sender_name=(TextView)view.findViewById(R.id.tv_sender_name);
            tv_audio_size=(TextView)view.findViewById(R.id.tv_audio_size);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            iv_media_audio = (ImageView) view.findViewById(R.id.iv_media_audio);
            sb_audio = (SeekBar) view.findViewById(R.id.sb_audio);
            rl_mainlayuser_msg = (RelativeLayout) view.findViewById(R.id.rl_mainlayuser_msg);
            rl_audio_img_lay = (LinearLayout) view.findViewById(R.id.rl_audio_img_lay);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;
            tv_time.setText(chatModel.getTime(chatModel.getSentTime()));
            tv_audio_size.setText(chatModel.getTime(chatModel.getSentTime()));
            tv_sender_name.setText(chatModel.getReceiverName());

        }
    }

    /**
     * Outgoing document bubble that shows the file name and a type icon.
     */
    private class MyDocumentMessageViewHolder extends ViewHolder {
        private final TextView tv_doc_name;
        private final ImageView iv_doc_type;
        private final TextView tv_size_ext;
        private final TextView tv_time;
        private final RelativeLayout rl_mainlayuser_msg;


        public MyDocumentMessageViewHolder(View view) {
            super(view);

            rl_mainlayuser_msg=(RelativeLayout)view.findViewById(R.id.rl_mainlayuser_msg);
            iv_doc_type=(ImageView)view.findViewById(R.id.iv_doc_type);
            tv_doc_name=(TextView)view.findViewById(R.id.tv_doc_name);
            tv_size_ext=(TextView)view.findViewById(R.id.tv_size_ext);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            // The size/extension label is hidden once at creation, and setData never shows it
            // again.
            updateViewVisibitity(tv_size_ext, View.INVISIBLE);


        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;
            tv_time.setText(chatModel.getTime(chatModel.getSentTime()));
            // The displayed name is derived by getFileName from the message body.
            tv_doc_name.setText(chatModel.getFileName(chatModel.getMessage()));
            // getMessageType must not be null, because equalsIgnoreCase is called on it. The match
            // is case-insensitive, so "PDF" and "pdf" get the same icon.
            String messageType = chatModel.getMessageType();
            if (messageType.equalsIgnoreCase("pdf")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_pdf);
            } else if (messageType.equalsIgnoreCase("ppt")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_ppt);
            } else if (messageType.equalsIgnoreCase("txt")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_txt);
            } else if (messageType.equalsIgnoreCase("xls")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_xls);
            } else if (messageType.equalsIgnoreCase("doc")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_doc);
            } else if (messageType.equalsIgnoreCase("docx")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_doc);
            }
            else{
                iv_doc_type.setImageResource(R.drawable.icon_doc_other);
            }
        }
    }

    /**
     * Incoming document bubble with the same icon rules as the outgoing one, plus the sender
     * label.
     */
    private class UserDocumentMessageViewHolder extends ViewHolder {
        private final TextView tv_doc_name;
        private final ImageView iv_doc_type;
        private final TextView tv_size_ext;
        private final RelativeLayout rl_mainlayuser_msg;
        private final TextView tv_time;
        private final TextView tv_sender_name;

        public UserDocumentMessageViewHolder(View view) {
            super(view);
            tv_sender_name=(TextView)view.findViewById(R.id.tv_sender_name);
            rl_mainlayuser_msg=(RelativeLayout)view.findViewById(R.id.rl_mainlayuser_msg);
            iv_doc_type=(ImageView)view.findViewById(R.id.iv_doc_type);
            tv_doc_name=(TextView)view.findViewById(R.id.tv_doc_name);
            tv_size_ext=(TextView)view.findViewById(R.id.tv_size_ext);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            updateViewVisibitity(tv_size_ext, View.INVISIBLE);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;
            tv_sender_name.setText(chatModel.getReceiverName());
            tv_time.setText(chatModel.getTime(chatModel.getSentTime()));
            tv_doc_name.setText(chatModel.getFileName(chatModel.getMessage()));
            String messageType = chatModel.getMessageType();
            if (messageType.equalsIgnoreCase("pdf")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_pdf);
            } else if (messageType.equalsIgnoreCase("ppt")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_ppt);
            } else if (messageType.equalsIgnoreCase("txt")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_txt);
            } else if (messageType.equalsIgnoreCase("xls")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_xls);
            } else if (messageType.equalsIgnoreCase("doc")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_doc);
            } else if (messageType.equalsIgnoreCase("docx")) {
                iv_doc_type.setImageResource(R.drawable.icon_doc_doc);
            }
            else{
                iv_doc_type.setImageResource(R.drawable.icon_doc_other);
            }
        }
    }

    /**
     * Outgoing video bubble. setData fills in only the sent time, and tv_data is looked up but
     * left unset.
     */
    private class MyVideoMessageViewHolder extends ViewHolder {
        private final TextView tv_time;
        RelativeLayout rl_mainlayuser_msg;
        private final TextView tv_data;

        public MyVideoMessageViewHolder(View view) {
            super(view);
            tv_data=(TextView)view.findViewById(R.id.tv_data);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            rl_mainlayuser_msg=(RelativeLayout)view.findViewById(R.id.rl_mainlayuser_msg);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;
            // Sets only the time label, so the other views keep their inflated content.
            tv_time.setText(chatModel.getTime(chatModel.getSentTime()));

        }
    }
    /**
     * Incoming video bubble that binds the time and the sender label only.
     */
    private class UserVideoMessageViewHolder extends ViewHolder {
        RelativeLayout rl_mainlayuser_msg;
        private final TextView tv_data;
        private final TextView tv_time;
        private final TextView tv_sender_name;


        public UserVideoMessageViewHolder(View view) {
            super(view);
            tv_sender_name=(TextView)view.findViewById(R.id.tv_sender_name);
            tv_data=(TextView)view.findViewById(R.id.tv_data);
            tv_time=(TextView)view.findViewById(R.id.tv_time);
            rl_mainlayuser_msg=(RelativeLayout)view.findViewById(R.id.rl_mainlayuser_msg);
        }

        @Override
        public void setData(int position) {
            if (list == null) return;
            ChatModel chatModel = list.get(position);
            if (chatModel == null) return;
            tv_time.setText(chatModel.getTime(chatModel.getSentTime()));
            tv_sender_name.setText(chatModel.getReceiverName());

        }
    }
}
