package com.app.ui.main.parent.gallery.fragment.video;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseFragment;
import com.app.model.GalleryModel;
import com.app.ui.main.parent.gallery.GalleryDetailActivity;
import com.app.ui.main.parent.gallery.fragment.video.adapter.VideoAdapter;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for showing the list of video url
 */
public class VideoFragment extends AppBaseFragment {

    TextView tv_no_record_found;
    RecyclerView recycler_view;

    /**
     * The adapter holds this same instance, so it is cleared and refilled in place instead of
     * reassigned, and the adapter sees the new items.
     */
    List<String> list = new ArrayList<>();
    VideoAdapter adapter;

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_video;
    }

    /** Setup the UI */
    @Override
    public void initializeComponent() {
        super.initializeComponent();

        //Initializing View
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        //Updating TextVisibility View
        updateViewVisibility(tv_no_record_found, View.GONE);

        //recycler view setup
        initRecyclerView();

        // The recycler view is set up before this check, so an empty grid still appears when there
        // is no activity or model.
        if (getActivity() == null) {
            return;
        }

        //setting up the operation of url
        GalleryModel galleryModel = ((GalleryDetailActivity) getActivity()).getGalleryModel();
        // With no gallery model or no video list, the no-record text stays hidden, because
        // updateNoDataView is never reached.
        if (galleryModel == null) {
            return;
        }

        List<String> list = galleryModel.getVideo();
        if (list == null) {
            return;
        }

        this.list.clear();
        this.list.addAll(list);
        // The adapter is created in initRecyclerView just above, so this null check only matters
        // if that order changes.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateNoDataView();
    }

    /** Show/Hide no data available view */
    private void updateNoDataView() {
        // The message text is set only in the empty case; the layout's default text is used until
        // this runs.
        if (list.size() > 0) {
            //Hiding no record text
            updateViewVisibility(tv_no_record_found, View.GONE);
        }
        else {
            //Showing no record text
            tv_no_record_found.setText("No Videos Found");
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }

    /** setup the recycler view */
    private void initRecyclerView() {
        //Initializing RecyclerView
        recycler_view = getView().findViewById(R.id.recycler_view);


        //Changing RecyclerView Template
        recycler_view.setLayoutManager(getGridLayoutManager(4));

        //Setting Up Adapter
        adapter = new VideoAdapter(list);
        recycler_view.setAdapter(adapter);
        // Nested scrolling is turned off so this grid scrolls with its parent instead of on its
        // own.
        recycler_view.setNestedScrollingEnabled(false);

        //Handling Touch Events Of Items
        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                //Getting The url
                String url = adapter.getItem(position);

                //Open the link if it is a valid link
                if (URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
                else {
                    showErrorMsg("Invalid Video url");
                }
            }
        });
    }

    /** No fragment container */
    @Override
    public int getFragmentContainerResourceId(BaseFragment fragment) {
        return -1;
    }
}
