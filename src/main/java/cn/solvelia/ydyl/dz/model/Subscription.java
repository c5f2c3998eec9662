/*
 * Holds an int id and three Strings, set together through the single constructor and changed later
 * through setters.
 */
package cn.solvelia.ydyl.dz.model;

public class Subscription {
	/**
	 * Primitive int, so it cannot be null; the field names are capitalised, so the lowercase
	 * constructor parameters do not shadow them and the assignments need no this.
	 */
	private int Subscriptionid;
	private String SubscriptionimageURl;
	private String Subscriptiontime;
	private String SubscriptionContent;
	/**
	 * Declaring this constructor removes Java's implicit no-argument one, so an instance cannot be
	 * created without all four values.
	 */
	public Subscription(int subscriptionid, String subscriptionimageURl,
			String subscriptiontime, String subscriptionContent) {
		super();
		Subscriptionid = subscriptionid;
		SubscriptionimageURl = subscriptionimageURl;
		Subscriptiontime = subscriptiontime;
		SubscriptionContent = subscriptionContent;
	}
	public int getSubscriptionid() {
		return Subscriptionid;
	}
	public void setSubscriptionid(int subscriptionid) {
		Subscriptionid = subscriptionid;
	}
	public String getSubscriptionimageURl() {
		return SubscriptionimageURl;
	}
	public void setSubscriptionimageURl(String subscriptionimageURl) {
		SubscriptionimageURl = subscriptionimageURl;
	}
	public String getSubscriptiontime() {
		return Subscriptiontime;
	}
	public void setSubscriptiontime(String subscriptiontime) {
		Subscriptiontime = subscriptiontime;
	}
	public String getSubscriptionContent() {
		return SubscriptionContent;
	}
	public void setSubscriptionContent(String subscriptionContent) {
		SubscriptionContent = subscriptionContent;
	}
	
	
	
}
