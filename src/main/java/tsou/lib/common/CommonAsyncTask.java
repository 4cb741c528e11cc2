/*
 * Loads a channel's ads in the background. On success it fills the given ADLayout first, then
 * forwards every outcome to the caller's listener, so the banner is already filled when the caller
 * reacts.
 */
package tsou.lib.common;

import android.content.Context;

import tsou.lib.bean.ADBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.util.ServersPort;
import tsou.widget.ADLayout;

public class CommonAsyncTask {
	private Context mContext;

	public CommonAsyncTask(Context context) {
		mContext = context;
	}

	public void taskInitAD(final ADLayout adLayout, String channelId,
			final Async.TaskStatusListener<AsyncResult<ADBean>> listener) {
		new Async<ADBean>(mContext, ServersPort.getInstance().AD_List(channelId),
				ADBean.class, new Async.TaskStatusListener<AsyncResult<ADBean>>() {

					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ADBean> result, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							adLayout.setADs(result.list);
						}
						// Reached on FAIL too, so listener must not be null.
						listener.onResult(status, result, loadedFrom);
					}
				}).execute();
	}
}
