/*
 * A teacher's library book search. Typing in the title or author field schedules a delayed search
 * request, and the results fill a list shared with the adapter. Tapping a result sends an
 * add-to-cart request, and a toolbar cart item opens CartActivity. Both replies arrive through
 * onWebRequestResponse, which dispatches on request id to handleResponse or
 * handleAddToCartResponse. Both requests show a progress bar that the response handler dismisses.
 */
package com.app.ui.main.teacher.library.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.R;
import com.app.appbase.AppBaseResponseModel;
import com.app.model.LibrarySearchModel;
import com.app.model.TeacherModel;
import com.app.model.webrequestmodel.LibraryBookCartAddRequestModel;
import com.app.model.webrequestmodel.LibrarySearchRequestModel;
import com.app.model.webresponsemodel.LibrarySearchResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.teacher.TeacherBaseActivity;
import com.app.ui.main.teacher.library.cart.CartActivity;
import com.app.ui.main.teacher.library.search.adapter.LibrarySearchAdapter;
import com.base.BaseFragment;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class LibrarySearchActivity extends TeacherBaseActivity {
    /**
     * Shared with the adapter. handleResponse clears and refills it, and handleAddToCartResponse
     * flips the selected flag of one entry.
     */
    List<LibrarySearchModel> list = new ArrayList<>();
    LibrarySearchAdapter adapter;
    EditText et_book_title, et_author;
    SwipeRefreshLayout swipe_refresh;
    RecyclerView recycler_view;
    /**
     * Holds the debounce timer for the search fields; the same runnable is posted and cancelled
     * from both watchers.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            getStudentLibrary();
            // Also removes any other pending post of this runnable, so one expiry fires at most
            // one search.
            handler.removeCallbacks(runnable);
        }
    };

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_library_search_teacher;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        et_book_title = (EditText) findViewById(R.id.et_book_title);
        et_author = (EditText) findViewById(R.id.et_author);
        swipe_refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        initRecyclerView();

        et_book_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Each non-empty edit cancels the pending search and restarts a 1000 ms timer. For
                // example, typing "abc" quickly sends one request about 1 s after the last key.
                // Clearing the field cancels the pending search, even if it was scheduled by the
                // author field.
                if (!TextUtils.isEmpty(s.toString())) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000L);
                } else {
                    handler.removeCallbacks(runnable);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });

        // Same debounce rule as the title field, on the shared runnable, so an edit in either
        // field restarts the single timer.
        et_author.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000L);
                } else {
                    handler.removeCallbacks(runnable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new LibrarySearchAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // A null item at the tapped position is ignored and nothing is added.
                LibrarySearchModel model = adapter.getItem(position);
                if (model == null) {
                    return;
                }
                addBookCart(model);
            }
        });
    }

    /**
     * Builds a search from the teacher's default branch and both trimmed field texts, sending an
     * empty string for a blank field. Without a teacher model it returns before showing progress
     * or sending anything.
     */
    public void getStudentLibrary() {
        TeacherModel userModel = getTeacherModel();
        if (userModel == null) {
            return;
        }
        LibrarySearchRequestModel model = new LibrarySearchRequestModel();
        model.BranchId = userModel.getDefaultBranchId();
        model.booktitle = et_book_title.getText().toString().trim();
        model.Auther = et_author.getText().toString().trim();
        displayProgressBar(false);
        getWebRequestHelper().getLibraryBookSearchTeacher(model, this);
    }

    /**
     * The tapped model is passed along with the request; handleAddToCartResponse reads it back as
     * the "DATA" extra to find the row it should toggle.
     */
    public void addBookCart(LibrarySearchModel librarySearchModel) {
        TeacherModel userModel = getTeacherModel();
        if (userModel == null) {
            return;
        }
        LibraryBookCartAddRequestModel requestModel = new LibraryBookCartAddRequestModel();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.BookId = librarySearchModel.getId();

        displayProgressBar(false);
        getWebRequestHelper().addToCartTeacher(requestModel, librarySearchModel, this);
    }

    @Override
    public void onToolbarItemClick(View view) {
        super.onToolbarItemClick(view);
        int id = view.getId();
        // Only the rl_cart item is handled here; it opens the cart with no extras.
        if (id == R.id.rl_cart) {
            goToCartActivity(null);
        }
    }

    private void goToCartActivity(Bundle extras) {
        Intent intent = new Intent(this, CartActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    private void getCountry() {
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // Progress is dismissed first, so it closes even when checkUnAuthCode stops further
        // handling.
        dismissProgressBar();
        if (MyApplication.getInstance().checkUnAuthCode(webRequest)) {
            return;
        }
        super.onWebRequestResponse(webRequest);
        int webRequestId = webRequest.getWebRequestId();
        // Ids other than 16 and 17 get no handling in this switch.
        switch (webRequestId) {
            // book search request
            case 16:
                handleResponse(webRequest);
                break;
            // add to cart request
            case 17:
                handleAddToCartResponse(webRequest);
                break;
        }
    }

    private void handleAddToCartResponse(WebRequest webRequest) {
        LibrarySearchModel librarySearchModel = (LibrarySearchModel) webRequest.getExtraData("DATA");
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);

        if (responseModel != null) {
            // On success, the matching row's selected flag is flipped and only that row is
            // redrawn. indexOf relies on LibrarySearchModel equality. If a newer search has
            // replaced the list, the row may not be found (i is -1) and nothing changes.
            if (responseModel.isError() == false) {
                if (librarySearchModel != null) {
                    int i = list.indexOf(librarySearchModel);
                    if (i >= 0) {
                        LibrarySearchModel model = list.get(i);
                        // This is a toggle, not a set to true, so a second successful add flips
                        // the flag back.
                        model.setSelected(!model.isSelected());
                        adapter.notifyItemChanged(i);
                    }
                }

                // The server message is shown only when isValidString accepts it, both on success
                // and on error.
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showCustomToast(message);
                }

            } else {
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }

    private void handleResponse(WebRequest webRequest) {
        LibrarySearchResponseModel responseModel = webRequest.getResponsePojo(LibrarySearchResponseModel.class);

        // Cleared before the error checks, so a failed or errored search empties the data; the
        // adapter is notified at once so no stale rows stay shown.
        list.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (responseModel != null) {
            if (responseModel.isError() == false) {
                LibrarySearchResponseModel.DataModel dataModel = responseModel.getData();
                // Returning here leaves the list empty, because it was already cleared and the
                // adapter notified above.
                if (dataModel == null) {
                    return;
                }
                List<LibrarySearchModel> modelList = dataModel.getBooks();
                if (modelList != null) {
                    list.addAll(modelList);
                }
                // A second notify after refilling shows the new results.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                String message = responseModel.getMessage();
                if (isValidString(message)) {
                    showErrorMsg(message);
                }
            }
        }
    }

}
