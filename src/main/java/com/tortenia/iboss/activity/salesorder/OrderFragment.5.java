package com.tortenia.iboss.activity.salesorder;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import com.tortenia.iboss.activity.common.IBossBaseFragment;
import com.tortenia.iboss.constant.Comment;
import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.ProgressInfo;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.net.AsyncHttpResponseHandler;
import com.tortenia.iboss.net.RequestParams;
import com.tortenia.iboss.utils.AlertAnimateUtil;
import com.tortenia.iboss.utils.ProcessDialogUtils;
import com.tortenia.iboss.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class OrderFragment extends IBossBaseFragment {

    private static final String PARAMETER_ERROR = "异常登录";
    private static final String NET_FAIL = "网络异常";
    /** 组织机构数据源Id */
    private static final String ORGANIZATION_DATA_SOURCE_ID = "1";
    /** 职员数据源Id */
    private static final String STAFF_DATA_SOURCE_ID = "2";
    /** 中间客户 */
    private static final String INTERMEDIATE_CUSTOMER_DATA_SOURCE_ID = "4";
    /** 装修进度 */
    private static final String DECORATION_PROGRESS_PROCESS_DATA_SOURCE_ID = "5";
    /** 订单状态/订单工程状况 */
    private static final String DATA_DICTIONARY_ID = "6";
    /** 业绩分类 */
    private static final String PERFORMANCE_ACCOUTING_CATEGORY_ID = "7";
    /** 组织机构ID */
    public String organizationId;
    /** 组织机构编码 */
    public String organizationCode;
    /** 组织机构名称 */
    public String organizationName;
    /** 主营业部 */
    public AchievementInfo mainBusinessDepartment;
    /** 原订单详情中获取的主营业部信息 */
    public AchievementInfo originalMainBusinessDepartment;
    /** 原订单详情中获取的辅营业部信息 */
    public List<AchievementInfo> originalSecondaryBusinessList;
    /** 主业务员对应的Id */
    public String mStaffId;
    /** 主业务员 */
    public AchievementInfo mainSalesman;
    /** 主业务员名称 */
    public String mStaffName;
    /** 原订单详情中获取的主业务员 */
    public AchievementInfo originalMainStaff;
    /** 原订单详情中获取的辅助业务员*/
    public List<AchievementInfo> originalSecondaryStaffList;
    private List<AchievementInfo> listAchievementInfos;
    private List<ProgressInfo> listDecorationData;

    private List<AchievementInfo> salesmanList;

    private List<StateAndRankInfo> stateList;

    private List<AchievementInfo> intermediateCustomerList;

    private List<StateAndRankInfo> performanceAccoutingCategoryList;

    /** 原始详情中的间接客户*/
    public List<AchievementInfo> originalIntermediateCustomerList;
    /**
     * 根据列表标识请求数据源
     *
     * @param flag 1：组织机构 2：职员 4：中间客户 5：装修进度 6：订单状态 7：业绩分类
     */
    private void baseinfo(String flag) {
        ProcessDialogUtils.showProcessDialog(getActivity());
        RequestParams params = new RequestParams();
        // 组织机构数据源
        if (flag.equals(ORGANIZATION_DATA_SOURCE_ID)) {
            params.put("Action", "GetOrganizationDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("OrganizationName", "");
            params.put("OrganizationCode", "");
            params.put("IsOnlyDisplayEnd", "true");
        }

        // 职员数据源
        if (flag.equals(STAFF_DATA_SOURCE_ID)) {
            params.put("Action", "GetStaffDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("StaffCode", "");
            params.put("StaffName", "");
        }

        // 中间客户
        if (flag.equals(INTERMEDIATE_CUSTOMER_DATA_SOURCE_ID)) {
            params.put("Action", "GetDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DataSourceCode", "IntCustomerStaff");
            params.put("FatherCustomerID", "");
        }

        // 装修进度
        if (flag.equals(DECORATION_PROGRESS_PROCESS_DATA_SOURCE_ID)) {
            params.put("Action", "GetDataSource");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DataSourceCode", "DecorationProcess");
        }

        // 订单状态/订单工程状况
        if (flag.equals(DATA_DICTIONARY_ID)) {
            params.put("Action", "GetDataDictionary");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DictionaryType","LTC003");
        }

        // 业绩分类
        if (flag.equals(PERFORMANCE_ACCOUTING_CATEGORY_ID)) {
            params.put("Action", "GetDataDictionary");
            params.put("AccountCode", mAccountCode);
            params.put("UserCode", mUserCode);
            params.put("UserPassword", mPassword);
            params.put("SessionKey", mSessionKey);
            params.put("DictionaryType","SAL008");
        }
        client.post(
                String.format("http://%s:%s/WebService/SMD/DKSMD.aspx",
                        mServerAddressIp,
                        mServerAddressPort),
                params, new AsyncHttpResponseHandler(getActivity()) {

                    @Override
                    public void onSuccess(int statusCode, String datat) {
                        super.onSuccess(statusCode, datat);
                        try {
                            JSONObject jObject = new JSONObject(datat);
                            if (jObject.getInt("Status") == 0) {

                                // 判断是否是组织机构数据源
                                if (flag.equals(ORGANIZATION_DATA_SOURCE_ID)) {
                                    JSONArray jsonArray = new JSONArray(jObject.getString("Result"));
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                            AchievementInfo achievementInfo = new AchievementInfo();
                                            achievementInfo.setOrganizationID(jsonObject.getInt("OrganizationID"));
                                            achievementInfo.setOrganizationCode(jsonObject.getString("OrganizationCode"));
                                            achievementInfo.setOrganizationName(jsonObject.getString("OrganizationName"));
                                            achievementInfo.setCommission("100");
                                            achievementInfo.setCheckedStatus(false);
                                            achievementInfo.setMainSalesManStatus(false);
                                            achievementInfo.setOrganizationFullName(jsonObject.getString("OrganizationFullName"));
                                            listAchievementInfos.add(achievementInfo);
                                        }
                                    }

                                    // 处理搜索返回之后接下来的逻辑
                                    if (((NewOrderActivity) getActivity()).flag) {
                                        // 有主营业部和辅营业部
                                        for (AchievementInfo achievementInfo : listAchievementInfos) {
                                            if (originalMainBusinessDepartment != null) {
                                                if (achievementInfo.getOrganizationID() == originalMainBusinessDepartment.getOrganizationID()) {
                                                    achievementInfo.setCommission(originalMainBusinessDepartment.getCommission());
                                                    // 是否是主营业部
                                                    achievementInfo.setMainSalesManStatus(true);
                                                    achievementInfo.setCheckedStatus(true);

                                                }
                                            }

                                            if (originalSecondaryBusinessList != null && originalSecondaryBusinessList.size() > 0) {
                                                for (AchievementInfo info : originalSecondaryBusinessList) {
                                                    if (achievementInfo.getOrganizationID() == info.getOrganizationID()) {
                                                        achievementInfo.setCommission(info.getCommission());
                                                        achievementInfo.setMainSalesManStatus(false);
                                                        achievementInfo.setCheckedStatus(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(organizationId)
                                                && !TextUtils.isEmpty(organizationCode)
                                                && !TextUtils.isEmpty(organizationName)) {
                                            mainBusinessDepartment = new AchievementInfo();
                                            mainBusinessDepartment.setOrganizationID(Integer.parseInt(organizationId));
                                            mainBusinessDepartment.setOrganizationCode(organizationCode);
                                            mainBusinessDepartment.setOrganizationName(organizationName);
                                            mainBusinessDepartment.setCommission("100");
                                            mainBusinessDepartment.setCheckedStatus(true);
                                            mainBusinessDepartment.setMainSalesManStatus(true);
                                            for (AchievementInfo info : listAchievementInfos) {
                                                if (mainBusinessDepartment.getOrganizationID() == info.getOrganizationID()) {
                                                    info.setCheckedStatus(true);
                                                    info.setMainSalesManStatus(true);
                                                    info.setCommission("100");
                                                }
                                            }
                                        }
                                    }
                                }

                                // 判断是否是职员数据源
                                if (flag.equals(STAFF_DATA_SOURCE_ID)) {
                                    JSONArray jsonArray = new JSONArray(jObject.getString("Result"));
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                            AchievementInfo achievementInfo = new AchievementInfo();
                                            achievementInfo.setStaffCode(jsonObject.getString("StaffCode"));
                                            achievementInfo.setStaffID(jsonObject.getInt("StaffID"));
                                            achievementInfo.setOrganizationName(jsonObject.getString("OrganizationName"));
                                            achievementInfo.setOrganizationID(jsonObject.getInt("OrganizationID"));
                                            achievementInfo.setOrganizationCode(jsonObject.getString("OrganizationCode"));
                                            achievementInfo.setStaffName(jsonObject.getString("StaffName"));
                                            achievementInfo.setDuties(jsonObject.optString("PositionName"));
                                            achievementInfo.setCommission("100");
                                            achievementInfo.setCheckedStatus(false);
                                            achievementInfo.setMainSalesManStatus(false);
                                            salesmanList.add(achievementInfo);
                                        }
                                    }

                                    if (((NewOrderActivity) getActivity()).flag) {
                                        // 有主营业务员和辅助业务员
                                        for (AchievementInfo achievementInfo : salesmanList) {
                                            if (originalMainStaff != null) {
                                                if (achievementInfo.getStaffID() == originalMainStaff.getStaffID()) {
                                                    achievementInfo.setCommission(originalMainStaff.getCommission());
                                                    // 是否是主业务员
                                                    achievementInfo.setMainSalesManStatus(true);
                                                    achievementInfo.setCheckedStatus(true);

                                                }
                                            }

                                            if (originalSecondaryStaffList != null && originalSecondaryStaffList.size() > 0) {
                                                for (AchievementInfo info : originalSecondaryStaffList) {
                                                    if (achievementInfo.getStaffID() == info.getStaffID()) {
                                                        achievementInfo.setCommission(info.getCommission());
                                                        achievementInfo.setMainSalesManStatus(false);
                                                        achievementInfo.setCheckedStatus(true);
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(mStaffId)
                                                && !TextUtils.isEmpty(mStaffName)) {
                                            mainSalesman = new AchievementInfo();
                                            mainSalesman.setStaffID(Integer.parseInt(mStaffId));
                                            mainSalesman.setStaffName(mStaffName);
                                            for (AchievementInfo achievementInfo : salesmanList) {
                                                if (mainSalesman.getStaffID() == achievementInfo.getStaffID()) {
                                                    achievementInfo.setCommission("100");
                                                    achievementInfo.setMainSalesManStatus(true);
                                                    achievementInfo.setCheckedStatus(true);
                                                }
                                            }
                                        }
                                    }
                                }

                                // 判断是否是中间客户
                                if (flag.equals(INTERMEDIATE_CUSTOMER_DATA_SOURCE_ID)) {
                                    JSONArray jsonArray = new JSONArray(jObject.getString("Result"));
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                            AchievementInfo achievementInfo = new AchievementInfo();
                                            achievementInfo.setIntCustomerStaff(jsonObject.getInt("IntCustomerStaff"));
                                            achievementInfo.setIntCustomerStaffName(jsonObject.getString("IntCustomerStaffName"));
                                            achievementInfo.setFatherCustomerID(jsonObject.getInt("FatherCustomerID"));
                                            achievementInfo.setFatherCustomerName(jsonObject.getString("FatherCustomerName"));
                                            achievementInfo.setFatherCustomerCode(jsonObject.getString("FatherCustomerCode"));
                                            achievementInfo.setCommission("100");
                                            intermediateCustomerList.add(achievementInfo);
                                        }
                                    }

                                    if (((NewOrderActivity) getActivity()).flag) {
                                        // 有中间客户
                                        for (AchievementInfo achievementInfo : intermediateCustomerList) {
                                            if (originalIntermediateCustomerList != null && originalIntermediateCustomerList.size() > 0) {
                                                for (AchievementInfo info : originalIntermediateCustomerList) {
                                                    if (achievementInfo.getIntCustomerStaff() == info.getIntCustomerStaff()) {
                                                        achievementInfo.setCommission(info.getCommission());
                                                        achievementInfo.setCheckedStatus(true);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // 判断是否是装修进度
                                if (flag.equals(DECORATION_PROGRESS_PROCESS_DATA_SOURCE_ID)) {
                                    JSONArray jsonArray = new JSONArray(jObject.getString("Result"));
                                    listDecorationData = new ArrayList<ProgressInfo>();

                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                                            ProgressInfo ProgressInfo = new ProgressInfo();
                                            ProgressInfo.setDecorationProcess(jsonObject.getInt("DecorationProcess"));
                                            ProgressInfo.setDecorationProcessName(jsonObject.getString("DecorationProcessName"));
                                            listDecorationData.add(ProgressInfo);
                                        }
                                        Comment.progressInfoList = listDecorationData;
                                    }
                                }

                                // 订单状态
                                if (flag.equals(DATA_DICTIONARY_ID)) {
                                    JSONArray jsonArray = (JSONArray) (((JSONObject) jObject.opt("Result")).opt("Table"));
                                    stateList = new ArrayList<StateAndRankInfo>();
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                                            int shoppingCartId = jsonObject.optInt("DictionaryID");
                                            String shoppingCartName = jsonObject.optString("DictionaryValue");
                                            StateAndRankInfo ObtainMapping = new StateAndRankInfo();
                                            ObtainMapping.setStateId(shoppingCartId);
                                            ObtainMapping.setStateName(shoppingCartName);
                                            stateList.add(ObtainMapping);
                                        }
                                        Comment.stateInfoLists = stateList;
                                    }
                                }

                                // 业绩分类
                                if (flag.equals(PERFORMANCE_ACCOUTING_CATEGORY_ID)) {
                                    JSONArray jsonArray = (JSONArray) (((JSONObject) jObject.opt("Result")).opt("Table"));
                                    performanceAccoutingCategoryList = new ArrayList<StateAndRankInfo>();
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                                            int shoppingCartId = jsonObject.optInt("DictionaryID");
                                            String shoppingCartName = jsonObject.optString("DictionaryValue");
                                            StateAndRankInfo stateAndRankInfo = new StateAndRankInfo();
                                            stateAndRankInfo.setStateId(shoppingCartId);
                                            stateAndRankInfo.setStateName(shoppingCartName);
                                            performanceAccoutingCategoryList.add(stateAndRankInfo);
                                        }
                                        Comment.performanceAccoutingCategoryInfoLists = performanceAccoutingCategoryList;
                                    }
                                }
                            } else if (jObject.getInt("Status") == -4 || jObject.getInt("Status") == -3 || jObject.getInt("Status") == -990 || jObject.getInt("Status") == -2) {
                                AlertAnimateUtil.showReLoginDialog(getActivity(), PARAMETER_ERROR,
                                        jObject.getString("Message"));
                            } else {
                                ToastUtil.showShortToast(getActivity(), jObject.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ProcessDialogUtils.closeProgressDilog();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        ToastUtil.showShortToast(getActivity(), NET_FAIL);
                        ProcessDialogUtils.closeProgressDilog();
                    }
                });
    }

    /**
     * 判断业务员是否存在
     *
     * @param info            当前业务员
     * @param lastSalesmanList 集合中的业务员
     */
    private boolean isExistsSalesman(AchievementInfo info, List<AchievementInfo> lastSalesmanList) {
        boolean isExists = false;
        for (AchievementInfo achievementInfo : lastSalesmanList) {
            if (info.getStaffID() == achievementInfo.getStaffID()) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * 判断中间客户是否存在
     *
     * @param info                    当前中间客户信息
     * @param intermediateCustomerList 集合中间客户
     */
    private boolean isExistsIntermediateCustomer(AchievementInfo info, List<AchievementInfo> intermediateCustomerList) {
        boolean isExists = false;
        for (AchievementInfo achievementInfo : intermediateCustomerList) {
            if (info.getIntCustomerStaff() == achievementInfo.getIntCustomerStaff()) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * 判断营业部是否存在
     *
     * @param info                当前营业部
     * @param lastBusinessDepartment 集合中的营业部
     */
    private boolean isExistsBusinessDepartment(AchievementInfo info, List<AchievementInfo> lastBusinessDepartment) {
        boolean isExists = false;
        for (AchievementInfo achievementInfo : lastBusinessDepartment) {
            if (info.getOrganizationID() == achievementInfo.getOrganizationID()) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

}
