/*
 * Fetches the portal answer from one url, lets ContentLoader keep it in ads.json, and serves
 * banners from it with the cache as fallback. fetchBanners makes the network call and stores the
 * parsed answer. fetchAd only reads that stored answer, so it returns null until a fetchBanners
 * call has parsed one.
 */
package com.liux.app.loader;

import android.content.Context;

import com.liux.app.json.AdInfo;
import com.liux.app.json.BannerInfo;
import com.liux.app.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's banners and ad for this app: the cached ones at once, fresh ones from the url.
 */
public class AdLoader extends ContentLoader {

	static final String CACHE = "ads.json";

	/** What the portal answers. */
	static class Portal {
		List<BannerInfo> banners;
		AdInfo ad;
	}

	private final String url;
	private Portal portal;

	public AdLoader(Context context, String url) {
		super(context);
		this.url = url;
	}

	public List<BannerInfo> getCachedBanners() {
		Portal cached = (Portal) DataUtil.parseJson(DataUtil.readCache(CACHE), Portal.class);
		// A missing, unreadable or unparsable cache gives an empty list, never null.
		return cached == null || cached.banners == null ? new ArrayList<BannerInfo>() : cached.banners;
	}

	/** Fresh banners from the portal; the cached ones when it cannot be reached. */
	public List<BannerInfo> fetchBanners() {
		byte[] data = fetch(url, CACHE);
		// A failed request or bad JSON sets portal to null, which also drops the ad of an earlier
		// fetch.
		portal = data == null ? null : (Portal) DataUtil.parseJsonBytes(data, Portal.class);
		return portal == null || portal.banners == null ? getCachedBanners() : portal.banners;
	}

	/** The ad of the last fetch, or null. */
	public AdInfo fetchAd() {
		return portal == null ? null : portal.ad;
	}
}
