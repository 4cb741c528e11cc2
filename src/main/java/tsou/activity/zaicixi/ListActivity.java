/*
 * Shows one channel's products. It reads the channel passed in the launching intent and uses its
 * title as the screen title. It then fetches page 1 of that channel's product list in the
 * background and fills a plain text list only when the fetch succeeds.
 */
package tsou.activity.zaicixi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.util.ServersPort;

public class ListActivity extends Activity {
	public static final String CHANNEL = "channel";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The CHANNEL extra is required: without it channel is null and the next line throws.
		ChannelBean channel = (ChannelBean) getIntent().getSerializableExtra(CHANNEL);
		setTitle(channel.getTitle());
		final ListView listView = new ListView(this);
		setContentView(listView);
		new Async<ImageListBean>(this, ServersPort.getInstance().Pro_List(
				channel.getId(), 1), ImageListBean.class,
				new Async.TaskStatusListener<AsyncResult<ImageListBean>>() {

					@Override
					public void onResult(AsyncResult.ResultType status,
							AsyncResult<ImageListBean> result, Async.LoadedFrom loadedFrom) {
						if (status == AsyncResult.ResultType.SUCCESS) {
							// Each row shows the bean's toString, which returns its title.
							listView.setAdapter(new ArrayAdapter<ImageListBean>(ListActivity.this,
									android.R.layout.simple_list_item_1, result.list));
						}
					}
				}).execute();
	}
}
