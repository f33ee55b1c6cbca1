// Stand-in for the meeting SDK's us.zoom.proguard.ConfNativeEvent (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ConfNativeEvent {
    public ConfNativeEvent(ConfNativeMsg confMsg, SpeakingLanguageData languageData) {
    }

    public ConfNativeEvent(ConfNativeMsg confMsg) {
    }

    public ConfNativeEvent(ConfNativeMsg confMsg, int lttTextStatus) {
    }

    public ConfNativeEvent(ConfNativeMsg confMsg, LttMessageData msgData) {
    }
}
