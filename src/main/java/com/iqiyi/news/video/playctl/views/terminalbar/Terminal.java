/*
 * Holds the data for one item of a terminal bar: position, color, label, optional subtitle, size,
 * selection, a listener and a byte state. It also keeps an anti-aliased Paint preset to that
 * color.
 */
package com.iqiyi.news.video.playctl.views.terminalbar;

import android.graphics.Paint;

import com.iqiyi.news.TerminalListener;

public class Terminal {
    int color;
    int position;
    boolean selected;
    String label, subtitle;
    int size;
    Paint paint;
    TerminalListener listener;

    // terminal flag
    byte state = 0;

    public byte kind = 1;


    public Terminal(int position, int color, String label) {
        // Without an explicit size, the size defaults to 900.
        init(color, position, label, 900);
    }


    public Terminal(int position, int color, String label, int size) {
        init(color, position, label, size);
    }


    public Paint getPaint() {
        return paint;
    }


    void init(int color, int position, String label, int size) {
        this.color = color;
        this.position = position;
        this.label = label;
        this.size = size;

        // The Paint color is set once here, and no setter changes color afterwards.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }


    public void setListener(TerminalListener listener) {
        this.listener = listener;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public int getColor() {
        return color;
    }


    public int getPosition() {
        return position;
    }


    public boolean isActive() {
        // Only state values 1 and 2 count as active; the initial 0 and any other value do not.
        return state == 2 || state == 1;
    }


    public int getSize() {
        return size;
    }


    public String getLabel() {
        return  label;
    }


    public TerminalListener getListener() {
        return listener;
    }


    public String getSubtitle() {
        return subtitle;
    }


    public boolean isSelected() {
        return selected;
    }
}
