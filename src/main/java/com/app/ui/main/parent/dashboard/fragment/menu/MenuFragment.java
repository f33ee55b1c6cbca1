/*
 * Shows the parent dashboard's menu in two forms: fixed tiles from the include_home_parent layout
 * that carry count badges, and a grid fed by listNew. listNew holds sixteen built-in entries,
 * minus any whose id the side-menu update matches, followed by the web links copied from the
 * logged-in user. The host activity pushes data in through three overrides. loggedInUserUpdate
 * refills list and stops the refresh spinner. sideMenuUpdate rebuilds listNew and is the only
 * place list is merged into it. notificationListUpdate sets the badges. Taps on a tile or grid
 * cell open an activity, an in-app web view or an external browser, and pull-to-refresh asks the
 * host ParentBaseActivity to reload the dashboard.
 */
package com.app.ui.main.parent.dashboard.fragment.menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.appbase.AppBaseFragment;
import com.app.model.NotificationCount;
import com.app.model.SideMenuModel;
import com.app.model.UserModel;
import com.app.model.WebLinkModel;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.alert.AlertActivity;
import com.app.ui.main.parent.attendance.AttendanceActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.class_test.ClassTestActivity;
import com.app.ui.main.parent.dashboard.fragment.menu.adapter.MenuAdapter;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.examination.ExaminationActivity;
import com.app.ui.main.parent.faculty.FacultyActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.gallery.GalleryActivity;
import com.app.ui.main.parent.hostal.HostelActivity;
import com.app.ui.main.parent.library.LibraryActivity;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.app.ui.main.parent.timeTable.TimeTableActivity;
import com.app.ui.main.parent.transport.TransportActivity;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import ru.nikartm.support.ImageBadgeView;

/**
 * Fragment whose view fields are all bound in initializeComponent. Before that method runs they
 * are null, so view-touching code must run after it. loggedInUserUpdate and notificationListUpdate
 * differ here: the first guards its spinner access with a null check, while the badge updates
 * dereference their views directly.
 */
public class MenuFragment extends AppBaseFragment {

    /**
     * Pull-to-refresh container. Its spinner is started by the user's swipe and turned off only in
     * loggedInUserUpdate.
     */
    SwipeRefreshLayout swipe_refresh_menu;
    LinearLayout ll_1, ll_2, ll_3, ll_4;

    /**
     * Clickable containers of the fixed tiles. onClick maps each container's id to a destination
     * activity.
     */
    RelativeLayout ll_home_work, ll_live_class, ll_syllabus_progress, ll_notification;
    TextView tv_home_work, tv_live_class, tv_syllabus_progress, tv_notification;
    /**
     * Further fixed tile containers. They are registered with the same click listener as the four
     * above.
     */
    private LinearLayout ll_alert, ll_chat, ll_gallery, ll_faculty, ll_timeTable, ll_fee, ll_examination, ll_class_test,
            ll_transport, ll_hostel, ll_library, ll_attendance;

    /**
     * Badge views on the fixed tiles. notificationListUpdate sets their value and visibility from
     * the matching NotificationCount getter.
     */
    private ImageBadgeView iv_diary_count, iv_live_class_count, iv_syllabus_progress_count, iv_notification_count,
            iv_alert_count, iv_chat_count, iv_gallery_count, iv_faculty_count, iv_timeTable_count, iv_fee_count,
            iv_examination_count, iv_class_test_count, iv_transport_count, iv_hostel_count, iv_library_count,
            iv_attendance_count;

    private TextView tv_alert, tv_chat, tv_gallery, tv_faculty, tv_timeTable, tv_fee, tv_examination, tv_class_test,
            tv_transport, tv_hostel, tv_library, tv_attendance;

    /**
     * Grid adapter built over listNew in initRecyclerView. Each mutation of listNew is followed by
     * a notify call on it, guarded by a null check for the case where the grid is not yet set up.
     */
    private MenuAdapter adapter;
    private RecyclerView recycler_view;
    /**
     * Web links from the latest UserModel. It reaches the grid only when sideMenuUpdate appends it
     * to listNew.
     */
    private final List<WebLinkModel> list = new ArrayList<>();
    /**
     * Backing data for the grid, and the list onItemClicked indexes into. Order is the built-in
     * entries in generateList order, then the contents of list.
     */
    private final List<WebLinkModel> listNew = new ArrayList<>();

