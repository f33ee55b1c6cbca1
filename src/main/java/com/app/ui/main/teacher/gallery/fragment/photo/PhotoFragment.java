/*
 * Shows the photo URLs of the gallery held by the hosting GalleryDetailActivity in a grid, with a
 * "No Photos Found" message when the list is empty. initializeComponent first builds the
 * PhotoAdapter around this fragment's own list. It then refills that same list from the activity's
 * model and notifies the adapter, so the adapter must exist before the data arrives. Tapping a
 * photo opens its URL in a FullScreenProfileDialog, or shows an error when the string is not
 * valid.
 */
package com.app.ui.main.teacher.gallery.fragment.photo;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.GalleryModel;
import com.app.ui.dialogs.FullScreenProfileDialog;
import com.app.ui.main.teacher.gallery.GalleryDetailActivity;
import com.app.ui.main.teacher.gallery.fragment.photo.adapter.PhotoAdapter;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class PhotoFragment extends AppBaseFragment {

    RecyclerView recycler_view;
    TextView tv_no_record_found;
    PhotoAdapter adapter;
    /**
     * PhotoAdapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced; that is how the adapter sees the new items.
     */
    List<String> list = new ArrayList<>();

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);
        initRecyclerView();

        // A null activity, model or photo list ends setup here, which leaves the message hidden
        // and the grid empty.
        if (getActivity() == null) return;
        // The cast assumes the host activity is a GalleryDetailActivity.
        GalleryModel galleryModel = ((GalleryDetailActivity) getActivity()).getGalleryModel();
        if (galleryModel == null) return;
        List<String> photo = galleryModel.getPhoto();
        if (photo == null) return;

        list.clear();
        list.addAll(photo);
        if (adapter != null) adapter.notifyDataSetChanged();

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
        // The four columns match the 0.25f width fraction that PhotoAdapter uses for each cell.
        recycler_view.setLayoutManager(getGridLayoutManager(4));
        adapter = new PhotoAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The position indexes the same list that initializeComponent filled.
                String string = adapter.getItem(position);
                if (isValidString(string)) {
                    displayProfileDialog(string);
                } else {
                    showErrorMsg("Invalid image url");
                }
            }
        });
    }

    private void displayProfileDialog(String string) {
        FullScreenProfileDialog dialog = new FullScreenProfileDialog();
        if(!isValidString(string)) return;
        dialog.setImagePath(string);
        // The dialog is shown through the child fragment manager, tagged with its class's simple
        // name.
        dialog.show(getChildFm(), dialog.getClass().getSimpleName());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_photo;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }
}
