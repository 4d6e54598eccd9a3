package com.iqiyi.news;

/**
 * Told when the guess game's win dialog's button is clicked.
 */
public interface GuessDialogCallback {
    void onButtonClick();
}
