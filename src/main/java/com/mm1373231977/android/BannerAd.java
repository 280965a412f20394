/*
 * Holds one ad's fields as parsed from a server reply. The channel decides how BannerAdView shows
 * the ad, and the URLs and size describe its banner. The timings drive the banner's timers, and
 * the type, URL, phone number and text tell openAd how to act on a tap. Being Serializable lets
 * showAd pass the ad to Ads1373231977 as an Intent extra.
 */
package com.mm1373231977.android;

import java.io.Serializable;

/**
 * One ad as the server described it; Serializable so that it can ride in an Intent.
 */
class BannerAd implements Serializable {
	private String adchannel;
	/**
	 * Boxed, yet startTimer unboxes it to schedule the next fetch, so an ad that reaches
	 * startTimer needs it set; the tests expect 60000 when the reply's value was not a number.
	 */
	private Long nextmessagecheck;
	/**
	 * Seconds: startTimer multiplies by 1000, e.g. 30 becomes 30000 ms, and schedules a hide only
	 * when the value is above zero.
	 */
	private long expirytime;
	private String creativeId;
	private String adtype;
	private String bannerurl;
	private String bannerimageurl;
	/**
	 * Used by showAd as the WebView's layout size only for an image banner, e.g. 320 by 50 in the
	 * test.
	 */
	private int bannerWidth;
	private int bannerHeight;
	private String url;
	private String phonenumber;
	/**
	 * Compared with the text "true"; any other value, or null, makes openAd open url instead of
	 * dialing or texting whenever url is set.
	 */
	private String direct;
	private String smsbody;

	String getAdchannel() {
		return adchannel;
	}

	void setAdchannel(String adchannel) {
		this.adchannel = adchannel;
	}

	/**
	 * Milliseconds until the next fetch.
	 */
	Long getNextmessagecheck() {
		return nextmessagecheck;
	}

	void setNextmessagecheck(Long nextmessagecheck) {
		this.nextmessagecheck = nextmessagecheck;
	}

	/**
	 * Seconds the ad stays after it shows; 0 when it has no expiry.
	 */
	long getExpirytime() {
		return expirytime;
	}

	void setExpirytime(long expirytime) {
		this.expirytime = expirytime;
	}

	String getCreativeId() {
		return creativeId;
	}

	void setCreativeId(String creativeId) {
		this.creativeId = creativeId;
	}

	String getAdtype() {
		return adtype;
	}

	void setAdtype(String adtype) {
		this.adtype = adtype;
	}

	String getBannerurl() {
		return bannerurl;
	}

	void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}

	String getBannerimageurl() {
		return bannerimageurl;
	}

	void setBannerimageurl(String bannerimageurl) {
		this.bannerimageurl = bannerimageurl;
	}

	int getBannerWidth() {
		return bannerWidth;
	}

	void setBannerWidth(int bannerWidth) {
		this.bannerWidth = bannerWidth;
	}

	int getBannerHeight() {
		return bannerHeight;
	}

	void setBannerHeight(int bannerHeight) {
		this.bannerHeight = bannerHeight;
	}

	String getUrl() {
		return url;
	}

	void setUrl(String url) {
		this.url = url;
	}

	String getPhonenumber() {
		return phonenumber;
	}

	void setPhonenumber(String phonenumber) {
		this.phonenumber = phonenumber;
	}

	String getDirect() {
		return direct;
	}

	void setDirect(String direct) {
		this.direct = direct;
	}

	String getSmsbody() {
		return smsbody;
	}

	void setSmsbody(String smsbody) {
		this.smsbody = smsbody;
	}
}
