/*
 * Base list adapter over a caller-supplied list; subclasses draw rows, while count, items and ids
 * come from the list.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class TsouAdapter<T> extends BaseAdapter {
	protected List<T> mList;
	protected String mType;
	protected String mTypeName;

	public TsouAdapter(Context context, List<T> list) {
		// The list is kept by reference and the context is not stored.
		mList = list;
	}

	/**
	 * Returns this, so it can be chained on the constructor.
	 */
	public TsouAdapter<T> setType(String type, String typeName) {
		mType = type;
		mTypeName = typeName;
		return this;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
