// Stand-in for the meeting SDK's us.zoom.proguard.IResult (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

/** A loaded value, or a failure with its message and the last data. */
public class IResult<T> {
    private final String message;
    private final T data;

    private IResult(String message, T data) {
        this.message = message;
        this.data = data;
    }

    public static <T> IResult<T> success(T data) {
        return new IResult<>(null, data);
    }

    public static <T> IResult<T> error(String message, T data) {
        return new IResult<>(message, data);
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
