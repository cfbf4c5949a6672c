package com.tortenia.iboss.activity.salesorder;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.model.DragItemInfo;
import com.tortenia.iboss.model.TimePickerInfo;
import com.tortenia.iboss.utils.CommonUtil;
import java.util.ArrayList;
import java.util.Date;

/**
 * 订单页
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OrderFragment extends IBossBaseFragment {

    //订单编号
    public String orderNo;
    /**
     * Every view field in this class is assigned only inside initDynamicLayout, and only for rows
     * whose id is in the list. Code outside must expect null for any row the list leaves out.
     */
    public TextView orderNoTv;
    private TextView orderNoTitleTv;

    //定金金额
    public String paymentAmount;
    /**
     * These containers are public so the two clickable rows can be reached from outside. Both stay
     * null unless rows 1003 and 1004 are built.
     */
    public LinearLayout paymentLin, intermediateCustomerStaffLin;
    public TextView paymentTxt, intermediateCustomerStaffTxt;
    private TextView paymentTitleTv, intermediateCustomerStaffTitleTv;
    //中间客户姓名
    public String intermediateCustomerStaffName;
    //客户地址
    public String customerAddress;
    private TextView addressTitleTv;
    /**
     * No text watchers are attached, so typing into the EditText fields does not update
     * customerAddress, remarks, contractNo, contacts or contactWay. Those Strings are only read
     * once, to fill the fields when the rows are built, and current input has to be read from the
     * EditText views.
     */
    public EditText addressEdt;
    //装修进度
    public LinearLayout decorationProgressLin;
    private TextView decorationProgressTitleTv;
    public TextView decorationProgressTxt;
    public String progressName;
    //总平米
    public TextView M2Tv;
    public String M2;
    private TextView M2TitleTv;
    //标价总额
    public TextView markPriceAmountTv;
    public String markPriceAmount;
    private TextView markPriceAmountTitleTv;
    //货物总额
    public TextView goodsAmountTxt;
    public String goodsAmount;
    private TextView goodsAmountTitleTv;
    //合计总额
    public TextView totalAmountTxt;
    public String totalAmount;
    private TextView totalAmountTitleTv;
    //定金比率
    public TextView paymentRateTv;
    public String paymentRate;
    public TextView paymentRateTitleTv;
    //费用金额
    public TextView feeAmountTxt;
    public String feeAmount;
    private TextView feeAmountTitleTv;
    private LinearLayout feeAmountLin;

    //安装日期
    public LinearLayout installDateLin;
    private TextView installDateTitleTv;
    public TextView installDateTxt;
    public String installDate;
    //配送日期
    public LinearLayout deliveryDateLin;
    private TextView deliveryDateTitleTv;
    public TextView deliveryDateTxt;
    public String deliveryDate;
    //楼层
    public LinearLayout floorLin;
    public TextView floorTxt;
    public String floorName;
    private TextView floorTitleTv;
    //备注
    public EditText memoEdt;
    private TextView memoTitleTv;
    public String remarks;
    //合同号
    public EditText contractNoEdt;
    public String contractNo;
    private TextView contractNoTitleTv;
    //联系人
    public EditText contactEdt;
    public String contacts;
    private TextView contactTitleTv;
    //联系方式
    public String contactWay;
    private TextView contactWayTitleTv;
    public EditText contactWayEdt;
    //转销售金额
    public String toSalesAmount;
    public TextView toSalesAmountTxt;
    private TextView toSalesAmountTitleTv;
    //总体积
    public String volumn;
    public TextView volumnTxt;
    private TextView volumnTitleTv;
    //重量
    public TextView weightTxt;
    public String weight;
    private TextView weightTitleTv;
    //整单折扣
    public String fullDiscount;
    private TextView fullDiscountTitleTv;
    public TextView fullDiscountTxt;

    /**
     * A null Date means no date has been chosen for that row yet. The click listeners then open
     * the picker on timeMillis.
     */
    private Date mDeliveryDate, mInstallDate;
    private TimePickerInfo mTimePickerInfo;
    /**
     * At most one of these flags is true after a date row is tapped. They record which row opened
     * the shared mTimePickerInfo.
     */
    private boolean deliveryDateFlag, installDateFlag;
    /**
     * A plain long field that starts at 0 until something assigns it. It is the picker's start
     * time for a date row with no stored Date.
     */
    private long timeMillis;
    private LinearLayout performanceAccoutingCategoryLin;
    public String performanceAccoutingCategoryName;
    private TextView performanceAccoutingCategoryTitleTv;
    private TextView performanceAccoutingCategoryTv;

    //动态布局字段
    public ArrayList<DragItemInfo> topData = new ArrayList<>();

    /**
     * 动态构建页面
     *
     * @param topData             指标数据
     * @param linearLayoutDynamic 容器
     */
    private void initDynamicLayout(final ArrayList<DragItemInfo> topData, LinearLayout linearLayoutDynamic) {
        // topData here is the parameter, which hides the field of the same name, so rows come from
        // whatever list the caller passes. Rows are appended in list order, so the on-screen order
        // follows the list exactly. An id with no matching case adds nothing and is skipped
        // without notice. An empty list adds no rows, but refreshStatus still runs. If an id
        // appears twice, two rows are built and the field for that row, for example addressEdt,
        // ends up pointing at the last one, so reads and writes through the field reach only that
        // copy.
        for (int i = 0; i < topData.size(); i++) {
            DragItemInfo bean = topData.get(i);
            int id = bean.id;
            switch (id) {
                case 1000://客户地址
                    // Every row is a 50dp-high RelativeLayout stretched to the container's full
                    // width. Its title, content container and divider are placed by rules relative
                    // to the title's id.
                    LinearLayout.LayoutParams addressRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout addressRl = new RelativeLayout(getActivity());
                    // The row is attached before its children are added. The children only need
                    // the row as their parent, so steps inside a case can be reordered, as long as
                    // each title's id is set before a rule reads it.
                    linearLayoutDynamic.addView(addressRl, addressRelLp);
                    //标题
                    addressTitleTv = new TextView(getActivity());
                    // Every title is a fixed 80dp wide with a 15dp leading margin, and the content
                    // starts 30dp to its right. That puts the content column at 15 + 80 + 30 =
                    // 125dp from the row's start. Every case repeats these three numbers, so the
                    // content lines up from row to row; change all of them together.
                    RelativeLayout.LayoutParams addressTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addressTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    // setMarginStart follows the layout direction, while the other rows use
                    // setMargins with a left value. In a left-to-right layout both give 15dp. The
                    // method exists from API level 17; the class-level TargetApi annotation only
                    // silences the lint check and adds no runtime guard.
                    addressTxtLp.setMarginStart(CommonUtil.dip2px(getActivity(), 15));
                    addressTitleTv.setText("客户地址");
                    // The title's id equals the item id so the RIGHT_OF rules below can refer to
                    // it. RelativeLayout resolves these rules only among its own children, and
                    // every row has its own RelativeLayout, so the same pattern works in every
                    // case. Each of the values 1000 to 1022 is used once here. findViewById from a
                    // shared parent returns the first view with a matching id, so other views
                    // searched from the same root should not reuse these numbers.
                    addressTitleTv.setId(1000);
                    addressTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    // setTextSize with a bare number uses scaled pixels. All titles and values use
                    // 13 so the rows match.
                    addressTitleTv.setTextSize(13);
                    addressRl.addView(addressTitleTv, addressTxtLp);
                    //内容容器
                    LinearLayout addressLin = new LinearLayout(getActivity());
                    addressLin.setOrientation(LinearLayout.HORIZONTAL);
                    RelativeLayout.LayoutParams addressLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    addressLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    // getId() is read when the rule is added, not at layout time, so the title
                    // must already carry its id here. Moving setId below this line would leave the
                    // rule pointing at no view, and the content would overlap the title at the
                    // left edge.
                    addressLinLp.addRule(RelativeLayout.RIGHT_OF, addressTitleTv.getId());
                    addressLinLp.leftMargin = CommonUtil.dip2px(getActivity(), 30);
                    addressLin.setLayoutParams(addressLinLp);
                    addressRl.addView(addressLin);
                    //内容
                    addressEdt = new EditText(getActivity());
                    // The width wraps the text, so an empty field is only as wide as its hint and
                    // the tappable area grows as text is typed. The height fills the content
                    // container.
                    LinearLayout.LayoutParams edtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    addressEdt.setLayoutParams(edtLp);
                    // Zero padding puts the typed text flush with the content column. It then
                    // lines up with the read-only rows, whose plain TextViews carry no padding.
                    addressEdt.setPadding(0, 0, 0, 0);
                    addressEdt.setGravity(Gravity.CENTER_VERTICAL);
                    // Removing the EditText's default background also removes its built-in
                    // underline. The 1dp divider added below is then the only line in the row, as
                    // in the read-only rows.
                    addressEdt.setBackground(null);
                    addressEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
                    // The address field holds at most 100 characters. setFilters replaces the
                    // whole filter array rather than adding to it, so this is the limit in force
                    // once the row is built. The setText call below also runs through it.
                    addressEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    addressEdt.setTextSize(13);
                    addressEdt.setTextColor(getResources().getColor(R.color.black));
                    addressEdt.setHint("请输入客户地址");
                    // Single-line mode keeps Enter from inserting a line break and keeps the text
                    // on one line inside the 50dp row. Longer text scrolls sideways instead of
                    // making the row taller.
                    addressEdt.setSingleLine(true);
                    addressLin.addView(addressEdt);
                    // setText passes the text through the filters installed just above, so a
                    // stored address longer than 100 characters is cut when shown: a 120-character
                    // customerAddress shows as its first 100, and that shorter text is what the
                    // field holds afterwards. A null customerAddress shows as empty text, so the
                    // hint appears. Keep the filters before this line, or the stored value is
                    // shown uncut and only later typing is limited.
                    addressEdt.setText(customerAddress);
                    //底部VIEW
                    LinearLayout addressBottomLineLin = new LinearLayout(getActivity());
                    addressBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    RelativeLayout.LayoutParams addressBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // ALIGN_PARENT_BOTTOM pins the divider to the bottom of the 50dp row. RIGHT_OF
                    // with the same 30dp margin starts it at the 125dp content column, so the line
                    // runs under the content only, not under the title.
                    addressBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    addressBottomLineLp.addRule(RelativeLayout.RIGHT_OF, addressTitleTv.getId());
                    addressBottomLineLp.leftMargin = CommonUtil.dip2px(getActivity(), 30);
                    // The white holder sits behind the 1dp line. Its height wraps the line, so the
                    // divider takes 1dp at the foot of the row.
                    addressBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    addressRl.addView(addressBottomLineLin, addressBottomLineLp);
                    View addressV = new View(getActivity());
                    // The line is 1dp high and as wide as its holder, and its lightgray colour
                    // makes it the row's visible divider.
                    LinearLayout.LayoutParams addressVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    addressV.setLayoutParams(addressVLp);
                    addressV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    addressBottomLineLin.addView(addressV);
                    break;
                case 1001://备注
                    LinearLayout.LayoutParams memoRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout memoRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(memoRl, memoRelLp);
                    //标题
                    memoTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams memoTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    memoTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    memoTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    memoTitleTv.setText("备        注");
                    memoTitleTv.setId(1001);
                    memoTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    memoTitleTv.setTextSize(13);
                    memoRl.addView(memoTitleTv, memoTxtLp);
                    //内容容器
                    LinearLayout memoLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams memoLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    memoLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    memoLinLp.addRule(RelativeLayout.RIGHT_OF, memoTitleTv.getId());
                    memoLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    memoLin.setOrientation(LinearLayout.HORIZONTAL);
                    memoRl.addView(memoLin, memoLinLp);
                    //内容
                    memoEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams memoedtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    memoEdt.setLayoutParams(memoedtLp);
                    memoEdt.setGravity(Gravity.CENTER_VERTICAL);
                    memoEdt.setPadding(0, 0, 0, 0);
                    memoEdt.setBackground(null);
                    memoEdt.setTextSize(13);
                    // The memo holds at most 200 characters. The filter is set before setText
                    // below, so a longer stored remarks value is shown cut to 200, and the cut
                    // text is what the field then holds.
                    memoEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                    memoEdt.setTextColor(getResources().getColor(R.color.black));
                    memoEdt.setHint("请输入备注");
                    memoEdt.setSingleLine(true);
                    memoLin.addView(memoEdt);
                    // A null remarks shows as empty text, so the memo hint appears.
                    memoEdt.setText(remarks);
                    //底部VIEW
                    LinearLayout memoBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams memoBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    memoBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    memoBottomLineLp.addRule(RelativeLayout.RIGHT_OF, memoTitleTv.getId());
                    memoBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    memoBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    memoBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    memoRl.addView(memoBottomLineLin, memoBottomLineLp);
                    View memoV = new View(getActivity());
                    LinearLayout.LayoutParams memoVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    memoV.setLayoutParams(memoVLp);
                    memoV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    memoBottomLineLin.addView(memoV);
                    break;
                case 1002://业绩核算类别
                    LinearLayout.LayoutParams performanceAccountingCategotyRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout performanceAccountingCategotyRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(performanceAccountingCategotyRl, performanceAccountingCategotyRelLp);
                    //标题
                    performanceAccoutingCategoryTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams performanceAccoutingCategoryTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    performanceAccoutingCategoryTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    // Title size is in scaled pixels and follows the user's font setting, while
                    // the title width stays at 80dp. This six-character title has no single-line
                    // setting, so at larger font sizes it can wrap inside its 80dp.
                    performanceAccoutingCategoryTitleTv.setText("业绩核算类别");
                    performanceAccoutingCategoryTitleTv.setId(1002);
                    performanceAccoutingCategoryTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    performanceAccoutingCategoryTitleTv.setTextSize(13);
                    performanceAccountingCategotyRl.addView(performanceAccoutingCategoryTitleTv, performanceAccoutingCategoryTxtLp);
                    //内容容器
                    performanceAccoutingCategoryLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams performanceAccoutingCategoryLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    performanceAccoutingCategoryLinLp.addRule(RelativeLayout.RIGHT_OF, performanceAccoutingCategoryTitleTv.getId());
                    performanceAccoutingCategoryLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    performanceAccoutingCategoryLin.setOrientation(LinearLayout.HORIZONTAL);
                    performanceAccountingCategotyRl.addView(performanceAccoutingCategoryLin, performanceAccoutingCategoryLinLp);
                    //内容
                    performanceAccoutingCategoryTv = new TextView(getActivity());
                    LinearLayout.LayoutParams performanceAccoutingCategoryLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryTv.setLayoutParams(performanceAccoutingCategoryLp);
                    performanceAccoutingCategoryTv.setGravity(Gravity.CENTER_VERTICAL);
                    performanceAccoutingCategoryTv.setPadding(0, 0, 0, 0);
                    performanceAccoutingCategoryTv.setBackground(null);
                    performanceAccoutingCategoryTv.setTextSize(13);
                    performanceAccoutingCategoryTv.setTextColor(getResources().getColor(R.color.black));
                    performanceAccoutingCategoryTv.setHint("请选择业绩核算类别");
                    performanceAccoutingCategoryTv.setSingleLine(true);
                    performanceAccoutingCategoryLin.addView(performanceAccoutingCategoryTv);
                    performanceAccoutingCategoryTv.setText(performanceAccoutingCategoryName);
                    // The listener is set on the whole content container, not on the text view.
                    // Taps on the value, on the empty space and on the arrow all open the same
                    // dialog.
                    performanceAccoutingCategoryLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The string code tells showltDialog which choice list to open. This
                            // row passes "7", the intermediate customer row "4", decoration
                            // progress "5" and floor "6". Changing a code here changes which list
                            // this row opens.
                            showltDialog("7");
                        }
                    });
                    //右箭头
                    LinearLayout performanceAccoutingCategoryRightArrowLin = new LinearLayout(getActivity());
                    // Filling the leftover width also makes the empty space between the value and
                    // the arrow part of the tappable container.
                    LinearLayout.LayoutParams performanceAccoutingCategoryRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryRightArrowLin.setLayoutParams(performanceAccoutingCategoryRightArrowLp);
                    performanceAccoutingCategoryRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    performanceAccoutingCategoryRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    // The arrow container is added after the text view and is MATCH_PARENT wide,
                    // so in this horizontal LinearLayout it takes the width left after the text.
                    // Its RIGHT gravity then pushes the arrow to the far edge. If it were added
                    // before the text, it would claim the whole width and push the text out of
                    // view.
                    performanceAccoutingCategoryLin.addView(performanceAccoutingCategoryRightArrowLin);
                    //箭头
                    ImageView performanceAccoutingCategoryRightArrowIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams performanceAccoutingCategoryRightArrowIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A 15dp right margin keeps the arrow off the row's edge. The same margin is
                    // used in every row that has an arrow.
                    performanceAccoutingCategoryRightArrowIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    performanceAccoutingCategoryRightArrowIv.setLayoutParams(performanceAccoutingCategoryRightArrowIvLp);
                    performanceAccoutingCategoryRightArrowIv.setBackgroundResource(R.drawable.right);
                    performanceAccoutingCategoryRightArrowLin.addView(performanceAccoutingCategoryRightArrowIv);
                    //底部VIEW
                    LinearLayout performanceAccoutingCategoryBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams performanceAccoutingCategoryBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    performanceAccoutingCategoryBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    performanceAccoutingCategoryBottomLineLp.addRule(RelativeLayout.RIGHT_OF, performanceAccoutingCategoryTitleTv.getId());
                    performanceAccoutingCategoryBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    performanceAccoutingCategoryBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    performanceAccoutingCategoryBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    performanceAccountingCategotyRl.addView(performanceAccoutingCategoryBottomLineLin, performanceAccoutingCategoryBottomLineLp);
                    View performanceAccountingCategotyV = new View(getActivity());
                    LinearLayout.LayoutParams performanceAccountingCategotyVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    performanceAccountingCategotyV.setLayoutParams(performanceAccountingCategotyVLp);
                    performanceAccountingCategotyV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    performanceAccoutingCategoryBottomLineLin.addView(performanceAccountingCategotyV);
                    break;
                case 1003://定金金额
                    LinearLayout.LayoutParams paymentRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout paymentRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(paymentRl, paymentRelLp);
                    //标题
                    paymentTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams paymentTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    paymentTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    paymentTitleTv.setText("定金金额");
                    paymentTitleTv.setId(1003);
                    paymentTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    paymentTitleTv.setTextSize(13);
                    paymentRl.addView(paymentTitleTv, paymentTxtLp);
                    //内容容器
                    paymentLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams paymentLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    paymentLinLp.addRule(RelativeLayout.RIGHT_OF, paymentTitleTv.getId());
                    paymentLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    paymentLin.setOrientation(LinearLayout.HORIZONTAL);
                    paymentRl.addView(paymentLin, paymentLinLp);
                    //内容
                    paymentTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams paymentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paymentTxt.setLayoutParams(paymentLp);
                    paymentTxt.setGravity(Gravity.CENTER_VERTICAL);
                    paymentTxt.setPadding(0, 0, 0, 0);
                    paymentTxt.setBackground(null);
                    paymentTxt.setTextSize(13);
                    paymentTxt.setTextColor(getResources().getColor(R.color.black));
                    paymentTxt.setHint("请选择定金金额");
                    paymentTxt.setSingleLine(true);
                    paymentLin.addView(paymentTxt);
                    paymentTxt.setText(paymentAmount);
                    //右箭头
                    LinearLayout paymentRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams paymentRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paymentRightArrowLin.setLayoutParams(paymentRightArrowLp);
                    paymentRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    paymentRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    paymentLin.addView(paymentRightArrowLin);
                    paymentLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The deposit amount row uses its own dialog, not the coded list
                            // dialog. The listener is attached while the arrow is still being
                            // assembled, and the order does not matter, since it belongs to the
                            // container.
                            showEarnestDialog();
                        }
                    });
                    //箭头
                    ImageView paymentIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams paymentIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paymentIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    paymentIv.setLayoutParams(paymentIvLp);
                    paymentIv.setBackgroundResource(R.drawable.right);
                    paymentRightArrowLin.addView(paymentIv);
                    //底部VIEW
                    LinearLayout paymentBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams paymentBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    paymentBottomLineLp.addRule(RelativeLayout.RIGHT_OF, paymentTitleTv.getId());
                    paymentBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    paymentBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    paymentBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    paymentRl.addView(paymentBottomLineLin, paymentBottomLineLp);
                    View paymentV = new View(getActivity());
                    LinearLayout.LayoutParams paymentVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    paymentV.setLayoutParams(paymentVLp);
                    paymentV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    paymentBottomLineLin.addView(paymentV);
                    break;
                case 1004://中间客户
                    LinearLayout.LayoutParams intermediateCustomerStaffRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout intermediateCustomerStaffRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(intermediateCustomerStaffRl, intermediateCustomerStaffRelLp);
                    //标题
                    intermediateCustomerStaffTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams intermediateCustomerStaffTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    intermediateCustomerStaffTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    intermediateCustomerStaffTitleTv.setText("中间客户");
                    intermediateCustomerStaffTitleTv.setId(1004);
                    intermediateCustomerStaffTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    intermediateCustomerStaffTitleTv.setTextSize(13);
                    intermediateCustomerStaffRl.addView(intermediateCustomerStaffTitleTv, intermediateCustomerStaffTxtLp);
                    //内容容器
                    intermediateCustomerStaffLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams intermediateCustomerStaffLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    intermediateCustomerStaffLinLp.addRule(RelativeLayout.RIGHT_OF, intermediateCustomerStaffTitleTv.getId());
                    intermediateCustomerStaffLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    intermediateCustomerStaffLin.setOrientation(LinearLayout.HORIZONTAL);
                    intermediateCustomerStaffRl.addView(intermediateCustomerStaffLin, intermediateCustomerStaffLinLp);
                    //内容
                    intermediateCustomerStaffTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams intermediateCustomerStaffLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffTxt.setLayoutParams(intermediateCustomerStaffLp);
                    intermediateCustomerStaffTxt.setGravity(Gravity.CENTER_VERTICAL);
                    intermediateCustomerStaffTxt.setPadding(0, 0, 0, 0);
                    intermediateCustomerStaffTxt.setBackground(null);
                    intermediateCustomerStaffTxt.setTextSize(13);
                    intermediateCustomerStaffTxt.setTextColor(getResources().getColor(R.color.black));
                    intermediateCustomerStaffTxt.setHint("请选择中间客户");
                    intermediateCustomerStaffTxt.setSingleLine(true);
                    intermediateCustomerStaffLin.addView(intermediateCustomerStaffTxt);
                    intermediateCustomerStaffTxt.setText(intermediateCustomerStaffName);
                    intermediateCustomerStaffLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The intermediate customer row opens list "4".
                            // intermediateCustomerStaffLin is public, so the container that
                            // receives the tap can also be reached from outside this method.
                            showltDialog("4");
                        }
                    });
                    //右箭头
                    LinearLayout intermediateCustomerStaffRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams intermediateCustomerStaffRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffRightArrowLin.setLayoutParams(intermediateCustomerStaffRightArrowLp);
                    intermediateCustomerStaffRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    intermediateCustomerStaffRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    intermediateCustomerStaffLin.addView(intermediateCustomerStaffRightArrowLin);
                    //箭头
                    ImageView intermediateCustomerStaffIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams intermediateCustomerStaffIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    intermediateCustomerStaffIv.setLayoutParams(intermediateCustomerStaffIvLp);
                    intermediateCustomerStaffIv.setBackgroundResource(R.drawable.right);
                    intermediateCustomerStaffRightArrowLin.addView(intermediateCustomerStaffIv);
                    //底部VIEW
                    LinearLayout intermediateCustomerStaffBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams intermediateCustomerStaffBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    intermediateCustomerStaffBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    intermediateCustomerStaffBottomLineLp.addRule(RelativeLayout.RIGHT_OF, intermediateCustomerStaffTitleTv.getId());
                    intermediateCustomerStaffBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    intermediateCustomerStaffBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    intermediateCustomerStaffBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    intermediateCustomerStaffRl.addView(intermediateCustomerStaffBottomLineLin, intermediateCustomerStaffBottomLineLp);
                    View intermediateCustomerStaffV = new View(getActivity());
                    LinearLayout.LayoutParams intermediateCustomerStaffVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    intermediateCustomerStaffV.setLayoutParams(intermediateCustomerStaffVLp);
                    intermediateCustomerStaffV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    intermediateCustomerStaffBottomLineLin.addView(intermediateCustomerStaffV);
                    break;
                // Display only: no listener, no hint and no background change. The text is
                // goodsAmount as it stood when the row was built, so later values must be written
                // through goodsAmountTxt.
                case 1005://货物总额
                    LinearLayout.LayoutParams goodsAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout goodsAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(goodsAmountRl, goodsAmountRelLp);
                    //标题
                    goodsAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams goodsAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    goodsAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    goodsAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    goodsAmountTitleTv.setText("货物总额");
                    goodsAmountTitleTv.setId(1005);
                    goodsAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    goodsAmountTitleTv.setTextSize(13);
                    goodsAmountRl.addView(goodsAmountTitleTv, goodsAmountTxtLp);
                    //内容容器
                    LinearLayout goodsAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams goodsAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    goodsAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    goodsAmountLinLp.addRule(RelativeLayout.RIGHT_OF, goodsAmountTitleTv.getId());
                    goodsAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    goodsAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    goodsAmountRl.addView(goodsAmountLin, goodsAmountLinLp);
                    //内容
                    goodsAmountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams goodsAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    goodsAmountTxt.setLayoutParams(goodsAmountLp);
                    goodsAmountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    goodsAmountTxt.setPadding(0, 0, 0, 0);
                    goodsAmountTxt.setTextSize(13);
                    goodsAmountTxt.setTextColor(getResources().getColor(R.color.black));
                    goodsAmountTxt.setSingleLine(true);
                    goodsAmountLin.addView(goodsAmountTxt);
                    goodsAmountTxt.setText(goodsAmount);
                    //底部VIEW
                    LinearLayout goodsAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams goodsAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    goodsAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    goodsAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, goodsAmountTitleTv.getId());
                    goodsAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    goodsAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    goodsAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    goodsAmountRl.addView(goodsAmountBottomLineLin, goodsAmountBottomLineLp);
                    View goodsAmountV = new View(getActivity());
                    LinearLayout.LayoutParams goodsAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    goodsAmountV.setLayoutParams(goodsAmountVLp);
                    goodsAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    goodsAmountBottomLineLin.addView(goodsAmountV);
                    break;
                // Display only, filled from totalAmount at build time. Later updates must go
                // through totalAmountTxt, which is null unless this row is built.
                case 1006://合计总额
                    LinearLayout.LayoutParams totalAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout totalAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(totalAmountRl, totalAmountRelLp);
                    //标题
                    totalAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams totalAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    totalAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    totalAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    totalAmountTitleTv.setText("合计总额");
                    totalAmountTitleTv.setId(1006);
                    totalAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    totalAmountTitleTv.setTextSize(13);
                    totalAmountRl.addView(totalAmountTitleTv, totalAmountTxtLp);
                    //内容容器
                    LinearLayout totalAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams totalAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    totalAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    totalAmountLinLp.addRule(RelativeLayout.RIGHT_OF, totalAmountTitleTv.getId());
                    totalAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    totalAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    totalAmountRl.addView(totalAmountLin, totalAmountLinLp);
                    //内容
                    totalAmountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams totalAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    totalAmountTxt.setLayoutParams(totalAmountLp);
                    totalAmountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    totalAmountTxt.setPadding(0, 0, 0, 0);
                    totalAmountTxt.setTextSize(13);
                    totalAmountTxt.setTextColor(getResources().getColor(R.color.black));
                    totalAmountTxt.setSingleLine(true);
                    totalAmountLin.addView(totalAmountTxt);
                    totalAmountTxt.setText(totalAmount);
                    //底部VIEW
                    LinearLayout totalAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams totalAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    totalAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    totalAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, totalAmountTitleTv.getId());
                    totalAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    totalAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    totalAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    totalAmountRl.addView(totalAmountBottomLineLin, totalAmountBottomLineLp);
                    View totalAmountV = new View(getActivity());
                    LinearLayout.LayoutParams totalAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    totalAmountV.setLayoutParams(totalAmountVLp);
                    totalAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    totalAmountBottomLineLin.addView(totalAmountV);
                    break;
                case 1007://合同
                    LinearLayout.LayoutParams contractNoRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout contractNoRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(contractNoRl, contractNoRelLp);
                    //标题
                    contractNoTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams contractNoTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contractNoTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contractNoTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    contractNoTitleTv.setText("合  同  号");
                    contractNoTitleTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//编号限制
                    contractNoTitleTv.setId(1007);
                    contractNoTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    contractNoTitleTv.setTextSize(13);
                    contractNoRl.addView(contractNoTitleTv, contractNoTxtLp);
                    //内容容器
                    LinearLayout contractNoLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contractNoLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contractNoLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contractNoLinLp.addRule(RelativeLayout.RIGHT_OF, contractNoTitleTv.getId());
                    contractNoLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contractNoLin.setOrientation(LinearLayout.HORIZONTAL);
                    contractNoRl.addView(contractNoLin, contractNoLinLp);
                    //内容
                    contractNoEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams contractNoEdtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    contractNoEdt.setLayoutParams(contractNoEdtLp);
                    contractNoEdt.setGravity(Gravity.CENTER_VERTICAL);
                    contractNoEdt.setPadding(0, 0, 0, 0);
                    contractNoEdt.setBackground(null);
                    contractNoEdt.setTextSize(13);
                    contractNoEdt.setTextColor(getResources().getColor(R.color.black));
                    contractNoEdt.setHint("请输入合同号");
                    // The contract number holds at most 50 characters. Because this line comes
                    // before setText, a stored contractNo longer than 50 is cut on display: a
                    // 60-character value shows its first 50.
                    contractNoEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//编号限制
                    contractNoEdt.setSingleLine(true);
                    contractNoLin.addView(contractNoEdt);
                    // A null contractNo shows as empty text with the hint.
                    contractNoEdt.setText(contractNo);
                    //底部VIEW
                    LinearLayout contractNoBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contractNoBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contractNoBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    contractNoBottomLineLp.addRule(RelativeLayout.RIGHT_OF, contractNoTitleTv.getId());
                    contractNoBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contractNoBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    contractNoBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    contractNoRl.addView(contractNoBottomLineLin, contractNoBottomLineLp);
                    View contractNoV = new View(getActivity());
                    LinearLayout.LayoutParams contractNoVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    contractNoV.setLayoutParams(contractNoVLp);
                    contractNoV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    contractNoBottomLineLin.addView(contractNoV);
                    break;
                case 1008://联系人
                    LinearLayout.LayoutParams contactRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout contactRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(contactRl, contactRelLp);
                    //标题
                    contactTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams contactTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contactTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    contactTitleTv.setText("联  系  人");
                    contactTitleTv.setId(1008);
                    contactTitleTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//长度限制
                    contactTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    contactTitleTv.setTextSize(13);
                    contactRl.addView(contactTitleTv, contactTxtLp);
                    //内容容器
                    LinearLayout contactLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contactLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contactLinLp.addRule(RelativeLayout.RIGHT_OF, contactTitleTv.getId());
                    contactLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contactLin.setOrientation(LinearLayout.HORIZONTAL);
                    contactRl.addView(contactLin, contactLinLp);
                    //内容
                    contactEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams contactEdtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    contactEdt.setLayoutParams(contactEdtLp);
                    contactEdt.setGravity(Gravity.CENTER_VERTICAL);
                    contactEdt.setPadding(0, 0, 0, 0);
                    contactEdt.setBackground(null);
                    contactEdt.setTextSize(13);
                    // The contact name holds at most 50 characters, and the filter is in place
                    // before setText, so a longer stored contacts value is cut to 50 when shown.
                    contactEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});//长度限制
                    contactEdt.setTextColor(getResources().getColor(R.color.black));
                    contactEdt.setHint("请输入联系人");
                    contactEdt.setSingleLine(true);
                    contactLin.addView(contactEdt);
                    // A null contacts shows as empty text with the hint.
                    contactEdt.setText(contacts);
                    //底部VIEW
                    LinearLayout contactBottomLineLin = new LinearLayout(getActivity());
                    // MATCH_PARENT is inherited from ViewGroup.LayoutParams, so taking it from
                    // ViewGroup here gives the same value as the other rows.
                    RelativeLayout.LayoutParams contactBottomLineLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    contactBottomLineLp.addRule(RelativeLayout.RIGHT_OF, contactTitleTv.getId());
                    contactBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contactBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    contactBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    contactRl.addView(contactBottomLineLin, contactBottomLineLp);
                    View contactV = new View(getActivity());
                    LinearLayout.LayoutParams contactVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    contactV.setLayoutParams(contactVLp);
                    contactV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    contactBottomLineLin.addView(contactV);
                    break;
                case 1009://联系方式
                    LinearLayout.LayoutParams contactWayRelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout contactWayRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(contactWayRl, contactWayRelLp);
                    //标题
                    contactWayTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams contactWayTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactWayTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contactWayTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    contactWayTitleTv.setText("联系方式");
                    contactWayTitleTv.setId(1009);
                    contactWayTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    contactWayTitleTv.setTextSize(13);
                    contactWayRl.addView(contactWayTitleTv, contactWayTxtLp);
                    //内容容器
                    LinearLayout contactWayLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contactWayLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactWayLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    contactWayLinLp.addRule(RelativeLayout.RIGHT_OF, contactWayTitleTv.getId());
                    contactWayLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contactWayLin.setOrientation(LinearLayout.HORIZONTAL);
                    contactWayRl.addView(contactWayLin, contactWayLinLp);
                    //内容
                    contactWayEdt = new EditText(getActivity());
                    LinearLayout.LayoutParams contactWayEdtLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    contactWayEdt.setLayoutParams(contactWayEdtLp);
                    contactWayEdt.setGravity(Gravity.CENTER_VERTICAL);
                    contactWayEdt.setPadding(0, 0, 0, 0);
                    contactWayEdt.setBackground(null);
                    contactWayEdt.setTextSize(13);
                    // Contact details hold at most 100 characters. This limit also applies to the
                    // stored contactWay set below, since the filter comes first.
                    contactWayEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                    contactWayEdt.setTextColor(getResources().getColor(R.color.black));
                    contactWayEdt.setHint("请输入联系方式");
                    contactWayEdt.setSingleLine(true);
                    contactWayLin.addView(contactWayEdt);
                    // A null contactWay shows as empty text with the hint.
                    contactWayEdt.setText(contactWay);
                    //底部VIEW
                    LinearLayout contactWayBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams contactWayBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    contactWayBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    contactWayBottomLineLp.addRule(RelativeLayout.RIGHT_OF, contactWayTitleTv.getId());
                    contactWayBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    contactWayBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    contactWayBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    contactWayRl.addView(contactWayBottomLineLin, contactWayBottomLineLp);
                    View contactWayV = new View(getActivity());
                    LinearLayout.LayoutParams contactWayVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    contactWayV.setLayoutParams(contactWayVLp);
                    contactWayV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    contactWayBottomLineLin.addView(contactWayV);
                    break;
                // Display only, filled from fullDiscount at build time. Nothing here lets the user
                // change it.
                case 1010://整单折扣
                    LinearLayout.LayoutParams fullDiscountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout fullDiscountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(fullDiscountRl, fullDiscountRelLp);
                    //标题
                    fullDiscountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams fullDiscountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    fullDiscountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    fullDiscountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    fullDiscountTitleTv.setText("整单折扣");
                    fullDiscountTitleTv.setId(1010);
                    fullDiscountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    fullDiscountTitleTv.setTextSize(13);
                    fullDiscountRl.addView(fullDiscountTitleTv, fullDiscountTxtLp);
                    //内容容器
                    LinearLayout fullDiscountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams fullDiscountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    fullDiscountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    fullDiscountLinLp.addRule(RelativeLayout.RIGHT_OF, fullDiscountTitleTv.getId());
                    fullDiscountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    fullDiscountLin.setOrientation(LinearLayout.HORIZONTAL);
                    fullDiscountRl.addView(fullDiscountLin, fullDiscountLinLp);
                    //内容
                    fullDiscountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams fullDiscountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    fullDiscountTxt.setLayoutParams(fullDiscountLp);
                    fullDiscountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    fullDiscountTxt.setPadding(0, 0, 0, 0);
                    fullDiscountTxt.setTextSize(13);
                    fullDiscountTxt.setTextColor(getResources().getColor(R.color.black));
                    fullDiscountTxt.setSingleLine(true);
                    fullDiscountLin.addView(fullDiscountTxt);
                    fullDiscountTxt.setText(fullDiscount);
                    //底部VIEW
                    LinearLayout fullDiscountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams fullDiscountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    fullDiscountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    fullDiscountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, fullDiscountTitleTv.getId());
                    fullDiscountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    fullDiscountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    fullDiscountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    fullDiscountRl.addView(fullDiscountBottomLineLin, fullDiscountBottomLineLp);
                    View fullDiscountV = new View(getActivity());
                    LinearLayout.LayoutParams fullDiscountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    fullDiscountV.setLayoutParams(fullDiscountVLp);
                    fullDiscountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    fullDiscountBottomLineLin.addView(fullDiscountV);
                    break;
                // Display only, filled from toSalesAmount at build time, and refreshed only
                // through toSalesAmountTxt.
                case 1011://转销售金额
                    LinearLayout.LayoutParams toSalesAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout toSalesAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(toSalesAmountRl, toSalesAmountRelLp);
                    //标题
                    toSalesAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams toSalesAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    toSalesAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    toSalesAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    toSalesAmountTitleTv.setText("转销售金额");
                    toSalesAmountTitleTv.setId(1011);
                    toSalesAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    toSalesAmountTitleTv.setTextSize(13);
                    toSalesAmountRl.addView(toSalesAmountTitleTv, toSalesAmountTxtLp);
                    //内容容器
                    LinearLayout toSalesAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams toSalesAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    toSalesAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    toSalesAmountLinLp.addRule(RelativeLayout.RIGHT_OF, toSalesAmountTitleTv.getId());
                    toSalesAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    toSalesAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    toSalesAmountRl.addView(toSalesAmountLin, toSalesAmountLinLp);
                    //内容
                    toSalesAmountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams toSalesAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    toSalesAmountTxt.setLayoutParams(toSalesAmountLp);
                    toSalesAmountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    toSalesAmountTxt.setPadding(0, 0, 0, 0);
                    toSalesAmountTxt.setTextSize(13);
                    toSalesAmountTxt.setTextColor(getResources().getColor(R.color.black));
                    toSalesAmountTxt.setSingleLine(true);
                    toSalesAmountLin.addView(toSalesAmountTxt);
                    toSalesAmountTxt.setText(toSalesAmount);
                    //底部VIEW
                    LinearLayout toSalesAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams toSalesAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    toSalesAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    toSalesAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, toSalesAmountTitleTv.getId());
                    toSalesAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    toSalesAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    toSalesAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    toSalesAmountRl.addView(toSalesAmountBottomLineLin, toSalesAmountBottomLineLp);
                    View toSalesAmountV = new View(getActivity());
                    LinearLayout.LayoutParams toSalesAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    toSalesAmountV.setLayoutParams(toSalesAmountVLp);
                    toSalesAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    toSalesAmountBottomLineLin.addView(toSalesAmountV);
                    break;
                case 1012://安装日期
                    LinearLayout.LayoutParams installDateRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout installDateRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(installDateRl, installDateRelLp);
                    //标题
                    installDateTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams installDateTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    installDateTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    installDateTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    installDateTitleTv.setText("安装日期");
                    installDateTitleTv.setId(1012);
                    installDateTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    installDateTitleTv.setTextSize(13);
                    installDateRl.addView(installDateTitleTv, installDateTxtLp);
                    //内容容器
                    installDateLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams installDateLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    installDateLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    installDateLinLp.addRule(RelativeLayout.RIGHT_OF, installDateTitleTv.getId());
                    installDateLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    installDateLin.setOrientation(LinearLayout.HORIZONTAL);
                    installDateRl.addView(installDateLin, installDateLinLp);
                    //内容
                    installDateTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams installDateLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    installDateTxt.setLayoutParams(installDateLp);
                    installDateTxt.setGravity(Gravity.CENTER_VERTICAL);
                    installDateTxt.setPadding(0, 0, 0, 0);
                    installDateTxt.setBackground(null);
                    installDateTxt.setTextSize(13);
                    installDateTxt.setTextColor(getResources().getColor(R.color.black));
                    installDateTxt.setHint("请选择安装日期");
                    installDateTxt.setSingleLine(true);
                    installDateLin.addView(installDateTxt);
                    // The row shows the installDate string, while the picker starts from the
                    // mInstallDate Date. These are separate fields, so the text and the picker's
                    // start can disagree unless both are kept in step.
                    installDateTxt.setText(installDate);
                    installDateLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only one of the two flags is true after this tap, and that is how
                            // the single shared picker's result is tied to the install date and
                            // not the delivery date. mTimePickerInfo must be assigned before the
                            // row can be tapped, or this listener throws a NullPointerException.
                            installDateFlag = true;
                            deliveryDateFlag = false;
                            // mInstallDate is null until an install date has been stored, so null
                            // means the picker opens on timeMillis instead. timeMillis is a long
                            // field that starts at 0, so until it is assigned the picker would
                            // open on the epoch instant.
                            if (mInstallDate == null)
                                mTimePickerInfo.show(new Date(timeMillis));
                            else
                                mTimePickerInfo.show(mInstallDate);
                        }
                    });
                    //右箭头
                    LinearLayout installDateRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams installDateRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    installDateRightArrowLin.setLayoutParams(installDateRightArrowLp);
                    installDateRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    installDateRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    installDateLin.addView(installDateRightArrowLin);
                    //箭头
                    ImageView installDateIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams installDateIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    installDateIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    installDateIv.setLayoutParams(installDateIvLp);
                    installDateIv.setBackgroundResource(R.drawable.right);
                    installDateRightArrowLin.addView(installDateIv);
                    //底部VIEW
                    LinearLayout installDateBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams installDateBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    installDateBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    installDateBottomLineLp.addRule(RelativeLayout.RIGHT_OF, installDateTitleTv.getId());
                    installDateBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    installDateBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    installDateBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    installDateRl.addView(installDateBottomLineLin, installDateBottomLineLp);
                    View installDateV = new View(getActivity());
                    LinearLayout.LayoutParams installDateVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    installDateV.setLayoutParams(installDateVLp);
                    installDateV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    installDateBottomLineLin.addView(installDateV);
                    break;
                case 1013://配送日期
                    LinearLayout.LayoutParams deliveryDateRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout deliveryDateRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(deliveryDateRl, deliveryDateRelLp);
                    //标题
                    deliveryDateTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams deliveryDateTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    deliveryDateTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    deliveryDateTitleTv.setText("配送日期");
                    deliveryDateTitleTv.setId(1013);
                    deliveryDateTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    deliveryDateTitleTv.setTextSize(13);
                    deliveryDateRl.addView(deliveryDateTitleTv, deliveryDateTxtLp);
                    //内容容器
                    deliveryDateLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams deliveryDateLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    deliveryDateLinLp.addRule(RelativeLayout.RIGHT_OF, deliveryDateTitleTv.getId());
                    deliveryDateLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    deliveryDateLin.setOrientation(LinearLayout.HORIZONTAL);
                    deliveryDateRl.addView(deliveryDateLin, deliveryDateLinLp);
                    //内容
                    deliveryDateTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams deliveryDateLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateTxt.setLayoutParams(deliveryDateLp);
                    deliveryDateTxt.setGravity(Gravity.CENTER_VERTICAL);
                    deliveryDateTxt.setPadding(0, 0, 0, 0);
                    deliveryDateTxt.setBackground(null);
                    deliveryDateTxt.setTextSize(13);
                    deliveryDateTxt.setTextColor(getResources().getColor(R.color.black));
                    deliveryDateTxt.setHint("请选择配送日期");
                    deliveryDateTxt.setSingleLine(true);
                    deliveryDateLin.addView(deliveryDateTxt);
                    deliveryDateTxt.setText(deliveryDate);
                    deliveryDateLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Mirror of the install-date listener. Setting deliveryDateFlag and
                            // clearing installDateFlag marks the shared picker's next result as
                            // the delivery date. mTimePickerInfo must be non-null by the time the
                            // row is tapped.
                            deliveryDateFlag = true;
                            installDateFlag = false;
                            // With no delivery date stored yet, the picker starts from timeMillis.
                            // Otherwise it reopens on the date picked before, so the user adjusts
                            // rather than starts over.
                            if (mDeliveryDate == null)
                                mTimePickerInfo.show(new Date(timeMillis));
                            else
                                mTimePickerInfo.show(mDeliveryDate);
                        }
                    });
                    //右箭头
                    LinearLayout deliveryDateRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams deliveryDateRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateRightArrowLin.setLayoutParams(deliveryDateRightArrowLp);
                    deliveryDateRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    deliveryDateRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    deliveryDateLin.addView(deliveryDateRightArrowLin);
                    //箭头
                    ImageView deliveryDateIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams deliveryDateIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    deliveryDateIv.setLayoutParams(deliveryDateIvLp);
                    deliveryDateIv.setBackgroundResource(R.drawable.right);
                    deliveryDateRightArrowLin.addView(deliveryDateIv);
                    //底部VIEW
                    LinearLayout deliveryDateBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams deliveryDateBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    deliveryDateBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    deliveryDateBottomLineLp.addRule(RelativeLayout.RIGHT_OF, deliveryDateTitleTv.getId());
                    deliveryDateBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    deliveryDateBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    deliveryDateBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    deliveryDateRl.addView(deliveryDateBottomLineLin, deliveryDateBottomLineLp);
                    View deliveryDateV = new View(getActivity());
                    LinearLayout.LayoutParams deliveryDateVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    deliveryDateV.setLayoutParams(deliveryDateVLp);
                    deliveryDateV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    deliveryDateBottomLineLin.addView(deliveryDateV);
                    break;
                case 1014://楼层
                    LinearLayout.LayoutParams floorRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout floorRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(floorRl, floorRelLp);
                    //标题
                    floorTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams floorTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    floorTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    floorTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    floorTitleTv.setText("楼        层");
                    floorTitleTv.setId(1014);
                    floorTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    floorTitleTv.setTextSize(13);
                    floorRl.addView(floorTitleTv, floorTxtLp);
                    //内容容器
                    floorLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams floorLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    floorLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    floorLinLp.addRule(RelativeLayout.RIGHT_OF, floorTitleTv.getId());
                    floorLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    floorLin.setOrientation(LinearLayout.HORIZONTAL);
                    floorRl.addView(floorLin, floorLinLp);
                    //内容
                    floorTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams floorLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    floorTxt.setLayoutParams(floorLp);
                    floorTxt.setGravity(Gravity.CENTER_VERTICAL);
                    floorTxt.setPadding(0, 0, 0, 0);
                    floorTxt.setBackground(null);
                    floorTxt.setTextSize(13);
                    floorTxt.setTextColor(getResources().getColor(R.color.black));
                    floorTxt.setHint("请选择楼层");
                    floorTxt.setSingleLine(true);
                    floorLin.addView(floorTxt);
                    floorTxt.setText(floorName);
                    floorLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The floor row opens list "6". The floor text shows floorName,
                            // captured when the row is built.
                            showltDialog("6");
                        }
                    });
                    //右箭头
                    LinearLayout floorRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams floorRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    floorRightArrowLin.setLayoutParams(floorRightArrowLp);
                    floorRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    floorRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    floorLin.addView(floorRightArrowLin);
                    //箭头
                    ImageView floorIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams floorIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    floorIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    floorIv.setLayoutParams(floorIvLp);
                    floorIv.setBackgroundResource(R.drawable.right);
                    floorRightArrowLin.addView(floorIv);
                    //底部VIEW
                    LinearLayout floorDateBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams floorBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    floorBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    floorBottomLineLp.addRule(RelativeLayout.RIGHT_OF, floorTitleTv.getId());
                    floorBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    floorDateBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    floorDateBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    floorRl.addView(floorDateBottomLineLin, floorBottomLineLp);
                    View floorV = new View(getActivity());
                    LinearLayout.LayoutParams floorVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    floorV.setLayoutParams(floorVLp);
                    floorV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    floorDateBottomLineLin.addView(floorV);
                    break;
                case 1015://装修进度
                    LinearLayout.LayoutParams decorationProgressRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout decorationProgressRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(decorationProgressRl, decorationProgressRelLp);
                    //标题
                    decorationProgressTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams decorationProgressTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    decorationProgressTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    decorationProgressTitleTv.setText("装修进度");
                    decorationProgressTitleTv.setId(1015);
                    decorationProgressTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    decorationProgressTitleTv.setTextSize(13);
                    decorationProgressRl.addView(decorationProgressTitleTv, decorationProgressTxtLp);
                    //内容容器
                    decorationProgressLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams decorationProgressLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    decorationProgressLinLp.addRule(RelativeLayout.RIGHT_OF, decorationProgressTitleTv.getId());
                    decorationProgressLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    decorationProgressLin.setOrientation(LinearLayout.HORIZONTAL);
                    decorationProgressRl.addView(decorationProgressLin, decorationProgressLinLp);
                    //内容
                    decorationProgressTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams decorationProgressLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressTxt.setLayoutParams(decorationProgressLp);
                    decorationProgressTxt.setGravity(Gravity.CENTER_VERTICAL);
                    decorationProgressTxt.setPadding(0, 0, 0, 0);
                    decorationProgressTxt.setBackground(null);
                    decorationProgressTxt.setTextSize(13);
                    decorationProgressTxt.setTextColor(getResources().getColor(R.color.black));
                    decorationProgressTxt.setHint("请选择装修进度");
                    decorationProgressTxt.setSingleLine(true);
                    decorationProgressLin.addView(decorationProgressTxt);
                    decorationProgressTxt.setText(progressName);
                    decorationProgressLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The decoration progress row opens list "5". Its text shows
                            // progressName, captured when the row is built.
                            showltDialog("5");
                        }
                    });
                    //右箭头
                    LinearLayout decorationProgressRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams decorationProgressRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressRightArrowLin.setLayoutParams(decorationProgressRightArrowLp);
                    decorationProgressRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    decorationProgressRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    decorationProgressLin.addView(decorationProgressRightArrowLin);
                    //箭头
                    ImageView decorationProgressIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams decorationProgressIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    decorationProgressIv.setLayoutParams(decorationProgressIvLp);
                    decorationProgressIv.setBackgroundResource(R.drawable.right);
                    decorationProgressRightArrowLin.addView(decorationProgressIv);
                    //底部VIEW
                    LinearLayout decorationProgressBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams decorationProgressBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    decorationProgressBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    decorationProgressBottomLineLp.addRule(RelativeLayout.RIGHT_OF, decorationProgressTitleTv.getId());
                    decorationProgressBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    decorationProgressBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    decorationProgressBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    decorationProgressRl.addView(decorationProgressBottomLineLin, decorationProgressBottomLineLp);
                    View decorationProgressV = new View(getActivity());
                    // These are LinearLayout params, and the RelativeLayout constant has the same
                    // inherited MATCH_PARENT value, so the line still fills its holder.
                    LinearLayout.LayoutParams decorationProgressVLp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    decorationProgressV.setLayoutParams(decorationProgressVLp);
                    decorationProgressV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    decorationProgressBottomLineLin.addView(decorationProgressV);
                    break;
                // Display only, filled from weight at build time. A null weight shows an empty
                // value and, with no hint, a blank row.
                case 1016://重量
                    LinearLayout.LayoutParams weightRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout weightRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(weightRl, weightRelLp);
                    //标题
                    weightTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams weightTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    weightTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    weightTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    weightTitleTv.setText("重        量");
                    weightTitleTv.setId(1016);
                    weightTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    weightTitleTv.setTextSize(13);
                    weightRl.addView(weightTitleTv, weightTxtLp);
                    //内容容器
                    LinearLayout weightLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams weightLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    weightLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    weightLinLp.addRule(RelativeLayout.RIGHT_OF, weightTitleTv.getId());
                    weightLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    weightLin.setOrientation(LinearLayout.HORIZONTAL);
                    weightRl.addView(weightLin, weightLinLp);
                    //内容
                    weightTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams weightLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    weightTxt.setLayoutParams(weightLp);
                    weightTxt.setGravity(Gravity.CENTER_VERTICAL);
                    weightTxt.setPadding(0, 0, 0, 0);
                    weightTxt.setTextSize(13);
                    weightTxt.setTextColor(getResources().getColor(R.color.black));
                    weightTxt.setSingleLine(true);
                    weightLin.addView(weightTxt);
                    weightTxt.setText(weight);
                    //底部VIEW
                    LinearLayout weightBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams weightBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    weightBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    weightBottomLineLp.addRule(RelativeLayout.RIGHT_OF, weightTitleTv.getId());
                    weightBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    weightBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    weightBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    weightRl.addView(weightBottomLineLin, weightBottomLineLp);
                    View weightV = new View(getActivity());
                    LinearLayout.LayoutParams weightVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    weightV.setLayoutParams(weightVLp);
                    weightV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    weightBottomLineLin.addView(weightV);
                    break;
                // Display only, filled from volumn at build time. The name is used as it stands.
                case 1017://总体积
                    LinearLayout.LayoutParams volumnRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout volumnRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(volumnRl, volumnRelLp);
                    //标题
                    volumnTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams volumnTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    volumnTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    volumnTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    volumnTitleTv.setText("总  体  积");
                    volumnTitleTv.setId(1017);
                    volumnTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    volumnTitleTv.setTextSize(13);
                    volumnRl.addView(volumnTitleTv, volumnTxtLp);
                    //内容容器
                    LinearLayout volumnLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams volumnLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    volumnLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    volumnLinLp.addRule(RelativeLayout.RIGHT_OF, volumnTitleTv.getId());
                    volumnLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    volumnLin.setOrientation(LinearLayout.HORIZONTAL);
                    volumnRl.addView(volumnLin, volumnLinLp);
                    //内容
                    volumnTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams volumnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    volumnTxt.setLayoutParams(volumnLp);
                    volumnTxt.setGravity(Gravity.CENTER_VERTICAL);
                    volumnTxt.setPadding(0, 0, 0, 0);
                    volumnTxt.setTextSize(13);
                    volumnTxt.setTextColor(getResources().getColor(R.color.black));
                    volumnTxt.setSingleLine(true);
                    volumnLin.addView(volumnTxt);
                    volumnTxt.setText(volumn);
                    //底部VIEW
                    LinearLayout volumnBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams volumnBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    volumnBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    volumnBottomLineLp.addRule(RelativeLayout.RIGHT_OF, volumnTitleTv.getId());
                    volumnBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    volumnBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    volumnBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    volumnRl.addView(volumnBottomLineLin, volumnBottomLineLp);
                    View volumnV = new View(getActivity());
                    LinearLayout.LayoutParams volumnVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    volumnV.setLayoutParams(volumnVLp);
                    volumnV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    volumnBottomLineLin.addView(volumnV);
                    break;
                // Display only, filled from paymentRate at build time. paymentRateTitleTv is
                // public, unlike the other titles.
                case 1018://定金比率
                    LinearLayout.LayoutParams paymentRateRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout paymentRateRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(paymentRateRl, paymentRateRelLp);
                    //标题
                    paymentRateTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams paymentRateTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentRateTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    paymentRateTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    paymentRateTitleTv.setText("定金比率");
                    paymentRateTitleTv.setId(1018);
                    paymentRateTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    paymentRateTitleTv.setTextSize(13);
                    paymentRateRl.addView(paymentRateTitleTv, paymentRateTxtLp);
                    //内容容器
                    LinearLayout paymentRateLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams paymentRateLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentRateLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    paymentRateLinLp.addRule(RelativeLayout.RIGHT_OF, paymentRateTitleTv.getId());
                    paymentRateLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    paymentRateLin.setOrientation(LinearLayout.HORIZONTAL);
                    paymentRateRl.addView(paymentRateLin, paymentRateLinLp);
                    //内容
                    paymentRateTv = new TextView(getActivity());
                    LinearLayout.LayoutParams paymentRateLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    paymentRateTv.setLayoutParams(paymentRateLp);
                    paymentRateTv.setGravity(Gravity.CENTER_VERTICAL);
                    paymentRateTv.setPadding(0, 0, 0, 0);
                    paymentRateTv.setTextSize(13);
                    paymentRateTv.setTextColor(getResources().getColor(R.color.black));
                    paymentRateTv.setSingleLine(true);
                    paymentRateLin.addView(paymentRateTv);
                    paymentRateTv.setText(paymentRate);
                    //底部VIEW
                    LinearLayout paymentRateBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams paymentRateBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paymentRateBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    paymentRateBottomLineLp.addRule(RelativeLayout.RIGHT_OF, paymentRateTitleTv.getId());
                    paymentRateBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    paymentRateBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    paymentRateBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    paymentRateRl.addView(paymentRateBottomLineLin, paymentRateBottomLineLp);
                    View paymentRateV = new View(getActivity());
                    LinearLayout.LayoutParams paymentRateVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    paymentRateV.setLayoutParams(paymentRateVLp);
                    paymentRateV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    paymentRateBottomLineLin.addView(paymentRateV);
                    break;
                // Display only, filled from markPriceAmount at build time.
                case 1019://标价总额
                    LinearLayout.LayoutParams markPriceAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout markPriceAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(markPriceAmountRl, markPriceAmountRelLp);
                    //标题
                    markPriceAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams markPriceAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    markPriceAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    markPriceAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    markPriceAmountTitleTv.setText("标价总额");
                    markPriceAmountTitleTv.setId(1019);
                    markPriceAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    markPriceAmountTitleTv.setTextSize(13);
                    markPriceAmountRl.addView(markPriceAmountTitleTv, markPriceAmountTxtLp);
                    //内容容器
                    LinearLayout markPriceAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams markPriceAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    markPriceAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    markPriceAmountLinLp.addRule(RelativeLayout.RIGHT_OF, markPriceAmountTitleTv.getId());
                    markPriceAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    markPriceAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    markPriceAmountRl.addView(markPriceAmountLin, markPriceAmountLinLp);
                    //内容
                    markPriceAmountTv = new TextView(getActivity());
                    LinearLayout.LayoutParams markPriceAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    markPriceAmountTv.setLayoutParams(markPriceAmountLp);
                    markPriceAmountTv.setGravity(Gravity.CENTER_VERTICAL);
                    markPriceAmountTv.setPadding(0, 0, 0, 0);
                    markPriceAmountTv.setTextSize(13);
                    markPriceAmountTv.setTextColor(getResources().getColor(R.color.black));
                    markPriceAmountTv.setSingleLine(true);
                    markPriceAmountLin.addView(markPriceAmountTv);
                    markPriceAmountTv.setText(markPriceAmount);
                    //底部VIEW
                    LinearLayout markPriceAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams markPriceAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    markPriceAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    markPriceAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, markPriceAmountTitleTv.getId());
                    markPriceAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    markPriceAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    markPriceAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    markPriceAmountRl.addView(markPriceAmountBottomLineLin, markPriceAmountBottomLineLp);
                    View markPriceAmountV = new View(getActivity());
                    LinearLayout.LayoutParams markPriceAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    markPriceAmountV.setLayoutParams(markPriceAmountVLp);
                    markPriceAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    markPriceAmountBottomLineLin.addView(markPriceAmountV);
                    break;
                // Display only, filled from orderNo at build time. The order number cannot be
                // edited from this row.
                case 1020://订单单号
                    LinearLayout.LayoutParams orderNoRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout orderNoRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(orderNoRl, orderNoRelLp);
                    //标题
                    orderNoTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams orderNoTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    orderNoTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    orderNoTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    orderNoTitleTv.setText("订单单号");
                    orderNoTitleTv.setId(1020);
                    orderNoTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    orderNoTitleTv.setTextSize(13);
                    orderNoRl.addView(orderNoTitleTv, orderNoTxtLp);
                    //内容容器
                    LinearLayout orderNoLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams orderNoLinLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    orderNoLinLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    orderNoLinLinLp.addRule(RelativeLayout.RIGHT_OF, orderNoTitleTv.getId());
                    orderNoLinLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    orderNoLin.setOrientation(LinearLayout.HORIZONTAL);
                    orderNoRl.addView(orderNoLin, orderNoLinLinLp);
                    //内容
                    orderNoTv = new TextView(getActivity());
                    LinearLayout.LayoutParams orderNoLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    orderNoTv.setLayoutParams(orderNoLp);
                    orderNoTv.setGravity(Gravity.CENTER_VERTICAL);
                    orderNoTv.setPadding(0, 0, 0, 0);
                    orderNoTv.setTextSize(13);
                    orderNoTv.setTextColor(getResources().getColor(R.color.black));
                    orderNoTv.setSingleLine(true);
                    orderNoLin.addView(orderNoTv);
                    orderNoTv.setText(orderNo);
                    //底部VIEW
                    LinearLayout orderNoBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams orderNoBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    orderNoBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    orderNoBottomLineLp.addRule(RelativeLayout.RIGHT_OF, orderNoTitleTv.getId());
                    orderNoBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    orderNoBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    orderNoBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    orderNoRl.addView(orderNoBottomLineLin, orderNoBottomLineLp);
                    View orderNoV = new View(getActivity());
                    LinearLayout.LayoutParams orderNoVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    orderNoV.setLayoutParams(orderNoVLp);
                    orderNoV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    orderNoBottomLineLin.addView(orderNoV);
                    break;
                case 1021://费用金额
                    LinearLayout.LayoutParams feeAmountRelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout feeAmountRl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(feeAmountRl, feeAmountRelLp);
                    //标题
                    feeAmountTitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams feeAmountTxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountTxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    feeAmountTxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    feeAmountTitleTv.setText("费用金额");
                    feeAmountTitleTv.setId(1021);
                    feeAmountTitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    feeAmountTitleTv.setTextSize(13);
                    feeAmountRl.addView(feeAmountTitleTv, feeAmountTxtLp);
                    //内容容器
                    feeAmountLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams feeAmountLinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountLinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    feeAmountLinLp.addRule(RelativeLayout.RIGHT_OF, feeAmountTitleTv.getId());
                    feeAmountLinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    feeAmountLin.setOrientation(LinearLayout.HORIZONTAL);
                    feeAmountRl.addView(feeAmountLin, feeAmountLinLp);
                    //内容
                    feeAmountTxt = new TextView(getActivity());
                    LinearLayout.LayoutParams feeAmountLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountTxt.setLayoutParams(feeAmountLp);
                    feeAmountTxt.setGravity(Gravity.CENTER_VERTICAL);
                    feeAmountTxt.setPadding(0, 0, 0, 0);
                    feeAmountTxt.setBackground(null);
                    feeAmountTxt.setTextSize(13);
                    feeAmountTxt.setTextColor(getResources().getColor(R.color.black));
                    feeAmountTxt.setHint("请选择费用金额");
                    feeAmountTxt.setSingleLine(true);
                    feeAmountLin.addView(feeAmountTxt);
                    feeAmountTxt.setText(feeAmount);
                    feeAmountLin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The fee amount row also uses a dedicated dialog. feeAmountLin is
                            // kept in a field only from this point on, so it is null whenever no
                            // fee row has been built.
                            showFeeAmountDialog();
                        }
                    });
                    //右箭头
                    LinearLayout feeAmountRightArrowLin = new LinearLayout(getActivity());
                    LinearLayout.LayoutParams feeAmountRightArrowLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountRightArrowLin.setLayoutParams(feeAmountRightArrowLp);
                    feeAmountRightArrowLin.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    feeAmountRightArrowLin.setOrientation(LinearLayout.HORIZONTAL);
                    feeAmountLin.addView(feeAmountRightArrowLin);
                    //箭头
                    ImageView feeAmountIv = new ImageView(getActivity());
                    LinearLayout.LayoutParams feeAmountIvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountIvLp.rightMargin = CommonUtil.dip2px(getActivity(), 15);
                    feeAmountIv.setLayoutParams(feeAmountIvLp);
                    feeAmountIv.setBackgroundResource(R.drawable.right);
                    feeAmountRightArrowLin.addView(feeAmountIv);
                    //底部VIEW
                    LinearLayout feeAmountBottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams feeAmountBottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    feeAmountBottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    feeAmountBottomLineLp.addRule(RelativeLayout.RIGHT_OF, feeAmountTitleTv.getId());
                    feeAmountBottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    feeAmountBottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    feeAmountBottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    feeAmountRl.addView(feeAmountBottomLineLin, feeAmountBottomLineLp);
                    View feeAmountV = new View(getActivity());
                    LinearLayout.LayoutParams feeAmountVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    feeAmountV.setLayoutParams(feeAmountVLp);
                    feeAmountV.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    feeAmountBottomLineLin.addView(feeAmountV);
                    break;
                // Display only, filled from M2 at build time. Later values must be written through
                // M2Tv.
                case 1022://总平米
                    LinearLayout.LayoutParams M2RelLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 50));
                    RelativeLayout M2Rl = new RelativeLayout(getActivity());
                    linearLayoutDynamic.addView(M2Rl, M2RelLp);
                    //标题
                    M2TitleTv = new TextView(getActivity());
                    RelativeLayout.LayoutParams M2TxtLp = new RelativeLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 80), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    M2TxtLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    M2TxtLp.setMargins(CommonUtil.dip2px(getActivity(), 15), 0, 0, 0);
                    M2TitleTv.setText("总  平  米");
                    M2TitleTv.setId(1022);
                    M2TitleTv.setTextColor(getActivity().getResources().getColor(R.color.black));
                    M2TitleTv.setTextSize(13);
                    M2Rl.addView(M2TitleTv, M2TxtLp);
                    //内容容器
                    LinearLayout M2Lin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams M2LinLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    M2LinLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                    M2LinLp.addRule(RelativeLayout.RIGHT_OF, M2TitleTv.getId());
                    M2LinLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    M2Lin.setOrientation(LinearLayout.HORIZONTAL);
                    M2Rl.addView(M2Lin, M2LinLp);
                    //内容
                    M2Tv = new TextView(getActivity());
                    LinearLayout.LayoutParams M2Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    M2Tv.setLayoutParams(M2Lp);
                    M2Tv.setGravity(Gravity.CENTER_VERTICAL);
                    M2Tv.setPadding(0, 0, 0, 0);
                    M2Tv.setTextSize(13);
                    M2Tv.setTextColor(getResources().getColor(R.color.black));
                    M2Tv.setSingleLine(true);
                    M2Lin.addView(M2Tv);
                    M2Tv.setText(M2);
                    //底部VIEW
                    LinearLayout M2BottomLineLin = new LinearLayout(getActivity());
                    RelativeLayout.LayoutParams M2BottomLineLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    M2BottomLineLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                    M2BottomLineLp.addRule(RelativeLayout.RIGHT_OF, M2TitleTv.getId());
                    M2BottomLineLp.setMargins(CommonUtil.dip2px(getActivity(), 30), 0, 0, 0);
                    M2BottomLineLin.setOrientation(LinearLayout.VERTICAL);
                    M2BottomLineLin.setBackgroundColor(getResources().getColor(R.color.white));
                    M2Rl.addView(M2BottomLineLin, M2BottomLineLp);
                    View M2V = new View(getActivity());
                    LinearLayout.LayoutParams M2VLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtil.dip2px(getActivity(), 1));
                    M2V.setLayoutParams(M2VLp);
                    M2V.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    M2BottomLineLin.addView(M2V);
                    break;
            }
        }
        // Runs once, after every listed row exists, so it sees the views built in this pass. For
        // ids not in the list this method leaves the view fields alone: they are still null if
        // their row was never built, or still point at a view from an earlier build.
        refreshStatus();
    }

}
