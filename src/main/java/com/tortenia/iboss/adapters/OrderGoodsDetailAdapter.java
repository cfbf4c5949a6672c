/*
 * Renders each line of a sales order being edited in NewOrderActivity and writes the user's edits
 * back into the OrderGoodsDetailModel list the activity hands in. getView builds a fresh row per
 * position and decides which editors stay enabled from the activity's status, the contract-price
 * setting and the line's promotion type. It then binds listeners that each capture that row's
 * position. Those listeners update the model when a field loses focus, a button is pressed or text
 * changes, and most then call calculate on the activity. Deleted lines may be moved into a
 * separate delete list, and the use-position picker loads its choices from the server into static
 * lists on Comment before showing a searchable dialog.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBasePopupWindow;
import com.tortenia.iboss.activity.salesorder.NewOrderActivity;
import com.tortenia.iboss.adapter.StateAdapter;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.OrderGoodsDetailModel;
import com.tortenia.iboss.model.OrderListModel;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.net.AsyncHttpCilentUtil;
import com.tortenia.iboss.net.AsyncHttpClient;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明细数据
 */
public class OrderGoodsDetailAdapter extends BaseAdapter {

    /**
     * Must be a NewOrderActivity: nearly every method casts it to reach mStatus, focusFlag,
     * tvRight, the window manager, the intent and calculate.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * The activity's list of order lines. Every listener reads and writes it by index, so a
     * captured position is only meaningful until the list changes and getView runs again.
     */
    private List<OrderGoodsDetailModel> orderGoodsDetailList;
    private List<OrderListModel> lists;
    /**
     * Receives lines removed in the "flag" mode whose Flag was "2". It is supplied through
     * setDeleteList and has to be set before such a delete is confirmed.
     */
    private List<OrderGoodsDetailModel> orderGoodsDeleteList;

    private SharedPreferences preferences;
    /**
     * Server address and login values are copied from shared preferences once in the constructor,
     * so an existing adapter keeps the values it was built with.
     */
    private String mServerAddressIp;
    private String mServerAddressPort;
    private String mAccountCode;
    private String mUserCode;
    private String mPassword;
    private String mSessionKey;
    /**
     * Created on the first opening of the use-position picker and reused for every later opening.
     */
    private AlertDialog mDialog;
    private AsyncHttpClient mClient;

    private Handler commonHandler;
    /**
     * The delete-confirmation popup is replaced on each tap of a delete area, and the OK and
     * cancel handlers dismiss whichever popup is current.
     */
    private IBossBasePopupWindow iBossBasePopupWindowDelete;

    /*使用位置*/
    private ListView lvSelect;
    private EditText edtSearch;
    /**
     * valueList holds the dictionary entries from the last server load; valueInfoList holds the
     * subset that matches the search text.
     */
    private List<StateAndRankInfo> valueList;
    private List<StateAndRankInfo> valueInfoList;

    private final static int DECIMAL_DIGITS = 4;

    /**
     * Position of the row whose editor was last touched, or -1 before any touch. getView compares
     * it with each position to put focus back after notifyDataSetChanged.
     */
    private int mCurrentIndex = -1;

    /**
     * Which editor in that row was touched: 1001 sales price, 1002 quantity, 1003 remarks, 1004
     * combination quantity, 1005 area price, matching the values given to each OnEditTextTouched
     * in getView.
     */
    private int mFlag;

    /**
     * Only swaps the list reference; notifyDataSetChanged is not called, so the caller must
     * refresh the view.
     */
    public void setOrderGoodsDetailList(List<OrderGoodsDetailModel> orderGoodsDetailList) {
        this.orderGoodsDetailList = orderGoodsDetailList;
    }

    public void setLists(List<OrderListModel> lists) {
        this.lists = lists;
    }


