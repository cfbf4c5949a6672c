/*
 * Runs a stock-count entry screen. On start it fetches the shortage-reason and responsible-person
 * lists from the DKSMD web service. A typed or scanned product code then opens
 * StockingChecksListActivity, and the stock record picked there fills the form. Saving checks the
 * count, the chosen person and, when the count falls below the opening stock, a reason. It then
 * posts one detail record from a HandlerThread and handles the reply through main-thread handlers.
 * The flag mLoadCheck stays true until a record has been picked, and save is refused while it is
 * true.
 */
package com.tortenia.iboss.activity.report;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.activity.photo.CaptureActivity;
import com.tortenia.iboss.adapters.ReasonsAdapter;
import com.tortenia.iboss.adapters.StaffsAdapter;
import com.tortenia.iboss.constant.Constants;
import com.tortenia.iboss.model.ResponsiblePersonInfo;
import com.tortenia.iboss.model.ShortageReasonInfo;
import com.tortenia.iboss.model.StockChecksInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

// / <summary>
// / 库存盘点
// / </summary>
public class StockingChecksActivity extends IBossBaseActivity {
    private static final int HANDLER_SCAN = 0;// 开启扫面
    private static final int HANDLER_SAVE = 1; // 保存
    private static final int HANDLER_OTHER = 2; // 其他
    /**
     * Request code for StockingChecksListActivity, matched in onActivityResult; despite its name
     * it is passed to startActivityForResult as a request code.
     */
    private static final int RESULT_CODE_LIST = 101;// list 反馈状态码
    /**
     * Message "what" value the save worker sends to exceptionHandler when building or posting the
     * request throws.
     */
    private static final int HANDLER_ERROR = 10; // 异常信息
    /**
     * Request code for CaptureActivity, matched in onActivityResult to pick up the scanned text.
     */
    private static final int RESULT_SCAN_BARCODE = 102; // 扫码
    private ImageView ivBack;
    private AutoCompleteTextView tvPlanCode;  //产品编码（输入或扫描）
    private LinearLayout llScan;   //扫描按钮
    private TextView tvOnlyCode; //产品唯一码
    private TextView tvInventoryQuantity; //期初库存数量
    private TextView tvSaleQuantity;    //期末销售数量
    private EditText etStockCheckQuantity; // 盘点数量
    private TextView tvPersonName; //责任人
    private TextView tvGradeName; // 品名
    private TextView tvTitle, tvSpecification; // 规格（左侧）
    private TextView tvColorNumber; // 色号
    private TextView tvWareHouseName; // 仓库名称
    private TextView positionNumber; // 库位号
    private TextView tvOccupyQuantity; // 占用数量
    private TextView tvFreezeQuantity; // 冻结数量
    private TextView tvNoDeliveryQuantity; // 预销数量
    private TextView tvNoEnterQuantity; // 预购数量
    private Button tvSave;//保存
    private TextView tvReason;//盘亏原因

    /**
     * True until a stock record has been chosen on the list screen; scanData and clearData set it
     * back to true, and the save button refuses to submit while it is true, so a code that was
     * typed but never loaded cannot be saved.
     */
    private boolean mLoadCheck = true;
    /**
     * Staff ID of the chosen responsible person as text; empty means none chosen, which blocks
     * saving.
     */
    private String mPersonID = "";
    /**
     * Dictionary ID of the chosen shortage reason as text; empty means none chosen, and it is sent
     * empty as ShortageReason when no reason was required.
     */
    private String mReasonID = "";
    /**
     * Both IDs come from the record returned by the list screen and go into the saved detail JSON;
     * they keep their old values until another record is picked.
     */
    private int mInventoryID;
    private int CodeId;

    /***
     * 开启线程
     */
    private Handler handler;
    @Override
    protected void initContentView() {
        setContentView(R.layout.activity_stock_checks);
    }

