/*
 * Chat screen between the signed-in user and one other person, whose id, name and position arrive
 * as intent extras. On creation it shows an empty list, then fetches page 1 of the conversation
 * through AsyHttp and swaps in a new ChatMsgViewAdapter once the JSON arrives. Sending appends the
 * message to the shown list at once and then posts it to the server, and a toast appears if the
 * reply code is not 200. The list field and the adapter field are always replaced together, so
 * send() appends to the same list the adapter is drawing.
 */
package com.example.administrator.yycm.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.yycm.Data.Api.ChatApi;
import com.example.administrator.yycm.Data.net.Constants;
import com.example.administrator.yycm.R;
import com.example.administrator.yycm.View.ChatMsgViewAdapter;
import com.example.administrator.yycm.View.RefreshableView;
import com.example.administrator.yycm.common.AsyHttp;
import com.example.administrator.yycm.common.ExitApplication;
import com.example.administrator.yycm.common.MyHandler;
import com.example.administrator.yycm.domin.Chat;
import com.example.administrator.yycm.util.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatActivity extends Activity implements View.OnClickListener {
    private ListView mListView;
    private ChatMsgViewAdapter mAdapter;
    private ImageButton mBtnBack;
    private TextView mBtnSend;
    private EditText mEditTextContent;
    private TextView chatName;
    /**
     * Backing list of mAdapter: updateList replaces it with the parsed server list, and send()
     * appends new messages to it.
     */
    private List<Chat> mDataArrays = new ArrayList<>();
    private String Message, ChatName;
    private ChatApi chatInfo = new ChatApi();
    private AsyHttp ah;
    private RefreshableView refreshableView;
    private int page;
    private String r_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        // Keeps the keyboard hidden when the screen opens, so the message list stays in view until
        // the user taps the text box.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must exist before initData runs, because initData calls updateList, which uses it.
        ah = new AsyHttp();
        initView();
        initData();
        ExitApplication.getInstance().addActivity(this);

    }

    private void initView() {
        refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
        chatName = (TextView) findViewById(R.id.chat_name);
        mListView = (ListView) findViewById(R.id.chat_listView);
        mBtnSend = (TextView) findViewById(R.id.btn_send);
        mBtnSend.setOnClickListener(this);
        mBtnBack = (ImageButton) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mEditTextContent = (EditText) findViewById(R.id.et_send_message);

        // A touch on the refreshable area hides the keyboard. It returns false when nothing has
        // focus, so the touch passes on. Otherwise it returns what hideSoftInputFromWindow
        // reports, and a true result consumes the touch.
        refreshableView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (getCurrentFocus() == null) return false;
                return imm.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), 0);
            }
        });
    }

    private void initData() {
        // Name and position are joined with no separator for the title, and a missing extra shows
        // as the text "null".
        ChatName = getIntent().getStringExtra("name")
                + getIntent().getStringExtra("position");
        chatName.setText(ChatName);
        // r_id is the other party, taken from the intent; t_id is this user's id from settings, or
        // null if none is stored.
        r_id = getIntent().getStringExtra("id");
        String t_id = SettingUtil.readSettingString(getApplicationContext(),
                SettingUtil.ID, null);
        // Starts with the still-empty list so the screen can draw before the network reply.
        mAdapter = new ChatMsgViewAdapter(this, mDataArrays, t_id, r_id);
        mListView.setAdapter(mAdapter);
        // Only page 1 is requested; the %d slot always gets the literal 1.
        String path = String.format("%s%s/t_id/%s/r_id/%s/page/%d",
                Constants.HttpUri, Constants.ChatSeeHttp, r_id, t_id, 1);
        updateList(path);

    }

    private void updateList(String basePath) {

        // Success runs later, after the GET completes. Until then the empty list from initData
        // stays on screen.
        ah.getJsonData(basePath, new MyHandler() {
            @Override
            public void Success() {

                // Read again from settings so the new adapter gets the currently stored user id.
                String t_id = SettingUtil.readSettingString(
                        getApplicationContext(), SettingUtil.ID, null);

                // The field is replaced before the adapter is built on it, so send() and this
                // adapter share one list.
                mDataArrays = chatInfo.getList(getJsonData());
                mAdapter = new ChatMsgViewAdapter(ChatActivity.this,
                        mDataArrays, t_id, r_id);

                mListView.setAdapter(mAdapter);
                mListView.setSelection(130);

            }
        });
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                send();
                break;
        }
    }

    private void send() {
        // Empty text is ignored. Anything else is shown locally first and sent afterwards.
        Message = mEditTextContent.getText().toString();
        String t_id = SettingUtil.readSettingString(getApplicationContext(),
                SettingUtil.ID, null);
        if (Message.length() > 0) {
            // Form fields for the save request: sender, receiver and message body.
            Map<String, String> params = new HashMap<String, String>();
            params.put("t_id", t_id);
            params.put("r_id", r_id);
            params.put("body", Message);

            Chat entity = new Chat();
            entity.setT_id(t_id);
            entity.setR_id(r_id);
            entity.setBody(Message);

            // The row is added and the box cleared before the POST, so the message shows at once
            // whatever the server replies.
            mDataArrays.add(entity);
            mEditTextContent.setText("");
            // mAdapter wraps mDataArrays, so notifying it redraws the list with the new row.
            mAdapter.notifyDataSetChanged();
            mListView.setSelection(130);


            ah.postJsonData(Constants.HttpUri + Constants.ChatSaveHttp, params,
                    new MyHandler() {
                        @Override
                        public void Success() {
                            ChatApi chatApi = new ChatApi();
                            // chat() turns the POST response into a status code; any code other
                            // than 200 shows the failure toast, and the row stays in the list.
                            if (chatApi.chat(postJsonData()) != 200) {
                                ChatActivity.this.showToast("发送失败");
                            }

                        }
                    });
        }
    }

    /**
     * Needed here because this class extends Activity directly rather than BaseActivity.
     */
    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

}
