/*
 * Shows each gift row of a sales order in a list, lets the user change quantity, remarks and
 * placement, and deletes rows, all by editing the list handed in by the caller. getView inflates a
 * row and binds listeners that capture the row's position; those listeners write straight into the
 * OrderGoodsDetailModel at that position and then call calculate(), so NewOrderActivity recomputes
 * its totals. The placement picker fetches a dictionary from the server, keeps it in the static
 * Comment fields and shows it in a searchable dialog. Touch listeners record which field was last
 * touched, so getView can put the cursor back after the list is rebuilt.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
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
 * <p>
 * 赠品清单View
 * </p>
 */
public class OrderGiftDetailAdapter extends BaseAdapter {

    /**
     * Every path casts this to NewOrderActivity, so the adapter only works when it is created from
     * that activity.
     */
    private Context context; // 上下文
    private SharedPreferences preferences;

    /**
     * The caller's own list object is held, not a copy, so quantity edits, relabeling and removals
     * here are seen directly by the caller.
     */
    private List<OrderGoodsDetailModel> orderGiftDetailList; // 赠品订单明细数据集
    /**
     * Receives rows whose flag "2" is relabeled to "3" on delete. It is only set through
     * setDeleteList, and that must happen before a delete in the intent-flag branch, because that
     * branch adds to this list.
     */
    private List<OrderGoodsDetailModel> orderGiftDeleteList;

    private LayoutInflater layoutInflater;
    /**
     * Created once on the first placement pick and reused after that; its content view is replaced
     * on each opening.
     */
    private AlertDialog mDialog;
    private List<OrderListModel> lists;
    /**
     * Position of the row whose quantity or remarks field was last touched; -1 means none, so no
     * row's field gets focus back.
     */
    private int mCurrentIndex = -1;
    /**
     * Which field of row mCurrentIndex to refocus: 1002 for the quantity EditText, 1003 for the
     * remarks EditText, matching the codes given to OnEditTextTouched in getView.
     */
    private int mFlag;

    /**
     * The server and login values below are read from preferences only once, in the constructor,
     * so later changes to those preferences are not seen by this adapter.
     */
    private String mServerAddressIp;
    private String mServerAddressPort;
    private String mAccountCode;
    private String mUserCode;
    private String mPassword;
    private String mSessionKey;
    private AsyncHttpClient mClient;
    private ListView lvSelect;
    /**
     * Dictionary entries from the last placement load; the same list object becomes
     * Comment.stateInfos.
     */
    private List<StateAndRankInfo> valueList;
    private EditText edtSearch;
    /**
     * Entries whose name contains the current search text; rebuilt from scratch on every edit of
     * the search box.
     */
    private List<StateAndRankInfo> valueInfoList;
    private Handler commonHandler;
    private static final int DECIMAL_DIGITS = 4;

    /**
     * 构造函数
     * 赋值上下文
     *
     * @param context 上下文
     */
    public OrderGiftDetailAdapter(Context context, List<OrderGoodsDetailModel> orderGiftDetailList) {
        this.context = context;

        preferences = context.getSharedPreferences(Constants.STR_SHARED_PRE_KEYS,
                Context.MODE_PRIVATE);

        // 创建视图容器并设置上下文
        this.layoutInflater = LayoutInflater.from(context);
        // 赋值订单明细数据集
        this.orderGiftDetailList = orderGiftDetailList;

        // A missing key gives an empty string, which then flows into the request parameters and
        // the server URL unchanged.
        mServerAddressIp = preferences.getString("ServerAddressIp", "");
        mServerAddressPort = preferences.getString("ServerAddressPort", "");
        mAccountCode = preferences.getString("AccountCode", "");
        mUserCode = preferences.getString("UserCode", "");
        mPassword = preferences.getString("UserPassword", "");
        mSessionKey = preferences.getString("SessionKey", "");
    }

    /**
     * Swaps the backing list; the caller must call notifyDataSetChanged for the rows to show it.
     */
    public void setOrderGiftDetailList(List<OrderGoodsDetailModel> orderGiftDetailList) {
        this.orderGiftDetailList = orderGiftDetailList;
    }

    public void setLists(List<OrderListModel> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // Assumes a non-null list was given to the constructor or the setter.
        return orderGiftDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderGiftDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable across deletions.
        return position;
    }

