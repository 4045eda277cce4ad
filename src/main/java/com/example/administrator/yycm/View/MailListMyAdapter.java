/*
 * Adapts a list of field maps to a contact ListView that mixes group header rows and contact rows.
 * A row whose "t_name" is "D" is a header: it cannot be clicked and shows a group label chosen
 * from its "type". Other rows show name, position and phone, and their call icon opens the dialer
 * for the number kept in its tag. getView inflates a new view on every call and ignores
 * convertView.
 */
package com.example.administrator.yycm.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.yycm.R;

import java.util.ArrayList;
import java.util.Map;

public class MailListMyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	public ArrayList<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
	private TextView name,position,phone,tag;
	private ImageView call;
	private ArrayList<String> tagList =  new ArrayList<String>();
	private Context context;
	public MailListMyAdapter(ArrayList<Map<String,Object>> list,ArrayList<String> tagList,Context context){
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.list = list;
		this.tagList = tagList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	public boolean ifTagItem (int position){
		if (list.get(position).get("t_name").toString().equals("D")){
			return true;
		}else {
			return false;
		}
	}
	/**
	 * Maps "type" 0, 1 and 2 to the three Chinese group labels; any other value gives an empty
	 * label.
	 */
	public String getCurrentTagName(int position){
		Object obj = list.get(position).get("type");
		String name = "";
		if (obj.toString().equals("0")){
			name = "园领导";
		}else if (obj.toString().equals("1")){
			name = "教师";
		}else if (obj.toString().equals("2")){
			name = "家长";
		}
		return  name;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returning false keeps header rows from being selected or clicked.
	 */
	public boolean isEnabled(int p) {
		if(ifTagItem(p)){

			return false;
		}
		return super.isEnabled(p);
	}
	public View getView(int p, View convertView, ViewGroup parent) {
		// The shared name, position, phone, tag and call fields are overwritten on each call, so
		// they refer only to the row built last.
		if (ifTagItem(p)){
			convertView = mInflater.inflate(R.layout.list_maillist_tag, null);
			tag = (TextView) convertView.findViewById(R.id.mailList_tag);
			tag.setText(getCurrentTagName(p));
		}else {
			convertView = mInflater.inflate(R.layout.listview_item_maillist, null);
			name = (TextView) convertView.findViewById(R.id.list_name);
			position = (TextView) convertView.findViewById(R.id.list_position);
			phone = (TextView) convertView.findViewById(R.id.list_phone);
			call = (ImageView) convertView.findViewById(R.id.list_call);
			name.setText(list.get(p).get("t_name").toString());
			phone.setText(list.get(p).get("phone").toString());
			// A position of "家长" is hidden by showing an empty string instead.
			String s = list.get(p).get("position").toString().equals("家长")
					? "" : list.get(p).get("position").toString();
			position.setText(s);
			call.setTag(list.get(p).get("phone").toString());
			call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v){
					String n = v.getTag().toString();

					Intent intent = new Intent();
					// ACTION_DIAL with a tel: URI opens the dialer with the number filled in
					// rather than placing the call.
					intent.setAction(Intent.ACTION_DIAL);
					intent.addCategory(Intent.CATEGORY_DEFAULT);
					intent.setData(Uri.parse("tel:" + n));
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}
}
