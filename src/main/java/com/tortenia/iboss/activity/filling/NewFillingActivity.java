/*
 * Creates or edits a customer filing through five tabbed fragments and submits it to the server.
 * On start, four system-setting requests run asynchronously. Only the customer-address setting's
 * callback calls initIntent, which reads the launch extras, picks new or edit mode and, in edit
 * mode, calls editFilling to fill the fragments from the server. The save button reads every tab's
 * widgets into this activity's fields and runs a long, ordered chain of required-field checks.
 * SaveInfo then runs saveRunnable on a fresh HandlerThread, which uploads the selected images
 * before posting the filing. The server reply comes back to the main-thread handler, which clears
 * the form and finishes with a result code. Selected images live in the static Bimp lists, which
 * the image fragment, the upload and editFilling all share.
 */
package com.tortenia.iboss.activity.filling;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortenia.iboss.R;
import com.tortenia.iboss.activity.approve.ViewPagerIndicator;
import com.tortenia.iboss.activity.common.IBossBaseFragementActivity;
import com.tortenia.iboss.adapters.MyAttachmentGridViewAdapter;
import com.tortenia.iboss.adapters.MyGridViewAdapter;
import com.tortenia.iboss.model.FeeAmountModel;
import com.tortenia.iboss.model.LimitesInfo;
import com.tortenia.iboss.model.ReportlistInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.photo.util.Bimp;
import com.tortenia.iboss.photo.util.ImageItem;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.BitmapUtils;
import com.tortenia.iboss.utils.CommonUtil;
import com.tortenia.iboss.utils.Md5Utils;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that hosts the filing tabs, checks the entered values and sends them; the base class
 * supplies the account fields, the server address, the HTTP client and exceptionHandler.
 */
public class NewFillingActivity extends IBossBaseFragementActivity {
	/**
	 * The five tab fragments are public fields; the save handler, the reply handler and
	 * editFilling read and write their widgets and selection ids directly.
	 */
	public BaseInfoFragment baseInfoFragment;
	public AchievementInfoFragment achievementInfoFragment;
	public DecorationInfoFragment decorationInfoFragment;
	public PrivacyInfoFragment privacyInfoFragment;
	public ImageInfoFragment imageInfoFragment;
	private TextView tvCenter;
	private ImageView ivLeft;
	private Button btnSave;
	/**
	 * Holds the tab fragments in the same order as the indicator titles set in findViewById.
	 */
	private ArrayList<Fragment> mListFragment;
	private ViewPagerIndicator mIndicator;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mAdapter;
	/**
	 * Snapshot of the form taken by the save click handler; saveRunnable reads these strings later
	 * on the background thread, so they must be assigned before SaveInfo is called.
	 */
	private String customerName, phoneNumber, address, customerState,
			customerLevel, contactPerson, transactionAmount, fillingFees,
			discussResult, memo, roomArea, furnitureColor, houseType,
			decorationCompany, showWay, sex, profession, hobby, likeStyle,
			building, unit, floor, roomNo, appName, phisicalCharacteristics,
			liveCrowd,otherContact;
	/**
	 * Text of the deposit display, used only by the deposit-required rule for new filings.
	 */
	public String depositAmount;
	/**
	 * Validity checkbox state; it is sent as the text "true" or "false" through String.valueOf,
	 * and editFilling sets it from ValueFlag.
	 */
	private boolean validFlag;
	/**
	 * Launch extras. When null, initIntent does nothing and no FilingID is sent.
	 */
	private Bundle bundle;
	/**
	 * Mode marker read from the extras: "0" means a new filing and any other value means editing.
	 * The field is static, so every instance of this activity shares the last value set.
	 */
	public static String flag;
	/**
	 * Id of the filing to load; it is read from the extras in initIntent and used by editFilling.
	 */
	private int fillingId;
	/**
	 * Parameter list for the save request; saveRunnable creates a new one on each run, so a
	 * retried save does not carry old pairs.
	 */
	private List<NameValuePair> requestParam;
	// 是否隐藏电话号码
	private boolean telePhoneFlag;
	/**
	 * Handler bound to the looper of mHandlerThread; the reply handler uses it to clear pending
	 * work and quit that looper once a result arrives.
	 */
	private Handler mHandler;
	private HandlerThread mHandlerThread;
	/**
	 * Comma-joined server paths of uploaded attachment images, each followed by a comma; the
	 * trailing comma is removed before sending.
	 */
	private StringBuffer imageAttachmentPathBufferList;

	@Override
	protected void initContentView() {
		// The extras are captured here, before the setting requests start, because initIntent only
		// proceeds when this bundle is non-null.
		setContentView(R.layout.activity_new_filling);
		Intent intent = getIntent();
		bundle = intent.getExtras();
	}

	@Override
	protected void setTitleBar() {
	}

	@Override
	protected void findViewById() {
		tvCenter = (TextView) findViewById(R.id.tv_center);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		mIndicator = (ViewPagerIndicator) findViewById(R.id.vpi_merger);
		btnSave = (Button) findViewById(R.id.btn_save);
		mViewPager = (ViewPager) findViewById(R.id.vp_nav);
		// 设置标签
		List<String> mDatas = new ArrayList<String>();
		// Tab titles in display order (basic, achievement, decoration, privacy, images); they must
		// stay aligned with the fragment order added below.
		mDatas.add("基本信息");
		mDatas.add("业绩");
		mDatas.add("装修");
		mDatas.add("私密");
		mDatas.add("图片");
		mIndicator.setTabItemTitles(mDatas);
		// 设置Fragment
		mListFragment = new ArrayList<Fragment>();
		// Each fragment is created only once per activity instance, so the public references stay
		// the same objects the pager shows.
		if (baseInfoFragment == null) {
			baseInfoFragment = new BaseInfoFragment();
		}
		if (achievementInfoFragment == null) {
			achievementInfoFragment = new AchievementInfoFragment();
		}
		if (decorationInfoFragment == null) {
			decorationInfoFragment = new DecorationInfoFragment();
		}
		if (privacyInfoFragment == null) {
			privacyInfoFragment = new PrivacyInfoFragment();
		}
		if (imageInfoFragment == null) {
			imageInfoFragment = new ImageInfoFragment();
		}

		// Order here decides the page index that each indicator title maps to.
		mListFragment.add(baseInfoFragment);
		mListFragment.add(achievementInfoFragment);
		mListFragment.add(decorationInfoFragment);
		mListFragment.add(privacyInfoFragment);
		mListFragment.add(imageInfoFragment);
		// The adapter hands back the same fragment instances for each position, so the fields
		// above always point at the fragments on screen.
		mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mListFragment.get(position);
			}

