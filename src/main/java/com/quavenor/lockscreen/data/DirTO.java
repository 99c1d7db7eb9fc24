package com.quavenor.lockscreen.data;

import java.util.Date;

/**
 * 目录(分类或专辑). dataType names the kind of items the directory holds.
 */
public class DirTO extends ResourceTO {

	public String name;
	public String id;
	public String icon;
	public DataType dataType;
	public String desc;
	public Date publishDate;
	public int itemCnt;
	public String tags;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getId() {
		return id;
	}

	@Override
	public String getIcon() {
		return icon;
	}

}
