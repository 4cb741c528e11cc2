/*
 * Base for screen views. Subclasses build mContainer in initView, which the constructor adds as
 * the first child. Server data arrives through attachData, which delegates the rendering to
 * onDataAttached.
 */
package tsou.lib.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.CommonAsyncTask;

public abstract class BaseView extends FrameLayout implements View.OnClickListener {
	protected Context mContext;
	protected View mContainer;
	protected CommonAsyncTask mCommonAsyncTask;

	public BaseView(Context context) {
		super(context);
		mContext = context;
		mCommonAsyncTask = new CommonAsyncTask(context);
		// Runs inside the super constructor chain, before subclass field initializers; it must set
		// mContainer, which is added next.
		initView();
		addView(mContainer);
	}

	protected abstract void initView();

	protected abstract void onDataAttached(AsyncResult<? extends TsouBean> result)
			throws Exception;

	protected View inflate(int resource, ViewGroup root) {
		return LayoutInflater.from(mContext).inflate(resource, root);
	}

	public void attachData(AsyncResult<? extends TsouBean> result) {
		try {
			// Checked rendering errors are rethrown unchecked, so they crash the caller rather
			// than pass silently.
			onDataAttached(result);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
