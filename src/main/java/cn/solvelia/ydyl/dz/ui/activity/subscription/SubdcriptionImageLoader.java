/*
 * Image loader for the back-issue subscription list; it adds a two-argument DisplayImage that
 * always asks ImageLoader for width-scaled images.
 */
package cn.solvelia.ydyl.dz.ui.activity.subscription;

import android.content.Context;
import android.widget.ImageView;

import cn.solvelia.ydyl.dz.util.solvelia.ImageLoader;

/**
 * 往期订阅列表的图片加载: 同 ImageLoader, 图片按屏幕宽度缩小。
 */
public class SubdcriptionImageLoader extends ImageLoader {

	// ImageLoader.DisplayImage 的 type: 非 1 即按宽度缩小
	private static final int TYPE_WIDTH = 2;

	public SubdcriptionImageLoader(Context context) {
		super(context);
	}

	/**
	 * Always forwards TYPE_WIDTH to the inherited three-argument DisplayImage.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		DisplayImage(url, imageView, TYPE_WIDTH);
	}
}
