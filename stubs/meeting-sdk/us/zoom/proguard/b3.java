// Stand-in for the meeting SDK's us.zoom.proguard.b3 (the quick-adapter view holder) (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class b3 extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public b3(View view) {
        super(view);
    }

    /** The child view with the given id, or null. */
    public View a(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
