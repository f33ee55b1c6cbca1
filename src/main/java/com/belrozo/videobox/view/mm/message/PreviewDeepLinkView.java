/*
 * Renders a tappable preview card for a deep link that appears inside a chat message. bindLink
 * stores the link and its chat session, asks the deep-link manager to decode the link, and
 * registers a one-shot listener. When decoding finishes, that listener records the decoded session
 * and message ids and calls showGroupPreview. showGroupPreview does one of three things: it
 * fetches a single message (fetchMessage fills the header through a callback, then bindMessage
 * adds image or file details), it fills a channel or group card, or it hides the card through
 * setUnknownPreview. handleGroupUpdate reacts to outside group events by updating the shared
 * sHandledSessions map and re-running bindLink when the event concerns the decoded target. Every
 * render path returns early unless initViews, called from create, found all child views.
 */
package com.belrozo.videobox.view.mm.message;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.belrozo.videobox.ptapp.DeepLinkV2ManagerUI;
import com.belrozo.videobox.ptapp.IMProtos;
import com.belrozo.videobox.ptapp.ThreadDataProvider;
import com.belrozo.videobox.ptapp.ThreadDataUI;
import com.belrozo.videobox.ptapp.mm.DeepLinkV2Manager;
import com.belrozo.videobox.ptapp.mm.GroupAction;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomChatSession;
import com.belrozo.videobox.ptapp.mm.ZoomGroup;
import com.belrozo.videobox.ptapp.mm.ZoomMessage;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.view.ZMGifView;
import com.belrozo.videobox.view.mm.MMZoomFile;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

import us.zoom.proguard.TimeFormatUtils;
import us.zoom.proguard.ViewStateUtils;
import us.zoom.proguard.ZmStringUtils;
import us.zoom.proguard.DeepLinkPreviewEvent;
import us.zoom.proguard.ImageLoaderManager;
import us.zoom.proguard.PreviewImageLoader;
import us.zoom.proguard.ZmFileUtils;
import us.zoom.proguard.ZmMessengerHelper;
import us.zoom.proguard.ZmCollectionsUtils;
import us.zoom.uicommon.widget.view.ZMImageButton;
import us.zoom.videomeetings.R;

public class PreviewDeepLinkView extends LinearLayout {
    /**
     * Shared by all instances and used as a concurrent set: the keys are session ids and the
     * values are always the empty string. A session is added when a group action of type 4 arrives
     * for it and removed when any other action arrives. While a session is present,
     * showGroupPreview hides the card and fetchMessage reports a null message.
     */
    private static final ConcurrentHashMap<String, String> sHandledSessions = new ConcurrentHashMap<>();

    private ConstraintLayout layout;
    private ImageView previewTypeView;
    private TextView previewTypeText;
    private TextView previewTitle;
    private TextView previewSender;
    private TextView descriptionView;
    private ZMGifView imagePreview;
    private TextView fileNameView;
    private ZMImageButton collapseButton;
    private ConstraintLayout collapseLayout;

    /**
     * Set by bindLink. An empty linkUrl makes both the click handler and handleGroupUpdate do
     * nothing. The stored pair is reused when handleGroupUpdate rebinds.
     */
    private String linkUrl;
    private String sessionId;

    /**
     * Filled only by the decode callback, so they stay null until the first decode for this view
     * completes. handleGroupUpdate compares incoming ids against them to decide whether an event
     * concerns this card.
     */
    private String decodedSessionId = null;
    private String decodedMessageId = null;

    /**
     * Builds the spoken description as a heading string followed by each item on its own line,
     * every line ending in a newline. For example, items "Chat" and "Ann" give
     * "heading\nChat\nAnn\n". A null varargs array yields the heading alone. The text is set on
     * the type icon only.
     */
    private void setAccessibility(String... items) {
        if (!isViewsReady()) {
            return;
        }

        final StringBuilder builder = new StringBuilder(getResources()
                .getString(R.string.zm_deeplink_preview_accessibility_head_380105))
                .append("\n");
        if (items != null) {
            for (String item : items) {
                builder.append(item).append("\n");
            }
        }

        previewTypeView.setContentDescription(builder.toString());
    }