    @Override
    protected void findViewById() {
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvTitle = (TextView) findViewById(R.id.tv_center);
        tvPlanCode = (AutoCompleteTextView) findViewById(R.id.scanCode);
        llScan = (LinearLayout) findViewById(R.id.ll_stock_checks_scan);
        tvOnlyCode = (TextView) findViewById(R.id.onlycode);
        tvGradeName = (TextView) findViewById(R.id.gradeName);
        tvSpecification = (TextView) findViewById(R.id.specification);
        tvColorNumber = (TextView) findViewById(R.id.colorNumber);
        tvWareHouseName = (TextView) findViewById(R.id.warehouseName);
        positionNumber = (TextView) findViewById(R.id.positionNumber);
        tvOccupyQuantity = (TextView) findViewById(R.id.occupyQuantity);
        tvFreezeQuantity = (TextView) findViewById(R.id.freezeQuantity);
        tvNoDeliveryQuantity = (TextView) findViewById(R.id.noDeliveryQuantity);
        tvNoEnterQuantity = (TextView) findViewById(R.id.noEnterQuantity);
        tvInventoryQuantity = (TextView) findViewById(R.id.inventoryQuantity);
        tvSaleQuantity = (TextView) findViewById(R.id.saleQuantity);
        etStockCheckQuantity = (EditText) findViewById(R.id.stockCheckQuantity);
        tvPersonName = (TextView) findViewById(R.id.personName);
        tvSave = (Button) findViewById(R.id.btn_save);
        tvReason = (TextView) findViewById(R.id.reason);
        // Runs last, once every view is bound, so the picker lists start loading as soon as the
        // screen's views exist.
        getInventoyCheckInitData();
    }

