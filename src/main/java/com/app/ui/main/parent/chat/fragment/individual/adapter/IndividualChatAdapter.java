/*
 * Feeds a one-to-one chat list: each ChatModel in the shared list becomes a row whose view type
 * comes from its sender flag and media type. getItemViewType picks the type,
 * getViewHolder(ViewGroup,int) inflates the layout that viewsMap pairs with it and wraps it in the
 * matching holder, and each holder's setData reads list.get(pos) to fill in text, times, images or
 * document details. While loadMore is on, one extra footer row sits after the last message, and
 * getDataCount, getItemViewType and getHeaderId all treat position list.size() as that footer.
 * Date headers come through the HeaderDecorationAdapter methods, which compute a header ID from
 * each message's sent date and bind a DateViewHolder.
 */
package com.app.ui.main.parent.chat.fragment.individual.adapter;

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
import com.app.uitilites.FileSizeFromURL;
import com.app.uitilites.HeaderDecorationAdapter;
import com.app.uitilites.MediaType;
import com.app.uitilites.chat.XmppUtils;
import com.base.BaseRecycleAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * The holder classes below are inner classes, so they read the adapter's list field directly
 * rather than receiving a model at bind time.
 */
public class IndividualChatAdapter extends AppBaseRecycleAdapter implements HeaderDecorationAdapter {


    /**
     * Sender flag values double as view types: a getFrom_me() of 1 gives VIEW_TYPE_USER and 2
     * gives VIEW_TYPE_MY, and getItemMediaType treats 2 as the local user's message.
     */
    public static final int VIEW_TYPE_USER = 1;
    public static final int VIEW_TYPE_MY = 2;
    public static final int VIEW_TYPE_DATE = 3;

    /**
     * Each media kind has a pair of types, one for the other party and one for the local user, and
     * each type gets its own layout in the constructor.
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
     * This is the same list object the caller passed in, and every holder's setData reads it.
     * Changes made to it outside the adapter show up here, so callers must send the matching
     * notify calls.
     */
    List<ChatModel> list;
    /**
     * Maps each view type to the layout resource inflated for it; getViewHolder(ViewGroup,int)
     * unboxes the looked-up value, so every type returned by getItemViewType needs an entry here.
     */
    private final HashMap<Integer, Integer> viewsMap = new HashMap<>();
    /**
     * True while a load-more footer row is shown after the last message. It is changed only
     * through setLoadMore, which keeps the notify calls in step with getDataCount.
     */
    private boolean loadMore = false;

    public IndividualChatAdapter(List<ChatModel> list) {
        this.list = list;
        // Registers a layout for every message type, for the date header and for the load-more
        // footer.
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

        // 404 is the footer's view type: getItemViewType returns it for position list.size() while
        // loadMore is on, and getViewHolder builds a LoadMoreViewHolder for it.
        viewsMap.put(404, R.layout.item_load_more_adapter);
    }

    @Override
    public BaseViewHolder getViewHolder() {
        // This no-argument variant wraps the generic chat item layout in a plain ViewHolder, whose
        // setData and onClick do nothing.
        return new ViewHolder(inflateLayout(R.layout.item_individual_chat));
    }


    /**
     * The footer always sits at index list.size(), so that is the position inserted or removed.
     * Example: with 20 messages, setLoadMore(true) notifies an insert at 20 and getDataCount then
     * returns 21; setLoadMore(false) notifies a removal at 20.
     */
    public void setLoadMore(boolean loadMore) {
        // Unchanged: no footer row to add or remove a second time.
        if (this.loadMore == loadMore) return;
        this.loadMore = loadMore;
        // With no list there are no rows to notify about, but the flag is still stored for later.
        if (list == null) return;
        if (loadMore) notifyItemInserted(list.size());
        else notifyItemRemoved(list.size());
    }

