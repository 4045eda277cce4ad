/*
 * Menu screen built from clickable rows. onCreateView inflates the layout, then initView binds the
 * rows and registers this fragment as their click listener. onClick maps the vote and integral
 * mall row ids to explicit intents for their activities.
 */
package com.example.administrator.yycm.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.administrator.yycm.Activity.IntegralActivity;
import com.example.administrator.yycm.Activity.VoteActivity;
import com.example.administrator.yycm.R;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link MoreFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MoreFragment extends BaseFragment implements View.OnClickListener{
    private ViewGroup list;
    private RelativeLayout vote,problem_feedback,integral_mall;
    public MoreFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MoreFragment.
     */
    public static MoreFragment newInstance() {
        MoreFragment fragment = new MoreFragment();
        // The argument bundle is empty, so no values reach the new fragment through it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the layout's root to be a LinearLayout; that root is also the view
        // returned to the framework.
        list = (LinearLayout) inflater.inflate(R.layout.fragment_more, container, false);
        initView();
        return list;
    }

    /**
     * Must run after list is inflated, because every lookup searches inside it and a missing id
     * would leave a null row.
     */
    private void initView(){
        vote = (RelativeLayout)list.findViewById(R.id.vote);
        problem_feedback = (RelativeLayout)list.findViewById(R.id.problem_feedback);
        integral_mall = (RelativeLayout)list.findViewById(R.id.integral_mall);
        vote.setOnClickListener(this);
        problem_feedback.setOnClickListener(this);
        integral_mall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id; each case builds a fresh Intent aimed at one activity
        // and starts it from the hosting activity.
        switch (v.getId()){
            case R.id.vote:
                Intent intent = new Intent();
                intent.setClass(getActivity(), VoteActivity.class);
                startActivity(intent);
                break;
            case R.id.integral_mall:
                Intent i = new Intent();
                i.setClass(getActivity(), IntegralActivity.class);
                startActivity(i);
                break;
        }
    }

}