			@Override
			public int getCount() {
				return mListFragment.size();
			}
		};
		// A limit of five covers all five pages, which keeps every tab alive once created, because
		// the save handler reads widgets from all tabs regardless of which tab is showing.
		mViewPager.setOffscreenPageLimit(5);
		mViewPager.setAdapter(mAdapter);
		// 绑定ViewPager
		mIndicator.setViewPager(mViewPager, 0);
		// 显示标题栏
		tvCenter.setVisibility(View.VISIBLE);
		ivLeft.setVisibility(View.VISIBLE);
		// An empty appName selects one image format in saveRunnable and editFilling, and any other
		// value selects the other.
		appName = mPreferences.getString("appName", "");
		// 初始化
		getSystemSettingValuesCustomer();
		getSystemSettingValuesBuilding();
		getSystemSettingValuesTelephone();
		getSystemSettingValuesIsConnectAddress();

	}
	@Override
	protected void onDestroy() {
		// The Bimp lists are static and outlive this screen, so they are emptied here to keep the
		// next filing from starting with these images. This relies on imageInfoFragment's adapters
		// already existing.
		if(Bimp.tempSelectBitmap!=null&&Bimp.tempSelectBitmap.size()>0)
		{
			Bimp.tempSelectBitmap.clear();
			imageInfoFragment.myGridViewAdapter.notifyDataSetChanged();
		}
		if(Bimp.tempAttachmentSelectBitmap!=null&&Bimp.tempAttachmentSelectBitmap.size()>0)
		{
			Bimp.tempAttachmentSelectBitmap.clear();
			imageInfoFragment.attachmentGridViewAdapter.notifyDataSetChanged();
		}
		super.onDestroy();
	}

	@Override
	protected void setOnClick() {
		// Validation runs in a fixed order and stops at the first failing rule with a toast; only
		// when every rule passes is SaveInfo called.
		btnSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取
				customerName = baseInfoFragment.etCustomer.getText()
						.toString();
				baseInfoFragment.etCustomer.requestFocus();
				// A new filing always takes the typed phone. When editing, the field may show
				// asterisks, so the typed text is taken only once the fragment marks it edited;
				// otherwise phoneNumber keeps the real number that editFilling stored.
				if("0".equals(flag)){
					phoneNumber = baseInfoFragment.edtPhoneNumber.getText().toString();
				}
				else if(!"0".equals(flag)){
					if(baseInfoFragment.isEdited){
					phoneNumber=baseInfoFragment.edtPhoneNumber.getText().toString();
					}
				}
				address = baseInfoFragment.etCustomerAddress.getText().toString();
				// The community flag picks the address shape: 0 uses a free-text detail address, 1
				// uses building, unit, floor and room fields.
				if (baseInfoFragment.isCommunityFlag == 0) {
					detailAddress = baseInfoFragment.etDetailAddress.getText().toString();
					// A setting value of "0" makes the detail address mandatory here, before the
					// other checks run.
					if(sIsAllowChangeAddress.equals("0"))
					{
						if(TextUtils.isEmpty(detailAddress))
						{
							Toast.makeText(getApplicationContext(), "基本信息(详细地址)不能为空", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} else if (baseInfoFragment.isCommunityFlag == 1) {
					building = baseInfoFragment.edtBuilding.getText().toString();
					unit = baseInfoFragment.edtUnit.getText().toString();
					floor = baseInfoFragment.edtFloor.getText().toString();
					roomNo = baseInfoFragment.edtRoomNo.getText().toString();
					// The all-zero rule applies only when all four parts are filled and
					// CommonUtil.isInteger accepts each one. For example, 0/0/0/0 is rejected,
					// while 0/1/0/0 passes, and so does any set with an empty part.
					if(!TextUtils.isEmpty(building)&&!TextUtils.isEmpty(unit)&&!TextUtils.isEmpty(floor)&&!TextUtils.isEmpty(roomNo))
					{
						if(CommonUtil.isInteger(building)&&CommonUtil.isInteger(unit)&&CommonUtil.isInteger(floor)&&CommonUtil.isInteger(roomNo))
						{
							if(Integer.parseInt(building)==0&&Integer.parseInt(unit)==0&&Integer.parseInt(floor)==0&&Integer.parseInt(roomNo)==0)
							{
								Toast.makeText(getApplicationContext(), "门牌号不能全部为零", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
				}
				customerState = baseInfoFragment.tvCustomerState.getText().toString();
				customerLevel = baseInfoFragment.tvCustomerLevel.getText().toString();
				contactPerson = baseInfoFragment.edtContactPerson.getText().toString();
				transactionAmount = achievementInfoFragment.edtTransactionAmount.getText().toString();
				fillingFees = achievementInfoFragment.edtFillingFees.getText().toString();
				depositAmount=achievementInfoFragment.tvDepositAmount.getText().toString();
				discussResult = achievementInfoFragment.edtDiscussResult.getText().toString();
				roomArea = decorationInfoFragment.etRoomArea.getText().toString();
				furnitureColor = decorationInfoFragment.edtFurnitureColor.getText().toString();
				houseType = decorationInfoFragment.edtHouseType.getText().toString();
				decorationCompany = decorationInfoFragment.edtDecorationCompany.getText().toString();
				showWay = decorationInfoFragment.edtShowWay.getText().toString();
				phisicalCharacteristics = privacyInfoFragment.etCharacteristic.getText().toString();
				liveCrowd = privacyInfoFragment.etLiveCrowd.getText().toString();
				otherContact=privacyInfoFragment.edtOtherContact.getText().toString();
				memo = imageInfoFragment.etMemo.getText().toString();
				sex = privacyInfoFragment.tvSex.getText().toString();
				hobby = privacyInfoFragment.etHobby.getText().toString();
				profession = privacyInfoFragment.etProfession.getText().toString();
				likeStyle = privacyInfoFragment.etLikeStyle.getText().toString();
				// Reading all widgets up front means the rule chain and saveRunnable work from one
				// consistent snapshot.
				validFlag = baseInfoFragment.ckValid.isChecked();
				// The date text is written back into the fragments' fields because the later rules
				// and saveRunnable read those fields, not the TextViews.
				achievementInfoFragment.mTransactionDate = achievementInfoFragment.tvTransactionDate.getText().toString();
				decorationInfoFragment.mDate = decorationInfoFragment.tvStartDate.getText().toString();
				privacyInfoFragment.strBirthday = privacyInfoFragment.tvBirthday.getText().toString();
				// At least two of name, phone and address must be filled. For name "A" with phone
				// and address empty, the third pair (phone and address both empty) is true, so the
				// save is rejected. With only the address empty, every pair has a filled member,
				// so it passes.
				if((TextUtils.isEmpty(customerName)&&TextUtils.isEmpty(phoneNumber))||(TextUtils.isEmpty(address)&&TextUtils.isEmpty(customerName))||(TextUtils.isEmpty(phoneNumber)&&TextUtils.isEmpty(address)))
				{
					ToastUtil.showShortToast(getApplicationContext(),"基本信息(客户名称，客户地址，电话信息)任意两项不能为空");
				}
				else
				{
					// Once any deposit item is chosen, both customer name and phone become
					// mandatory, stricter than the two-of-three rule above.
					if(achievementInfoFragment.depositAmountSelectedList!=null&&achievementInfoFragment.depositAmountSelectedList.size()>0)
					{
						if(TextUtils.isEmpty(customerName))
						{
							ToastUtil.showShortToast(getApplicationContext(),"客户选择业绩信息(预存金额)基本信息(客户名称)不能为空");
							return;
						}
						else if(TextUtils.isEmpty(phoneNumber))
						{
							ToastUtil.showShortToast(getApplicationContext(),"客户选择业绩信息(预存金额)基本信息(联系电话)不能为空");
							return;
						}
					}
					// With the telephone setting at "1", a non-empty phone must satisfy
					// CommonUtil.IsValidMobilePhone; an empty phone is not format-checked here.
					if("1".equals(isTelephoneNumber))
					{
						if (!TextUtils.isEmpty(phoneNumber)) {
							if(!CommonUtil.IsValidMobilePhone(phoneNumber)){
								ToastUtil.showShortToast(getApplicationContext(),"基本信息(联系电话)格式不正确");
								return;
							}
						}
					}
					// limitsList entries name fields that are configured as required. This pass
					// enforces the contact person, and the detail address only in free-text mode.
					if (baseInfoFragment.limitsList != null&& baseInfoFragment.limitsList.size() > 0) {
						for (int i = 0; i < baseInfoFragment.limitsList.size(); i++) {
							if(!TextUtils.isEmpty(baseInfoFragment.limitsList.get(i).getAttributeName()))
							{
								if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("联系人")) {
									if (TextUtils.isEmpty(contactPerson))
									{
										ToastUtil.showShortToast(getApplicationContext(),"基本信息(联系人)不能为空");
										return;
									}
								}

								if(baseInfoFragment.isCommunityFlag == 0){
									if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("详细地址")){
										// The detail address is enforced only while its field is
										// enabled; editFilling disables it for turned-over filings
										// when address changes are not allowed, so those can still
										// be saved.
										if (TextUtils.isEmpty(detailAddress) && baseInfoFragment.etDetailAddress.isEnabled()){
											ToastUtil.showShortToast(getApplicationContext(), "基本信息(详细地址)不能为空");
											return;
										}
									}
								}
							}
						}
					}
					// These four selections are always required. Each branch shows its toast and
					// ends the handler, because nothing follows the else-if chain.
					if (TextUtils.isEmpty(customerState)) {
						ToastUtil.showShortToast(getApplicationContext(),
								"请选择基本信息(客户状态)");

					} else if (TextUtils.isEmpty(baseInfoFragment.mChannelId)) {
						ToastUtil.showShortToast(getApplicationContext(),
								"请选择基本信息(渠道)");

					} else if (TextUtils.isEmpty(baseInfoFragment.mCustomerTypeId)) {
						ToastUtil.showShortToast(getApplicationContext(),
								"请选择基本信息(客户性质)");

					} else if (TextUtils.isEmpty(customerLevel)) {
						ToastUtil.showShortToast(getApplicationContext(),
								"请选择基本信息(客户级别)");

					} else {
						// The customer area becomes required only when it appears in limitsList.
						if (baseInfoFragment.limitsList != null && baseInfoFragment.limitsList.size() > 0) {
							for (int i = 0; i < baseInfoFragment.limitsList.size(); i++) {
								if(!TextUtils.isEmpty(baseInfoFragment.limitsList.get(i).getAttributeName()))
								{
									if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("客户区域")) {
										if (TextUtils.isEmpty(baseInfoFragment.mCustomerAreaId))
										{

											ToastUtil.showShortToast(getApplicationContext(),
													"请选择基本信息(客户区域)");
											return;
										}
									}
								}
							}
						}
						// A salesman is always required. The remaining rules run only in the else
						// branch below.
						if (TextUtils.isEmpty(achievementInfoFragment.mStaffId)) {
							ToastUtil.showShortToast(getApplicationContext(),
									"请选择业绩信息(业务员)");
						} else {
							// When the fragment has set a customer type, the type's own limits
							// decide whether the intermediate customer and staff are required.
							if(baseInfoFragment.customerTypeLimitsList!=null&&baseInfoFragment.customerTypeLimitsList.size()>0)
							{
								for(int i=0;i<baseInfoFragment.customerTypeLimitsList.size();i++)
								{
									LimitesInfo limitsInfo=baseInfoFragment.customerTypeLimitsList.get(i);
									if(baseInfoFragment.isSetCustomerType)
									{
										if(limitsInfo.getAttributeName().equals("中间客户"))
										{
											if(TextUtils.isEmpty(achievementInfoFragment.mIntermediateCustomerId))
											{
												ToastUtil.showShortToast(getApplicationContext(),
														"请选择业绩信息(中间客户)");
												return;
											}
										}
										else if(limitsInfo.getAttributeName().equals("中间员工"))
										{
											if(TextUtils.isEmpty(achievementInfoFragment.mIntermediateCustomerStaffId))
											{
												ToastUtil.showShortToast(getApplicationContext(),
														"请选择业绩信息(中间客户员工)");
												return;
											}
										}
									}
								}
							}
							if (baseInfoFragment.limitsList != null&& baseInfoFragment.limitsList.size() > 0) {
								for (int i = 0; i < baseInfoFragment.limitsList.size(); i++) {
									if(!TextUtils.isEmpty(baseInfoFragment.limitsList.get(i).getAttributeName()))
									{
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("业务部门")) {
											if (TextUtils.isEmpty(achievementInfoFragment.mDepartmentId)) {
												ToastUtil.showShortToast(getApplicationContext(), "请选择业绩信息(业务部门)");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("开单用户")){
											if(TextUtils.isEmpty(achievementInfoFragment.muserId)){
												ToastUtil.showShortToast(getApplicationContext(), "请选择开单用户");
												return;
											}
										}

										// The limitsList rule for the intermediate customer is
										// skipped when a customer type is set, because the type
										// limits above already covered it. The intermediate-staff
										// rule below is not gated this way.
										if(!baseInfoFragment.isSetCustomerType)
										{
											if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("中间客户")) {
												if (TextUtils.isEmpty(achievementInfoFragment.mIntermediateCustomerId)) {
													ToastUtil.showShortToast(getApplicationContext(), "请选择业绩信息(中间客户)");
													return;
												}
											}
										}
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("中间员工")) {
											if (TextUtils.isEmpty(achievementInfoFragment.mIntermediateCustomerStaffId)) {
												ToastUtil.showShortToast(getApplicationContext(), "请选择业绩信息(中间客户员工)");
												return;
											}
										}
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("预计成交时间")) {
											if (TextUtils.isEmpty(achievementInfoFragment.mTransactionDate)) {
												ToastUtil.showShortToast(getApplicationContext(), "请选择业绩信息(成交日期)");
												return;
											}
										}
										// The estimated amount must be present and must not parse
										// to zero; for example "0.00" gives 0.0 and is rejected,
										// while "1500" passes.
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("预计成交金额")) {
											if (TextUtils.isEmpty(transactionAmount)) {
												ToastUtil.showShortToast(getApplicationContext(), "业绩信息(预计成交金额)不能为空");
												return;
											}
											else if(Double.parseDouble(transactionAmount)==0)
											{
												ToastUtil.showShortToast(getApplicationContext(), "业绩信息(预计成交金额)不能为零");
												return;
											}
										}
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("报备费用")) {
											if (TextUtils.isEmpty(fillingFees)) {
												ToastUtil.showShortToast(getApplicationContext(), "业绩信息(报备费用)不能为空");
												return;
											}
										}
										// Deposit is only demanded for new filings; editFilling
										// hides the deposit row when editing.
										if("0".equals(flag))
										{
											if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("预存金额")) {
												if (TextUtils.isEmpty(depositAmount)) {
													ToastUtil.showShortToast(getApplicationContext(), "业绩信息(预存金额)不能为空");
													return;
												}
											}
										}
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("洽谈结果")) {
											if (TextUtils.isEmpty(discussResult)) {
												ToastUtil.showShortToast(getApplicationContext(), "业绩信息(洽谈结果)不能为空");
												return;
											}
										}
									}
								}
							}
							// Chosen deposit items always require a department, whether or not
							// limitsList lists it.
							if (achievementInfoFragment.depositAmountSelectedList != null&& achievementInfoFragment.depositAmountSelectedList.size() > 0) {
								if (TextUtils.isEmpty(achievementInfoFragment.mDepartmentId)) {
									ToastUtil.showShortToast(getApplicationContext(), "客户选择业绩信息(预存金额)业绩信息(业务部门)不能为空");
									return;
								}
							}
							// Decoration-tab requirements, again driven by attribute names in
							// limitsList; the progress and start date are checked through the
							// fragment's stored id and date.
							if(baseInfoFragment.limitsList != null&&baseInfoFragment.limitsList.size()>0)
							{
								for(int i=0;i<baseInfoFragment.limitsList.size();i++)
								{
									if(!TextUtils.isEmpty(baseInfoFragment.limitsList.get(i).getAttributeName()))
									{
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("室内面积"))
										{
											if(TextUtils.isEmpty(roomArea))
											{
												ToastUtil.showShortToast(getApplicationContext(), "装修信息(室内面积)不能为空");
												return;
											}
										}
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("装修进度")) {
											if (TextUtils.isEmpty(decorationInfoFragment.mProgressId)) {
												ToastUtil.showShortToast(getApplicationContext(), "请选择装修信息(装修进度)");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("家具颜色"))
										{
											if(TextUtils.isEmpty(furnitureColor))
											{
												ToastUtil.showShortToast(getApplicationContext(), "装修信息(家具颜色)不能为空");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("户型"))
										{
											if(TextUtils.isEmpty(houseType))
											{
												ToastUtil.showShortToast(getApplicationContext(), "装修信息(户型)不能为空");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("装饰公司"))
										{
											if(TextUtils.isEmpty(decorationCompany))
											{
												ToastUtil.showShortToast(getApplicationContext(), "装修信息(装饰公司)不能为空");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("展示方式"))
										{
											if(TextUtils.isEmpty(showWay))
											{
												ToastUtil.showShortToast(getApplicationContext(), "装修信息(展示方式)不能为空");
												return;
											}
										}
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("预计开工时间")) {
											if (TextUtils.isEmpty(decorationInfoFragment.mDate)) {
												ToastUtil.showShortToast(getApplicationContext(), "请选择装修信息(开工日期)");
												return;
											}
										}
									}
								}
							}

							// Privacy-tab requirements; the birthday and education checks use the
							// fragment fields set above and from the picker, not the raw text.
							if(baseInfoFragment.limitsList != null&&baseInfoFragment.limitsList.size()>0)
							{
								for(int i=0;i<baseInfoFragment.limitsList.size();i++)
								{
									if(!TextUtils.isEmpty(baseInfoFragment.limitsList.get(i).getAttributeName()))
									{
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("出生日期"))
										{
											if(TextUtils.isEmpty(privacyInfoFragment.strBirthday))
											{
												ToastUtil.showShortToast(getApplicationContext(), "请选择私密信息(出生日期)");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("性别"))
										{
											if(TextUtils.isEmpty(sex))
											{
												ToastUtil.showShortToast(getApplicationContext(), "请选择私密信息(性别)");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("职业"))
										{
											if(TextUtils.isEmpty(profession))
											{
												ToastUtil.showShortToast(getApplicationContext(), "私密信息(职业)不能为空");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("兴趣爱好"))
										{
											if(TextUtils.isEmpty(hobby))
											{
												ToastUtil.showShortToast(getApplicationContext(), "私密信息(兴趣爱好)不能为空");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("喜好风格"))
										{
											if(TextUtils.isEmpty(likeStyle))
											{
												ToastUtil.showShortToast(getApplicationContext(), "私密信息(喜好风格)不能为空");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("体貌特征"))
										{
											if(TextUtils.isEmpty(phisicalCharacteristics))
											{
												ToastUtil.showShortToast(getApplicationContext(), "私密信息(体貌特征)不能为空");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("其他联系"))
										{
											if(TextUtils.isEmpty(otherContact))
											{
												ToastUtil.showShortToast(getApplicationContext(), "私密信息(联系方式)不能为空");
												return;
											}
										}
										if(baseInfoFragment.limitsList.get(i).getAttributeName().equals("学历"))
										{
											if(TextUtils.isEmpty(privacyInfoFragment.mEducationId))
											{
												ToastUtil.showShortToast(getApplicationContext(), "请选择私密信息(学历)");
												return;
											}
										}
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("居住人群")) {
											if (TextUtils.isEmpty(liveCrowd)) {
												ToastUtil.showShortToast(getApplicationContext(), "私密信息(居住人群)不能为空");
												return;
											}
										}
									}
								}
							}

							// Image requirements are checked against the static Bimp lists, so
							// they count images chosen in the image tab or loaded by editFilling.
							if(baseInfoFragment.limitsList != null&&baseInfoFragment.limitsList.size()>0)
							{
								for(int i=0;i<baseInfoFragment.limitsList.size();i++)
								{
									if(!TextUtils.isEmpty(baseInfoFragment.limitsList.get(i).getAttributeName()))
									{
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("现场附件")) {
											if (Bimp.tempSelectBitmap.size()==0) {
												ToastUtil.showShortToast(getApplicationContext(), "请选择图片信息(现场附件)");
												return;
											}
										}
										if (baseInfoFragment.limitsList.get(i).getAttributeName().equals("图纸附件")) {
											if (Bimp.tempAttachmentSelectBitmap.size()==0) {
												ToastUtil.showShortToast(getApplicationContext(), "请选择图片信息(图纸附件)");
												return;
											}
										}
									}
								}
							}
							// Reached only when no rule above returned.
							SaveInfo();
						}
					}
				}
			}
		});
		ivLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void SaveInfo() {
		// A new thread is started for each save; it is quit on upload failure or exception, or its
		// looper is quit by the reply handler after a result.
		mHandlerThread = new HandlerThread("uploadLogThread", 5);
		mHandlerThread.start();
		// The progress dialog stays up until the reply handler or exceptionHandler deals with the
		// outcome.
		ProcessDialogUtils.showProcessDialog(this);
		mHandler = new Handler(mHandlerThread.getLooper());
		// The blocking uploads and post inside saveRunnable run on the background looper, not on
		// the UI thread.
		mHandler.post(saveRunnable);
	}

	/**
	 * Runs on the background thread. It builds the filing parameters, uploads images one by one,
	 * posts the filing, and reports through handler on success or exceptionHandler on failure.
	 */
	private Runnable saveRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				requestParam = new ArrayList<NameValuePair>();
				// The fixed action and credential pairs come first, then the form fields captured
				// by the click handler.
				requestParam.add(new BasicNameValuePair("Action",
						"SaveCustomersFiling"));
				requestParam.add(new BasicNameValuePair("AccountCode",
						mAccountCode));
				requestParam
						.add(new BasicNameValuePair("UserCode", mUserCode));
				requestParam.add(new BasicNameValuePair("UserPassword",
						mPassword));
				requestParam.add(new BasicNameValuePair("SessionKey",
						mSessionKey));
				requestParam.add(new BasicNameValuePair("CustomerName",
						customerName));
				requestParam.add(new BasicNameValuePair("ChannelID",
						baseInfoFragment.mChannelId));
				requestParam.add(new BasicNameValuePair("Telephone",
						phoneNumber));
				requestParam.add(new BasicNameValuePair("SalesMan",
						achievementInfoFragment.mStaffId));
				requestParam.add(new BasicNameValuePair("OrganizationID",
						achievementInfoFragment.mDepartmentId));
				requestParam.add(new BasicNameValuePair("UserID",
						achievementInfoFragment.muserId));
				requestParam.add(new BasicNameValuePair("CustomerType",
						baseInfoFragment.mCustomerTypeId));
				requestParam.add(new BasicNameValuePair("Remarks", memo)); // 客户备注
				requestParam.add(new BasicNameValuePair("Address", address)); // 客户地址
				// The address parameters mirror the validation: free-text mode sends
				// DetailAddress, community mode sends Ban, Unit, Floor and HouseNumber.
				if (baseInfoFragment.isCommunityFlag == 0) {
					requestParam.add(new BasicNameValuePair("DetailAddress",
							detailAddress));
				} else {
					requestParam.add(new BasicNameValuePair("Ban",
							building + ""));
					requestParam
							.add(new BasicNameValuePair("Unit", unit + ""));
					requestParam.add(new BasicNameValuePair("Floor", floor + ""));
					requestParam.add(new BasicNameValuePair("HouseNumber",
							roomNo + ""));
				}
				requestParam
						.add(new BasicNameValuePair("Contacts", contactPerson)); // 联系人
				requestParam.add(new BasicNameValuePair("OtherContact", otherContact)); //其他联系（私密信息）
				requestParam.add(new BasicNameValuePair("IntCustomer",
						achievementInfoFragment.mIntermediateCustomerId)); // 中间客户ID
				requestParam
						.add(new BasicNameValuePair("IntCustomerStaff",
								achievementInfoFragment.mIntermediateCustomerStaffId)); // 中间客户员工ID
				requestParam.add(new BasicNameValuePair("Acreage", roomArea));
				requestParam.add(new BasicNameValuePair("Household", houseType));
				requestParam
						.add(new BasicNameValuePair("DecorationProcess",
								decorationInfoFragment.mProgressId));
				requestParam.add(new BasicNameValuePair("Gender", sex));
				requestParam.add(new BasicNameValuePair("PhysicalCharacteristics",
						phisicalCharacteristics));
				requestParam.add(new BasicNameValuePair("Birthday",privacyInfoFragment.strBirthday));//生日
				requestParam.add(new BasicNameValuePair("Hobby",hobby));//兴趣爱好
				requestParam.add(new BasicNameValuePair("Occupation",
						profession));
				requestParam.add(new BasicNameValuePair("Educational",
						privacyInfoFragment.mEducationId));//学历
				requestParam.add(new BasicNameValuePair("LoveStyle", likeStyle));
				requestParam.add(new BasicNameValuePair("FurnitureColor",
						furnitureColor));
				requestParam.add(new BasicNameValuePair("DecorationCompany",
						decorationCompany));
				requestParam.add(new BasicNameValuePair("FocusPelple",
						liveCrowd));
				requestParam.add(new BasicNameValuePair("ProductDisplay",
						showWay));
				requestParam.add(new BasicNameValuePair("DiscussionResults",
						discussResult));

				requestParam.add(new BasicNameValuePair("EstimateStartDate",
						decorationInfoFragment.mDate)); // 开工日期
				requestParam.add(new BasicNameValuePair("EstimateDealDate",
						achievementInfoFragment.mTransactionDate)); // 预计成交时间
				requestParam
						.add(new BasicNameValuePair("EstimateTransactionAmount",
								transactionAmount));
				requestParam
					    .add(new BasicNameValuePair("FilingAmount", fillingFees));
				                // Chosen deposit items become a JSON array of objects with
				                // SettlementType, EarnestSum and Remarks. For two items the value
				                // is an array of two such objects, and nothing is sent when none
				                // is chosen.
				                JSONArray depositAmountArray=new JSONArray();
				                if(achievementInfoFragment.depositAmountSelectedList!=null&&achievementInfoFragment.depositAmountSelectedList.size()>0)
				                {
				                	for(int i=0;i< achievementInfoFragment.depositAmountSelectedList.size();i++)
				                	{
				                		FeeAmountModel feeAmountModel= achievementInfoFragment.depositAmountSelectedList.get(i);
				                		JSONObject jsonObject=new JSONObject();
				                		jsonObject.put("SettlementType", feeAmountModel.getFeeItemId());
				                		jsonObject.put("EarnestSum", feeAmountModel.getFeeItemSum());
				                		jsonObject.put("Remarks", feeAmountModel.getRemarks());
				                		depositAmountArray.put(jsonObject);
				                	}
				                	requestParam.add(new BasicNameValuePair(
				                			"SettlementTable", depositAmountArray.toString()));
				                }
				requestParam.add(new BasicNameValuePair("StatusID",
						baseInfoFragment.mCustomerStateId));
				requestParam.add(new BasicNameValuePair("CustomersTypeID",
						baseInfoFragment.mRankId));
				requestParam.add(new BasicNameValuePair("DeliveryArea",
						baseInfoFragment.mCustomerAreaId));
				requestParam.add(new BasicNameValuePair("ValueFlag", String
						.valueOf(validFlag)));
				// Scene images are compressed with BitmapUtils and uploaded one at a time with the
				// SaveImg action. On Status 0, the returned path is added as a FilePath object;
				// items with an empty local path are skipped.
				JSONArray sceneArray = new JSONArray();
				if (Bimp.tempSelectBitmap != null
						&& Bimp.tempSelectBitmap.size() > 0) {
					for (ImageItem item : Bimp.tempSelectBitmap) {
						String localpath = item.getImagePath();
						if (!TextUtils.isEmpty(localpath)) {

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Action", "SaveImg");
							map.put("AccountCode", mAccountCode);
							map.put("UserCode",mUserCode);
							map.put("UserPassword", mPassword);
							map.put("SessionKey", mSessionKey);
							String url = String.format(
									"http://%s:%s/WebService/SMD/DKSMD.aspx",
									mServerAddressIp, mServerAddressPort);
							String jsonstr = client.postFile(BitmapUtils
									.compressImage(localpath)
									.getAbsolutePath(), url, NewFillingActivity.this,
									map);
							if (jsonstr != null) {
								JSONObject jo = new JSONObject(jsonstr);
								int status = jo.optInt("Status");
								if (status == 0) {
									String imgpath = jo.optString("Result");
									if (imgpath != null) {
										JSONObject sceneObj = new JSONObject();
										sceneObj.put("FilePath", imgpath);
										sceneArray.put(sceneObj);
									}

								} else {
									// A non-zero upload status aborts the whole save: the message
									// goes to exceptionHandler, the thread quits, and the filing
									// itself is never posted.
									Bundle b = new Bundle();
									b.putString("message", "图片上传失败");
									Message m = new Message();
									m.what = 0;
									m.setData(b);
									exceptionHandler.sendMessage(m);
									mHandlerThread.quit();
									return;
								}

							} else {
								// A null upload reply is treated like a failed upload and aborts
								// the save the same way.
								Bundle b = new Bundle();
								b.putString("message", "图片上传失败");
								Message m = new Message();
								m.what = 0;
								m.setData(b);
								exceptionHandler.sendMessage(m);
								mHandlerThread.quit();
								return;
							}

						}
					}
				}
				// Attachment images follow the same upload path, but their server paths are
				// collected as comma-terminated text instead of JSON.
				if(Bimp.tempAttachmentSelectBitmap!=null&&Bimp.tempAttachmentSelectBitmap.size()>0)
				{
					imageAttachmentPathBufferList=new StringBuffer();
					for (ImageItem item : Bimp.tempAttachmentSelectBitmap) {
						String localpath = item.getImagePath();
						if (!TextUtils.isEmpty(localpath)) {

							HashMap<String, String> map = new HashMap<String, String>();
							map.put("Action", "SaveImg");
							map.put("AccountCode", mAccountCode);
							map.put("UserCode", mUserCode);
							map.put("UserPassword", mPassword);
							map.put("SessionKey", mSessionKey);
							String url = String.format(
									"http://%s:%s/WebService/SMD/DKSMD.aspx",
									mServerAddressIp, mServerAddressPort);
							String jsonstr = client.postFile(BitmapUtils
									.compressImage(localpath).getAbsolutePath(), url, NewFillingActivity.this, map);
							if (jsonstr != null) {
								JSONObject jo = new JSONObject(jsonstr);
								int status = jo.optInt("Status");
								if (status == 0) {
									String imgpath = jo.optString("Result");
									if (imgpath != null) {
										imageAttachmentPathBufferList.append(imgpath);
										imageAttachmentPathBufferList.append(",");
									}

								} else {
									Bundle b = new Bundle();
									b.putString("message", "附件图片上传失败");
									Message m = new Message();
									m.what = 0;
									m.setData(b);
									exceptionHandler.sendMessage(m);
									mHandlerThread.quit();
									return;
								}

							} else {
								Bundle b = new Bundle();
								b.putString("message", "附件图片上传失败");
								Message m = new Message();
								m.what = 0;
								m.setData(b);
								exceptionHandler.sendMessage(m);
								mHandlerThread.quit();
								return;
							}

						}
					}	
				}
				// With an empty appName, scene paths go as the JSON text SceneTable and
				// attachments as AttachmentPath. For example, "a.jpg,b.jpg," is trimmed to
				// "a.jpg,b.jpg", and the value is empty when nothing was collected.
				if (appName.equals("")) {
					if (Bimp.tempSelectBitmap.size() > 0) {
						String imageList = sceneArray.toString();
						if (!TextUtils.isEmpty(imageList)) {
							requestParam.add(new BasicNameValuePair(
									"SceneTable", imageList));
						}
					}
					if (Bimp.tempAttachmentSelectBitmap.size() > 0) {
						String attachmentImageList = imageAttachmentPathBufferList.toString();
						if (!TextUtils.isEmpty(attachmentImageList)) {
							attachmentImageList = attachmentImageList.substring(0,attachmentImageList.length() - 1);
							requestParam.add(new BasicNameValuePair("AttachmentPath",attachmentImageList));
						} else {
							requestParam.add(new BasicNameValuePair(
									"AttachmentPath", ""));
						}
					}

				} else {
					// With a non-empty appName, the FilePath values are joined into SourcePath.
					// For example, paths x and y give "x,y", and FilingPhoto is sent alongside.
					if(Bimp.tempSelectBitmap.size()>0)
					{
						StringBuilder sb = new StringBuilder();
					     for (int i = 0; i < sceneArray.length(); i++) {
						JSONObject sceneObj = (JSONObject) sceneArray.get(i);
						 String path=sceneObj.getString("FilePath");
						 sb.append(path);
						 sb.append(",");
					}
				     String imageStr=sb.toString();
				     if(imageStr.length()>0) imageStr=imageStr.substring(0, imageStr.length()-1);
				     requestParam.add(new BasicNameValuePair("SourcePath",imageStr));
				     requestParam.add(new BasicNameValuePair("FilingPhoto",FilingPhoto));
				}
             }
				// Whenever extras were present, the filing id from them is sent; getInt yields 0
				// when that key is absent.
				if (bundle != null) {
					requestParam.add(new BasicNameValuePair("FilingID", String
							.valueOf(bundle.getInt("fillingId"))));					
				}
				String url = String.format(
						"http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort);
				// Synchronous post; its raw reply text is passed to the main-thread handler, which
				// parses it.
				String result = client.post(url, requestParam,
						NewFillingActivity.this);
				Bundle b = new Bundle();
				b.putString("Result", result);
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				handler.sendMessage(m);

			} catch (Exception e) {
				e.printStackTrace();
				// 系统异常
				Bundle b = new Bundle();
				b.putString("message", "网络异常");
				Message m = new Message();
				m.what = 0;
				m.setData(b);
				exceptionHandler.sendMessage(m);
				mHandlerThread.quit();
			}
		}
	};

	/**
	 * sIsAllowChangeAddress holds the address-change setting: "0" makes the detail address
	 * mandatory and can lock it for turned-over filings, and it defaults to "1" when the setting
	 * is unavailable.
	 */
	private String FilingPhoto,sIsAllowChangeAddress,detailAddress;

	/**
	 * Building-number setting; "1" switches the four house-number fields to numeric input, and it
	 * defaults to "0".
	 */
	private String isBuildingNumber;
	/**
	 * isTelephoneNumber "1" turns on the phone format check; isConnectAddress is only passed on to
	 * the base fragment. Both default to "0" when the setting is unavailable.
	 */
	public String isTelephoneNumber,isConnectAddress;
	/**
	 * Created during field initialisation, so it is bound to the main looper and handleMessage
	 * runs on the UI thread, where widgets may be touched.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String result = msg.getData().getString("Result");
				// The background looper is stopped here because the runnable has finished; its
				// failure paths quit the thread themselves instead of sending to this handler.
				ProcessDialogUtils.closeProgressDilog();
				if (mHandler != null) {
					mHandler.removeCallbacksAndMessages(null);
					mHandler.getLooper().quit();
				}
				try {
					// Parse failures and any other exception, including a null reply, fall to the
					// catch below, which shows a generic network toast.
					JSONObject jo = new JSONObject(result);
					int status = jo.optInt("Status");
					String message = jo.optString("Message");
					if (status == 0) {
						// On success, every widget and stored selection id is reset so that the
						// form and the fragments hold nothing from this filing.
						imageInfoFragment.isShowDelete = false;
						// 清空
						baseInfoFragment.etCustomer.setText("");
						baseInfoFragment.edtContactPerson.setText("");
						baseInfoFragment.edtPhoneNumber.setText("");
						baseInfoFragment.etCustomerAddress.setText("");
						baseInfoFragment.tvCustomerState.setText("");
						baseInfoFragment.tvCustomerLevel.setText("");
						baseInfoFragment.tvChannel.setText("");
						baseInfoFragment.tvCustomerType.setText("");
						baseInfoFragment.tvCustomerArea.setText("");
						baseInfoFragment.ckValid.setChecked(true);
						achievementInfoFragment.tvDepartment.setText("");
						achievementInfoFragment.tvStaff.setText("");
						achievementInfoFragment.tvIntermidiateCustomer.setText("");
						achievementInfoFragment.tvIntermidiateCustomerStaff.setText("");
						achievementInfoFragment.tvTransactionDate.setText("");
						achievementInfoFragment.edtTransactionAmount.setText("");
						achievementInfoFragment.edtFillingFees.setText("");
						achievementInfoFragment.edtDiscussResult.setText("");
						achievementInfoFragment.tvDepositAmount.setText("");
						decorationInfoFragment.etRoomArea.setText("");
						decorationInfoFragment.tvDecorationProgress.setText("");
						decorationInfoFragment.edtFurnitureColor.setText("");
						decorationInfoFragment.edtHouseType.setText("");
						decorationInfoFragment.edtDecorationCompany.setText("");
						decorationInfoFragment.edtShowWay.setText("");
						decorationInfoFragment.tvStartDate.setText("");
						privacyInfoFragment.tvBirthday.setText("");
						privacyInfoFragment.tvSex.setText("");
						privacyInfoFragment.etProfession.setText("");
						privacyInfoFragment.etHobby.setText("");
						privacyInfoFragment.etLikeStyle.setText("");
						privacyInfoFragment.etCharacteristic.setText("");
						privacyInfoFragment.edtOtherContact.setText("");
						privacyInfoFragment.tvEducation.setText("");
						privacyInfoFragment.etLiveCrowd.setText("");
						imageInfoFragment.etMemo.setText("");
						baseInfoFragment.mChannel = "";
						baseInfoFragment.mChannelId = "";
						baseInfoFragment.mCustomerType="";
						baseInfoFragment.mCustomerTypeId = "";
						baseInfoFragment.mCustomerStateId = "";
						baseInfoFragment.mCustomerArea="";
						baseInfoFragment.mRankId="";						
						achievementInfoFragment.mDepartmentName = "";
						achievementInfoFragment.mDepartmentId = "";
						achievementInfoFragment.mStaffName = "";
						achievementInfoFragment.mStaffId = "";						
						achievementInfoFragment.mIntermediateCustomerId = "";
						achievementInfoFragment.mIntermediateCustomer = "";
						achievementInfoFragment.mIntermediateCustomerStaff = "";
						achievementInfoFragment.mIntermediateCustomerStaffId = "";
						achievementInfoFragment.mTransactionDate = "";
						decorationInfoFragment.mProgressId = "";
						decorationInfoFragment.mDate = "";
						privacyInfoFragment.strBirthday = "";
						privacyInfoFragment.mEducationId = "";  //学历
						privacyInfoFragment.mEducationName="";							
						transactionAmount = "";
						fillingFees = "";
						discussResult = "";
						roomArea = "";
						decorationInfoFragment.mProgressName = "";
						furnitureColor = "";
						houseType = "";
						decorationCompany = "";
						showWay = "";
						decorationInfoFragment.mDate = "";
						privacyInfoFragment.strBirthday = "";
						sex = "";
						profession="";
						hobby="";
						likeStyle="";
						phisicalCharacteristics="";
						privacyInfoFragment.mEducationName= "";
						liveCrowd = "";
						// The static image lists are emptied and their grids refreshed so the next
						// filing does not inherit these images.
						Bimp.tempSelectBitmap.clear();
						imageInfoFragment.myGridViewAdapter.notifyDataSetChanged();
						Bimp.tempAttachmentSelectBitmap.clear();
						imageInfoFragment.attachmentGridViewAdapter.notifyDataSetChanged();
						// A new filing returns result code 101 to the caller. An edit returns 202
						// with a ReportlistInfo carrying the name, address and phone captured at
						// save time.
						if("0".equals(flag)){
							Intent intent=new Intent();
							setResult(101, intent);
							finish();
							ToastUtil.showShortToast(getApplicationContext(), message);
						}
						else
						{
							ToastUtil.showShortToast(getApplicationContext(), "修改"+message);
							Bimp.tempSelectBitmap.clear();
							imageInfoFragment.myGridViewAdapter.notifyDataSetChanged();
							ReportlistInfo rep = new ReportlistInfo();
							rep.setTelephone(phoneNumber);
							rep.setAddress(address);
							rep.setCustomerName(customerName);
							Intent intent = new Intent();
							intent.putExtra("bean", rep);
							setResult(202, intent);
							finish();
						}
						
					} else {
						// These four statuses open the re-login dialog; any other non-zero status
						// just shows the server message.
						if (status == -4 || status == -990 || status == -3
								|| status == -2) {
							AlertAnimateUtil.showReLoginDialog(
									NewFillingActivity.this,
									"异常登录", message);
						} else {
							ToastUtil.showShortToast(getApplicationContext(), message);
						}

					}
				} catch (Exception e) {
					ToastUtil.showShortToast(getApplicationContext(),
							"网络连接异常");
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Loads an existing filing and copies its fields into the four tab fragments and the image
	 * lists. It is called from initIntent only in edit mode, after the address setting is known.
	 */
	private void editFilling() {
		ProcessDialogUtils.showProcessDialog(this);
		RequestParams params = new RequestParams();
		params.put("Action", "GetCustomersFilingDetail");
		params.put("AccountCode", mAccountCode);
		params.put("UserCode", mUserCode);
		params.put("UserPassword", mPassword);
		params.put("SessionKey", mSessionKey);
		params.put("FilingID", String.valueOf(fillingId));
		String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
				mServerAddressIp, mServerAddressPort);
		client.post(url, params, new AsyncHttpResponseHandler(this) {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("Status") == 0) {
						String result = jsonObject.getString("Result");
						JSONObject j = new JSONObject(result);
						JSONArray arrayData = j.optJSONArray("Table");
						// The deposit row is hidden for edits, matching the deposit rule that
						// applies only to new filings.
						achievementInfoFragment.relDepositAmount.setVisibility(View.GONE);
						if(arrayData!=null&&arrayData.length()>0)
						{					
							// Each row of Table overwrites the same widgets, so if several rows
							// arrive, the last one's values remain.
							for (int i=0; i<arrayData.length(); i++){
								JSONObject jsonObj=arrayData.getJSONObject(i);
								// ValueFlag 1 checks the box and 0 clears it; any other value
								// leaves validFlag as it was.
								int value=jsonObj.optInt("ValueFlag");
								if(value == 1)
								{
									baseInfoFragment.ckValid.setChecked(true);
									validFlag = true;
								}
								else if(value == 0){
									baseInfoFragment.ckValid.setChecked(false);
									validFlag = false;
								}
								if(jsonObj.has("CustomerName")){
									baseInfoFragment.etCustomer.setText(jsonObj.getString("CustomerName"));
								}
								if(jsonObj.has("Contacts")){
									baseInfoFragment.edtContactPerson.setText(jsonObj.getString("Contacts"));
								}
								boolean turnOverStatus = jsonObj.optBoolean("TurnoverStatus");
								// A turned-over filing with address changes disallowed gets its
								// detail address and area picker disabled, which also exempts the
								// detail address from the required check on save.
								if("0".equals(sIsAllowChangeAddress) &&turnOverStatus){
									baseInfoFragment.etDetailAddress.setEnabled(false);
									baseInfoFragment.llCustomerArea.setEnabled(false);
								}
								// The real number is kept in phoneNumber and isEdited is reset, so
								// an unchanged field is saved with this number, not with its
								// masked text.
								if(jsonObj.has("Telephone")){
									phoneNumber=jsonObj.getString("Telephone");

									if(telePhoneFlag){
										baseInfoFragment.edtPhoneNumber.setText(numberString(jsonObj.getString("Telephone")));
									}else{
										baseInfoFragment.edtPhoneNumber.setText(jsonObj.getString("Telephone"));
									}
									baseInfoFragment.isEdited = false;
								}
								// optInt yields 0 when the key is missing, which selects the
								// free-text detail address layout.
								int isCommunityFlag=jsonObj.optInt("IsCommunityFlag");
								baseInfoFragment.isCommunityFlag = isCommunityFlag;
								if(jsonObj.has("Address")){
									baseInfoFragment.etCustomerAddress.setText(jsonObj.getString("Address"));
								}
								if(isCommunityFlag==0){
									baseInfoFragment.relDetailAddress.setVisibility(View.VISIBLE);
									baseInfoFragment.etDetailAddress.setText(jsonObj.optString("DetailAddress"));				
								}
								else if(isCommunityFlag==1){
									baseInfoFragment.relDetailAddress.setVisibility(View.GONE);
									baseInfoFragment.llBuilding.setVisibility(View.VISIBLE);
									baseInfoFragment.llFloor.setVisibility(View.VISIBLE);
									baseInfoFragment.edtBuilding.setText(jsonObj.optString("Ban"));
									baseInfoFragment.edtUnit.setText(jsonObj.optString("Unit"));
									baseInfoFragment.edtFloor.setText(jsonObj.optString("Floor"));
									baseInfoFragment.edtRoomNo.setText(jsonObj.optString("HouseNumber"));
								}
								if(jsonObj.has("Status")){
									baseInfoFragment.tvCustomerState.setText(jsonObj.getString("Status"));
								}
								if(jsonObj.has("Remarks")){
									imageInfoFragment.etMemo.setText(jsonObj.getString("Remarks"));
								}
								// The state id is stored and passed to the fragment's Limits,
								// which the required-field rules depend on.
								if(jsonObj.has("StatusID")){
									int statusId = jsonObj.getInt("StatusID");
									baseInfoFragment.mCustomerStateId=String.valueOf(jsonObj.getInt("StatusID"));
									baseInfoFragment.Limits(statusId);
								}
								if(jsonObj.has("CustomersTypeID")){
									baseInfoFragment.mRankId=String.valueOf(jsonObj.getInt("CustomersTypeID"));
								}
								if(jsonObj.has("CustomersType")){
									baseInfoFragment.tvCustomerLevel.setText(jsonObj.getString("CustomersType"));
								}
								if(jsonObj.has("ChannelID")){
									baseInfoFragment.mChannelId=String.valueOf(jsonObj.getInt("ChannelID"));
								}
								if(jsonObj.has("CustomerType")){
									baseInfoFragment.mCustomerTypeId=String.valueOf(jsonObj.getInt("CustomerType"));
									// Customer-type limits are requested only with an empty
									// appName, matching where the save rules read
									// customerTypeLimitsList.
									if(appName.equals("")){
										baseInfoFragment.CustomerTypeLimits(baseInfoFragment.mCustomerTypeId);
									}
								}
								if(jsonObj.has("DeliveryAreaID")){
									baseInfoFragment.mCustomerAreaId=String.valueOf(jsonObj.getInt("DeliveryAreaID"));
								}
								if(jsonObj.has("ChannelName")){
									baseInfoFragment.tvChannel.setText(jsonObj.getString("ChannelName"));
								}
								if(jsonObj.has("CustomerTypeName")){
									baseInfoFragment.tvCustomerType.setText(jsonObj.getString("CustomerTypeName"));
								}
								if(jsonObj.has("OtherContact")){
									privacyInfoFragment.edtOtherContact.setText(jsonObj.getString("OtherContact"));
								}
								if(jsonObj.has("DeliveryArea")){
									String sareaname=jsonObj.getString("DeliveryArea");
									baseInfoFragment.tvCustomerArea.setText(sareaname);
									baseInfoFragment.mCustomerArea=sareaname;
								}
								if(jsonObj.has("OrganizationName")){
									achievementInfoFragment.tvDepartment.setText(jsonObj.getString("OrganizationName"));
								}
								if(jsonObj.has("SalesManName")){
									achievementInfoFragment.tvStaff.setText(jsonObj.getString("SalesManName"));
								}
								if(jsonObj.has("IntCustomerName")){
									achievementInfoFragment.tvIntermidiateCustomer.setText(jsonObj.getString("IntCustomerName"));
								}				
								if(jsonObj.has("IntCustomerStaffName")){
									achievementInfoFragment.tvIntermidiateCustomerStaff.setText(jsonObj.getString("IntCustomerStaffName"));
								}
								if(jsonObj.has("EstimateDealDate")){
									achievementInfoFragment.tvTransactionDate.setText(CommonUtil.commonDateConverter(jsonObj.getString("EstimateDealDate")));
								}	
								if(jsonObj.has("EstimateTransactionAmount")){
									achievementInfoFragment.edtTransactionAmount.setText(jsonObj.getString("EstimateTransactionAmount"));
								}
								if(jsonObj.has("FilingAmount")){
									achievementInfoFragment.edtFillingFees.setText(jsonObj.getString("FilingAmount"));
								}
								if(jsonObj.has("DiscussionResults")){
									achievementInfoFragment.edtDiscussResult.setText(jsonObj.getString("DiscussionResults"));
								}			
								if(jsonObj.has("OrganizationID")){
									achievementInfoFragment.mDepartmentId=String.valueOf(jsonObj.getInt("OrganizationID"));
								}
								if(jsonObj.has("IntCustomer")){
									achievementInfoFragment.mIntermediateCustomerId=String.valueOf(jsonObj.getInt("IntCustomer"));
								}
								if(jsonObj.has("SalesMan")){
									achievementInfoFragment.mStaffId=String.valueOf(jsonObj.getInt("SalesMan"));
								}
								if(jsonObj.has("SelectUserID")){
									 achievementInfoFragment.muserId=jsonObj.getString("SelectUserID");
								}
								if(jsonObj.has("SelectUserName")){
									 achievementInfoFragment.muserName=jsonObj.getString("SelectUserName");
									 achievementInfoFragment.tvUser.setText(achievementInfoFragment.muserName);
								}
								if(jsonObj.has("IntCustomerStaff")){
									achievementInfoFragment.mIntermediateCustomerStaffId=String.valueOf(jsonObj.getInt("IntCustomerStaff"));
								}
								if(jsonObj.has("Acreage")){
									// Area is read as a double, so a stored 85 is shown as "85.0".
									decorationInfoFragment.etRoomArea.setText(String.valueOf(jsonObj.getDouble("Acreage")));
								}		
								if(jsonObj.has("DecorationProcessName")){
									decorationInfoFragment.tvDecorationProgress.setText(jsonObj.getString("DecorationProcessName"));
								}
								
								if(jsonObj.has("DecorationProcess")){
									decorationInfoFragment.mProgressId=String.valueOf(jsonObj.getInt("DecorationProcess"));
								}							 
								if(jsonObj.has("FurnitureColor")){
									decorationInfoFragment.edtFurnitureColor.setText(jsonObj.getString("FurnitureColor"));
								}
								if(jsonObj.has("Household")){
									decorationInfoFragment.edtHouseType.setText(jsonObj.getString("Household"));
								}
								if(jsonObj.has("DecorationCompany")){
									decorationInfoFragment.edtDecorationCompany.setText(jsonObj.getString("DecorationCompany"));
								}
								if(jsonObj.has("ProductDisplay")){
									decorationInfoFragment.edtShowWay.setText(jsonObj.getString("ProductDisplay"));
								}							
								if(jsonObj.has("EstimateStartDate")){
									decorationInfoFragment.tvStartDate.setText(CommonUtil.commonDateConverter(jsonObj.getString("EstimateStartDate")));
								}
								if(jsonObj.has("Birthday")){
									privacyInfoFragment.tvBirthday.setText(CommonUtil.commonDateConverter(jsonObj.getString("Birthday")));
								}
								if(jsonObj.has("Gender")){
									privacyInfoFragment.tvSex.setText(jsonObj.getString("Gender"));
								}
								if(jsonObj.has("Occupation")){
									privacyInfoFragment.etProfession.setText(jsonObj.getString("Occupation"));
								}
								if(jsonObj.has("Hobby")){
									privacyInfoFragment.etHobby.setText(jsonObj.getString("Hobby"));
								}
								if(jsonObj.has("LoveStyle")){
									privacyInfoFragment.etLikeStyle.setText(jsonObj.getString("LoveStyle"));
								}
								if(jsonObj.has("PhysicalCharacteristics")){
									privacyInfoFragment.etCharacteristic.setText(jsonObj.getString("PhysicalCharacteristics"));
								}
								if(jsonObj.has("Educational")){
									privacyInfoFragment.tvEducation.setText(jsonObj.getString("Educational"));
								}
								if(jsonObj.has("FocusPelple")){
									privacyInfoFragment.etLiveCrowd.setText(jsonObj.getString("FocusPelple"));
								}
								if(jsonObj.has("EducationalID")){
									privacyInfoFragment.mEducationId=String.valueOf(jsonObj.getInt("EducationalID"));
								}
							}
						}
						// Both static lists are emptied before refilling, so images from an
						// earlier session are not mixed with this filing's images.
						Bimp.tempSelectBitmap.clear();//清除从相册选取的图片
						Bimp.tempAttachmentSelectBitmap.clear();//清除附件图片路径
						// With an empty appName, scene images come from Table3 (FilePath) and
						// attachments from Table2 (SourcePath). Otherwise only Table1 is read into
						// the scene list.
						if (appName.equals("")) { 
							JSONArray arrayImg = j.optJSONArray("Table3");
							JSONArray attachmentImg = j.optJSONArray("Table2");
							if (arrayImg != null && arrayImg.length() > 0) {
							for (int i = 0; i < arrayImg.length(); i++) {
							JSONObject jsonData = arrayImg.getJSONObject(i);
							String sourcepath = jsonData.getString("FilePath");						
							if(!TextUtils.isEmpty(sourcepath))
							{
							if(sourcepath.contains("jpg")||sourcepath.contains("png")){
							String serverPath = new StringBuilder("http://").append(mServerAddressIp).append(":").append(mServerAddressPort).append("/WebService/").append(sourcepath).toString();					
							ImageItem img = new ImageItem();
							img.setServepath(serverPath);
							img.setFlag("remote");								
							String pPath = CommonUtil.getRootFilePath();
							String fileDir = new StringBuilder(String.valueOf(pPath)).append("/iboss/cache").toString();
							File file = new File(fileDir);
								if (!file.exists()) {
								file.mkdirs();
									}							
								// The cache file name is the Md5Utils encoding of the server path
								// plus ".jpg", so the same path always maps to the same file. It
								// is created empty if missing, so each item has an existing local
								// path.
								String s = Md5Utils.encode(sourcepath);
								String imgName = new StringBuilder(String.valueOf(s)).append(".jpg").toString();
								File f = new File(file.getAbsolutePath(), imgName);
								if (!f.exists()) {
								try {
								f.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
										}
									}
							    String localpath = f.getAbsolutePath();
							    img.setImagePath(localpath);
						    	Bimp.tempSelectBitmap.add(img);
								    }
								}
							}
								// A fresh adapter is attached after the list is rebuilt so that
								// the grid shows the loaded images.
								imageInfoFragment.myGridViewAdapter = new MyGridViewAdapter(NewFillingActivity.this);
								imageInfoFragment.mGridView.setAdapter(imageInfoFragment.myGridViewAdapter);
							}
							
							if(attachmentImg!=null && attachmentImg.length()>0){
							for (int i = 0; i < attachmentImg.length(); i++) {
							JSONObject jsonData = attachmentImg.getJSONObject(i);
							String sourcepath = jsonData.getString("SourcePath");
							if(!TextUtils.isEmpty(sourcepath))
							{
							if(sourcepath.contains("jpg")||sourcepath.contains("png")){
							String serverPath = new StringBuilder("http://").append(mServerAddressIp).append(":").append(mServerAddressPort).append("/WebService/").append(sourcepath).toString();
							ImageItem img = new ImageItem();
							img.setServepath(serverPath);
							img.setFlag("remote");
							String pPath = CommonUtil.getRootFilePath();
							String fileDir = new StringBuilder(String.valueOf(pPath)).append("/iboss/cache").toString();
							File file = new File(fileDir);
								if (!file.exists()) {
								file.mkdirs();
									}							
							String s = Md5Utils.encode(sourcepath);
							String imgName = new StringBuilder(String.valueOf(s)).append(".jpg").toString();
							File f = new File(file.getAbsolutePath(), imgName);
							if (!f.exists()) {
							try {
							f.createNewFile();
								} catch (IOException e) {
								e.printStackTrace();
										}
									}
							String localpath = f.getAbsolutePath();
						    img.setImagePath(localpath);
							Bimp.tempAttachmentSelectBitmap.add(img);
									}
								}
							}				
							// The attachment grid likewise gets a new adapter after its list is
							// refilled.
							imageInfoFragment.attachmentGridViewAdapter = new MyAttachmentGridViewAdapter(NewFillingActivity.this);
							imageInfoFragment.mAttachmentGridView.setAdapter(imageInfoFragment.attachmentGridViewAdapter);								
						}
					}				
						else {
							// The non-empty appName format keeps only scene images, taken from
							// SourcePath in Table1, using the same URL and cache-file scheme.
							JSONArray arrayImg = j.optJSONArray("Table1");
							if (arrayImg != null && arrayImg.length() > 0) {
							for (int i = 0; i < arrayImg.length(); i++)
							{
								JSONObject jsonData = arrayImg.getJSONObject(i);
								String sourcepath = jsonData.getString("SourcePath");
								if(!TextUtils.isEmpty(sourcepath))
								{
								if(sourcepath.contains("jpg")||sourcepath.contains("png")){
								String serverPath = new StringBuilder("http://").append(mServerAddressIp).append(":").append(mServerAddressPort).append("/WebService/").append(sourcepath).toString();
								ImageItem img = new ImageItem();
								img.setServepath(serverPath);
								img.setFlag("remote");
								String pPath = CommonUtil.getRootFilePath();
								String fileDir = new StringBuilder(String.valueOf(pPath)).append("/iboss/cache").toString();
							    File file = new File(fileDir);
								if (!file.exists()) {
								file.mkdirs();
									}
								String s = Md5Utils.encode(sourcepath);
								String imgName = new StringBuilder(String.valueOf(s)).append(".jpg").toString();
								File f = new File(file.getAbsolutePath(), imgName);
								if (!f.exists()) {
								try {
								f.createNewFile();
									} catch (IOException e) {
									e.printStackTrace();
										}
									}						    	
								 String localpath = f.getAbsolutePath();
								 img.setImagePath(localpath);
								 Bimp.tempSelectBitmap.add(img);
								 }
								}
							 }
							 imageInfoFragment.myGridViewAdapter = new MyGridViewAdapter(NewFillingActivity.this);
							 imageInfoFragment.mGridView.setAdapter(imageInfoFragment.myGridViewAdapter);
							}
						}	
					}
					else {
						// The same four statuses as the save reply lead to the re-login dialog.
						if (jsonObject.getInt("Status") == -4|| jsonObject.getInt("Status") == -990
								|| jsonObject.getInt("Status") == -3|| jsonObject.getInt("Status") == -2) {
							AlertAnimateUtil.showReLoginDialog(
									NewFillingActivity.this,
									"异常登录", jsonObject
											.getString("Message"));
						} else {
							ToastUtil.showShortToast(
									getApplicationContext(),
									jsonObject.getString("Message"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showShortToast(getApplicationContext(), "网络连接异常");
				}
				// Closed after both the success path and a JSON error; onFailure closes it
				// separately.
				ProcessDialogUtils.closeProgressDilog();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ProcessDialogUtils.closeProgressDilog();
				ToastUtil.showShortToast(getApplicationContext(), "网络异常");
			}
		});

	}
