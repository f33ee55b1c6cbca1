package com.app.ui.main.teacher.chat.fragment.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.app.model.teacher.ChatClassModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.chat.ChatActivity;
import com.app.ui.main.teacher.chat.fragment.group.adapter.GroupChatAdapter;
import com.app.ui.main.teacher.chat_detail.ChatDetailActivity;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a teacher's classes, split per section, as group chat rows; tapping a row opens the group
 * chat. If the activity carries a pending group chat request, that chat opens by itself once the
 * list is loaded.
 */
public class GroupChatFragment extends AppBaseFragment {

    SwipeRefreshLayout  swipe_refresh;
    RecyclerView recycler_view;

    /**
     * classList and sectionList hold the last server reply; classListFilter is the flattened list
     * that the adapter shares, so it is cleared and refilled in place, never replaced.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<ChatClassModel> classListFilter = new ArrayList<>();

    GroupChatAdapter adapter;


    /**
     * Returns null once detached; otherwise this assumes the host is a ChatActivity, and any other
     * host throws ClassCastException.
     */
    public ChatRequestModel getChatRequestModel()
    {
        if(getActivity() == null)
        {
            return null;
        }
        return  ((ChatActivity)getActivity()).getChatRequestModel();
    }

    /**
     * Clears the pending chat request on the activity so the auto open in generateClassList
     * happens only once.
     */
    public void resetBundle()
    {
        if(getActivity() == null)
        {
            return;
        }
        ((ChatActivity)this.getActivity()).resetBundle();
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment childFragment) {
        return -1;
    }

