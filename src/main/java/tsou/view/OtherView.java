/*
 * Builds a home screen that shows an ad carousel, several image grids of channel entries, a
 * weather strip and a two-column product grid. When data arrives, onDataAttached stores the
 * channel list, slices it by fixed index ranges into grids inside ll1–ll4, and then calls
 * initData. initData starts two asynchronous loads: the weather callback fills the weather views,
 * and CompanyInfo fetches products into list1 and adds their grid to ll5. All sizes are written
 * against a 640-unit-wide design and scaled by lengthConvert. The views looked up in initView must
 * exist before onDataAttached runs.
 */
package tsou.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import luki.base.AppException;

import tsou.activity.zaicixi.R;
import tsou.lib.base.TsouAdapter;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.config.TypeConstant;
import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.lib.util.WeatherUtil;
import tsou.lib.view.BaseView;
import tsou.widget.ADLayout;
import tsou.widget.MyGridView;
import tsou.widget.XImageView;

/**
 * The suppression covers the SimpleDateFormat built without an explicit locale in the weather
 * callback.
 */
@SuppressLint("SimpleDateFormat")
public class OtherView extends BaseView {
	private ADLayout adLayout;
	/**
	 * Holds the channels from result.list; onDataAttached reads fixed positions up to index 13, so
	 * it needs at least 14 entries or an IndexOutOfBoundsException is thrown.
	 */
	private List<ChannelBean> channelBeans;
	/**
	 * Holds result.msg; it is passed to each grid adapter through setType, including the product
	 * grid built later in CompanyInfo.
	 */
	private String type;
	/**
	 * Written on the CompanyInfo background thread by getInfo2 and read on the UI thread by
	 * GridAdapter8 and the click handlers; it stays empty until a fetch succeeds.
	 */
	private List<ImageListBean> list1 = new ArrayList<ImageListBean>();
	ImageView tab1, tab2;
	TextView mWeatherText;
	ImageView mWeatherImage;
	TextView mWeatherDate;
	LinearLayout llItem2_1;

	public OtherView(Context context) {
		super(context);
	}

	@Override
	protected void initView() {
		// Only this inflated tree is searched here; the containers ll1–ll5 are looked up later,
		// when data arrives.
		mContainer = inflate(R.layout.other_layout, null);
		adLayout = (ADLayout) mContainer.findViewById(R.id.ad_lay);
		mWeatherText = (TextView) mContainer.findViewById(R.id.weather_text);
		mWeatherImage = (ImageView) mContainer.findViewById(R.id.weather_image);
		mWeatherDate = (TextView) mContainer.findViewById(R.id.weather_date);
	}

	/**
	 * Both loads run after the channel grids are built; neither blocks, and each fills its views
	 * when its own result comes back.
	 */
	private void initData() {
		loadNewWeatherInfo();
		new CompanyInfo().execute();
	}

