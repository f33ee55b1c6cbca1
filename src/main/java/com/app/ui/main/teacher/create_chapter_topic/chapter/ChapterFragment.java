/*
 * Lets a teacher add, rename and delete chapters for the class, section and subject ids held by
 * the fragment, and shows the chapters in a list with edit and delete icons. Each action builds a
 * one-item SaveChapterRequestModel whose chapter status code (1 new, 2 edit, 3 delete) marks the
 * action, and all three go through the same SaveChapterTeacher call with this fragment as
 * callback. The response handler reads that status back to update the list in place or, for a new
 * chapter, asks the host CreateChapterTopicActivity to reload, and the activity pushes lists in
 * through notify. The Status field and the input's tag carry edit mode from the confirmation
 * dialog to the save button.
 */
package com.app.ui.main.teacher.create_chapter_topic.chapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.CreateChapterModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.webrequestmodel.SaveChapterRequestModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.teacher.create_chapter_topic.CreateChapterTopicActivity;
import com.app.ui.main.teacher.create_chapter_topic.chapter.adapter.ChapterAdapter;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class ChapterFragment extends AppBaseFragment {

    RecyclerView recycler_view;
    ChapterAdapter adapter;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Copied into every request; they stay empty until setUpData is called.
     */
    String class_id = "",section_id="",subject_id = "";
    /**
     * Handed to the adapter at construction, and notify gives both the same new list, so the
     * in-place removals in the response handler are what the adapter displays.
     */
    List<CreateChapterModel> list = new ArrayList<>();
    private EditText et_chapter_name;
    private TextView tv_save,tv_no_record_found;
    // 1 = save a new chapter, 2 = edit the chapter held in the input's tag
    private int Status = 1;

    public ChapterFragment() {
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // getView() is used without a null check, so this must run after the fragment's view
        // exists.
        et_chapter_name = getView().findViewById(R.id.et_chapter_name);
        tv_save = getView().findViewById(R.id.tv_save);
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        // Stays hidden until notify receives an empty list.
        updateViewVisibility(tv_no_record_found,View.GONE);

        initRecyclerView();
        initSwipeRefreshLayout();

        // Clicks come back to this fragment's onClick, which dispatches on the view id.
        tv_save.setOnClickListener(this);
    }

    private void initSwipeRefreshLayout() {
        swipe_refresh = getView().findViewById(R.id.swipe_refresh);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The cast below requires the host to be CreateChapterTopicActivity; a detached
                // fragment skips the reload.
                if (getActivity() == null)
                    return;
                // The spinner is cleared later by notify or onWebRequestResponse.
                swipe_refresh.setRefreshing(true);
                ((CreateChapterTopicActivity)getActivity()).gerChapter();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view = getView().findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new ChapterAdapter(list);
        recycler_view.setAdapter(adapter);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                final CreateChapterModel model = list.get(position);
                if (model == null)
                    return;

                // The adapter passes the tapped icon itself as v, so its id picks the action.
                if (v.getId() == R.id.iv_delete) {
                    // Marking the model as a delete before the dialog means the request built by
                    // delete carries status 3, which the response handler uses to drop the row.
                    model.setStatus(3);
                    addDeleteConfirmationDialog(model);
                } else if(v.getId() == R.id.iv_edit){
                    addEditConfirmationDialog(model);
                }
            }
        });
    }

    private void addDeleteConfirmationDialog(final CreateChapterModel model) {

        Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure, you want to delete this chapter?");
        bundle.putString("pos", "Yes");
        bundle.putString("neg", "Cancel");

        ConfirmationDialog fragment = ConfirmationDialog.getInstance(bundle);
        fragment.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both buttons dismiss the dialog; only the positive one sends the request.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    delete(model);
                }
                dialog.dismiss();
            }
        });
        fragment.show(getChildFm(), "ConfirmationDialog");
    }

    private void addEditConfirmationDialog(final CreateChapterModel model) {

        Bundle bundle = new Bundle();
        bundle.putString("message", "Are you sure, you want to edit this chapter?");
        bundle.putString("pos", "Yes");
        bundle.putString("neg", "Cancel");

        ConfirmationDialog fragment = ConfirmationDialog.getInstance(bundle);
        fragment.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Puts the save button into edit mode; the tag holds the list's own instance,
                    // which edit renames and sends, so the response handler can find it again with
                    // indexOf.
                    Status = 2;
                    et_chapter_name.setTag(model);
                    et_chapter_name.setText(model.getName());
                }
                dialog.dismiss();
            }
        });
        fragment.show(getChildFm(), "ConfirmationDialog");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_save){
            // The argument passed matches the status code that ends up in the request's chapter.
            if (Status == 1) {
                save(1);
            } else if (Status == 2) {
                edit(2);
            }
        }
    }

    private void save(int Status) {
        // A name that is empty after trimming shows an error and sends nothing.
        String chapter = et_chapter_name.getText().toString().trim();
        if (TextUtils.isEmpty(chapter)) {
            showErrorMsg("Please enter chapter name.");
            return;
        }

        TeacherModel teacherModel = getTeacherModel();
        // Without a teacher model there is no branch id, and the method returns without any
        // message.
        if (teacherModel == null)
            return;

        SaveChapterRequestModel requestModel = new SaveChapterRequestModel();
        requestModel.ClassId = class_id;
        requestModel.SectionId = section_id;
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.SubjectId = subject_id;

        List<CreateChapterModel> chapterModelList = new ArrayList<>();
        // A fresh model has no server id, which is why success with status 1 triggers a full
        // reload instead of a local insert.
        CreateChapterModel model = new CreateChapterModel();
        model.setName(chapter);
        model.setStatus(Status);

        chapterModelList.add(model);

        requestModel.Chapter = chapterModelList;
        // The progress bar is dismissed at the start of onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().SaveChapterTeacher(requestModel, this);
    }

    private void edit(int Status) {
        String chapter = et_chapter_name.getText().toString().trim();
        if (TextUtils.isEmpty(chapter)) {
            showErrorMsg("Please enter chapter name.");
            return;
        }

        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null)
            return;

        SaveChapterRequestModel requestModel = new SaveChapterRequestModel();
        requestModel.ClassId = class_id;
        requestModel.SectionId = section_id;
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.SubjectId = subject_id;

        Object tag = et_chapter_name.getTag();
        // The tag is set by the edit dialog and cleared after each successful response; without it
        // nothing is sent.
        if (tag == null)
            return;
        CreateChapterModel model = (CreateChapterModel) tag;

        List<CreateChapterModel> chapterModelList = new ArrayList<>();
        // Renames the list's own instance, so on success the handler only needs to rebind that
        // row.
        model.setName(chapter);
        model.setStatus(Status);
        chapterModelList.add(model);

        requestModel.Chapter = chapterModelList;
        displayProgressBar(false);
        getWebRequestHelper().SaveChapterTeacher(requestModel, this);
    }

    private void delete(CreateChapterModel model) {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null)
            return;

        SaveChapterRequestModel requestModel = new SaveChapterRequestModel();
        requestModel.ClassId = class_id;
        requestModel.SectionId = section_id;
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        requestModel.SubjectId = subject_id;

        List<CreateChapterModel> chapterModelList = new ArrayList<>();
        // The model already carries status 3 from the delete click.
        chapterModelList.add(model);

        requestModel.Chapter = chapterModelList;
        displayProgressBar(false);
        getWebRequestHelper().SaveChapterTeacher(requestModel, this);
    }

    /**
     * The host supplies these before any save; they are sent with every request.
     */
    public void setUpData(String class_id, String section_id, String subject_id){
        this.class_id = class_id;
        this.section_id = section_id;
        this.subject_id = subject_id;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_chapter;
    }

    public void notify(List<CreateChapterModel> list) {

        // Stops a pull-to-refresh spinner once the reloaded list arrives.
        if (swipe_refresh != null && swipe_refresh.isRefreshing()) {
            swipe_refresh.setRefreshing(false);
        }
        this.list = list;
        if (adapter != null) {
            adapter.updateData(list);
        }

        // size() is called on the list passed in, so it must not be null.
        if (this.list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        if (swipe_refresh != null) {
            swipe_refresh.setRefreshing(false);
        }
        // Unauthorized responses are handled app-wide and end here, after the progress UI has
        // already been reset.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            // Save, edit and delete responses all arrive under this one id.
            case 38:
                handleSaveChapterResponse(webRequest);
                break;
        }
    }

    private void handleSaveChapterResponse(WebRequest webRequest) {
        // The request model travels with the request as the "DATA" extra; only its first chapter
        // is inspected, matching the one-item lists built above.
        SaveChapterRequestModel requestModel = (SaveChapterRequestModel) webRequest.getExtraData("DATA");
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel != null) {
            if (!responseModel.isError()) {
                if (requestModel != null) {
                    List<CreateChapterModel> chapterModelList = requestModel.Chapter;
                    if (chapterModelList != null && chapterModelList.size() > 0) {
                        CreateChapterModel model = chapterModelList.get(0);
                        if (model.getStatus() == 3) {
                            // Resetting to 1 means the next tap on save creates a chapter.
                            Status = 1;
                            int index = list.indexOf(model);
                            if (index > -1) {
                                list.remove(model);
                                // Example: deleting index 2 of 5 rows removes row 2, then rebinds
                                // the 2 rows now at indices 2 and 3 (4 − 2).
                                adapter.notifyItemRemoved(index);
                                // rebind the following rows so their position tags stay correct
                                adapter.notifyItemRangeChanged(index, list.size() - index);
                            }
                        } else if (model.getStatus() == 2) {
                            // Leaves edit mode so the next save creates instead of editing again.
                            Status = 1;
                            int index = list.indexOf(model);
                            if (index > -1) {
                                list.set(index, model);
                                // The entry was already renamed in edit, so only the row needs
                                // rebinding.
                                adapter.notifyItemChanged(index);
                            }
                        } else if (model.getStatus() == 1) {
                            // A new chapter has no id until the server assigns one, so the
                            // activity reloads the list.
                            if (getActivity() != null)
                                ((CreateChapterTopicActivity) getActivity()).gerChapter();
                        }
                    }
                }
                String message = responseModel.getMessage();
                if (isValidString(message))
                    showCustomToast(message);

                // Runs after every successful action, so the next save starts from an empty field
                // with no edit target.
                et_chapter_name.setText("");
                et_chapter_name.setTag(null);

            } else {
                // An error leaves the input, tag and Status unchanged so the user can retry.
                String message = responseModel.getMessage();
                if (isValidString(message))
                    showErrorMsg(message);
            }
        }
    }
}
