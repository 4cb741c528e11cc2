/*
 * Home screen: records the screen width, shows an OtherView, and fetches the channel list in the
 * background. attachData is called only on SUCCESS, so a failed or empty fetch leaves the view
 * without channel data.
 */
package tsou.activity.zaicixi;

import android.app.Activity;
import android.os.Bundle;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.util.ServersPort;
import tsou.view.OtherView;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before OtherView is created, so sizes that code derives from StaticConstant.sWidth
		// use this screen's width.
		StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
		final OtherView otherView = new OtherView(this);
		setContentView(otherView);
		new Async<ChannelBean>(this, ServersPort.getInstance().Channel_List(),
				ChannelBean.class, new Async.TaskStatusListener<AsyncResult<ChannelBean>>() {

					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ChannelBean> result, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							otherView.attachData(result);
						}
					}
				}).execute();
	}
}