/**
 * Reads the first Result row's SettingValues into sIsAllowChangeAddress, with "1" on any missing
 * data, error or failure. Both callbacks end in initIntent, so the screen still opens when this
 * request fails.
 */
private void getSystemSettingValuesCustomer() {
	RequestParams params = new RequestParams();
	params.put("Action", "GetSystemSettingValuesCustomer");
	params.put("AccountCode", mAccountCode);
	params.put("UserCode", mUserCode);
	params.put("UserPassword", mPassword);
	params.put("SessionKey", mSessionKey);
	String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort);
	client.post(url, params, new AsyncHttpResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				if (jsonObject.getInt("Status") == 0) {
					JSONArray array = jsonObject.getJSONArray("Result");
					if (array != null && array.length() > 0) {
						JSONObject jo = array.getJSONObject(0);
						sIsAllowChangeAddress = jo.getString("SettingValues"); // 0 不允许 1允许
					}
				else
				{
					sIsAllowChangeAddress = "1";
				}
				}
				else
				{
					sIsAllowChangeAddress = "1";
				}

			} catch (JSONException e) {
				sIsAllowChangeAddress = "1";
			}
			// The fragment gets its own copy of the setting here; the failure callback below sets
			// only the activity field.
			baseInfoFragment.sIsAllowChangeAddress=sIsAllowChangeAddress;
			initIntent();
		}
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			sIsAllowChangeAddress = "1"; 
			initIntent();
		}
	});
}
/**
 * Fetches the SS_CMN_31 setting; only the value "1" changes anything, and missing data, errors or
 * failure leave "0".
 */
