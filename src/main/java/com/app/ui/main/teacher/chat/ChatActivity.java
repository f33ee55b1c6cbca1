/*
 * Shows the teacher's chat screen as two swipeable tabs, group and individual, held by one
 * ViewPagerAdapter. On start it builds the tabs and, if a chat request is saved as JSON in app
 * preferences, opens the tab its chat type names. It then calls getAwsUser. Page selection and
 * teacher updates are forwarded to the visible fragment's onPageSelected.
 */
package com.app.ui.main.teacher.chat;

import androidx.viewpager.widget.ViewPager;

import com.app.appbase.ViewPagerAdapter;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.chat.fragment.group.GroupChatFragment;
import com.app.ui.main.teacher.chat.fragment.individual.IndividualChatFragment;
import com.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

public class ChatActivity extends TeacherBaseActivity {

    ViewPager view_pager;
    TabLayout tabs_view;
    ViewPagerAdapter viewPagerAdapter;

    /**
     * Parses the saved chat data with Gson, or returns null when isValidString rejects the stored
     * string.
     */
    public ChatRequestModel getChatRequestModel() {
        getAppPrefs().getChatData();
        String data = getAppPrefs().getChatData();
        if (isValidString(data)) {
            ChatRequestModel chatRequestModel = new Gson().fromJson(data, ChatRequestModel.class);
            return chatRequestModel;
        } else {
            return null;
        }
    }

    /**
     * Overwrites the saved chat data with an empty string.
     */
    public void resetBundle() {
        getAppPrefs().saveChatData("");
    }


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tabs_view = findViewById(com.R.id.tabs_view);
        view_pager = findViewById(com.R.id.view_pager);
        setupViewPager();
        getAwsUser();
    }

    private void setupViewPager() {
        view_pager.setNestedScrollingEnabled(false);
        viewPagerAdapter = new ViewPagerAdapter(getFm());
        viewPagerAdapter.addFragment(new GroupChatFragment(), "Group");
        viewPagerAdapter.addFragment(new IndividualChatFragment(), "Individual");
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Notifies the fragment that just became visible.
                viewPagerAdapter.getItem(position).onPageSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);

        // The pager jumps to a tab only when a chat request was saved; otherwise it stays on the
        // first tab.
        ChatRequestModel chatRequestModel = getChatRequestModel();
        if (chatRequestModel == null) {
            return;
        }
        String chatType = chatRequestModel.getChatType();
        // Tab order is Group at 0 and Individual at 1. Chat type "G", in any case, selects 0;
        // every other type selects 1.
        int setlectedIndex = (!chatType.equalsIgnoreCase("G")) ? 1 : 0;
        view_pager.setCurrentItem(setlectedIndex, true);
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // Refreshes the visible page through the same hook used on page selection, then calls
        // getAwsUser again.
        viewPagerAdapter.getItem(view_pager.getCurrentItem()).onPageSelected();
        getAwsUser();
    }

    @Override
    protected void onDestroy() {
        // Drops this activity's preference listener registration before destruction.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return com.R.layout.activity_chat_teacher;
    }
}
