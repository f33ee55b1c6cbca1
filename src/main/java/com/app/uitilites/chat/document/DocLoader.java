/*
 * Searches the external MediaStore in the background for PDF, text, Excel and PowerPoint files and
 * caches them as DocModal objects in a shared singleton. getDocs starts a DocTask and flags any
 * still-running task as cancelled so its results are dropped. The task posts loadingStart, walks
 * the cursor newest first and maps each MIME type to a DocType through DocMimeType. A task that
 * was not cancelled then replaces the contents of docModalList and posts loadingEnd, after which
 * callers read getDocModalList.
 */
package com.app.uitilites.chat.document;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;

import com.app.ui.MyApplication;
import com.app.uitilites.chat.document.DocModal.DocType;
import com.app.uitilites.chat.media.MediaUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DocLoader {
    public static final String TAG = "DocLoader";
    /**
     * Built eagerly when the class loads, so MyApplication.getInstance() is called at that moment
     * to get the content resolver.
     */
    static DocLoader instance = new DocLoader();
    ContentResolver cr;
    /**
     * Returned by reference from getDocModalList and refilled in place after each finished load,
     * so holders of it see the new contents.
     */
    List<DocModal> docModalList = new ArrayList<>();

    /**
     * A no-argument Handler binds to the looper of the thread that creates the singleton, and the
     * loadingStart and loadingEnd callbacks are posted there.
     */
    Handler handler = new Handler();
    DocTask docTask;

    private DocLoader() {
        cr = MyApplication.getInstance().getContentResolver();
    }

    public static DocLoader getInstance() {
        return instance;
    }

    public List<DocModal> getDocModalList() {
        return docModalList;
    }

    public void getDocs(DocsLoaderListner listener) {
        if (docTask != null && docTask.isRunning()) {
            // The old task keeps running, but the flag ends its cursor loop early and makes
            // onPostExecute skip publishing, so only the newest task fills the list and calls
            // loadingEnd.
            docTask.setCancelled();
        }
        docTask = new DocTask();
        docTask.execute(listener);
    }


    public class DocTask extends AsyncTask<DocsLoaderListner, Void, List<DocModal>> {
        boolean cancelled = false;
        DocsLoaderListner docsLoaderListner;
        /**
         * Becomes true when doInBackground starts and false at the end of onPostExecute; before
         * doInBackground begins it is still false.
         */
        boolean running = false;

        public boolean isRunning() {
            return running;
        }

        public void setCancelled() {
            this.cancelled = true;
        }

        @Override
        protected void onPostExecute(List<DocModal> docModals) {
            super.onPostExecute(docModals);
            if (!cancelled) {
                docModalList.clear();
                docModalList.addAll(docModals);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (docsLoaderListner != null) {
                            docsLoaderListner.loadingEnd();
                        }

                    }
                });
            }
            // Reset for cancelled tasks as well, so isRunning reports that this task has ended.
            running = false;

        }

        @Override
        protected List<DocModal> doInBackground(DocsLoaderListner... docsLoaderListners) {
            running = true;
            // Only the first listener is kept; getDocs passes exactly one.
            this.docsLoaderListner = docsLoaderListners[0];
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (docsLoaderListner != null) {
                        docsLoaderListner.loadingStart();
                    }
                }
            });
            // The absolute path of the external "Android" folder, used as a NOT LIKE prefix so
            // files under it are left out.
            File external = Environment.getExternalStorageDirectory();
            File file = new File(external, "Android");
            String aLog = file.getAbsolutePath();
            // A local list, separate from the shared field; it is copied into the field only in
            // onPostExecute.
            List<DocModal> docModalList = new ArrayList<>();
            // Skip app-private files under Android/ and hidden paths
            final Cursor cursor = cr.query(MediaStore.Files.getContentUri("external"), null, MediaStore.Files.FileColumns.MIME_TYPE + " IN (" + DocMimeType.docTypes + ")" + " AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE '" + aLog + "%' AND " + MediaStore.Files.FileColumns.DATA + " NOT LIKE '%/.%'", null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");

            // The query restricts MIME types to the quoted docTypes list and sorts by DATE_ADDED
            // descending, newest first; if the cursor is null, an empty list is returned.
            if (cursor != null) {

                int count = cursor.getCount();

                if (count > 0) {

                    // Checking cancelled on every row lets a replaced task stop early, and
                    // onPostExecute then throws its partial list away.
                    while (cursor.moveToNext() && !cancelled) {
                        String mData = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                        long mSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE));
                        long date = cursor.getLong((cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)));
                        String mime_type = cursor.getString((cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)));
                        DocType docType = DocMimeType.getInstance().getDocType(mime_type);
                        // Rows whose MIME type is not in dataMap give a null docType and are
                        // skipped.
                        if (docType != null) {
                            DocModal docModal = new DocModal();
                            docModal.setFilePath(mData);
                            docModal.setTitle(MediaUtil.getFilenameFromUrl(docModal.getFilePath()));
                            docModal.setSize(mSize);
                            // DATE_ADDED holds seconds, so multiplying by 1000 gives milliseconds;
                            // for example, 5 becomes 5000.
                            docModal.setCreated(date * 1000l);
                            docModal.setMimeType(mime_type);
                            docModal.setDocType(docType);
                            docModalList.add(docModal);

                        }
                    }
                }
                cursor.close();
            }
            return docModalList;
        }
    }

    public interface DocsLoaderListner {

        void loadingStart();

        void loadingEnd();
    }

  
    public static class DocMimeType {

        public static final String MIME_PDF = "application/pdf";
        public static final String MIME_TXT = "text/plain";
        public static final String MIME_XLS = "application/vnd.ms-excel";
        public static final String MIME_XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        public static final String MIME_PPT = "application/vnd.ms-powerpoint";
        public static final String MIME_PPTX = "application/vnd.openxmlformats-officedocument.presentationml.presentation";

        /**
         * Builds the body of the SQL IN list, with each type in single quotes and separated by
         * commas, for example 'application/pdf','application/vnd.ms-powerpoint',...
         */
        public static final String docTypes = "'" + MIME_PDF + "','" + MIME_PPT + "','" + MIME_PPTX + "','" + MIME_XLS + "','" + MIME_XLSX + "','" + MIME_TXT + "'";

        HashMap<String, DocType> dataMap;
        static DocMimeType instance = new DocMimeType();

        private DocMimeType() {
            dataMap = new HashMap<>();
            dataMap.put(MIME_PDF, DocType.pdf);
            dataMap.put(MIME_PPT, DocType.ppt);
            // Old and new Office formats share one DocType: PPT and PPTX both map to ppt, and XLS
            // and XLSX both map to xls.
            dataMap.put(MIME_PPTX, DocType.ppt);
            dataMap.put(MIME_XLS, DocType.xls);
            dataMap.put(MIME_XLSX, DocType.xls);
            dataMap.put(MIME_TXT, DocType.txt);
        }

        public static DocMimeType getInstance() {
            return instance;
        }

        public DocModal.DocType getDocType(String mime_type) {
            // A null or unknown MIME type returns null, which DocTask treats as a file to skip.
            if (mime_type == null) return null;
            if (dataMap.containsKey(mime_type)) {
                return dataMap.get(mime_type);
            } else {
                return null;
            }
        }
    }


}
