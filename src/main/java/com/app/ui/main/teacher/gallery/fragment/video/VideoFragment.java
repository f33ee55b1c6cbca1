/*
 * Lists the video URLs of the gallery held by the hosting GalleryDetailActivity as a thumbnail
 * grid, with a "No Videos Found" message when the list is empty. As in setup for photos, the
 * VideoAdapter is built on this fragment's list first, and then that list is refilled from the
 * activity's model and the adapter is notified. Tapping a cell hands its URL to another app
 * through an ACTION_VIEW intent when the URL passes both validity checks; otherwise an error
 * message is shown.
 */
package com.app.ui.main.teacher.gallery.fragment.video;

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
import com.app.ui.main.teacher.gallery.GalleryDetailActivity;
import com.app.ui.main.teacher.gallery.fragment.video.adapter.VideoAdapter;
import com.base.BaseFragment;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends AppBaseFragment {
    RecyclerView recycler_view;
    TextView tv_no_record_found;
    VideoAdapter adapter;
    /**
     * Shared by reference with VideoAdapter; it is refilled in place so the adapter sees the
     * items.
     */
    List<String> list = new ArrayList<>();

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        tv_no_record_found = getView().findViewById(R.id.tv_no_record_found);
        updateViewVisibility(tv_no_record_found, View.GONE);
        initRecyclerView();

        // Any null among the activity, the model or the video list stops setup here, with the
        // message left hidden.
        if (getActivity() == null) return;
        GalleryModel galleryModel = ((GalleryDetailActivity) getActivity()).getGalleryModel();
        if (galleryModel == null) return;
        List<String> video = galleryModel.getVideo();
        if (video == null) return;

        list.clear();
        list.addAll(video);
        if (adapter != null) adapter.notifyDataSetChanged();

        // Reached only after the model's video list was copied in; an empty one shows the message.
        updateNoDataView();
    }

    private void updateNoDataView() {
        if (list.size() > 0) {
            updateViewVisibility(tv_no_record_found, View.GONE);
        } else {
            tv_no_record_found.setText("No Videos Found");
            updateViewVisibility(tv_no_record_found, View.VISIBLE);
        }
    }


    private void initRecyclerView() {
        recycler_view = getView().findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(getGridLayoutManager(4));
        adapter = new VideoAdapter(list);
        recycler_view.setAdapter(adapter);
        recycler_view.setNestedScrollingEnabled(false);

        ItemClickSupport.addTo(recycler_view).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                String string = adapter.getItem(position);
                // Both URLUtil.isValidUrl and the Patterns.WEB_URL regex must accept the string.
                // For example, "abc" has no scheme, so it fails isValidUrl and gets the error
                // message.
                if (URLUtil.isValidUrl(string) && Patterns.WEB_URL.matcher(string).matches()) {
                    // The system chooses which app handles the URI, such as a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(string));
                    startActivity(intent);
                } else {
                    showErrorMsg("Invalid Video url");
                }
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_video;
    }

    @Override
    public int getFragmentContainerResourceId(BaseFragment baseFragment) {
        return -1;
    }
}