    /**
     * Layout inflated for this fragment. Every findViewById below expects its ids to exist in it,
     * otherwise the casts yield null fields.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.include_home_parent;
    }

    /**
     * Binds views, wires click handling, builds the grid and installs the refresh listener.
     * Because every lookup goes through getView(), this must run after the fragment's view has
     * been created.
     */
    @Override
    public void initializeComponent() {
        // The base setup runs first, before this fragment binds anything of its own.
        super.initializeComponent();

        // Each lookup is cast to the widget type the later code uses. A layout whose view has a
        // different type with the same id would fail here with a ClassCastException.
        swipe_refresh_menu = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh_menu);
        ll_1 = (LinearLayout) getView().findViewById(R.id.ll_1);
        ll_2 = (LinearLayout) getView().findViewById(R.id.ll_2);
        ll_3 = (LinearLayout) getView().findViewById(R.id.ll_3);
        ll_4 = (LinearLayout) getView().findViewById(R.id.ll_4);

        ll_home_work = (RelativeLayout) getView().findViewById(R.id.ll_home_work);
        tv_home_work = (TextView) getView().findViewById(R.id.tv_home_work);

        ll_live_class = (RelativeLayout) getView().findViewById(R.id.ll_live_class);
        tv_live_class = (TextView) getView().findViewById(R.id.tv_live_class);

        ll_syllabus_progress = (RelativeLayout) getView().findViewById(R.id.ll_syllabus_progress);
        tv_syllabus_progress = (TextView) getView().findViewById(R.id.tv_syllabus_progress);

        ll_notification = (RelativeLayout) getView().findViewById(R.id.ll_notification);
        tv_notification = (TextView) getView().findViewById(R.id.tv_notification);

        ll_alert = (LinearLayout) getView().findViewById(R.id.ll_alert);
        tv_alert = (TextView) getView().findViewById(R.id.tv_alert);

        ll_chat = (LinearLayout) getView().findViewById(R.id.ll_chat);
        tv_chat = (TextView) getView().findViewById(R.id.tv_chat);

        ll_gallery = (LinearLayout) getView().findViewById(R.id.ll_gallery);
        tv_gallery = (TextView) getView().findViewById(R.id.tv_gallery);

        ll_faculty = (LinearLayout) getView().findViewById(R.id.ll_faculty);
        tv_faculty = (TextView) getView().findViewById(R.id.tv_faculty);

        ll_timeTable = (LinearLayout) getView().findViewById(R.id.ll_timeTable);
        tv_timeTable = (TextView) getView().findViewById(R.id.tv_timeTable);

        ll_fee = (LinearLayout) getView().findViewById(R.id.ll_fee);
        tv_fee = (TextView) getView().findViewById(R.id.tv_fee);

        ll_examination = (LinearLayout) getView().findViewById(R.id.ll_examination);
        tv_examination = (TextView) getView().findViewById(R.id.tv_examination);

        ll_class_test = (LinearLayout) getView().findViewById(R.id.ll_class_test);
        tv_class_test = (TextView) getView().findViewById(R.id.tv_class_test);

        ll_transport = (LinearLayout) getView().findViewById(R.id.ll_transport);
        tv_transport = (TextView) getView().findViewById(R.id.tv_transport);

        ll_hostel = (LinearLayout) getView().findViewById(R.id.ll_hostel);
        tv_hostel = (TextView) getView().findViewById(R.id.tv_hostel);

        ll_library = (LinearLayout) getView().findViewById(R.id.ll_library);
        tv_library = (TextView) getView().findViewById(R.id.tv_library);

        ll_attendance = (LinearLayout) getView().findViewById(R.id.ll_attendance);
        tv_attendance = (TextView) getView().findViewById(R.id.tv_attendance);

