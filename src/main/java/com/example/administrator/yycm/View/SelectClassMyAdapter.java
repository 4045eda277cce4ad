/*
 * Shows each SelectClass as one listview_item_select_class row carrying only the class name.
 * getItem hands back the SelectClass itself, so a click handler can read its id, and the item id
 * is simply the position.
 */
package com.example.administrator.yycm.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yycm.R;
import com.example.administrator.yycm.domin.SelectClass;

import java.util.List;

public class SelectClassMyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SelectClass> list;

	public SelectClassMyAdapter(List<SelectClass> list, Context context) {
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call, so convertView is never reused.
	 */
	public View getView(int p, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.listview_item_select_class, null);
		TextView name = (TextView) convertView.findViewById(R.id.class_name);
		name.setText(list.get(p).getClass_name());
		return convertView;
	}
}
