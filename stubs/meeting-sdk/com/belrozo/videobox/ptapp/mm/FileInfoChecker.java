// Stand-in for the meeting SDK's com.belrozo.videobox.ptapp.mm.FileInfoChecker (not served by any registry here): only what the bundled fragments use.
package com.belrozo.videobox.ptapp.mm;

public class FileInfoChecker {
    public FileInfoChecker(long nativeHandle) {
    }
}
