/*
 * Turns incoming Firebase messages into system notifications. getNotificationModal wraps each
 * RemoteMessage in an AppNotificationModel. pushMessageReceived shows the notification and then
 * hands the same model to the application's push-notification helper. When the model carries a
 * non-blank image URL, a GeneratePictureNotification task downloads a bitmap off the main thread
 * with Glide and posts the notification from onPostExecute; otherwise sendNotification runs at
 * once with no picture. Each notification opens SplashActivity with payload fields copied into
 * intent extras, and notificationCount, kept on this instance across posts, supplies the badge
 * number.
 */
package com.app.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.R;
import com.app.appbase.AppBaseApplication;
import com.app.ui.MyApplication;
import com.app.ui.splash.SplashActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fcm.NotificationMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.ExecutionException;

public class AppNotificationMessagingService extends NotificationMessagingService
        <AppNotificationModel> implements AppNotificationType {

    /**
     * Several of these serve as bundle keys in sendNotification, carrying payload fields to
     * SplashActivity through the launch intent.
     */
    public static final String KEY_JSON_DATA = "myclick_action";
    public static final String KEY_NOTIFICATION_TITLE = "title";
    public static final String KEY_NOTIFICATION_MESSAGE = "body";
    public static final String KEY_NOTIFICATION_TIME = "noti_time";
    public static final String KEY_IMAGE_SMALL = "noti_thumb";
    public static final String KEY_IMAGE_LARGE = "noti_large";
    public static final String KEY_NOTIFICATION_TYPE = "noti_type";
    public static final String KEY_CLASS_ID = "ClassID";
    public static final String KEY_CHAT_TYPE = "ChatType";
    public static final String KEY_CHAT_DATA  = "data";
    public static final String KEY_USER_TYPE  = "UserType";
    public static final String KEY_STUDENT_ID = "StudentID";
    public static final String KEY_IMAGE = "image";
    public static final String KEY_SECTION_ID = "SectionID";

    /**
     * Count of notifications this instance has posted. setNumber reads it before it is
     * incremented, so the first notification carries 0, the second 1, and so on.
     */
    int notificationCount = 0;


    @Override
    public AppNotificationModel getNotificationModal(RemoteMessage remoteMessage) {
        return new AppNotificationModel(remoteMessage);
    }

    /**
     * A null model is dropped entirely, with no notification and no listener call. When a picture
     * download is started, the listener fires right after the task begins, before the notification
     * is visible.
     */
    @Override
    public void pushMessageReceived(AppNotificationModel appNotificationModel) {
        if(appNotificationModel != null){
            generatePushNotification(appNotificationModel);
            AppBaseApplication.instance.getPushNotificationHelper()
                    .triggerNotificationListener(appNotificationModel);
        }
    }

    /**
     * Chooses the path by the image field. A value with non-whitespace content, such as " url ",
     * starts the download task, while null, "" or "   " posts a text-only notification
     * immediately.
     */
    @Override
    public void generatePushNotification(AppNotificationModel appNotificationModel) {
        String image = appNotificationModel.getImage();
        if(image != null && image.trim().length() > 0){
            GeneratePictureNotification pictureNotification = new GeneratePictureNotification(appNotificationModel);
            pictureNotification.execute();
        }else{
            sendNotification(appNotificationModel,null);
        }
    }

    /**
     * On API 26 and above, registers a high-importance channel whose id, name and description are
     * all the app_name string, the same id sendNotification passes to its builder. Below API 26,
     * or with a null context, it does nothing. On API 26 and above the channel must exist before
     * posting, or the notification is not shown.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(context == null){
                return;
            }
            String channelId = context.getString(R.string.app_name);
            String channelName = context.getString(R.string.app_name);
            String description = context.getString(R.string.app_name);
            createNotificationChannel(context, channelId, channelName, NotificationManager.IMPORTANCE_HIGH, description);
        }
    }

    /** generates and show notification **/
    private void sendNotification(AppNotificationModel notificationModel, Bitmap bitmap) {

        String messageTitle  = notificationModel.getTitle();
        String notificationMessage = notificationModel.getMessage();

        // Routing fields travel as extras so SplashActivity can read them from its launch intent;
        // a null getter result is stored as a null string.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_JSON_DATA, notificationModel.getJsonData());
        bundle.putString(KEY_USER_TYPE, notificationModel.getUserType());
        bundle.putString(KEY_CHAT_TYPE, notificationModel.getChatType());
        bundle.putString(KEY_CLASS_ID, notificationModel.getClassID());
        bundle.putString(KEY_SECTION_ID, notificationModel.getSectionID());
        bundle.putString(KEY_STUDENT_ID, notificationModel.getStudentID());

        Intent intent = new Intent(this,
                SplashActivity.class);
        intent.putExtras(bundle);

        // NEW_TASK is needed to start an activity from a service context. CLEAR_TASK discards any
        // existing task, so tapping restarts the app from the splash screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // A time-based request code gives each notification its own PendingIntent, so tapping an
        // older notification opens its own payload.
        int requestCode = (int) System.currentTimeMillis();
        // UPDATE_CURRENT refreshes the extras if a PendingIntent with the same request code
        // already exists. FLAG_IMMUTABLE is mandatory for apps targeting API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,getString(R.string.app_name))
                        .setSmallIcon(R.mipmap.ic_launcher_notification)
                        .setAutoCancel(true)
                        .setNumber(notificationCount)     //specify the value used in the content InfoText,
                        .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                        .setSound(alarmSound);

        notificationBuilder.setContentTitle(messageTitle)
                .setContentText(notificationMessage);

        // A downloaded picture is shown both as the large icon and in the expanded big-picture
        // style.
        if(bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
            notificationBuilder.setStyle(
                    new NotificationCompat.BigPictureStyle(notificationBuilder)
                            .bigPicture(bitmap));
        }
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setColor(getResources().getColor(R.color.colorAccent));

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification = notificationBuilder.build();
        // The id also comes from the current time, so each post adds a new notification instead of
        // replacing an earlier one.
        int notificationId = (int) System.currentTimeMillis();
        notificationManager.notify(notificationId, notification);
        // Incremented only after the notification is posted, so the next notification shows one
        // more.
        notificationCount++;
    }

    /**
     * Downloads the notification image on a background thread, then calls sendNotification on the
     * main thread with the result.
     */
    public class GeneratePictureNotification extends AsyncTask<Void,Void,Bitmap> {

        AppNotificationModel appNotificationModel;

        public GeneratePictureNotification(AppNotificationModel appNotificationModel) {
            this.appNotificationModel = appNotificationModel;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {

            Bitmap bitmap = null;

            String image = appNotificationModel.getImage();
            // The image is checked again here, so a blank value skips the download and yields a
            // null bitmap.
            if(image != null && image.trim().length() > 0) {
                // Uses the application instance, so the request is not tied to any activity's
                // lifecycle.
                RequestManager requestManager = Glide.with(MyApplication.getInstance());

                // override with a single value sets both the target width and the target height to
                // 400 pixels.
                int targetWidth = 400;

                RequestOptions options = new RequestOptions()
                        .override(targetWidth)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .priority(Priority.HIGH);

                try {
                    // submit().get() blocks this background thread until Glide delivers the
                    // decoded bitmap or fails.
                    bitmap = requestManager
                            .asBitmap()
                            .load(image)
                            .apply(options)
                            .submit().get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            sendNotification(appNotificationModel,bitmap);
        }
    }
}
