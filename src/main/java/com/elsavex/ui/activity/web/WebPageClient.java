/*
 * Drives WebActivity's loading dialog around page loads and intercepts links containing
 * "privilin.jumpto" to open native screens. onPageStarted creates the dialog if needed and shows
 * it, and both onPageFinished and onReceivedError dismiss it. shouldOverrideUrlLoading takes the
 * text after the last "?" as one key=value pair. It then starts AppDetailActivity for an appId or
 * SpecialDetailListActivity for a specialId. Every other URL gets the default WebViewClient
 * handling.
 */
package com.elsavex.ui.activity.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavex.ui.activity.app.AppDetailActivity;
import com.elsavex.ui.activity.special.SpecialDetailListActivity;
import com.elsavex.util.Logger;
import com.elsavex.view.dialog.LoadingDialog;

class WebPageClient extends WebViewClient {
    final WebActivity activity;

    WebPageClient(WebActivity owner) {
        activity = owner;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.d(WebActivity.TAG, "onPageFinished()");
        if (activity.loadingDialog != null) {
        	activity.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.d(WebActivity.TAG, "onPageStarted()");
        // Recreates the dialog when the activity's field is null, so later finish or error
        // callbacks have something to dismiss.
        if (activity.loadingDialog == null) {
        	activity.loadingDialog = new LoadingDialog(activity, "");
        }
        activity.loadingDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the dialog, but touches outside it cannot.
        activity.loadingDialog.setCancelable(true);
        activity.loadingDialog.show();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.d(WebActivity.TAG + "onReceivedError:", errorCode + description + ":" + failingUrl);
        if (activity.loadingDialog != null) {
        	activity.loadingDialog.dismiss();
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	boolean handled = false ;
    	
    	if (url != null && url.contains("privilin.jumpto")) {
    		// Splits on a literal "?"; split never returns null. For "h/privilin.jumpto?appId=42"
    		// the result is ["h/privilin.jumpto", "appId=42"], and a URL with no "?" yields one
    		// element and takes the default path.
    		String []  strs = url.split("\\?");
    		if (strs == null || strs.length < 2) {
    			handled = super.shouldOverrideUrlLoading(view, url) ;
    			return handled ;
    		}
    		
    		// Only the text after the final "?" is used when the URL contains several.
    		String param = strs[strs.length-1] ;
    		// "appId=42" becomes ["appId", "42"], but "appId=" becomes ["appId"] because split
    		// drops trailing empty strings, so a missing value falls back to the default handling.
    		String [] params = param.split("=") ;
    		if (params.length < 2) {
    			handled = super.shouldOverrideUrlLoading(view, url) ;
    			return handled ;
    		}
    		
    		// The key is matched with contains, not equality, and appId is tested before
    		// specialId; the value is whatever follows the last "=".
    		if (param.contains("appId")) {
    			String sAppId = params[params.length-1] ;
    			try {
    				// Parsing and converting back to text normalises the value, so "042" becomes
    				// "42". A non-numeric value is caught here, and the URL is still reported as
    				// handled at the end.
    				String appId = Long.parseLong(sAppId) + "" ;
	    			Intent intent = new Intent(activity, AppDetailActivity.class);
	    			intent.putExtra("appId", appId);
	    	        // 启动
	    			activity.startActivity(intent);
    			}catch (Exception e) {
    				e.printStackTrace();
    			}
    		} else if (param.contains("specialId")) {
    			String sSpecialId = params[params.length-1] ;
    			try {
    				long specialId = Long.parseLong(sSpecialId) ;
	    			Intent intent = new Intent(activity, SpecialDetailListActivity.class);
	    			// specialId is passed as a long extra, while appId above is passed as a String
	    			// extra.
	    			intent.putExtra("specialId", specialId);
	    	        // 启动
	    	        activity.startActivity(intent);
    			}catch (Exception e) {
    				// Unlike the appId branch, a non-numeric specialId gives the URL back to the
    				// default handling.
    				return super.shouldOverrideUrlLoading(view, url) ;
    			}
    		}
    		
    		// Also reached when the key matches neither appId nor specialId, so such marker URLs
    		// are consumed without opening any screen.
    		handled = true ;
    	}
    	else
    		handled = super.shouldOverrideUrlLoading(view, url) ;
    	
    	return handled ;
    }
}
