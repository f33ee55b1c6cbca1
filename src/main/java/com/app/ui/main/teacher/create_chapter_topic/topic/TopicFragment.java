/*
 * Lets a teacher pick a chapter and then list, add, edit and delete its topics. A host supplies
 * the class, section and subject ids through setUpData and the chapter choices through notify.
 * Picking a chapter in the dialog stores it as the tag of tv_chapter_name and triggers a topic
 * fetch, whose reply refills the shared list behind the adapter. Add, edit and delete all go
 * through saveTopicTeacher with a status of 1, 2 or 3 on the single topic sent. The reply handler
 * reads that status back from the request to update the list locally or reload it.
 */
package com.app.ui.main.teacher.create_chapter_topic.topic;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.CreateChapterModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.TopicModel;
import com.app.model.teacher.webrequestmodel.ChapterRequestModel;
import com.app.model.teacher.webrequestmodel.SaveTopicRequestModel;
import com.app.model.teacher.webresponsemodel.TopicResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ChapterDialog;
import com.app.ui.main.teacher.create_chapter_topic.topic.adapter.TopicAdapter;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends AppBaseFragment {

    private CardView cv_chapter_name;

    private TextView tv_chapter_name, tv_save, tv_no_record_found;

    private EditText et_topic_name;

    RecyclerView recycler_view;

    SwipeRefreshLayout swipe_refresh;

    TopicAdapter adapter;

    /**
     * Ids stay empty until setUpData runs, and getTopic sends nothing while any of them is empty.
     */
    String class_id = "";
    String section_id = "";
    String subject_id = "";
    /**
     * Chapter choices shown by the selection dialog; notify swaps in a new list object rather than
     * copying into this one.
     */
    List<CreateChapterModel> chaptersList = new ArrayList<>();
    /**
     * The adapter is built on this same list object, so every add, remove or set here must be
     * followed by an adapter notify call to keep the rows in step.
     */
    List<TopicModel> list = new ArrayList<>();
    // 1 = add a new topic, 2 = edit the topic stored in et_topic_name's tag
    private int Status = 1;


    @Override
    public void initializeComponent() {
        // Every view lookup below goes through getView(), so this has to run after the fragment's
        // view exists.
        super.initializeComponent();
        cv_chapter_name = (CardView) getView().findViewById(R.id.cv_chapter_name);
        tv_chapter_name = (TextView) getView().findViewById(R.id.tv_chapter_name);
        et_topic_name = (EditText) getView().findViewById(R.id.et_topic_name);
        tv_no_record_found = (TextView) getView().findViewById(R.id.tv_no_record_found);
        tv_save = (TextView) getView().findViewById(R.id.tv_save);
        // The empty-state text stays hidden until a topic reply arrives; handleTopicResponse then
        // decides whether it shows.
        updateViewVisibility(tv_no_record_found,View.GONE);
        initRecyclerView();
        initSwipeRefreshLayout();
        cv_chapter_name.setOnClickListener(this);
        tv_save.setOnClickListener(this);
    }
    /**
     * A pull to refresh repeats the fetch for the chapter currently held in tv_chapter_name's tag.
     */
    private void initSwipeRefreshLayout() {
        swipe_refresh = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A detached fragment has no activity, so the refresh is dropped instead of
                // starting a request.
                if (getActivity() == null) {
                    return;
                }
                swipe_refresh.setRefreshing(true);
                getTopic();
            }
        });
    }
    private void initRecyclerView() {
        recycler_view = (RecyclerView) getView().findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        // The adapter gets the field list itself, not a copy, which is what lets
        // handleSaveTopicResponse edit rows in place.
        adapter = new TopicAdapter(list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Only taps on the delete or edit icons inside a row act; a tap elsewhere in the
                // row does nothing.
                final TopicModel model = list.get(position);
                if (model == null) {
                    return;
                }
                if (v.getId() == R.id.iv_delete) {
                    addDeleteConfirmationDialog(model);
                } else if (v.getId() == R.id.iv_edit) {
                    addEditConfirmationDialog(model);
                }
            }
        });
    }

    /**
     * A delete is sent only after the positive button is pressed; it goes out as status 3 on the
     * tapped topic.
     */
    private void addDeleteConfirmationDialog(final TopicModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure, you want to delete this topic?");
        bundle.putString("pos", "Yes");
        bundle.putString("neg", "Cancel");
        ConfirmationDialog confirmationDialog = ConfirmationDialog.getInstance(bundle);
        confirmationDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    delete(3, model);
                }
                // The dialog is dismissed whichever button was pressed, so Cancel simply closes
                // it.
                dialog.dismiss();
            }
        });
        confirmationDialog.show(getChildFm(), "ConfirmationDialog");
    }

    /**
     * A confirmed edit does not send anything yet; it loads the topic into the text field and
     * switches the next save press into edit mode.
     */
    private void addEditConfirmationDialog(final TopicModel model) {
        Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure, you want to edit this topic?");
        bundle.putString("pos", "Yes");
        bundle.putString("neg", "Cancel");
        ConfirmationDialog confirmationDialog = ConfirmationDialog.getInstance(bundle);
        confirmationDialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Status 2 together with the tag set on et_topic_name is what edit() needs;
                    // without the tag, edit() returns without sending.
                    Status = 2;
                    et_topic_name.setTag(model);
                    et_topic_name.setText(model.getName());
                }
                dialog.dismiss();
            }
        });
        confirmationDialog.show(getChildFm(), "ConfirmationDialog");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_chapter_name:
                addClassSelectionDialog();
                break;
            case R.id.tv_save:
                // Status picks the request path; it goes back to 1 only after a successful edit or
                // delete reply.
                if (Status == 1) {
                    save(1);
                } else if (Status == 2) {
                    edit(2);

                }

                break;
        }
    }

    /**
     * Adding needs both a chosen chapter and a non-blank name; either missing shows a message and
     * nothing is sent.
     */
    private void save(int status) {
        String classname = et_topic_name.getText().toString().trim();
        if(tv_chapter_name.getTag() == null){
            showErrorMsg("Please select chapter.");
            return;
        }
        if (TextUtils.isEmpty(classname)) {
            showErrorMsg("Please enter topic name.");
            return;
        }
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        SaveTopicRequestModel model = new SaveTopicRequestModel();
        model.ClassId = class_id;
        model.SectionId = section_id;
        model.BranchId = teacherModel.getDefaultBranchId();
        model.SubjectId = subject_id;
        model.ChapterId = ((CreateChapterModel) tv_chapter_name.getTag()).getId();
        // A fresh TopicModel is sent with only a name and status, so the reply cannot be matched
        // to a row and the list is reloaded instead.
        List<TopicModel> list = new ArrayList<>();
        TopicModel data = new TopicModel();
        data.setName(classname);
        data.setStatus(status);
        list.add(data);
        model.Topic = list;
        displayProgressBar(false);
        getWebRequestHelper().saveTopicTeacher(model, this);
    }
    /**
     * Edit checks only the name, then reads the chapter from tv_chapter_name's tag, so a chapter
     * must already be chosen by this point.
     */
    private void edit(int status) {
        String classname = et_topic_name.getText().toString().trim();
        if (TextUtils.isEmpty(classname)) {
            showErrorMsg("Please enter chapter name.");
            return;
        }
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        SaveTopicRequestModel model = new SaveTopicRequestModel();
        model.ClassId = class_id;
        model.SectionId = section_id;
        model.BranchId = teacherModel.getDefaultBranchId();
        model.SubjectId = subject_id;
        model.ChapterId = ((CreateChapterModel) tv_chapter_name.getTag()).getId();
        // The tag holds the TopicModel taken from the list when the edit was confirmed; an empty
        // tag means there is no edit target and nothing is sent.
        Object o = et_topic_name.getTag();
        if(o==null){
            return;
        }
        TopicModel chapterModel = (TopicModel) o;
        List<TopicModel> list = new ArrayList<>();
        // The new name and status are written into the tagged model, which is the same object held
        // in list, so the row data changes even before the reply arrives.
        chapterModel.setName(classname);
        chapterModel.setStatus(status);
        list.add(chapterModel);
        model.Topic = list;
        displayProgressBar(false);
        getWebRequestHelper().saveTopicTeacher(model, this);
    }
    /**
     * Delete sends the row's own TopicModel with status 3, which is what lets the reply handler
     * find and remove it with indexOf.
     */
    private void delete(int status, TopicModel topicModel) {
        if(tv_chapter_name.getTag() == null){
            showErrorMsg("Please select chapter.");
            return;
        }
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        SaveTopicRequestModel model = new SaveTopicRequestModel();
        model.ClassId = class_id;
        model.SectionId = section_id;
        model.BranchId = teacherModel.getDefaultBranchId();
        model.SubjectId = subject_id;
        model.ChapterId = ((CreateChapterModel) tv_chapter_name.getTag()).getId();
        List<TopicModel> list = new ArrayList<>();
        topicModel.setStatus(status);
        list.add(topicModel);
        model.Topic = list;
        displayProgressBar(false);
        getWebRequestHelper().saveTopicTeacher(model, this);
    }

    /**
     * Picking the chapter that is already chosen, compared case-insensitively by id, is ignored so
     * no duplicate fetch is made; any other pick replaces the tag and text and fetches its topics.
     */
    private void addClassSelectionDialog() {
        final ChapterDialog dialog = new ChapterDialog();
        dialog.setDataList(chaptersList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int pos) {
                dialog.dismiss();
                CreateChapterModel model = chaptersList.get(pos);
                if (tv_chapter_name.getTag() != null) {
                    String id = ((CreateChapterModel) tv_chapter_name.getTag()).getId();
                    if (model.getId().equalsIgnoreCase(id)) {
                        return;
                    }else{
                        tv_chapter_name.setTag(model);
                        tv_chapter_name.setText(model.getName());
                        getTopic();
                    }
                }else{
                    tv_chapter_name.setTag(model);
                    tv_chapter_name.setText(model.getName());
                    getTopic();
                }
            }
        });
        dialog.show(getChildFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Builds the fetch from the stored ids plus the chosen chapter's id; the reply arrives in
     * onWebRequestResponse.
     */
    private void getTopic() {
        String ChapterId = "";
        if (tv_chapter_name.getTag() != null)
            ChapterId = ((CreateChapterModel) tv_chapter_name.getTag()).getId();
        // All four ids must be non-empty, so calling this before setUpData or before a chapter is
        // picked sends nothing and leaves the refresh indicator as it was.
        if (!TextUtils.isEmpty(class_id) && !TextUtils.isEmpty(section_id) && !TextUtils.isEmpty(subject_id) && !TextUtils.isEmpty(ChapterId)) {
            TeacherModel teacherModel = getTeacherModel();
            if (teacherModel == null) {
                return;
            }
            ChapterRequestModel model = new ChapterRequestModel();
            model.ClassId = class_id;
            model.SectionId = section_id;
            model.BranchId = teacherModel.getDefaultBranchId();
            model.SubjectId = subject_id;
            model.ChapterId = ChapterId;
            if (swipe_refresh != null) {
                swipe_refresh.setRefreshing(true);
            }
            getWebRequestHelper().getTopicTeacher(model, this);
        }
    }

    /**
     * The new list is used the next time the chapter dialog opens; a dialog already open keeps the
     * list it was given.
     */
    public void notify(List<CreateChapterModel> chaptersList) {
        this.chaptersList = chaptersList;

    }

    /**
     * These ids go into every fetch and save, so they must be set before a chapter is picked for
     * requests to be sent.
     */
    public void setUpData(String class_id, String section_id, String subject_id) {
        this.class_id = class_id;
        this.section_id = section_id;
        this.subject_id = subject_id;
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // Progress and refresh indicators are stopped before the auth check so they never stay on
        // when an unauthorised reply returns early.
        dismissProgressBar();
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);
        // Request id 40 is routed to the save handler and 39 to the topic list handler; other ids
        // get only the base class handling.
        switch (request.getWebRequestId()) {
            case 40:
                handleSaveTopicResponse(request);
                break;
            case 39:
                handleTopicResponse(request);
                break;

        }
    }

    /**
     * Handles the shared save endpoint used by add, edit and delete. It branches on the status
     * stored on the first topic of the request's "DATA" extra. Status 3 removes that topic from
     * the list, status 2 replaces it in place, and status 1 reloads the list.
     */
    private void handleSaveTopicResponse(WebRequest request) {
        SaveTopicRequestModel model = (SaveTopicRequestModel) request.getExtraData("DATA");
        AppBaseResponseModel responseModel = request.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel != null) {
            String msg;
            if (!responseModel.isError()) {
                int index;
                // The request extra "DATA" carries the SaveTopicRequestModel that was sent;
                // without it, only the message and the field reset below take place.
                if (model != null) {
                    List<TopicModel> tempList = model.Topic;
                    if (tempList != null && tempList.size() > 0) {
                        TopicModel data = tempList.get(0);
                        if(data.getStatus()==3){
                            Status = 1;
                            // indexOf matches through TopicModel.equals; if no row matches, the
                            // list and the adapter are left as they are.
                            index = list.indexOf(data);
                            if (index > -1){
                                list.remove(data);
                                adapter.notifyItemRemoved(index);
                                // Rows after the removed one shift up, so their positions are
                                // rebound; for example, removing index 1 from five rows leaves
                                // four and rebinds positions 1 to 3.
                                adapter.notifyItemRangeChanged(index, list.size() - index);
                            }
                        }else if(data.getStatus()==2){
                            Status = 1;
                            index = list.indexOf(data);
                            if (index > -1) {
                                // The matched element is replaced with the sent model and only
                                // that row is redrawn.
                                list.set(index, data);
                                adapter.notifyItemChanged(index);
                            }
                        }else if(data.getStatus()==1){
                            // A new topic has no id until the server assigns one, so the list is
                            // reloaded.
                            getTopic();
                        }
                    }
                }
                msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showCustomToast(msg);
                }
                // A successful reply empties the text field and drops the edit target, so the next
                // save starts from a blank add.
                et_topic_name.setTag(null);
                et_topic_name.setText("");
            } else {
                msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }

    }

    /**
     * The list is cleared before parsing, so a null or error reply leaves it empty and shows the
     * empty-state text.
     */
    private void handleTopicResponse(WebRequest request) {
        list.clear();
        TopicResponseModel responseModel = request.getResponsePojo(TopicResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                List<TopicModel> tempList = responseModel.getData();
                if (tempList != null) {
                    list.addAll(tempList);
                }
            } else {
                String msg = responseModel.getMessage();
                if (isValidString(msg)) {
                    showErrorMsg(msg);
                }
            }
        }
        // updateData receives the same list object the adapter already holds.
        if (adapter != null) {
            adapter.updateData(list);
        }
        // For example, a reply with three topics hides the empty-state text, while an empty or
        // missing data list shows it.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }


    /**
     * Layout inflated for this fragment, which has to contain every view id looked up in
     * initializeComponent.
     */
    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_topic;
    }
}
