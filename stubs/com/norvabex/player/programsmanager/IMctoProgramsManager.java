// Stand-in for the Puma player engine SDK's preload (programs) manager interface (native, not
// served by any registry).
package com.norvabex.player.programsmanager;

import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

public interface IMctoProgramsManager {
    void Delete(MctoPlayerMovieParams movie_params) throws ProgramsManagerInvalidException;

    String GetStatus() throws ProgramsManagerInvalidException;

    void Login(MctoPlayerUserInfo user_info) throws ProgramsManagerInvalidException;

    void Logout() throws ProgramsManagerInvalidException;

    void PausePreLoad() throws ProgramsManagerInvalidException;

    void PushBack(MctoPlayerMovieParams movie_params) throws ProgramsManagerInvalidException;

    void PushFront(MctoPlayerMovieParams movie_params) throws ProgramsManagerInvalidException;

    void ResumePreLoad() throws ProgramsManagerInvalidException;

    void SetMax(int max) throws ProgramsManagerInvalidException;
}