private void getSystemSettingValuesBuilding() {
	RequestParams buildingFlagParam = new RequestParams();
	buildingFlagParam.put("Action", "GetSystemSettingValues");
	buildingFlagParam.put("AccountCode", mAccountCode);
	buildingFlagParam.put("UserCode", mUserCode);
	buildingFlagParam.put("SettingType", "SS_CMN_31");
	buildingFlagParam.put("UserPassword", mPassword);
	buildingFlagParam.put("SessionKey", mSessionKey);
	String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort);
	client.post(url, buildingFlagParam, new AsyncHttpResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				if (jsonObject.getInt("Status") == 0) {
					JSONArray array = jsonObject.getJSONArray("Result");
					if (array != null && array.length() > 0) {
						JSONObject jo = array.getJSONObject(0);
						isBuildingNumber = jo.getString("SettingValues"); // 0 不允许 1允许
					}
				else
				{
					isBuildingNumber = "0";
				}
				}
				else
				{
					isBuildingNumber = "0";
				}
			} catch (JSONException e) {
				isBuildingNumber = "0";
			}
			// The numeric keyboard is applied only after a successful reply; on failure the fields
			// keep their existing input type.
			if(isBuildingNumber.equals("1")){
				baseInfoFragment.edtBuilding.setInputType(InputType.TYPE_CLASS_NUMBER);
				baseInfoFragment.edtUnit.setInputType(InputType.TYPE_CLASS_NUMBER);
				baseInfoFragment.edtFloor.setInputType(InputType.TYPE_CLASS_NUMBER);
				baseInfoFragment.edtRoomNo.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
		}
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			isBuildingNumber = "0"; 
		}
	});
}
/**
 * Fetches SS_ORD_79 and hands the value to the base fragment, using "0" for missing data, errors
 * or failure.
 */
