/*
 * Wraps a cursor so it can be handed across processes: ordinary cursor calls go through
 * CursorWrapper, while the three CrossProcessCursor methods go straight to the wrapped cursor.
 */
package com.elsavex.provider;

import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

class BasicCrossProcessCursor extends CursorWrapper implements CrossProcessCursor {
    private CrossProcessCursor cursor;

    public BasicCrossProcessCursor(Cursor cursor) {
        super(cursor);
        // Throws ClassCastException if the given cursor does not implement CrossProcessCursor.
        this.cursor = (CrossProcessCursor) cursor;
    }

    @Override
    public void fillWindow(int position, CursorWindow window) {
        cursor.fillWindow(position, window);
    }

    @Override
    public CursorWindow getWindow() {
        return cursor.getWindow();
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {

        return cursor.onMove(oldPosition, newPosition);
    }

}