    @Override
    public BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType. The layout is inflated against parent without
        // attaching it, which leaves attaching to the recycler.
        int itemView = viewsMap.get(viewType);
        return getViewHolder(LayoutInflater.from(getContext()).inflate(itemView, parent, false), viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // A null list reports the plain text type for any position.
        if (list == null) return VIEW_TYPE_USER;
        // This is checked before list.get, since position list.size() has no model behind it.
        if (loadMore && position == list.size()) return 404;
        ChatModel model = list.get(position);
        // Media messages are split by sender and kind; for example, a from_me of 2 with
        // MediaType.audio gives VIEW_TYPE_MY_MEDIA_AUDIO (7).
        if (model.getMediaType() != null)
            return getItemMediaType(model);

        // For plain text, the sender flag itself is the view type, so it must be VIEW_TYPE_USER or
        // VIEW_TYPE_MY to find a layout and a holder.
        return model.getFrom_me();
    }

    @Override
    public int getDataCount() {
        // This is the message count plus one footer row while loadMore is on: 20 messages give 21
        // with the footer and 20 without it. A null list gives 0.
        return list == null ? 0 : loadMore ? list.size() + 1 : list.size();
    }


    @Override
    public long getHeaderId(int position) {
        // The footer row gets -1 instead of a date-based ID.
        if (loadMore && position == list.size()) return -1;
        if (list != null && list.size() > 0) {
            ChatModel model = list.get(position);
            // The header ID is the value convertToDateOnlyTime returns for the message's sent-date
            // milliseconds.
            return MyApplication.getInstance().convertToDateOnlyTime(model.getCurrentMills(model.getSentDate()));
        }
        // An empty or null list gives -1.
        return -1;
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        int itemView = viewsMap.get(VIEW_TYPE_DATE);
        // This goes through getViewHolder(View,int) with VIEW_TYPE_DATE so that the result is a
        // DateViewHolder, which onBindHeaderViewHolder casts to.
        return getViewHolder(LayoutInflater.from(getContext()).inflate(itemView, parent, false), VIEW_TYPE_DATE);
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder viewholder, int position) {
        // The cast holds because onCreateHeaderViewHolder builds a DateViewHolder.
        DateViewHolder holder = (DateViewHolder) viewholder;
        // The position is passed straight through, and DateViewHolder reads the sent date of
        // list.get(position).
        holder.setData(position);
    }


