/*
 * Lets the user pick one audio clip from a list the caller passes in, and returns that clip's path
 * as the activity result. initializeComponent reads the "audio_list" extra, and initView then
 * binds it to a RecyclerView. The adapter reports taps through onClickAtItem, which stores the
 * chosen path in result_path. OK returns that path with RESULT_OK, or shows a toast if nothing was
 * picked, and Cancel finishes with RESULT_CANCELED.
 */
package com.app.uitilites.chat.audio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.app.appbase.AppBaseActivity;
import com.app.uitilites.chat.model.AudioItemModel;
import com.app.uitilites.chat.model.adapter.AudioListAdapter;

import java.util.ArrayList;

public class AudioListActivity extends AppBaseActivity implements AudioListAdapter.AudioRecylerListener {

    RecyclerView rv_audioItems;
    AudioListAdapter adapter;
    ArrayList<AudioItemModel> audioList;

    TextView tv_ok;
    TextView tv_cancel;
    /**
     * Stays null until the adapter calls onClickAtItem; the OK handler checks it for null before
     * returning a result.
     */
    private String result_path = null;
    private ImageView iv_back;
    private TextView tv_header_name, tv_send;

    @Override
    public void initializeComponent() {
        super.initializeComponent();
        iv_back = findViewById(R.id.iv_back);
        tv_header_name = findViewById(R.id.tv_header_name);
        tv_send = findViewById(R.id.tv_send);
        iv_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // The send button is hidden on this screen, and onClick reacts only to iv_back.
        updateViewVisibility(tv_send, View.GONE);
        Intent intent = getIntent();
        if (intent != null) {
            audioList = new ArrayList<>();
            // The list comes only from the "audio_list" serializable extra; if that extra is
            // absent, audioList is null, initView skips the adapter and the list shows nothing.
            audioList = (ArrayList<AudioItemModel>) intent.getSerializableExtra("audio_list");
        }
        initView();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        }
    }

    private void initView() {
        rv_audioItems = findViewById(R.id.rv_audioItems);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);
        if (audioList != null) {
            adapter = new AudioListAdapter(this, audioList, this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rv_audioItems.setLayoutManager(manager);
            rv_audioItems.setAdapter(adapter);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK needs an earlier tap, and the path goes back under the "result" key.
                if (result_path != null) {
                    Intent intent = new Intent();
                    intent.putExtra("result", result_path);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(AudioListActivity.this, "Please select audio.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("result", result_path);
                // Cancel uses the same "result" key and carries whatever path was last tapped,
                // which may be null.
                setResult(Activity.RESULT_CANCELED, intent);
                finish();
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_audio_list;
    }


    @Override
    public void onClickAtItem(String path, int position) {
        // Each tap replaces the earlier choice, so only the last tapped path is returned; position
        // is ignored.
        result_path = path;
    }
}
