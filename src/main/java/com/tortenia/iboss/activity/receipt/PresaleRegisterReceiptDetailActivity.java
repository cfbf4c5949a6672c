/*
 * Shows the detail of one pre-sale receipt. onCreate reads the pre-sale ID, arrangement ID and
 * receipt number from the intent extras, then init posts a GetPreSaleReceiptDetail request
 * together with the inherited session credentials. On status 0 the response fills the screen in
 * four parts: the Table array fills the header text views, and Table1 becomes
 * PresaleRegisterReceiptDetailInfo rows for the list view. ImagePath entries become ImagePath
 * objects for the photo grid, and Position fills the location line. Some statuses open a re-login
 * dialog and others show the server message as a toast. The progress dialog opened before the
 * request is closed once the response is handled, whether it succeeded, failed or could not be
 * parsed as JSON.
 */
package com.tortenia.iboss.activity.receipt;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.common.IBossBaseActivity;
import com.tortenia.iboss.adapter.DetailImgAdapter;
import com.tortenia.iboss.adapter.PresaleRegisterReceiptDetailAdapyer;
import com.tortenia.iboss.model.ImagePath;
import com.tortenia.iboss.model.PresaleRegisterReceiptDetailInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.Md5Utils;
import com.tortenia.iboss.utils.NumberUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.ToastUtil;
import com.tortenia.iboss.utils.ViewUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresaleRegisterReceiptDetailActivity extends IBossBaseActivity {
    private TextView tv_Center;
    private ImageView ivBack;
    /**
     * Pre-sale register ID from the extra "PresaleRegisterID", sent as PreSaleID; it stays null
     * when there are no extras.
     */
    private String     ID;
    private String      mArrangementID;
    /**
     * Starts as "", but bundle.getString overwrites it whenever extras exist, so it becomes null
     * if the extras lack "RecReceiptNo"; sent as ReceiptNo.
     */
    private String      mRecReceiptNo = "";
    private TextView tvReceiptNo;                                         //回执单号
    private TextView tvRecReceiptType;                                   //回执类型
    private TextView tvCustomerName;                                    //客户名称
    private TextView tvReceiptDate;                                     //回执日期
    private TextView tvPresaleRegisterNo;                              //报备单号
    private TextView tvReceivables;                                   //应收账款
    private TextView tvCompleteReceivables;                          //已收账款
    private TextView tvReceiptAmount;                               //本次回款
    private TextView tvReceivablesType;                            //合约类型
    private TextView tvReceiptFlag;                               //是否回执
    private TextView tvReceiptStatus;                            //回执状态
    private ListView mListView;
    private PresaleRegisterReceiptDetailAdapyer mDetailAdapyer;
    /**
     * Detail rows rebuilt from Table1 on a successful response, held in reverse server order
     * because each row is inserted at index 0.
     */
    private List<PresaleRegisterReceiptDetailInfo> mList;
    private GridView mGridView;
	private LinearLayout llGridview;
	private DetailImgAdapter mDetailImgAdapter;
	private ScrollView mScrollView;
	private TextView tvLocation;
	private LinearLayout llLocation;
	/**
	 * Stays null when the response has no usable photo entries; the grid click handler passes it
	 * to ViewUtil.imageBrower, and the grid is made visible only when this list is non-empty.
	 */
	private List<ImagePath> imgPathList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// The extras are read before init() because the request sends these three values.
		if (bundle != null) {
			ID = bundle.getString("PresaleRegisterID");
			mArrangementID= bundle.getString("ArrangementID");
			mRecReceiptNo = bundle.getString("RecReceiptNo");
		}
		init();
	}

	@Override
	protected void initContentView() {
		setContentView(R.layout.activity_presale_register_receipt_detail);
	}

	@Override
	protected void findViewById() {
		tv_Center = (TextView) findViewById(R.id.tv_center);
		ivBack = (ImageView) findViewById(R.id.iv_left);
		tvReceiptNo = (TextView)findViewById(R.id.tv_receiptno);
		tvRecReceiptType = (TextView)findViewById(R.id.tv_recreceipt_type);
		tvCustomerName = (TextView)findViewById(R.id.tv_customer_name);
		tvReceiptDate = (TextView)findViewById(R.id.tv_receipt_date);
		tvPresaleRegisterNo = (TextView)findViewById(R.id.tv_registerno);
		tvReceivables = (TextView)findViewById(R.id.tv_receivables);
		tvCompleteReceivables = (TextView)findViewById(R.id.tv_complete_receivables);
		tvReceiptAmount = (TextView)findViewById(R.id.tv_receipt_amounts);
		tvReceivablesType = (TextView)findViewById(R.id.tv_receivables_type);
		tvReceiptFlag = (TextView)findViewById(R.id.tv_receipt_flag);
		tvReceiptStatus = (TextView)findViewById(R.id.tv_receipt_status);
		mListView = (ListView)findViewById(R.id.lv_presale_detail);
		mScrollView = (ScrollView)findViewById(R.id.sv_presale_detail);
		llGridview = (LinearLayout)findViewById(R.id.ll_gridview);
		mGridView = (GridView)findViewById(R.id.gv_presale_detail);
		tvLocation = (TextView)findViewById(R.id.tv_location);
		llLocation = (LinearLayout)findViewById(R.id.ll_location);
	}

	@Override
	protected void setOnclick() {
		// Item clicks on the detail list are registered but have an empty body.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		//报备照片浏览
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The grid adapter is built from imgPathList itself, so the clicked position
				// indexes the same entry in that list.
				ViewUtil.imageBrower(position,imgPathList,PresaleRegisterReceiptDetailActivity.this);
			}
		});

	}

	@Override
	protected void setTitleBar() {
		tv_Center.setVisibility(View.VISIBLE);
		tv_Center.setText("售前回执明细");
		ivBack.setVisibility(View.VISIBLE);
	}

	/**
	 * Normalizes a date string to yyyy-MM-dd. An empty input gives "". Text with a time part after
	 * the date still parses, because parse(String) reads only the leading text, and it comes back
	 * as just the date.
	 */
	@SuppressLint("SimpleDateFormat")
	private String FormatDate(String datestring)
	{
		String returnDate = "";
		if(!datestring.equals("")) {
			Date parsedDate = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			try {
				parsedDate = simpleDateFormat.parse(datestring);
			} catch (ParseException e) {
				e.printStackTrace();
				// An unparseable value is returned unchanged, so the raw server text is shown
				// instead of a blank field.
				return datestring;
			}
			returnDate = simpleDateFormat.format(parsedDate);

		}
		return  returnDate;
	}

	/**
	 * Renders a numeric string with six decimals, e.g. "12.5" becomes "12.500000", and non-numeric
	 * text becomes "". String.format uses the default locale, so the decimal separator follows the
	 * device locale.
	 */
	private String formatDecimal(String value) {
		try {
			return String.format("%.6f", new Double(value));
		} catch (NumberFormatException e) {
			return "";
		}
	}

	private void init() {
		// The dialog is shown before the request; the success and failure callbacks below close
		// it.
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetPreSaleReceiptDetail");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("PreSaleID", ID);
		params.put("ArrangementID", mArrangementID);
		params.put("ReceiptNo", mRecReceiptNo);
		// The server IP, port and the credential fields sent above are not declared in this class
		// and come from IBossBaseActivity.
		String requestUrl = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx", mServerAddressIp, mServerAddressPort);
		client.post(requestUrl, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int status = jsonObject.getInt("Status");
					// Status 0 is success; -4, -990, -3 and -2 lead to the re-login dialog, and
					// any other value is shown as a toast.
					if (status == 0) {

						// getJSONArray throws JSONException if any of these four arrays is
						// missing. That jumps to the catch and leaves every view unfilled, but the
						// dialog is still closed at the end.
						JSONObject js = jsonObject.getJSONObject("Result");
						JSONArray arraytableHead = js.getJSONArray("Table");
						JSONArray arraytableNoDetail = js.getJSONArray("Table1");
                        JSONArray arrayPhotos = js.getJSONArray("ImagePath");
						JSONArray arrayPosition = js.getJSONArray("Position");

						// Each row writes the same header views, so with several rows the last
						// row's values stay on screen; an empty Table leaves the views as laid
						// out.
						for (int i = 0; i < arraytableHead.length(); i++) {

							// The opt getters never throw. A missing key gives "" from optString,
							// NaN from optDouble, 0 from optInt and false from optBoolean, so
							// absent header fields show blanks, the NaN result, "0" or 否.
							JSONObject json = arraytableHead.getJSONObject(i);

							//回执单号
							tvReceiptNo.setText(json.optString("ReceiptNo"));

							//回执类型
                            String type = json.optString("recReceiptType");
							// Only false/0 and true/1 are mapped; any other value, including "",
							// leaves the type text as it was.
							if ("false".equals(type) || "0".equals(type)) {
								tvRecReceiptType.setText("回执");
							}

							if ("true".equals(type) || "1".equals(type)) {
								tvRecReceiptType.setText("撤销回执");
							}

							//客户名称
							tvCustomerName.setText(json.optString("CustomerName"));

							//回执日期
							tvReceiptDate.setText(FormatDate(json.optString("ReceiptTime")));

							//报备单号
							tvPresaleRegisterNo.setText(json.optString("PreSaleNo"));

							//应收账款
							tvReceivables.setText(NumberUtil.DoubleToString(Double.valueOf(json.optDouble("Receivables"))));

							//已收账款
							tvCompleteReceivables.setText(NumberUtil.DoubleToString(Double.valueOf(json.optDouble("CompleteReceivables"))));

							//本次回款
							tvReceiptAmount.setText(NumberUtil.DoubleToString(Double.valueOf(json.optDouble("ReceiptAmount"))));

							//合约类型
							tvReceivablesType.setText(String.valueOf(json.optInt("ReceivablesType")));

							//是否回复
							if (json.optBoolean("ReceiptFlag")) {
								// optBoolean also accepts the strings "true" and "false" in any
								// case; anything else counts as false.
								tvReceiptFlag.setText("是");
							} else {
								tvReceiptFlag.setText("否");
							}

							//回执状态
							String flagReceiptStatus = json.optString("ReceiptStatus");
							// Same mapping as the receipt type: false or 0 shows 再次安排, true or 1
							// shows 完成, and other values change nothing.
							if ("false".equals(flagReceiptStatus) || "0".equals(flagReceiptStatus)) {
								tvReceiptStatus.setText("再次安排");
							}

							if ("true".equals(flagReceiptStatus) || "1".equals(flagReceiptStatus)) {
								tvReceiptStatus.setText("完成");
							}
						}

						// A fresh list is built for each successful response, so rows from an
						// earlier response are not kept.
						mList = new ArrayList<>();
						for (int j = 0; j < arraytableNoDetail.length(); j++) {
							JSONObject jsonObjectDetail = arraytableNoDetail.getJSONObject(j);
							PresaleRegisterReceiptDetailInfo info = new PresaleRegisterReceiptDetailInfo();

							// DetailID uses optInt, so a missing or non-numeric value becomes 0.
							// The fields below use has() with getInt/getString and stay unset when
							// absent, but a present non-numeric value makes getInt throw and
							// abandons the whole response.
							info.setDetailID(jsonObjectDetail.optInt("DetailID"));                      //明细ID

							if (jsonObjectDetail.has("PresaleRegisterDetailID")) {
								info.setPresaleRegisterID(jsonObjectDetail.getInt("PresaleRegisterDetailID"));             //报备数据库ID
							}

							if (jsonObjectDetail.has("PreSaleNo")) {
								info.setPresaleRegisterNo(jsonObjectDetail.getString("PreSaleNo"));    //报备单号
							}

							if (jsonObjectDetail.has("Contacts")) {
								info.setContacts(jsonObjectDetail.getString("Contacts"));                //联系人
							}


							if (jsonObjectDetail.has("AddressDetail")) {
								info.setAddress(jsonObjectDetail.getString("AddressDetail"));  //地址

							}

							if (jsonObjectDetail.has("BrandName")) {
								info.setBrandName(jsonObjectDetail.getString("BrandName"));  //品牌名称

							}

							if (jsonObjectDetail.has("TelephoneDetail")) {
								info.setTelephone(jsonObjectDetail.getString("TelephoneDetail"));  //联系电话

							}

							if (jsonObjectDetail.has("GradeName")) {
								info.setGradeName(jsonObjectDetail.getString("GradeName"));  //等级名称

							}

							if (jsonObjectDetail.has("ColorNumber")) {
								info.setColorNumber(jsonObjectDetail.getString("ColorNumber"));  //色号

							}

							if (jsonObjectDetail.has("SourceFromName")) {
								info.setSourceFromName(jsonObjectDetail.getString("SourceFromName"));  //来源类型

							}

							// getInt accepts either a JSON number or a numeric string such as "3".
							if (jsonObjectDetail.has("SourceFrom")) {
								info.setSourceFrom(jsonObjectDetail.getInt("SourceFrom"));  //来源类型

							}

							if (jsonObjectDetail.has("InvoiceNo")) {
								info.setInvoiceNo(jsonObjectDetail.getString("InvoiceNo"));

							}

							if (jsonObjectDetail.has("InvoiceID")) {
								info.setInvoiceID(jsonObjectDetail.getInt("InvoiceID"));

							}

							if (jsonObjectDetail.has("InvoiceDetailID")) {
								info.setInvoiceDetailID(jsonObjectDetail.getInt("InvoiceDetailID"));

							}

							if (jsonObjectDetail.has("ReceiptResults")) {
								info.setReceiptResult(jsonObjectDetail.getString("ReceiptResults"));  //回复结果

							}

							if (jsonObjectDetail.has("ReceiptRemarks")) {
								info.setReceiptRemarks(jsonObjectDetail.getString("ReceiptRemarks"));  //回复备注

							}

							if (jsonObjectDetail.has("OrderNo")) {
								info.setSalesNo(jsonObjectDetail.getString("OrderNo"));  //订货单号

							}
							if (jsonObjectDetail.has("ReceiptType")) {
								info.setReceiptType(jsonObjectDetail.getInt("ReceiptType"));
							}

							if (jsonObjectDetail.has("Code")) {
								info.setCode(jsonObjectDetail.getString("Code"));                //代码
							}

							if (jsonObjectDetail.has("OnlyCode")) {
								info.setOnlyCode(jsonObjectDetail.getString("OnlyCode"));                //编码
							}

							if (jsonObjectDetail.has("GoodsName")) {
								info.setGoodsName(jsonObjectDetail.getString("GoodsName"));        //商品名称
							}

							if (jsonObjectDetail.has("ExpandAttribute")) {
								info.setExpandAttribute(jsonObjectDetail.getString("ExpandAttribute"));        //规格1
							}

							if (jsonObjectDetail.has("ExpandAttribute2")) {
								info.setExpandAttribute2(jsonObjectDetail.getString("ExpandAttribute2"));        //规格2
							}

							if (jsonObjectDetail.has("BrandName")) {
								info.setBrandName(jsonObjectDetail.getString("BrandName"));        //品牌名称
							}

							if (jsonObjectDetail.has("KindName")) {
								info.setKindName(jsonObjectDetail.getString("KindName"));        //种类名称
							}

							if (jsonObjectDetail.has("VarietyName")) {
								info.setVarietyName(jsonObjectDetail.getString("VarietyName"));        //品种名称
							}

							if (jsonObjectDetail.has("SeriesName")) {
								info.setSeriesName(jsonObjectDetail.getString("SeriesName"));        //系列名称
							}

							if (jsonObjectDetail.has("UnitName")) {
								info.setUnitName(jsonObjectDetail.getString("UnitName"));        //单位
							}

							if (jsonObjectDetail.has("DecimalPlaces")) {
								info.setDecimalPlaces(jsonObjectDetail.getString("DecimalPlaces"));        //计量单位小数点
							}

							if (jsonObjectDetail.has("Package")) {
								info.setPackage(jsonObjectDetail.getString("Package"));        //包装
							}

							// Weight and Acreage pass through formatDecimal, so "1.2" is stored as
							// "1.200000" and non-numeric text is stored as "".
							if (jsonObjectDetail.has("Weight")) {
								String weight = jsonObjectDetail.getString("Weight");
								weight = formatDecimal(weight);
								info.setWeight(weight);        //重量
							}

							if (jsonObjectDetail.has("Acreage")) {
								String acreage = jsonObjectDetail.getString("Acreage");
								acreage = formatDecimal(acreage);
								info.setAcreage(acreage);        //面积
							}

							if (jsonObjectDetail.has("OtherContact")) {
								info.setOtherContact(jsonObjectDetail.getString("OtherContact"));        //其他联系方式
							}

							// Inserting at index 0 reverses the server order: rows A, B, C are
							// displayed as C, B, A.
							mList.add(0, info);
						}
						// A new adapter is created and set for each response instead of refreshing
						// an existing one.
						mDetailAdapyer = new PresaleRegisterReceiptDetailAdapyer(PresaleRegisterReceiptDetailActivity.this);
						mDetailAdapyer.setData(mList);
						mListView.setAdapter(mDetailAdapyer);


                        //照片
                        if(arrayPhotos!=null&&arrayPhotos.length()>0){
                            // Entries whose ImagePath is missing or empty are skipped, so this
                            // list can stay empty even when the array is not.
                            imgPathList =new ArrayList<>();
                            for(int i =0;i<arrayPhotos.length();i++){
                                JSONObject jo = arrayPhotos.optJSONObject(i);
                                String sourcepath = jo.optString("ImagePath");
                                if(sourcepath==null||sourcepath.length()==0){
                                    continue;
                                }
                                ImagePath imagePath = new ImagePath();
                                String serverPath=String.format("http://%s:%s/WebService/%s",mServerAddressIp,mServerAddressPort,sourcepath);//获取到服务器路径
                                imagePath.setServerPath(serverPath);
                                String rootPath= CommonUtil.getRootFilePath();
                                // The cache directory is created on demand under the root path
                                // from CommonUtil; mkdirs also creates missing parent folders.
                                String fileDir=rootPath+"/iboss/cache";
                                File cacheDir=new File(fileDir);
                                if(!cacheDir.exists()) {
                                    cacheDir.mkdirs();
                                }
                                // The file name is computed from sourcepath alone, so the same
                                // source path gives the same local file name on each request.
                                String  imgName = Md5Utils.encode(sourcepath) + ".jpg";
                                File imageFile=new File(cacheDir.getAbsolutePath(), imgName);
                                // An empty placeholder file is created when none exists, so the
                                // local path names an existing file. A creation failure is only
                                // logged, and the path is still recorded.
                                if(!imageFile.exists()) {
                                    try {
                                        imageFile.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Each ImagePath pairs the remote URL with its cache file path,
                                // and the photo grid and image browser receive both.
                                String localpath=imageFile.getAbsolutePath();
                                imagePath.setLocalPath(localpath);
                                imgPathList.add(imagePath);
                            }
                        }

                        //没有照片时隐藏照片区域
						llGridview.setVisibility(View.GONE);
                        // The grid section is hidden first and shown only here, when at least one
                        // photo path was kept.
                        if(imgPathList!=null&&imgPathList.size()>0){
                            mDetailImgAdapter = new DetailImgAdapter(imgPathList,PresaleRegisterReceiptDetailActivity.this);
                            mGridView.setAdapter(mDetailImgAdapter);
                            llGridview.setVisibility(View.VISIBLE);

                        }

                        //定位
						llLocation.setVisibility(View.GONE);
						// Each entry with a non-empty Position overwrites the text, so the last
						// such entry is shown. The section stays hidden when no entry qualifies.
						if(arrayPosition!=null&&arrayPosition.length()>0){
							for(int i=0;i<arrayPosition.length();i++) {
								JSONObject jsonpos = arrayPosition.getJSONObject(i);
								if(jsonpos.has("Position")&&!StringUtils.isEmpty(jsonpos.getString("Position"))){
									tvLocation.setText(jsonpos.getString("Position"));
									llLocation.setVisibility(View.VISIBLE);
								}
							}
						}
						// After the lists are filled, the scroll view is moved to a vertical
						// offset of 20.
						mScrollView.smoothScrollTo(0,20);
					} else if (jsonObject.getInt("Status") == -4 ||
							jsonObject.getInt("Status") == -990 ||
							jsonObject.getInt("Status") == -3 ||
							jsonObject.getInt("Status") == -2) {
						// This branch does not return early, so the shared closing line after the
						// try still dismisses the progress dialog.
						AlertAnimateUtil.showReLoginDialog(PresaleRegisterReceiptDetailActivity.this,
								"异常登录",
								jsonObject.getString("Message"));
					} else {
						// If Message is missing, getString throws and control goes to the catch.
						// The dialog is then closed by the line after it instead of here.
						ToastUtil.showShortToast(PresaleRegisterReceiptDetailActivity.this,
								jsonObject.getString("Message"));
						ProcessDialogUtils.closeProgressDilog();
						return;
					}
				} catch (JSONException e) {
					// Parse errors are only logged. Views filled before the error keep their new
					// values, and the dialog is closed just below.
					e.printStackTrace();
				}
				ProcessDialogUtils.closeProgressDilog();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Failure callback: the dialog is closed and a generic network-error toast is
				// shown. No views are changed, so the screen keeps its layout defaults.
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(PresaleRegisterReceiptDetailActivity.this, "网络异常");
			}

		});
	}
}
