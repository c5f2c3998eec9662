/*
 * Full-screen viewer for one image identified by a tag id, with an optional source path, both read
 * from intent extras. Once the first layout pass runs, it gives the DragImageView the screen size
 * minus the status bar. It loads from the local file for that tag when it is non-empty, and
 * otherwise requests it with the given path.
 */
package cn.solvelia.ydyl.dz.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.widget.DragImageView;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.io.FileUtil;
import cn.solvelia.ydyl.dz.util.network.downloads.FileTask;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

public class ViewImageActivity extends BaseActivity {
	
	public static final String EXTRA_TAGID = "extra_tagid";
	public static final String EXTRA_PATH = "extra_path";

	/**
	 * Status bar height; zero doubles as the "not measured yet" flag.
	 */
	private int mStateHeight;

	private String mTagId;
	private String mPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_image);
		initDatas();
		initViews();
	}

	private void initDatas() {
		mTagId = getIntent().getStringExtra(EXTRA_TAGID);
		mPath = getIntent().getStringExtra(EXTRA_PATH);
	}

	private void initViews() {
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		final DragImageView iv = (DragImageView) findViewById(R.id.iv_image);
		iv.setmActivity(mBaseActivity);
		
		ViewTreeObserver vto = iv.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// Global layout fires repeatedly; the guard limits measuring to the first pass
				// where the visible frame's top is non-zero.
				if(mStateHeight == 0){
					Rect frame = new Rect();
					getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
					// The visible frame's top is the status bar height: on a 1920-pixel-tall
					// display with a 75-pixel bar, the view gets 1920 - 75 = 1845.
					mStateHeight = frame.top;
					WindowManager manager = getWindowManager();
					iv.setScreen_H(manager.getDefaultDisplay().getHeight() - mStateHeight);
					iv.setScreen_W(manager.getDefaultDisplay().getWidth());
				}
			}
		});
		
		
		addBroadcastView(iv);
		
		// Decoding bounds are 1.5 times the screen, so a 1080-wide screen allows 1620 pixels of
		// width.
		iv.setThumbnailWidth(NormalUtil.getScreenWidth(mBaseActivity) * 1.5f);
		iv.setThumbnailHeight(NormalUtil.getScreenHeight(mBaseActivity) * 1.5f);
		iv.setShowType(FileTask.ShowType.NONE);
		
		FileTask task = new FileTask(mTagId);
		String filePath = task.getFullPath(this);
		// An empty or absent local file means the image must be fetched, so the path is passed
		// along; otherwise the tag alone is enough.
		if(FileUtil.isEmptyFile(filePath)){
			iv.requestImage(mTagId, mPath);
		}else{
			iv.requestImage(mTagId);
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}
	};
}
