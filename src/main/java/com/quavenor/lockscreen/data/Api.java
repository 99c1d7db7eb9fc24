/*
 * Builds and edits the request URIs for the resource API. Fixed relative paths are joined to
 * BASE_URI, with page number and page size query parameters where the endpoint pages. The
 * get...Uri methods return these URIs as strings. replaceQueryParameter rewrites one parameter of
 * an existing URI by parsing its query with a shared parser and rebuilding the query. The paging
 * helpers use it to change pages, and getPageNo and getPageSize read the values back with a
 * default of 1.
 */
package com.quavenor.lockscreen.data;

import android.net.Uri;
import android.net.UrlQuerySanitizer;

/**
 * 专辑api
 * 
 */
public class Api {
	
	/**
	 * Decodes parameter values with Uri.decode in place of the sanitizer's own unescape, so
	 * percent-encoded UTF-8 sequences come back as text.
	 */
	private static class UnicodeUrlQuerySanitizer extends UrlQuerySanitizer {
        @Override
        public String unescape(String string) {
            return Uri.decode(string);
        }
    }
	
    public static final Uri BASE_URI = Uri.parse("http://api.resource-hub.example/");
    
    /**
     * Uri.withAppendedPath appends these as encoded paths, so the slash in comment/list stays a
     * path separator.
     */
    public static final Uri URI_COMMENTS = Uri.parse("comment/list");
    public static final Uri URI_FIVE_STAR = Uri.parse("dir/5star");
    public static final Uri URI_LATEST = Uri.parse("dir/latest");
    public static final Uri URI_CATEGORY =Uri.parse("dir/category");
    //专辑初始化广告canal
    public static final Uri URI_NG_CHANNEL_INDEX_AD =Uri.parse("dir/ngchannel/index-adv");
    
    private static final String PARAM_COMMENT_RESOURCE_TYPE="rtype";
    
    public static final String PARAM_RES_ID="rid";
    private static final String PARAM_PAGE_NO="pn";
    private static final String PARAM_PAGE_SIZE="ps";
    
    /**
     * A single parser shared by all calls keeps the state of the last URL it parsed, so each use
     * locks on it.
     */
    private static final UrlQuerySanitizer sUrlQueryParser = createUrlQueryParser();

    /**
     * Accepts parameters that were never registered and lets their values through a sanitizer that
     * allows everything except NUL, so every query pair survives parsing.
     */
    private static UrlQuerySanitizer createUrlQueryParser() {
        UrlQuerySanitizer sanitizer = new UnicodeUrlQuerySanitizer();
        sanitizer.setAllowUnregisteredParamaters(true);
        final UrlQuerySanitizer.ValueSanitizer valueSanitizer = UrlQuerySanitizer.getAllButNulLegal();
        sanitizer.setUnregisteredParameterValueSanitizer(valueSanitizer);
        return sanitizer;
    }

    /**
     * Replaces the query parameter, appending it if it is absent.
     */
    public static Uri replaceQueryParameter(Uri uri, String parameter, String value) {
        synchronized (sUrlQueryParser) {
            sUrlQueryParser.parseUrl(uri.toString());
            final Uri.Builder builder = uri.buildUpon();
            // Empties the query and re-appends each parsed pair in order, using the new value
            // wherever the name matches, so every repeat of that name also gets the new value. For
            // example, ?pn=1&ps=20 with pn set to 3 gives ?pn=3&ps=20, and ?ps=20 gives
            // ?ps=20&pn=3.
            builder.query("");
            boolean exists = false;
            for (UrlQuerySanitizer.ParameterValuePair pair : sUrlQueryParser.getParameterList()) {
                if (!exists) exists = parameter.equals(pair.mParameter);
                builder.appendQueryParameter(pair.mParameter, parameter.equals(pair.mParameter)?value:pair.mValue);
            }
            
            if (!exists) builder.appendQueryParameter(parameter, value);
            
            return builder.build();
        }
    }
    
    public static Uri changeUriPageNo(Uri uri, int pageNo) {
        return replaceQueryParameter(uri, PARAM_PAGE_NO, String.valueOf(pageNo));
    }
    
    public static Uri changeUriPageSize(Uri uri, int pageSize) {
        return replaceQueryParameter(uri, PARAM_PAGE_SIZE, String.valueOf(pageSize));
    }
    
    public static int getPageNo(Uri uri) {
    	String pnStr=uri.getQueryParameter(PARAM_PAGE_NO);
        // A missing or empty pn counts as page 1, and a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        return  pnStr==null||pnStr.length()==0?1:Integer.parseInt(pnStr);
    }
    
    public static int getPageSize(Uri uri) {
    	String psStr=uri.getQueryParameter(PARAM_PAGE_SIZE);
        // A missing or empty ps also gives 1, and a non-numeric value throws
        // NumberFormatException.
        return psStr==null||psStr.length()==0?1:Integer.parseInt(psStr);
    }
    
    public static String getCommentsUri(long resId,long resourceTypeId,int pn,int ps){
        Uri.Builder build = Uri.withAppendedPath(BASE_URI, URI_COMMENTS.toString()).buildUpon();
        build.appendQueryParameter(PARAM_RES_ID, String.valueOf(resId));
        build.appendQueryParameter(PARAM_COMMENT_RESOURCE_TYPE, String.valueOf(resourceTypeId));
        build.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        build.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        return build.toString();
	}
    
    public static String getFiveStarUri(int pn,int ps){
        // For example, getFiveStarUri(2, 20) gives BASE_URI followed by dir/5star?pn=2&ps=20.
        Uri.Builder build = Uri.withAppendedPath(BASE_URI, URI_FIVE_STAR.toString()).buildUpon();
        build.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        build.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        return build.toString();
	}
    
    public static String getLatestUri(int pn,int ps){
        Uri.Builder build = Uri.withAppendedPath(BASE_URI, URI_LATEST.toString()).buildUpon();
        build.appendQueryParameter(PARAM_PAGE_NO, String.valueOf(pn));
        build.appendQueryParameter(PARAM_PAGE_SIZE, String.valueOf(ps));
        return build.toString();
	}
    
    /**
     * The category and ad-channel URIs carry no paging parameters.
     */
    public static String getCategoryUri(){
        Uri.Builder build = Uri.withAppendedPath(BASE_URI, URI_CATEGORY.toString()).buildUpon();
        return build.toString();
	}

	public static String getNgChannelADUri() {
        Uri.Builder build = Uri.withAppendedPath(BASE_URI, URI_NG_CHANNEL_INDEX_AD.toString()).buildUpon();
		return build.toString();
	}

  
}
