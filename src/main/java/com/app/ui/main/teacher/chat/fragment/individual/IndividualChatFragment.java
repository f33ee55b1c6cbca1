/*
 * Lists the teacher's class and section rows for one-to-one chats. Each row can expand to show its
 * students, and each row's student list is fetched on demand. Class and section responses (ids 42
 * or 7) are flattened into rows. Student list responses (ids 6 or 43) arrive with the requesting
 * row attached as extra data "DATA", and that row decides where the students go. On a student, the
 * chat icon opens ChatDetailActivity and the call icon dials the student's number. A pending
 * individual chat from the host ChatActivity takes two requests: the matching row's students are
 * fetched, then the sender is found among them, the chat is opened and the pending request is
 * reset.
 */
package com.app.ui.main.teacher.chat.fragment.individual;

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
import com.app.model.teacher.StudentListModel;
import com.app.model.teacher.webrequestmodel.ClassTestRequestModel;
import com.app.model.teacher.webrequestmodel.StudentListRequestModel;
import com.app.model.teacher.webresponsemodel.ClassTestResponseModel;
import com.app.model.teacher.webresponsemodel.StudentListResponseModel;
import com.app.model.webrequestmodel.ChatRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.chat.ChatActivity;
import com.app.ui.main.teacher.chat.fragment.individual.adapter.IndividualChatAdapter;
import com.app.ui.main.teacher.chat_detail.ChatDetailActivity;
import com.base.BaseFragment;
import com.google.gson.Gson;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class IndividualChatFragment extends AppBaseFragment {

    SwipeRefreshLayout  swipe_refresh;
    RecyclerView recycler_view;

    /**
     * The source lists are refilled on each class response. classListFilter is the adapter's own
     * list instance, and each row's students and expanded state live on its ChatClassModel.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<ChatClassModel> classListFilter = new ArrayList<>();

    IndividualChatAdapter adapter;

    /**
     * Returns the host ChatActivity's pending chat request, or null when the fragment is detached.
     * The host must be a ChatActivity for the cast to hold.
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
     * Asks the host to reset its pending chat data, and is skipped when the fragment is detached.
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
        return R.layout.fragment_staff_teacher;
    }

    /* GENERAL METHODS */

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // Views are looked up through getView, so this setup must run after inflation.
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

        // Starts the first load through the same method used on page selection.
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
        this.adapter = new IndividualChatAdapter(this.classListFilter);
        this.recycler_view.setAdapter(this.adapter);
        this.recycler_view.setNestedScrollingEnabled(false);

        // This subclass receives clicks on a row's inner student views. The position picks the
        // row, and subViewType is used as the index of the student within that row.
        ItemClickSupport itemClickSupport = new ItemClickSupport(this.recycler_view)
        {
            @Override
            public void onChildItemClicked(RecyclerView parent, int position, int subViewType, View v)
            {
                ChatClassModel model = classListFilter.get(position);
                if(model == null)
                {
                    return;
                }

                // Rows whose students have not been loaded, or that have none, ignore child
                // clicks.
                List<StudentListModel> list = model.getStudent();
                if(list == null || list.size() == 0)
                {
                    return;
                }

                final StudentListModel model2 = list.get(subViewType);
                if(model2 == null)
                {
                    return;
                }

                // The chat icon sends the row as DATA, the student as DATA1 and false in DATA2.
                // The call icon dials only when the student has a valid mobile number.
                if(v.getId()== R.id.iv_chat)
                {
                    Bundle bundle = new Bundle();

                    bundle.putString("DATA", new Gson().toJson(model));
                    bundle.putString("DATA1", new Gson().toJson(model2));
                    bundle.putBoolean("DATA2", false);

                    goToChatDetailActivity(bundle);
                }
                else if(v.getId()== R.id.iv_call)
                {
                    String mobileNumber = model2.getMobileNo();
                    if(isValidString(mobileNumber))
                    {
                        makeDirectCall(mobileNumber);
                    }
                }
            }
        };


        // Whole-row clicks act only on the expand control.
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener()
        {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v)
            {
                ChatClassModel model = classListFilter.get(position);
                if(model == null)
                {
                    return;
                }

                if(v.getId() == R.id.iv_expend_more)
                {
                    // Expanding waits for the student list, since the fetch's response does the
                    // toggle. Collapsing toggles here at once and keeps the students on the model.
                    if(!model.isStudentVisible())
                    {
                        getStudentList(model);
                    }
                    else
                    {
                        model.setStudentVisible(!model.isStudentVisible());
                    }



                    // Redraws the row right away. For an expand, the row still shows collapsed
                    // until the response arrives and refreshes the list.
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Opens ChatDetailActivity with the given extras. No custom transition is applied here.
     */
    private void goToChatDetailActivity(Bundle bundle)
    {
        Intent intent = new Intent(getActivity(), ChatDetailActivity.class);

        if(bundle != null)
        {
            intent.putExtras(bundle);
        }

        startActivity(intent);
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

        // Fetches class and section data for the default branch. Responses with id 42 or 7 are
        // parsed as class data.
        getWebRequestHelper().getChatClassSection(requestModel, this);
    }

    /**
     * Requests the students of one class section in the default branch. The row is passed along so
     * that handleStudentListResponse can read it back as extra data "DATA". The progress bar shown
     * here is dismissed on every response.
     */
    private void getStudentList(ChatClassModel model)
    {
        TeacherModel teacherModel = getTeacherModel();
        if(teacherModel == null)
        {
            return;
        }

        StudentListRequestModel requestModel = new StudentListRequestModel();
        requestModel.ClassId = model.getId();
        requestModel.SectionId = model.getSection_id();
        requestModel.BranchId = teacherModel.getDefaultBranchId();

        displayProgressBar(false);

        getWebRequestHelper().getStudentListForChat(requestModel,  model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest)
    {

        // The progress bar and spinner stop before the unauthorized check, so they clear even when
        // the handling ends there.
        dismissProgressBar();
        if(this.swipe_refresh != null && this.swipe_refresh.isRefreshing())
        {
            this.swipe_refresh.setRefreshing(false);
        }

        boolean isUnAuth = MyApplication.getInstance().checkUnAuthCode(webRequest);
        if(isUnAuth)
        {
            return;
        }

        super.onWebRequestResponse(webRequest);

        int webRequestId = webRequest.getWebRequestId();
        if(webRequestId == 42
                || webRequestId == 7)
        {
            handleCountryResponse(webRequest);
        }
        else if(webRequestId == 6
                || webRequestId == 43)
        {
            handleStudentListResponse(webRequest);
        }

    }

    /* ACTION METHODS */

    private void handleCountryResponse(WebRequest webRequest)
    {
        // Both source lists are cleared first and the rows are always rebuilt, so an error or a
        // missing payload leaves the list empty. A server message is shown when one is present.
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

        generateClassList();
    }

    /**
     * Uses the same flattening as the group list: one row per class and section pair, matched on
     * class id ignoring case, plus a bare class row when no section matches. The rebuilt rows are
     * new objects, so any students loaded or expanded state from before are dropped on refresh.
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
        // For a pending individual chat, the matching row's students are fetched and the chat is
        // opened in handleStudentListResponse; the whole list is notified above.
        if(chatRequestModel != null && chatRequestModel.ChatType.equalsIgnoreCase("I"))
        {
            // The probe carries only the class and section ids, so matching depends on
            // ChatClassModel's equality. With no match nothing is fetched and resetBundle is not
            // called.
            ChatClassModel chatClassModel = new ChatClassModel();
            chatClassModel.setId(chatRequestModel.getClassId());
            chatClassModel.setSection_id(chatRequestModel.getSectionId());

            int index = this.classListFilter.indexOf(chatClassModel);
            if(index >= 0)
            {

                final ChatClassModel chatClassModel2 = this.classListFilter.get(index);
                if(chatClassModel2 == null)
                {
                    return;
                }

                getStudentList(chatClassModel2);

                this.adapter.notifyItemChanged(index);
            }
        }
        else
        {
            if(this.adapter != null)
            {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles a student list for the row carried as extra data "DATA". With a pending individual
     * chat, it finds the student whose id equals the sender id and opens the chat if the fragment
     * is attached. It resets the request even when no student matches. Otherwise it stores the
     * students on the matching row and toggles that row's expanded state. A null payload, a
     * missing row object or an error response leaves every row unchanged, and the server message
     * is shown when present.
     */
    public void handleStudentListResponse(WebRequest webRequest)
    {
        ChatClassModel classModel = (ChatClassModel) webRequest.getExtraData("DATA");

        StudentListResponseModel responseModel = webRequest.getResponsePojo(StudentListResponseModel.class);
        if(responseModel != null)
        {
            if(!responseModel.isError())
            {
                List<StudentListModel> tempList = responseModel.getData();
                if(tempList != null)
                {
                    if(classModel == null)
                    {
                        return;
                    }

                    ChatRequestModel chatRequestModel = getChatRequestModel();
                    if(chatRequestModel != null && chatRequestModel.ChatType.equalsIgnoreCase("I"))
                    {
                        // The probe holds only the student id, so the lookup depends on
                        // StudentListModel's equality.
                        StudentListModel model = new StudentListModel();
                        model.setStudentId(chatRequestModel.getSenderId());

                        int index = tempList.indexOf(model);
                        if(index >= 0)
                        {
                            // Returning here when detached skips resetBundle, so the pending
                            // request is kept.
                            if(getActivity() == null)
                            {
                                return;
                            }

                            final StudentListModel studentListModel = tempList.get(index);
                            if(studentListModel == null)
                            {
                                return;
                            }

                            Bundle bundle = new Bundle();

                            bundle.putString("DATA", new Gson().toJson(classModel));
                            bundle.putString("DATA1", new Gson().toJson(studentListModel));
                            bundle.putBoolean("DATA2", false);

                            goToChatDetailActivity(bundle);
                        }
                        resetBundle();
                    }
                    else
                    {
                        // The row is located by equality in the current classListFilter, so a
                        // response for a row that is no longer listed is ignored.
                        int index = this.classListFilter.indexOf(classModel);
                        if(index > -1)
                        {
                            ChatClassModel model = this.classListFilter.get(index);

                            model.setStudent(tempList);
                            // This toggle completes an expand requested by the item click, so the
                            // row opens only once its students have arrived.
                            model.setStudentVisible(!model.isStudentVisible());

                            this.classListFilter.set(index, model);
                            this.adapter.notifyDataSetChanged();
                        }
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
    }

}
