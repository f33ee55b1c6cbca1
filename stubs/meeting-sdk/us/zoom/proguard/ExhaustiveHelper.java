// Stand-in for the meeting SDK's us.zoom.proguard.ExhaustiveHelper (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ExhaustiveHelper {
    /** Takes a Kotlin when as an expression, so the compiler checks that it covers every case. */
    public static <T> T exhaustive(T value) {
        return value;
    }
}
