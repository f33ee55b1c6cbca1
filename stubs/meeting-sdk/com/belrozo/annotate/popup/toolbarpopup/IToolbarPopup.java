// Stand-in for the meeting SDK's com.belrozo.annotate.popup.toolbarpopup.IToolbarPopup (not served by any registry here): only what the bundled fragments use.
package com.belrozo.annotate.popup.toolbarpopup;

public interface IToolbarPopup {
}
