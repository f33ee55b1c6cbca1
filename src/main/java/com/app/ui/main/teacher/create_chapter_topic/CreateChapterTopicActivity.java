/*
 * Lets a teacher pick a class, then a section, then a subject, and shows the matching chapters in
 * a two-tab pager with Chapter and Topic tabs. On start it requests dropdown data for the
 * teacher's default branch, and that response (id 36) fills the full class, section and subject
 * lists and resets every pick. Each pick stores the chosen model as the tag of its TextView,
 * clears the picks below it, narrows the next dialog's list and calls gerChapter. Once all three
 * tags are set, gerChapter hands the ids to the visible tab's fragment and requests the chapter
 * list (id 37), whose result goes to that same fragment. The activity registers for teacher
 * updates in initializeComponent and unregisters in onDestroy, and each update sends both requests
 * again.
 */
package com.app.ui.main.teacher.create_chapter_topic;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.appbase.ViewPagerAdapter;
import com.app.model.ChapterListModel;
import com.app.model.CreateChapterModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.ClassListModel;
import com.app.model.teacher.SectionListModel;
import com.app.model.teacher.SubjectListModel;
import com.app.model.teacher.webrequestmodel.ChapterRequestModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webresponsemodel.CreateChapterResponseModel;
import com.app.model.teacher.webresponsemodel.SyllabusDropResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.ClassSelectionDialog;
import com.app.ui.dialogs.teacher.SectionSelectionDialog;
import com.app.ui.dialogs.teacher.SubjectSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.create_chapter_topic.chapter.ChapterFragment;
import com.app.ui.main.teacher.create_chapter_topic.topic.TopicFragment;
import com.base.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.obvavo.retrofitwrapper.WebRequest;

import java.util.ArrayList;
import java.util.List;

public class CreateChapterTopicActivity extends TeacherBaseActivity {
    TabLayout tabs_view;
    ViewPager view_pager;
    ViewPagerAdapter viewPagerAdapter;
    private CardView cv_class;
    private TextView tv_class_name;
    private CardView cv_section;
    private TextView tv_section_name;
    private CardView cv_subject;
    private TextView tv_subject_name;

    /**
     * Full dropdown data from the last id 36 response, rebuilt as a whole each time that response
     * arrives.
     */
    List<ClassListModel> classList = new ArrayList<>();
    List<SectionListModel> sectionList = new ArrayList<>();
    List<SubjectListModel> subjectList = new ArrayList<>();
    /**
     * Cleared along with the other lists when dropdown data arrives, but nothing in this class
     * adds to it.
     */
    List<ChapterListModel> chapterList = new ArrayList<>();

    /**
     * Subsets of sectionList and subjectList that the section and subject dialogs show. Both stay
     * empty until a class is picked (for subjects, until a section is picked), so those dialogs
     * list nothing before then.
     */
    List<SectionListModel> sectionListFilter = new ArrayList<>();
    List<SubjectListModel> subjectListFilter = new ArrayList<>();
    /**
     * Chapters from the last id 37 response. This same list instance is passed to the fragments
     * through notify.
     */
    List<CreateChapterModel> chaptersList = new ArrayList<>();

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_create_chapter_topic;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        tabs_view = findViewById(R.id.tabs_view);
        view_pager = findViewById(R.id.view_pager);

        cv_class = findViewById(R.id.cv_class);
        tv_class_name = findViewById(R.id.tv_class_name);

        cv_section = findViewById(R.id.cv_section);
        tv_section_name = findViewById(R.id.tv_section_name);

        cv_subject = findViewById(R.id.cv_subject);
        tv_subject_name = findViewById(R.id.tv_subject_name);

        // All three cards go to onClick, which opens the matching selection dialog.
        cv_class.setOnClickListener(this);
        cv_section.setOnClickListener(this);
        cv_subject.setOnClickListener(this);

        // The pager is built before any request goes out, because gerChapter and both response
        // handlers read its current item and adapter.
        setupViewPager();
        getCreateChapterDrop();

