// Stand-in for the meeting SDK's us.zoom.proguard.EncryptDataConfirmInfo (not served by any registry here): only what the
// bundled fragments use. What the encrypted-data confirm screen is opened for.
package us.zoom.proguard

import com.belrozo.videobox.view.sip.voicemail.encryption.ActivityFromType
import com.belrozo.videobox.view.sip.voicemail.encryption.UpdateAlertFromType

sealed class EncryptDataConfirmInfo {
    class UpdateDevices(val seqno: Long, val identity: IdentityAndDevicesBean, val from: UpdateAlertFromType) : EncryptDataConfirmInfo()

    class FromActivity(val from: ActivityFromType) : EncryptDataConfirmInfo()

    class FirstDevice(val identity: IdentityAndDevicesBean) : EncryptDataConfirmInfo()
}