    /**
     * 赠品清单field
     */
    public class ViewHolder {
        TextView tvProductName;       // 商品名称
        TextView tvProductCode;        // 商品编号
        TextView tvOnlyCode;         // 通码
        TextView tvColorNumber;       // 色号
        TextView tvSpecification;        // 规格
        EditText etSalesQuantity;        // 数量
        TextView tvUsePosition;       // 放置区域
        TextView tvLevel;        // 等级
        TextView tvWarehouseArea;         // 货位
        TextView tvMarkedPrice;        // 标准零售价
        TextView tvM2;         // M2
        TextView tvBox;         // 箱
        TextView tvPiece;         // 只
        TextView tvBrandName;
        Button btnSub, btnAdd;
        EditText etRemarks;
        LinearLayout llContent;
        LinearLayout llDelete;
    }

    /**
     * 获取显示行视图
     *
     * @param position    行数
     * @param convertView 行显示内容
     * @param parent      组件
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 通过ViewHolder绑定控件标识符
        final ViewHolder holder = new ViewHolder();
        // 获取界面
        convertView = layoutInflater.inflate(
                R.layout.adapter_order_gift_detail_list_item, null);

        // 获取控件对象
        holder.tvProductName = (TextView) convertView
                .findViewById(R.id.productNameTxt);
        // convertView is never reused: each getView call inflates a fresh row, so every lookup
        // below binds new views and every listener captures this call's position.
        holder.tvProductCode = (TextView) convertView
                .findViewById(R.id.goodsCodeTxt);
        holder.tvOnlyCode = (TextView) convertView
                .findViewById(R.id.tv_onlyCode);
        holder.llDelete = (LinearLayout) convertView.findViewById(R.id.deleteLin);
        holder.tvColorNumber = (TextView) convertView
                .findViewById(R.id.tv_color_number);

        holder.tvSpecification = (TextView) convertView.findViewById(R.id.tvSpecification);

        holder.tvUsePosition = (TextView) convertView
                .findViewById(R.id.tv_location);
        // UsePositionClickListener compares this tag with its own captured position before it
        // loads placements.
        holder.tvUsePosition.setTag(position);

        holder.tvLevel = (TextView) convertView
                .findViewById(R.id.tvLevel);
        holder.tvWarehouseArea = (TextView) convertView
                .findViewById(R.id.tv_warehouseArea);

        holder.tvMarkedPrice = (TextView) convertView
                .findViewById(R.id.tv_marked_price);
        holder.btnSub = (Button) convertView.findViewById(R.id.btnsub);
        holder.btnSub.setTag(position);
        holder.btnAdd = (Button) convertView.findViewById(R.id.btnadd);
        holder.btnAdd.setTag(position);
        holder.tvM2 = (TextView) convertView.findViewById(R.id.tv_M2);
        holder.tvBox = (TextView) convertView.findViewById(R.id.tv_box);
        holder.tvPiece = (TextView) convertView.findViewById(R.id.tv_piece);

        holder.etSalesQuantity = (EditText) convertView
                .findViewById(R.id.edtQuantity);
        // The decimal flag allows a lone "." to be typed; the button and focus listeners skip that
        // input instead of parsing it.
        holder.etSalesQuantity.setInputType(InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // edittext焦点事件监听
        holder.etSalesQuantity.setOnFocusChangeListener(new QuantityEditTextListener(position, holder.etSalesQuantity, holder.tvM2, holder.tvBox, holder.tvPiece));
        holder.etRemarks = (EditText) convertView.findViewById(R.id.et_memo);

        // Everything starts enabled, because the status rules that follow only ever disable
        // controls and a freshly inflated row has no earlier state to undo.
        holder.etSalesQuantity.setEnabled(true);
        holder.btnSub.setEnabled(true);
        holder.btnAdd.setEnabled(true);
        holder.tvUsePosition.setEnabled(true);
        holder.etRemarks.setEnabled(true);
        holder.llDelete.setEnabled(true);

        final OrderGoodsDetailModel model = orderGiftDetailList
                .get(position);
        // When mStatus is 5, a row with flag "2" cannot be deleted if it has a positive to-sales
        // quantity or a positive apply quantity; a null to-sales quantity is skipped so it is not
        // parsed.
        if (((NewOrderActivity) context).mStatus == 5) {
            if (model.getFlag().equals("2")
                    && ((model.getToSalesQuantity() != null
                    && Double.parseDouble(model.getToSalesQuantity()) > 0) || model.getApplyQuantity() > 0)) {
                holder.llDelete.setEnabled(false);
            }
        } else if (((NewOrderActivity) context).mStatus == 7) {
            // When mStatus is 7, quantity, both buttons, placement and delete are locked, but
            // remarks stay editable.
            holder.etSalesQuantity.setEnabled(false);
            holder.btnSub.setEnabled(false);
            holder.btnAdd.setEnabled(false);
            holder.tvUsePosition.setEnabled(false);
            holder.llDelete.setEnabled(false);
        } else if (((NewOrderActivity) context).mStatus == 10) {
            // When mStatus is 10, the same controls as for status 7 are locked, and remarks are
            // locked too.
            holder.etSalesQuantity.setEnabled(false);
            holder.btnSub.setEnabled(false);
            holder.btnAdd.setEnabled(false);
            holder.tvUsePosition.setEnabled(false);
            holder.llDelete.setEnabled(false);
            holder.etRemarks.setEnabled(false);
        } else if (((NewOrderActivity) context).mStatus == 4) {
            // When mStatus is 4, only the apply quantity is checked: a flag "2" row with a
            // positive apply quantity cannot be deleted.
            if (model.getFlag().equals("2") && model.getApplyQuantity() > 0) {
                holder.llDelete.setEnabled(false);
            }
        }

        // Touching the quantity field records this row with code 1002, so the cursor comes back
        // here after notifyDataSetChanged rebuilds the rows.
        holder.etSalesQuantity.setOnTouchListener(new OnEditTextTouched(position, 1002));
        holder.btnSub.setOnClickListener(new BtnSubClickListener(position, holder.etSalesQuantity, holder.tvM2, holder.tvBox, holder.tvPiece));
        holder.btnAdd.setOnClickListener(new BtnAddClickListener(position, holder.etSalesQuantity, holder.tvM2, holder.tvBox, holder.tvPiece));
        holder.tvUsePosition.setOnClickListener(new UsePositionClickListener(position, holder.tvUsePosition));

        // The watcher is attached before the remarks text is set further down, so that setText
        // also runs the watcher and writes the same value back to the model.
        holder.etRemarks.addTextChangedListener(new MemoTextWatcher(position));
        holder.etRemarks.setOnTouchListener(new OnEditTextTouched(position, 1003));


        // Asks for confirmation in a popup; only the OK button in that popup changes the list.
        holder.llDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A new popup is built on each tap and kept in a field, so the inner cancel and OK
                // listeners can dismiss it.
                iBossBasePopupWindowDelete = new IBossBasePopupWindow(
                        (NewOrderActivity) context,
                        R.layout.popup_window_exit);

                iBossBasePopupWindowDelete
                        .setPopUpWindowCallBack(new IBossBasePopupWindow.IPopUpWindowCallBack() {
                            @Override
                            public void popUpWindowCallBack(View view) {
                                TextView tvPopupWindowMessage = (TextView) view
                                        .findViewById(R.id.tv_popup_window_message);

                                TextView tvPopupWindowTitle = (TextView) view
                                        .findViewById(R.id.tv_popup_window_title);

                                tvPopupWindowTitle.setText("提示");
                                try {
                                    tvPopupWindowMessage.setText("是否要删除？ ");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                RelativeLayout llCancel = (RelativeLayout) view
                                        .findViewById(R.id.ll_cancel);

                                llCancel.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        iBossBasePopupWindowDelete.dismiss();
                                    }
                                });

                                RelativeLayout llOK = (RelativeLayout) view
                                        .findViewById(R.id.ll_ok);

                                llOK.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {


                                        // The model is read again at confirm time, using the
                                        // position captured when the row was drawn.
                                        OrderGoodsDetailModel model = orderGiftDetailList
                                                .get(position);
                                        String opCombPromotionFlag = model
                                                .getOpCombPromotionFlag();

                                        String promotionType = model
                                                .getPromotionTypeDetailId();
                                        String promotionDetailId = model
                                                .getPromotionDetailId();

                                        // When the activity was started with the boolean extra
                                        // "flag" set, deletion goes by row flag and promotion
                                        // grouping is ignored.
                                        if (((NewOrderActivity) context).getIntent()
                                                .getBooleanExtra("flag", false)) {
                                            // A flag "1" row is simply dropped from the list.
                                            if (model.getFlag().equals("1")) {
                                                orderGiftDetailList.remove(position);
                                            } else if (model.getFlag().equals("2")) {
                                                // A flag "2" row is relabeled "3" and moved to the
                                                // delete list, which the caller can read through
                                                // getOrderGoodsDeleteList; rows with any other flag
                                                // stay in the list.
                                                model.setFlag("3");
                                                orderGiftDeleteList.add(model);
                                                orderGiftDetailList.remove(position);
                                            }
                                        } else {
                                            // Both promotion ids must be non-empty for the grouped
                                            // removal; otherwise the else branch at the end
                                            // removes only this row.
                                            if (!TextUtils.isEmpty(promotionType)
                                                    && !TextUtils.isEmpty(promotionDetailId)) {
                                                // Promotion types other than 2 and 5 remove only the
                                                // tapped row, by position.
                                                if (Double.parseDouble(promotionType) != 2d
                                                        && Double.parseDouble(promotionType) != 5d) {
                                                    orderGiftDetailList.remove(position);
                                                }
                                                if (((Double.parseDouble(promotionType) == 2d))) {
                                                    OrderGoodsDetailModel tmpDetailModel = null;

                                                    // Rows with the same PromotionDetailId as the tapped
                                                    // row are removed, the tapped row included, because
                                                    // it matches itself. The loop runs backward so that
                                                    // each remove(i) only shifts rows it has already
                                                    // visited.
                                                    for (int i = orderGiftDetailList.size() - 1; i >= 0; i--) {
                                                        tmpDetailModel = orderGiftDetailList
                                                                .get(i);

                                                        if (!TextUtils
                                                                .isEmpty(tmpDetailModel
                                                                        .getPromotionDetailId())) {
                                                            // The ids are compared as numbers, not strings; for
                                                            // example "12" and "12.0" both parse to 12.0 and
                                                            // count as the same promotion.
                                                            if (Double
                                                                    .parseDouble(promotionDetailId) == Double
                                                                    .parseDouble(tmpDetailModel
                                                                            .getPromotionDetailId())) {
                                                                orderGiftDetailList.remove(i);
                                                            }
                                                        }
                                                    }
                                                }
                                                // Type 5 removes rows only when both the numeric
                                                // PromotionDetailId and the opCombPromotionFlag
                                                // string match the tapped row. If the tapped row's
                                                // flag is empty, nothing at all is removed.
                                                if (((Double.parseDouble(promotionType) == 5d))) {
                                                    OrderGoodsDetailModel tmpDetailModel = null;

                                                    for (int i = orderGiftDetailList.size() - 1; i >= 0; i--) {
                                                        tmpDetailModel = orderGiftDetailList
                                                                .get(i);

                                                        if (!TextUtils
                                                                .isEmpty(tmpDetailModel
                                                                        .getPromotionDetailId())
                                                                && !TextUtils
                                                                .isEmpty(opCombPromotionFlag)) {
                                                            if ((Double
                                                                    .parseDouble(promotionDetailId) == Double
                                                                    .parseDouble(tmpDetailModel
                                                                            .getPromotionDetailId()))
                                                                    && opCombPromotionFlag
                                                                    .equals(tmpDetailModel
                                                                            .getOpCombPromotionFlag())) {
                                                                orderGiftDetailList.remove(i);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                orderGiftDetailList.remove(position);
                                            }
                                        }

                                        // Rows are redrawn first, then the activity recalculates
                                        // its totals from the changed list, then the popup closes.
                                        notifyDataSetChanged();
                                        calculate();
                                        iBossBasePopupWindowDelete.dismiss();
                                    }
                                });
                            }
                        });

                iBossBasePopupWindowDelete.show(false, v,
                        0, 0);
            }
        });

        // 单据加载的时候光标停在具体行的位置
        if (!((NewOrderActivity) context).focusFlag && ((NewOrderActivity) context).adapterFocusFlag) {
            // The cursor is restored only when the activity's focusFlag is false and
            // adapterFocusFlag is true. The row that was last touched regains focus in the field
            // given by mFlag, and every other row clears focus from both of its editors.
            if (mCurrentIndex != -1 && position == mCurrentIndex) {
                if (mFlag == 1002) {
                    holder.etSalesQuantity.requestFocus();
                    if (!TextUtils.isEmpty(model.getSalesQuantity())) {
                        // Putting the cursor at the end keeps the user typing after the existing
                        // digits, for example after the "2.0" in "2.0".
                        holder.etSalesQuantity.setSelection(model.getSalesQuantity().length());
                    }
                } else if (mFlag == 1003) {
                    holder.etRemarks.requestFocus();
                    if (!TextUtils.isEmpty(model.getRemarks())) {
                        holder.etRemarks.setSelection(model.getRemarks().length());
                    }
                }
            } else {
                holder.etSalesQuantity.clearFocus();
                holder.etRemarks.clearFocus();
            }
        }

        String promotionTypeDetailId = model
                .getPromotionTypeDetailId();
        // A promotion type of 3 (compared numerically, so "3" and "3.0" both match) locks
        // quantity, both buttons and delete, whatever the status rules above decided.
        if (!TextUtils.isEmpty(promotionTypeDetailId)
                && Double.parseDouble(promotionTypeDetailId) == 3) {
            holder.btnAdd.setEnabled(false);
            holder.btnSub.setEnabled(false);
            holder.etSalesQuantity.setEnabled(false);
            holder.llDelete.setEnabled(false);
        }

        // 赋值商品名称
        String goodsName = model.getGoodsName();
        holder.tvProductName.setText(goodsName);

        // 赋值商品编号
        String goodsCode = model.getGoodsCode();
        holder.tvProductCode.setText(goodsCode);
        // 赋值通码
        String onlyCode = model.getOnlyCode();
        holder.tvOnlyCode.setText(onlyCode);
        // 赋值色号
        String colorNumber = model.getColorNumber();
        holder.tvColorNumber.setText(colorNumber);
        // 赋值规格
        String specification = model.getSpecification();
        holder.tvSpecification.setText(specification);
        //赋值等级
        String level = model.getGradeName();
        holder.tvLevel.setText(level);
        //赋值货位
        String warehouseArea = model.getWarehouseAreaName();
        holder.tvWarehouseArea.setText(warehouseArea);
        // 赋值标准零售价
        String markedPrice = model.getMarkedPrice();
        holder.tvMarkedPrice.setText(markedPrice);
        // 赋值数量
        String salesQuantity = model.getSalesQuantity();
        holder.etSalesQuantity.setText(salesQuantity);
        // salesQuantity must be non-null here, since its length sets the cursor to the end of the
        // text.
        holder.etSalesQuantity.setSelection(salesQuantity.length());

        String remarks = model.getRemarks();

        // Empty remarks are not written, so the freshly inflated field keeps its layout default.
        if (!TextUtils.isEmpty(remarks)) {
            holder.etRemarks.setText(remarks);
            holder.etRemarks.setSelection(model.getRemarks().length());
        }

        holder.tvUsePosition.setText(model.getUsePosition());
        holder.tvM2.setText(model.getM2());

        holder.tvBox.setText(model.getBox());

        holder.tvPiece.setText(model.getPiece());

        return convertView;
    }

    /**
     * Posts a dictionary request and, when it succeeds with at least one entry, opens the
     * placement picker for this row. The progress dialog opened here is closed in both callbacks.
     */
    private void loadUsePositions(final int position, final TextView usePositionTv) {
        ProcessDialogUtils.showProcessDialog(context);

        RequestParams requestParams = new RequestParams();

        requestParams.put("Action", "GetDataDictionary");
        requestParams.put("AccountCode", mAccountCode);
        requestParams.put("UserCode", mUserCode);
        requestParams.put("UserPassword", mPassword);
        requestParams.put("SessionKey", mSessionKey);
        // The dictionary type code picks which dictionary the server returns; each entry gives an
        // integer DictionaryID and a DictionaryValue name.
        requestParams.put("DictionaryType", "SAL002");


        mClient = AsyncHttpCilentUtil.getInstance(context);

        // The URL is built from the stored server IP and port, so empty preferences give a URL
        // with no host.
        String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx"
                , mServerAddressIp, mServerAddressPort);