    @Override
    protected void setOnclick() {
        /**
         * 返回按钮点击事件
         */
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        /**
         * 监听按回车键进行加载数据
         */
        tvPlanCode.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
                // Only the Go action of the soft keyboard loads data; returning false lets the
                // editor carry out its default handling as well.
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    if(tvPlanCode.getText().toString()==null||tvPlanCode.getText().toString().equals("")){
                        ToastUtil.showShortToast(StockingChecksActivity.this,"请输入或扫描商品编码");
                    }else {
                        scanData();
                    }
                }
                return false;
            }
        });

        // Normalises the count while it is typed. Each setText below runs this watcher again on
        // the new text, so every rewrite is checked once more; the empty-text test stops that from
        // going further after the field is cleared.
        etStockCheckQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                double maxvalue2 = Constants.MAXIMUM_QUANTITY;

                if (!etStockCheckQuantity.getText().toString().equals("")) {

                    // Text that Double.parseDouble rejects is wiped; Formate shows the error toast
                    // itself, and the re-run for the empty text does nothing.
                    if (!Formate(s.toString()))// 只输入数字类型
                    {
                        etStockCheckQuantity.setText("");
                        return;
                    }

                    if (s.toString().contains(".")) {
                        // Keeps at most six digits after the point. For "1.12345678" the point is
                        // at index 1 and 10 - 1 - 1 = 8 exceeds 6, so the text is cut at index 1 +
                        // 6 + 1 = 8, leaving "1.123456", with the cursor at the end.
                        if (s.length() - 1 - s.toString().indexOf(".") > 6) {
                            s = s.toString().subSequence(0,
                                    s.toString().indexOf(".")+ 6+1);
                            etStockCheckQuantity.setText(s);
                            etStockCheckQuantity.setSelection(s.length());
                        }
                    }
                    if (s.toString().trim().substring(0).equals(".")) {
                        s = "0" + s;
                        etStockCheckQuantity.setText(s);
                        etStockCheckQuantity.setSelection(2);
                    }
                    // 去掉多余的前导 0，否则检查最大值
                    if (s.toString().startsWith("0")
                            && s.toString().trim().length() > 1
                            && !s.toString().substring(1, 2).equals(".")) {
                        // A leading zero followed by another digit collapses the field to its
                        // first character, so "05" becomes "0", while "0.5" falls through to the
                        // maximum check below.
                        etStockCheckQuantity.setText(s.subSequence(0, 1));
                        etStockCheckQuantity.setSelection(1);
                    } else {
                        // Reads the field again instead of s, because the steps above may have
                        // rewritten it. A value above Constants.MAXIMUM_QUANTITY is replaced by
                        // the fixed maximum text and the cursor moves to its end.
                        Double value1 = Double.valueOf(etStockCheckQuantity
                                .getText().toString());
                        if (value1 > maxvalue2) {
                            etStockCheckQuantity.setText("9999999999.999999");
                            etStockCheckQuantity
                                    .setSelection(etStockCheckQuantity
                                            .length());
                            ToastUtil.showShortToast(StockingChecksActivity.this,
                                    "输入的最大值为9999999999.999999");
                        }
                    }

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        /**
         * 扫描按钮点击事件
         */
        llScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫描跳转Activity
                Intent intent = new Intent();
                intent.setClass(StockingChecksActivity.this, CaptureActivity.class);
                // Opens the scanner; its reply arrives in onActivityResult under
                // RESULT_SCAN_BARCODE.
                startActivityForResult(intent, RESULT_SCAN_BARCODE);

            }
        });
        /**
         * 责任人点击事件
         */

        tvPersonName.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Both picker fields share showltDialog; the string chooses which list is shown
                // and which field and ID the selection fills.
                showltDialog("person");

            }
        });
        /**
         * 盘亏原因点击事件
         */

        tvReason.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showltDialog("reason");

            }
        });
        //保存
        tvSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Checks run in this order, and the first failure shows its toast and stops the
                // save. A code must be present and a record loaded. The count must be present,
                // numeric, not negative and within range. A person must be chosen, and a reason
                // too when one is needed.
                if (StringUtils.isEmpty(tvPlanCode.getText().toString())) {
                    ToastUtil.showShortToast(StockingChecksActivity.this, "请输入或扫描条码");
                    return;
                }
                // A code typed after the last load leaves this flag true, which forces the user to
                // load it through the list screen first.
                if (mLoadCheck) {
                    ToastUtil.showShortToast(StockingChecksActivity.this,
                            "请按回车加载数据！！！");
                    return;
                }

                if (TextUtils.isEmpty(etStockCheckQuantity.getText()
                        .toString())) {
                    ToastUtil.showShortToast(StockingChecksActivity.this, "请输入盘点数量");
                    return;
                } else if (StringUtils.isDecimal(etStockCheckQuantity.getText().toString())
                        || Double.valueOf(etStockCheckQuantity.getText().toString()) < 0) {
                    ToastUtil.showShortToast(StockingChecksActivity.this,
                            "请输入正确的盘点数量");
                    return;
                }

                else if (Double.valueOf(etStockCheckQuantity.getText().toString()) > 9999999999.999998) {
                    ToastUtil.showShortToast(StockingChecksActivity.this,
                            "盘点数量不能超过9999999999.999999");
                    return;

                }
                // 检查责任人
                if (StringUtils.isEmpty(mPersonID)) {
                    ToastUtil.showShortToast(StockingChecksActivity.this, "请选择责任人");
                    return;
                }
                // 盘亏所选原因
                if (Double.valueOf(etStockCheckQuantity.getText().toString()) < Double
                        .valueOf(tvInventoryQuantity.getText().toString())
                        && StringUtils.isEmpty(mReasonID)) {
                    // A reason is required only for a shortfall. With an opening stock of 10, a
                    // count of 8 needs one, while 10 or 12 does not. The opening stock is parsed
                    // from its text view, which the loaded record filled.
                    ToastUtil.showShortToast(StockingChecksActivity.this, "请选择盘亏原因");
                    return;

                }

                // Only reached once every check above has passed; the request itself runs off the
                // main thread.
                saveData();

            }
        });

    }

    @Override
    protected void setTitleBar() {
        // Shows the title and the back icon in the shared title bar.
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("新增库存盘点");
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * 扫码及选择列表返回后的处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_SCAN_BARCODE:// 扫码
                if (resultCode == RESULT_OK) {// 扫码成功
                    if (data != null) {
                        // The scanner returns its text under SCAN_RESULT. The code field is filled
                        // even when that text is empty, but the list screen is opened only for a
                        // non-empty code.
                        final String code = data.getStringExtra("SCAN_RESULT");// 获取扫码结果
                        tvPlanCode.setText(code);
                        if (!StringUtils.isEmpty(code)) {
                            scanData();
                        }
                    }
                }
                break;
            // 选择list返回
            case RESULT_CODE_LIST:
                if (resultCode == RESULT_OK) {
                    StockChecksInfo sc = (StockChecksInfo) data
                            .getSerializableExtra("stockchecks");
                    // A record counts only if it has a non-empty unique code. Only then is
                    // mLoadCheck cleared and the IDs kept for saving, so a cancelled or empty pick
                    // leaves the save button blocked.
                    if (sc != null && !StringUtils.isEmpty(sc.getOnlyCode())) {
                        mLoadCheck = false;
                        mInventoryID = sc.getInventoryID();
                        CodeId = sc.getCodeID();
                        tvOnlyCode.setText(sc.getOnlyCode());
                        tvGradeName.setText(sc.getGradeName());
                        tvSpecification.setText(sc.getSpecification());
                        tvColorNumber.setText(sc.getColorNumber());
                        tvWareHouseName.setText(sc.getWarehouseName());
                        positionNumber.setText(sc.getPositionNumber());
                        tvInventoryQuantity.setText(sc.getInventoryQuantity() + "");
                        tvSaleQuantity.setText(sc.getSaleQuantity() + "");
                    }
                }
                break;
            default:
                break;

        }
    }

    // 保存参数列表
    private List<NameValuePair> mRequestParam;


    /***
     * 获取list等信息
     */
    private void scanData() {
        // Marks the data as not loaded before leaving, so if the list screen returns nothing, the
        // earlier record cannot be saved under the new code.
        mLoadCheck = true;
        Intent intent = new Intent(this, StockingChecksListActivity.class);
        Bundle b = new Bundle();
        // The list screen receives the typed or scanned code under the key OnlyCode.
        b.putString("OnlyCode", tvPlanCode.getText().toString());
        intent.putExtras(b);
        startActivityForResult(intent,RESULT_CODE_LIST);
    }
    /**
     * 提交数据开启线程
     */
    private void saveData() {
        // Each save starts a new HandlerThread and keeps its Handler in handler; resultHandler or
        // exceptionHandler quit that thread's looper once the reply is handled. The progress
        // dialog shown here is also closed by those handlers.
        HandlerThread ht = new HandlerThread("DataThread");
        ht.start();
        handler = new Handler(ht.getLooper());
        ProcessDialogUtils.showProcessDialog(StockingChecksActivity.this);
        handler.post(saveRunnable);
    }

    /**
     * 开启线程提交数据
     */
    private Runnable saveRunnable = new Runnable() {

        public void run() {
            try {
                // Runs on the worker thread. The post call below blocks until the server replies,
                // and the raw reply text is then handed to resultHandler on the main thread. The
                // account, user, license, password and session values are not set in this class.
                mRequestParam = new ArrayList<NameValuePair>();
                mRequestParam.add(new BasicNameValuePair("Action",
                        "SaveCheckData"));
                mRequestParam.add(new BasicNameValuePair("AccountCode",
                        mAccountCode));
                mRequestParam.add(new BasicNameValuePair("UserCode",
                        mUserCode));
                mRequestParam.add(new BasicNameValuePair("LicenseCode",
                        mLicenseCode));
                mRequestParam.add(new BasicNameValuePair("UserPassword",
                        mPassword));
                mRequestParam.add(new BasicNameValuePair("SessionKey",
                        mSessionKey));

                // 盘点明细
                JSONArray jsarrayHead = new JSONArray();
                // One detail object inside a one-element array, sent as CheckDetailData.
                // InventoryID goes as text, CodeID as a number, and ShortageReason is empty when
                // no reason was chosen.
                JSONObject jsonHead = new JSONObject();
                jsonHead.put("InventoryID", String.valueOf(mInventoryID));
                jsonHead.put("InventoryQuantity", tvInventoryQuantity.getText().toString());
                jsonHead.put("CheckQuantity", etStockCheckQuantity.getText().toString());
                jsonHead.put("ShortageReason", mReasonID);
                jsonHead.put("ResponsiblePerson", mPersonID);
                jsonHead.put("CodeID", CodeId);
                jsonHead.put("Remarks", "");
                jsarrayHead.put(jsonHead);

                mRequestParam.add(new BasicNameValuePair("CheckDetailData",
                        jsarrayHead.toString()));

                // Posts the form to the DKSMD page at the configured server address and port and
                // returns the reply body as a string.
                String result = client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                        mServerAddressIp, mServerAddressPort), mRequestParam,
                        StockingChecksActivity.this);
                Bundle b = new Bundle();
                b.putString("Result", result);
                Message message = new Message();
                message.what = HANDLER_SAVE;
                message.setData(b);
                resultHandler.sendMessage(message);
            } catch (Exception e) {
                // Any exception, from building the JSON to the network call, ends up as the
                // generic network-error message on exceptionHandler.
                Bundle b = new Bundle();
                b.putString("message", "网络异常");
                Message message = new Message();
                message.what = HANDLER_ERROR;
                message.setData(b);
                exceptionHandler.sendMessage(message);
            }

        }
    };
    @SuppressLint("HandlerLeak")
    private Handler exceptionHandler = new Handler() {
        // Runs on the main thread because it is created with the default constructor while the
        // activity is being built. It closes the progress dialog, stops the worker thread and
        // shows the message carried in the bundle.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_ERROR:
                    String message = msg.getData().getString("message");
                    ProcessDialogUtils.closeProgressDilog();
                    if (handler != null) {
                        // Drops anything still queued for the worker before quit ends its looper,
                        // so the thread started by saveData finishes.
                        handler.removeCallbacksAndMessages(null);
                        handler.getLooper().quit();
                    }
                    ToastUtil.showShortToast(getApplicationContext(), message);
                    break;

                default:
                    break;
            }
        }
    };
    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            JSONObject jsonObject = null;
            String result = msg.getData().getString("Result");

            // The dialog is closed and the worker stopped before parsing, so both happen even when
            // the reply cannot be parsed.
            ProcessDialogUtils.closeProgressDilog();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.getLooper().quit();
            }
            try {
                switch (msg.what) {
                    case HANDLER_SAVE:
                        jsonObject = new JSONObject(result);

                        // Status 0 clears the form for the next item and shows the server message.
                        // The codes -4, -990, -3 and -2 open the re-login dialog, and any other
                        // status only shows the message. A reply that is not JSON or lacks Message
                        // lands in the catch and shows the network-error toast.
                        int status = jsonObject.optInt("Status");
                        String message = jsonObject.getString("Message");
                        if (status == 0) {
                            clearData();
                            ToastUtil.showShortToast(StockingChecksActivity.this,
                                    message);
                        } else if (status == -4
                                || jsonObject.getInt("Status") == -990
                                || status == -3 || status == -2) {
                            AlertAnimateUtil.showReLoginDialog(
                                    StockingChecksActivity.this, "异常登录",
                                    message);
                        } else {
                            ToastUtil.showShortToast(StockingChecksActivity.this,
                                    message);
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showShortToast(StockingChecksActivity.this, "网络异常");

            }
        }

    };
    /**
     * 加载选择框中的数据
     */
    private List<ShortageReasonInfo> shortageReasonInfos;
    /**
     * Full lists for the two pickers, filled by getInventoyCheckInitData; the dialog's search
     * builds new lists from them and does not change them.
     */
    private List<ResponsiblePersonInfo> responsiblePersonInfos;

    /**
     * 加载选择框数据
     */
    private void getInventoyCheckInitData() {
        // Starts with fresh empty lists, so the pickers always have a list to bind, which stays
        // empty until a successful reply arrives.
        shortageReasonInfos = new ArrayList<ShortageReasonInfo>();
        responsiblePersonInfos = new ArrayList<ResponsiblePersonInfo>();
        ProcessDialogUtils.showProcessDialog(this);
        RequestParams params = new RequestParams();
        params.put("Action", "GetInventoyCheckInitData");
        params.put("AccountCode", mAccountCode);
        params.put("UserCode", mUserCode);
        params.put("UserPassword", mPassword);
        params.put("SessionKey", mSessionKey);
        try {
            // Asynchronous request: the callbacks below run when the reply arrives, and every path
            // through them closes the progress dialog opened above.
            client.post(String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp,
                    mServerAddressPort), params,
                    new AsyncHttpResponseHandler(this) {

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                JSONObject jo = new JSONObject(content);
                                if (jo.getInt("Status") == 0) {
                                    //获取盘亏原因接口
                                    JSONObject result = jo.getJSONObject("Result");
                                    //盘点原因数组
                                    JSONArray arrReasons = result.getJSONArray("ShortageReason");
                                    //责任人数据
                                    JSONArray arrPersons = result.getJSONArray("ResponsiblePerson");

                                    for (int i = 0; i < arrReasons.length(); i++) {
                                        JSONObject jsonObject = arrReasons
                                                .getJSONObject(i);
                                        ShortageReasonInfo info = new ShortageReasonInfo();
                                        // Each key is optional; a missing key leaves that model
                                        // field at its default value.
                                        if (jsonObject.has("DictionaryID")) {
                                            info.setDictionaryID(jsonObject
                                                    .getInt("DictionaryID"));
                                        }
                                        if (jsonObject.has("DictionaryValue")) {
                                            info.setDictionaryValue(jsonObject
                                                    .getString("DictionaryValue"));
                                        }
                                        shortageReasonInfos.add(info);

                                    }
                                    for (int i = 0; i < arrPersons.length(); i++) {
                                        JSONObject jsonObject = arrPersons
                                                .getJSONObject(i);
                                        ResponsiblePersonInfo info = new ResponsiblePersonInfo();
                                        if (jsonObject.has("StaffID")) {
                                            info.setStaffID(jsonObject
                                                    .getInt("StaffID"));
                                        }
                                        if (jsonObject.has("StaffName")) {
                                            info.setStaffName(jsonObject
                                                    .getString("StaffName"));
                                        }
                                        if (jsonObject.has("StaffCode")) {
                                            info.setStaffCode(jsonObject
                                                    .getString("StaffCode"));
                                        }
                                        responsiblePersonInfos.add(info);
                                    }
                                } else if (jo.getInt("Status") == -4
                                        || jo.getInt("Status") == -990
                                        || jo.getInt("Status") == -3
                                        || jo.getInt("Status") == -2) {
                                    // The same four status codes as in the save reply lead to the
                                    // re-login dialog.
                                    AlertAnimateUtil.showReLoginDialog(
                                            StockingChecksActivity.this, "异常登录",
                                            jo.getString("Message"));
                                } else {
                                    ToastUtil.showShortToast(
                                            StockingChecksActivity.this,
                                            jo.getString("Message"));
                                }
                                ProcessDialogUtils.closeProgressDilog();
                            } catch (Exception e) {
                                ToastUtil.showShortToast(StockingChecksActivity.this,
                                        "加载数据失败");
                                ProcessDialogUtils.closeProgressDilog();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            ProcessDialogUtils.closeProgressDilog();
                            ToastUtil.showShortToast(StockingChecksActivity.this,
                                    "加载数据失败");
                        }

                    });
        } catch (Exception e1) {
            // Catches errors thrown while starting the request itself, as opposed to errors
            // reported later through onFailure.
            ProcessDialogUtils.closeProgressDilog();
            ToastUtil.showShortToast(this, "加载数据失败");

        }

    }

    /**
     * 弹出框
     * @param name
     */
    private void showltDialog(final String name) {
        // 创建对话框
        final AlertDialog mDialog = new AlertDialog.Builder(this).create();
        // Outside-touch cancelling is turned off here and on again below, so the dialog ends up
        // closable by touching outside it.
        mDialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose,
                null);
        mDialog.show();
        // The custom layout is set after show, and the window is then stretched to the full
        // display width and height with a bottom-up animation.
        mDialog.setContentView(view);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setLayout(
                this.getWindowManager().getDefaultDisplay().getWidth(),
                this.getWindowManager().getDefaultDisplay().getHeight());
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.getWindow().setWindowAnimations(R.style.bottom_up_animation);

        final EditText editText = (EditText) view.findViewById(R.id.et_search);
        final ListView lv = (ListView) view.findViewById(R.id.select_list);

        // Clearing FLAG_ALT_FOCUSABLE_IM lets the search box inside the dialog bring up the soft
        // keyboard.
        mDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // The name chooses the adapter; any value other than the two strings leaves the list
        // without one.
        if ("reason".equals(name)) {
            ReasonsAdapter adapter = new ReasonsAdapter(this, shortageReasonInfos);
            lv.setAdapter(adapter);
        } else if ("person".equals(name)) {
            StaffsAdapter staffsAdapter = new StaffsAdapter(this,
                    responsiblePersonInfos);
            lv.setAdapter(staffsAdapter);
        }


        lv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int arg2, long arg3) {

                if ("reason".equals(name)) {
                    // The item is read from the list's current adapter, so after a search the
                    // position refers to the filtered list, not the full one. The chosen text
                    // fills the field, and its ID is kept for the save request.
                    ShortageReasonInfo shortageReasonInfo = (ShortageReasonInfo) arg0
                            .getAdapter().getItem(arg2);
                    tvReason.setText(shortageReasonInfo.getDictionaryValue());
                    mReasonID = String.valueOf(shortageReasonInfo.getDictionaryID());
                } else if ("person".equals(name)) {
                    ResponsiblePersonInfo responsiblePersonInfo = (ResponsiblePersonInfo) arg0
                            .getAdapter().getItem(arg2);
                    tvPersonName.setText(responsiblePersonInfo.getStaffName());
                    mPersonID = String.valueOf(responsiblePersonInfo
                            .getStaffID());
                }
                mDialog.dismiss();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                if (name.equals("reason")) {
                    // Each text change rebuilds the adapter. An entry matches when the query
                    // appears anywhere in its ID, type and value joined together, so an empty
                    // query shows them all. For example, ID 3, type A and value B join to "3AB",
                    // which matches "3", "3A" or "AB".
                    ArrayList<ShortageReasonInfo> ReasonInfos = new ArrayList<ShortageReasonInfo>();
                    for (int i = 0; i < shortageReasonInfos.size(); i++) {
                        if ((String.valueOf(shortageReasonInfos.get(i).getDictionaryID())
                                + shortageReasonInfos.get(i).getDictionaryType() + shortageReasonInfos
                                .get(i).getDictionaryValue())
                                .indexOf(editText.getText().toString()) >= 0) {
                            ReasonInfos.add(shortageReasonInfos.get(i));
                        }
                    }
                    ReasonsAdapter adapter = new ReasonsAdapter(StockingChecksActivity.this,
                            ReasonInfos);
                    lv.setAdapter(adapter);
                }
                if (name.equals("person")) {
                    // Staff are matched the same way on code, ID and name joined in that order;
                    // code S01, ID 7 and name X give "S017X", which matches "017" or "7X".
                    List<ResponsiblePersonInfo> list = new ArrayList<ResponsiblePersonInfo>();
                    for (int i = 0; i < responsiblePersonInfos.size(); i++) {
                        if ((responsiblePersonInfos.get(i).getStaffCode()
                                + responsiblePersonInfos.get(i).getStaffID() + responsiblePersonInfos
                                .get(i).getStaffName()).indexOf(editText
                                .getText().toString()) >= 0) {
                            list.add(responsiblePersonInfos.get(i));
                        }
                    }
                    StaffsAdapter staffsAdapter = new StaffsAdapter(StockingChecksActivity.this,
                            list);
                    lv.setAdapter(staffsAdapter);
                }

            }
        });

    }

    /***
     * 校验是否为数字格式
     * @param s
     * @return
     */
    public boolean Formate(String s) {
        // Accepts anything Double.parseDouble accepts, including forms such as "1e3". On failure
        // it shows the format-error toast itself and returns false.
        try {

            Double.parseDouble(s);

            return true;
        } catch (Exception e) {
            ToastUtil.showShortToast(StockingChecksActivity.this, "数字格式错误，请重新输入");
            return false;
        }
    }

    /**
     * 清空界面数据
     */
    private void clearData() {
        // Resets the form after a successful save. mLoadCheck goes back to true so the next item
        // must be loaded before it can be saved, and clearing the count runs its watcher on empty
        // text, which it ignores.
        mPersonID = "";
        mReasonID = "";
        tvPlanCode.setText("");
        mLoadCheck = true;
        tvOnlyCode.setText("");
        tvGradeName.setText("");
        tvSpecification.setText("");
        tvColorNumber.setText("");
        tvWareHouseName.setText("");
        positionNumber.setText("");
        tvOccupyQuantity.setText("");
        tvFreezeQuantity.setText("");
        tvNoDeliveryQuantity.setText("");
        tvNoEnterQuantity.setText("");
        tvInventoryQuantity.setText("");
        tvSaleQuantity.setText("");
        etStockCheckQuantity.setText("");
        tvPersonName.setText("");
        tvReason.setText("");
    }

}
