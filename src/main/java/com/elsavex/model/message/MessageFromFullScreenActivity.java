/*
 * Immutable message that carries a position and a progress, both set once in the constructor and
 * read through getters.
 */
package com.elsavex.model.message;

public class MessageFromFullScreenActivity {
    private int position;
    private int progress;

    public MessageFromFullScreenActivity(int position, int progress) {
        this.position = position;
        this.progress = progress;
    }

    public int getPosition() {
        return position;
    }

    public int getProgress() {
        return progress;
    }
}
