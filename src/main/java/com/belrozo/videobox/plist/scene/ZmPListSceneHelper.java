/*
 * Static helpers for a participant-list screen: they stack up to three section adapters into a
 * ConcatAdapter, load grouped participant data into the normal-list adapter while splitting off
 * waiting users and adding synthetic admin rows, and keep the waiting-list adapter in step with
 * silent-mode users from the default conference's master user list. Conference state is fetched
 * from the ConfInstMgr singleton whenever it is needed and is never cached here. Adapters arrive
 * as arguments, and most methods skip a null one instead of failing.
 */
package com.belrozo.videobox.plist.scene;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.meeting.confhelper.ConfDataHelper;
import com.belrozo.videobox.conference.jni.CmmMasterUserList;
import com.belrozo.videobox.conference.jni.confinst.IConfStatus;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfContext;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfInst;
import com.belrozo.videobox.conference.jni.confinst.IDefaultConfStatus;
import com.belrozo.videobox.plist.adapter.ZmRecyclerNormalPListAdapter;
import com.belrozo.videobox.plist.adapter.WaitingListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import us.zoom.core.helper.ZMLog;
import us.zoom.proguard.PListItem;
import us.zoom.proguard.ConfMgrHelper;
import us.zoom.proguard.PListGroupHelper;
import us.zoom.proguard.ConfInstMgr;
import us.zoom.proguard.WaitingUserItem;
import us.zoom.proguard.SuggestionListAdapter;
import us.zoom.proguard.WaitingUserChangeEvent;
import us.zoom.videomeetings.R;

public class ZmPListSceneHelper {
    private static final String TAG = "ZmPListSceneHelper";

    /**
     * ConcatAdapter shows child adapters in the order they are added, so suggestions appear above
     * waiting users, which appear above normal participants. Null adapters are skipped, and
     * passing all three as null leaves concatAdapter unchanged.
     */
    public static void addAdapters(@NonNull ConcatAdapter concatAdapter,
                         @Nullable ZmRecyclerNormalPListAdapter normalAdapter,
                         @Nullable WaitingListAdapter waitingListAdapter,
                         @Nullable SuggestionListAdapter suggestionListAdapter) {
        if (suggestionListAdapter != null) {
            concatAdapter.addAdapter(suggestionListAdapter);
        }
        if (waitingListAdapter != null) {
            concatAdapter.addAdapter(waitingListAdapter);
        }
        if (normalAdapter != null) {
            concatAdapter.addAdapter(normalAdapter);
        }
    }

    /**
     * isMaster chooses between the master conference's capability flags and the current meeting's.
     * The result is true when either silent mode or put-in-waiting-list-on-entry is supported and
     * canShowWaitingList() also agrees. For example, silent off, on-entry on and canShow true
     * gives true. A null context gives false.
     */
    public static boolean isSilentModeEnabled(boolean isMaster) {
        CmmConfContext context = ConfInstMgr.getInstance().getDefaultConfInst().getConfContext();
        if (context == null) {
            return false;
        }
        boolean supportMeetingSilentMode;
        boolean supportWaitingRoomsFeature;
        if (isMaster) {
            supportMeetingSilentMode = context.isMasterConfSupportSilentMode();
            supportWaitingRoomsFeature = context.isMasterConfSupportPutUserinWaitingListUponEntry();
        } else {
            supportMeetingSilentMode = context.isMeetingSupportSilentMode();
            supportWaitingRoomsFeature = context.supportPutUserinWaitingListUponEntryFeature();
        }
        return (supportMeetingSilentMode || supportWaitingRoomsFeature)
                && ConfMgrHelper.canShowWaitingList();
    }

    /**
     * Both adapters get the same filter, so the two sections always search alike; null is passed
     * through unchanged.
     */
    public static void setFilter(@Nullable String filter,
                         @Nullable ZmRecyclerNormalPListAdapter normalAdapter,
                         @Nullable WaitingListAdapter waitingListAdapter) {
        if (waitingListAdapter != null) {
            waitingListAdapter.setFilter(filter);
        }
        if (normalAdapter != null) {
            normalAdapter.setFilter(filter);
        }
    }

