/*
 * Backs a RecyclerView row of colour swatches. The constructor resolves each entry of COLOR_RES to
 * a colour int once, in array order, and both binding and clicks read that same list by position.
 * So the swatch that was tapped and the colour reported always match, and the listener may be set
 * at any time after creation.
 */
package com.app.imageEditer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of colour swatches for the brush; a tap reports the swatch's colour.
 */
public class ColorPickerAdapter extends RecyclerView.Adapter<ColorPickerAdapter.ViewHolder> {

    /**
     * Array order is on-screen order, and adding an entry adds a swatch, since getItemCount is the
     * size of the resolved list.
     */
    private static final int[] COLOR_RES = {
            R.color.blue_color_picker, R.color.brown_color_picker, R.color.green_color_picker,
            R.color.orange_color_picker, R.color.red_color_picker, R.color.black,
            R.color.red_orange_color_picker, R.color.sky_blue_color_picker, R.color.violet_color_picker,
            R.color.white, R.color.yellow_color_picker, R.color.yellow_green_color_picker
    };

    private final LayoutInflater inflater;
    /**
     * Resolved colour ints, not resource ids; these are the values the listener receives.
     */
    private final List<Integer> colorPickerColors = new ArrayList<>();
    private OnColorPickerClickListener onColorPickerClickListener;

    public ColorPickerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        for (int res : COLOR_RES) {
            // Resolved against the given context once, at construction; later binds reuse these
            // ints.
            colorPickerColors.add(ContextCompat.getColor(context, res));
        }
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener onColorPickerClickListener) {
        this.onColorPickerClickListener = onColorPickerClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.color_picker_item_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.color_picker_view.setBackgroundColor(colorPickerColors.get(position));
    }

    @Override
    public int getItemCount() {
        return colorPickerColors.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View color_picker_view;

        ViewHolder(View itemView) {
            super(itemView);
            color_picker_view = itemView.findViewById(R.id.color_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, not bind time, so a recycled or
                    // moved holder reports its current row; NO_POSITION (item being removed or
                    // layout pending) is dropped.
                    int position = getAdapterPosition();
                    // A tap before a listener is set does nothing.
                    if (onColorPickerClickListener != null && position != RecyclerView.NO_POSITION) {
                        onColorPickerClickListener.onColorPickerClickListener(colorPickerColors.get(position));
                    }
                }
            });
        }
    }

    /**
     * colorCode is a colour int ready for drawing, not a resource id.
     */
    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }
}
