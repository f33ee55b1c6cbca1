// Stand-in for the meeting SDK's enums beside ZMEncryptDataGlobalHandler in com.belrozo.videobox.view.sip.voicemail.encryption
// (KbServiceModule, GlobalFinishEventType, UpdateAlertFromType, ActivityFromType, ZmEnsureDeviceProvisionedState; not
// served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.sip.voicemail.encryption

/** A module that keeps its data encrypted with the key-backup service. */
enum class KbServiceModule(val value: Int) { ZMAIL(1), VOICEMAIL(2) }

enum class GlobalFinishEventType { FINISH_ALL }

enum class UpdateAlertFromType { NATIVE_CALLBACK }

enum class ActivityFromType { ACCOUNT_INFO_CHANGED }

/** The state in the key-backup service's reply to an ensure-provisioned request. */
enum class ZmEnsureDeviceProvisionedState(val value: Int) { AlreadyProvisioned(0), JustProvisioned(1), NoTrustedIdentity(2) }
