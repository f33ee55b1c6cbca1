// Stand-in for the meeting SDK's us.zoom.proguard.ExceptionLogger (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

public class ExceptionLogger {
    public static void c(String string) {
    }

    public static void logException(IndexOutOfBoundsException indexOutOfBoundsException) {
    }

    public static void logException(IllegalArgumentException illegalArgumentException) {
    }

    public static void logError(String string) {
    }

    public static void logException(ArithmeticException arithmeticException) {
    }

    public static Object log(ClassCastException classCastException) {
        return null;
    }

    public static Object log(Exception exception) {
        return null;
    }
}
