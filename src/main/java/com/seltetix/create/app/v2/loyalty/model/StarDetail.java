package com.seltetix.create.app.v2.loyalty.model;

import android.graphics.drawable.Drawable;

/**
 * One star of a reward card: type 1 is a star already collected, 0 one still to collect; the QR
 * screen also keeps the drawable it shows.
 */
public class StarDetail {

    public Drawable getImg() {
        return img;
    }

    public void setImg(Drawable img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private Drawable img;
    /**
     * Not checked here: any int can be stored, though only 1 and 0 carry a meaning.
     */
    private int type;
}
