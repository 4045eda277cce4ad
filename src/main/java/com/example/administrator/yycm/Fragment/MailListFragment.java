/*
 * Shows a contact list for the class whose id is stored in settings, grouped under header rows by
 * contact type. onCreateView inflates the layout, wires the class-picker label and starts an
 * asynchronous fetch. When the fetch succeeds, the JSON is parsed into personLists, flattened by
 * getData into dataList with a header row before each new type, and handed to the adapter. Tapping
 * a contact row opens a chat screen with that row's id, name and position, while header rows
 * ignore taps.
 */
package com.example.administrator.yycm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.yycm.Activity.ChatActivity;
import com.example.administrator.yycm.Activity.SelectClassActivity;
import com.example.administrator.yycm.Data.Api.MailListApi;
import com.example.administrator.yycm.R;
import com.example.administrator.yycm.View.MailListMyAdapter;
import com.example.administrator.yycm.common.AsyHttp;
import com.example.administrator.yycm.common.LoadingDialog;
import com.example.administrator.yycm.common.LoadingProgressInterface;
import com.example.administrator.yycm.common.MyHandler;
import com.example.administrator.yycm.domin.MailList;
import com.example.administrator.yycm.util.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link MailListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MailListFragment extends BaseFragment implements LoadingProgressInterface,View.OnClickListener {
    private ListView mailList;
    private AsyHttp ah = new AsyHttp();
    private MailListMyAdapter myAdapter;
    /**
     * Parsed contacts from the latest response; replaced as a whole on each successful fetch and
     * read only by getData.
     */
    private List<MailList> personLists = new ArrayList<MailList>();
    private MailListApi mailListInfo = new MailListApi();
    public ViewGroup list;
    /**
     * Null until onCreateView runs, which is why showLoading and hideLoading check it before use.
     */
    LoadingDialog loadingDialog;
    private TextView select_class;

    public MailListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MailListFragment.
     */
    public static MailListFragment newInstance() {
        MailListFragment fragment = new MailListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The cast requires the layout's root to be a LinearLayout; that same root is returned as
        // the fragment's view.
        list = (LinearLayout) inflater.inflate(R.layout.fragment_mail_list, container, false);
        mailList = (ListView) list.findViewById(R.id.listView_mailList);
        select_class = (TextView)list.findViewById(R.id.select_class);
        select_class.setOnClickListener(this);
        loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
        // The request URL ends with the class id saved in settings, so the list reflects whichever
        // class was last stored when the view was created.
        String myClass = SettingUtil.readSettingString(getActivity(), SettingUtil.CLASS_ID, null);
        updateList("http://school.example/api/addressbook/list/type/1/class_id/" + myClass);
        return list;
    }

    private void updateList(String path){
        ah.getJsonData(path, new MyHandler() {
            @Override
            public void Success() {
                // The response can arrive after the fragment has left its activity, when
                // getActivity would give the adapter no context, so the result is dropped.
                if (!isAdded()) return;
                personLists = mailListInfo.getList(getJsonData());
                // dataList has to be rebuilt before the adapter and click listener are set,
                // because onItemClick indexes dataList by the tapped position.
                dataList = getData();
                myAdapter = new MailListMyAdapter(dataList, tagList , getActivity());
                mailList.setAdapter(myAdapter);
                mailList.setOnItemClickListener(actionView);
            }
        });
    }

    /**
     * 返回一个数据集合，每个分组前插入一条标签项
     *
     * @return 数据集合List
     */
    private ArrayList<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Types in the order their headers were added, passed to the adapter alongside dataList.
     */
    private ArrayList<String> tagList = new ArrayList<>();
    /**
     * Emits one row map per contact and inserts a header map whenever a contact's type differs
     * from the previous contact's, so grouping relies on same-type contacts being adjacent. For
     * types A, A, B the result is header A, a1, a2, header B, b1, and tagList gains A then B.
     */
    public ArrayList<Map<String, Object>> getData() {
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<MailList> dbData = personLists;
        String tag ="";
        for (MailList d : dbData) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("t_name", d.getT_name());
            map.put("position", d.getPosition());
            map.put("phone", d.getPhone());
            map.put("type", d.getType());
            map.put("id", d.getId());
            if (!tag.equals(d.getType())){
                tag = d.getType();
                tagList.add(tag);
                Map<String, Object> map_tag = new HashMap<String, Object>();
                // Header maps carry only this marker name and the type, with no id, phone or
                // position.
                map_tag.put("t_name", "D");
                map_tag.put("type", d.getType());
                list.add(map_tag);
            }
            list.add(map);
        }
        return list;
    }

    //点击条目事件处理
    public AdapterView.OnItemClickListener actionView = new AdapterView.OnItemClickListener(){
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // Header rows are recognised by the "D" name; because they lack id and position
            // entries, only contact rows may reach the extras below.
            if(!dataList.get(position).get("t_name").toString().equals("D")){
                Intent intent = new Intent();
                intent.setClass(getActivity(), ChatActivity.class);
                intent.putExtra("id", dataList.get(position).get("id").toString());
                intent.putExtra("name", dataList.get(position).get("t_name").toString());
                intent.putExtra("position", dataList.get(position).get("position").toString());
                startActivity(intent);
            }
        }
    };

    @Override
    public void showLoading() {
        // Checking isShowing means repeated calls neither re-show nor re-dismiss the dialog.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // In this class updateList is called only from onCreateView, so the list here is not
            // refreshed by this click alone.
            case R.id.select_class:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectClassActivity.class);
                startActivity(intent);
                break;
        }
    }
}
