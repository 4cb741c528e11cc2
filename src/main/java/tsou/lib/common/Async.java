/*
 * Runs one GET through Protocol off the main thread, then parses the body with Gson as a JSON
 * array of the given bean class. The listener is then called on the main thread with the result
 * object and NETWORK as its source.
 */
package tsou.lib.common;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import tsou.lib.bean.AsyncResult;
import tsou.lib.protocol.Protocol;

/** 后台读取 JSON 数组；出错或为空时结果为 FAIL */
public class Async<T> extends AsyncTask<Void, Void, AsyncResult<T>> {
	public enum LoadedFrom {
		NETWORK
	}

	public interface TaskStatusListener<T> {
		void onResult(AsyncResult.ResultType status, T result, LoadedFrom loadedFrom);
	}

	private Context mContext;
	private String mUrl;
	private Class<T> mBeanClass;
	private TaskStatusListener<AsyncResult<T>> mListener;

	public Async(Context context, String url, Class<T> beanClass,
			TaskStatusListener<AsyncResult<T>> listener) {
		mContext = context;
		mUrl = url;
		mBeanClass = beanClass;
		mListener = listener;
	}

	@Override
	protected AsyncResult<T> doInBackground(Void... params) {
		AsyncResult<T> result = new AsyncResult<T>();
		try {
			String json = Protocol.getInstance(mContext).getJsonData(mUrl);
			// TypeToken builds List<beanClass> at runtime because T is erased; without it Gson
			// would produce maps instead of beans.
			result.list = new Gson().fromJson(json,
					TypeToken.getParameterized(List.class, mBeanClass).getType());
		} catch (Exception e) {
			result.msg = e.toString();
		}
		return result;
	}

	@Override
	protected void onPostExecute(AsyncResult<T> result) {
		boolean empty = result.list == null || result.list.isEmpty();
		mListener.onResult(empty ? AsyncResult.ResultType.FAIL
				: AsyncResult.ResultType.SUCCESS, result, LoadedFrom.NETWORK);
	}
}
