/*
 * Carries a logo, terms and privacy links, a button label with its link, and a web link. Every
 * getter passes its field through the inherited getValidString and every setter stores the value
 * unchanged; no method combines or checks fields.
 */
package com.app.model;

import com.app.appbase.AppBaseModel;

public class AppLinkModel extends AppBaseModel {
    private String Logo;
    private String TermLink;
    private String PrivacyLink;
    private String Button;
    private String ButtonLink;
    private String weblink;

    public String getWeblink() {
        return getValidString(weblink);
    }

    public void setWeblink(String weblink) {
        this.weblink = weblink;
    }

    public String getLogo() {
        return getValidString(Logo);
    }

    public void setLogo(String logo) {
        Logo = logo;
    }

    public String getTermLink() {
        return getValidString(TermLink);
    }

    public void setTermLink(String termLink) {
        TermLink = termLink;
    }

    public String getPrivacyLink() {
        return getValidString(PrivacyLink);
    }

    public void setPrivacyLink(String privacyLink) {
        PrivacyLink = privacyLink;
    }

    public String getButton() {
        return getValidString(Button);
    }

    public void setButton(String button) {
        Button = button;
    }

    public String getButtonLink() {
        return getValidString(ButtonLink);
    }

    public void setButtonLink(String buttonLink) {
        ButtonLink = buttonLink;
    }
}
