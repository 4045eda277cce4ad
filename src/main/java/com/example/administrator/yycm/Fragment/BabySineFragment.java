/*
 * Shows the selected class's children for sign-in and submits which ones are checked. onCreateView
 * reads the saved class id and calls updateList. The async reply from that call feeds BabyListApi
 * for the rows and SineApi for a status code, and the status code decides whether the complete
 * button can be pressed. Tapping that button asks for confirmation and then posts the adapter's
 * selected ids to the teacher sign-in endpoint; the select-class label opens SelectClassActivity.
 * myAdapter is only set after a reply, and complete() does nothing before then.
 */
package com.example.administrator.yycm.Fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.yycm.Activity.SelectClassActivity;
import com.example.administrator.yycm.Data.Api.BabyListApi;
import com.example.administrator.yycm.Data.Api.SineApi;
import com.example.administrator.yycm.Data.net.Constants;
import com.example.administrator.yycm.R;
import com.example.administrator.yycm.View.BabyListAdapter;
import com.example.administrator.yycm.common.AsyHttp;
import com.example.administrator.yycm.common.MyHandler;
import com.example.administrator.yycm.domin.BabyList;
import com.example.administrator.yycm.util.SettingUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BabySineFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Passes an empty argument Bundle; the fragment takes its class id from settings, not from
     * arguments.
     */
    public static BabySineFragment newInstance() {
        BabySineFragment fragment = new BabySineFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private ListView sine_list;
    /**
     * Null until the first list reply arrives; complete() checks this before reading selected ids.
     */
    private BabyListAdapter myAdapter;
    private ImageView sine_complete;
    private TextView baby_sign_time;
    /**
     * Class id read from settings in onCreateView, used both in the list URL and in the sign-in
     * post.
     */
    private String myClass;
    private TextView select_class;


    /**
     * One AsyHttp instance serves both the list request and the sign-in posts.
     */
    private AsyHttp ah = new AsyHttp();
    /**
     * Replaced wholesale by each list reply, not appended to.
     */
    private List<BabyList> lists = new ArrayList<>();
    private BabyListApi babyListInfo = new BabyListApi();

    public BabySineFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Root view inflated from fragment_sine_baby; the child views are looked up from it.
     */
    public ViewGroup list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        list = (RelativeLayout) inflater.inflate(R.layout.fragment_sine_baby, container, false);
        sine_list = (ListView) list.findViewById(R.id.sine_list);
        baby_sign_time = (TextView) list.findViewById(R.id.baby_sign_time);
        sine_complete = (ImageView) list.findViewById(R.id.sine_complete);
        select_class = (TextView) list.findViewById(R.id.select_class);
        select_class.setOnClickListener(this);
        sine_complete.setOnClickListener(this);

        // With no saved CLASS_ID the default is null, and string concatenation then appends the
        // text null to the URL.
        myClass = SettingUtil.readSettingString(getActivity(), SettingUtil.CLASS_ID, null);
        updateList(Constants.HttpUri + Constants.BabySineList + myClass);
        return list;
    }

    private void updateList(String path) {
        // The callback runs once the GET completes; the reply text is read twice, once for the
        // rows and once for the status code.
        ah.getJsonData(path, new MyHandler() {
            @Override
            public void Success() {
                // Skip when the fragment is detached, since getResources and getActivity would
                // then have no host.
                if (!isAdded()) return;
                lists = babyListInfo.getList(getJsonData());

                SineApi sineApi = new SineApi();
                int codeReturn = sineApi.Sine(getJsonData());
                // 300 locks the button with the complete2 image and 100 unlocks it with the
                // complete image; any other code, including 0 from a bad reply, leaves the button
                // as it was.
                if (codeReturn == 300) {
                    sine_complete.setClickable(false);
                    sine_complete.setImageDrawable(getResources().getDrawable(R.drawable.complete2));
                } else if (codeReturn == 100) {
                    sine_complete.setClickable(true);
                    sine_complete.setImageDrawable(getResources().getDrawable(R.drawable.complete));
                }
                // A new adapter is built for each reply, so myAdapter always matches the rows now
                // shown.
                myAdapter = new BabyListAdapter(lists, getActivity());
                sine_list.setAdapter(myAdapter);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submitting sign-in goes through complete(), which asks for confirmation first.
            case R.id.sine_complete:
                complete();
                break;
            case R.id.select_class:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SelectClassActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Joins items by appending separator after each one and then cutting the last character; for
     * example, ["7", "9"] with ',' gives "7,9," and then "7,9". The list must not be empty,
     * because length - 1 would be -1 and substring throws.
     */
    public String listToString(List list, char separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    private void complete() {
        // Before the first list reply there is no adapter and so no selection, so the button does
        // nothing.
        if (myAdapter == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确定要提交么？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                                         new DialogInterface.OnClickListener() {
                                             @Override
                                             public void onClick(DialogInterface dialog,
                                                                 int which) {
                                                 // The selected student ids are read when the user
                                                 // confirms, not when the dialog opens.
                                                 List<String> idList = myAdapter
                                                                               .getIdList();
                                                 if (idList.size() > 0) {
                                                     // The size check above keeps listToString from ever
                                                     // getting an empty list.
                                                     String idListStr = listToString(idList, ',');
                                                     Map<String, String> params = new HashMap<String, String>();
                                                     params.put("class_id", myClass);
                                                     params.put("student_id", idListStr);

                                                     ah.postJsonData(
                                                             Constants.HttpUri + Constants.TeacherSineIn,
                                                             params, new MyHandler() {
                                                                 @Override
                                                                 public void Success() {
                                                                     if (!isAdded()) return;
                                                                     BabyListApi ba = new BabyListApi();
                                                                     // Success requires code 200 from the post reply; the
                                                                     // button is then locked so the same class is not
                                                                     // submitted twice from this view.
                                                                     if (ba.sine(postJsonData()) == 200) {

                                                                         showToast("签到成功");
                                                                         sine_complete.setClickable(false);
                                                                     } else {
                                                                         showToast("签到失败");
                                                                     }
                                                                 }
                                                             });
                                                 } else {

                                                     // With nothing selected, the same request is still
                                                     // sent with an empty student_id and handled the same
                                                     // way.
                                                     Map<String, String> params = new HashMap<String, String>();
                                                     params.put("class_id", myClass);
                                                     params.put("student_id", "");

                                                     ah.postJsonData(
                                                             Constants.HttpUri + Constants.TeacherSineIn,
                                                             params, new MyHandler() {
                                                                 @Override
                                                                 public void Success() {
                                                                     if (!isAdded()) return;
                                                                     BabyListApi ba = new BabyListApi();
                                                                     if (ba.sine(postJsonData()) == 200) {
                                                                         showToast("签到成功");
                                                                         sine_complete.setClickable(false);
                                                                     } else {
                                                                         showToast("签到失败");
                                                                     }
                                                                 }
                                                             });
                                                 }
                                             }
                                         });
        builder.setNegativeButton("取消",
                                         new DialogInterface.OnClickListener() {
                                             @Override
                                             public void onClick(DialogInterface dialog, int which) {
                                                 // Cancelling only closes the dialog; no request is
                                                 // sent.
                                                 dialog.dismiss();
                                             }
                                         });
        builder.create().show();

    }

}
