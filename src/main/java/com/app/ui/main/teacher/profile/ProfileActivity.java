/*
 * Shows the logged-in teacher's profile and lets them switch branch and academic session. On start
 * it registers as a preferences listener and requests the profile for the teacher's default
 * branch, remembering that branch id in profileBranchId. A profile response fills the personal
 * fields, republishes the teacher and then sets the branch and session labels from the cached
 * teacher model. Choosing a branch only changes and publishes the teacher locally; the
 * loggedInTeacherUpdate override then refetches the profile and AWS user when the branch differs
 * from profileBranchId. Choosing a session calls the server, and only a successful reply with a
 * token changes the stored session.
 */
package com.app.ui.main.teacher.profile;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.R;
import com.app.model.SessionModel;
import com.app.model.TeacherModel;
import com.app.model.teacher.BranchModel;
import com.app.model.teacher.ProfileTeacherModel;
import com.app.model.teacher.webrequestmodel.ChangeSessionRequestModel;
import com.app.model.teacher.webrequestmodel.TeacherDashboardRequestModel;
import com.app.model.teacher.webresponsemodel.ChangeSessionResponseModel;
import com.app.model.teacher.webresponsemodel.ProfileResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.selection.DataDialog;
import com.app.ui.dialogs.teacher.BranchSelectionDialog;
import com.app.ui.dialogs.teacher.SessionSelectionDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.obvavo.retrofitwrapper.WebRequest;

import java.util.List;

public class ProfileActivity extends TeacherBaseActivity
{
    private CardView cv_head_office, cv_session;
    private TextView tv_head_office, tv_session;
    private TextView tv_pan_card, tv_dob, tv_address, tv_designation, tv_department, tv_aadhar_no;
    /**
     * Branch id sent with the latest profile request; loggedInTeacherUpdate compares against it to
     * skip refetching.
     */
    private String profileBranchId;

    @Override
    public void initializeComponent()
    {
        super.initializeComponent();
        // Paired with removeListener in onDestroy so the finished activity stops getting teacher
        // updates.
        getUserPrefs().addListener(this);

        addHeaderFragment();

        cv_head_office = (CardView) findViewById(R.id.cv_head_office);
        cv_session = (CardView) findViewById(R.id.cv_session);

        tv_head_office = (TextView) findViewById(R.id.tv_head_office);
        tv_session = (TextView) findViewById(R.id.tv_session);

        tv_pan_card = (TextView) findViewById(R.id.tv_pan_card);
        tv_dob = (TextView) findViewById(R.id.tv_dob);
        tv_address = (TextView) findViewById(R.id.tv_address);

        tv_designation = (TextView) findViewById(R.id.tv_designation);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_aadhar_no = (TextView) findViewById(R.id.tv_aadhar_no);

        cv_head_office.setOnClickListener(this);
        cv_session.setOnClickListener(this);

        getTeacherProfile();
    }

    /**
     * Personal fields come from the server profile, while branch and session labels come from the
     * cached teacher model.
     */
    private void setUpData(ProfileTeacherModel model)
    {
        tv_pan_card.setText(model.getPAN());
        tv_address.setText(model.getAddress());

        tv_designation.setText(model.getDesignation());
        tv_department.setText(model.getDepartment());
        tv_dob.setText(model.getDOB());
        tv_aadhar_no.setText(model.getAadharNo());

        setUpData();
    }


