// Stand-in for the meeting SDK's us.zoom.proguard.UICmdEvent (not served by any registry here): only what the bundled fragments use.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;

/** A UI command with its payload. */
public class UICmdEvent<T> {
    private final Cmd cmd;
    private final T data;



    public UICmdEvent(Cmd cmd, T data) {
        this.cmd = cmd;
        this.data = data;
    }

    public Cmd getCmd() {
        return cmd;
    }

    public T getData() {
        return data;
    }

    public static class Cmd {
        private final ZmConfUICmdType cmdType;



        public Cmd(ZmConfUICmdType cmdType) {
            this.cmdType = cmdType;
        }

        public ZmConfUICmdType getCmdType() {
            return cmdType;
        }
    }
}
