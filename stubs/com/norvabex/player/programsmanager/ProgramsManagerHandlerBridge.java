// Stand-in for the Puma player engine SDK's callback bridge (native, not served by any registry):
// the engine calls it, and it hands each call on to the app's handler.
package com.norvabex.player.programsmanager;

public class ProgramsManagerHandlerBridge {
    private final IMctoProgramsManagerHandler handler;

    public ProgramsManagerHandlerBridge(IMctoProgramsManagerHandler handler) {
        this.handler = handler;
    }

    public void OnProgramPushed(String result) {
        if (handler != null) {
            handler.OnProgramPushed(result);
        }
    }

    public void OnProgramPreloaded(String info) {
        if (handler != null) {
            handler.OnProgramPreloaded(info);
        }
    }

    public void OnProgramDeleted(String result) {
        if (handler != null) {
            handler.OnProgramDeleted(result);
        }
    }

    public void OnProgramPlaying(String result) {
        if (handler != null) {
            handler.OnProgramPlaying(result);
        }
    }
}
