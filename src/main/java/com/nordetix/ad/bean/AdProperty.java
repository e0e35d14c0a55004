/*
 * Holds whether ads are enabled and the allowed number of shows per day; the factory gives enabled
 * with one show, a fallback used when no setting is fetched.
 */
package com.nordetix.ad.bean;

public class AdProperty {

	private boolean isOpen;
	private int showTimeOneDay;
	
	public boolean isOpen() {
		return isOpen;
	}
	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public int getShowTimeOneDay() {
		return showTimeOneDay;
	}
	public void setShowTimeOneDay(int showTimeOneDay) {
		this.showTimeOneDay = showTimeOneDay;
	}
	
	public static AdProperty getDefaultAdProperty(){
		AdProperty property = new AdProperty();
		property.setOpen(true);
		property.setShowTimeOneDay(1);
		return property;
	}
}
