/*
 * Shows the fee amount list passed in under the "feeAmountList" extra and hands it back to the
 * caller. initContentView reads the list, findViewById binds it to a FeeAmountAdapter, and
 * setOnclick wires the confirm text to return it with result code 105. The adapter and the result
 * get the same list object, so any change the adapter makes to its items is what the caller
 * receives.
 */
package com.tortenia.iboss.activity.salesorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapters.FeeAmountAdapter;
import com.tortenia.iboss.model.FeeAmountModel;

import java.io.Serializable;
import java.util.List;

/**
 * 费用金额选择
 */
public class FeeAmountActivity extends IBossBaseActivity {


    private ListView lvSelect;
    private TextView tvRight;
    private List<FeeAmountModel> feeAmountList;
    public List<FeeAmountModel> feeAmountSelectedList;

    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_fee_amount);

        // -1 by -1 is MATCH_PARENT in both directions, so the window fills the screen.
        getWindow().setLayout(-1, -1);

        feeAmountList = (List<FeeAmountModel>) getIntent().getExtras().get("feeAmountList");

    }

    @Override
    protected void findViewById() {
        lvSelect = (ListView) findViewById(R.id.select_list);
        // Relies on feeAmountList having already been read in initContentView.
        FeeAmountAdapter feeAmountAdapter = new FeeAmountAdapter(this, feeAmountList);
        lvSelect.setAdapter(feeAmountAdapter);
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setText("确定");
    }

    @Override
    protected void setTitleBar() {

    }

    @Override
    protected void setOnclick() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("feeAmountList", (Serializable) feeAmountList);
                intent.putExtras(bundle);
                FeeAmountActivity.this.setResult(105, intent);
                finish();
            }
        });
    }
}
