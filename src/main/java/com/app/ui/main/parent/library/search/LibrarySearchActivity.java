package com.app.ui.main.parent.library.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.appbase.AppBaseResponseModel;
import com.app.model.LibrarySearchModel;
import com.app.model.SessionModel;
import com.app.model.StudentModel;
import com.app.model.UserModel;
import com.app.model.webrequestmodel.LibraryBookCartAddRequestModel;
import com.app.model.webrequestmodel.LibrarySearchRequestModel;
import com.app.model.webresponsemodel.LibrarySearchResponseModel;
import com.app.ui.MyApplication;
import com.app.ui.main.parent.ParentBaseActivity;
import com.app.ui.main.parent.cart.CartActivity;
import com.app.ui.main.parent.library.search.adapter.LibrarySearchAdapter;
import com.app.uitilites.ListPaddingDecoration;
import com.base.BaseFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.obvavo.retrofitwrapper.WebRequest;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class LibrarySearchActivity extends ParentBaseActivity {
    /**
     * The adapter shares this list, so it is always changed in place and never reassigned.
     */
    List<LibrarySearchModel> bookList = new ArrayList<>();

    EditText et_book_title,et_author;
    TextView tv_view_cart;
    RecyclerView recycler_view;
    LibrarySearchAdapter adapter;
    Handler handler = new Handler();
    // Starts the search once typing has paused
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            currentPages = 0;
            loadMoreData();
            // The handler removes its own callbacks after the run, so no repeat of this runnable
            // stays queued.
            handler.removeCallbacks(this);
        }
    };
    private FloatingActionButton iv_add_dialog;
    /**
     * Treated as "no known end" until a page returns no books; loadMoreData restores this value
     * whenever it restarts at page 1.
     */
    private int totalPages = 100000;
    private int currentPages = 0;
    SwipeRefreshLayout swipe_layout;
    private boolean loadingNextData = false;
    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return com.R.layout.activity_library_search;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        et_book_title = findViewById(com.R.id.et_book_title);
        et_author = findViewById(com.R.id.et_author);

        recycler_view = findViewById(com.R.id.recycler_view);
        tv_view_cart = findViewById(com.R.id.tv_view_cart);
        iv_add_dialog = findViewById(com.R.id.iv_add_dialog);
        updateViewVisibility(iv_add_dialog,View.GONE);

        iv_add_dialog.setOnClickListener(this);
        tv_view_cart.setOnClickListener(this);

        initRecyclerView();
        setupSwipeLayout();
        setupPagination();

        et_book_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit cancels any pending search and schedules a new one one second later,
                // so a burst of typing results in a single request. Clearing the field only
                // cancels the pending search and leaves the current results in place.
                if (!TextUtils.isEmpty(s.toString())) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                }else{
                    handler.removeCallbacks(runnable);
                }
            }
        });

        et_author.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 1000);
                }else{
                    handler.removeCallbacks(runnable);
                }
            }
        });
    }

    private void setupSwipeLayout() {
        swipe_layout = findViewById(com.R.id.swipe_refresh);
        swipe_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 0 makes loadMoreData start again from page 1 and replace the
                // list.
                swipe_layout.setRefreshing(true);
                currentPages=0;
                loadMoreData();
            }
        });
    }

    private void initRecyclerView() {
        recycler_view.setLayoutManager(getVerticalLinearLayoutManager());
        adapter = new LibrarySearchAdapter(bookList);
        recycler_view.setAdapter(adapter);
        recycler_view.addItemDecoration(new ListPaddingDecoration(this, getResources().getDimension(com.intuit.sdp.R.dimen._15sdp)));
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Clicks on positions that have no item are ignored.
                LibrarySearchModel item = adapter.getItem(position);
                if(item == null){
                    return ;
                }
                addBookCart(item);
            }
        });
    }


    private void setupPagination() {

        recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recycler_view.getLayoutManager() == null) {
                    return;
                }
                int totalItemCount = recycler_view.getLayoutManager().getItemCount();
                int lastVisibleItem = ((LinearLayoutManager) recycler_view.getLayoutManager()).findLastVisibleItemPosition();

                // Load the next page when within 3 items of the end
                if (!loadingNextData && totalItemCount <= ((lastVisibleItem + 3))) {
                    loadMoreData();

                }
            }
        });
    }

    /**
     * Page counter state machine: 0 means "start over", so the first call sets page 1 and restores
     * the open-ended totalPages; after that each call moves one page forward until totalPages is
     * reached. For example, if page 4 comes back empty, totalPages becomes 4 and later scrolls do
     * nothing.
     */
    public void loadMoreData() {
        if (currentPages == 0) {
            currentPages = 1;
            totalPages = 100000;
            getStudentLibrary();
        } else if (totalPages > currentPages) {
            currentPages++;
            getStudentLibrary();
        }
    }

    /**
     * Clears or sets the busy flag and shows it either on the swipe spinner, when a refresh is
     * running, or as the adapter's load-more row otherwise.
     */
    private void setLoadingNextData(boolean loadingNextData) {
        this.loadingNextData = loadingNextData;
        if (swipe_layout.isRefreshing()) {
            swipe_layout.setRefreshing(loadingNextData);
        } else {
            adapter.setLoadMore(loadingNextData);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==com.R.id.tv_view_cart){
            goToCartActivity(null);
        }
    }

    /**
     * Requires exactly one selected book; no selection and multiple selections each show their own
     * message.
     */
    private void submit() {
        if (adapter == null) {
            return;
        }
        List<LibrarySearchModel> selectedList = new ArrayList<>();
        List<LibrarySearchModel> list = adapter.getList();
        if (list == null) {
            return;
        }
        for (LibrarySearchModel model : list) {
            if (model.isSelected()) {
                selectedList.add(model);
            }
        }
        if (selectedList.size() == 0) {
            showErrorMsg("Please select a book.");
            return;
        }

        if(selectedList.size() > 1){
            showErrorMsg("Please select only one book.");
            return;
        }
        addBookCart(selectedList.get(0));

        printLog("Total",(selectedList.size())+"");
    }

    @Override
    public void onStudentChange(StudentModel studentModel) {
        super.onStudentChange(studentModel);
        // Reloads from page 1; the filter text is read again from both fields.
        currentPages = 0;
        loadMoreData();
    }

    @Override
    public void onClickSession(SessionModel item) {
        super.onClickSession(item);
        getDashBoardData();
        currentPages = 0;
        loadMoreData();
    }

    @Override
    public void onToolbarItemClick(View v) {
        super.onToolbarItemClick(v);
        if(v.getId() == com.R.id.rl_cart){
            goToCartActivity(null);
        }
    }

    /**
     * Sends the current title and author text, trimmed, together with the user's default
     * institute, branch, student and session for the page in currentPages. Nothing is sent if
     * there is no user.
     */
    public void getStudentLibrary() {
        UserModel userModel = getUserModel();
        if(userModel == null){
            return;
        }
        LibrarySearchRequestModel requestModel = new LibrarySearchRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        requestModel.booktitle= et_book_title.getText().toString().trim();
        requestModel.Auther= et_author.getText().toString().trim();
        setLoadingNextData(true);
        getWebRequestHelper().getLibraryBookSearch(currentPages, requestModel, this);
    }

    /**
     * Adds a single book to the cart; the item is passed along with the request so the response
     * can find its row.
     */
    public void addBookCart(LibrarySearchModel item) {
        UserModel userModel = getUserModel();
        if(userModel == null){
            return;
        }
        LibraryBookCartAddRequestModel requestModel = new LibraryBookCartAddRequestModel();
        requestModel.InstituteId = userModel.getDefaultInstituteId();
        requestModel.BranchId = userModel.getDefaultBranchId();
        requestModel.StudentId = userModel.getDefaultStudentId();
        requestModel.SessionId = userModel.getDefaultSessionId();
        requestModel.BookId = item.getId();
        displayProgressBar(false);
        getWebRequestHelper().addToCart(requestModel,item,this);
    }

    private void goToCartActivity(Bundle bundle) {
        Intent intent = new Intent(this, CartActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    public void onWebRequestResponse(WebRequest webRequest) {
        // The loading flag is cleared before any early return, so an unauthorised or failed
        // response still lets later pages be requested.
        dismissProgressBar();
        setLoadingNextData(false);
        // An unauthorised response is handed off to the application and skips the normal handling.
        if(MyApplication.getInstance().checkUnAuthCode(webRequest)){
            return;
        }
        super.onWebRequestResponse(webRequest);
        switch (webRequest.getWebRequestId()){
            case 16:
                handleNotificationsResponse(webRequest);
                break;

            case 17:
                // A successful add flips the selected flag of the matching book and redraws that
                // row. The match is looked up with indexOf on the model sent with the request, so
                // it depends on that model's equality.
                handleAddToCartResponse(webRequest);
                break;
        }
    }

    private void handleAddToCartResponse(WebRequest webRequest) {
        LibrarySearchModel requestedModel = (LibrarySearchModel) webRequest.getExtraData("DATA");
        AppBaseResponseModel responseModel = webRequest.getResponsePojo(AppBaseResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            if (requestedModel != null) {
                // If the list was reloaded while the request was pending, the book may no longer
                // be found; in that case only the message is shown.
                int index = bookList.indexOf(requestedModel);
                if (index >= 0) {
                    LibrarySearchModel model = bookList.get(index);
                    boolean val = !model.isSelected();
                    model.setSelected(val);
                    adapter.notifyItemChanged(index);
                }
            }
            String message = responseModel.getMessage();
            if(isValidString(message)){
                showCustomToast(message);
            }
        } else {
            String message = responseModel.getMessage();
            if(isValidString(message)){
                showErrorMsg(message);
            }
        }
    }

    private void handleResponse(WebRequest webRequest) {
        LibrarySearchResponseModel responseModel = webRequest.getResponsePojo(LibrarySearchResponseModel.class);
        bookList.clear();
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            LibrarySearchResponseModel.DataModel data = responseModel.getData();
            if(data == null){
                return ;
            }

            List<LibrarySearchModel> bookList = data.getBooks();
            if(bookList != null){
                this.bookList.addAll(bookList);
            }
            if(adapter != null){
                adapter.notifyDataSetChanged();
            }

        } else {
            String message = responseModel.getMessage();
            if(isValidString(message)){
                showErrorMsg(message);
            }

        }
    }

    private void handleNotificationsResponse(WebRequest webRequest) {
        LibrarySearchResponseModel responseModel = webRequest.getResponsePojo(LibrarySearchResponseModel.class);
        if (responseModel == null) {
            return;
        }
        if (!responseModel.isError()) {
            LibrarySearchResponseModel.DataModel data = responseModel.getData();
            if(data == null){
                return ;
            }

            List<LibrarySearchModel> bookList = data.getBooks();


            // An empty page marks the last page
            if (bookList == null || bookList.size() == 0) {
                totalPages = currentPages;
            }

            // Page 1 replaces the whole list; later pages are appended, so results from an earlier
            // query are dropped only when a search starts again at page 1.
            if (currentPages == 1) {
                addData(bookList);
            } else {
                updateData(bookList);
            }
        } else {
            if (isFinishing()) {
                return;
            }
            String message = responseModel.getMessage();
            if(isValidString(message)){
                showErrorMsg(message);
            }

        }
    }
    /**
     * Replaces the list contents in place, because the adapter was built on this same list
     * instance.
     */
    private void addData(List<LibrarySearchModel> nList) {
        bookList.clear();
        if (nList != null) {
            bookList.addAll(nList);
        }

        if (!isFinishing()) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends a later page and notifies only the inserted range starting at the old size; null
     * pages are ignored.
     */
    private void updateData(List<LibrarySearchModel> nList) {
        if (nList == null) {
            return;
        }
        int prevSize = bookList.size();
        bookList.addAll(nList);
        int bookList = this.bookList.size();

        if (!isFinishing()) {
            if (adapter != null && prevSize < bookList) {
                adapter.notifyItemRangeInserted(prevSize, nList.size());
            }
        }

    }

}
