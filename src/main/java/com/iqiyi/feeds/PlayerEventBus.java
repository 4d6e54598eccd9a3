package com.iqiyi.feeds;

/**
 * Hooks a PlayerView (an overlay, a pingback listener) onto the events of the player it holds:
 * register(view).apply() adds it to that player's event hub under the view's name, replacing a
 * view of the same name. add/commit and addListener/attach are the same call.
 */
public class PlayerEventBus {
    private static final PlayerEventBus INSTANCE = new PlayerEventBus();

    public static PlayerEventBus getInstance() {
        return INSTANCE;
    }

    public Registration register(PlayerView view) {
        return new Registration(view);
    }

    public Registration add(PlayerView view) {
        return register(view);
    }

    public Registration addListener(PlayerView view) {
        return register(view);
    }

    public static class Registration {
        private final PlayerView view;

        Registration(PlayerView view) {
            this.view = view;
        }

        /** Adds the view to its player's hub; a view without a player, or a player without a hub, is left out. */
        public void apply() {
            Player player = view != null ? view.getPlayer() : null;
            if (player != null && player.getController() != null) {
                player.getController().indexOfPlayer(view);
            }
        }

        public void commit() {
            apply();
        }

        public void attach() {
            apply();
        }
    }
}
