/*
 * Ad banner that stacks one image per ad beneath a caption strip and a row of points, with one ad
 * visible at a time. setADs builds the images and points and shows the first ad; show switches
 * image visibility, point drawables and caption together. The other methods hide the caption or
 * points, make points tappable, or start a 3-second rotation, and all of them rely on setADs
 * having run.
 */
package tsou.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.bean.ADBean;

public class ADLayout extends FrameLayout {
	private List<ADBean> mList;
	private TextView mTitle;
	private LinearLayout mPointLayout;
	/**
	 * Index of the visible ad; 0 until show runs.
	 */
	private int mCurrent;
	private int mSelectRes;
	private int mUnselectRes;

	public ADLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTitle = new TextView(context);
		mTitle.setTextColor(Color.WHITE);
		// Alpha 0x80 gives a half-transparent black strip behind the white caption.
		mTitle.setBackgroundColor(0x80000000);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		mPointLayout = new LinearLayout(context);
		addView(mPointLayout, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
	}

	/** 广告图片是子视图 0..n-1，在标题和圆点下面 */
	public void setADs(List<ADBean> list) {
		mList = list;
		for (int i = 0; i < list.size(); i++) {
			XImageView image = new XImageView(getContext(), null);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			image.setImageURL(list.get(i).getLogo());
			// Inserting at index i keeps ad i as child i, ahead of the caption and the point row.
			addView(image, i);
			ImageView point = new ImageView(getContext());
			point.setPadding(4, 4, 4, 4);
			mPointLayout.addView(point);
		}
		// The list must not be empty: show reads item 0.
		show(0);
	}

	private void show(int index) {
		mCurrent = index;
		for (int i = 0; i < mList.size(); i++) {
			getChildAt(i).setVisibility(i == index ? VISIBLE : GONE);
			((ImageView) mPointLayout.getChildAt(i))
					.setImageResource(i == index ? mSelectRes : mUnselectRes);
		}
		mTitle.setText(mList.get(index).getTitle());
	}

	/**
	 * Both resources are 0 until this is called, so points show no image; it must follow setADs,
	 * because show reads mList.
	 */
	public void setSelectRescource(int selectRes, int unselectRes) {
		mSelectRes = selectRes;
		mUnselectRes = unselectRes;
		show(mCurrent);
	}

	public LinearLayout getADPointLayout() {
		return mPointLayout;
	}

	public void hideTitle() {
		mTitle.setVisibility(GONE);
	}

	public void hidePoint() {
		mPointLayout.setVisibility(GONE);
	}

	/**
	 * Only points that already exist get listeners, so this must follow setADs.
	 */
	public void openNavigator() {
		for (int i = 0; i < mPointLayout.getChildCount(); i++) {
			final int index = i;
			mPointLayout.getChildAt(i).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					show(index);
				}
			});
		}
	}

	public void openAutoScroll() {
		postDelayed(new Runnable() {

			@Override
			public void run() {
				// Wraps around: with 2 ads, index 1 goes to (1 + 1) % 2 = 0.
				show((mCurrent + 1) % mList.size());
				// Reposts itself, so the rotation continues every 3000 ms with no stop call.
				postDelayed(this, 3000);
			}
		}, 3000);
	}
}