	/**
	 * Starts the ad load and returns adLayout at once, before any ads arrive; all styling below
	 * runs later, and only on a SUCCESS result.
	 */
	public View typeAD() throws Exception {
		mCommonAsyncTask.taskInitAD(adLayout, null,
				new Async.TaskStatusListener<AsyncResult<ADBean>>() {

					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							if (TsouConfig.AD_COMPATIBLE) {
								if (!TsouConfig.AD_HAS_TITLE) {
									adLayout.hideTitle();
								}
								if (!TsouConfig.AD_HAS_POINTS) {
									adLayout.hidePoint();

								}
								if (TsouConfig.AD_NAV_ABLE) {
									adLayout.openNavigator();
								}

								// The cast requires the ad point strip to sit inside a
								// FrameLayout, or a ClassCastException is thrown inside the
								// callback.
								FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) adLayout
										.getADPointLayout().getLayoutParams());
								params.gravity = TsouConfig.AD_POINTS_POSITION;
							}
							if (TsouConfig.AD_AUTO_SCROLL) {
								adLayout.openAutoScroll();
							}
							adLayout.setSelectRescource(R.drawable.tb1,
									R.drawable.tb2);
							// Lifts the indicator dots 24 design units off the bottom, which is 27
							// px on a 720-px-wide screen (720*24/640).
							adLayout.getADPointLayout().setPadding(0, 0, 0,
									lengthConvert(24));
						}
					}
				});
		
		return adLayout;

	}

	/**
	 * Caches the cell lookups for GridAdapter and CompanyGridAdapter; those adapters assign only
	 * imageView.
	 */
	class HolderView {
		XImageView imageView;
		TextView tvView1, tvView2;
		LinearLayout bg_box;
	}

	/**
	 * Caches the cell lookups for GridAdapter8, stored as the recycled view's tag.
	 */
	class HolderView1 {
		XImageView imageView, imageViewUp;
		TextView title;
		TextView price;
		TextView count;
		RelativeLayout rl;
	}

	/**
	 * Builds one grid showing listItems from iStartPosition up to, but not including,
	 * iChannelBeanLimit, with no clamping. For example, (4, 0, 4, …, 160, 172) shows items 0–3 in
	 * four 160×172 cells, making the grid 640 units wide, the full screen width.
	 */
	private View getview(int iNumColumns, int iStartPosition,
			int iChannelBeanLimit, AsyncResult<? extends TsouBean> result,
			int iWidth, int iHeight, List listItems) {
		View recommend = View.inflate(mContext, R.layout.multi_recommend_item0,
				null);
		MyGridView myGridView = (MyGridView) recommend
				.findViewById(R.id.gv_normal);
		XImageView imageView = (XImageView) recommend
				.findViewById(R.id.image0);

		// A BitmapDrawable with no bitmap draws nothing, so pressed cells show no highlight.
		myGridView.setSelector(new BitmapDrawable(mContext.getResources()));
		myGridView.setNumColumns(iNumColumns);
		// INVISIBLE rather than GONE keeps the header image's space in the layout.
		imageView.setVisibility(View.INVISIBLE);
		// GridAdapter takes height before width, which matches the order of the lengthConvert
		// arguments here.
		myGridView.setAdapter(new GridAdapter(getContext(), listItems.subList(
				iStartPosition, iChannelBeanLimit), lengthConvert(iHeight),
				lengthConvert(iWidth)).setType(result.msg, ""));

		// setParams passes non-positive sizes through unscaled, so WRAP_CONTENT stays a constant.
		setParams(myGridView, iWidth * iNumColumns, ViewGroup.LayoutParams.WRAP_CONTENT);

		return recommend;
	}

	/*
	 * 按屏幕宽度把以 640 为基准的长度换算成像素
	 */
	private int lengthConvert(int length) {
		// Multiplies before dividing, so integer truncation happens only once. For example, with
		// sWidth 1080, 24 becomes 1080*24/640 = 40.5, truncated to 40. Negative inputs are scaled
		// too.
		return StaticConstant.sWidth * length / 640;
	}

	/*
	 * 设置控件的宽高
	 */
	private void setParams(View view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Zero and negative values such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) are kept as
		// they are, so the layout constants keep their meaning.
		params.width = width > 0 ? lengthConvert(width) : width;
		params.height = height > 0 ? lengthConvert(height) : height;
		view.setLayoutParams(params);
	}

	/*
	 * 设置控件的宽高
	 */
	private void setParams(int width, int height, View... view) {
		// Applies the same scaled width and height to every view passed; an empty call does
		// nothing.
		for (View v : view) {
			ViewGroup.LayoutParams params = v.getLayoutParams();
			params.width = width > 0 ? lengthConvert(width) : width;
			params.height = height > 0 ? lengthConvert(height) : height;
			v.setLayoutParams(params);
		}
	}

	/*
	 * 设置控件的外边距
	 */
	private void setLLMargins(View view, int top, int bottom, int left,
			int right) {
		((LinearLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((LinearLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((LinearLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((LinearLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}
	/*
	 * 设置控件的外边距
	 */
	private void setRLMargins(View view, int top, int bottom, int left,
			int right) {
		((RelativeLayout.LayoutParams) view.getLayoutParams()).topMargin = lengthConvert(top);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin = lengthConvert(bottom);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin = lengthConvert(left);
		((RelativeLayout.LayoutParams) view.getLayoutParams()).rightMargin = lengthConvert(right);
	}
	/**
	 * 设置控件的内间距
	 */
	private void setPadding(View view, int top, int bottom, int left, int right) {
		// Arguments arrive as top, bottom, left, right and are reordered into Android's left, top,
		// right, bottom order.
		view.setPadding(lengthConvert(left),
				lengthConvert(top),
				lengthConvert(right),
				lengthConvert(bottom));
	}
	@Override
	protected void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception {
		// result.list is cast without a check, so it must hold ChannelBean items for the casts and
		// slices below to work.
		type = result.msg;
		channelBeans = (List<ChannelBean>) result.list;
		
		// typeAD returns adLayout, and this cast inside setLLMargins requires its parent to be a
		// LinearLayout.
		setLLMargins(typeAD(), 11, 0, 0, 0);
		LinearLayout layout1 = (LinearLayout) findViewById(R.id.ll1);
		LinearLayout layout2 = (LinearLayout) findViewById(R.id.ll2);
		LinearLayout layout3 = (LinearLayout) findViewById(R.id.ll3);
		LinearLayout layout4 = (LinearLayout) findViewById(R.id.ll4);
		// Items 0–3 go in four 160-unit columns, 640 units in total.
		layout1.addView(getview(4, 0, 4, result, 160, 172, channelBeans));
		List<ChannelBean> listTemp = new ArrayList<ChannelBean>();
		// Items 4–6 go in three 214-unit columns, 642 design units in total.
		layout2.addView(getview(3, 4, 7, result, 214, 219, channelBeans));
		// Items 7 and 9 are not adjacent, so they are copied into a separate list to be shown as
		// one grid.
		listTemp.add(channelBeans.get(7));
		listTemp.add(channelBeans.get(9));
		// Shows the pair in one column of 320×142 cells; item 8 follows with a single 320×284
		// cell, twice that height.
		layout3.addView(getview(1, 0, 2, result, 320, 142, listTemp));
		layout3.addView(getview(1, 8, 9, result, 320, 284, channelBeans));
		// Items 10–13 go in two 320-unit columns, forming two rows.
		layout4.addView(getview(2, 10, 14, result, 320, 140, channelBeans));
		// Runs only after every slice above succeeds; an out-of-range index stops it from running.
		initData();
	}

	@Override
	public void onClick(View v) {
		// The clicked view's tag must be a ChannelBean; any other tag causes a ClassCastException.
		ChannelBean channelBean = (ChannelBean) v.getTag();
		Skip skip = new Skip(mContext);
		skip.skipToListActivity(channelBean);

	}

	/**
	 * The callback takes the status text and icon name from getWeather0, but the date shown is the
	 * device's current date.
	 */
	private void loadNewWeatherInfo() {
		WeatherUtil.loadNewWeatherInfo(mContext, new WeatherUtil.CallBack() {
			@Override
			public void back(WeatherJsonBean tWeatherJsonBean) {
				mWeatherText.setText(tWeatherJsonBean.getWeather0().getStatus());
				SimpleDateFormat tFormat = new SimpleDateFormat("yyyy/MM/dd");
				mWeatherDate.setText(tFormat.format(new Date()));
				// The logo name is looked up as a raw resource in this package; getIdentifier
				// returns 0 when no such resource exists.
				int resId = mContext.getResources().getIdentifier(tWeatherJsonBean.getWeather0().getLogo(), "raw", mContext.getPackageName());
				Uri imgUri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resId);
				mWeatherImage.setImageURI(imgUri);
				mWeatherImage.invalidate();
			}
		});
	}

	/**
	 * Performs a blocking network request, so it is called only from CompanyInfo.doInBackground.
	 */
	public void getInfo2() {
		try {
			String json = Protocol.getInstance(mContext).getJsonData(
					ServersPort.getInstance().Pro_List("102267", 2));

			// A null, empty or "[]" response leaves list1 unchanged; any other response replaces
			// its contents.
			if (json != null && !json.equals("") && !json.equals("[]")) {
				Type listType = new TypeToken<ArrayList<ImageListBean>>() {
				}.getType();
				Gson gson = new Gson();
				list1.clear();
				list1.addAll(gson.fromJson(json, listType));
			}
		} catch (AppException e) {
			// AppException is only logged, so a failed fetch leaves list1 as it was and
			// onPostExecute adds no grid.
			e.printStackTrace();
		}

	}

	public class CompanyInfo extends AsyncTask<Void, Void, Void> {

		public CompanyInfo() {
		}

		@Override
		@SuppressLint("NewApi")
		protected Void doInBackground(Void... params) {
			getInfo2();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// An empty list1 adds nothing to ll5.
			if (list1.size() > 0) {
				View recommend = View.inflate(mContext,
						R.layout.multi_recommend_item0, null);
				MyGridView myGridView = (MyGridView) recommend
						.findViewById(R.id.gv_normal);
				XImageView imageView = (XImageView) recommend
						.findViewById(R.id.image0);

				myGridView.setSelector(new BitmapDrawable(mContext
						.getResources()));
				myGridView.setNumColumns(2);
				imageView.setVisibility(INVISIBLE);
				// GridAdapter8 takes width before height; 288 by 288 gives square cells, and two
				// columns use 576 design units.
				myGridView.setAdapter(new GridAdapter8(getContext(), list1,
						lengthConvert(288), lengthConvert(288)).setType(type,
						""));
				((LinearLayout) findViewById(R.id.ll5)).addView(recommend);
			}

		}

	}

	/**
	 * Binds each cell to list1 at the same position rather than to the adapter's own list, which
	 * is the same list when it is built in CompanyInfo.
	 */
	public class GridAdapter8<T extends ImageListBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int width;
		private int height;

		public GridAdapter8(Context c, List<T> l, int width, int height) {
			super(c, l);
			inflater = LayoutInflater.from(c);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView1 holderView = null;

			if (convertView == null) {
				holderView = new HolderView1();
				convertView = View.inflate(mContext, R.layout.special_item,
						null);
				holderView.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				holderView.title = (TextView) convertView
						.findViewById(R.id.item_title);
				holderView.price = (TextView) convertView
						.findViewById(R.id.item_pirce);
				holderView.count = (TextView) convertView
						.findViewById(R.id.item_count);
				holderView.rl = (RelativeLayout) convertView
						.findViewById(R.id.llItem);
				
				
				
				
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView1) convertView.getTag();
			}

			// Resets the image size on every bind, so recycled cells also get this adapter's
			// dimensions.
			ViewGroup.LayoutParams params = holderView.imageView.getLayoutParams();
			params.height = height;
			params.width = width;
			holderView.imageView.setLayoutParams(params);

			holderView.imageView.setImageURL(list1.get(position).getLogo());

			holderView.title.setText(list1.get(position).getTitle());
			// The price is shown after a "￥" prefix, and the sale count before a fixed text
			// suffix.
			holderView.price.setText("￥"
					+ list1.get(position).getPrice2());
			holderView.count.setText(list1.get(position).getNumsale() + "人购买");

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Skip skip = new Skip(mContext);
					// Passes the product's iid together with the bean, given twice, to open its
					// detail screen.
					skip.skipToProductContentActivity(list1.get(position).getIid(),
							TypeConstant.PRODUCT, "0", "", list1.get(position),
							list1.get(position));
				}
			});

			return convertView;

		}
	}

	/**
	 * Shows ChannelBean logos; the constructor takes height before width.
	 */
	public class GridAdapter<T extends ChannelBean> extends TsouAdapter<T> {
		private LayoutInflater inflater;
		private int width;
		private int height;

		public GridAdapter(Context c, List<T> l, int height, int width) {
			super(c, l);
			inflater = LayoutInflater.from(c);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holderView = null;

			if (convertView == null) {
				holderView = new HolderView();
				convertView = View
						.inflate(mContext, R.layout.multi_item, null);
				holderView.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				// The size is set only when a cell is first inflated; recycled cells keep it,
				// which holds because every cell in one adapter has the same size.
				ViewGroup.LayoutParams params = holderView.imageView.getLayoutParams();
				params.height = height;
				params.width = width;
				holderView.imageView.setLayoutParams(params);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			holderView.imageView
					.setBackgroundURL(((ChannelBean) getItem(position))
							.getLogo());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// getItem reads from the adapter's own sublist, so position refers to the
					// slice and not to the full channel list.
					ChannelBean channelBean = (ChannelBean) getItem(position);
					Skip skip = new Skip(mContext);
					skip.skipToListActivity(channelBean);
				}
			});

			return convertView;

		}
	}

	/**
	 * Works like getview, but clamps the end index to the list size, so a short list shows fewer
	 * cells; the start index is not clamped. It passes null as the type.
	 */
	private View getview2(int iNumColumns, int iStartPosition,
			int iChannelBeanLimit, int iWidth, int iHeight, List<? extends TsouBean> listItems) {
		View recommend = View.inflate(mContext, R.layout.multi_recommend_item0,
				null);
		MyGridView myGridView = (MyGridView) recommend
				.findViewById(R.id.gv_normal);
		XImageView imageView = (XImageView) recommend
				.findViewById(R.id.image0);

		myGridView.setSelector(new BitmapDrawable(mContext.getResources()));
		myGridView.setNumColumns(iNumColumns);
		imageView.setVisibility(INVISIBLE);

		// For example, a limit of 6 on a 4-item list becomes 4.
		if (iChannelBeanLimit > listItems.size()) {
			iChannelBeanLimit = listItems.size();
		}

		myGridView.setAdapter(new CompanyGridAdapter(getContext(), listItems.subList(
				iStartPosition, iChannelBeanLimit), lengthConvert(iHeight),
				lengthConvert(iWidth)).setType(null, ""));

		return recommend;
	}

	/**
	 * Shows ImageListBean logos from its own list, but its click handler opens the entry at the
	 * same position in list1.
	 */
	public class CompanyGridAdapter<T extends ImageListBean> extends
			TsouAdapter<T> {
		private LayoutInflater inflater;
		private int width;
		private int height;

		public CompanyGridAdapter(Context c, List<T> l, int height, int width) {
			super(c, l);
			inflater = LayoutInflater.from(c);
			this.height = height;
			this.width = width;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			HolderView holderView = null;

			if (convertView == null) {
				holderView = new HolderView();
				convertView = View
						.inflate(mContext, R.layout.multi_item0, null);
				holderView.imageView = (XImageView) convertView
						.findViewById(R.id.item_image);
				ViewGroup.LayoutParams params = holderView.imageView.getLayoutParams();
				params.height = height;
				params.width = width;
				holderView.imageView.setLayoutParams(params);
				convertView.setTag(holderView);
			} else {
				holderView = (HolderView) convertView.getTag();
			}

			holderView.imageView
					.setImageURL(((ImageListBean) getItem(position))
							.getLogo());

			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Skip skip = new Skip(mContext);
					skip.skipToProductContentActivity(list1.get(position).getIid(),
							TypeConstant.PRODUCT, "0", "", list1.get(position),
							list1.get(position));
				}
			});

			return convertView;

		}
	}

}
