/*
 * Keeps one process-wide session with the KB service for the encrypted-data modules.
 * activateModule records a module, starts the service or its user if needed, and asks for device
 * provisioning; deactivateModule drops the module and tears everything down once none remain.
 * Native replies come through the sink and PT UI listeners registered in setupListeners, and each
 * provisioning or identity reply is handled only if its request id matches the one stored when the
 * request was sent. Provisioning results set the provisioned flag and the current device, report
 * to the mail service, and may open a confirmation screen in the front activity.
 */
package com.belrozo.videobox.view.sip.voicemail.encryption

import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.ptapp.LogoutHandler
import com.belrozo.videobox.ptapp.PTAppProtos
import com.belrozo.videobox.ptapp.PTUI
import com.belrozo.videobox.ptapp.ZmPTApp
import com.belrozo.videobox.sip.server.IZmKbServiceSinkUI
import com.belrozo.videobox.util.NotificationMgr

import java.util.HashSet

import kotlin.Unit

import us.zoom.core.data.ListenerList
import us.zoom.core.helper.ZMLog
import us.zoom.core.interfaces.IListener
import us.zoom.module.api.zmail.FirstStatus
import us.zoom.module.api.zmail.IZMailService
import us.zoom.module.api.zmail.ZmMailStatus
import us.zoom.proguard.AccessibilityUtil
import us.zoom.proguard.DeviceInfoBean
import us.zoom.proguard.DeviceUtil
import us.zoom.proguard.EncryptDataBeanConverter
import us.zoom.proguard.EncryptDataConfirmInfo
import us.zoom.proguard.IdentityAndDevicesBean
import us.zoom.proguard.KbServiceHelper
import us.zoom.proguard.ModuleServiceManager
import us.zoom.proguard.PTUserProfileHelper
import us.zoom.proguard.StringCompareUtil
import us.zoom.proguard.ToastHelper
import us.zoom.proguard.VoicemailEncryptDataHelper
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.uicommon.widget.IconToast
import us.zoom.videomeetings.R

/**
 * As an object, its fields live for the whole process and are shared by every caller; release is
 * what returns them to their starting values.
 */
object ZMEncryptDataGlobalHandler : IZmKbServiceSinkUI.SimpleKbServiceSinkListener(), PTUI.IPTUIListener {
    private const val TAG = "PBXEncryptVoicemailGlobalHandler"
    /**
     * Becomes true only through setProvisioned(true) after a reply reports this device as already
     * or just provisioned; release sets it back to false.
     */
    private var provisioned = false
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Id of the newest ensure-provisioned request; replies carrying any other id are dropped, so
     * only the latest request's answer is acted on.
     */
    private var provisionReqId = ""
    /**
     * Id of the newest identity-and-devices request, matched the same way in onIdentityAndDevices.
     */
    private var identityReqId = ""
    private val finishListeners = ListenerList()
    private val provisionedListeners = ListenerList()
    /**
     * Holds KbServiceModule values; it drives getDataTypeLabel, and emptying it through
     * deactivateModule triggers release.
     */
    private val activeModules = HashSet<Int>()
    /**
     * While true, onIdentityChanged sends no identity request.
     */
    private var suppressed: Boolean = false
    /**
     * Taken from the this-device entry of a successful provisioning reply, or null when that entry
     * is absent; release clears it.
     */
    var currentDevice: DeviceInfoBean? = null
        private set(value) {
            field = value
        }

    private fun updateProvisionReqId() {
        // The new id is stored before the request goes out, so the reply can be matched against
        // it.
        KbServiceHelper.ensureDeviceIsProvisioned(KbServiceHelper.newRequestId().also { provisionReqId = it })
    }

    private fun updateIdentityReqId() {
        KbServiceHelper.getIdentityAndDevices(KbServiceHelper.newRequestId().also { identityReqId = it })
    }

    private fun getAppContext() = VideoBoxApplication.getNonNullInstance()

