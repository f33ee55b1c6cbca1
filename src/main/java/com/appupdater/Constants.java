package com.appupdater;

/**
 * Shared values of the in-app update helper.
 */
public class Constants {

    /** How the Play store runs the update: in the background or as a blocking full screen. */
    public enum UpdateMode {
        FLEXIBLE,
        IMMEDIATE
    }
}
