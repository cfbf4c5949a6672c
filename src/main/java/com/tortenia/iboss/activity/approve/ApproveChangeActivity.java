/*
 * Shows the approval screen: a title bar with a back arrow above a container that receives the
 * pending-approval fragment. Both the arrow and the system back key finish with result code 101
 * and the launching intent, so the caller gets the same result whichever way the user leaves.
 */
package com.tortenia.iboss.activity.approve;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;

public class ApproveChangeActivity extends IBossBaseFragementActivity {

    /** 审批标题 */
    private TextView mApproveTitle;
    /** 审批返回 */
    private ImageView mApproveReturn;

    private Fragment fragment;


    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_approve_change);
    }

    @Override
    protected void findViewById() {
    	// These lookups need the layout set in initContentView, because findViewById returns null
    	// before a content view exists.
    	mApproveTitle = (TextView)findViewById(R.id.tv_center);
    	mApproveReturn = (ImageView)findViewById(R.id.iv_left);

        // Called here, once the views are bound, so the fragment goes into the container from the
        // layout already in place.
        initData();

    }

    @Override
    protected void setOnClick() {
        // 返回点击监听
    	mApproveReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(101, getIntent());
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {
    	mApproveTitle.setText("审批");
    	mApproveTitle.setVisibility(View.VISIBLE);
    	mApproveReturn.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        setResult(101, getIntent());
        finish();
    }


    private void initData(){
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        fragment = new WaitApproveFragment();
        // replace removes any fragment already in the container before adding the new one. commit
        // schedules the change rather than running it at once.
        ft.replace(R.id.fl_approve_activity, fragment);
        ft.commit();
    }

}