    private void setDescription(@Nullable ZoomMessage message) {
        final Context context = getContext();
        if (!isViewsReady() || context == null || message == null) {
            return;
        }

        // Message type 60 carries schedule info, which is rendered as up to three lines: date and
        // time, duration, and topic in bold. Every other type shows the raw body instead.
        if (message.getMessageType() == 60) {
            final IMProtos.ScheduleMeetingInfo scheduleMeetingInfo = message.getScheduleMeetingInfo();
            String dateTime = "";
            String duration = "";
            String topic = "";
            if (scheduleMeetingInfo != null) {
                long startTime = scheduleMeetingInfo.getStartTime();
                long endTime = scheduleMeetingInfo.getEndTime();
                // A start and end time that are both zero select the recurring text and leave the
                // duration empty, so no duration line is appended.
                if (startTime == 0 && endTime == 0) {
                    dateTime = getContext().getString(R.string.zm_schedule_meeting_recurring_397534);
                } else {
                    dateTime = TimeFormatUtils.formatDateTime(context, startTime);
                    duration = getContext().getString(
                            R.string.zm_schedule_meeting_duration_311995,
                            TimeFormatUtils.formatTime(context, startTime),
                            TimeFormatUtils.formatTime(context, endTime),
                            TimeFormatUtils.formatDuration(context, (double) startTime, (double) endTime));
                }
                topic = scheduleMeetingInfo.getTopic();
            }

            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            if (!ZmStringUtils.isEmptyOrNull(dateTime)) {
                spannableStringBuilder.append(dateTime).append("\n");
            }
            if (!ZmStringUtils.isEmptyOrNull(duration)) {
                spannableStringBuilder.append(duration).append("\n");
            }
            if (!ZmStringUtils.isEmptyOrNull(topic)) {
                // The topic's start offset is recomputed from the lengths of the pieces appended
                // above, each followed by one newline. Example: dateTime "Mon 9:00" (8 chars) and
                // an empty duration give start 9; a topic "Sync" then spans 9 to 13, and only that
                // range is bolded.
                final int topicStartPos =
                        (ZmStringUtils.isEmptyOrNull(dateTime) ? 0 : dateTime.length() + 1) +
                                (ZmStringUtils.isEmptyOrNull(duration) ? 0 : duration.length() + 1);
                final int topicEndPos = topicStartPos + topic.length();
                spannableStringBuilder.append(topic);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), topicStartPos, topicEndPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // SPANNABLE keeps the bold StyleSpan attached to the displayed text.
            descriptionView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        } else {
            descriptionView.setText(message.getBody());
        }
    }

    /**
     * Hides the whole card. It is used whenever the decoded session or group cannot be shown, and
     * it leaves the child views as they are.
     */
    private void setUnknownPreview(@Nullable String messageId) {
        if (!isViewsReady()) {
            return;
        }

        layout.setVisibility(GONE);
    }

    /**
     * Receives the linked message, or null when the session is in sHandledSessions or when the
     * thread-data reply still has no such message.
     */
    private static interface MessageCallback {
        void onResult(@Nullable ZoomMessage message);
    }

    public PreviewDeepLinkView(Context context) {
        super(context);
    }

    public PreviewDeepLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates with a null root, so the layout's root element must itself be a PreviewDeepLinkView
     * for the cast to hold. Views built only through the constructors never run initViews, so
     * isViewsReady stays false and every render method returns early.
     */
    public static PreviewDeepLinkView create(Context context) {
        final PreviewDeepLinkView view = (PreviewDeepLinkView) inflate(context,
                R.layout.zm_mm_message_preview_deeplink_item, null);
        view.initViews();
        return view;
    }

