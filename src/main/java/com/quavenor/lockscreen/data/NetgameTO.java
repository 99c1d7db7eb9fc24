/*
 * Carries a network game's details as a ResourceTO, including lists of download, page and
 * screenshot URLs. It can be built empty, read from a Parcel in a fixed field order, or built by
 * the package constructor for a download entry. Identity is the class name plus netgameId. The
 * ResourceTO accessors map name to packageName, id to versionName, text3 to categoryName and icon
 * to ngIcon.
 */
package com.quavenor.lockscreen.data;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NetgameTO extends ResourceTO {
	
	public Long netgameId;
	public String enName;
	public String ngIcon;
	public String language;
	public int badRatingCnt;
	public int categoryId;
	public Long resourceTypeId;
	public int comments;
	public int goodRatingCnt;
	public int hotCnt;
	public Long packageId;
	public Date publishDate;
	public int stars;
	
	
	public Long fileSize;
	public int versionCode;
	public Long channelId;
    public String packageName;
    public String versionName;
	
	public String categoryName;
	public String resourceTypeName;
	public String chargeTypeName;
	public String desc;
	public List<String> downUrls=new ArrayList<String>();
	public List<String> urls=new ArrayList<String>();
	public List<String> snapshots= new ArrayList<String>();
	
	
    public NetgameTO(Parcel in) {
    	
    	// Reads the Parcel in this layout: ten ints (ids, counts, versionCode, stars), two longs
    	// (publish time, file size), nine strings, then three string lists. The array lengths must
    	// match what was written, and ids stored as ints widen to Long.
    	int[] ints=new int[10];
    	in.readIntArray(ints);
        netgameId=(long) ints[0];
        badRatingCnt = ints[1];
        categoryId=ints[2];
        resourceTypeId=(long) ints[3];
        comments=ints[4];
        goodRatingCnt=ints[5];
        hotCnt=ints[6];
        packageId=(long) ints[7];
        versionCode=ints[8];
        stars = ints[9];
        long[] longs=new long[2];
        in.readLongArray(longs);
        publishDate = new Date(longs[0]);
        fileSize =longs[1];
        String[] strs=new String[9];
        in.readStringArray(strs);
        categoryName =strs[0];
        resourceTypeName =strs[1];
        chargeTypeName =strs[2];
        desc =strs[3];
        enName =strs[4];
        ngIcon =strs[5];
        language =strs[6];
        packageName=strs[7];
        versionName=strs[8];
        
        // The three lists are filled in the same order as the reads: downUrls, then urls, then
        // snapshots.
        in.readStringList(downUrls);
        in.readStringList(urls);
        in.readStringList(snapshots);

    }

    public NetgameTO() {
	}
    
    /**
     * Fills the identity, package, version and channel fields, and replaces downUrls with a list
     * holding only url.
     */
    public NetgameTO(Long gid,String name,String icon,Long pkgId,String pkgName,Long size,int versionCode,String versionName,String url,Long channelId){
    	
    	this.netgameId=gid;
    	this.ngIcon=icon;
    	this.packageId=pkgId;
    	this.packageName=pkgName;
    	this.fileSize=size;
    	this.versionCode=versionCode;
    	this.versionName=versionName;
    	this.channelId=channelId;
    	downUrls=new ArrayList<String>();
    	downUrls.add(url);
    }

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof NetgameTO)) {
			return false;
		}
		
		return toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		// Gives, for example, NetgameTO_7. A null netgameId formats as NetgameTO_null, so all
		// instances without an id compare equal.
		return String.format("%s_%d", getClass().getSimpleName(), netgameId);
	}

	

	@Override
	public String getName() {
		return packageName;
	}

	@Override
	public String getId() {
		return versionName;
	}

	@Override
	public String getText3() {
		return categoryName;
	}

	@Override
	public String getIcon() {
		return ngIcon;
	}

}
