/*
 * Work home screen: onCreateView inflates the layout, initView looks up its views, and onClick
 * opens the sign-in or report-form activity for the tapped row. Only those two rows get this
 * fragment as click listener, so they are the only ids onClick can receive from it.
 */
package com.example.administrator.yycm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.yycm.Activity.ReportFormActivity;
import com.example.administrator.yycm.Activity.SineActivity;
import com.example.administrator.yycm.R;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link WorkFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class WorkFragment extends BaseFragment implements View.OnClickListener{
    private ViewGroup list;
    private LinearLayout sine,education,expand,report_form;
    private TextView kindergartenText;      //幼儿园名称
    private ViewPager kindergarten_img;     //首页图片
    private LinearLayout index_view;        //显示首页滚动个数
    public WorkFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment WorkFragment.
     */
    public static WorkFragment newInstance() {
        WorkFragment fragment = new WorkFragment();
        // The argument bundle is empty, so no values reach the new fragment through it.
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
        // The cast requires the layout's root to be a LinearLayout; that root is the view returned
        // to the framework.
        list = (LinearLayout) inflater.inflate(R.layout.fragment_work, container, false);
        initView();
        return list;
    }

    /**
     * Every lookup searches inside list, so this must run after inflation; a missing id would
     * leave the field null and the listener calls below would throw for the two clickable rows.
     */
    private void initView(){
        kindergarten_img = (ViewPager)list.findViewById(R.id.kindergarten_img);
        index_view = (LinearLayout)list.findViewById(R.id.index_view);
        kindergartenText = (TextView)list.findViewById(R.id.kindergartenText);
        sine = (LinearLayout)list.findViewById(R.id.sine);
        education = (LinearLayout)list.findViewById(R.id.education);
        expand = (LinearLayout)list.findViewById(R.id.expand);
        report_form = (LinearLayout)list.findViewById(R.id.report_form);
        sine.setOnClickListener(this);
        report_form.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; each case builds a fresh explicit Intent and starts it
        // from the hosting activity.
        switch (v.getId()){
            case R.id.sine:
                Intent intent = new Intent();
                intent.setClass(getActivity(), SineActivity.class);
                startActivity(intent);
                break;
            case R.id.report_form:
                Intent i = new Intent();
                i.setClass(getActivity(), ReportFormActivity.class);
                startActivity(i);
                break;
        }
    }

}
