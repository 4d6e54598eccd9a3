/*
 * Wraps one MediaPlayer that is created lazily. Each playMusic call resets the player, sets a new
 * source, prepares it synchronously and starts it. releasePlayer frees the player, and the next
 * playMusic call creates a new one. Any IOException is printed and then swallowed.
 */
package com.iqiyi.news.widgets.interest.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;

public class MediaPlayerHelper{

    MediaPlayer player;


    public void initPlayer() {
        player = new MediaPlayer();
    }

    /**
     * prepare() blocks the calling thread until the source is ready, and it needs a data source,
     * so it is only called after setDataSource.
     */
    void play(){
        try {
            player.prepare();
            player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playMusic(String path) {
        // The player is created before the path check, so even an empty path leaves an instance
        // allocated.
        if(player == null){
            initPlayer();
        }
        if(TextUtils.isEmpty(path)){
            return;
        }
        try {
            // reset returns the player to its idle state, which setDataSource requires on a player
            // that has already played.
            player.reset();
            player.setDataSource(path);
            play();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void playMusic(Context context, Uri uri) {
        if(player == null){
            initPlayer();
        }
        if(context==null || uri==null){
            return;
        }
        try {
            player.reset();
            player.setDataSource(context, uri);
            play();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void releasePlayer() {
        if(player != null){
            player.release();
            // A released MediaPlayer cannot be reused, so nulling the field makes playMusic build
            // a new one.
            player = null;
        }
    }

    public void stopBalloonMusic(){
        // After stop the player needs a reset before it can play again, and playMusic always
        // performs that reset.
        if(player != null && player.isPlaying()){
            player.stop();
        }
    }
}