    private void initViews() {
        layout = findViewById(R.id.layout);
        previewTypeView = findViewById(R.id.preview_type);
        previewTypeText = findViewById(R.id.preview_type_text);
        previewTitle = findViewById(R.id.preview_title);
        previewSender = findViewById(R.id.preview_sender);
        descriptionView = findViewById(R.id.description);
        imagePreview = findViewById(R.id.image_preview);
        fileNameView = findViewById(R.id.file_name);
        collapseLayout = findViewById(R.id.collapse_layout);
        collapseButton = findViewById(R.id.collapse_button);

        // If any child view is missing, no listeners are attached and the card keeps its inflated
        // state.
        if (!isViewsReady()) {
            return;
        }

        // Everything starts hidden, and each render path reveals only the pieces it fills.
        // collapse_layout is left at its inflated visibility.
        layout.setVisibility(GONE);
        previewTypeView.setVisibility(GONE);
        previewTypeText.setVisibility(GONE);
        previewTitle.setVisibility(GONE);
        previewSender.setVisibility(GONE);
        descriptionView.setVisibility(GONE);
        imagePreview.setVisibility(GONE);
        fileNameView.setVisibility(GONE);

        // A tap follows the stored link through the deep-link manager. It does nothing when the
        // link is empty or when the messenger or manager is unavailable.
        layout.setOnClickListener(v -> {
            if (ZmStringUtils.isEmptyOrNull(linkUrl)) {
                return;
            }

            ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();
            DeepLinkV2Manager manager = null;
            if (zoomMessenger != null) {
                manager = zoomMessenger.getDeepLinkManager();
            }

            if (manager != null) {
                manager.followLink(linkUrl);
            }
        });

        // Toggles the collapsible area. The button rotates to 270 degrees when the area is
        // collapsed and back to 0 when it is expanded, each over 200 ms.
        collapseButton.setOnClickListener(v -> {
            if (collapseLayout.getVisibility() == VISIBLE) {
                collapseLayout.setVisibility(GONE);
                collapseButton.animate().setDuration(200).rotation(270);
            } else {
                collapseLayout.setVisibility(VISIBLE);
                collapseButton.animate().setDuration(200).rotation(0);
            }
        });
    }

    public PreviewDeepLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * All ten child views must be present. A single missing id disables rendering for the whole
     * view.
     */
    private boolean isViewsReady() {
        return layout != null &&
                previewTypeView != null &&
                previewTypeText != null &&
                previewTitle != null &&
                previewSender != null &&
                descriptionView != null &&
                imagePreview != null &&
                fileNameView != null &&
                collapseButton != null &&
                collapseLayout != null;
    }

    public void handleGroupUpdate(
            String sessionId,
            String messageId,
            boolean updateGroupCache,
            boolean refreshGroup,
            GroupAction groupAction) {
        // Ignored until bindLink has stored a link, and whenever the view is invalid.
        if (ZmStringUtils.isEmptyOrNull(linkUrl) || ViewStateUtils.isViewInvalid(this)) return;

        // A null action leaves the shared map unchanged. Otherwise action type 4 marks the session
        // in the map, and any other type clears the mark, which lets a later rebind show the
        // preview again.
        if (groupAction != null) {
            if (groupAction.getActionType() == 4) {
                sHandledSessions.put(sessionId, "");
            } else {
                sHandledSessions.remove(sessionId);
            }
        }

        // Asks for fresh group info only when this card's decoded session is the one the event
        // names.
        if (refreshGroup && groupAction != null && ZmStringUtils.isSameString(decodedSessionId, sessionId)) {
            ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();
            if (zoomMessenger != null) {
                zoomMessenger.refreshGroupInfo(groupAction.getGroupId());
            }
        }

        // When the event names exactly the linked message, its locally stored copy is deleted
        // before the rebind below fetches it again.
        if (updateGroupCache && ZmStringUtils.isSameString(decodedSessionId, sessionId) && ZmStringUtils.isSameString(decodedMessageId, messageId)) {
            ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();
            ZoomChatSession chatSession = null;
            if (zoomMessenger != null) {
                chatSession = zoomMessenger.getSessionById(sessionId);
            }
            if (chatSession != null) {
                chatSession.deleteLocalMessage(messageId);
            }
        }

        // Rebinds when the decoded session matches and either the message id matches or the event
        // carries no message id. bindLink then decodes the stored link again and rebuilds the card
        // from scratch.
        if ((ZmStringUtils.isSameString(decodedSessionId, sessionId) && ZmStringUtils.isSameString(decodedMessageId, messageId)) ||
                (ZmStringUtils.isSameString(decodedSessionId, sessionId) && ZmStringUtils.isEmptyOrNull(messageId))) {
            bindLink(this.sessionId, this.linkUrl);
        }
    }

