// Stand-in for the Puma player engine SDK's preload callbacks (native, not served by any registry).
package com.norvabex.player.programsmanager;

public interface IMctoProgramsManagerHandler {
    void OnProgramPushed(String result);

    void OnProgramPreloaded(String info);

    void OnProgramDeleted(String result);

    void OnProgramPlaying(String result);
}
