// Stand-in for the meeting SDK's com.belrozo.videobox.view.mm.message.LayoutParams (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.view.mm.message;

public class LayoutParams {
}
