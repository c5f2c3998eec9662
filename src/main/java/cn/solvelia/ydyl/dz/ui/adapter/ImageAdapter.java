/*
 * Feeds image URLs into a Gallery, loading each item through ImageLoader from Constants.image_url
 * plus the relative path. When type is not 0, the count is Integer.MAX_VALUE and positions wrap
 * modulo the list size, so the gallery can scroll without end. refresh swaps the list and the mode
 * and redraws.
 */
package cn.solvelia.ydyl.dz.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.solvelia.ImageLoader;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private Context context;
    /**
     * Relative image paths; each one is appended to Constants.image_url before loading.
     */
    public List<String> imageUrls;
    private ImageLoader imageLoader;
    Uri uri;
    /**
     * A value of 0 gives a finite gallery of imageUrls.size() items, and any other value gives the
     * wrapping mode.
     */
    int type = 1;
    Intent intent;
    ImageView imageView;
    private ImageAdapter self;
    public ImageAdapter(List<String> imageUrls, Context context) {
        this.imageUrls = imageUrls;
        this.context = context;
    }
    /**
     * Calling refresh with type 0 switches to a finite count, and any other type switches to the
     * endless count.
     */
    public void refresh(List<String> imageUrls, int type ) {
        this.imageUrls = imageUrls;
        this.type = type;
        notifyDataSetChanged();
    }
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 0:
                        self.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            } catch (Exception e) {
            }
        }
    };
    @Override
    public int getCount() {
        // In endless mode the count stays Integer.MAX_VALUE even when imageUrls is empty.
        return type==0?imageUrls.size():Integer.MAX_VALUE;
    }
    @Override
    public Object getItem(int position) {
        // Uses the raw position with no modulo, so in endless mode only positions below
        // imageUrls.size() are valid here.
        return imageUrls.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ImageLoader is created lazily on the first bind and reused for all later rows.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(context);
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            imageView = (ImageView)convertView.findViewById(R.id.gallery_image);
            Gallery.LayoutParams params=new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(params);
        }
        // The size check skips loading when the list is empty, which also avoids a modulo by zero.
        if (imageUrls.size() > 0) {
            String strImageUrl = Constants.image_url;
            // With 3 URLs, position 7 loads imageUrls.get(7 % 3), which is index 1.
            imageLoader.DisplayImage(strImageUrl + imageUrls.get(position% imageUrls.size()), imageView,2); 
        } 
        
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }
}
