package com.app.uitilites.chat.model.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.uitilites.chat.XmppUtils;
import com.app.uitilites.chat.model.AudioItemModel;

import java.util.ArrayList;

/**
 * Audio files with a single choice: tapping a row (or its check box) checks it alone and
 * reports its path.
 */
public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {

    private final Context context;
    private final ArrayList<AudioItemModel> list;
    private final AudioRecylerListener listener;
    private int selectedPosition = -1;

    public AudioListAdapter(Context context, ArrayList<AudioItemModel> list, AudioRecylerListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public AudioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AudioViewHolder(LayoutInflater.from(context).inflate(R.layout.item_audio_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AudioViewHolder holder, int position) {
        AudioItemModel item = list.get(position);
        holder.cb_audio.setText(item.getName());
        holder.cb_audio.setChecked(position == selectedPosition);
        holder.tv_audio_size.setText(XmppUtils.getFileSizeString(item.getSize()));
        View.OnClickListener onClick = v -> select(holder.getAdapterPosition());
        holder.itemView.setOnClickListener(onClick);
        holder.cb_audio.setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void select(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        selectedPosition = position;
        notifyDataSetChanged();
        listener.onClickAtItem(list.get(position).getPath(), position);
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        final CompoundButton cb_audio;
        final TextView tv_audio_size;

        AudioViewHolder(View view) {
            super(view);
            cb_audio = view.findViewById(R.id.cb_audio);
            tv_audio_size = view.findViewById(R.id.tv_audio_size);
        }
    }

    public interface AudioRecylerListener {
        void onClickAtItem(String path, int position);
    }
}