    /**
     * Voicemail and mail both active gives the combined label and voicemail alone gives the
     * voicemail label; every other case, including no active module, falls through to the mail
     * label.
     */
    fun getDataTypeLabel(): String =
        if (activeModules.contains(KbServiceModule.ZMAIL.value) && activeModules.contains(KbServiceModule.VOICEMAIL.value)) {
            getAppContext().getString(R.string.zm_encrypt_data_type_email_and_voicemail_386885)
        } else if (activeModules.contains(KbServiceModule.VOICEMAIL.value)) {
            getAppContext().getString(R.string.zm_encrypt_data_type_voicemail_386885)
        } else {
            getAppContext().getString(R.string.zm_encrypt_data_type_email_386885)
        }

    fun setSuppressed(status: Boolean) {
        suppressed = status
    }

    fun isSuppressed() = suppressed

    /**
     * Runs when voicemail is activated with the service already initialized, or after a successful
     * persistent-auth callback while voicemail is active.
     */
    private fun initVoicemailUser() {
        ZmPTApp.getInstance().sipApp.zoombaseInitUserForVoicemail()
        VoicemailEncryptDataHelper.onVoicemailUserInitialized()
    }

    fun isProvisioned() = provisioned

    /**
     * Passing true notifies provisioned listeners on every call, even if the flag was already
     * true; passing false notifies no one.
     */
    fun setProvisioned(value: Boolean) {
        provisioned = value
        if (value) notifyProvisioned()
    }

    private fun notifyProvisioned() =
        provisionedListeners.all.forEach { (it as ProvisionedListener).onProvisioned() }

    /**
     * Finish listeners hear FINISH_ALL first, before any state is cleared. Then the sink and
     * listeners are unregistered, pending main-thread messages dropped, and the device, flag and
     * modules reset, so the next activateModule starts from scratch. Finish and provisioned
     * listeners themselves stay registered.
     */
    private fun release() {
        notifyFinish(GlobalFinishEventType.FINISH_ALL)
        KbServiceHelper.unregisterSink(IZmKbServiceSinkUI.getInstance())
        cleanupVoicemailData()
        IZmKbServiceSinkUI.getInstance().removeListener(this)
        PTUI.getInstance().removePTUIListener(this)
        mainHandler.removeCallbacksAndMessages(null)
        currentDevice = null
        setProvisioned(false)
        activeModules.clear()
        NotificationMgr.removeEncryptDataNotification(getAppContext())
    }

    private fun cleanupVoicemailData() {
        VoicemailEncryptDataHelper.cleanup()
    }

    private fun notifyFinish(eventType: GlobalFinishEventType) =
        finishListeners.all.forEach { (it as FinishListener).onFinish(eventType) }

    /**
     * Logs out only when the revoked uid matches the current profile's user id; a revoke for any
     * other user is ignored.
     */
    override fun onLogoutAndDeprovision(uid: String?) {
        val currentUserId = PTUserProfileHelper.getCurrentProfile()?.getUserId()
        if (!StringCompareUtil.isSame(currentUserId, uid)) return
        ZMLog.i(TAG, "[OnLogoutAndDeprovision] this device has been revoked, logout.")
        LogoutHandler.getInstance().startLogout()
    }

    override fun onKbServiceReset() {
        NotificationMgr.showEncryptDataNotification(getAppContext())
    }

    fun isModuleActive(module: KbServiceModule): Boolean = activeModules.contains(module.value)

    fun fireFinishEvent(eventType: GlobalFinishEventType) = notifyFinish(eventType)

    /**
     * Only event 1, which is logged as a logout, leads to release; every other event is ignored.
     */
    override fun onPTAppEvent(event: Int, result: Long) {
        if (event == 1) {
            ZMLog.i(TAG, "receive logout event, release.")
            release()
        }
    }