        iv_diary_count = (ImageBadgeView) getView().findViewById(R.id.iv_diary_count);
        iv_live_class_count = (ImageBadgeView) getView().findViewById(R.id.iv_live_class_count);
        iv_syllabus_progress_count = (ImageBadgeView) getView().findViewById(R.id.iv_syllabus_progress_count);
        iv_notification_count = (ImageBadgeView) getView().findViewById(R.id.iv_notification_count);
        iv_alert_count = (ImageBadgeView) getView().findViewById(R.id.iv_alert_count);
        iv_chat_count = (ImageBadgeView) getView().findViewById(R.id.iv_chat_count);
        iv_gallery_count = (ImageBadgeView) getView().findViewById(R.id.iv_gallery_count);
        iv_faculty_count = (ImageBadgeView) getView().findViewById(R.id.iv_faculty_count);
        iv_timeTable_count = (ImageBadgeView) getView().findViewById(R.id.iv_timeTable_count);
        iv_fee_count = (ImageBadgeView) getView().findViewById(R.id.iv_fee_count);
        iv_examination_count = (ImageBadgeView) getView().findViewById(R.id.iv_examination_count);
        iv_class_test_count = (ImageBadgeView) getView().findViewById(R.id.iv_class_test_count);
        iv_transport_count = (ImageBadgeView) getView().findViewById(R.id.iv_transport_count);
        iv_hostel_count = (ImageBadgeView) getView().findViewById(R.id.iv_hostel_count);
        iv_library_count = (ImageBadgeView) getView().findViewById(R.id.iv_library_count);
        iv_attendance_count = (ImageBadgeView) getView().findViewById(R.id.iv_attendance_count);

        // Sixteen tile containers use this fragment as their listener, so onClick's switch must
        // list each of their ids for a tap to do anything.
        ll_home_work.setOnClickListener(this);
        ll_live_class.setOnClickListener(this);
        ll_syllabus_progress.setOnClickListener(this);
        ll_notification.setOnClickListener(this);
        ll_alert.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_gallery.setOnClickListener(this);
        ll_faculty.setOnClickListener(this);
        ll_timeTable.setOnClickListener(this);
        ll_fee.setOnClickListener(this);
        ll_examination.setOnClickListener(this);
        ll_class_test.setOnClickListener(this);
        ll_transport.setOnClickListener(this);
        ll_hostel.setOnClickListener(this);
        ll_library.setOnClickListener(this);
        ll_attendance.setOnClickListener(this);

        // The grid must be set up before the host delivers side-menu or user data, or those
        // updates change listNew without any adapter to notify.
        initRecyclerView();

