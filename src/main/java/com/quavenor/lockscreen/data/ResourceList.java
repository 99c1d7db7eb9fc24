/*
 * Wraps one ApiRequest for a list of ResourceTO and adds it to the app's request queue on load.
 * changeRequestUri replaces the request with a new one that has its own URI and callback, so load
 * must run again afterwards to fetch from the new URI.
 */
package com.quavenor.lockscreen.data;

import android.net.Uri;

import com.quavenor.lockscreen.LSApp;
import com.downjoy.android.base.data.DataCallback;
import com.downjoy.android.base.data.extra.ApiRequest;

import java.util.List;

public class ResourceList {
	private ApiRequest<List<ResourceTO>> request;
	
    public ResourceList(String dataUri,DataCallback<List<ResourceTO>> callback) {
        request = new ApiRequest<List<ResourceTO>>(Uri.parse(dataUri), callback);
    }
    
    public void changeRequestUri(Uri uri,DataCallback<List<ResourceTO>> callback) {
        request=new ApiRequest<List<ResourceTO>>(uri, callback);
    }
    
    public void load() {
        LSApp.getInstance().addRequest(request);
    }
    
    public ApiRequest<List<ResourceTO>> getRequest(){
    	return request;
    }

}