    /**
     * An already active module returns INIT_SUCCESS at once, without reloading the library or
     * asking for provisioning again. For example, activating VOICEMAIL while the service is ready
     * registers listeners, initializes the voicemail user, requests provisioning and returns
     * INIT_SUCCESS; if the service is not ready, a successful initKbService returns INIT_ING and
     * the outcome arrives later in onInitUserPersistentAuth.
     */
    fun activateModule(module: KbServiceModule): ZmMailStatus {
        if (activeModules.contains(module.value)) return ZmMailStatus.INIT_SUCCESS

        ZmPTApp.getInstance().commonApp.loadKBCryptoSoAfterLogin()
        activeModules.add(module.value)
        val commonApp = ZmPTApp.getInstance().commonApp

        if (commonApp.isKbServiceInitDone) {
            setupListeners()
            if (module == KbServiceModule.VOICEMAIL) initVoicemailUser()
            updateProvisionReqId()
            return ZmMailStatus.INIT_SUCCESS
        }

        // A failed initKbService returns INIT_FAILED without registering listeners, and the module
        // is removed from activeModules so a later call can try again.
        return if (commonApp.initKbService()) {
            setupListeners()
            // The first argument depends on the tablet check, and the module value is passed so
            // the service knows which module asked.
            commonApp.kbServiceInitUser(if (DeviceUtil.isTabletDevice()) 3 else 2, module.value)
            ZmMailStatus.INIT_ING
        } else {
            activeModules.remove(module.value)
            ZmMailStatus.INIT_FAILED
        }
    }

    override fun onIdentityChanged() {
        if (isSuppressed()) return
        updateIdentityReqId()
    }

    /**
     * Deactivating voicemail also clears its data. The emptiness check runs even if the module was
     * not active, so calling this with nothing active still calls release.
     */
    fun deactivateModule(module: KbServiceModule) {
        activeModules.remove(module.value)
        if (module == KbServiceModule.VOICEMAIL) {
            cleanupVoicemailData()
        }
        if (activeModules.isEmpty()) {
            ZMLog.i(TAG, "active module is empty, release.")
            release()
        }
    }

    /**
     * A fresh request id serves as the key; it is persisted and then returned to the caller.
     */
    fun persistAndGetKey(): String = KbServiceHelper.newRequestId().also { KbServiceHelper.persistKey(it) }

    /**
     * Any equal entry is removed before adding, so adding the same listener twice leaves a single
     * entry.
     */
    fun addFinishListener(listener: FinishListener) {
        finishListeners.all.forEach { if (it == listener) removeFinishListener(listener) }
        finishListeners.add(listener)
    }

    fun removeFinishListener(listener: FinishListener) {
        finishListeners.remove(listener)
    }

    fun addProvisionedListener(listener: ProvisionedListener) {
        provisionedListeners.all.forEach {
            if (it == listener) removeProvisionedListener(listener)
        }
        provisionedListeners.add(listener)
    }

    fun removeProvisionedListener(listener: ProvisionedListener) {
        provisionedListeners.remove(listener)
    }

    /**
     * Each registration here is undone in release.
     */
    private fun setupListeners() {
        KbServiceHelper.registerSink(IZmKbServiceSinkUI.getInstance())
        IZmKbServiceSinkUI.getInstance().addListener(this)
        PTUI.getInstance().addPTUIListener(this)
    }

    /**
     * A uid other than the current user's reports failure with UNKNOWN. On success the voicemail
     * user is initialized if needed and provisioning is requested; the mail service is told only
     * once that provisioning reply arrives. On failure it reports NO.
     */
    override fun onInitUserPersistentAuth(
        uid: String?,
        hwId: String?,
        accessToken: String?,
        keyserverAddr: String?,
        success: Boolean,
        errorMsg: String?
    ) {
        val zMailService = ModuleServiceManager.getInstance().getService(IZMailService::class.java)
        val currentUserId = PTUserProfileHelper.getCurrentProfile()?.getUserId()

        if (!StringCompareUtil.isSame(currentUserId, uid)) {
            ZMLog.i(TAG, "[OnInitUserPersistentAuthEx] failed, userId is not same")
            zMailService?.onInitDeviceManagementFinished(false, FirstStatus.UNKNOWN)
            return
        }

        if (success) {
            ZMLog.i(TAG, "[OnInitUserPersistentAuthEx] success.")
            if (isModuleActive(KbServiceModule.VOICEMAIL)) {
                initVoicemailUser()
            }
            updateProvisionReqId()
        } else {
            ZMLog.i(TAG, "[OnInitUserPersistentAuthEx] failed, errorMsg: $errorMsg")
            zMailService?.onInitDeviceManagementFinished(false, FirstStatus.NO)
        }
    }

    override fun onEnsureDeviceProvisioned(
        reqId: String?,
        proto: PTAppProtos.ZmEnsureDeviceIsProvisionedErrorOrResultProto
    ) {
        if (provisionReqId != reqId) return
        handleEnsureDeviceIsProvisionedResult(proto)
    }

