package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the player view's tasks: each added PlayerView gets the context and the view it works on,
 * then is registered on its player's event hub under its name (a later task of the same name
 * replaces it). Without with(), a task gets the bound view's context.
 */
public class PlayerTaskBuilder {
    final List<PlayerView> tasks = new ArrayList<>();
    Context context;
    View view;

    public static PlayerTaskBuilder create() {
        return new PlayerTaskBuilder();
    }

    public PlayerTaskBuilder add(PlayerView task) {
        tasks.add(task);
        return this;
    }

    public PlayerTaskBuilder with(Context context) {
        this.context = context;
        return this;
    }

    public PlayerTaskBuilder bind(View view) {
        this.view = view;
        return this;
    }

    public void start() {
        for (PlayerView task : tasks) {
            Context c = context != null ? context : view != null ? view.getContext() : null;
            if (c != null) {
                task.attachContext(c);
            }
            task.attachView(view);
            PlayerEventBus.getInstance().register(task).apply();
        }
    }
}
