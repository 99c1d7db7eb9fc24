/*
 * Holds one comment as a ResourceTO, and both equality and hashing come from its text and id.
 */
package com.quavenor.lockscreen.data;

import android.os.Parcel;

import java.util.Date;

public class CommentTO extends ResourceTO {

	public Long commentId;
	public String comment;
	public Date publishDate;
	public String createdBy;
	public String source;
	public String device;
	
	public int stars;

	public int floor;
	
	@Override
	public String getId() {
		// Throws NullPointerException when commentId was never set, as after the no-argument
		// constructor.
		return commentId.toString();
	}

	@Override
	public boolean equals(Object o) {
		if(!(o instanceof CommentTO)) {
			return false;
		}
		
		// Compares the toString forms, such as "nice_42" for the text nice and id 42. Two comments
		// with the same text and id are therefore equal whatever their other fields hold.
		return toString().equals(o.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode();
	}

	@Override
	public String toString() {
		return String.format("%s_%d", comment, commentId);
	}

    public CommentTO(Parcel in) {
    	
    	// Reads a fixed layout: three ints (id, stars, floor), one long publish time, then four
    	// strings. Whatever writes the Parcel must use the same order and array lengths.
    	int[] ints=new int[3];
    	in.readIntArray(ints);
        commentId=(long) ints[0];
        stars = ints[1];
        floor=ints[2];
        publishDate = new Date(in.readLong());
        
        String[] strs=new String[4];
        in.readStringArray(strs);
        comment=strs[0];
        createdBy = strs[1];
        source = strs[2];
        device = strs[3];
    }

    public CommentTO() {
    	
    }

}
