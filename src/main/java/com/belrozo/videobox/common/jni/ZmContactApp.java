/*
 * Wraps native contact functions behind an initialization check. Each getter returns null or false
 * until isInitialized() is true, then calls its native counterpart. A native handle of 0 yields
 * null, and any other handle is wrapped in a new helper object on each call. initialize() sets up
 * the base class and then attaches the contacts search listener, and the phone number queries
 * build on the address book helper.
 */
package com.belrozo.videobox.common.jni;

import com.belrozo.videobox.ptapp.ABContactsHelper;
import com.belrozo.videobox.ptapp.ContactsSearchMgr;
import com.belrozo.videobox.ptapp.IContactsSearchEventListenerUI;
import com.belrozo.videobox.ptapp.PTBuddyHelper;

import us.zoom.proguard.ZmBaseContactApp;
import us.zoom.proguard.ZmStringUtils;

public class ZmContactApp extends ZmBaseContactApp {
    private static final String TAG = "ZmContactApp";

    /**
     * The getters below treat a returned handle of 0 as no native object.
     */
    private native long getABContactsHelperHandle();

    private native long getBuddyHelperHandle();

    private native long getContactsSearchMgrImpl();

    private native String getMarketplaceURLImpl();

    private native String getZoomInvitationEmailBodyImpl();

    private native String getZoomInvitationEmailSubjectImpl();

    private native boolean isKeepCompanyContactsImpl();

    private native boolean isSyncUserGroupONImpl();

    public ABContactsHelper getABContactsHelper() {
        if (!isInitialized()) {
            return null;
        } else {
            // A new ABContactsHelper is built from the handle on every call, so repeated calls
            // give distinct wrapper instances.
            long h = getABContactsHelperHandle();
            if (h != 0) {
                return new ABContactsHelper(h);
            }
            return null;
        }
    }

    public PTBuddyHelper getBuddyHelper() {
        if (!isInitialized()) {
            return null;
        } else {
            long h = getBuddyHelperHandle();
            if (h != 0) {
                return new PTBuddyHelper(h);
            }
            return null;
        }
    }

    public ContactsSearchMgr getContactsSearchMgr() {
        if (!isInitialized()) {
            return null;
        } else {
            long h = getContactsSearchMgrImpl();
            if (h == 0) {
                return null;
            } else {
                return new ContactsSearchMgr(h);
            }
        }
    }

    public String getMarketplaceURL() {
        if (!isInitialized()) {
            return null;
        } else {
            return getMarketplaceURLImpl();
        }
    }

    public String getRegisteredPhoneNumber() {
        // Returns null both before initialization and when the native layer gives no address book
        // helper.
        ABContactsHelper abContactsHelper = getABContactsHelper();
        if (abContactsHelper != null) {
            return abContactsHelper.getVerifiedPhoneNumber();
        }
        return null;
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    public String getZoomInvitationEmailBody() {
        if (!isInitialized()) {
            return null;
        } else {
            return getZoomInvitationEmailBodyImpl();
        }
    }

    public String getZoomInvitationEmailSubject() {
        if (!isInitialized()) {
            return null;
        } else {
            return getZoomInvitationEmailSubjectImpl();
        }
    }

    @Override
    public void initialize() {
        // Repeat calls return early here, so the listener is attached at most once while the
        // object stays initialized.
        if (isInitialized()) {
            return;
        }
        // super.initialize() must run first. getContactsSearchMgr returns null while
        // isInitialized() is false, and then the listener would be skipped.
        super.initialize();
        ContactsSearchMgr contactSearchMgr = getContactsSearchMgr();
        if (contactSearchMgr != null) {
            contactSearchMgr.setListener(IContactsSearchEventListenerUI.getInstance());
        }

    }

    public boolean isKeepCompanyContacts() {
        if (!isInitialized()) {
            return false;
        } else {
            return isKeepCompanyContactsImpl();
        }
    }

    public boolean isPhoneNumberRegistered() {
        // True only when a verified number exists and is non-empty; a null or empty number both
        // give false.
        return !ZmStringUtils.isEmptyOrNull(getRegisteredPhoneNumber());
    }

    public boolean isSyncUserGroupON() {
        if (!isInitialized()) {
            return false;
        } else {
            return isSyncUserGroupONImpl();
        }
    }
}
