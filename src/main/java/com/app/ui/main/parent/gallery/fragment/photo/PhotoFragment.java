/*
 * Shows the photo URLs of the current gallery entry in a four-column grid and opens a full-screen
 * dialog for a tapped image. On creation it reads the entry from the host GalleryDetailActivity
 * through getGalleryModel. It copies the entry's photo list into the list shared with
 * PhotoAdapter. It then shows or hides the "No Photos Found" message.
 */
package com.app.ui.main.parent.gallery.fragment.photo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.GalleryModel;
import com.app.ui.dialogs.FullScreenProfileDialog;
import com.app.ui.main.parent.gallery.GalleryDetailActivity;
import com.app.ui.main.parent.gallery.fragment.photo.adapter.PhotoAdapter;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends AppBaseFragment {
    //instances
    List<String> list = new ArrayList<>();
    PhotoAdapter adapter;

    //components
    TextView tv_no_record_found;
    RecyclerView recycler_view;

    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_photo;
    }

    @Override
    public void initializeComponent() {
        super.initializeComponent();

        // The empty message starts hidden, and only updateNoDataView can show it.
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);
        // The adapter is set up before the data is copied, so notifyDataSetChanged below has
        // something to refresh.
        initRecyclerView();

        if (getActivity() == null) {
            return;
        }

        // Because of this cast, the fragment must be hosted by GalleryDetailActivity, or a
        // ClassCastException is thrown.
        GalleryModel model = ((GalleryDetailActivity) getActivity()).getGalleryModel();

        if (model == null) {
            return;
        }

        List<String> data = model.getPhoto();
        // A missing model or photo list returns before updateNoDataView, so the grid stays empty
        // and no message appears.
        if (data == null) {
            return;
        }

        list.clear();
        list.addAll(data);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateNoDataView();
    }

    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            tv_no_record_found.setText("No Photos Found");
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    private void initRecyclerView() {
        recycler_view = getView().findViewById(R.id.recycler_view);
        // The grid has four columns, so twelve photos fill three rows.
        recycler_view.setLayoutManager(getGridLayoutManager(4));
        adapter = new PhotoAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int postion, View v) {
                String model = adapter.getItem(postion);

                // An empty or missing URL shows an error toast-style message instead of opening a
                // dialog with no image.
                if (isValidString(model)) {
                    displayProfileDialog(model);
                } else {
                    showErrorMsg("Invalid image url");
                }
            }
        });
    }

    private void displayProfileDialog(String imagePath) {
        FullScreenProfileDialog fullScreenProfileDialog = new FullScreenProfileDialog();
        if (isValidString(imagePath)) {
            fullScreenProfileDialog.setImagePath(imagePath);
        } else {
            return;
        }

        // The dialog goes through the child fragment manager, tagged with its class's simple name.
        fullScreenProfileDialog.show(getChildFm(), fullScreenProfileDialog.getClass().getSimpleName());
    }
}