    /**
     * Returns without change when there are no groups and no remote admin, or when the adapter is
     * null. Otherwise it hands the adapter normal rows, waiting rows and optional multi-user
     * items. It neither sorts nor notifies; sortAndRefresh does that.
     */
    public static void loadPList(
            @NonNull HashMap<String, List<PListItem>> multiGroupsPList,
            @Nullable HashMap<Long, ArrayList<PListItem>> mapMultiPList,
            @Nullable ZmRecyclerNormalPListAdapter normalPListAdapter,
            @Nullable String filter) {
        ConfInstMgr confStatusObj = ConfInstMgr.getInstance();
        IDefaultConfStatus iDefaultConfStatus = confStatusObj.getDefaultConfStatus();
        IConfStatus breakoutRoomConfStatus = confStatusObj.getConfStatus(1);
        // Remote admin counts only if both status objects exist and the default one reports it.
        // This flag alone can open the block below, so an empty multiGroupsPList may still yield a
        // list holding just the admin row.
        boolean isRemoteAdminExisting =
                iDefaultConfStatus != null && breakoutRoomConfStatus != null &&
                        iDefaultConfStatus.isRemoteAdminExisting();
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean isSupportVirtualUser = confContext != null &&
                confContext.isMMRSupportSubscribeVirtualUser();
        if (!multiGroupsPList.isEmpty() || isRemoteAdminExisting) {
            if (normalPListAdapter == null) {
                return;
            }
            ArrayList<PListItem> normalPList = new ArrayList<>();
            ArrayList<PListItem> waitingPlist = new ArrayList<>();
            PListGroupHelper.splitWaitingUsers(multiGroupsPList, normalPList, waitingPlist);
            // Admin rows appear only when nobody is waiting and admin items aren't hidden.
            // splitWaitingUsers must run first because waitingPlist decides this.
            if (isRemoteAdminExisting && waitingPlist.isEmpty() && !ConfMgrHelper.shouldHideAdminItems()) {
                PListItem remoteAdmin = new PListItem(null);
                remoteAdmin.setItemType(1);
                remoteAdmin.setScreenName(VideoBoxApplication.getNonNullInstance().getResources()
                        .getString(R.string.zm_remote_admin_label_218048));
                // Only the remote-admin row is checked against the search filter; the assistant
                // row below is added regardless of the filter.
                if (remoteAdmin.matchesFilter(filter)) {
                    normalPList.add(remoteAdmin);
                }
            }

            // The assistant-admin row is left out whenever virtual-user subscription is supported,
            // even if an assistant admin exists.
            if (!isSupportVirtualUser && breakoutRoomConfStatus != null && iDefaultConfStatus != null &&
                    iDefaultConfStatus.isAssistantAdminExisting() &&
                    waitingPlist.isEmpty() && !ConfMgrHelper.shouldHideAdminItems()) {
                PListItem assistantAdmin = new PListItem(null);
                assistantAdmin.setItemType(2);
                assistantAdmin.setScreenName(VideoBoxApplication.getNonNullInstance().getResources()
                        .getString(R.string.zm_assistant_admin_name_255811));
                normalPList.add(assistantAdmin);
            }

            normalPListAdapter.appendItems(normalPList);
            normalPListAdapter.addWaitingItems(waitingPlist);

            if (mapMultiPList != null) {
                normalPListAdapter.putMultiUserItems(mapMultiPList);
            }
        }
    }

    /**
     * The waiting adapter is consulted only when needCheckuserinWaitingList is true, and the
     * normal adapter only when isViewOnlyUserCanTalk() is false. So for a user where it is true
     * and the flag is false, the result is false no matter what either list holds.
     */
    public static boolean containsUser(
            @NonNull CmmUser user,
            int groudType,
            @Nullable ZmRecyclerNormalPListAdapter normalAdapter,
            @Nullable WaitingListAdapter waitingAdapter,
            boolean needCheckuserinWaitingList) {
        boolean containsInWatingList = false;
        if (needCheckuserinWaitingList && waitingAdapter != null) {
            containsInWatingList = waitingAdapter.isUserWaiting(user, groudType);
        }
        if (!user.isViewOnlyUserCanTalk()) {
            if (normalAdapter == null) {
                return containsInWatingList;
            }
            return normalAdapter.containsUser(user, groudType) || containsInWatingList;
        }
        return containsInWatingList;
    }

