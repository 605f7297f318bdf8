/*
 * Base adapter for list rows of server beans. It keeps the rows in a list, reports each position
 * as its id, and stores the content type and type id that setType gives, for subclasses to read.
 * clear and addData change the rows and then redraw the list, which is how pages are appended.
 */
package tsou.lib.base;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class TsouAdapter<T extends TsouBean> extends BaseAdapter implements View.OnClickListener {

	protected Context mContext;
	protected List<T> mData;
	protected String mType;
	protected String mTypeID;

	public TsouAdapter(Context context) {
		// Starts with an empty ArrayList so addData can append to it.
		this(context, new ArrayList<T>());
	}

	public TsouAdapter(Context context, List<T> data) {
		mContext = context;
		mData = data;
	}

	public TsouAdapter<T> setType(String type, String typeId) {
		mType = type;
		mTypeID = typeId;
		return this;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public T getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Whether the list's item click opens the item; adapters whose cells take the taps say false. */
	public boolean isNeedOnItemClick() {
		return true;
	}

	public void clear() {
		mData.clear();
		notifyDataSetChanged();
	}

	public void addData(List<? extends T> data) {
		mData.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
	}
}