    override fun onIdentityAndDevices(
        reqId: String?,
        proto: PTAppProtos.ZmIdentityAndDevicesErrorOrResultProto
    ) {
        // Replies to older identity requests are dropped.
        if (reqId != identityReqId) return

        // Unreviewed devices lead to an update-devices confirmation carrying the result's seqno;
        // otherwise an account-info-changed screen is shown. Without a front activity nothing
        // appears, and an error reply is only logged.
        if (proto.isResult && proto.hasResult()) {
            val identity = EncryptDataBeanConverter.toIdentityAndDevicesBean(proto.result)
            if (hasUnreviewedDevices(identity)) {
                val activity = ZMActivity.getFrontActivity() ?: return
                val alertInfo = EncryptDataConfirmInfo.UpdateDevices(proto.result.seqno, identity, UpdateAlertFromType.NATIVE_CALLBACK)
                // The large-screen check picks a dialog or an activity here, while the
                // account-info branch below uses the tablet check.
                if (DeviceUtil.isLargeScreen(getAppContext())) {
                    ZMEncryptDataConfirmFragment.showAsDialog(activity.supportFragmentManager, alertInfo)
                } else {
                    ZMEncryptDataConfirmFragment.showInActivity(activity, alertInfo)
                }
            } else {
                ZMLog.i(TAG, "[OnGetIdentityAndDevices] no unreviewed devices, account info changed")
                val activity = ZMActivity.getFrontActivity() ?: return
                val accountInfoAlertInfo = EncryptDataConfirmInfo.FromActivity(ActivityFromType.ACCOUNT_INFO_CHANGED)
                if (DeviceUtil.isTabletDevice()) {
                    ZMEncryptDataConfirmFragment.showAsDialog(activity.supportFragmentManager, accountInfoAlertInfo)
                } else {
                    ZMEncryptDataConfirmFragment.showInActivity(activity, accountInfoAlertInfo)
                }
            }
        } else if (proto.hasErrorDesc()) {
            ZMLog.e(
                TAG,
                "[OnGetIdentityAndDevices] error, code: ${proto.errorDesc.errorCode}, msg: ${proto.errorDesc.errorMsg}"
            )
        }
    }

    override fun onDataNetworkStatusChanged(connected: Boolean) {
        // no op
    }

    override fun onDeviceApproved(info: PTAppProtos.ZmKbDeviceApprovedInfoProto) {
        // The toast appears only when the approval came from the backup key.
        if (info.fromBackupKey) {
            ToastHelper.show(R.string.zm_encrypt_data_toast_gained_access_to_key_386885, 1)
        }
    }

    override fun onPTAppCustomEvent(event: Int, result: Long) {
        // no op
    }