        // On a swipe, the host is asked to reload. The spinner keeps showing until
        // loggedInUserUpdate calls setRefreshing(false).
        swipe_refresh_menu.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A detached fragment has no host to ask. The swipe is then ignored and the
                // spinner is left for loggedInUserUpdate to clear.
                if (getActivity() == null) {
                    return;
                }
                ((ParentBaseActivity) getActivity()).getDashBoardData();
            }
        });
    }

    /**
     * Appends the sixteen built-in entries to listNew in a fixed order. Each entry gets an id,
     * label, icon, visible flag and type "Manual". It only appends and never clears, so callers
     * must empty listNew first or the entries repeat. sideMenuUpdate does this. The ids must stay
     * in step with the equalsIgnoreCase chain in onItemClicked, which is how a tap on a built-in
     * entry finds its activity.
     */
    private void generateList(){
        // The id string is the routing key. "DIARY" here is matched in onItemClicked to open
        // DiaryActivity.
        WebLinkModel webLinkModel = new WebLinkModel();
        webLinkModel.setId("DIARY");
        webLinkModel.setName("Diary");
        webLinkModel.setDrawable(R.drawable.class_icon);
        webLinkModel.setVisible(true);
        webLinkModel.setType("Manual");
        listNew.add(webLinkModel);

        WebLinkModel webLinkModel1 = new WebLinkModel();
        webLinkModel1.setId("LIVECLASS");
        webLinkModel1.setName("Today's Live Classes");
        webLinkModel1.setDrawable(R.drawable.liveclass);
        webLinkModel1.setVisible(true);
        webLinkModel1.setType("Manual");
        listNew.add(webLinkModel1);

        WebLinkModel webLinkModel2 = new WebLinkModel();
        webLinkModel2.setId("LMS");
        webLinkModel2.setName("Video Library (LMS)");
        webLinkModel2.setDrawable(R.drawable.syllabus_progress);
        webLinkModel2.setVisible(true);
        webLinkModel2.setType("Manual");
        listNew.add(webLinkModel2);

        WebLinkModel webLinkModel3 = new WebLinkModel();
        webLinkModel3.setId("NOTIFICATION");
        webLinkModel3.setName("Notification");
        webLinkModel3.setDrawable(R.drawable.notification_icon);
        webLinkModel3.setVisible(true);
        webLinkModel3.setType("Manual");
        listNew.add(webLinkModel3);

        WebLinkModel webLinkModel4 = new WebLinkModel();
        webLinkModel4.setId("ALERT");
        webLinkModel4.setName("Alert");
        webLinkModel4.setDrawable(R.drawable.alert_icon);
        webLinkModel4.setVisible(true);
        webLinkModel4.setType("Manual");
        listNew.add(webLinkModel4);

        WebLinkModel webLinkModel5 = new WebLinkModel();
        webLinkModel5.setId("CHAT");
        webLinkModel5.setName("Chat/Doubt");
        webLinkModel5.setDrawable(R.drawable.chat_icon);
        webLinkModel5.setVisible(true);
        webLinkModel5.setType("Manual");
        listNew.add(webLinkModel5);

        WebLinkModel webLinkModel6 = new WebLinkModel();
        webLinkModel6.setId("GALLERY");
        webLinkModel6.setName("Gallery");
        webLinkModel6.setDrawable(R.drawable.gallery_icon);
        webLinkModel6.setVisible(true);
        webLinkModel6.setType("Manual");
        listNew.add(webLinkModel6);

        WebLinkModel webLinkModel7 = new WebLinkModel();
        webLinkModel7.setId("FACULTY");
        webLinkModel7.setName("Faculty");
        webLinkModel7.setDrawable(R.drawable.faculty_icon);
        webLinkModel7.setVisible(true);
        webLinkModel7.setType("Manual");
        listNew.add(webLinkModel7);

        WebLinkModel webLinkModel8 = new WebLinkModel();
        webLinkModel8.setId("TIMETABLE");
        webLinkModel8.setName("TimeTable");
        webLinkModel8.setDrawable(R.drawable.time_table_icon);
        webLinkModel8.setVisible(true);
        webLinkModel8.setType("Manual");
        listNew.add(webLinkModel8);

        WebLinkModel webLinkModel9 = new WebLinkModel();
        webLinkModel9.setId("FEE");
        webLinkModel9.setName("Fee");
        webLinkModel9.setDrawable(R.drawable.fee_icon);
        webLinkModel9.setVisible(true);
        webLinkModel9.setType("Manual");
        listNew.add(webLinkModel9);

        WebLinkModel webLinkModel10 = new WebLinkModel();
        webLinkModel10.setId("EXAM");
        webLinkModel10.setName("Examination Mark");
        webLinkModel10.setDrawable(R.drawable.examination_icon);
        webLinkModel10.setVisible(true);
        webLinkModel10.setType("Manual");
        listNew.add(webLinkModel10);

        WebLinkModel webLinkModel11 = new WebLinkModel();
        webLinkModel11.setId("CLASSTEST");
        webLinkModel11.setName("Class Test");
        // Examination Mark and Class Test share this icon, so the label and id are what tell them
        // apart in the grid.
        webLinkModel11.setDrawable(R.drawable.examination_icon);
        webLinkModel11.setVisible(true);
        webLinkModel11.setType("Manual");
        listNew.add(webLinkModel11);

        WebLinkModel webLinkModel12 = new WebLinkModel();
        webLinkModel12.setId("TRANSPORT");
        webLinkModel12.setName("Transport");
        webLinkModel12.setDrawable(R.drawable.transport_icon);
        webLinkModel12.setVisible(true);
        webLinkModel12.setType("Manual");
        listNew.add(webLinkModel12);

        WebLinkModel webLinkModel13 = new WebLinkModel();
        webLinkModel13.setId("HOSTEL");
        webLinkModel13.setName("Hostel");
        webLinkModel13.setDrawable(R.drawable.hostel_icon);
        webLinkModel13.setVisible(true);
        webLinkModel13.setType("Manual");
        listNew.add(webLinkModel13);

        WebLinkModel webLinkModel14 = new WebLinkModel();
        webLinkModel14.setId("LIBRARY");
        webLinkModel14.setName("Library");
        webLinkModel14.setDrawable(R.drawable.library_icon);
        webLinkModel14.setVisible(true);
        webLinkModel14.setType("Manual");
        listNew.add(webLinkModel14);

        WebLinkModel webLinkModel15 = new WebLinkModel();
        webLinkModel15.setId("ATTENDANCE");
        webLinkModel15.setName("Attendance");
        webLinkModel15.setDrawable(R.drawable.attendance_icon);
        webLinkModel15.setVisible(true);
        webLinkModel15.setType("Manual");
        listNew.add(webLinkModel15);

        // The adapter is told about the rebuilt built-ins here. sideMenuUpdate then goes on to
        // remove entries and append web links, and it notifies again at its end.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the grid data. listNew is reset to the sixteen built-ins. Each side-menu entry's id
     * is then looked up among them, and a hit is removed. Finally the current web links in list
     * are appended.
     */
    @Override
    public void sideMenuUpdate(List<SideMenuModel> sideMenuModelList) {
        // Clearing first is what stops generateList's appends from stacking up across repeated
        // updates.
        listNew.clear();
        generateList();

        // With an empty side-menu list no built-in entry is removed, and the grid shows all
        // sixteen plus the web links.
        if (sideMenuModelList.size() > 0) {

            for (int i = 0; i < sideMenuModelList.size(); i++) {
                SideMenuModel menu = sideMenuModelList.get(i);
                // Null entries in the side-menu list are skipped, not treated as errors.
                if (menu != null) {
                    menu.isVisiable();
                    // A probe model carrying only the side-menu id. It is used just for the lookup
                    // below and is never added to any list.
                    WebLinkModel webLinkModel = new WebLinkModel();
                    webLinkModel.setId(menu.getID());
                    // indexOf compares the probe with each entry through WebLinkModel.equals.
                    // Removal therefore depends on that method matching a model by the fields the
                    // probe sets. For example, if equality is by id, a side-menu id of "FEE" finds
                    // index 9 and removes the Fee entry, leaving fifteen built-ins. A repeated id
                    // finds nothing the second time, because its entry is already gone.
                    int index = listNew.indexOf(webLinkModel);
                    // A side-menu id with no built-in counterpart gives -1 and leaves listNew
                    // untouched.
                    if (index >= 0){
                        listNew.remove(index);
                        if (adapter != null)
                            adapter.notifyItemMoved(index, listNew.size() - 1);
                    }
                }
            }
        }

        // The web links always land after the built-ins, so their grid positions shift by one for
        // every built-in entry the loop removed.
        listNew.addAll(list);
        // A full refresh after all removals and the append keeps the grid consistent with the
        // final listNew, whatever partial notifications came before.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the grid, attaches an adapter over listNew, and installs the item tap handler that
     * routes each entry to a URL or an activity.
     */
    private void initRecyclerView() {
        recycler_view = (RecyclerView) getView().findViewById(R.id.recycler_view_web);
        // The base fragment supplies the layout manager, with 4 passed in for this grid.
        recycler_view.setLayoutManager(getGridLayoutManager(4));

        // The adapter receives listNew itself. Later changes happen in place on that field and are
        // followed by notify calls.
        adapter = new MenuAdapter(listNew);
        recycler_view.setAdapter(adapter);
        // Nested scrolling lets the grid take part in the scrolling of an enclosing
        // nested-scrolling parent.
        recycler_view.setNestedScrollingEnabled(true);

        // ItemClickSupport reports taps with the adapter position and the tapped view. The handler
        // reads the entry from listNew at that position.
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                // The position indexes listNew directly, so it must match the list the adapter was
                // last notified about.
                WebLinkModel model = listNew.get(position);
                // A null slot in listNew makes the tap do nothing.
                if (model == null) {
                    return;
                }

                // Only taps whose reported view has the id rl_menu are acted on. Taps reported for
                // any other view are ignored.
                if (v.getId() == R.id.rl_menu) {
                    // A URL entry must pass both checks. URLUtil.isValidUrl returns false for a
                    // null or empty string, and the && stops Patterns.WEB_URL from seeing it, so a
                    // null URL never reaches the matcher. A URL that passes takes this branch even
                    // on a built-in entry, ahead of the id-based routing.
                    if (URLUtil.isValidUrl(model.getUrl()) && Patterns.WEB_URL.matcher(model.getUrl()).matches()) {

                        // isSelf picks the target. True opens the in-app web view through the host
                        // activity. False hands the URL to whatever app handles ACTION_VIEW.
                        if (model.isSelf()) {
                            try {
                                // The web view activity reads the URL from the "DATA" key of this
                                // bundle.
                                Bundle bundle = new Bundle();
                                bundle.putString("DATA", model.getUrl());
                                // Without a host activity there is nothing to navigate from, so
                                // the tap is dropped.
                                if (getActivity() == null) {
                                    return;
                                }
                                ((AppBaseActivity) getActivity()).goToWebViewActivity(bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Launching is wrapped because startActivity throws
                            // ActivityNotFoundException when no installed app can view the URI.
                            // The exception is only printed and the user sees nothing.
                            try {
                                // ACTION_VIEW with the parsed URI as data lets the system choose
                                // an app, typically a browser for http or https links.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(model.getUrl()));
                                startActivity(browserIntent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (model.isManual()) {
                        // Ids are compared case-insensitively, so "diary" or "Diary" also open the
                        // diary screen. A manual entry whose id matches none of the sixteen
                        // branches is silently ignored.
                        if (model.getId().equalsIgnoreCase("DIARY")) {
                            goToDiaryActivity(null);
                        } else if (model.getId().equalsIgnoreCase("LIVECLASS")) {
                            goToLiveClassActivity(null);
                        } else if (model.getId().equalsIgnoreCase("LMS")) {
                            goToSyllabusProgressActivity(null);
                        } else if (model.getId().equalsIgnoreCase("NOTIFICATION")) {
                            goToNotificationActivity(null);
                        }else if (model.getId().equalsIgnoreCase("ALERT")) {
                            goToAlertActivity(null);
                        }else if (model.getId().equalsIgnoreCase("CHAT")) {
                            goToChatActivity(null);
                        }else if (model.getId().equalsIgnoreCase("GALLERY")) {
                            goToGalleryActivity(null);
                        }else if (model.getId().equalsIgnoreCase("FACULTY")) {
                            goToFacultyActivity(null);
                        } else if (model.getId().equalsIgnoreCase("TIMETABLE")) {
                            goToTimeTableActivity(null);
                        }else if (model.getId().equalsIgnoreCase("FEE")) {
                            goToFeeActivity(null);
                        }else if (model.getId().equalsIgnoreCase("EXAM")) {
                            goToExaminationActivity(null);
                        }else if (model.getId().equalsIgnoreCase("CLASSTEST")) {
                            goToClassTestActivity(null);
                        } else if (model.getId().equalsIgnoreCase("TRANSPORT")) {
                            goToTransportActivity(null);
                        }else if (model.getId().equalsIgnoreCase("HOSTEL")) {
                            goToHostelActivity(null);
                        }else if (model.getId().equalsIgnoreCase("LIBRARY")) {
                            goToLibraryActivity(null);
                        }else if (model.getId().equalsIgnoreCase("ATTENDANCE")) {
                            goToAttendanceActivity(null);
                        }
                    } else {
                        // Reached by entries whose URL fails validation and for which isManual is
                        // false, for example a web link with an empty URL.
                        showErrorMsg("Invalid Url.");
                    }
                }
            }
        });
    }

    /**
     * Handles taps on the sixteen fixed tiles, each opening the same activity as its grid
     * counterpart. For example, ll_home_work opens the diary and ll_syllabus_progress opens
     * SyllabusProgressActivity, matching the grid's "LMS" entry.
     */
    @Override
    public void onClick(View v) {
        // Ids not listed fall through and do nothing. Each case breaks so that exactly one
        // activity starts per tap.
        switch (v.getId()) {

            case R.id.ll_home_work:
                goToDiaryActivity(null);
                break;

            case R.id.ll_live_class:
                goToLiveClassActivity(null);
                break;

            case R.id.ll_syllabus_progress:
                goToSyllabusProgressActivity(null);
                break;

            case R.id.ll_notification:
                goToNotificationActivity(null);
                break;

            case R.id.ll_alert:
                goToAlertActivity(null);
                break;

            case R.id.ll_chat:
                goToChatActivity(null);
                break;

            case R.id.ll_gallery:
                goToGalleryActivity(null);
                break;

            case R.id.ll_faculty:
                goToFacultyActivity(null);
                break;

            case R.id.ll_timeTable:
                goToTimeTableActivity(null);
                break;

            case R.id.ll_fee:
                goToFeeActivity(null);
                break;

            case R.id.ll_examination:
                goToExaminationActivity(null);
                break;

            case R.id.ll_class_test:
                goToClassTestActivity(null);
                break;

            case R.id.ll_transport:
                goToTransportActivity(null);
                break;

            case R.id.ll_hostel:
                goToHostelActivity(null);
                break;

            case R.id.ll_library:
                goToLibraryActivity(null);
                break;

            case R.id.ll_attendance:
                goToAttendanceActivity(null);
                break;
        }
    }

    /**
     * Starts DiaryActivity, copying the optional bundle into the intent. Every call site in this
     * class passes null, so no extras are sent today.
     */
    private void goToDiaryActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), DiaryActivity.class);
        // With a null bundle the intent carries no extras, and the target activity starts with its
        // defaults.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The transition override comes after startActivity, as Android requires, so the fade
        // applies to this launch.
        startActivity(intent);
        // If the fragment has detached, the activity still launches, but the fade override is
        // skipped and the default transition plays.
        if (getActivity() == null) {
            return;
        }
        // The same enter_alpha/exit_alpha fade pair is used by every goTo method in this class.
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Same launch-then-fade pattern, targeting NotificationActivity. It is reached from
     * ll_notification and the "NOTIFICATION" grid entry.
     */
    private void goToNotificationActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), NotificationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLiveClassActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), LiveClassActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Target for both ll_syllabus_progress and the grid's "LMS" entry, whose label reads Video
     * Library (LMS).
     */
    private void goToSyllabusProgressActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), SyllabusProgressActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToAlertActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), AlertActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * The chat tile and the "CHAT" entry open ChatListActivity, not a single conversation.
     */
    private void goToChatActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ChatListActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToGalleryActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), GalleryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToFacultyActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), FacultyActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToTimeTableActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), TimeTableActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToFeeActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), FeeActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToExaminationActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ExaminationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Reached from ll_class_test and the "CLASSTEST" grid entry.
     */
    private void goToClassTestActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), ClassTestActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToTransportActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), TransportActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToHostelActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), HostelActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToLibraryActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), LibraryActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    private void goToAttendanceActivity(Bundle bundle) {
        Intent intent = new Intent(getActivity(), AttendanceActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (getActivity() == null) {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha, R.anim.exit_alpha);
    }

    /**
     * Receives the logged-in user, stops the refresh spinner, and replaces list with the user's
     * web links.
     */
    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        // Base handling runs before this fragment's own updates.
        super.loggedInUserUpdate(userModel);
        // The null check covers a call that arrives before initializeComponent has bound the view.
        if (swipe_refresh_menu != null) {
            swipe_refresh_menu.setRefreshing(false);
        }

        // A null userModel throws here. The refresh spinner has already been stopped by then.
        List<WebLinkModel> webLink = userModel.getWebLink();
        // Clearing before the null check means a user without web links ends up with an empty
        // list, not the previous user's links.
        list.clear();
        // With no web links the adapter is not notified. The grid keeps showing whatever listNew
        // last received from sideMenuUpdate.
        if (webLink == null) {
            return;
        }
        // Only list changes here. listNew, which the grid shows, picks these links up on the next
        // sideMenuUpdate.
        list.addAll(webLink);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets each fixed-tile badge from the matching NotificationCount field. A count above zero
     * shows the badge with that number. Zero or a negative count hides it with GONE, so it takes
     * no space.
     */
    @Override
    public void notificationListUpdate(NotificationCount notificationCount) {
        // The base class sees the counts first. This override then updates the badges.
        super.notificationListUpdate(notificationCount);

        // A null NotificationCount leaves every badge as it was, so old numbers stay on screen.
        if (notificationCount != null) {

            // For example, a diary count of 3 sets the badge to 3 and shows it, and a later count
            // of 0 hides it again.
            if (notificationCount.getDiary() > 0) {
                iv_diary_count.setBadgeValue(notificationCount.getDiary());
                updateViewVisibility(iv_diary_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_diary_count, View.GONE);
            }

            if (notificationCount.getLiveClass() > 0) {
                iv_live_class_count.setBadgeValue(notificationCount.getLiveClass());
                updateViewVisibility(iv_live_class_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_live_class_count, View.GONE);
            }

            // The LMS count drives the syllabus-progress badge, the tile whose grid twin is the
            // "LMS" entry.
            if (notificationCount.getLMS() > 0) {
                iv_syllabus_progress_count.setBadgeValue(notificationCount.getLMS());
                updateViewVisibility(iv_syllabus_progress_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_syllabus_progress_count, View.GONE);
            }

            if (notificationCount.getNotification() > 0) {
                iv_notification_count.setBadgeValue(notificationCount.getNotification());
                updateViewVisibility(iv_notification_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_notification_count, View.GONE);
            }

            if (notificationCount.getAlert() > 0) {
                iv_alert_count.setBadgeValue(notificationCount.getAlert());
                updateViewVisibility(iv_alert_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_alert_count, View.GONE);
            }

            if (notificationCount.getChat() > 0) {
                iv_chat_count.setBadgeValue(notificationCount.getChat());
                updateViewVisibility(iv_chat_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_chat_count, View.GONE);
            }

            if (notificationCount.getGallery() > 0) {
                iv_gallery_count.setBadgeValue(notificationCount.getGallery());
                updateViewVisibility(iv_gallery_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_gallery_count, View.GONE);
            }

            if (notificationCount.getFaculty() > 0) {
                iv_faculty_count.setBadgeValue(notificationCount.getFaculty());
                updateViewVisibility(iv_faculty_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_faculty_count, View.GONE);
            }

            if (notificationCount.getTimeTable() > 0) {
                iv_timeTable_count.setBadgeValue(notificationCount.getTimeTable());
                updateViewVisibility(iv_timeTable_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_timeTable_count, View.GONE);
            }

            if (notificationCount.getFee() > 0) {
                iv_fee_count.setBadgeValue(notificationCount.getFee());
                updateViewVisibility(iv_fee_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_fee_count, View.GONE);
            }

            if (notificationCount.getExam() > 0) {
                iv_examination_count.setBadgeValue(notificationCount.getExam());
                updateViewVisibility(iv_examination_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_examination_count, View.GONE);
            }

            // getTest feeds the class-test badge. The exam badge above uses getExam.
            if (notificationCount.getTest() > 0) {
                iv_class_test_count.setBadgeValue(notificationCount.getTest());
                updateViewVisibility(iv_class_test_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_class_test_count, View.GONE);
            }

            if (notificationCount.getTransport() > 0) {
                iv_transport_count.setBadgeValue(notificationCount.getTransport());
                updateViewVisibility(iv_transport_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_transport_count, View.GONE);
            }

            if (notificationCount.getHostel() > 0) {
                iv_hostel_count.setBadgeValue(notificationCount.getHostel());
                updateViewVisibility(iv_hostel_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_hostel_count, View.GONE);
            }

            if (notificationCount.getLibrary() > 0) {
                iv_library_count.setBadgeValue(notificationCount.getLibrary());
                updateViewVisibility(iv_library_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_library_count, View.GONE);
            }

            // The attendance badge is the last of the sixteen. Each badge field bound in
            // initializeComponent gets exactly one branch here.
            if (notificationCount.getAttendance() > 0) {
                iv_attendance_count.setBadgeValue(notificationCount.getAttendance());
                updateViewVisibility(iv_attendance_count, View.VISIBLE);
            } else {
                updateViewVisibility(iv_attendance_count, View.GONE);
            }

        }
    }

}