    /**
     * Reads the server address and session values that loadUsePositions sends with each request.
     * Missing keys become empty strings.
     */
    public OrderGoodsDetailAdapter(Context context, List<OrderGoodsDetailModel> orderGoodsDetailList) {
        super();
        this.context = context;
        this.preferences = context.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS, Context.MODE_PRIVATE);
        this.layoutInflater = LayoutInflater.from(context);
        this.orderGoodsDetailList = orderGoodsDetailList;
        this.mServerAddressIp = preferences.getString("ServerAddressIp", "");
        this.mServerAddressPort = preferences.getString("ServerAddressPort", "");
        this.mAccountCode = preferences.getString("AccountCode", "");
        this.mUserCode = preferences.getString("UserCode", "");
        this.mPassword = preferences.getString("UserPassword", "");
        this.mSessionKey = preferences.getString("SessionKey", "");
    }

    /**
     * Groups a row's views during one getView call; it is not stored on the row view, so it is not
     * reused.
     */
    public class ViewHolder {
        TextView tvProductName;
        TextView tvProductCode;
        TextView tvBrandName;
        EditText etAcreagePrice;
        EditText etCombinationQuantity; //数量
        TextView tvMarkedPrice;
        TextView tvDiscount;
        EditText etSalesQuantity;
        EditText etSalesPrice;
        TextView tvColorNumber;    //色号
        TextView tvSpecification;
        TextView tvLevel;
        TextView tvWarehouseArea;    //仓库区域
        LinearLayout llContent;
        Button btnSub;
        Button btnAdd;
        EditText etRemarks;    //备注
        TextView tvM2;
        TextView tvBox;
        TextView tvPiece;
        TextView tvOnlyCode;
        TextView tvUsePosition;
        LinearLayout llDelete;
    }

    @Override
    public int getCount() {
        return orderGoodsDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderGoodsDetailList.get(position);
    }

    /**
     * The row index doubles as the item id, so ids shift when a line is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a new row on every call instead of reusing convertView, so tags and listeners
     * always carry the position they were built for. Enable states are applied in layers, each
     * able to override the one before: order status, then the price editors, then the promotion
     * type. After that the model values are filled in and focus is restored to the last touched
     * editor.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // With a null parent, the root layout parameters of the item layout are not resolved
        // against the ListView.
        convertView = layoutInflater.inflate(R.layout.adapter_order_goods_detail_list_item, null);
        holder.tvProductName = (TextView) convertView.findViewById(R.id.productNameTxt);
        holder.tvProductCode = (TextView) convertView.findViewById(R.id.goodsCodeTxt);
        holder.etAcreagePrice = (EditText) convertView.findViewById(R.id.edtAcreagePrice);
        holder.etAcreagePrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.tvOnlyCode = (TextView) convertView.findViewById(R.id.tv_onlyCode);
        holder.llDelete = (LinearLayout) convertView.findViewById(R.id.deleteLin);

        holder.tvColorNumber = (TextView) convertView.findViewById(R.id.tv_color_number);
        holder.tvSpecification = (TextView) convertView.findViewById(R.id.tvSpecification);
        holder.tvUsePosition = (TextView) convertView.findViewById(R.id.tv_location);
        // The tag lets UsePositionClickListener check that the view still belongs to this position
        // before loading.
        holder.tvUsePosition.setTag(position);

        holder.tvLevel = (TextView) convertView.findViewById(R.id.tvLevel);
        holder.tvWarehouseArea = (TextView) convertView.findViewById(R.id.tv_warehouseArea);
        holder.tvMarkedPrice = (TextView) convertView.findViewById(R.id.tv_marked_price);
        holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
        holder.btnSub = (Button) convertView.findViewById(R.id.btnsub);
        holder.btnSub.setTag(position);
        holder.btnAdd = (Button) convertView.findViewById(R.id.btnadd);
        holder.btnAdd.setTag(position);
        holder.etSalesQuantity = (EditText) convertView.findViewById(R.id.edtQuantity);
        holder.etSalesQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.etSalesQuantity.setTag(position);
        holder.etCombinationQuantity = (EditText) convertView.findViewById(R.id.edt_combination_quantity);   //数量
        holder.etCombinationQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.etCombinationQuantity.setTag(position);
        holder.etAcreagePrice.setTag(position);
        holder.etSalesPrice = (EditText) convertView.findViewById(R.id.etSalesPrice);    //销售单价
        holder.etSalesPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        holder.etRemarks = (EditText) convertView.findViewById(R.id.et_memo);    //备注
        holder.tvM2 = (TextView) convertView.findViewById(R.id.tv_M2);
        holder.tvBox = (TextView) convertView.findViewById(R.id.tv_box);
        holder.tvPiece = (TextView) convertView.findViewById(R.id.tv_piece);

        // Every row starts editable; the checks below switch controls off and, in later blocks,
        // may switch them back on.
        holder.etSalesQuantity.setEnabled(true);
        holder.btnSub.setEnabled(true);
        holder.btnAdd.setEnabled(true);
        holder.tvUsePosition.setEnabled(true);
        holder.etRemarks.setEnabled(true);
        holder.llDelete.setEnabled(true);
        holder.etSalesPrice.setEnabled(true);

        // Quantity edits are saved when focus leaves the field, not on each keystroke.
        holder.etSalesQuantity.setOnFocusChangeListener(new QuantityEditTextListener(position, holder.etSalesQuantity, holder.tvM2, holder.tvBox, holder.tvPiece));
        OrderGoodsDetailModel model = orderGoodsDetailList.get(position);

        // For status 5, a line whose Flag is "2" gets its delete area and sales price locked once
        // it has a positive to-sales quantity or a positive apply quantity. Example: to-sales "0"
        // with apply quantity 3 still locks, because the apply test alone is enough.
        if (((NewOrderActivity) context).mStatus == 5) {

            if (model.getFlag().equals("2") &&
                    ((model.getToSalesQuantity() != null && Double.parseDouble(model.getToSalesQuantity()) > 0) ||
                            model.getApplyQuantity() > 0)) {
                holder.llDelete.setEnabled(false);
                holder.etSalesPrice.setEnabled(false);
            }
        } else if (((NewOrderActivity) context).mStatus == 7) {
            // Status 7 locks quantity, its buttons, use position, sales price and delete, but
            // leaves remarks editable; status 10 below also locks remarks.
            holder.etSalesQuantity.setEnabled(false);
            holder.btnSub.setEnabled(false);
            holder.btnAdd.setEnabled(false);
            holder.tvUsePosition.setEnabled(false);
            holder.etSalesPrice.setEnabled(false);
            holder.llDelete.setEnabled(false);
        } else if (((NewOrderActivity) context).mStatus == 10) {
            holder.etSalesQuantity.setEnabled(false);
            holder.btnSub.setEnabled(false);
            holder.btnAdd.setEnabled(false);
            holder.tvUsePosition.setEnabled(false);
            holder.etSalesPrice.setEnabled(false);
            holder.llDelete.setEnabled(false);
            holder.etRemarks.setEnabled(false);
        } else if (((NewOrderActivity) context).mStatus == 4) {
            // Status 4 uses the same lock as status 5 but looks only at the apply quantity.
            if (model.getFlag().equals("2") && model.getApplyQuantity() > 0) {
                holder.llDelete.setEnabled(false);
                holder.etSalesPrice.setEnabled(false);
            }
        }

        /** 组合商品数量 **/
        holder.etCombinationQuantity.setOnTouchListener(new OnEditTextTouched(position, 1004));
        /* 组合商品数量edittext监听事件 */
        holder.etCombinationQuantity.setOnFocusChangeListener(
                new CombinationQuantityEditTextListener(position, holder.etCombinationQuantity, holder.etSalesQuantity));

        /** 商品数量 **/
        /* 商品数量触摸事件 */
        holder.etSalesQuantity.setOnTouchListener(new OnEditTextTouched(position, 1002));

        // The add and subtract buttons get the row's quantity field and its three derived text
        // views, so they can show recalculated values without a rebuild.
        holder.btnSub.setOnClickListener(new BtnSubClickListener(position, holder.etSalesQuantity, holder.tvM2,
                holder.tvBox, holder.tvPiece));
        holder.btnAdd.setOnClickListener(new BtnAddClickListener(position, holder.etSalesQuantity, holder.tvM2,
                holder.tvBox, holder.tvPiece));

        /* 使用位置 */
        holder.tvUsePosition.setOnClickListener(new UsePositionClickListener(position, holder.tvUsePosition));

        /** 销售单价 **/
        /* 销售单价焦点监听事件 */
        holder.etSalesPrice.setOnFocusChangeListener(new SalesPriceFocusChangeListener(position, holder.etSalesPrice));
        /* 备注内容改变监听 */
        holder.etRemarks.addTextChangedListener(new MemoTextWatcher(position));
        /* 平米单价焦点监听事件 */
        holder.etAcreagePrice.setOnFocusChangeListener(new AcreagePriceFocusChangeListener(position, holder.etAcreagePrice));

        /* 销售单价触摸事件 */
        holder.etSalesPrice.setOnTouchListener(new OnEditTextTouched(position, 1001));
        /* 备注触摸事件 */
        holder.etRemarks.setOnTouchListener(new OnEditTextTouched(position, 1003));
        /* 平米单价触摸事件 */
        holder.etAcreagePrice.setOnTouchListener(new OnEditTextTouched(position, 1005));

        // Delete asks for confirmation in a popup; nothing is removed until the OK area is tapped.
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iBossBasePopupWindowDelete = new IBossBasePopupWindow(
                        ((NewOrderActivity) context), R.layout.popup_window_exit);
                iBossBasePopupWindowDelete.setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
                    @Override
                    public void popUpWindowCallBack(View view) {
                        TextView tvPopupWindowMessage = view.findViewById(R.id.tv_popup_window_message);

                        TextView tvPopupWindowTitle = view.findViewById(R.id.tv_popup_window_title);
                        tvPopupWindowTitle.setText("提示");

                        try {
                            tvPopupWindowMessage.setText("是否要删除？ ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        RelativeLayout llCancel = view.findViewById(R.id.ll_cancel);
                        /* 取消 */
                        llCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                iBossBasePopupWindowDelete.dismiss();
                            }
                        });

                        RelativeLayout llOK = view.findViewById(R.id.ll_ok);
                        /* 确定 */
                        llOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The model is fetched again at the captured position when OK is
                                // tapped, so it reflects edits made after the row was built.
                                OrderGoodsDetailModel model = orderGoodsDetailList.get(position);
                                String opCombPromotionFlag = model.getOpCombPromotionFlag();
                                String promotionType = model.getPromotionTypeDetailId();
                                String promotionDetailId = model.getPromotionDetailId();

                                // With the intent's "flag" extra set, removal depends only on the
                                // line's Flag: "1" is dropped, "2" is re-marked "3" and kept in
                                // the delete list, and any other value leaves the list unchanged.
                                // Promotion groups are not removed together in this mode.
                                boolean flag = ((NewOrderActivity) context).getIntent().getBooleanExtra("flag", false);
                                if (flag) {
                                    if (model.getFlag().equals("1")) {
                                        orderGoodsDetailList.remove(position);
                                    } else if (model.getFlag().equals("2")) {
                                        model.setFlag("3");
                                        orderGoodsDeleteList.add(model);
                                        orderGoodsDetailList.remove(position);
                                    }
                                } else {
                                    // Without both promotion ids, the tapped line is removed on
                                    // its own.
                                    if (TextUtils.isEmpty(promotionType) || TextUtils.isEmpty(promotionDetailId)) {
                                        //未参与促销活动
                                        orderGoodsDetailList.remove(position);
                                    } else {
                                        // Promotion types other than 2 and 5 remove only the
                                        // tapped line. For types 2 and 5 the tapped line is
                                        // removed by the group loops below, because it matches its
                                        // own ids.
                                        if (Double.parseDouble(promotionType) != 2 && Double.parseDouble(promotionType) != 5) {
                                            orderGoodsDetailList.remove(position);
                                        }

                                        // Walks the list from the end so that removing index i
                                        // does not shift entries not yet visited. Example: ids [7,
                                        // 3, 7, 9] with promotionDetailId 7 remove index 2, then
                                        // index 0, leaving [3, 9]. Ids are compared as doubles, so
                                        // "7" and "7.0" match.
                                        if (Double.parseDouble(promotionType) == 2) {
                                            //组合商品促销活动
                                            for (int i = orderGoodsDetailList.size() - 1; i >= 0; i--) {
                                                OrderGoodsDetailModel tmpDetailModel = orderGoodsDetailList.get(i);
                                                if (!TextUtils.isEmpty(tmpDetailModel.getPromotionDetailId())) {
                                                    if (Double.parseDouble(promotionDetailId) ==
                                                            Double.parseDouble(tmpDetailModel.getPromotionDetailId())) {
                                                        orderGoodsDetailList.remove(i);
                                                    }
                                                }
                                            }
                                        }

                                        /************************* 套餐组合Start **********************************/
                                        if (Double.parseDouble(promotionType) == 5) {
                                            //套餐组合促销活动
                                            for (int i = orderGoodsDetailList.size() - 1; i >= 0; i--) {
                                                OrderGoodsDetailModel tmpDetailModel = orderGoodsDetailList.get(i);
                                                // A package combination also needs a matching
                                                // opCombPromotionFlag. If the tapped line has no
                                                // such flag, no line is removed, the tapped one
                                                // included.
                                                if (!TextUtils.isEmpty(tmpDetailModel.getPromotionDetailId())
                                                        && !TextUtils.isEmpty(opCombPromotionFlag)) {
                                                    if (Double.parseDouble(promotionDetailId) == Double.parseDouble(tmpDetailModel.getPromotionDetailId())
                                                            && opCombPromotionFlag.equals(tmpDetailModel.getOpCombPromotionFlag())) {
                                                        orderGoodsDetailList.remove(i);
                                                    }
                                                }
                                            }
                                        }
                                        /************************* 套餐组合End **********************************/
                                    }
                                }

                                // The rows are refreshed before calculate runs on the shortened
                                // list.
                                notifyDataSetChanged();
                                calculate();

                                iBossBasePopupWindowDelete.dismiss();
                            }
                        });
                    }
                });

                iBossBasePopupWindowDelete.show(false, v, 0, 0);
            }
        });

        // Held for the tvRight change in the voucher branch below.
        NewOrderActivity activity = ((NewOrderActivity) this.context);
        // When contractPriceValue is "0", lines with no onlyCode or with a contract price get both
        // price editors locked. Every other line gets exactly one price editor: area price when
        // circulateType is 1 and the acreage flag is set, otherwise sales price. This runs after
        // the status checks and can enable an editor they switched off.
        if (NewOrderActivity.contractPriceValue.equals("0")) {
            if (TextUtils.isEmpty(model.getOnlyCode()) || model.isContractPrice()) {
                holder.etSalesPrice.setEnabled(false);
                holder.etAcreagePrice.setEnabled(false);
            } else {
                if (model.getCirculateType() == 1 && model.getAcreageFlag()) {
                    holder.etSalesPrice.setEnabled(false);
                    holder.etAcreagePrice.setEnabled(true);
                } else {
                    holder.etSalesPrice.setEnabled(true);
                    holder.etAcreagePrice.setEnabled(false);
                }
            }
        } else {
            if (model.getCirculateType() == 1 && model.getAcreageFlag()) {
                holder.etSalesPrice.setEnabled(false);
                holder.etAcreagePrice.setEnabled(true);
            } else {
                holder.etSalesPrice.setEnabled(true);
                holder.etAcreagePrice.setEnabled(false);
            }
        }

        // The promotion type decides which quantity control is live. Types 2 and 5 edit the
        // combination quantity and lock the line quantity; types 3 and 4 lock quantities, prices
        // and delete; all other types edit the line quantity. Integer.parseInt here expects a
        // whole number, unlike the Double parsing used on delete.
        String promotionTypeId = model.getPromotionTypeDetailId();
        if (!TextUtils.isEmpty(promotionTypeId)) {
            if (Integer.parseInt(promotionTypeId) == 1) {
                //随货赠送促销活动
                holder.etCombinationQuantity.setEnabled(false);
                holder.etSalesQuantity.setEnabled(true);
                holder.btnAdd.setEnabled(true);
                holder.btnSub.setEnabled(true);
            } else if (Integer.parseInt(promotionTypeId) == 2) {
                //组合商品促销活动
                holder.etCombinationQuantity.setEnabled(true);
                holder.etSalesQuantity.setEnabled(false);
                holder.btnAdd.setEnabled(false);
                holder.btnSub.setEnabled(false);
            } else if (Integer.parseInt(promotionTypeId) == 3 || Integer.parseInt(promotionTypeId) == 4) {
                //金额抵用券和现金抵用券促销活动
                holder.etCombinationQuantity.setEnabled(false);
                holder.etSalesQuantity.setEnabled(false);
                holder.btnAdd.setEnabled(false);
                holder.btnSub.setEnabled(false);
                holder.etSalesPrice.setEnabled(false);
                holder.etAcreagePrice.setEnabled(false);
                holder.llDelete.setEnabled(false);
                // The activity's tvRight view is switched off as well; nothing in this adapter
                // switches it back on.
                activity.tvRight.setEnabled(false);
            } else if (Integer.parseInt(promotionTypeId) == 5) {
                //套餐组合促销活动
                holder.etCombinationQuantity.setEnabled(true);
                holder.etSalesQuantity.setEnabled(false);
                holder.btnAdd.setEnabled(false);
                holder.btnSub.setEnabled(false);
            } else {
                //多货赠送促销活动
                holder.etCombinationQuantity.setEnabled(false);
                holder.etSalesQuantity.setEnabled(true);
                holder.btnAdd.setEnabled(true);
                holder.btnSub.setEnabled(true);
            }
        } else {
            //未参与促销活动
            holder.etCombinationQuantity.setEnabled(false);
            holder.etSalesQuantity.setEnabled(true);
            holder.btnAdd.setEnabled(true);
            holder.btnSub.setEnabled(true);
        }

        // Fills the views from the model. MemoTextWatcher is already attached, so setting the
        // remarks text also passes through it and stores the text back into the model.
        String combinationQuantity = model.getCombinationQuantity();    // 包数
        holder.etCombinationQuantity.setText(combinationQuantity);
        String goodsName = model.getGoodsName();    // 商品名称(品名)
        holder.tvProductName.setText(goodsName);
        String goodsCode = model.getGoodsCode();    // 商品代码(花色)
        holder.tvProductCode.setText(goodsCode);
        String onlyCode = model.getOnlyCode();  //Sku
        holder.tvOnlyCode.setText(onlyCode);
        String colorNumber = model.getColorNumber();    //色号

        holder.tvColorNumber.setText(colorNumber);
        String specification = model.getSpecification();    //规格尺寸
        holder.tvSpecification.setText(specification);
        String level = model.getGradeName();    //级别
        holder.tvLevel.setText(level);
        String warehouseArea = model.getWarehouseAreaName();    // 仓库区域名称
        holder.tvWarehouseArea.setText(warehouseArea);
        String markedPrice = model.getMarkedPrice();    // 市场价
        holder.tvMarkedPrice.setText(markedPrice);
        String discount = model.getDiscount();  //折扣
        holder.tvDiscount.setText(discount);
        String salesQuantity = model.getSalesQuantity();    // 数量
        holder.etSalesQuantity.setText(salesQuantity);
        String salesPrice = model.getSalesPrice();  // 销售单价
        holder.etSalesPrice.setText(salesPrice);
        holder.etRemarks.setText(model.getRemarks());   // 备注
        holder.etAcreagePrice.setText(model.getAcreagePrice()); // 平米单价
        holder.tvUsePosition.setText(model.getUsePosition());  //使用位置
        holder.tvM2.setText(model.getM2());
        holder.tvBox.setText(model.getBox());
        holder.tvPiece.setText(model.getPiece());

        // notifyDataSetChanged replaces every row and discards the old focused field, so focus is
        // put back on the editor touched last, with the caret at the end of its text. Other rows
        // drop focus from every editor except area price.
        if (mCurrentIndex != -1 && position == mCurrentIndex) {
            if (mFlag == 1001) {
                holder.etSalesPrice.requestFocus();
                if (!TextUtils.isEmpty(salesPrice)) {
                    holder.etSalesPrice.setSelection(salesPrice.length());
                }
            } else if (mFlag == 1002) {
                holder.etSalesQuantity.requestFocus();
                if (!TextUtils.isEmpty(salesQuantity)) {
                    holder.etSalesQuantity.setSelection(salesQuantity.length());
                }
            } else if (mFlag == 1003) {
                holder.etRemarks.requestFocus();
                if (!TextUtils.isEmpty(model.getRemarks())) {
                    holder.etRemarks.setSelection(model.getRemarks().length());
                }
            } else if (mFlag == 1004) {
                holder.etCombinationQuantity.requestFocus();
                if (!TextUtils.isEmpty(model.getCombinationQuantity())) {
                    holder.etCombinationQuantity.setSelection(model.getCombinationQuantity().length());
                }
            } else if (mFlag == 1005) {
                holder.etAcreagePrice.requestFocus();
                if (!TextUtils.isEmpty(model.getAcreagePrice())) {
                    holder.etAcreagePrice.setSelection(model.getAcreagePrice().length());
                }
            }
        } else {
            holder.etSalesPrice.clearFocus();
            holder.etSalesQuantity.clearFocus();
            holder.etRemarks.clearFocus();
            holder.etCombinationQuantity.clearFocus();
        }

        return convertView;
    }

    /**
     * Shows a progress dialog and posts a GetDataDictionary request for dictionary type SAL002
     * with the stored credentials. A successful, non-empty reply opens showPositionInfoDialog. The
     * progress dialog is closed after the reply is handled and on failure.
     */
    private void loadUsePositions(final int position, final TextView usePositionTv) {
        ProcessDialogUtils.showProcessDialog(context);

        RequestParams params = new RequestParams();
        params.put("Action", "GetDataDictionary");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        params.put("DictionaryType", "SAL002");

        // The shared client from AsyncHttpCilentUtil posts to the server address and port read in
        // the constructor.
        mClient = AsyncHttpCilentUtil.getInstance(context);
        mClient.post(
                String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort),
                params, new AsyncHttpResponseHandler(context) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Status 0 marks success, with the rows in Result.Table. An empty or
                            // absent table opens no picker and leaves valueList as it was.
                            if (jsonObject.getInt("Status") == 0) {
                                JSONObject resultObject = (JSONObject) jsonObject.opt("Result");
                                JSONArray array = (JSONArray) resultObject.opt("Table");
                                if (array != null && array.length() > 0) {
                                    valueList = new ArrayList<>();
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject jObject = array.optJSONObject(i);

                                        // Each row's DictionaryID and DictionaryValue become a
                                        // StateAndRankInfo id and name. optInt and optString give
                                        // 0 and "" for missing keys.
                                        int dicId = jObject.optInt("DictionaryID");
                                        String dicValue = jObject.optString("DictionaryValue");

                                        StateAndRankInfo info = new StateAndRankInfo();
                                        info.setStateId(dicId);
                                        info.setStateName(dicValue);

                                        valueList.add(info);
                                    }
                                    // The loaded list is published as the static
                                    // Comment.stateInfos, which the dialog and its search read in
                                    // place of valueList.
                                    Comment.stateInfos = valueList;
                                    showPositionInfoDialog(position, usePositionTv);
                                }
                            } else if (jsonObject.getInt("Status") == -4
                                    || jsonObject.getInt("Status") == -3
                                    || jsonObject.getInt("Status") == -2
                                    || jsonObject.getInt("Status") == -990) {
                                // Statuses -4, -3, -2 and -990 show a re-login dialog with the
                                // server's message; any other non-zero status shows that message
                                // as a toast.
                                AlertAnimateUtil.showReLoginDialog(OrderGoodsDetailAdapter.this.context, "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(OrderGoodsDetailAdapter.this.context, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Placed after the try block, so the progress dialog also closes when
                        // parsing throws a JSONException.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    // A network failure shows a toast only; no picker is opened.
                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(OrderGoodsDetailAdapter.this.context, "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * Opens a full-screen list dialog over the loaded entries with a search box. Picking an entry
     * writes its name and id into the line at position and sets the given text view directly,
     * without notifyDataSetChanged.
     */
    private void showPositionInfoDialog(final int position, final TextView usePositionTv) {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(context).create();
        }
        mDialog.setCanceledOnTouchOutside(false);
        // A new content view is inflated on each opening, although the dialog object is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose, null);
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        // Sized to the display's full width and height, read from the activity's window manager.
        mDialog.getWindow().setLayout(((NewOrderActivity) context).getWindowManager().getDefaultDisplay().getWidth(),
                ((NewOrderActivity) context).getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        // AlertDialog windows keep the soft keyboard away by default; clearing
        // FLAG_ALT_FOCUSABLE_IM lets the search field bring it up.
        mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);
        // Before any search, the shown list and the loaded list are the same object.
        Comment.stateInfoLists = Comment.stateInfos;
        lvSelect = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);

        StateAdapter adapter = new StateAdapter(context, Comment.stateInfoLists);
        lvSelect.setAdapter(adapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Rebuilds the match list on each edit with a substring test against the full loaded
            // list; an empty query matches every entry. The adapter is replaced on each loop pass,
            // so after the last pass it shows every match found. Example: entries "Kitchen",
            // "Bath" and "Kitchen wall" with the query "Kitchen" show the first and third.
            @Override
            public void afterTextChanged(Editable s) {
                valueInfoList = new ArrayList<>();
                for (int i = 0; i < Comment.stateInfos.size(); i++) {
                    if (Comment.stateInfos.get(i).getStateName().indexOf(edtSearch.getText().toString()) >= 0) {
                        valueInfoList.add(Comment.stateInfos.get(i));
                    }

                    Comment.stateInfoLists = valueInfoList;
                    StateAdapter adapter = new StateAdapter(context, Comment.stateInfoLists);
                    lvSelect.setAdapter(adapter);
                }
            }
        });

        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Reads from Comment.stateInfoLists, the list currently shown, so pos matches the
                // visible and possibly filtered entry.
                String positionName = Comment.stateInfoLists.get(pos).getStateName();
                usePositionTv.setText(positionName);

                // The numeric dictionary id is stored on the model as a string.
                String positionId = String.valueOf(Comment.stateInfoLists.get(pos).getStateId());

                OrderGoodsDetailModel model = orderGoodsDetailList.get(position);
                model.setUsePosition(positionName);
                model.setUsePositionId(positionId);

                // valueList is the list published as Comment.stateInfos, so clearing it empties
                // the loaded entries whatever was searched; each tap on the use-position field
                // loads them again.
                Comment.stateInfoLists.clear();
                valueList.clear();
                mDialog.dismiss();
            }
        });
    }

    /**
     * Passes "orderDetail" to the activity's calculate. Every listener here that changes a
     * quantity or price, and the delete confirmation, calls it afterwards; remarks and
     * use-position changes do not.
     */
    public void calculate() {
        ((NewOrderActivity) context).calculate("orderDetail");
    }

    /**
     * getOrderGoodsDeleteList returns this same list object, so the caller sees lines that delete
     * adds to it.
     */
    public void setDeleteList(List<OrderGoodsDetailModel> orderGoodsDeleteList) {
        this.orderGoodsDeleteList = orderGoodsDeleteList;
    }

    public List<OrderGoodsDetailModel> getOrderGoodsDeleteList() {
        return orderGoodsDeleteList;
    }

    /**
     * Saves a typed quantity when the field loses focus and moves the caret to the end when it
     * gains focus.
     */
    private class QuantityEditTextListener implements View.OnFocusChangeListener {
        private int position;
        private EditText edtQuantity;
        private TextView tvM2;
        private TextView tvBox;
        private TextView tvPiece;

        public QuantityEditTextListener(int position, EditText edtQuantity, TextView tvM2, TextView tvBox, TextView tvPiece) {
            this.position = position;
            this.edtQuantity = edtQuantity;
            this.tvM2 = tvM2;
            this.tvBox = tvBox;
            this.tvPiece = tvPiece;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String quantityText = edtQuantity.getText().toString();
                if (orderGoodsDetailList.size() > 0) {
                    OrderGoodsDetailModel bean = orderGoodsDetailList.get(position);

                    String orderQuantity = "";
                    // An empty field is saved as quantity "1.0".
                    if (TextUtils.isEmpty(quantityText)) {
                        orderQuantity = "1.0";
                    } else {
                        // A lone "." cannot be parsed, so the text is left as typed and nothing is
                        // saved.
                        if (quantityText.equals(".")) {
                            return;
                        }
                        // Parsing and printing again normalizes the text, e.g. "3" becomes "3.0".
                        // The result goes to calculateOrderDetailQuantity with the line's
                        // circulate type, decimal places and acreage.
                        double quantity = Double.parseDouble(quantityText);
                        String quantityStr = String.valueOf(quantity);

                        int circulateType = bean.getCirculateType();
                        int decimalPlaces = bean.getDecimalPlaces();
                        double acreage = bean.getAcreage();
                        orderQuantity = CommonUtil.calculateOrderDetailQuantity(circulateType,
                                String.valueOf(decimalPlaces), quantityStr, acreage);
                        // A negative result from calculateOrderDetailQuantity is reported as over
                        // the maximum: the quantity falls back to "1.0" and a toast says so.
                        if (Double.parseDouble(orderQuantity) < 0) {
                            double quantityValue = 1;
                            orderQuantity = String.valueOf(quantityValue);
                            ToastUtil.showShortToast(context, "已超出最大数量");
                        }
                    }

                    // calculateBoxAndPiece updates the model's M2, box and piece values, which are
                    // then copied into this row's views without a rebuild.
                    bean.setSalesQuantity(orderQuantity);
                    CommonUtil.calculateBoxAndPiece(orderQuantity, bean);
                    edtQuantity.setText(orderQuantity);
                    tvM2.setText(bean.getM2());
                    tvBox.setText(bean.getBox());
                    tvPiece.setText(bean.getPiece());
                    // The same object already at that index is stored back.
                    orderGoodsDetailList.set(position, bean);

                    calculate();
                }
            } else {
                // Puts the caret after the existing text so typing appends to it.
                edtQuantity.requestFocus();
                if (!TextUtils.isEmpty(edtQuantity.getText().toString())) {
                    edtQuantity.setSelection(edtQuantity.getText().length());
                }
            }
        }
    }


    /**
     * When the field loses focus, copies a combination quantity to every line of the same
     * promotion group and scales each line's quantity by it.
     */
    private class CombinationQuantityEditTextListener implements View.OnFocusChangeListener {
        private int position;
        private EditText edtCombinationQuantity;
        private EditText edtQuantity;

        public CombinationQuantityEditTextListener(int position, EditText edtCombinationQuantity, EditText edtQuantity) {
            this.position = position;
            this.edtCombinationQuantity = edtCombinationQuantity;
            this.edtQuantity = edtQuantity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (orderGoodsDetailList.size() > 0) {
                    // getView sets both tags to this row's position; the update runs only while
                    // they still agree with the captured position.
                    int orderQuantityPos = (int) edtQuantity.getTag();
                    int combinationQuantityPos = (int) edtCombinationQuantity.getTag();
                    if (position == orderQuantityPos && position == combinationQuantityPos) {
                        String combinationQuantity = edtCombinationQuantity.getText().toString();
                        // An empty field counts as "0", which sets every grouped line's quantity
                        // to zero.
                        if (TextUtils.isEmpty(combinationQuantity)) {
                            combinationQuantity = "0";
                        }

                        OrderGoodsDetailModel currentDetailBean = orderGoodsDetailList.get(position);
                        String currentPromotionDetailId = currentDetailBean.getPromotionDetailId();
                        String currentOpCombPromotionFlag = currentDetailBean.getOpCombPromotionFlag();
                        // Null combination flags are treated as empty, so equals cannot fail, and
                        // two lines that both lack a flag fall into the same group.
                        if (currentOpCombPromotionFlag == null) {
                            currentOpCombPromotionFlag = "";
                        }

                        for (int i = 0; i < orderGoodsDetailList.size(); i++) {
                            OrderGoodsDetailModel detailBean = orderGoodsDetailList.get(i);
                            String promotionDetailId = detailBean.getPromotionDetailId();
                            String opCombPromotionFlag = detailBean.getOpCombPromotionFlag();
                            if (opCombPromotionFlag == null) {
                                opCombPromotionFlag = "";
                            }

                            //组合商品促销活动
                            if (!TextUtils.isEmpty(currentPromotionDetailId) && !TextUtils.isEmpty(promotionDetailId)) {
                                // A line joins the group when its promotionDetailId equals the
                                // edited line's as an integer and its combination flag is equal.
                                // Lines without a promotionDetailId are skipped, and if the edited
                                // line has none, nothing changes.
                                if (Integer.parseInt(currentPromotionDetailId) == Integer.parseInt(promotionDetailId)
                                        && currentOpCombPromotionFlag.equals(opCombPromotionFlag)) {
                                    String goodsQuantityHide = detailBean.getGoodsQuantityHide();
                                    int decimalPlaces = detailBean.getDecimalPlaces();
                                    // The line quantity is its per-package quantity from
                                    // getGoodsQuantityHide times the package count, printed with
                                    // the line's decimal places. Example: "2" per package, "3"
                                    // packages and 2 decimal places give "6.00".
                                    double goodsQuantity = Double.parseDouble(goodsQuantityHide) * Double.parseDouble(combinationQuantity);
                                    String goodsQuantityStr = String.format("%." + decimalPlaces + "f", goodsQuantity);
                                    detailBean.setSalesQuantity(goodsQuantityStr);
                                    detailBean.setCombinationQuantity(combinationQuantity);

                                    // Box and piece values follow the new quantity for every
                                    // grouped line, not only the edited one.
                                    CommonUtil.calculateBoxAndPiece(goodsQuantityStr, detailBean);
                                }
                            }
                        }

                        calculate();
                        // A full rebuild is needed because lines other than this one may have
                        // changed.
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Adds one to the quantity. Lines with circulate type 2 only show a toast asking for manual
     * input.
     */
    private class BtnAddClickListener implements View.OnClickListener {
        private int position;
        private EditText edtQuantity;
        private TextView tvM2;
        private TextView tvBox;
        private TextView tvPiece;

        public BtnAddClickListener(int position, EditText edtQuantity, TextView tvM2, TextView tvBox, TextView tvPiece) {
            this.position = position;
            this.edtQuantity = edtQuantity;
            this.tvM2 = tvM2;
            this.tvBox = tvBox;
            this.tvPiece = tvPiece;
        }

        @Override
        public void onClick(View v) {
            String quantity = edtQuantity.getText().toString();
            // Empty text or a lone "." does nothing, because neither can be parsed.
            if (!TextUtils.isEmpty(quantity) && !quantity.equals(".")) {
                double quan = Double.parseDouble(quantity);
                OrderGoodsDetailModel bean = orderGoodsDetailList.get(position);

                int circulateType = bean.getCirculateType();
                int decimalPlaces = bean.getDecimalPlaces();
                double acreage = bean.getAcreage();

                if (circulateType == 2) {
                    ToastUtil.showShortToast(context, "请手动输入商品数量");
                } else {
                    quan = quan + 1;

                    // The raised value goes through calculateOrderDetailQuantity like a typed
                    // quantity; a negative result falls back to 1 with a toast.
                    String orderQuantity = CommonUtil.calculateOrderDetailQuantity(circulateType,
                            String.valueOf(decimalPlaces), String.valueOf(quan), acreage);
                    double quantityValue = Double.parseDouble(orderQuantity);
                    if (quantityValue < 0) {
                        quantityValue = 1;

                        ToastUtil.showShortToast(context, "已超出最大数量");
                    }

                    // Pattern "0" with at most decimalPlaces fraction digits drops trailing zeros,
                    // e.g. 6.0 prints as "6" and 2.5 with one decimal place as "2.5".
                    DecimalFormat df = new DecimalFormat("0");
                    df.setMaximumFractionDigits(decimalPlaces);
                    orderQuantity = df.format(quantityValue);
                    bean.setSalesQuantity(orderQuantity);
                    CommonUtil.calculateBoxAndPiece(orderQuantity, bean);
                    edtQuantity.setText(orderQuantity);
                    tvM2.setText(bean.getM2());
                    tvBox.setText(bean.getBox());
                    tvPiece.setText(bean.getPiece());
                    // The same object is stored back at its index.
                    orderGoodsDetailList.set(position, bean);
                    calculate();
                }
            }
        }
    }

    /**
     * Subtracts one, clamped at 0 before the calculation. The calculated string is stored as
     * returned, without the DecimalFormat step the add button applies.
     */
    private class BtnSubClickListener implements View.OnClickListener {
        private int position;
        private EditText edtQuantity;
        private TextView tvM2;
        private TextView tvBox;
        private TextView tvPiece;

        public BtnSubClickListener(int position, EditText edtQuantity, TextView tvM2, TextView tvBox, TextView tvPiece) {
            this.position = position;
            this.edtQuantity = edtQuantity;
            this.tvM2 = tvM2;
            this.tvBox = tvBox;
            this.tvPiece = tvPiece;
        }

        @Override
        public void onClick(View v) {
            String quantity = edtQuantity.getText().toString();
            if (!TextUtils.isEmpty(quantity) && !quantity.equals(".")) {
                double quan = Double.parseDouble(quantity);
                OrderGoodsDetailModel bean = orderGoodsDetailList.get(position);

                int circulateType = bean.getCirculateType();
                int decimalPlaces = bean.getDecimalPlaces();
                double acreage = bean.getAcreage();

                // Circulate type 2 again requires manual input instead of stepping.
                if (circulateType == 2) {
                    ToastUtil.showShortToast(context, "请手动输入商品数量");
                } else {
                    // Example: 0.5 minus 1 gives -0.5, which is clamped to 0 before it goes to
                    // calculateOrderDetailQuantity.
                    quan = quan - 1;
                    if (quan < 0) {
                        quan = 0;
                    }
                    String orderQuantity = CommonUtil.calculateOrderDetailQuantity(circulateType,
                            String.valueOf(decimalPlaces), String.valueOf(quan), acreage);
                    bean.setSalesQuantity(orderQuantity);
                    CommonUtil.calculateBoxAndPiece(orderQuantity, bean);
                    edtQuantity.setText(orderQuantity);
                    tvM2.setText(bean.getM2());
                    tvBox.setText(bean.getBox());
                    tvPiece.setText(bean.getPiece());
                    orderGoodsDetailList.set(position, bean);
                    calculate();
                }
            }
        }
    }

    /**
     * When the field loses focus, saves the typed sales price and derives the discount as a
     * percentage of the marked price.
     */
    private class SalesPriceFocusChangeListener implements View.OnFocusChangeListener {
        int position;
        EditText etSalesPrice;

        public SalesPriceFocusChangeListener(int position, EditText etSalesPrice) {
            this.position = position;
            this.etSalesPrice = etSalesPrice;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String salesPrice = etSalesPrice.getText().toString();
                // A lone "." is neither saved nor parsed.
                if (salesPrice.equals(".")) {
                    return;
                }
                OrderGoodsDetailModel model = orderGoodsDetailList.get(position);
                String markPrice = model.getMarkedPrice();
                model.setSalesPrice(salesPrice);
                if (!TextUtils.isEmpty(salesPrice)) {
                    // Example: price 85 with marked price 100 gives 85 / 100 * 100, stored as
                    // "85.00". A zero marked price gives "100" in place of a division by zero.
                    if (Double.parseDouble(markPrice) != 0) {
                        double discount = Double.parseDouble(salesPrice) / Double.parseDouble(markPrice) * 100;
                        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                        String discountStr = df.format(discount);
                        model.setDiscount(discountStr);
                    } else {
                        model.setDiscount("100");
                    }
                } else {
                    // An empty price is stored as empty and gives discount "0", or "100" when the
                    // marked price is zero.
                    if (Double.parseDouble(markPrice) != 0) {
                        model.setDiscount("0");
                    } else {
                        model.setDiscount("100");
                    }
                }

                // The rebuild shows the new discount in the row.
                notifyDataSetChanged();
                calculate();
            }
        }
    }

    /**
     * Copies the remarks into the model on every text change, not only when focus leaves the
     * field; no calculation follows.
     */
    private class MemoTextWatcher implements TextWatcher {
        private int position;

        public MemoTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String memo = s.toString();
            OrderGoodsDetailModel model = orderGoodsDetailList.get(position);
            // Empty text is stored as "".
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                model.setRemarks(memo);
            } else {
                model.setRemarks("");
            }
        }
    }

    /**
     * Saves an area price only for lines with circulate type 1 and the acreage flag, the same test
     * that enables this editor in getView. For other lines the typed value is not stored.
     */
    private class AcreagePriceFocusChangeListener implements View.OnFocusChangeListener {
        int position;
        EditText etAcreagePrice;

        public AcreagePriceFocusChangeListener(int position, EditText etAcreagePrice) {
            this.position = position;
            this.etAcreagePrice = etAcreagePrice;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String acreagePrice = etAcreagePrice.getText().toString();
                // A lone "." is neither saved nor parsed.
                if (acreagePrice.equals(".")) {
                    return;
                }
                OrderGoodsDetailModel model = orderGoodsDetailList.get(position);

                if (model.getCirculateType() == 1 && model.getAcreageFlag()) {
                    String markPrice = model.getMarkedPrice();
                    model.setAcreagePrice(acreagePrice);
                    double salesPrice;
                    if (!TextUtils.isEmpty(acreagePrice)) {
                        // The sales price is the area price times the line's acreage, e.g. 40 ×
                        // 0.5 = 20.0. It is stored through String.valueOf, so no rounding to
                        // decimal places is applied.
                        salesPrice = Double.parseDouble(acreagePrice) * model.getAcreage();
                        model.setSalesPrice(String.valueOf(salesPrice));
                        if (Double.parseDouble(markPrice) != 0) {

                            // Here the discount compares the area price, not the derived sales
                            // price, with the marked price.
                            double discount = Double.parseDouble(acreagePrice) / Double.parseDouble(markPrice) * 100;
                            DecimalFormat df = new DecimalFormat("0.00");//格式化小数
                            String discountStr = df.format(discount);
                            model.setDiscount(discountStr);
                        } else {
                            model.setDiscount("100");
                        }

                    } else {
                        // An empty area price leaves the previous sales price in place; only the
                        // discount is reset.
                        if (Double.parseDouble(markPrice) != 0) {
                            model.setDiscount("0");
                        } else {
                            model.setDiscount("100");
                        }
                    }

                    notifyDataSetChanged();
                    calculate();
                }
            }
        }
    }

    /**
     * On finger-up, records the row and field so getView can put focus back there after the next
     * rebuild.
     */
    private class OnEditTextTouched implements View.OnTouchListener {
        private int flag;
        private int position;

        public OnEditTextTouched(int position, int flag) {
            this.flag = flag;
            this.position = position;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentIndex = position;
                ((NewOrderActivity) context).focusFlag = false;
                mFlag = flag;
            }

            // Returning false leaves the touch to the EditText, so normal focusing and cursor
            // placement still happen.
            return false;
        }
    }

    /**
     * Opens the use-position picker for the row, after checking that the view's tag still matches
     * the captured position.
     */
    private class UsePositionClickListener implements View.OnClickListener {
        private int position;
        private TextView usePositionTv;

        public UsePositionClickListener(int position, TextView usePositionTv) {
            this.position = position;
            this.usePositionTv = usePositionTv;
        }

        @Override
        public void onClick(View v) {
            // getView sets the tag to the same position the listener captures, so a mismatch means
            // the view now belongs to another row.
            int usePosition = (int) usePositionTv.getTag();

            if (usePosition == position) {
                loadUsePositions(position, usePositionTv);
            }
        }
    }
}
