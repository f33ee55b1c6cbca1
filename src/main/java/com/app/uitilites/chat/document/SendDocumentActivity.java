/*
 * Shows the documents that DocLoader supplies and lets the user pick one or several, or open the
 * system document picker. The chosen documents are confirmed in a dialog and returned to the
 * caller as JSON. A tap sends a single document right away; a long press switches to multi-select,
 * where further taps toggle items. modeList works as a stack of modes entered, and onBackPressed
 * pops it before finishing. initializeComponent must build the adapter and selection list in inIt
 * before setModeNormal runs, because resetSelectedFiles uses both.
 */
package com.app.uitilites.chat.document;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.appbase.AppBaseActivity;
import com.app.uitilites.chat.dialog.SendDocumentDialog;
import com.app.uitilites.chat.document.adapter.DocumentsAdapter;
import com.app.uitilites.chat.media.FileUtils;
import com.app.uitilites.chat.media.MediaUtil;
import com.google.gson.Gson;
import com.utilities.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class SendDocumentActivity extends AppBaseActivity implements DocLoader.DocsLoaderListner {

  /**
   * Modes decide what a tap does: only MODE_MULTI toggles a selection, while the other modes send
   * the tapped document at once.
   */
  public static final int MODE_NORMAL = 1,
      MODE_SEARCH = 2,
      MODE_MULTI = 3;
  RecyclerView rv_docs_list;
  DocumentsAdapter documentsAdapter;
  SelectedDocList selectedDocList;
  String sendTo;
  int activityMode = MODE_NORMAL;
  /**
   * Stack of modes entered; the first entry is pushed by initializeComponent, so finishing only
   * happens once the stack is back to one entry.
   */
  ArrayList<Integer> modeList = new ArrayList<>();
  public static final int BROWSE_DOC = 1033;
  public static final String TAG = "SendDocumentActivity";
  private ImageView iv_back;
  private TextView tv_header_name, tv_send;
  /**
   * Counts toggled documents for the header text; it is changed only by the handleLongClick
   * methods and zeroed by resetSelectedFiles.
   */
  int selectedFileCount = 0;

  @Override
  public int getLayoutResourceId() {
    return com.R.layout.activity_send_document;
  }

  @Override
  public void initializeComponent() {
    super.initializeComponent();
    iv_back = findViewById(com.R.id.iv_back);
    tv_header_name = findViewById(com.R.id.tv_header_name);
    tv_send = findViewById(com.R.id.tv_send);
    rv_docs_list = findViewById(com.R.id.rv_docs_list);

    iv_back.setOnClickListener(this);
    tv_send.setOnClickListener(this);

    updateViewVisibility(tv_send, View.GONE);

    // Must come before setModeNormal, which calls resetSelectedFiles and so needs selectedDocList
    // and documentsAdapter to exist.
    inIt();

    DocLoader.getInstance().getDocs(this);
    // Passing true pushes MODE_NORMAL as the stack's base entry.
    setModeNormal(true);
  }

  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case com.R.id.iv_back:
        onBackPressed();
        break;
      case com.R.id.tv_send:
        sendSelectedDocument();
        break;
    }
  }

  public void setModeNormal(boolean isAdd) {
    if (isAdd) modeList.add(MODE_NORMAL);
    activityMode = MODE_NORMAL;
    resetSelectedFiles();
  }

  public void resetSelectedFiles() {
    selectedFileCount = 0;
    // reset clears each model's selected flag as well as the list, and the full refresh redraws
    // every row unselected.
    selectedDocList.reset();
    documentsAdapter.notifyDataSetChanged();
  }

  public void setModeSearch(boolean isAdd) {
    if (isAdd) modeList.add(MODE_SEARCH);
    activityMode = MODE_SEARCH;
    resetSelectedFiles();
  }

  /**
   * Unlike the other modes this keeps the current selection, so a long press can enter multi mode
   * and then toggle its item.
   */
  public void setModeMulti(boolean isAdd) {
    if (isAdd) modeList.add(MODE_MULTI);
    activityMode = MODE_MULTI;
  }

  @Override
  public void onBackPressed() {
    // Example: stack [NORMAL, MULTI] becomes [NORMAL], and setModeNormal(false) clears the
    // selection without pushing again; with one entry left the activity finishes.
    if (modeList.size() > 1) {
      int index = modeList.size() - 1;
      modeList.remove(index);
      int lastIndex = modeList.get(modeList.size() - 1);
      switch (lastIndex) {
        case MODE_NORMAL:
          setModeNormal(false);
          break;
        case MODE_SEARCH:
          setModeSearch(false);
          break;
        case MODE_MULTI:
          setModeMulti(false);
          break;
      }
    } else {
      super.onBackPressed();
    }
  }

  private void inIt() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      // sendTo only appears in the confirmation message; if the extra is missing the name shows as
      // empty quotes.
      sendTo = bundle.getString("sendTo");
    }

    selectedDocList = new SelectedDocList();

    // The adapter starts empty and is filled in loadingEnd; row clicks reach ItemClicks, which
    // reads each row's position from its view tag.
    documentsAdapter = new DocumentsAdapter(new ArrayList<>(), new ItemClicks());
    LinearLayoutManager lLayout = new LinearLayoutManager(SendDocumentActivity.this);
    rv_docs_list.setLayoutManager(lLayout);
    rv_docs_list.setAdapter(documentsAdapter);

    ItemClickSupport.addTo(rv_docs_list).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
      @Override
      public void onItemClicked(RecyclerView recyclerView, int position, View v) {

      }
    });
  }

  public void handleLongClick(int position) {
    DocModal docModal = documentsAdapter.getList().get(position);
    if (docModal.isSelected()) {
      selectedFileCount--;
      selectedDocList.removeDoc(docModal);
    } else {
      selectedFileCount++;
      selectedDocList.addDoc(docModal);
    }

    // The flag is flipped only after its old value chose between adding and removing.
    docModal.setSelected(!docModal.isSelected());
    documentsAdapter.notifyItemChanged(position);

    // Example: selecting two rows shows "2 Selected"; deselecting both brings the count to 0 and
    // the header back to "Select Document".
    tv_header_name.setText(selectedFileCount + " Selected");

    if (selectedFileCount <= 0) {
      tv_header_name.setText("Select Document");
    }
  }

  /**
   * Inner class, so its listeners read and change the activity's mode, selection and count
   * directly. Its own handleLongClick shadows the activity's method of the same name, and the
   * listeners call that one.
   */
  public class ItemClicks {
    View.OnClickListener onClick = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        int position = Integer.parseInt(String.valueOf(view.getTag()));
        // Position 0 is always the browse row that loadingEnd puts first.
        if (position == 0) {
          browseDocuments();
        } else {
          if (activityMode == MODE_MULTI) {
            handleLongClick(position);
          } else {
            // Outside multi mode, a tap selects just this document and goes straight to the
            // confirmation dialog.
            DocModal docModal = documentsAdapter.getList().get(position);
            docModal.setSelected(true);
            selectedDocList.addDoc(docModal);
            sendSelectedDocument();
          }
        }
      }
    };
    View.OnLongClickListener onLongClick = new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        // Only the first long press pushes MODE_MULTI onto the stack; later long presses just
        // toggle their item.
        if (activityMode != MODE_MULTI) {
          setModeMulti(true);
        }
        int position = Integer.parseInt(String.valueOf(view.getTag()));
        handleLongClick(position);

        // Returning true marks the long press as consumed.
        return true;
      }
    };

    public View.OnClickListener getOnClick() {
      return onClick;
    }

    public View.OnLongClickListener getOnLongClick() {
      return onLongClick;
    }

    public void handleLongClick(int position) {
      DocModal docModal = documentsAdapter.getList().get(position);
      if (docModal.isSelected()) {
        selectedFileCount--;
        selectedDocList.removeDoc(docModal);
      } else {
        selectedFileCount++;
        selectedDocList.addDoc(docModal);
      }

      docModal.setSelected(!docModal.isSelected());
      documentsAdapter.notifyItemChanged(position);

      tv_header_name.setText(selectedFileCount + " Selected");

      if (selectedFileCount <= 0) {
        tv_header_name.setText("Select Document");
      }
    }
  }

  @Override
  public void loadingStart() {
    displayProgressBar(false);
  }

  @Override
  public void loadingEnd() {
    dismissProgressBar();

    List<DocModal> list = DocLoader.getInstance().getDocModalList();
    // The browse row is added even when no documents were found, so the system picker can
    // always be reached.
    printLog(TAG, list.toString());
    documentsAdapter.getList().clear();
    DocModal docBrowse = new DocModal();
    // The id -1 marks this row as the browse entry rather than a real document.
    docBrowse.setId(-1);
    docBrowse.setTitle("Browse other docs...");
    // Inserting at index 0 shifts every real document down one position, which matches the click
    // handler's treatment of position 0.
    list.add(0, docBrowse);
    documentsAdapter.getList().addAll(list);
    documentsAdapter.changeMainData(list);

    if (documentsAdapter != null)
      documentsAdapter.notifyDataSetChanged();

  }


  public void browseDocuments() {
    try {

      String[] mimeTypes = {"application/pdf",
          "application/vnd.ms-powerpoint", // .ppt
          "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .pptx
          "text/plain", "application/vnd.ms-excel",
          "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" // .xlsx
      };

      Intent intent = new Intent();
      intent.setType("*/*");
      intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
      intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
      intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
      intent.addCategory(Intent.CATEGORY_OPENABLE);
      // The request code BROWSE_DOC routes the chosen file back into onActivityResult. If no app
      // can handle the intent, the catch below shows a toast instead.
      startActivityForResult(Intent.createChooser(intent, "Select document"), BROWSE_DOC);

    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      Toast.makeText(SendDocumentActivity.this, "No app found", Toast.LENGTH_SHORT).show();
    }
  }

  private void sendResult() {

    // With an empty selection nothing happens and the activity stays open.
    if (selectedDocList.getSize() > 0) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      // Gson serializes the whole SelectedDocList, so the JSON is an object holding the docModals
      // list.
      bundle.putString("selectedDoc", selectedDocList.toJson());
      intent.putExtras(bundle);
      setResult(RESULT_OK, intent);
      finish();
    }
  }


  private void sendSelectedDocument() {

    int count = selectedDocList.getSize();
    if (count == 0) {
      Toast.makeText(this, "Please select at least one document.", Toast.LENGTH_SHORT).show();
      return;
    }
    String message;
    // Example: one document titled "a.pdf" with sendTo null gives: Send "a.pdf" to ""?
    if (selectedDocList.getSize() == 1) {
      String docTitle = selectedDocList.get(0).getTitle();
      message = "Send \"" + docTitle
          + "\" to \"" + ((sendTo != null) ? sendTo : "") + "\"?";
    } else {
      message = "Send " + selectedDocList.getSize()
          + " documents to " + "\"" + ((sendTo != null) ? sendTo : "") + "\"?";
    }

    Bundle bundle = new Bundle();
    bundle.putString("message", message);
    bundle.putString("pos", "Send");
    bundle.putString("neg", "Cancel");
    SendDocumentDialog sendDocumentDialog = SendDocumentDialog.getInstance(bundle);
    sendDocumentDialog.setOnClickListener(new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Confirming returns the result and finishes. Cancelling clears the selection so the user
        // starts over. Either way the dialog is dismissed.
        if (which == DialogInterface.BUTTON_POSITIVE) {
          sendResult();
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
          resetSelectedFiles();
        }
        dialog.dismiss();
      }
    });
    sendDocumentDialog.show(getFm(), "ConfirmationDialog");
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == BROWSE_DOC) {
      if (resultCode == RESULT_OK) {
        if (data != null) {
          // Earlier picks are cleared so that only the browsed file or files are offered.
          resetSelectedFiles();
          if (data.getData() != null) {
            String path = FileUtils.getPath(SendDocumentActivity.this, data.getData());
            // A URI whose path cannot be resolved ends handling silently, with no dialog shown.
            if (path == null)
              return;

            DocModal docModal = new DocModal();
            docModal.setFilePath(path);
            // The title is the file name taken from the resolved path.
            docModal.setTitle(MediaUtil.getFilenameFromUrl(docModal.getFilePath()));
            selectedDocList.addDoc(docModal);
            sendSelectedDocument();
          } else if (data.getClipData() != null) {

            ClipData mClipData = data.getClipData();
            // Items whose path cannot be resolved are skipped. If none resolve,
            // sendSelectedDocument finds an empty list and shows the "select at least one" toast.
            for (int i = 0; i < mClipData.getItemCount(); i++) {
              ClipData.Item item = mClipData.getItemAt(i);
              Uri uri1 = item.getUri();
              String path = FileUtils.getPath(SendDocumentActivity.this, uri1);
              if (path == null)
                continue;

              DocModal docModal = new DocModal();
              docModal.setFilePath(path);
              docModal.setTitle(MediaUtil.getFilenameFromUrl(docModal.getFilePath()));
              selectedDocList.addDoc(docModal);
            }
            sendSelectedDocument();
          }
        }
      }
    }
  }

  /**
   * Holds the current selection. It is static, so it keeps no link to the activity, and its one
   * field is what toJson writes out.
   */
  public static class SelectedDocList {
    List<DocModal> docModals;

    public SelectedDocList() {
      docModals = new ArrayList<>();
    }

    public DocModal get(int i) {
      return docModals.get(i);
    }

    public int getSize() {
      return docModals.size();
    }

    public void addDoc(DocModal doc) {
      docModals.add(doc);
    }

    public void removeDoc(DocModal doc) {
      // List.remove(Object) drops the first element equal to doc and does nothing if doc is
      // absent.
      docModals.remove(doc);
    }

    public void clear() {
      docModals.clear();
    }

    public List<DocModal> getDocModals() {
      return docModals;
    }

    public String toJson() {
      return new Gson().toJson(this);
    }

    /**
     * Flags are cleared before the list is emptied; afterwards, models shown by the adapter are no
     * longer marked selected.
     */
    public void reset() {
      for (DocModal docModal : docModals) {
        if (docModal.isSelected()) {
          docModal.setSelected(false);
        }
      }
      clear();
    }
  }
}
