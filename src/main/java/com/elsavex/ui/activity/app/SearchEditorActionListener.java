/*
 * Turns the keyboard's search action in AppSearchActivity's input into a button click. It hides
 * the soft keyboard, then clicks searchButton so the activity's onClick runs the usual search
 * path.
 */
package com.elsavex.ui.activity.app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final AppSearchActivity activity;

    SearchEditorActionListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView aTv, int actionId, KeyEvent aEvent) {
        boolean isEventHandled = false;
        // Detect if the right action was pressed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // 关闭输入法
            InputMethodManager imm = (InputMethodManager) activity.searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the window token of the focused view, so some view in the activity must have
            // focus here.
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            // Reuses onClick, so keyword selection and the empty-input toast behave as they do for
            // a button press.
            activity.searchButton.performClick();
            isEventHandled = true;
        }
        // Returns true only for the search action; any other action returns false and keeps its
        // default handling.
        return isEventHandled;
    }

}
