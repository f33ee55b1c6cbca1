// Stand-in for the meeting SDK's us.zoom.proguard.y2 (a quick-adapter base over RecyclerView.Adapter) (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a list of items to rows that all share one layout: onCreateViewHolder records the parent's
 * context and wraps the inflated view in a plain b3, then onBindViewHolder hands each item at its
 * position to the subclass's convert.
 */
public abstract class y2<T, VH extends b3> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private final List<T> data;


    private final List<Integer> childClickViewIds = new ArrayList<>();
    private Context context;



    public y2(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data != null ? data : new ArrayList<>();
    }

    public List<T> getData() {
        return data;
    }

    public void setList(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public void addChildClickViewIds(int... viewIds) {
        for (int id : viewIds) {
            childClickViewIds.add(id);
        }
    }

    protected View inflateView(ViewGroup parent, int layoutResId) {
        if (layoutResId == 0) {
            return new ImageView(parent.getContext());
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    protected VH createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(inflateView(parent, layoutResId));
    }

    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new b3(view);
    }

    protected abstract void convert(VH holder, T item);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return createBaseViewHolder(parent, layoutResId);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
