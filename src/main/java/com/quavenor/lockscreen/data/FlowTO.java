package com.quavenor.lockscreen.data;

/**
 * 瀑布流中的一张图片. ItemWidth is not read from the server: WaterFallView sets it to its column
 * width before the picture loads.
 */
public class FlowTO extends ResourceTO {

	public String name;
	public String icon;
	public long resId;
	public int resTypeId;
	/**
	 * 1-based position in the list the picture came from.
	 */
	public int orderId;
	public int ItemWidth;

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getIcon() {
		return icon;
	}

}
