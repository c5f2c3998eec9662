/*
 * Gives DiskCache an access-ordered entry map, so the least recently used entry is evicted once
 * mSize reaches mMaxsize and its cache file is removed.
 */
package com.download;

import com.download.log.PerformanceLog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LruDiskCache extends DiskCache {

	@Override
	protected void init() {
		mEntities = new LinkedHashMap<String, Entity>(10, 0.75f, true) {

			private static final long serialVersionUID = -2365362316950114365L;

			@Override
			protected boolean removeEldestEntry(Map.Entry<String, Entity> eldest) {
				boolean rc = false;
				// Called after each put, it drops at most one eldest entry per insert.
				if (mSize >= mMaxsize) {
					PerformanceLog.getInstance().log("LruDiskCache evict:" + eldest.getValue());
					mSize -= eldest.getValue().getSize();
					rc = true;
					evict(eldest.getKey());
				}
				return rc;
			}
		};

		mGroup = new HashMap<>();
	}

	private void evict(String entityId) {
		removeCacheFile(entityId);
	}
	

}
