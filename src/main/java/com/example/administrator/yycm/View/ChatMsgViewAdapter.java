/*
 * Adapts a list of Chat messages to a ListView of chat bubbles with two row types. The constructor
 * reverses the caller's list in place, so the caller also sees the new order and position 0 holds
 * the former last element. getView picks a left or right bubble layout by comparing the message's
 * t_id with r_id. It keeps the two TextViews in a ViewHolder tag and shows a timestamp only where
 * a message is more than a minute from the row above.
 */
package com.example.administrator.yycm.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.yycm.R;
import com.example.administrator.yycm.domin.Chat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
	private String t_id; //聊天双方 , 当前教师id
	private String r_id;
	public static interface IMsgViewType{
		int IMVT_COM_MSG = 0; // 收到对方的消息
		int IMVT_TO_MSG = 1; // 自己发出的消息
	}
	private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();

	private List<Chat> coll; // 消息对象数组

	private Context ctx;

	private LayoutInflater mInflater;

	public ChatMsgViewAdapter(Context context, List<Chat> coll ,
			String t_id , String r_id){
		ctx = context;
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
		this.t_id = t_id;
		this.r_id = r_id;
		Collections.reverse(coll);
	}
	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		Chat entity = coll.get(position);
		// Type 0 when the message's t_id equals this adapter's t_id, otherwise 1; ListView only
		// passes getView recycled views from the same type's pool.
		return entity.getT_id().equals(t_id)? IMsgViewType.IMVT_COM_MSG:IMsgViewType.IMVT_TO_MSG;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Chat entity = coll.get(position);
		Chat lastEntity;
		if(position > 0){
			lastEntity = coll.get(position-1);
		}
		boolean isComMsg  = entity.getT_id().equals(r_id);
		ViewHolder viewHolder;
		// The bubble layout is chosen only when a view is first inflated; a recycled view keeps
		// whichever side it was created with.
		if (convertView == null) {
			if (isComMsg) {
				convertView = mInflater.inflate(R.layout.listview_chat_left, null);
			} else{
				convertView = mInflater.inflate(R.layout.listview_chat_right, null);
			}
			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_send_time);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chat_content);
			viewHolder.isComMsg = isComMsg;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Cleared first so a recycled row never keeps an earlier row's timestamp.
		viewHolder.tvSendTime.setText("");
		if(position > 0) {
			lastEntity = coll.get(position - 1);
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date d1 = df.parse(entity.getPublish_time());
				Date d2 = df.parse(lastEntity.getPublish_time());
				long diff = d1.getTime() - d2.getTime();//这样得到的差值是毫秒级别
				// Example: 10:00:00 after 09:58:30 gives 90000 ms, which is above 60000, so the
				// time shows; a parse failure leaves the time blank.
				if(Math.abs(diff)>1000*60){
					viewHolder.tvSendTime.setText(entity.getPublish_time());
				}
			} catch (Exception e) {
			}
		}

		viewHolder.tvContent.setText(entity.getBody());
		return convertView;
	}
	public static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvContent;
		public boolean isComMsg = true;
	}
}