    /**
     * Pairs each view type with its holder class; a type not listed here returns null.
     */
    public BaseViewHolder getViewHolder(View view, int viewType) {
        if (viewType == VIEW_TYPE_MY)
            return new MyMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_USER)
            return new UserMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_DATE)
            return new DateViewHolder(view);
        else if (viewType == VIEW_TYPE_MY_MEDIA_IMAGE)
            return new MyImageMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_USER_MEDIA_IMAGE)
            return new UserImageMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_MY_MEDIA_AUDIO)
            return new MyAudioMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_USER_MEDIA_AUDIO)
            return new UserAudioMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_MY_MEDIA_DOCUMENT)
            return new MyDocumentMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_USER_MEDIA_DOCUMENT)
            return new UserDocumentMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_MY_MEDIA_VIDEO)
            return new MyVideoMessageViewHolder(view);
        else if (viewType == VIEW_TYPE_USER_MEDIA_VIDEO)
            return new UserVideoMessageViewHolder(view);
        else if (viewType == 404)
            return new BaseRecycleAdapter.LoadMoreViewHolder(view);
        return null;
    }

    /**
     * This indexes directly into the shared list, so the footer position list.size() has no item
     * and makes List.get throw IndexOutOfBoundsException.
     */
    public ChatModel getItem(int pos) {
        return list.get(pos);
    }

    /**
     * Only a from_me of 2 counts as the local user; any other value, including 1, takes the
     * other-party mapping.
     */
    public int getItemMediaType(ChatModel modal) {
        MediaType mediaType = modal.getMediaType();
        if (modal.getFrom_me() == 2)
            return getItemMyMediaType(mediaType);
        else
            return getItemUserMediaType(mediaType);

    }

    /**
     * Image, audio, document and video each get their own layout, while link messages reuse the
     * plain text type VIEW_TYPE_MY; any other kind returns -1.
     */
    public int getItemMyMediaType(MediaType mediaType) {
        if (mediaType == MediaType.image)
            return VIEW_TYPE_MY_MEDIA_IMAGE;
        if (mediaType == MediaType.audio)
            return VIEW_TYPE_MY_MEDIA_AUDIO;
        if (mediaType == MediaType.document)
            return VIEW_TYPE_MY_MEDIA_DOCUMENT;
        if (mediaType == MediaType.video)
            return VIEW_TYPE_MY_MEDIA_VIDEO;
        else if (mediaType == MediaType.link)
            return VIEW_TYPE_MY;
        else
            return -1;
    }

    /**
     * Mirrors getItemMyMediaType for the other party's messages, with link mapped to
     * VIEW_TYPE_USER.
     */
    public int getItemUserMediaType(MediaType mediaType) {
        if (mediaType == MediaType.image)
            return VIEW_TYPE_USER_MEDIA_IMAGE;
        if (mediaType == MediaType.audio)
            return VIEW_TYPE_USER_MEDIA_AUDIO;
        if (mediaType == MediaType.document)
            return VIEW_TYPE_USER_MEDIA_DOCUMENT;
        if (mediaType == MediaType.video)
            return VIEW_TYPE_USER_MEDIA_VIDEO;
        else if (mediaType == MediaType.link)
            return VIEW_TYPE_USER;
        else
            return -1;
    }


    /**
     * The local user's text bubble shows the message text and the sent time.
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
        public void setData(int pos) {
            // If the list or the entry is null, this returns without touching the views.
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;
            tv_data.setText(model.getMessage());
            // getTime turns the model's sent time into the string shown in the bubble.
            tv_date.setText(model.getTime(model.getSentTime()));
        }


        @Override
        public void onClick(View view) {
            // The clicked view's tag must hold an Integer, which performItemClick receives along
            // with the view.
            performItemClick((Integer) view.getTag(), view);
        }
    }

    /**
     * The other party's text bubble also holds a sender-name field, which the constructor hides.
     */
    class UserMessageViewHolder extends ViewHolder {


        private final TextView tv_sender_name;
        private final TextView tv_data;
        private final TextView tv_date;

        public UserMessageViewHolder(View view) {
            super(view);
            tv_sender_name = (TextView) view.findViewById(R.id.tv_sender_name);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            // GONE hides the field so it takes no space, though setData still writes the receiver
            // name into it.
            updateViewVisibitity(tv_sender_name, View.GONE);

        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;
            tv_data.setText(model.getMessage());
            tv_sender_name.setText(model.getReceiverName());
            tv_date.setText(model.getTime(model.getSentTime()));
        }


        @Override
        public void onClick(View view) {
            performItemClick((Integer) view.getTag(), view);
        }
    }

    /**
     * Built for date headers by onCreateHeaderViewHolder and cast back in onBindHeaderViewHolder.
     */
    public class DateViewHolder extends ViewHolder {
        public TextView tv_date;

        public DateViewHolder(View view) {
            super(view);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }

        @Override
        public void setData(int pos) {
            ChatModel model = list.get(pos);
            // XmppUtils turns the message's sent-date milliseconds into the label text; the same
            // milliseconds feed getHeaderId.
            tv_date.setText(XmppUtils.generateChatDateViewString(model.getCurrentMills(model.getSentDate())));
        }

    }

    /**
     * The other party's image message shows the picture and the sent time.
     */
    private class UserImageMessageViewHolder extends ViewHolder {

        private final ImageView iv_data;
        private final TextView tv_date;


        public UserImageMessageViewHolder(View view) {
            super(view);
            iv_data = (ImageView) view.findViewById(R.id.iv_data);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;

            // The message field carries the image address. loadImage draws it into iv_data and is
            // also given image_placeholder. getContext() must be an AppBaseActivity, or the cast
            // throws ClassCastException.
            String documentUrl = model.getMessage();
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_data, null,
                    documentUrl, R.drawable.image_placeholder);

            tv_date.setText(model.getTime(model.getSentTime()));

        }
    }

    /**
     * The other party's audio bubble: the seek bar, icon and layouts are only looked up here, and
     * setData fills tv_time and tv_audio_size, both from the sent time.
     */
    private class UserAudioMessageViewHolder extends ViewHolder {
        private final ImageView iv_media_audio;
        private final TextView tv_time;
        private final TextView tv_audio_size;
        SeekBar sb_audio;
        RelativeLayout rl_mainlayuser_msg;
        LinearLayout rl_audio_img_lay;

        public UserAudioMessageViewHolder(View view) {
            super(view);
            tv_audio_size = (TextView) view.findViewById(R.id.tv_audio_size);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_media_audio = (ImageView) view.findViewById(R.id.iv_media_audio);
            sb_audio = (SeekBar) view.findViewById(R.id.sb_audio);
            rl_mainlayuser_msg = (RelativeLayout) view.findViewById(R.id.rl_mainlayuser_msg);
            rl_audio_img_lay = (LinearLayout) view.findViewById(R.id.rl_audio_img_lay);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;
            tv_time.setText(model.getTime(model.getSentTime()));
            tv_audio_size.setText(model.getTime(model.getSentTime()));
        }
    }

    /**
     * Binds the same way as UserAudioMessageViewHolder, for the local user's audio layout.
     */
    private class MyAudioMessageViewHolder extends ViewHolder {
        SeekBar sb_audio;
        RelativeLayout rl_mainlayuser_msg;
        LinearLayout rl_audio_img_lay;
        private final ImageView iv_media_audio;
        private final TextView tv_time;
        private final TextView tv_audio_size;


        public MyAudioMessageViewHolder(View view) {
            super(view);
            tv_audio_size = (TextView) view.findViewById(R.id.tv_audio_size);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_media_audio = (ImageView) view.findViewById(R.id.iv_media_audio);
            sb_audio = (SeekBar) view.findViewById(R.id.sb_audio);
            rl_mainlayuser_msg = (RelativeLayout) view.findViewById(R.id.rl_mainlayuser_msg);
            rl_audio_img_lay = (LinearLayout) view.findViewById(R.id.rl_audio_img_lay);

        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;

            tv_time.setText(model.getTime(model.getSentTime()));
            tv_audio_size.setText(model.getTime(model.getSentTime()));

        }
    }

    /**
     * The local user's image message binds the same way as UserImageMessageViewHolder: the message
     * text is the URL, image_placeholder goes to loadImage, and the sent time goes below.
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
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;

            String documentUrl = model.getMessage();
            ((AppBaseActivity) getContext()).loadImage(getContext(), iv_data, null,
                    documentUrl, R.drawable.image_placeholder);

            tv_date.setText(model.getTime(model.getSentTime()));

        }


    }

    /**
     * The local user's document message shows the file name, the size and extension, a type icon
     * and the sent time.
     */
    private class MyDocumentMessageViewHolder extends ViewHolder {

        private final ImageView iv_doc_type;
        private final TextView tv_doc_name;
        private final TextView tv_size_ext;
        private final TextView tv_time;
        private final RelativeLayout rl_mainlayuser_msg;


        public MyDocumentMessageViewHolder(View view) {
            super(view);
            rl_mainlayuser_msg = (RelativeLayout) view.findViewById(R.id.rl_mainlayuser_msg);
            iv_doc_type = (ImageView) view.findViewById(R.id.iv_doc_type);
            tv_doc_name = (TextView) view.findViewById(R.id.tv_doc_name);
            tv_size_ext = (TextView) view.findViewById(R.id.tv_size_ext);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            // INVISIBLE hides the size line but keeps its space in the layout, and setData still
            // fills it.
            updateViewVisibitity(tv_size_ext, View.INVISIBLE);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;

            tv_time.setText(model.getTime(model.getSentTime()));

            String documentUrl = model.getMessage();
            // The message field holds the document URL, and getFileName derives the displayed name
            // from it.
            tv_doc_name.setText(model.getFileName(documentUrl));

            // FileSizeFromURL.getSize is called on the URL every time the row is bound, and
            // XmppUtils formats the result for display.
            String size = "" + XmppUtils.getFileSizeString(FileSizeFromURL.getSize(model.getMessage()));

            // getMessageType serves as the file extension; it must be non-null, because
            // equalsIgnoreCase is called on it below.
            String messageType = model.getMessageType();
            tv_size_ext.setText(size + " - " + messageType);

            // The match is case-insensitive, so "PDF" and "pdf" pick the same icon. doc and docx
            // share one icon, and anything unlisted gets icon_doc_other.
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
            } else {
                iv_doc_type.setImageResource(R.drawable.icon_doc_other);
            }

        }


    }

    /**
     * Binds exactly as MyDocumentMessageViewHolder does, for the other party's document layout.
     */
    private class UserDocumentMessageViewHolder extends ViewHolder {

        private final ImageView iv_doc_type;
        private final TextView tv_doc_name;
        private final TextView tv_size_ext;
        private final TextView tv_time;
        private final RelativeLayout rl_mainlayuser_msg;


        public UserDocumentMessageViewHolder(View view) {
            super(view);
            rl_mainlayuser_msg = (RelativeLayout) view.findViewById(R.id.rl_mainlayuser_msg);
            iv_doc_type = (ImageView) view.findViewById(R.id.iv_doc_type);
            tv_doc_name = (TextView) view.findViewById(R.id.tv_doc_name);
            tv_size_ext = (TextView) view.findViewById(R.id.tv_size_ext);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            updateViewVisibitity(tv_size_ext, View.INVISIBLE);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;

            tv_time.setText(model.getTime(model.getSentTime()));

            String documentUrl = model.getMessage();
            tv_doc_name.setText(model.getFileName(documentUrl));

            String size = "" + XmppUtils.getFileSizeString(FileSizeFromURL.getSize(model.getMessage()));

            String messageType = model.getMessageType();
            tv_size_ext.setText(size + " - " + messageType);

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
            } else {
                iv_doc_type.setImageResource(R.drawable.icon_doc_other);
            }

        }


    }

    /**
     * For the local user's video message, only the sent time is written into tv_time; the other
     * looked-up views are left as inflated.
     */
    private class MyVideoMessageViewHolder extends ViewHolder {

        private final TextView tv_data;
        private final TextView tv_time;
        RelativeLayout rl_mainlayuser_msg;

        public MyVideoMessageViewHolder(View view) {
            super(view);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            rl_mainlayuser_msg = (RelativeLayout) view.findViewById(R.id.rl_mainlayuser_msg);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;


            tv_time.setText(model.getTime(model.getSentTime()));
        }
    }

    /**
     * Same as MyVideoMessageViewHolder, for the other party's video layout.
     */
    private class UserVideoMessageViewHolder extends ViewHolder {

        private final TextView tv_data;
        private final TextView tv_time;
        RelativeLayout rl_mainlayuser_msg;

        public UserVideoMessageViewHolder(View view) {
            super(view);
            tv_data = (TextView) view.findViewById(R.id.tv_data);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            rl_mainlayuser_msg = (RelativeLayout) view.findViewById(R.id.rl_mainlayuser_msg);
        }

        @Override
        public void setData(int pos) {
            if (list == null) return;
            ChatModel model = list.get(pos);
            if (model == null)
                return;

            tv_time.setText(model.getTime(model.getSentTime()));
        }
    }

    /**
     * Base of every holder in this adapter. Its setData and onClick are empty, so a row built
     * straight from it, as the no-argument getViewHolder does, shows its layout unchanged and
     * ignores clicks.
     */
    class ViewHolder extends BaseViewHolder {


        public ViewHolder(View view) {
            super(view);

        }

        @Override
        public void setData(int pos) {

        }

        @Override
        public void onClick(View view) {

        }
    }
}
