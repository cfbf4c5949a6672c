/*
 * Shows the list of `EarnestModel` entries received in the "paymentList" extra, and on tapping the
 * right title-bar text returns that same list to the caller with result code 103.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.EarnestAdapter;
import com.tortenia.iboss.model.EarnestModel;

import java.io.Serializable;
import java.util.List;

public class PaymentActivity extends IBossBaseActivity {

    private TextView tvRight;
    private ListView lvSelect;
    public List<EarnestModel> earnestSelectedList;
    private List<EarnestModel> earnestList;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_payment);
        // Forces the window to fill the screen in both directions after the layout is set.
        this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Requires the launching intent to carry extras with a "paymentList" list; the unchecked
        // cast trusts that type.
        earnestList = (List<EarnestModel>) getIntent().getExtras().get("paymentList");
    }

    @Override
    protected void findViewById() {
        lvSelect = (ListView) this.findViewById(R.id.select_list);
        // The adapter and the returned result share one list instance, so the models are returned
        // in whatever state they hold when "确定" is tapped.
        EarnestAdapter earnestAdapter = new EarnestAdapter(this, earnestList);
        lvSelect.setAdapter(earnestAdapter);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("确定");
    }

    @Override
    protected void setOnclick() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("paymentList", (Serializable) earnestList);
                intent.putExtras(bundle);
                // Result code 103 carries the list back under the same "paymentList" key it
                // arrived with.
                setResult(103, intent);
                finish();
            }
        });
    }

    @Override
    protected void setTitleBar() {

    }
}
