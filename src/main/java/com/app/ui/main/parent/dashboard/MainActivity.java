/*
 * Hosts the parent dashboard, a tabbed ViewPager with menu, dashboard and activity pages, and
 * routes launch extras to a feature screen. On start it opens the screen named by the
 * myclick_action extra when UserType is "0", then builds the pager and loads dashboard data and
 * the notification count. Page selection, session changes and student changes each reload data for
 * the page in view. Back press first tries to close the navigation drawer, and otherwise takes two
 * presses within two seconds to leave.
 */
package com.app.ui.main.parent.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.alert.AlertActivity;
import com.app.ui.main.parent.attendance.AttendanceActivity;
import com.app.ui.main.parent.chat.teacher_list.ChatListActivity;
import com.app.ui.main.parent.class_test.ClassTestActivity;
import com.app.ui.main.parent.dashboard.fragment.DashboardFragment;
import com.app.ui.main.parent.dashboard.fragment.activity.ActivityFragment;
import com.app.ui.main.parent.dashboard.fragment.menu.MenuFragment;
import com.app.ui.main.parent.diary.DiaryActivity;
import com.app.ui.main.parent.examination.ExaminationActivity;
import com.app.ui.main.parent.fee.FeeActivity;
import com.app.ui.main.parent.gallery.GalleryActivity;
import com.app.ui.main.parent.live_class.LiveClassActivity;
import com.app.ui.main.parent.notification.NotificationActivity;
import com.app.ui.main.parent.syllabus_progress.SyllabusProgressActivity;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class MainActivity extends ParentBaseActivity {

	TabLayout tabs_view;
	ViewPager view_pager;
	boolean doubleBackToExitPressedOnce = false;
	private FloatingActionButton iv_add_dialog;

	@Override
	public void initializeComponent() {
		super.initializeComponent();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String myClickAction = bundle.getString("myclick_action");
			String actionString = bundle.getString("UserType");
			// Routing only happens when UserType equals "0", ignoring case. Action names are also
			// matched without regard to case, and an unmatched action opens nothing.
			if (isValidString(actionString) && actionString.equalsIgnoreCase("0")) {
				if (isValidString(myClickAction)) {
					if (myClickAction.equalsIgnoreCase("Alert")) {
						goToActivity(AlertActivity.class);
					} else if (myClickAction.equalsIgnoreCase("Notification")) {
						goToActivity(NotificationActivity.class);
					} else if (myClickAction.equalsIgnoreCase("LiveClass")) {
						goToActivity(LiveClassActivity.class);
					} else if (myClickAction.equalsIgnoreCase("Assignment")) {
						goToActivity(DiaryActivity.class);
					} else if (myClickAction.equalsIgnoreCase("Syllabus")) {
						goToActivity(SyllabusProgressActivity.class);
					} else if (myClickAction.equalsIgnoreCase("CHAT")) {
						goToActivity(ChatListActivity.class);
					} else if (myClickAction.equalsIgnoreCase("Attendance")) {
						goToActivity(AttendanceActivity.class);
					} else if (myClickAction.equalsIgnoreCase("Gallery")) {
						goToActivity(GalleryActivity.class);
					} else if (myClickAction.equalsIgnoreCase("Fee")) {
						goToActivity(FeeActivity.class);
					} else if (myClickAction.equalsIgnoreCase("Examination")) {
						goToActivity(ExaminationActivity.class);
					} else if (myClickAction.equalsIgnoreCase("ClassTest")) {
						goToActivity(ClassTestActivity.class);
					}
				}
			}


		}
		// Setup continues after a routed screen is started, so the dashboard is built underneath
		// it and is there on return.
		tabs_view = findViewById(R.id.tabs_view);
		view_pager = findViewById(R.id.view_pager);
		iv_add_dialog = findViewById(R.id.iv_add_dialog);
		iv_add_dialog.setOnClickListener(this);
		updateViewVisibility(iv_add_dialog, View.GONE);
		setupViewPager();
		getDashBoardData();
		getDashboardNotificationCount();
	}

	private void goToActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		// Starts the screen with no extras, so none of the launch bundle reaches the routed
		// screen.
		startActivity(intent);
	}

	private void setupViewPager() {
		view_pager.setNestedScrollingEnabled(false);
		viewPagerAdapter = new ViewPagerAdapter(getFm());
		// The order here fixes the indexes used in onPageSelected: 0 is MenuFragment, 1 is
		// DashboardFragment and 2 is ActivityFragment.
		viewPagerAdapter.addFragment(new MenuFragment(), "Menu");
		viewPagerAdapter.addFragment(new DashboardFragment(), "Dashboard");
		viewPagerAdapter.addFragment(new ActivityFragment(), "Activity");
		view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// The fragment is told first. Then page 1 reloads dashboard data and page 2
				// reloads student activity, while page 0 loads nothing here.
				viewPagerAdapter.getItem(position).onPageSelected();
				if (position == 1) {
					getDashBoardData();
				} else if (position == 2) {
					getStudentActivity();
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// The page listener is added first, then the adapter is set, and setupWithViewPager builds
		// the tabs from that adapter.
		view_pager.setAdapter(viewPagerAdapter);
		tabs_view.setupWithViewPager(view_pager);
	}


	@Override
	public void onClickSession(SessionModel sessionModel) {
		super.onClickSession(sessionModel);

		int currentItem = view_pager.getCurrentItem();
		AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(currentItem);
		// Chooses the reload by fragment type rather than by index; the menu page also reloads
		// dashboard data.
		if (appBaseFragment instanceof DashboardFragment) {
			getDashBoardData();
		} else if (appBaseFragment instanceof ActivityFragment) {
			getStudentActivity();
		}else if (appBaseFragment instanceof MenuFragment) {
			getDashBoardData();
		}
	}

	@Override
	public void onStudentChange(StudentModel studentModel) {
		super.onStudentChange(studentModel);
		int currentItem = view_pager.getCurrentItem();
		AppBaseFragment appBaseFragment = viewPagerAdapter.getItem(currentItem);
		// Same dispatch as in onClickSession, run after the base class has handled the student
		// change.
		if (appBaseFragment instanceof DashboardFragment) {
			getDashBoardData();
		} else if (appBaseFragment instanceof ActivityFragment) {
			getStudentActivity();
		}else if (appBaseFragment instanceof MenuFragment) {
			getDashBoardData();
		}
	}


	@Override
	public int getFragmentContainerResourceId(BaseFragment baseFragment) {
		return -1;
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_dashboard;
	}

	@Override
	public void onBackPressed() {
		// When closeDrawer returns true, the press is used up and nothing else happens.
		if (getNavMenuFragment() != null && getNavMenuFragment().closeDrawer()) {
			return;
		}
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
			return;
		}

		// The first press sets the flag and shows a hint, and the timer below clears it after 2000
		// ms. For example, presses 1.5 s apart exit, while presses 2.5 s apart only show the hint
		// again.
		this.doubleBackToExitPressedOnce = true;
		showCustomToast("Please click BACK again to exit");

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}

}
