// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.IContactsSearchEventListenerUI (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp;

public class IContactsSearchEventListenerUI {
    private static final IContactsSearchEventListenerUI INSTANCE = new IContactsSearchEventListenerUI();

    public static IContactsSearchEventListenerUI getInstance() {
        return INSTANCE;
    }
}
