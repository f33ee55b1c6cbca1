// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ContactsSearchMgr (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ContactsSearchMgr {
    public ContactsSearchMgr(long h) {
    }

    public void setListener(IContactsSearchEventListenerUI instance) {
    }
}
