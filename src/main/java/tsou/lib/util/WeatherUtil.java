/*
 * Fetches the weather JSON in the background and passes the parsed bean to the callback on the
 * main thread; after a failed request the callback is not called.
 */
package tsou.lib.util;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import luki.base.AppException;
import tsou.lib.bean.WeatherJsonBean;
import tsou.lib.protocol.Protocol;

public class WeatherUtil {

	public interface CallBack {
		void back(WeatherJsonBean tWeatherJsonBean);
	}

	public static void loadNewWeatherInfo(final Context context,
			final CallBack callBack) {
		new AsyncTask<Void, Void, WeatherJsonBean>() {

			@Override
			protected WeatherJsonBean doInBackground(Void... params) {
				try {
					return new Gson().fromJson(Protocol.getInstance(context)
							.getJsonData(ServersPort.getInstance().Weather()),
							WeatherJsonBean.class);
				} catch (AppException e) {
					e.printStackTrace();
					return null;
				}
			}

			@Override
			protected void onPostExecute(WeatherJsonBean result) {
				// Null also covers an empty body, which Gson parses to null.
				if (result != null) {
					callBack.back(result);
				}
			}
		}.execute();
	}
}
