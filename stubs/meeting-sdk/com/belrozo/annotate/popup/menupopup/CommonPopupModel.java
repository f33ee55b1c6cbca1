// Stand-in for the meeting SDK's com.belrozo.annotate.popup.menupopup.CommonPopupModel (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate.popup.menupopup;

public class CommonPopupModel {
    private final int value;
    private final int iconId;
    private final int descriptionId;



    public CommonPopupModel(int value, int iconId, int descriptionId) {
        this.value = value;
        this.iconId = iconId;
        this.descriptionId = descriptionId;
    }

    public int getValue() {
        return value;
    }

    public int getIconId() {
        return iconId;
    }

    public int getDescriptionId() {
        return descriptionId;
    }
}
