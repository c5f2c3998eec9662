/*
 * Shows one image full-screen in a DragImageView. The bitmap is decoded by
 * BitmapUtil.getBlowBitmap from the "url" intent extra and sized to the screen, and the activity
 * is handed to the view. After the first layout in which the status bar height can be read, the
 * view is given the usable screen size, which is the full height minus the status bar.
 */
package cn.solvelia.ydyl.dz.ui.activity.image;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewTreeObserver;
import android.view.Window;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.io.BitmapUtil;
import cn.solvelia.ydyl.dz.ui.widget.DragImageView;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 图片的放大
 */
public class BlowImageView extends BaseActivity{

	private String url;//图片的url
	private int window_width;//设备的宽度
	private int window_height;//设备的高度
	private int state_height;// 状态栏的高度
	private DragImageView dragImageView;//自定义的imageview
	private ViewTreeObserver viewTreeObserver;// 监听statebar的高度

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.activity_blow_imageview);
		initView();
		initData();

	}

	private void initView() {
		dragImageView=(DragImageView)findViewById(R.id.div_main);
	}

	private void initData() {
		url = this.getIntent().getStringExtra("url"); // 获得图片的url
		window_width = getScreen(mBaseActivity).widthPixels;// 得到窗口的宽和高
		window_height = getScreen(mBaseActivity).heightPixels;
		Bitmap bmp = BitmapUtil.getBlowBitmap(mBaseActivity, url, window_width, window_height);
		dragImageView.setImageBitmap(bmp); 
		dragImageView.setmActivity(this);
		//onGlobalLayout方法可以获得组件信息
		viewTreeObserver = dragImageView.getViewTreeObserver();
		viewTreeObserver
		.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// A state_height of 0 means "not measured yet", so the view size is set once; if
				// frame.top stays 0, the block simply repeats on later layouts.
				if(state_height == 0){
					// 获取状况栏高度
					Rect frame = new Rect(); 
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame); 
					state_height = frame.top;
					// For example, a 1920 px screen with a 72 px status bar gives the view 1848 px
					// of height.
					dragImageView.setScreen_H(window_height-state_height);
					dragImageView.setScreen_W(window_width);
				}

			}

		});
	}

}