    /**
     * Finds the default branch and session by building a probe model holding only the id and
     * calling indexOf, which uses equals, so a match depends on how those models define equality.
     * With no match, the label and its tag keep whatever they showed before.
     */
    private void setUpData()
    {
        TeacherModel model = getTeacherModel();

        //branch
        if (model != null)
        {

            List<BranchModel> list = model.getBranch();
            if (list != null)
            {
                BranchModel sourceModel = new BranchModel();
                sourceModel.setId(model.getDefaultBranchId());

                int pos = list.indexOf(sourceModel);
                if (pos > -1)
                {
                    BranchModel databaseModel = list.get(pos);
                    // The tag keeps the whole branch model alongside the shown name.
                    tv_head_office.setTag(databaseModel);
                    tv_head_office.setText(databaseModel.getName());
                }
            }
            //session
            List<SessionModel> sessionList = model.getSession();
            if (sessionList != null)
            {
                SessionModel sourceModel = new SessionModel();
                sourceModel.setId(model.getDefaultSessionId());

                int pos = sessionList.indexOf(sourceModel);
                if (pos > -1)
                {
                    SessionModel databaseModel = sessionList.get(pos);
                    tv_session.setTag(databaseModel);
                    tv_session.setText(databaseModel.getName());
                }
            }
        }
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel model)
    {
        // The profile and the AWS user depend on the branch only; refetching on every update would
        // loop, as each profile response saves the teacher again.
        if (model == null || model.getDefaultBranchId() == null || model.getDefaultBranchId().equals(profileBranchId))
        {
            return;
        }
        // Example: profile fetched for branch A, user picks B, so both requests run and
        // profileBranchId becomes B; the next profile response publishes with B again, which
        // equals profileBranchId and stops.
        getTeacherProfile();
        getAwsUser();
    }


    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        if (id == R.id.cv_head_office)
        {
            addBranchSelectionDialog();
        } else if (id == R.id.cv_session)
        {
            addSessionSelectionDialog();
        }
    }

    private void addBranchSelectionDialog()
    {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null)
        {
            return;
        }

        // The same list is used both for the dialog and to look up the picked position, so indices
        // line up.
        final List<BranchModel> branchList = teacherModel.getBranch();

        final BranchSelectionDialog dialog = new BranchSelectionDialog();
        dialog.setDataList(branchList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener()
        {
            @Override
            public void onItemSelectedListener(int position)
            {
                dialog.dismiss();
                BranchModel selectedModel = branchList.get(position);
                tv_head_office.setTag(selectedModel);
                tv_head_office.setText(selectedModel.getName());

                teacherModel.setBranchName(selectedModel.getName());
                teacherModel.setDefaultBranchId(selectedModel.getId());
                // Branch changes publish with isUpdate false, while both server response handlers
                // set it true before publishing.
                teacherModel.isUpdate = false;

                MyApplication.getInstance().loggedInTeacherUpdate(teacherModel);
                // Persists the changed teacher after publishing it in memory.
                MyApplication.getInstance().updateTeacherInPrefs();
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    private void addSessionSelectionDialog()
    {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null)
        {
            return;
        }

        // Unlike a branch pick, a session pick changes only the label here; the teacher model
        // changes only in handleSessionResponse.
        final List<SessionModel> sessionList = teacherModel.getSession();

        final SessionSelectionDialog dialog = new SessionSelectionDialog();
        dialog.setDataList(sessionList);
        dialog.setOnItemSelectedListeners(new DataDialog.OnItemSelectedListener()
        {
            @Override
            public void onItemSelectedListener(int position)
            {
                dialog.dismiss();
                SessionModel selectedModel = sessionList.get(position);
                tv_session.setTag(selectedModel);
                tv_session.setText(selectedModel.getName());
                changeSession(selectedModel);
            }
        });
        dialog.show(getFm(), dialog.getClass().getSimpleName());
    }

    /**
     * Needs both a teacher and a session; otherwise nothing is sent and no progress bar appears.
     */
    private void changeSession(SessionModel sessionModel)
    {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null || sessionModel == null)
        {
            return;
        }

        ChangeSessionRequestModel requestModel = new ChangeSessionRequestModel();
        requestModel.UserId = teacherModel.getId();
        requestModel.SessionId = sessionModel.getId();

        // The progress bar is dismissed at the start of onWebRequestResponse.
        displayProgressBar(false);
        getWebRequestHelper().changeSession(requestModel, sessionModel, this);

    }

    private void getTeacherProfile()
    {
        TeacherModel model = getTeacherModel();
        if (model == null)
        {
            return;
        }
        TeacherDashboardRequestModel requestModel = new TeacherDashboardRequestModel();
        requestModel.branchid = model.getDefaultBranchId();
        // Recorded before the request is sent, so updates arriving meanwhile for the same branch
        // do not start a duplicate fetch.
        profileBranchId = model.getDefaultBranchId();

        displayProgressBar(false);
        getWebRequestHelper().getTeacherProfile(requestModel, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest)
    {
        dismissProgressBar();
        // Unauthorized responses are handled by the application and skip the base handling and the
        // handlers below.
        if (MyApplication.getInstance().checkUnAuthCode(webRequest))
        {
            return;
        }

        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId())
        {
            // teacher profile
            case 3:
                handleProfileResponse(webRequest);
                break;

            // change session
            case 49:
                handleSessionResponse(webRequest);
                break;
        }
    }

    private void handleSessionResponse(WebRequest webRequest)
    {
        Object extraData = webRequest.getExtraData("DATA");
        // Read as the picked SessionModel; it is used only after the reply shows success and a
        // valid token.
        final SessionModel sessionModel = (SessionModel) extraData;

        ChangeSessionResponseModel responseModel = (ChangeSessionResponseModel) webRequest.getResponsePojo(ChangeSessionResponseModel.class);
        if (responseModel == null)
        {
            return;
        }
        if (responseModel.isError() == false)
        {
            ChangeSessionResponseModel.DataModel dataModel = responseModel.getData();
            if (dataModel != null)
            {
                String token = dataModel.getToken();

                // Without a valid token the teacher keeps its old session and token, even though
                // the label already shows the new session.
                if (isValidString(token) == false)
                {
                    return;
                }

                TeacherModel model = getTeacherModel();
                if (model == null)
                {
                    return;
                }
                model.setDefaultSessionId(sessionModel.getId());
                model.setSessionName(sessionModel.getName());
                model.setToken(token);

                // Publishing with isUpdate true, then persisting, makes the new session and token
                // current for later requests.
                model.isUpdate = true;

                MyApplication.getInstance().loggedInTeacherUpdate(model);
                MyApplication.getInstance().updateTeacherInPrefs();
            }
        } else
        {
            String msg = responseModel.getMessage();

            if (isValidString(msg))
            {
                showErrorMsg(msg);
            }
        }
    }

    /**
     * The profile data itself is not stored in the teacher model; the teacher is republished
     * unchanged and the data only fills this screen's fields.
     */
    private void handleProfileResponse(WebRequest webRequest)
    {
        ProfileResponseModel responseModel = (ProfileResponseModel) webRequest.getResponsePojo(ProfileResponseModel.class);
        if (responseModel == null)
        {
            return;
        }
        if (responseModel.isError() == false)
        {
            ProfileTeacherModel dataModel = responseModel.getData();

            if (dataModel != null)
            {
                TeacherModel model = getTeacherModel();
                if (model == null)
                {
                    return;
                }

                // Republishing reaches the loggedInTeacherUpdate override, which returns early
                // because the branch still equals profileBranchId.
                model.isUpdate = true;
                MyApplication.getInstance().loggedInTeacherUpdate(model);
                MyApplication.getInstance().updateTeacherInPrefs();

                // Runs after the republish, so the branch and session labels read the model as
                // just published.
                setUpData(dataModel);
            }
        } else
        {
            String msg = responseModel.getMessage();

            if (isValidString(msg))
            {
                showErrorMsg(msg);
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters before the base teardown, matching the registration in initializeComponent.
        getUserPrefs().removeListener(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.activity_profile_teacher;
    }
}
