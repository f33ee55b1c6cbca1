// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.ContactsMatchHelper (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class ContactsMatchHelper {
    private static final ContactsMatchHelper INSTANCE = new ContactsMatchHelper();

    public static ContactsMatchHelper getInstance() {
        return INSTANCE;
    }

    public void matchAllNumbers(Object globalContext) {
    }
}