private void getSystemSettingValuesIsConnectAddress() {
	RequestParams params = new RequestParams();
	params.put("Action", "GetSystemSettingValues");
	params.put("AccountCode", mAccountCode);
	params.put("UserCode", mUserCode);
	params.put("SettingType", "SS_ORD_79");
	params.put("UserPassword", mPassword);
	params.put("SessionKey", mSessionKey);
	String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort);
	client.post(url, params, new AsyncHttpResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				if (jsonObject.getInt("Status") == 0) {
					JSONArray array = jsonObject.getJSONArray("Result");
					if (array != null && array.length() > 0) {
						JSONObject jo = array.getJSONObject(0);
						isConnectAddress = jo.getString("SettingValues"); // 0 不允许 1允许
					}
				else
				{
					isConnectAddress = "0";
				}
				}
				else
				{
					isConnectAddress = "0";
				}

			} catch (JSONException e) {
				isConnectAddress = "0";
			}
			baseInfoFragment.isConnectAddress=isConnectAddress;
		}
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			isConnectAddress = "0"; 
			baseInfoFragment.isConnectAddress=isConnectAddress;
		}
	});
}
/**
 * Fetches SS_CMN_32 into isTelephoneNumber, which the save handler reads to decide whether to
 * check the phone format; it defaults to "0".
 */
