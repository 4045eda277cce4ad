/*
 * Sends message what 0 to Success and 1 to Failure, which subclasses override; other codes fall
 * through.
 */
package com.example.administrator.yycm.common;

import android.os.Handler;
import android.os.Message;

	public class MyHandler extends Handler {
		private Message msg;
		@Override
		public void handleMessage(Message msg) {
			// Kept so both getters can later return its obj as a String.
			this.msg = msg;
			switch (msg.what){
				case 0x0:
					Success();
					break;
				case 0x1:
					Failure();
					break;
			}
			super.handleMessage(msg);
		}
		public void Success(){}
		public void Failure(){}
		public String getJsonData(){

			return (String) msg.obj;
		}
		public String postJsonData(){

			return (String) msg.obj;
		}
	}
