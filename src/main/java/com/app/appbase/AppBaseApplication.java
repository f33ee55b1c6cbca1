/*
 * Holds the session state shared by the whole process. On creation it builds the shared helpers
 * and preference stores and loads any stored user, teacher and notification count from UserPrefs.
 * It also registers itself as a UserPrefs listener, so these cached copies follow later logins,
 * updates and clears. Activities and fragments read the cached models through the getters instead
 * of reading preferences again. As a WebServiceResponseListener it adds device and session headers
 * to each outgoing WebRequest and attaches one lazily built Retrofit interface, so whichever user
 * or teacher is cached at call time decides the credentials sent.
 */
package com.app.appbase;

import android.app.Dialog;
import android.os.Bundle;

import com.R;
import com.app.fcm.AppNotificationMessagingService;
import com.app.model.NotificationCount;
import com.app.model.SideMenuModel;
import com.app.model.TeacherModel;
import com.app.model.UserModel;
import com.app.preferences.AppPrefs;
import com.app.preferences.UserPrefs;
import com.base.BaseApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.obvavo.retrofitwrapper.WebRequest;
import com.obvavo.retrofitwrapper.WebRequestInterface;
import com.obvavo.retrofitwrapper.WebServiceResponseListener;
import com.model.DeviceInfoModal;
import com.rest.WebRequestHelper;
import com.rest.WebServices;
import com.utilities.DeviceUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class AppBaseApplication extends BaseApplication implements UserPrefs.UserPrefsListener, WebServiceResponseListener {
    /**
     * Empty until onCreate fills it with the currency string resource plus a trailing space, so a
     * price can be appended directly after it.
     */
    public String currency_symbol = "";
    /**
     * Request code handed to the Play Services error dialog, so the activity that receives the
     * result can recognise it.
     */
    public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 1100;
    private AppPrefs appPrefs;
    private UserPrefs userPrefs;
    private UserModel userModel;
    private TeacherModel teacherModel;
    private WebRequestHelper webRequestHelper;
    private WebRequestInterface webRequestInterface;
    private List<SideMenuModel> sideMenuModelList;
    private NotificationCount notificationModelList;
    private WebServices webServices;
    DeviceInfoModal deviceInfoModal;
    String deviceId;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Defaults to true and changes only through setAppUpdate.
     */
    private boolean isAppUpdate = true;



    @Override
    public void onCreate() {
        super.onCreate();
        webServices = new WebServices();
        AppNotificationMessagingService.createNotificationChannel(this);
        currency_symbol = getResources().getString(R.string.currency_symbol) + " ";
        webRequestHelper = new WebRequestHelper(this);
        appPrefs = new AppPrefs(this);
        userPrefs = new UserPrefs(this);
        // The listener is registered before the reads below, so changes made after this point
        // arrive through the callbacks. The starting values come from the direct reads, not from a
        // callback.
        userPrefs.addListener(this);
        userModel = userPrefs.getLoggedInUser();
        teacherModel = userPrefs.getLoggedInTeacher();
        notificationModelList = userPrefs.getNotificationCount();

        //Firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The analytics event is logged only for a stored user, with the user's id as the item id.
        // A stored teacher alone logs nothing.
        if (userModel != null) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(userModel.getId()));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

    }



    public boolean isAppUpdate() {
        return isAppUpdate;
    }

    public void setAppUpdate(boolean appUpdate) {
        isAppUpdate = appUpdate;
    }

    public WebServices getWebServices() {
        return webServices;
    }

    /**
     * Built on first use and then reused, so every request header in onWebRequestCall is taken
     * from the same instance.
     */
    public DeviceInfoModal getDeviceInfoModal() {
        if (deviceInfoModal == null) {
            deviceInfoModal = new DeviceInfoModal(this);
        }
        return deviceInfoModal;
    }

    /**
     * Cached after the first lookup. If DeviceUtil returns null, the lookup is repeated on the
     * next call.
     */
    public String getUniqueDeviceId() {
        if (deviceId == null) {
            deviceId = DeviceUtil.getUniqueDeviceId();
        }
        return deviceId;
    }


    /**
     * This callback and the ones below only replace or null the cached copy, keeping the getters
     * in step with UserPrefs without reading storage again.
     */
    @Override
    public void userLoggedIn(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void loggedInUserUpdate(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void loggedInUserClear() {
        userModel = null;
    }

    @Override
    public void sideMenuUpdate(List<SideMenuModel> sideMenuModelList) {
        this.sideMenuModelList = sideMenuModelList;
    }


    @Override
    public void teacherLoggedIn(TeacherModel teacherModel) {
        this.teacherModel = teacherModel;
    }

    @Override
    public void loggedInTeacherUpdate(TeacherModel teacherModel) {
        this.teacherModel = teacherModel;
    }

    @Override
    public void loggedInTeacherClear() {
        teacherModel = null;
    }

    @Override
    public void notificationListUpdate(NotificationCount notificationModelList) {
        this.notificationModelList = notificationModelList;
    }

    public AppPrefs getAppPrefs() {
        return appPrefs;
    }

    public UserPrefs getUserPrefs() {
        return userPrefs;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public TeacherModel getTeacherModel() {
        return teacherModel;
    }

    public NotificationCount getNotificationModelList() {
        return notificationModelList;
    }

    /**
     * Writes the cached user back to preferences after it has been changed in place. Does nothing
     * while no user is logged in.
     */
    public void updateUserInPrefs() {
        if (userModel != null)
            userPrefs.updateLoggedInUser(userModel);
    }

    /**
     * Same as updateUserInPrefs, for the cached teacher.
     */
    public void updateTeacherInPrefs() {
        if (teacherModel != null)
            userPrefs.updateLoggedInTeacher(teacherModel);
    }


    public int getGooglePlayServicesAvailableStatus() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
    }

    /**
     * True only for ConnectionResult.SUCCESS. Any other status, even one the user could fix, gives
     * false.
     */
    public boolean isPlayServiceUpdated() {
        return (getGooglePlayServicesAvailableStatus() == ConnectionResult.SUCCESS);
    }

    /**
     * Returns true only when the status can be fixed by the user, and in that case it also shows
     * the Play Services dialog on the given activity. Otherwise it returns false and shows
     * nothing.
     */
    public boolean isPlayServiceErrorUserResolvable(AppBaseActivity activity) {
        boolean flag = false;
        int status = getGooglePlayServicesAvailableStatus();
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        if (googleAPI.isUserResolvableError(status)) {
            flag = true;
            Dialog dialog = googleAPI.getErrorDialog(activity, status, PLAY_SERVICES_RESOLUTION_REQUEST);
            dialog.show();
        }
        return flag;
    }

    public WebRequestHelper getWebRequestHelper() {
        return webRequestHelper;
    }

    /**
     * Created once and shared by every request. The OkHttpClient is captured at creation, so
     * changing getOkHttpClient affects only an instance built afterwards.
     */
    public WebRequestInterface getWebRequestInterfaceDefault() {
        if (webRequestInterface == null) {
            OkHttpClient okHttpClient = getOkHttpClient();
            Retrofit retrofitDefault = new Retrofit.Builder()
                    .baseUrl("http://www.test.com/")
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            webRequestInterface = retrofitDefault.create(WebRequestInterface.class);
        }
        return webRequestInterface;
    }

    /**
     * Builds a new client on every call, with a 60 s connect timeout, a 30 s read timeout and a 15
     * s write timeout.
     */
    public OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.connectTimeout(60000, TimeUnit.MILLISECONDS);
        httpClient.readTimeout(30000, TimeUnit.MILLISECONDS);
        httpClient.writeTimeout(15000, TimeUnit.MILLISECONDS);
        return httpClient.build();
    }

    /**
     * Runs before each request is sent and adds the language, device id, device type, device info
     * and app info headers to every request.
     */
    @Override
    public void onWebRequestCall(WebRequest webRequestData) {
        webRequestData.addHeader("HEADER_KEY_LANG", "en");
        webRequestData.addHeader("HEADER_KEY_DEVICE_ID", getUniqueDeviceId());
        webRequestData.addHeader("HEADER_KEY_DEVICETYPE", "android");//android, or iphone

        webRequestData.addHeader("HEADER_KEY_DEVICEINFO", getDeviceInfoModal().toString());
        webRequestData.addHeader("HEADER_KEY_APPINFO", getDeviceInfoModal().getAppInfo());
        webRequestData.addHeader("Accept", "multipart/form-data");



        // If both a user and a teacher are cached, the user's id and token are sent. The token is
        // sent as its own header and as a Bearer Authorization value: a token "abc" becomes
        // "Bearer abc". If neither is cached, no session headers are added.
        if (getUserModel() != null) {
            webRequestData.addHeader("HEADER_KEY_USER_ID", getUserModel().getId());
            webRequestData.addHeader("HEADER_KEY_TOKEN", getUserModel().getToken());
            webRequestData.addHeader("Authorization", "Bearer " + getUserModel().getToken());
        } else if (getTeacherModel() != null) {
            webRequestData.addHeader("HEADER_KEY_USER_ID", getTeacherModel().getId());
            webRequestData.addHeader("HEADER_KEY_TOKEN", getTeacherModel().getToken());
            webRequestData.addHeader("Authorization", "Bearer " + getTeacherModel().getToken());
        }
        // Attached last, so every request goes through the one shared Retrofit interface.
        webRequestData.setWebRequestInterface(getWebRequestInterfaceDefault());
    }

    /**
     * The pre-response and response hooks do nothing at this level.
     */
    @Override
    public void onWebRequestPreResponse(WebRequest webRequestData) {

    }

    @Override
    public void onWebRequestResponse(WebRequest webRequestData) {

    }



}