    public void bindLink(@NonNull String sessionId, @NonNull String linkUrl) {
        if (!isViewsReady()) {
            return;
        }

        // The link and session are stored before the manager lookup, so the click handler and
        // handleGroupUpdate see them even when the manager is missing and no decode starts.
        this.linkUrl = linkUrl;
        this.sessionId = sessionId;

        // The decode callback reaches the view through this weak reference and stops rendering if
        // the reference has been cleared.
        final WeakReference<PreviewDeepLinkView> viewRef = new WeakReference<>(this);

        ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();
        DeepLinkV2Manager manager = null;
        if (zoomMessenger != null) {
            manager = zoomMessenger.getDeepLinkManager();
        }

        if (manager == null) {
            return;
        }

        // The returned value acts as the request id: the listener below accepts only callbacks
        // whose reqId equals it.
        String decodedLink = manager.decodeLink(linkUrl);

        // Each bind registers a new listener on the shared UI singleton. Callbacks for other
        // requests pass through it untouched.
        DeepLinkV2ManagerUI.getInstance().addDecodeListener(new DeepLinkV2ManagerUI.IDeepLinkV2ManagerUIDecodeListener() {
            @Override
            public void onDecodeCallback(String reqId, String errorCode, String sessionId, String messageId, long timestamp, int threadPosition) {
                if (!ZmStringUtils.isSameString(reqId, decodedLink)) {
                    return;
                }

                // The decoded ids are recorded before the weak-reference check, so
                // handleGroupUpdate can match events even if rendering is skipped.
                decodedSessionId = sessionId;
                decodedMessageId = messageId;

                // The listener removes itself after its first matching callback, so one bind
                // yields at most one render.
                DeepLinkV2ManagerUI.getInstance().removeDecodeListener(this);

                final PreviewDeepLinkView view = viewRef.get();
                if (view == null) {
                    return;
                }

                view.showGroupPreview(sessionId, messageId, timestamp);
            }
        });
    }

