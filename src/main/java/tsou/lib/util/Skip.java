/*
 * Starts the list or product screen from a Context, passing the chosen bean as a serializable
 * extra.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;

import tsou.activity.zaicixi.ListActivity;
import tsou.activity.zaicixi.ProductContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;

public class Skip {
	private Context mContext;

	public Skip(Context context) {
		mContext = context;
	}

	public void skipToListActivity(ChannelBean channel) {
		mContext.startActivity(new Intent(mContext, ListActivity.class)
				.putExtra(ListActivity.CHANNEL, channel));
	}

	/**
	 * Only bean is sent; id, type, flag, name and parentBean are ignored. bean must be an
	 * ImageListBean, because ProductContentActivity casts it.
	 */
	public void skipToProductContentActivity(String id, String type,
			String flag, String name, TsouBean bean, TsouBean parentBean) {
		mContext.startActivity(new Intent(mContext, ProductContentActivity.class)
				.putExtra(ProductContentActivity.BEAN, bean));
	}
}
