/*
 * Maps a Volley error to a user-readable string resource for the failure ResponseInfo.
 */
package com.elsavex.network.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.elsavex.R;

public class NetworkErrors {

    public static String getErrorMessage(Object error, Context context) {
        // Timeouts are checked first and get their own message. Server and auth errors share the
        // server message, and network and no-connection errors get the network message. Anything
        // else, such as the ParseError from ActionJsonRequest, falls back to the server message.
        if (error instanceof TimeoutError) {
            return context.getResources().getString(R.string.network_timeout_error);
        }

        if (isServerError(error)) {
            return context.getResources().getString(R.string.server_error);
        } else if (isNetworkError(error)) {
            return context.getResources().getString(R.string.network_error);
        }

        return context.getResources().getString(R.string.server_error);
    }

    private static boolean isNetworkError(Object err) {
        return (err instanceof NetworkError) || (err instanceof NoConnectionError);
    }

    private static boolean isServerError(Object err) {
        return (err instanceof ServerError) || (err instanceof AuthFailureError);
    }
}
