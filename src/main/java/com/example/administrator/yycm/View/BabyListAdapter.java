/*
 * Binds a list of BabyList entries to listview_item_baby rows, each showing a child's name and a
 * check box that mirrors the child's status. Toggling a box writes 1 or 0 into the same BabyList
 * object the adapter holds. getIdList later reads those same objects, so the list passed in is the
 * state shared between the rows and the caller.
 */
package com.example.administrator.yycm.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.administrator.yycm.R;
import com.example.administrator.yycm.domin.BabyList;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per child; the check box shows and sets the child's status (1 = signed in).
 */
public class BabyListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<BabyList> list;

	public BabyListAdapter(List<BabyList> list, Context context) {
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
	 * Each call inflates a fresh row, so no listener or checked state from another position
	 * carries over to this entry's check box.
	 */
	public View getView(int p, View convertView, ViewGroup parent) {
		final BabyList baby = list.get(p);
		convertView = mInflater.inflate(R.layout.listview_item_baby, null);
		TextView name = (TextView) convertView.findViewById(R.id.baby_name);
		name.setText(baby.getStudent_name());
		CheckBox check = (CheckBox) convertView.findViewById(R.id.baby_check);
		check.setChecked(baby.getStatus() == 1);
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				baby.setStatus(isChecked ? 1 : 0);
			}
		});
		return convertView;
	}

	/**
	 * Keeps list order and takes only status 1; for example, statuses 1, 0, 1 give the first and
	 * third ids, and an empty list gives an empty result.
	 */
	public List<String> getIdList() {
		List<String> idList = new ArrayList<String>();
		for (BabyList baby : list) {
			if (baby.getStatus() == 1) {
				idList.add(baby.getStudent_id());
			}
		}
		return idList;
	}
}