        mClient.post(url, requestParams,
                new AsyncHttpResponseHandler(context) {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);

                        JSONObject jsonObject = null;


                        try {
                            jsonObject = new JSONObject(content);

                            int status = jsonObject.getInt("Status");

                            // A status of 0 means success; the entries are read from Result.Table
                            // in the response.
                            if (status == 0) {
                                // Assumes Result is a JSON object. A missing Table gives null,
                                // which the next check treats like an empty table, so no dialog
                                // opens.
                                JSONArray array = (JSONArray) ((JSONObject) jsonObject.opt("Result")).opt("Table");

                                if (array != null && array.length() > 0) {

                                    valueList = new ArrayList<StateAndRankInfo>();

                                    for (int index = 0; index < array.length(); index++) {
                                        JSONObject jObject = array.optJSONObject(index);
                                        // 获取字典ID
                                        int dicId = jObject.optInt("DictionaryID");
                                        String dicValue = jObject.optString("DictionaryValue");

                                        StateAndRankInfo stateInfo = new StateAndRankInfo();
                                        stateInfo.setStateId(dicId);
                                        stateInfo.setStateName(dicValue);
                                        valueList.add(stateInfo);

                                    }

                                    // Kept in a static field so the picker dialog and its search
                                    // filter read the same loaded list.
                                    Comment.stateInfos = valueList;
                                    showPositionInfoDialog(position, usePositionTv);
                                }

                            } else if (status == -4 || status == -3 || status == -2 || status == -990) {
                                // Statuses -4, -3, -2 and -990 open the re-login dialog with the
                                // server's message; any other non-zero status only shows that
                                // message as a toast.
                                AlertAnimateUtil.showReLoginDialog(context, "异常登录", jsonObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(context, jsonObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Placed after the catch, so the progress dialog closes even when the
                        // response is not valid JSON.
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(context, "网络异常");
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    private IBossBasePopupWindow iBossBasePopupWindowDelete;

    /**
     * Shows the placement picker full screen. It filters Comment.stateInfos by the search text and
     * writes the chosen name and id into the row model and its TextView.
     */
    private void showPositionInfoDialog(final int position, final TextView usePositionTv) {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(context).create();
        }

        mDialog.setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_choose, null);

        // The content view is set after show(), because AlertDialog builds its default layout
        // during show() and would otherwise replace this one.
        mDialog.show();
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);

        // The dialog window is sized to the activity's full display width and height.
        mDialog.getWindow().setLayout(
                ((NewOrderActivity) context).getWindowManager().getDefaultDisplay()
                        .getWidth(),
                ((NewOrderActivity) context).getWindowManager().getDefaultDisplay()
                        .getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        // Clearing this flag lets the soft keyboard open for the search EditText inside the
        // AlertDialog.
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

        // Until the user searches, the displayed list is the same object as the loaded list.
        Comment.stateInfoLists = Comment.stateInfos;

        lvSelect = (ListView) view.findViewById(R.id.select_list);
        edtSearch = (EditText) view.findViewById(R.id.et_search);

        StateAdapter adapter = new StateAdapter(context,
                Comment.stateInfoLists);
        lvSelect.setAdapter(adapter);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                valueInfoList = new ArrayList<StateAndRankInfo>();

                for (int i = 0; i < Comment.stateInfos.size(); i++) {
                    // Matching is a plain case-sensitive substring test. An empty search string
                    // matches every entry, so clearing the box brings back the full list.
                    if (Comment.stateInfos.get(i).getStateName().indexOf(edtSearch.getText().toString()) >= 0) {
                        valueInfoList.add(Comment.stateInfos.get(i));
                    }
                    Comment.stateInfoLists = valueInfoList;
                    StateAdapter adapter = new StateAdapter(context,
                            Comment.stateInfoLists);
                    lvSelect.setAdapter(adapter);
                }
            }
        });


        lvSelect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positions, long id) {

                // The entry is read from stateInfoLists, the list the current adapter shows, so
                // the clicked index matches what is on screen even after filtering.
                String positionName = Comment.stateInfoLists.get(positions).getStateName();
                usePositionTv.setText(positionName);

                String positionId = String.valueOf(Comment.stateInfoLists.get(positions).getStateId());

                // The position captured when the picker was opened picks the row model that gets
                // the placement name and its id as a string.
                OrderGoodsDetailModel model = orderGiftDetailList.get(position);
                model.setUsePosition(positionName);
                model.setUsePositionId(positionId);

                // Before any search, stateInfoLists, stateInfos and valueList are one list object,
                // so these calls empty the loaded dictionary; the next tap on a placement loads it
                // again from the server.
                Comment.stateInfoLists.clear();
                valueList.clear();
                mDialog.dismiss();
            }
        });
    }

    /**
     * 通知订单界面重新计算
     */
    public void calculate() {
        ((NewOrderActivity) context).calculate("orderDetail");
    }

    /**
     * 数量点击事件监听
     */
    private class BtnSubClickListener implements OnClickListener {

        private int position;
        private EditText edtQuantity;
        private TextView tvM2;
        private TextView tvBox;
        private TextView tvPiece;

        /**
         * Holds the row's position and views so one click can update the model and all three unit
         * labels together.
         */
        public BtnSubClickListener(int position, EditText edtQuantity, TextView tvM2, TextView tvBox, TextView tvPiece) {
            this.position = position;
            this.edtQuantity = edtQuantity;
            this.tvM2 = tvM2;
            this.tvBox = tvBox;
            this.tvPiece = tvPiece;
        }

        /**
         * Subtracts one from the typed quantity, lets CommonUtil adjust it for this product,
         * stores it in the model and refreshes the row and the order totals.
         */
        @Override
        public void onClick(View v) {

            String quantity = edtQuantity.getText().toString();

            // Empty text and a lone "." are ignored, since neither can be parsed as a number.
            if (!TextUtils.isEmpty(quantity) && !quantity.equals(".")) {
                double quan = Double.parseDouble(quantity);

                OrderGoodsDetailModel bean = orderGiftDetailList
                        .get(position);
                int circulateType = bean.getCirculateType();
                int decimalPlaces = bean.getDecimalPlaces();
                double acreage = bean.getAcreage();

                // Products with circulate type 2 cannot be stepped; a toast asks the user to type
                // the quantity instead.
                if (circulateType == 2) {
                    ToastUtil.showShortToast(context, "请手动输入商品数量");
                } else {
                    quan = quan - 1;

                    // The value never goes below zero before conversion: "3" becomes 2.0, while
                    // "0.5" becomes -0.5 and is raised to 0.
                    if (quan < 0) {
                        quan = 0;
                    }

                    // The stepped value is passed as a string with the row's decimal places and
                    // acreage, and the returned string becomes the stored quantity.
                    String orderQuantity = CommonUtil.calculateOrderDetailQuantity(circulateType, String.valueOf(decimalPlaces), String.valueOf(quan), acreage);

                    bean.setSalesQuantity(orderQuantity);

                    // The M2, box and piece labels below are then refreshed from the bean's values
                    // after this call.
                    CommonUtil.calculateBoxAndPiece(orderQuantity, bean);

                    edtQuantity.setText(orderQuantity);
                    tvM2.setText(bean.getM2());
                    tvBox.setText(bean.getBox());
                    tvPiece.setText(bean.getPiece());

                    orderGiftDetailList.set(position, bean);

                    // Makes NewOrderActivity recompute its totals from the changed list.
                    calculate();
                }
            }
        }
    }

    /**
     * 数量点击事件监听
     */
    private class BtnAddClickListener implements OnClickListener {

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

        /**
         * Adds one to the typed quantity, runs it through the same conversion as subtraction, and
         * resets a negative result to 1.
         */
        @Override
        public void onClick(View v) {
            String quantity = edtQuantity.getText().toString();

            if (!TextUtils.isEmpty(quantity) && !quantity.equals(".")) {
                double quan = Double.parseDouble(quantity);

                OrderGoodsDetailModel bean = orderGiftDetailList
                        .get(position);

                int circulateType = bean.getCirculateType();
                int decimalPlaces = bean.getDecimalPlaces();
                double acreage = bean.getAcreage();

                if (circulateType == 2) {
                    ToastUtil.showShortToast(context, "请手动输入商品数量");
                } else {
                    quan = quan + 1;

                    String orderQuantity = CommonUtil.calculateOrderDetailQuantity(circulateType, String.valueOf(decimalPlaces), String.valueOf(quan), acreage);

                    double quantityValue = Double.parseDouble(orderQuantity);

                    // A negative result from the conversion is taken as the maximum being
                    // exceeded: the quantity is reset to 1, formatted with no decimals as "1", and
                    // a toast says so.
                    if (quantityValue < 0) {
                        quantityValue = 1;
                        ToastUtil.showShortToast(context, "已超出最大数量");

                        DecimalFormat df = new DecimalFormat("0");

                        orderQuantity = df.format(quantityValue);
                    }

                    bean.setSalesQuantity(orderQuantity);

                    CommonUtil.calculateBoxAndPiece(orderQuantity, bean);

                    edtQuantity.setText(orderQuantity);
                    tvM2.setText(bean.getM2());
                    tvBox.setText(bean.getBox());
                    tvPiece.setText(bean.getPiece());

                    orderGiftDetailList.set(position, bean);

                    calculate();
                }
            }
        }
    }


    /**
     * EditText焦点监听事件
     */
    private class QuantityEditTextListener implements OnFocusChangeListener {

        private int position;
        private EditText edtQuantity;
        private TextView tvM2;
        private TextView tvBox;
        private TextView tvPiece;

        public QuantityEditTextListener(int position,
                                        EditText edtQuantity, TextView tvM2, TextView tvBox, TextView tvPiece) {
            this.position = position;
            this.edtQuantity = edtQuantity;
            this.tvM2 = tvM2;
            this.tvBox = tvBox;
            this.tvPiece = tvPiece;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus commits whatever was typed; gaining focus only moves the cursor to the
            // end.
            if (!hasFocus) {
                String text = edtQuantity.getText().toString();

                // Guards the get below when the list has been emptied, for example after the last
                // row was deleted.
                if (orderGiftDetailList.size() > 0) {
                    OrderGoodsDetailModel bean = orderGiftDetailList.get(position);
                    // An empty field keeps this default, so clearing the quantity and leaving the
                    // field stores "1.0".
                    String orderQuantity = "1.0";

                    if (TextUtils.isEmpty(text)) {

                    } else if (text.equals(".")) {
                        // A lone "." leaves both the model and the field as they are.
                        return;
                    } else {
                        double quantity = Double.parseDouble(text);
                        // Goes through a double first, so the string passed on is in Java's double
                        // form; for example "3" becomes "3.0".
                        String quantityStr = String.valueOf(quantity);

                        int circulateType = bean.getCirculateType();
                        int decimalPlaces = bean.getDecimalPlaces();
                        double acreage = bean.getAcreage();

                        orderQuantity = CommonUtil.calculateOrderDetailQuantity(circulateType, String.valueOf(decimalPlaces), quantityStr, acreage);

                        // A negative conversion result resets the quantity to "1.0", the string
                        // form of the double 1, and shows the maximum-exceeded toast.
                        if (Double.parseDouble(orderQuantity) < 0) {
                            quantity = 1;
                            orderQuantity = String.valueOf(quantity);

                            ToastUtil.showShortToast(context, "已超出最大数量");
                        }
                    }

                    bean.setSalesQuantity(orderQuantity);

                    CommonUtil.calculateBoxAndPiece(orderQuantity, bean);

                    edtQuantity.setText(orderQuantity);
                    tvM2.setText(bean.getM2());
                    tvBox.setText(bean.getBox());
                    tvPiece.setText(bean.getPiece());

                    orderGiftDetailList.set(position, bean);

                    calculate();
                }
            } else {
                edtQuantity.requestFocus();
                if (!TextUtils.isEmpty(edtQuantity.getText().toString())) {
                    edtQuantity.setSelection(edtQuantity.getText().length());
                }
            }
        }
    }

    private class UsePositionClickListener implements OnClickListener {

        private int position;
        private TextView usePositionTv;

        public UsePositionClickListener(int position, TextView usePositionTv) {
            this.position = position;
            this.usePositionTv = usePositionTv;
        }

        @Override
        public void onClick(View v) {
            // The row's tag is set to the same position in getView; the picker loads only when the
            // two agree.
            int usePosition = (int) usePositionTv.getTag();
            if (usePosition == position) {
                loadUsePositions(position, usePositionTv);
            }
        }
    }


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
            // Only the finger-up event records the row and field, and it sets the activity's
            // focusFlag to false so getView restores the cursor here.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentIndex = position;
                ((NewOrderActivity) context).focusFlag = false;
                mFlag = flag;
            }
            // Returning false lets the EditText go on handling the touch as normal, so it still
            // takes focus and places the cursor.
            return false;
        }
    }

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
            OrderGoodsDetailModel model = orderGiftDetailList.get(position);

            // An empty edit stores "" instead of leaving old remarks behind in the model.
            if (s == null || TextUtils.isEmpty(s.toString())) {
                model.setRemarks("");
            } else {
                model.setRemarks(memo);
            }
        }
    }

    /**
     * Must be called before any delete in the intent-flag branch, which adds relabeled flag "3"
     * rows to this list.
     */
    public void setDeleteList(List<OrderGoodsDetailModel> orderGiftDeleteList) {
        this.orderGiftDeleteList = orderGiftDeleteList;
    }

    /**
     * Returns the same list object given to setDeleteList, with any rows added by deletions here.
     */
    public List<OrderGoodsDetailModel> getOrderGoodsDeleteList() {
        return orderGiftDeleteList;
    }
}