    private void showGroupPreview(final String sessionId, final String messageId, final long messageTime) {
        if (!isViewsReady()) {
            return;
        }

        final ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();

        ZoomGroup group = null;
        if (zoomMessenger != null) {
            group = zoomMessenger.getGroupById(sessionId);
        }

        ZoomBuddy myself = null;
        if (zoomMessenger != null) {
            myself = zoomMessenger.getMyself();
        }

        ThreadDataProvider threadDataProvider = null;
        if (zoomMessenger != null) {
            threadDataProvider = zoomMessenger.getThreadDataProvider();
        }

        final String userJid;
        if (myself == null) {
            userJid = null;
        } else {
            userJid = myself.getJid();
        }

        // Without a signed-in user jid, a messenger, a thread-data provider or a session id, the
        // card is left as it is rather than hidden.
        if (ZmStringUtils.isEmptyOrNull(userJid) || zoomMessenger == null || threadDataProvider == null || sessionId == null) {
            return;
        }

        // A session marked in sHandledSessions, or one the messenger does not know, hides the
        // card.
        if (sHandledSessions.containsKey(sessionId) || zoomMessenger.getSessionById(sessionId) == null) {
            setUnknownPreview(messageId);
            return;
        }

        // A link that points at a message takes the message-card path. The callback may run right
        // away or later from the thread-data listener, and once it runs fetchMessage then calls
        // bindMessage to add media details.
        if (!ZmStringUtils.isEmptyOrNull(messageId)) {
            fetchMessage(sessionId, messageId, messageTime, message -> {
                previewTypeView.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_chat));
                descriptionView.setVisibility(VISIBLE);
                previewSender.setVisibility(VISIBLE);

                // A missing message or a deleted thread shows the chat type with a "no message"
                // line and hides every content view.
                if (message == null || message.IsDeletedThread()) {
                    previewTypeText.setText(R.string.zm_deeplink_preview_message_type_chat_380105);
                    previewSender.setText(R.string.zm_deeplink_preview_no_message_380105);
                    descriptionView.setVisibility(GONE);
                    imagePreview.setVisibility(GONE);
                    fileNameView.setVisibility(GONE);

                    setAccessibility(previewTypeText.getText().toString(), previewSender.getText().toString());
                } else {
                    // The sender line reads "Name (date)". The date comes from Date.toString of
                    // the server-side time, so its format follows the default locale and time
                    // zone.
                    final Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(message.getServerSideTime());
                    previewTypeText.setText(getResources()
                            .getString(R.string.zm_deeplink_preview_message_type_chat_380105));
                    previewSender.setText(String.format("%s (%s)", message.getSenderName(), cal.getTime()));
                    // setDescription fills the text before accessibility reads it back, and
                    // bindMessage, called next by fetchMessage, may still hide it.
                    setDescription(message);

                    setAccessibility(previewTypeText.getText().toString(), previewSender.getText().toString(), descriptionView.getText().toString());
                }

                previewTypeView.setVisibility(VISIBLE);
                previewTypeText.setVisibility(VISIBLE);
                layout.setVisibility(VISIBLE);
            });
            return;
        }

        // Without a message id the card describes the session itself. description collects the
        // group text for accessibility and stays empty when the group has none.
        String description = "";
        // A group that is not a room shows its name in previewSender. Persistent-meeting groups
        // get a 4 dp right padding and a recurring or plain icon, and other groups reset the
        // padding to 0, so the padding is set explicitly on both branches.
        if (group != null && !group.isRoom()) {
            if (group.isPersistentMeetingGroup()) {
                previewTypeView.setPadding(0, 0, ViewStateUtils.dpToPx(getContext(), 4.0F), 0);
                if (group.isPMCRecurringMeeting()) {
                    previewTypeView.setImageDrawable(getResources()
                            .getDrawable(R.drawable.zm_deeplink_preview_type_recurring_pmc));
                } else {
                    previewTypeView.setImageDrawable(getResources()
                            .getDrawable(R.drawable.zm_deeplink_preview_type_pmc));
                }
            } else {
                previewTypeView.setPadding(0, 0, 0, 0);
                previewTypeView.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_muc));
            }
            previewTypeText.setText(R.string.zm_deeplink_preview_channel_type_chat_380105);
            previewSender.setText(group.getGroupName());
            previewSender.setVisibility(VISIBLE);

            final String groupDesc = group.getGroupDesc();
            if (!ZmStringUtils.isEmptyOrNull(groupDesc)) {
                descriptionView.setText(groupDesc);
                descriptionView.setVisibility(VISIBLE);
                description = groupDesc;
            }

            previewTypeView.setVisibility(VISIBLE);
            previewTypeText.setVisibility(VISIBLE);
            layout.setVisibility(VISIBLE);

            setAccessibility(previewTypeText.getText().toString(), previewSender.getText().toString(), description);

        } else if (group != null && group.isRoom() && group.isPublicRoom()) {
            previewTypeView.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_public));
            previewTypeText.setText(getResources().getString(R.string.zm_deeplink_preview_channel_type_public_380105));
            previewTitle.setText(group.getGroupName());
            previewTitle.setVisibility(VISIBLE);

            final String groupDesc = group.getGroupDesc();
            if (!ZmStringUtils.isEmptyOrNull(groupDesc)) {
                descriptionView.setText(groupDesc);
                descriptionView.setVisibility(VISIBLE);
                description = groupDesc;
            }

            previewTypeView.setVisibility(VISIBLE);
            previewTypeText.setVisibility(VISIBLE);
            layout.setVisibility(VISIBLE);

            setAccessibility(previewTypeText.getText().toString(), previewTitle.getText().toString(), description);

        } else if (group != null && group.isRoom() && !group.isPublicRoom()) {
            previewTypeView.setImageDrawable(getResources().getDrawable(R.drawable.zm_deeplink_preview_type_private));
            previewTypeText
                    .setText(getResources().getString(
                            ZmStringUtils.isEmptyOrNull(messageId) ? R.string.zm_deeplink_preview_channel_type_private_380105 : R.string.zm_deeplink_preview_message_type_private_380105));
            previewTitle.setText(group.getGroupName());
            previewTitle.setVisibility(VISIBLE);

            final String groupDesc = group.getGroupDesc();
            if (!ZmStringUtils.isEmptyOrNull(groupDesc)) {
                descriptionView.setText(groupDesc);
                descriptionView.setVisibility(VISIBLE);
                description = groupDesc;
            }

            previewTypeView.setVisibility(VISIBLE);
            previewTypeText.setVisibility(VISIBLE);
            layout.setVisibility(VISIBLE);

            setAccessibility(previewTypeText.getText().toString(), previewTitle.getText().toString(), description);

        } else {
            setUnknownPreview(messageId);
        }
    }

    private void fetchMessage(final String sessionId, final String messageId, long messageTime, final MessageCallback callback) {
        // With a null id the callback never runs, so the card stays hidden.
        if (sessionId == null || messageId == null) {
            return;
        }

        // A marked session reports null, which the caller renders as the "no message" card.
        if (sHandledSessions.containsKey(sessionId)) {
            callback.onResult(null);
            return;
        }

        ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();
        ThreadDataProvider threadDataProvider = null;
        if (zoomMessenger != null) {
            threadDataProvider = zoomMessenger.getThreadDataProvider();
        }

        // Without a provider the callback is never called.
        if (threadDataProvider == null) {
            return;
        }

        // When the message is already available, the callback runs first to fill the header and
        // description, and bindMessage runs after it because it reads that description to decide
        // whether to hide it.
        ZoomMessage message = threadDataProvider.getMessagePtr(sessionId, messageId);
        if (message != null) {
            callback.onResult(message);
            bindMessage(message, sessionId);
        } else {
            // Otherwise a thread-data request is issued around messageTime. The returned result
            // carries the request id that the listener matches against.
            final IMProtos.ThreadDataResult threadDataResult = threadDataProvider.getThreadData(sessionId,
                        1,
                        messageId,
                        messageTime,
                        1);

            if (threadDataResult == null) {
                return;
            }

            final ThreadDataProvider threadProvider = threadDataProvider;
            // The listener ignores replies for other requests, removes itself on the matching one,
            // and looks the message up again. The callback runs even when the lookup is still
            // null, but bindMessage runs only for a real message.
            ThreadDataUI.getInstance().addListener(new ThreadDataUI.SimpleThreadDataUIListener() {
                @Override
                public void OnGetThreadData(IMProtos.ThreadDataResult result) {
                    super.OnGetThreadData(result);

                    if (!ZmStringUtils.isSameString(threadDataResult.getXmsReqId(), result.getXmsReqId())) {
                        return;
                    }

                    ThreadDataUI.getInstance().removeListener(this);

                    final ZoomMessage message = threadProvider.getMessagePtr(sessionId, messageId);
                    callback.onResult(message);

                    if (message != null) {
                        bindMessage(message, sessionId);
                    }
                }
            });
        }
    }

    private void bindMessage(@NonNull ZoomMessage message, @Nullable String sessionId) {
        if (!isViewsReady()) {
            return;
        }

        // Posts the event with the session the link was bound in (the field), not the session of
        // the linked message passed as the argument.
        if (!ZmStringUtils.isEmptyOrNull(this.sessionId)) {
            EventBus.getDefault().post(new DeepLinkPreviewEvent(this.sessionId));
        }

        // Media views are reset on every bind, so leftovers from an earlier bind are hidden before
        // new content is decided.
        imagePreview.setVisibility(GONE);
        fileNameView.setVisibility(GONE);
        CharSequence desText = descriptionView.getText();

        // These message types, or a description left empty by setDescription, hide the description
        // line.
        if (message.getMessageType() == 10
                || message.getMessageType() == 1
                || message.getMessageType() == 5
                || message.getMessageType() == 6
                || message.getMessageType() == 1
                || message.getMessageType() == 15
                || ZmStringUtils.isEmptyText(desText)) {
            descriptionView.setVisibility(GONE);
        }

        // Type 12 messages show a GIF. The big-picture path is preferred, then the local path; if
        // neither file exists, a download is requested and no image is shown on this pass. The
        // description is hidden in all three cases.
        if (message.getMessageType() == 12) {
            ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();
            IMProtos.GiphyMsgInfo giphyMsgInfo = null;
            if (zoomMessenger != null) {
                giphyMsgInfo = zoomMessenger.getGiphyInfo(message.getGiphyID());
            }

            // With no GIF info the method returns before hiding the description, so its visibility
            // stays as the block above set it.
            if (giphyMsgInfo == null) {
                return;
            }

            String bigUrl = giphyMsgInfo.getBigPicPath();
            String gifUrl = giphyMsgInfo.getLocalPath();
            if (ZmFileUtils.isFileExists(bigUrl)) {
                imagePreview.loadGif(bigUrl, null, null);
                imagePreview.setVisibility(VISIBLE);
            } else if (ZmFileUtils.isFileExists(gifUrl)) {
                imagePreview.loadGif(gifUrl, null, null);
                imagePreview.setVisibility(VISIBLE);
            } else {
                zoomMessenger.checkGiphyAutoDownload(getContext(), sessionId, message.getGiphyID(), false);
            }

            descriptionView.setVisibility(GONE);
        } else {
            List<MMZoomFile> files = message.getAllMMZoomFiles();
            String fileName = "";
            int pictureCount = 0;
            int fileCount = 0;
            int firstPictureFileIndex = 0;
            // Files of types 5, 1 and 4 count as pictures and all others as plain files. The file
            // index of the first picture and the name of the first plain file are remembered.
            if (files != null && !ZmCollectionsUtils.isListEmpty(files)) {
                for (MMZoomFile f : files) {
                    int fileType = f.getFileType();
                    if (fileType == 5 ||
                            fileType == 1 ||
                            fileType == 4) {
                        pictureCount++;
                        if (pictureCount == 1) {
                            firstPictureFileIndex = (int) f.getFileIndex();
                        }

                    } else {
                        if (fileNameView != null) {
                            fileCount++;
                            if (fileCount == 1) {
                                fileName = f.getFileName();
                            }
                        }
                    }
                }

                // Exactly one picture is shown as an inline image. The auto-download check runs
                // when the session exists and the message is not both supported and marked with a
                // nonzero PMC-unsupported type.
                if (pictureCount == 1) {
                    ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();
                    ZoomChatSession zoomChatSession = null;
                    if (zoomMessenger != null) {
                        zoomChatSession = zoomMessenger.getSessionById(sessionId);
                    }
                    if (zoomChatSession == null || !(message.couldReallySupport() && message.getPMCUnsupportMessageType() != 0)) {
                        if (zoomChatSession != null) {
                            zoomChatSession.checkAutoDownloadForMessage(message.getMessageID());
                        }
                    }

                    if (imagePreview != null) {
                        loadPicturePreview(imagePreview, message, firstPictureFileIndex);
                    }
                } else if (pictureCount > 1) {
                    fileCount += pictureCount;
                }
                if (fileCount > 0 && fileNameView != null) {
                    fileNameView.setVisibility(VISIBLE);
                    if (fileCount == 1) {
                        fileNameView.setText(fileName);
                    } else {
                        fileNameView.setText(String.format("(%d Files)", fileCount));
                    }
                }
            }
        }
    }

    private void loadPicturePreview(final ZMGifView pictureView, ZoomMessage message,
                                           int fileIndex) {
        // The group id and message id are captured so a retry can look the message up again later.
        final String groupID = message.getGroupID();
        final String messageID = message.getMessageID();
        if (ViewStateUtils.isViewInvalid(pictureView) || ZmStringUtils.isEmptyOrNull(messageID)) {
            return;
        }

        final WeakReference<ZMGifView> cache = new WeakReference<>(pictureView);
        // The message's own preview path for fileIndex comes first. Failing that, fileIndex is
        // used as a list position to take that file's attachment preview path, and the bounds
        // check keeps get within range.
        String picLocalPreviewPath = message.getPicturePreviewPath(fileIndex);
        if (ZmStringUtils.isEmptyOrNull(picLocalPreviewPath)) {
            List<MMZoomFile> files = message.getAllMMZoomFiles();
            if (files == null || files.size() <= fileIndex) {
                return;
            }
            picLocalPreviewPath = files.get(fileIndex).getAttachmentPreviewPath();
        }
        if (ZmStringUtils.isEmptyOrNull(picLocalPreviewPath)) {
            return;
        }

        // Loads the preview at 200 dp with a placeholder. The lambda receives the target view and
        // the resolved URL, which is empty on failure.
        PreviewImageLoader.loadPreview(getContext(), pictureView, picLocalPreviewPath,
                ViewStateUtils.dpToPx(getContext(), 200.0F),
                R.drawable.zm_image_placeholder,
                (target, loadUrl) -> {
                    // On failure, a retry is scheduled 1000 ms later on the main thread. It
                    // re-reads the message and calls loadPicturePreview again only if the view is
                    // still referenced and not yet visible, so each further failure schedules
                    // another retry.
                    if (ZmStringUtils.isEmptyOrNull(loadUrl)) {//downloading fail, try to load again
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            ZoomMessenger zoomMessenger = ZmMessengerHelper.getZoomMessenger();
                            ThreadDataProvider threadDataProvider = null;
                            ZoomMessage zoomMessage = null;
                            if (zoomMessenger != null) {
                                threadDataProvider = zoomMessenger.getThreadDataProvider();
                            }
                            if (threadDataProvider != null) {
                                zoomMessage = threadDataProvider.getMessagePtr(groupID,
                                        messageID);
                            }
                            ZMGifView imageView = cache.get();
                            if (zoomMessage != null && imageView != null
                                    && imageView.getVisibility() != View.VISIBLE) {
                                loadPicturePreview(imageView, zoomMessage, fileIndex);
                            }
                        }, 1000L);
                    } else {
                        // On success, the bound session is announced again, the image is loaded
                        // with placeholder and error drawables, and the view is made visible,
                        // which stops any further retries.
                        if (!ZmStringUtils.isEmptyOrNull(sessionId)) {
                            EventBus.getDefault().post(new DeepLinkPreviewEvent(sessionId));
                        }
                        ImageLoaderManager.getInstance().loadImage(target, loadUrl, R.drawable.zm_image_placeholder, R.drawable.zm_image_download_error);
                        target.setVisibility(View.VISIBLE);
                    }
                });
    }
}
