/*
 * Drawer fragment that lists the students of the currently chosen class and section and lets a
 * teacher toggle each one's selection. When the logged-in teacher is updated, it reads the class
 * and section ids from MyApplication and requests the student list, but only on the notification
 * and alert screens. The response refills the shared list and redraws the adapter. Each tap flips
 * one student's selected flag and writes the adapter's whole list back to MyApplication.
 * handleDrawer and closeDrawer open or close the drawer panel that holds this fragment's layout.
 */
package com.app.ui.main.teacher.navmenu.student_selection;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.TeacherModel;
import com.app.model.teacher.StudentListModel;
import com.app.model.teacher.webrequestmodel.StudentListRequestModel;
import com.app.model.teacher.webresponsemodel.StudentListResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.alert.AlertActivity;
import com.app.ui.main.teacher.navmenu.student_selection.adapter.StudentSelectionAdapter;
import com.app.ui.main.teacher.notification.NotificationActivity;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class StudentSelectionFragment extends AppBaseFragment{

    RecyclerView recycler_view;
    StudentSelectionAdapter adapter;
    DrawerLayout drawerLayout;
    /**
     * One list instance serves both the fragment and the adapter: it is handed over in
     * initRecyclerView and refilled in place, so both always refer to the same object.
     */
    List<StudentListModel> list = new ArrayList<>();

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        // Stops early when the fragment is detached or has no view, and also when the activity has
        // no drawer layout; in those cases the recycler view and adapter are never created.
        if (getActivity() == null || getView() == null)
            return;

        drawerLayout = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
        if (drawerLayout == null)
            return;

        // Looked up in the activity rather than in the fragment's own view.
        recycler_view = (RecyclerView) getActivity().findViewById(R.id.recycler_view_student);

        initRecyclerView();
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());

        adapter = new StudentSelectionAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                StudentListModel item = adapter.getItem(position);
                if (item == null)
                    return;
                // Flips the flag on the model itself; for example, tapping an unselected student
                // twice leaves them unselected. The full list, unselected entries included, is
                // then stored in MyApplication.
                item.setSelected(!item.isSelected());
                adapter.notifyDataSetChanged();
                MyApplication.getInstance().setStudentList(adapter.getList());
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_student_selection;
    }


    public void handleDrawer() {
        // Works as a toggle: if the panel is open, closeDrawer closes it and returns true;
        // otherwise the panel is opened.
        if (closeDrawer()) {
            return;
        }
        if(getActivity()==null)
            return;
        drawerLayout.openDrawer(getActivity().findViewById(R.id.fragment_student_selection));
    }

    public boolean closeDrawer(){
        if(getActivity()==null)
            return false;
        if(drawerLayout.isDrawerOpen(getActivity().findViewById(R.id.fragment_student_selection))){
            // closeDrawers closes every drawer in the layout, not only this panel.
            drawerLayout.closeDrawers();
            return true;
        }
        return false;
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel loggedInTeacherModel) {
        // Each teacher update triggers a fresh load.
        getStudentList();
    }

    private void getStudentList(){

        TeacherModel teacherModel = getTeacherModel();
        if(teacherModel==null)
            return;

        String classId = MyApplication.getInstance().getClassId();
        String sectionId = MyApplication.getInstance().getSectionId();
        // If the class or the section is missing, the list is emptied so students from a previous
        // class are not shown, and no request is sent.
        if(!isValidString(classId) || !isValidString(sectionId)){
            list.clear();
            if(adapter!=null)
                adapter.notifyDataSetChanged();
            return;
        }
        // The student list is only loaded on the notification and alert screens
        TeacherBaseActivity activity = ((TeacherBaseActivity)getActivity());
        if(!(activity instanceof NotificationActivity) && !(activity instanceof AlertActivity))
            return;

        StudentListRequestModel requestModel = new StudentListRequestModel();
        requestModel.ClassId = classId;
        requestModel.SectionId = sectionId;
        requestModel.BranchId = teacherModel.getDefaultBranchId();
        // The fragment is passed as the callback, so the reply arrives in onWebRequestResponse.
        getWebRequestHelper().getStudentList(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        dismissProgressBar();
        // When the unauthorized-code check handles the reply, nothing else runs, not even the base
        // class handling.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
            return;
        super.onWebRequestResponse(webRequest);
        // 6 is the id of the student list request
        if (webRequest.getWebRequestId() == 6)
            handleStudentListResponse(webRequest);

    }

    /**
     * The list is cleared first, so a null response, an error or missing data all leave it empty.
     * For example, an error reply with a message empties the list and shows that message, while an
     * empty message shows nothing.
     */
    public void handleStudentListResponse(WebRequest webRequest){

        StudentListResponseModel responsePojo = (StudentListResponseModel)webRequest.getResponsePojo(StudentListResponseModel.class);
        list.clear();
        if (responsePojo != null) {
            if (!responsePojo.isError()) {
                List<StudentListModel> data = responsePojo.getData();
                if (data != null)
                    list.addAll(data);
            } else {
                String msg = responsePojo.getMessage();
                if (isValidString(msg))
                    showErrorMsg(msg);
            }
        }
        if(adapter!=null) {
            // update sets the same list reference again and redraws; the call after it redraws
            // once more.
            adapter.update(list);
            adapter.notifyDataSetChanged();
        }
    }


}