private void getSystemSettingValuesTelephone() {
	RequestParams params = new RequestParams();
	params.put("Action", "GetSystemSettingValues");
	params.put("AccountCode", mAccountCode);
	params.put("UserCode", mUserCode);
	params.put("SettingType", "SS_CMN_32");
	params.put("UserPassword", mPassword);
	params.put("SessionKey", mSessionKey);
	String url = String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
						mServerAddressIp, mServerAddressPort);
	client.post(url, params, new AsyncHttpResponseHandler(this) {
		@Override
		public void onSuccess(int statusCode, String content) {
			super.onSuccess(statusCode, content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				if (jsonObject.getInt("Status") == 0) {
					JSONArray array = jsonObject.getJSONArray("Result");
					if (array != null && array.length() > 0) {
						JSONObject jo = array.getJSONObject(0);
						isTelephoneNumber = jo.getString("SettingValues"); // 0 不允许 1允许
					}
				else
				{
					isTelephoneNumber = "0";
				}
				}
				else
				{
					isTelephoneNumber = "0";
				}

			} catch (JSONException e) {
				isTelephoneNumber = "0";
			}
			baseInfoFragment.isTelephoneNumber=isTelephoneNumber;
		}
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			isTelephoneNumber = "0"; 
			baseInfoFragment.isTelephoneNumber=isTelephoneNumber;
		}
	});
}
	/**
	 * Runs only from the customer-setting callback, so sIsAllowChangeAddress has a value before
	 * editFilling compares it. Extras are re-read from the intent to set the phone mask, mode and
	 * filing id.
	 */
	private void initIntent() {
		if (bundle != null) {
			bundle = this.getIntent().getExtras();
			telePhoneFlag=bundle.getBoolean("telePhoneFlag");
			flag = bundle.getString("flag");
			fillingId = bundle.getInt("fillingId");
			// "0" titles the screen as a new filing. Any other flag retitles it for editing and
			// starts editFilling.
			if (flag.equals("0")) {
				tvCenter.setText("新增报备");
			} else {
				tvCenter.setText("修改报备");
				editFilling();

			}
			// Only flag "1" enables the validity checkbox. For example, flag "2" still loads the
			// filing for editing but leaves the checkbox disabled.
			if (flag.equals("1")) {
				baseInfoFragment.ckValid.setEnabled(true);
			} else {
				baseInfoFragment.ckValid.setEnabled(false);
			}
		}
	}
	/**
	 * Builds a mask of one asterisk per character: "12345" gives "*****" and an empty string gives
	 * an empty mask.
	 */
	private String numberString(String string) {
	String number="";
	for(int i=0;i<string.length();i++){
		number+="*";
	}
	return number;
}

}
