// Stand-in for the meeting SDK's us.zoom.proguard.SpeakingLanguageData (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class SpeakingLanguageData {
    public SpeakingLanguageData(int configuredLang, int potentialLang) {
    }
}