    /**
     * Sorting must come before notifyDataSetChanged so the redraw shows the new order.
     */
    public static void sortAndRefresh(@Nullable ZmRecyclerNormalPListAdapter normalPListAdapter) {
        if (normalPListAdapter != null) {
            normalPListAdapter.sortItems();
            normalPListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives 0 when there is no default context or the meeting isn't E2E-encrypted; otherwise it
     * returns the ConfDataHelper count for key.
     */
    public static int getE2EIdCount(@NonNull String key) {
        int size = 0;
        IDefaultConfContext confContext = ConfInstMgr.getInstance().getDefaultConfContext();
        boolean isE2EEncEnabled = confContext != null && confContext.isE2EEncMeeting();
        if (isE2EEncEnabled) {
            size = ConfDataHelper.getInstance().getCountFromE2EIdMap(key);
        }
        return size;
    }


    /**
     * Each GUID is looked up in the master user list. Unknown ones and users not in silent mode
     * are skipped, and the rest go to the adapter in one addSilentUsers call. For example, ids [a,
     * b] with a unknown and b silent adds one item and returns true. False means nothing was added
     * or the master list is missing.
     */
    public static boolean addSilentModeUsers(List<String> silentModeUserIds, WaitingListAdapter mWaitingListAdapter) {
        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        ArrayList<WaitingUserItem> waitingUsers =
                new ArrayList<>();
        CmmMasterUserList masterUserList = confInst.getMasterUserList();
        if (masterUserList == null) {
            return false;
        }
        for (String userId : silentModeUserIds) {
            CmmUser user = masterUserList.getUserByGuid(userId);
            if (user == null) {
                continue;
            }
            if (user.inSilentMode()) {
                waitingUsers.add(new WaitingUserItem(user));
            }
        }
        if (!waitingUsers.isEmpty()) {
            mWaitingListAdapter.addSilentUsers(waitingUsers);
            return true;
        }
        return false;
    }


    /**
     * Appends every silent-mode user in the master list to the caller's userItems without clearing
     * it first. If the master list is unavailable, userItems is left untouched.
     */
    public static void loadBoWaitingList(List<WaitingUserItem> userItems) {
        IDefaultConfInst confInst = ConfInstMgr.getInstance().getDefaultConfInst();
        CmmMasterUserList masterUserList = confInst.getMasterUserList();
        if (masterUserList == null) {
            return;
        }
        int count = masterUserList.getUserCount();
        for (int i = 0; i < count; i++) {
            CmmUser user = masterUserList.getUserAt(i);
            if (user == null) {
                continue;
            }
            ZMLog.d(TAG, "addWaitingUser loadBoWaitingList user==" + user.getScreenName() + " " + user.getUserGUID());
            if (user.inSilentMode()) {
                userItems.add(new WaitingUserItem(user));
            }
        }
    }

    /**
     * Applies the event in the order add, remove, update, each step only for a non-empty list, and
     * returns true if any step reported a change. A null adapter gives false after the event is
     * logged.
     */
    public static boolean onWaitingUsersChanged(
            @NonNull WaitingUserChangeEvent userEvents,
            @Nullable WaitingListAdapter waitingAdapter) {
        ZMLog.d(TAG, "addWaitingUser addedUser==" + userEvents.getAddedUsers() + " removedUsers==" + userEvents.getRemovedUsers() + " modifiedUsers==" + userEvents.getModifiedUsers());
        if (waitingAdapter == null) return false;

        List<String> addedUsers = userEvents.getAddedUsers();
        boolean isAddedSmfn = false;
        if (addedUsers != null && !addedUsers.isEmpty()) {
            // Added GUIDs go through the silent-mode filter, so adding a user who isn't in silent
            // mode changes nothing here.
            isAddedSmfn = addSilentModeUsers(addedUsers, waitingAdapter);
        }
        List<String> removedUsers = userEvents.getRemovedUsers();
        boolean isRemovedSmfn = false;
        if (removedUsers != null && !removedUsers.isEmpty()) {
            isRemovedSmfn = waitingAdapter.removeUsersByGuid(removedUsers);
        }
        List<String> modifiedUsers = userEvents.getModifiedUsers();
        boolean isModifiedSmfn = false;
        if (modifiedUsers != null && !modifiedUsers.isEmpty()) {
            isModifiedSmfn = waitingAdapter.updateUsersByGuid(modifiedUsers);
        }
        return isAddedSmfn || isRemovedSmfn || isModifiedSmfn;
    }

    public enum StatusPListItem {
        MySelf, Host, ComputerAudio, RaisedHands, Cohost, Interpreter, UnmuteAudio, Others
    }
}
