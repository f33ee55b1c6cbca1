/*
 * Shows the library books in the current student's cart and lets the user remove them.
 * initializeComponent wires the views, builds the adapter over the shared list field and fetches
 * the cart. A swipe, a student change or a session change fetches it again. A delete tap on a row
 * opens a confirmation dialog, and only its positive button sends the remove request. Both replies
 * come back through onWebRequestResponse, which routes by request id: the list handler rebuilds
 * the whole list, the remove handler drops one row, and both then set the empty-state label from
 * the list size.
 */
package com.app.ui.main.parent.cart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.LibraryCartModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.LibraryBookCartRemoveRequestModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.LibraryCartResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.cart.adapter.CartAdapter;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends ParentBaseActivity {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    CartAdapter adapter;
    private TextView tv_no_record_found;
    private FloatingActionButton iv_add_dialog;
    /**
     * The same List instance is handed to CartAdapter, which keeps the reference, so the handlers
     * change rows by mutating this list and notifying the adapter; assigning a new list to this
     * field would leave the adapter showing the old one.
     */
    List<LibraryCartModel> list = new ArrayList<>();

    /**
     * The empty label starts visible and the add button hidden; the label changes again only when
     * updateNoDataView runs after a response.
     */
    @Override
    public void initializeComponent() {
        super.initializeComponent();

        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);
        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.VISIBLE);
        iv_add_dialog = findViewById(R.id.iv_add_dialog);
        iv_add_dialog.setOnClickListener(this);
        updateViewVisibility(iv_add_dialog, View.GONE);
        initRecyclerView();
        getLibraryCartList();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until onWebRequestResponse turns it off, which it does
                // first for every response, unauthorised ones included.
                swipe_refresh.setRefreshing(true);
                getLibraryCartList();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new CartAdapter(list);
        recycler_view.setAdapter(adapter);
        // The adapter's ViewHolder registers clicks only on iv_delete and passes that view on, so
        // the id check below selects the remove flow; rows whose model is null are ignored.
        ItemClickSupport itemClickSupport = ItemClickSupport.addTo(recycler_view);
        itemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                LibraryCartModel leaveModel = adapter.getItem(position);
                if (leaveModel == null) {
                    return;
                }
                int id = v.getId();
                if (id == R.id.iv_delete) {
                    addConfirmationDialog(leaveModel);
                }
            }
        });
    }

    /**
     * The tapped item is captured by the listener, so the remove request targets that row; Cancel
     * or any other button only dismisses the dialog.
     */
    private void addConfirmationDialog(final LibraryCartModel item) {
        Bundle arg = new Bundle();
        arg.putString("message", "Are you sure, you want to remove this book?");
        arg.putString("pos", "Yes");
        arg.putString("neg", "Cancel");
        ConfirmationDialog alert = ConfirmationDialog.getInstance(arg);
        alert.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    removeBookFromCart(item);
                }
                dialog.dismiss();
            }
        });
        alert.show(getFm(), "ConfirmationDialog");
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cart;
    }


    /**
     * The super call runs before the fetch, so the cart request reads the user model's default ids
     * only after the superclass has handled the new student.
     */
    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        getLibraryCartList();
    }

    @Override
    public void onClickSession(SessionModel sessionModel) {
        super.onClickSession(sessionModel);
        getDashBoardData();
        getLibraryCartList();
    }

    /**
     * Builds the request from the user model's default institute, branch, student and session ids;
     * with no user model nothing is sent and the list stays as it is.
     */
    public void getLibraryCartList() {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        StudentDashBoardRequestModel studentDashBoardRequestModel = new StudentDashBoardRequestModel();
        studentDashBoardRequestModel.InstituteId = userModel.getDefaultInstituteId();
        studentDashBoardRequestModel.BranchId = userModel.getDefaultBranchId();
        studentDashBoardRequestModel.StudentId = userModel.getDefaultStudentId();
        studentDashBoardRequestModel.SessionId = userModel.getDefaultSessionId();
        getWebRequestHelper().getLibraryCartList(studentDashBoardRequestModel, this);
    }

    /**
     * Adds the row's BookId and Id to the same four default ids; the reply handler reads this
     * request back from the "DATA" extra to find the row.
     */
    public void removeBookFromCart(LibraryCartModel item) {
        UserModel userModel = getUserModel();
        if (userModel == null) {
            return;
        }
        LibraryBookCartRemoveRequestModel bookCartRequestModel = new LibraryBookCartRemoveRequestModel();
        bookCartRequestModel.InstituteId = userModel.getDefaultInstituteId();
        bookCartRequestModel.BranchId = userModel.getDefaultBranchId();
        bookCartRequestModel.StudentId = userModel.getDefaultStudentId();
        bookCartRequestModel.SessionId = userModel.getDefaultSessionId();
        bookCartRequestModel.BookId = item.getBookId();
        bookCartRequestModel.Id = item.getId();
        getWebRequestHelper().removeToCart(bookCartRequestModel, this);
    }

    /**
     * Id 19 goes to the list handler and 18 to the remove handler; other ids reach only the
     * superclass.
     */
    @Override
    public void onWebRequestResponse(WebRequest webRequest) {

        swipe_refresh.setRefreshing(false);
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()) {
            case 19:
                handleResponse(webRequest);
                break;
            case 18:
                handleRemoveBookResponse(webRequest);
                break;
        }
    }

    /**
     * On an error reply only the message is shown and the list is kept; the empty-state label is
     * refreshed in every case, a null reply included.
     */
    private void handleRemoveBookResponse(WebRequest webRequest) {
        LibraryBookCartRemoveRequestModel requestModel = (LibraryBookCartRemoveRequestModel) webRequest.getExtraData("DATA");
        AppBaseResponseModel responsePojo = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responsePojo != null) {
            if (responsePojo.isError()) {
                String errorMsg = responsePojo.getMessage();
                if (isValidString(errorMsg)) {
                    showErrorMsg(errorMsg);
                }
            } else {
                if (requestModel != null) {
                    LibraryCartModel libraryBooksModel = new LibraryCartModel();
                    libraryBooksModel.setId(requestModel.Id);
                    libraryBooksModel.setBookId(requestModel.BookId);
                    // The lookup uses a fresh model carrying only Id and BookId, so it matches
                    // only if LibraryCartModel.equals compares those fields. For example, three
                    // rows with the second matching give index 1 and leave two rows, while no
                    // match gives -1 and the list is untouched.
                    int index = list.indexOf(libraryBooksModel);
                    if (index >= 0) {
                        list.remove(index);
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemRangeChanged(index, list.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                    String msg = responsePojo.getMessage();
                    if (isValidString(msg)) {
                        showCustomToast(msg);
                    }
                }

            }
        }
        updateNoDataView();
    }

    /**
     * The list is cleared before the reply is checked, so a null reply, an error reply or null
     * data all leave it empty and show "No Books Found". A successful reply replaces every row:
     * three rows followed by a reply of two leaves two.
     */
    private void handleResponse(WebRequest webRequest) {
        LibraryCartResponseModel responsePojo = webRequest.getResponsePojo(LibraryCartResponseModel.class);
        list.clear();
        if (responsePojo != null) {
            if (responsePojo.isError()) {
                String errorMsg = responsePojo.getMessage();
                if (isValidString(errorMsg)) {
                    showErrorMsg(errorMsg);
                }
            } else {
                List<LibraryCartModel> data = responsePojo.getData();
                if (data != null) {
                    list.addAll(data);
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateNoDataView();
    }

    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            tv_no_record_found.setText("No Books Found");
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }
}
