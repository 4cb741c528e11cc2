/*
 * Shows one product passed as the BEAN extra in a single TextView: its title, then the raw price2
 * string after a yen sign on the next line.
 */
package tsou.activity.zaicixi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import tsou.lib.bean.ImageListBean;

public class ProductContentActivity extends Activity {
	public static final String BEAN = "bean";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageListBean bean = (ImageListBean) getIntent().getSerializableExtra(BEAN);
		TextView textView = new TextView(this);
		textView.setText(bean.getTitle() + "\n￥" + bean.getPrice2());
		setContentView(textView);
	}
}
