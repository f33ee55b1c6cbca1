/*
 * uploadFile starts a new thread per file, which splits bucketPath into bucket and folder, builds
 * an S3 client from the model's credentials, region and BaseURL, and puts the file under a
 * timestamped key. The outcome is written into the S3BucketFile, and its listener then receives
 * that same object on the main thread.
 */
package com.app.uitilites;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.app.model.AwsModel;

import java.io.File;

/**
 * Uploads local files to the storage bucket described by an {@link AwsModel}. The storage
 * endpoint is the model's BaseURL (path-style addressing), the upload runs on a worker thread and
 * the result is reported on the main thread.
 */
public class S3BucketHelper {

    private static final String TAG = "S3BucketHelper";

    private final AwsModel awsModel;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public S3BucketHelper(Context context, AwsModel awsModel) {
        this.awsModel = awsModel;
    }

    public void uploadFile(final S3BucketFile s3BucketFile) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(s3BucketFile);
                // Posted after upload returns, so the listener reads success and bucket_large_url
                // as already set; it runs whether the upload failed or not.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (s3BucketFile.listener != null) {
                            s3BucketFile.listener.onUploadComplete(s3BucketFile);
                        }
                    }
                });
            }
        }, TAG).start();
    }

    private void upload(S3BucketFile s3BucketFile) {
        try {
            File file = new File(s3BucketFile.localFilePath);
            String bucketPath = s3BucketFile.bucketPath;
            int slash = bucketPath.indexOf('/');
            // Everything before the first slash is the bucket and the rest the folder:
            // "files/class1/notes" gives bucket "files" and folder "class1/notes"; with no slash
            // the folder is empty.
            String bucket = slash < 0 ? bucketPath : bucketPath.substring(0, slash);
            String folder = slash < 0 ? "" : bucketPath.substring(slash + 1);
            // Characters other than letters, digits, '.', '_' and '-' become '_': "my pic.jpg"
            // becomes the current millisecond count, an underscore and "my_pic.jpg".
            String fileName = System.currentTimeMillis() + "_" + file.getName().replaceAll("[^A-Za-z0-9._-]", "_");
            String key = folder.isEmpty() ? fileName : folder + "/" + fileName;

            AmazonS3Client client = new AmazonS3Client(
                    new BasicAWSCredentials(awsModel.getKey(), awsModel.getSecret()), new ClientConfiguration());
            Region region = getRegion();
            // An unknown region name leaves the client's default region in place.
            if (region != null) {
                client.setRegion(region);
            }
            // An empty BaseURL keeps the SDK's default endpoint.
            if (!awsModel.getBaseURL().isEmpty()) {
                client.setEndpoint(awsModel.getBaseURL());
            }
            // Path-style requests go to the endpoint host with the bucket as the first path
            // segment.
            client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            client.putObject(bucket, key, file);

            // Stored without a scheme or host, as "bucket/key".
            s3BucketFile.bucket_large_url = bucket + "/" + key;
            s3BucketFile.success = true;
        } catch (Exception e) {
            Log.e(TAG, "upload failed: " + s3BucketFile.localFilePath, e);
            // Any exception, such as a missing file or a rejected request, ends here with
            // bucket_large_url still "".
            s3BucketFile.success = false;
        }
    }

    private Region getRegion() {
        try {
            // Both a null result and an exception come back as null.
            return Region.getRegion(awsModel.getRegion());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One file to upload: the local path and the "bucket/folder" it goes to. After the upload,
     * {@link #getBucket_large_url()} holds "bucket/folder/name" of the stored object.
     */
    public static class S3BucketFile {

        private final String bucketPath;
        private final String localFilePath;
        private OnS3BucketHelperListener listener;
        private boolean success;
        private String bucket_large_url = "";

        public S3BucketFile(String bucketPath, String localFilePath) {
            // A null path becomes "", which upload reads as an empty bucket and no folder.
            this.bucketPath = bucketPath == null ? "" : bucketPath;
            this.localFilePath = localFilePath;
        }

        public void setOnS3BucketHelperListener(OnS3BucketHelperListener listener) {
            this.listener = listener;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getBucket_large_url() {
            return bucket_large_url;
        }

        @Override
        public String toString() {
            return "S3BucketFile{bucketPath=" + bucketPath + ", localFilePath=" + localFilePath
                    + ", success=" + success + ", bucket_large_url=" + bucket_large_url + "}";
        }
    }

    public interface OnS3BucketHelperListener {
        void onUploadComplete(S3BucketFile s3BucketFile);
    }
}
