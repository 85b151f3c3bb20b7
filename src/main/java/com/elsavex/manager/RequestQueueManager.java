/*
 * Holds one Volley RequestQueue for the app. The queue is created on the first getRequestQueue or
 * addRequest call, from the application context of the Context passed to the first getInstance.
 * addRequest logs a null request with a stack trace and otherwise hands the request to that queue.
 */
package com.elsavex.manager;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.elsavex.util.Logger;

/**
 * 请求队列管理器
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;
    
    private Context context;
    
    private RequestQueue requestQueue;
    
    private RequestQueueManager(Context context) {
        this.context = context;
    }
    
    /**
     * Only the Context of the first call is kept; later ones are ignored.
     */
    public static RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RequestQueueManager.class) {
                if (instance == null) {
                    instance = new RequestQueueManager(context);
                }
            }
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        
        return requestQueue;
    }
    
    public <T> void addRequest(Request<T> request) {
    	if (request == null) {
    		Logger.e("request is null", new Exception());
    	} else {
    		getRequestQueue().add(request);
    	}
    }
}
