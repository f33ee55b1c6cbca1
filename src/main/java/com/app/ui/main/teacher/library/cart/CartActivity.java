/*
 * Shows a teacher's library cart in a pull-to-refresh list and lets the teacher remove books after
 * confirming. Loading and removal both go through the shared web request helper. Their results
 * return to onWebRequestResponse, which routes by request id to a handler that updates the list.
 * The activity owns the list and the adapter reads the same instance, so every change is made in
 * place and followed by an adapter notification and a refresh of the empty-state text.
 */
package com.app.ui.main.teacher.library.cart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.LibraryCartModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.LibraryBookCartRemoveRequestModel;
import com.app.model.webrequestmodel.StudentDashBoardRequestModel;
import com.app.model.webresponsemodel.LibraryCartResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.dialogs.ConfirmationDialog;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.library.cart.adapter.CartAdapter;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class CartActivity extends TeacherBaseActivity {

    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    private TextView tv_no_record_found;
    CartAdapter adapter;
    /**
     * This single list is shared by reference with CartAdapter; assigning a new list here instead
     * of changing this one would leave the adapter showing old rows.
     */
    List<LibraryCartModel> list = new ArrayList<>();


    @Override
    public void initializeComponent() {
        super.initializeComponent();
        swipe_refresh = findViewById(R.id.swipe_refresh);
        recycler_view = findViewById(R.id.recycler_view);

        tv_no_record_found = findViewById(R.id.tv_no_record_found);
        // The empty-state view starts visible and stays so until the first cart response lets
        // updateNoDataView decide.
        updateViewVisibility(tv_no_record_found, View.VISIBLE);

        initRecyclerView();
        // The first load is sent only after the adapter is attached, so the response handler can
        // notify it.
        getLibraryCartList();
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is switched off again at the top of onWebRequestResponse, whatever
                // the response holds.
                swipe_refresh.setRefreshing(true);
                getLibraryCartList();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new CartAdapter(list);
        recycler_view.setAdapter(adapter);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                final LibraryCartModel item = adapter.getItem(position);
                if (item == null)
                    return;
                // Only taps on the delete icon act; taps elsewhere on the row are ignored.
                if (v.getId() == R.id.iv_delete)
                    addConfirmationDialog(item);
            }
        });
    }

    private void addConfirmationDialog(final LibraryCartModel item) {
        String msg = "Are you sure, you want to remove this book?";
        Bundle bundle = new Bundle();
        bundle.putString("message", msg);
        bundle.putString("pos", "Yes");
        bundle.putString("neg", "Cancel");
        ConfirmationDialog dialog = ConfirmationDialog.getInstance(bundle);
        dialog.setOnClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int position) {
                // Only the positive button sends the removal; any other button just closes the
                // dialog.
                if (position == DialogInterface.BUTTON_POSITIVE) {
                    removeBookFromCart(item);
                }
                di.dismiss();
            }
        });
        dialog.show(getFm(), "ConfirmationDialog");
    }

    /**
     * Requests the cart for the teacher's default branch; without a stored teacher model no
     * request is made.
     */
    public void getLibraryCartList() {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null)
            return;
        StudentDashBoardRequestModel model = new StudentDashBoardRequestModel();
        model.BranchId = teacherModel.getDefaultBranchId();
        getWebRequestHelper().getLibraryCartListTeacher(model, this);
    }

    /**
     * Sends the branch, book id and cart entry id; the list itself changes only when the success
     * response arrives, in handleRemoveBookResponse.
     */
    public void removeBookFromCart(LibraryCartModel item) {
        TeacherModel teacherModel = getTeacherModel();
        if (teacherModel == null)
            return;
        LibraryBookCartRemoveRequestModel model = new LibraryBookCartRemoveRequestModel();
        model.BranchId = teacherModel.getDefaultBranchId();
        model.BookId = item.getBookId();
        model.Id = item.getId();
        getWebRequestHelper().removeToCartTeacher(model, this);
    }

    @Override
    public void onWebRequestResponse(WebRequest request) {
        // Both indicators are cleared before the unauthorized check, so they stop even when
        // checkUnAuthCode ends the handling early.
        swipe_refresh.setRefreshing(false);
        dismissProgressBar();
        if(MyApplication.getInstance().checkUnAuthCode(request))
            return;
        super.onWebRequestResponse(request);
        int requestId = request.getWebRequestId();
        switch (requestId) {
            // remove book from cart
            case 18:
                handleRemoveBookResponse(request);
                break;
            // cart list
            case 19:
                handleResponse(request);
                break;
        }
    }

    private void handleRemoveBookResponse(WebRequest request) {
        // The request model stored with the request under "DATA" identifies which entry was
        // removed; if it is missing, the list is left as is and no success message is shown.
        LibraryBookCartRemoveRequestModel requestModel = (LibraryBookCartRemoveRequestModel) request.getExtraData("DATA");
        AppBaseResponseModel model = (AppBaseResponseModel) request.getResponsePojo(AppBaseResponseModel.class);
        if (model != null) {
            if (!model.isError()) {
                if (requestModel != null) {
                    LibraryCartModel removeItem = new LibraryCartModel();
                    removeItem.setId(requestModel.Id);
                    removeItem.setBookId(requestModel.BookId);
                    // indexOf relies on LibraryCartModel.equals to match this probe, which carries
                    // only Id and BookId, against the full entry in the list; when nothing
                    // matches, the list is left untouched.
                    int index = list.indexOf(removeItem);
                    if (index >= 0) {
                        list.remove(index);
                        adapter.notifyItemRemoved(index);
                        adapter.notifyItemRangeChanged(index, list.size() - 1);
                        adapter.notifyDataSetChanged();
                    }
                    String msg = model.getMessage();
                    if (isValidString(msg))
                        showCustomToast(msg);
                }
            } else {
                String msg = model.getMessage();
                if (isValidString(msg))
                    showErrorMsg(msg);
            }
        }
        // Runs on every outcome, including a null response, so the empty-state text follows the
        // list's current size.
        updateNoDataView();
    }

    private void handleResponse(WebRequest request) {
        LibraryCartResponseModel model = (LibraryCartResponseModel) request.getResponsePojo(LibraryCartResponseModel.class);
        // The list is cleared before the response is checked, so an error or null response leaves
        // the cart shown as empty.
        list.clear();
        if (model != null) {
            if (!model.isError()) {
                List<LibraryCartModel> temp = model.getData();
                if (temp != null)
                    list.addAll(temp);
            } else {
                String msg = model.getMessage();
                if (isValidString(msg))
                    showErrorMsg(msg);
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        updateNoDataView();
    }

    private void updateNoDataView() {
        // For example, removing the only book leaves a size of 0, so "No Books Found" is shown.
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            tv_no_record_found.setText("No Books Found");
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_cart_teacher;
    }
}