        // Paired with removeListener in onDestroy, so teacher updates stop reaching a destroyed
        // activity.
        getUserPrefs().addListener(this);
    }

    @Override
    protected void onDestroy() {
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        // The dropdown request goes out first, but gerChapter runs at once with the current picks
        // still set. Chapters can therefore be fetched before the dropdown response arrives and
        // clears every pick.
        getCreateChapterDrop();
        gerChapter();
    }

    private void setupViewPager() {
        view_pager.setNestedScrollingEnabled(false);

        viewPagerAdapter = new ViewPagerAdapter(getFm());
        viewPagerAdapter.addFragment(new ChapterFragment(), "Chapter");
        viewPagerAdapter.addFragment(new TopicFragment(), "Topic");

        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The newly shown tab is told first. gerChapter then passes it the ids and fetches
                // chapters again, so each tab gets fresh data when it is shown; it does nothing
                // while any pick is missing.
                viewPagerAdapter.getItem(position).onPageSelected();
                gerChapter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        view_pager.setAdapter(viewPagerAdapter);
        tabs_view.setupWithViewPager(view_pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cv_class:
                addClassSelectionDialog();
                break;
            case R.id.cv_section:
                addSectionSelectionDialog();
                break;
            case R.id.cv_subject:
                addSubjectSelectionDialog();
                break;
        }
    }

    private void addClassSelectionDialog() {
        ClassSelectionDialog dialog = new ClassSelectionDialog();
        dialog.setDataList(classList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                // Ids are compared without regard to case, so picking "c1" while the tag holds
                // "C1" returns here. Nothing is reset, and the section filter is not rebuilt.
                ClassListModel classListModel = classList.get(position);
                if (tv_class_name.getTag() != null) {
                    String classModelId = ((ClassListModel) tv_class_name.getTag()).getId();
                    if (classListModel.getId().equalsIgnoreCase(classModelId)) {
                        return;
                    }
                    tv_class_name.setTag(classListModel);
                    tv_class_name.setText(classListModel.getName());
                    // update clears the section and subject picks, so the gerChapter call that
                    // follows returns early without a request.
                    update(tv_class_name);
                    gerChapter();
                } else {
                    tv_class_name.setTag(classListModel);
                    tv_class_name.setText(classListModel.getName());
                    update(tv_class_name);
                    gerChapter();
                }

                // The section filter is rebuilt after every new class pick. For example, with
                // sections of class ids c1, c1 and c2, picking class c1 leaves two entries.
                sectionListFilter.clear();
                for (SectionListModel sectionModel : sectionList) {
                    if (sectionModel.getClassId().equalsIgnoreCase(classListModel.getId())) {
                        sectionListFilter.add(sectionModel);
                    }
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSectionSelectionDialog() {
        SectionSelectionDialog dialog = new SectionSelectionDialog();
        dialog.setDataList(sectionListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();

                SectionListModel sectionListModel = sectionListFilter.get(position);
                if (tv_section_name.getTag() != null) {
                    String sectionModelId = ((SectionListModel) tv_section_name.getTag()).getId();
                    if (sectionListModel.getId().equalsIgnoreCase(sectionModelId)) {
                        return;
                    }
                    tv_section_name.setTag(sectionListModel);
                    tv_section_name.setText(sectionListModel.getName());
                    // A section change clears only the subject pick. chaptersList and the
                    // fragments are left as they were.
                    update(tv_section_name);
                    gerChapter();
                } else {
                    tv_section_name.setTag(sectionListModel);
                    tv_section_name.setText(sectionListModel.getName());
                    update(tv_section_name);
                    gerChapter();
                }

                // Subjects are matched on the picked section's class id, not its section id, so
                // every section of one class offers the same subjects.
                subjectListFilter.clear();
                for (SubjectListModel subjectModel : subjectList) {
                    if (subjectModel.getClassId().equalsIgnoreCase(sectionListModel.getClassId())) {
                        subjectListFilter.add(subjectModel);
                    }
                }

            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSubjectSelectionDialog() {
        SubjectSelectionDialog dialog = new SubjectSelectionDialog();
        dialog.setDataList(subjectListFilter);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelectedListener(int position) {
                dialog.dismiss();
                SubjectListModel subjectListModel = subjectListFilter.get(position);
                if (tv_subject_name.getTag() != null) {
                    String subjectModelId = ((SubjectListModel) tv_subject_name.getTag()).getId();
                    if (subjectListModel.getId().equalsIgnoreCase(subjectModelId)) {
                        return;
                    }
                    tv_subject_name.setTag(subjectListModel);
                    tv_subject_name.setText(subjectListModel.getName());
                    // update has no case for the subject view, so this call changes nothing.
                    // gerChapter then has all three ids and sends the request.
                    update(tv_subject_name);
                    gerChapter();
                } else {
                    tv_subject_name.setTag(subjectListModel);
                    tv_subject_name.setText(subjectListModel.getName());
                    update(tv_subject_name);
                    gerChapter();
                }
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Clears the picks that depend on the changed view, because a section or subject chosen under
     * an earlier class or section may not belong to the new one.
     */
    private void update(View view) {
        switch (view.getId()) {
            case R.id.tv_class_name:
                tv_section_name.setTag(null);
                tv_section_name.setText("");
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
                // Old chapters are dropped on a class change. Only the Chapter tab is told; if the
                // Topic tab is showing, it keeps its last list until a new chapter response
                // arrives.
                chaptersList.clear();
                {
                    int selectedIndex = view_pager.getCurrentItem();
                    AppBaseFragment fragment = viewPagerAdapter.getItem(selectedIndex);
                    if (fragment instanceof ChapterFragment) {
                        ((ChapterFragment) fragment).notify(chaptersList);
                    }
                }

                break;
            case R.id.tv_section_name:
                tv_subject_name.setTag(null);
                tv_subject_name.setText("");
                break;
        }
    }

    public void gerChapter() {
        // An empty string means "not picked yet", and the guard below returns early on it.
        String classId = "";
        String sectionId = "";
        String subjectId = "";
        if (tv_class_name.getTag() != null) {
            classId = ((ClassListModel) tv_class_name.getTag()).getId();
        }
        if (tv_section_name.getTag() != null) {
            sectionId = ((SectionListModel) tv_section_name.getTag()).getId();
        }
        if (tv_subject_name.getTag() != null) {
            subjectId = ((SubjectListModel) tv_subject_name.getTag()).getId();
        }
        // The three picks must all be made before anything is sent or passed to a fragment.
        if (TextUtils.isEmpty(classId) ||
                TextUtils.isEmpty(sectionId) ||
                TextUtils.isEmpty(subjectId)) {
            return;
        }

        {
            // The ids reach the visible fragment before the teacher check, so the fragment is
            // updated even when no request can follow.
            int selectedIndex = view_pager.getCurrentItem();
            AppBaseFragment fragment = viewPagerAdapter.getItem(selectedIndex);
            if (fragment instanceof ChapterFragment) {
                ((ChapterFragment) fragment).setUpData(classId,sectionId,subjectId);
            } else if (fragment instanceof TopicFragment) {
                ((TopicFragment) fragment).setUpData(classId,sectionId,subjectId);
            }
        }

        // Without a logged-in teacher there is no branch id, so no chapter request is sent.
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        ChapterRequestModel request = new ChapterRequestModel();
        request.ClassId = classId;
        request.SectionId = sectionId;
        request.BranchId = teacherModel.getDefaultBranchId();
        request.SubjectId = subjectId;
        displayProgressBar(false);
        getWebRequestHelper().getChapterTeacher(request, this);
    }

    private void getCreateChapterDrop() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null) {
            return;
        }
        TeacherDashboardRequestModel request = new TeacherDashboardRequestModel();
        request.branchid = teacherModel.getDefaultBranchId();
        displayProgressBar(false);
        getWebRequestHelper().getCreateChapterDrop(request, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // The progress bar is dismissed before the unauthorized-code check, so it closes even when
        // that check ends handling.
        dismissProgressBar();
        // When this check returns true, handling stops here: neither the base class nor the two
        // handlers below see the response.
        if (MyApplication.getInstance().checkUnAuthCode(request)) {
            return;
        }
        super.onWebRequestResponse(request);
        // 36: create-chapter dropdown data, 37: chapter list for the teacher
        switch (request.getWebRequestId()) {
            case 36:
                handleCreateChapterDropResponse(request);
                break;
            case 37:
                handleChapterResponse(request);
                break;
        }
    }

    private void handleCreateChapterDropResponse(WebRequest request) {
        // A dropdown response always resets all three picks, including ones made before a teacher
        // update reloaded the data.
        tv_class_name.setTag(null);
        tv_class_name.setText("");

        tv_section_name.setTag(null);
        tv_section_name.setText("");

        tv_subject_name.setTag(null);
        tv_subject_name.setText("");

        SyllabusDropResponseModel response = request.getResponsePojo(SyllabusDropResponseModel.class);

        // The lists are emptied before the null check, so a null or failed response leaves every
        // dialog's source data empty.
        classList.clear();
        sectionList.clear();
        chapterList.clear();
        subjectList.clear();

        if (response == null) {
            return;
        }

        // On success, each list is filled only when the response carries it; a missing list stays
        // empty instead of failing.
        if (!response.isError()) {
            SyllabusDropResponseModel.DataModel dataModel = response.getData();
            if (dataModel != null) {
                List<ClassListModel> classListModels = dataModel.getClassList();
                if (classListModels != null) {
                    classList.addAll(classListModels);
                }
                List<SectionListModel> sectionLists = dataModel.getSectionList();
                if (sectionLists != null) {
                    sectionList.addAll(sectionLists);
                }
                List<SubjectListModel> subjectListModels = dataModel.getSubjectList();
                if (subjectListModels != null) {
                    subjectList.addAll(subjectListModels);
                }
            }
        } else {
            // On an error, the server's message is shown only when isValidString accepts it, and
            // otherwise nothing is shown.
            String message = response.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }
    }

    private void handleChapterResponse(WebRequest request) {
        CreateChapterResponseModel response = request.getResponsePojo(CreateChapterResponseModel.class);
        // Emptied first, but fragments are told only when the response has a non-null data list. A
        // null response, an error or a null data list leaves the visible fragment without a new
        // notify call.
        chaptersList.clear();
        if(response == null){
            return;
        }

        if (!response.isError()) {
            List<CreateChapterModel> chapterListModels = response.getData();
            if (chapterListModels != null) {
                chaptersList.addAll(chapterListModels);
                // The result goes to whichever tab is visible now, which may differ from the tab
                // that was visible when the request was sent.
                int selectedIndex = view_pager.getCurrentItem();
                AppBaseFragment fragment = viewPagerAdapter.getItem(selectedIndex);
                if (fragment instanceof ChapterFragment) {
                    ((ChapterFragment) fragment).notify(chaptersList);
                }else if (fragment instanceof TopicFragment) {
                    ((TopicFragment) fragment).notify(chaptersList);
                }
            }
        } else {
            String message = response.getMessage();
            if (isValidString(message)) {
                showErrorMsg(message);
            }
        }

    }
}
