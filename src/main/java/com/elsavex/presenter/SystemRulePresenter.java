/*
 * Contract for a presenter bound to an InitView that fetches system rules.
 */
package com.elsavex.presenter;

import android.content.Context;

import com.elsavex.ui.callback.InitView;

public interface SystemRulePresenter extends BasePresenter<InitView> {
    void fetchSystemRule(Context context);
}