    /**
     * Of the three handled states, only AlreadyProvisioned and JustProvisioned report success and
     * set provisioned. NoTrustedIdentity only shows the first-device screen, and any other state
     * only updates currentDevice.
     */
    private fun handleEnsureDeviceIsProvisionedResult(proto: PTAppProtos.ZmEnsureDeviceIsProvisionedErrorOrResultProto) {
        val zMailService = ModuleServiceManager.getInstance().getService(IZMailService::class.java)

        if (proto.isResult && proto.hasResult()) {
            val state = proto.result.state
            ZMLog.i(TAG, "[handleEnsureDeviceIsProvisionedResult] state: $state")
            if (state == ZmEnsureDeviceProvisionedState.AlreadyProvisioned.value) {
                ZMLog.i(TAG, "[OnEnsureDeviceIsProvisioned] current device already provisioned.")
                zMailService?.onInitDeviceManagementFinished(true, FirstStatus.NO)
                setProvisioned(true)
            } else if (state == ZmEnsureDeviceProvisionedState.JustProvisioned.value) {
                ZMLog.i(TAG, "[OnEnsureDeviceIsProvisioned] not first device, automatically previsioned.")
                // Other active devices plus this one: with two active other devices the message
                // shows 3.
                val deviceCount = proto.result.identityAndDevices.otherDevicesList.count { it.active } + 1
                val content = getAppContext().resources.getString(R.string.zm_encrypt_data_toast_new_device_added_with_link_386885, deviceCount)
                // The click handler is empty, so tapping the link does nothing beyond the span's
                // default behavior.
                showClickableMessage(content) { }
                zMailService?.onInitDeviceManagementFinished(true, FirstStatus.NO)
                setProvisioned(true)
            } else if (state == ZmEnsureDeviceProvisionedState.NoTrustedIdentity.value) {
                ZMLog.i(TAG, "[OnEnsureDeviceIsProvisioned] first device.")
                // With no front activity this returns before currentDevice is updated below.
                val activity = ZMActivity.getFrontActivity() ?: return
                proto.result.identityAndDevices?.let {
                    val identity = EncryptDataBeanConverter.toIdentityAndDevicesBean(it)
                    identity?.let {
                        val firstDeviceAlertInfo = EncryptDataConfirmInfo.FirstDevice(identity)
                        if (DeviceUtil.isLargeScreen(activity)) {
                            ZMEncryptDataConfirmFragment.showAsDialog(activity.supportFragmentManager, firstDeviceAlertInfo)
                        } else {
                            ZMEncryptDataConfirmFragment.showInActivity(activity, firstDeviceAlertInfo)
                        }
                    }
                }
            }
            currentDevice = proto.result.identityAndDevices?.thisDevice?.let { EncryptDataBeanConverter.toDeviceInfoBean(it) }
        } else {
            if (proto.hasErrorDesc()) {
                ZMLog.e(
                    TAG,
                    "[OnEnsureDeviceIsProvisioned] error, code: ${proto.errorDesc.errorCode}, msg: ${proto.errorDesc.errorMsg}"
                )
            }
            // Failure is reported as UNKNOWN whether or not an error description was present.
            zMailService?.onInitDeviceManagementFinished(false, FirstStatus.UNKNOWN)
        }
    }

    /**
     * False for a null bean or an empty device list; true only when some device is both active and
     * unreviewed.
     */
    private fun hasUnreviewedDevices(identityAndDevices: IdentityAndDevicesBean?): Boolean =
        identityAndDevices?.getDevices()?.isNotEmpty() == true &&
                identityAndDevices.getDevices().find { it.isActive() && it.isUnreviewed() } != null

    /**
     * Draws its text without an underline and in white, and forwards clicks to the given lambda.
     */
    private class ClickSpan(private val onClick: (View) -> Unit) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
            ds.color = getAppContext().resources.getColor(R.color.zm_v1_white)
        }

        override fun onClick(widget: View) {
            onClick.invoke(widget)
        }
    }

    /**
     * HTML is parsed and copied into a builder. Only when the text has exactly one underline span,
     * such as a single <u>link</u>, does its range also get a click span and a white color span;
     * with zero or several underline spans the text is shown without a clickable part.
     */
    fun showClickableMessage(
        msg: String,
        onClick: (View) -> Unit
    ) {
        val spanned = Html.fromHtml(msg)
        val spannableString = SpannableStringBuilder(spanned)

        if (spanned is Spannable) {
            val spans = spanned.getSpans(0, spanned.length, UnderlineSpan::class.java)
            if (spans.size == 1) {
                val spannable = spannableString
                val underlineSpan = spans[0]
                val start = spanned.getSpanStart(underlineSpan)
                val end = spanned.getSpanEnd(underlineSpan)
                val clickableSpan = ClickSpan(onClick)
                val colorSpan = ForegroundColorSpan(getAppContext().resources.getColor(R.color.zm_v1_white))
                spannable.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // The toast duration is chosen by whether spoken accessibility feedback is on.
        val duration = if (AccessibilityUtil.isSpokenFeedbackOn(getAppContext())) { 15000 } else { 1 }
        IconToast.show(spannableString, duration, R.drawable.zm_ic_yes)
    }

    /**
     * Receives events passed to fireFinishEvent and the FINISH_ALL sent by release.
     */
    interface FinishListener : IListener {
        fun onFinish(eventType: GlobalFinishEventType)
    }

    /**
     * Called every time setProvisioned(true) runs.
     */
    interface ProvisionedListener : IListener {
        fun onProvisioned()
    }
}