    /* HELPER METHODS */

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_group_chat_teacher;
    }

    /* GENERAL METHODS */

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        this.swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        this.recycler_view = getView().findViewById(R.id.recycler_view);

        initRecyclerView();

        this.swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                getNotificationDropTeacher();
            }
        });

        // Loads the list straight away, not only when the page is selected later.
        onPageSelected();
    }


    @Override
    public void onPageSelected()
    {
        getNotificationDropTeacher();
    }

    private void initRecyclerView()
    {
        this.recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        this.adapter = new GroupChatAdapter(this.classListFilter);
        this.recycler_view.setAdapter(this.adapter);
        this.recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(this.recycler_view);

        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                // position comes from the click on classListFilter, so the list must not be
                // swapped for a new object after the adapter is built.
                ChatClassModel model = classListFilter.get(position);
                if(model == null)
                {
                    return;
                }

                Bundle bundle = new Bundle();

                bundle.putString("DATA", new Gson().toJson(model));
                // DATA2 true tells ChatDetailActivity this is a group chat; the individual screen
                // passes false with a student in DATA1.
                bundle.putBoolean("DATA2", true);

                goToChatDetailActivity(bundle);

            }
        });
    }

    private void goToChatDetailActivity(Bundle bundle)
    {
        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);

        if(bundle != null)
        {
            intent.putExtras(bundle);
        }

        startActivity(intent);
        // startActivity has already run here, so a missing activity only skips the fade
        // transition.
        if(getActivity() == null)
        {
            return;
        }
        getActivity().overridePendingTransition(R.anim.enter_alpha,R.anim.exit_alpha);
    }

    /* ACTION METHODS */

    private void getNotificationDropTeacher()
    {
        TeacherModel teacherModel = getTeacherModel();
        if(teacherModel == null)
        {
            return;
        }

        ClassTestRequestModel requestModel = new ClassTestRequestModel();
        requestModel.BranchId = teacherModel.getDefaultBranchId();

        if(this.swipe_refresh != null)
        {
            this.swipe_refresh.setRefreshing(true);
        }

        // The reply comes back to onWebRequestResponse with request id 7.
        getWebRequestHelper().getNotificationDropTeacher(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest)
    {

        dismissProgressBar();
        // Stops the swipe spinner on every reply, error or unauthorized included, so it never
        // stays spinning.
        if(this.swipe_refresh != null && this.swipe_refresh.isRefreshing())
        {
            this.swipe_refresh.setRefreshing(false);
        }

        boolean isUnAuth = MyApplication.getInstance().checkUnAuthCode(webRequest);
        // An unauthorized reply is left to the application object and goes no further here.
        if(isUnAuth)
        {
            return;
        }

        super.onWebRequestResponse(webRequest);

        int webRequestId = webRequest.getWebRequestId();
        if(webRequestId == 7)
        {
            handleCountryResponse(webRequest);
        }


    }

    /* ACTION METHODS */

    private void handleCountryResponse(WebRequest webRequest)
    {
        // Both lists are cleared before parsing, so an error or empty reply leaves an empty
        // screen, not stale rows.
        ClassTestResponseModel responseModel = webRequest.getResponsePojo(ClassTestResponseModel.class);

        this.classList.clear();
        this.sectionList.clear();

        if(responseModel != null)
        {
            if(!responseModel.isError())
            {
                ClassTestResponseModel.DataModel data = responseModel.getData();
                if(data != null)
                {
                    List<ClassListModel> tempList = data.getClassList();
                    if(tempList != null)
                    {
                        this.classList.addAll(tempList);
                    }

                    List<SectionListModel> tempList2 = data.getSectionList();
                    if(tempList2 != null)
                    {
                        this.sectionList.addAll(tempList2);
                    }
                }
            }
            else
            {
                String errorMessage = responseModel.getMessage();

                if(isValidString(errorMessage))
                {
                    showErrorMsg(errorMessage);
                }
            }
        }

        // Runs whatever the outcome, so the adapter always reflects the cleared or new data.
        generateClassList();

    }

    /**
     * Flattens classes × sections into one row per section. Example: class A with sections 1 and 2
     * plus class B with none gives rows, B; B has no section id and no count. Order
     * follows classList, then sectionList.
     */
    private void generateClassList()
    {
        this.classListFilter.clear();
        for (ClassListModel model:classList)
        {
            ChatClassModel model2 = new ChatClassModel();
            model2.setId(model.getId());
            model2.setName(model.getName());

            boolean isBlankSection = true;
            for (SectionListModel model3:this.sectionList)
            {
                // getClassId() must not be null or this throws; ids match ignoring case.
                if(model3.getClassId().equalsIgnoreCase(model.getId()))
                {
                    model2 = new ChatClassModel();
                    model2.setId(model.getId());
                    model2.setName(model.getName());
                    model2.setSection_id(model3.getId());
                    model2.setSection_name(model3.getName());
                    model2.setNewNotificationCount(model3.getNewNotificationCount());

                    this.classListFilter.add(model2);
                    isBlankSection = false;
                }
            }

            if(isBlankSection)
            {
                this.classListFilter.add(model2);
            }

        }

        if(this.adapter != null)
        {
            this.adapter.notifyDataSetChanged();
        }

        ChatRequestModel chatRequestModel = getChatRequestModel();
        // The adapter has already been notified above, before a pending group chat is opened.
        // ChatType must not be null.
        if(chatRequestModel != null && chatRequestModel.ChatType.equalsIgnoreCase("G"))
        {
            ChatClassModel chatClassModel = new ChatClassModel();
            chatClassModel.setId(chatRequestModel.getClassId());
            chatClassModel.setSection_id(chatRequestModel.getSectionId());

            // Finds the row by class and section id; this depends on ChatClassModel.equals
            // comparing those fields.
            int index = this.classListFilter.indexOf(chatClassModel);
            if(index >= 0)
            {

                final ChatClassModel chatClassModel2 = this.classListFilter.get(index);
                if(chatClassModel2 == null)
                {
                    return;
                }

                Bundle bundle = new Bundle();

                bundle.putString("DATA", new Gson().toJson(chatClassModel2));
                bundle.putBoolean("DATA2", true);

                goToChatDetailActivity(bundle);
            }
            // Cleared even when no row matched, so a stale request never fires on a later refresh.
            resetBundle();
        }
        else
        {
            if(this.adapter != null)
            {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

}
