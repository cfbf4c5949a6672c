/*
 * Keeps process-wide shared data in public static fields: 61 mutable lists and two doubles, with
 * 40 of the lists declared as adjacent pairs of one element type. Any class can read, fill, clear
 * or replace these fields, so whatever one caller puts in is what every other caller sees. They
 * start empty when the class is first initialized and live only as long as the app process; after
 * Android kills and restarts the process they are empty again.
 */
package com.tortenia.iboss.constant;

import com.tortenia.iboss.model.AchievementInfo;
import com.tortenia.iboss.model.ApproveDetailInfo;
import com.tortenia.iboss.model.ApproveInfo;
import com.tortenia.iboss.model.BaseInfo;
import com.tortenia.iboss.model.BrandInfo;
import com.tortenia.iboss.model.BusinessTypeInfo;
import com.tortenia.iboss.model.CeaseFlagModel;
import com.tortenia.iboss.model.DayAccountDetailInfo;
import com.tortenia.iboss.model.DayAccountSearchInfo;
import com.tortenia.iboss.model.EducationInfo;
import com.tortenia.iboss.model.FrozenReasonModel;
import com.tortenia.iboss.model.InventoryInfo;
import com.tortenia.iboss.model.InvoiceStyleModel;
import com.tortenia.iboss.model.KindBean;
import com.tortenia.iboss.model.LogAddAuthorityInfo;
import com.tortenia.iboss.model.LogUserInfo;
import com.tortenia.iboss.model.OrderSearchInfoModel;
import com.tortenia.iboss.model.OrgnazationInfo;
import com.tortenia.iboss.model.PayTypeInfo;
import com.tortenia.iboss.model.PositionNumber;
import com.tortenia.iboss.model.ProgressInfo;
import com.tortenia.iboss.model.PromotionTypeInfo;
import com.tortenia.iboss.model.ReceiptResultInfo;
import com.tortenia.iboss.model.ReportFollowInfo;
import com.tortenia.iboss.model.ReportlistInfo;
import com.tortenia.iboss.model.SearchInfo;
import com.tortenia.iboss.model.SeriesInfo;
import com.tortenia.iboss.model.SexInfo;
import com.tortenia.iboss.model.StateAndRankInfo;
import com.tortenia.iboss.model.StateInfo;
import com.tortenia.iboss.model.VarietyBean;

import java.util.ArrayList;
import java.util.List;

public class Comment{
	/**
	 * The fields are non-final, so assigning a new list replaces it for later readers, while code
	 * that kept the old reference goes on seeing the old list; clearing in place instead changes
	 * what every holder sees.
	 */
	public static List<InventoryInfo> list=new ArrayList<InventoryInfo>();
	public static List<InventoryInfo> inventoryInfos =new ArrayList<InventoryInfo>();
	public static List<BrandInfo> brandInfos=new ArrayList<BrandInfo>();
	public static List<BrandInfo> brandLists=new ArrayList<BrandInfo>();
	public static List<PositionNumber> positionNumberLists=new ArrayList<PositionNumber>();
	public static List<PositionNumber> positionNumberInfoLists=new ArrayList<PositionNumber>();
	public static List<ApproveInfo> approveInfos=new ArrayList<ApproveInfo>();
	public static List<SearchInfo> searchInfos=new ArrayList<SearchInfo>();
	/**
	 * ArrayList is not synchronized, so if any of these lists is touched from more than one
	 * thread, the callers must lock around the access themselves.
	 */
	public static List<OrgnazationInfo> orgBuMenInfos =new ArrayList<OrgnazationInfo>();
	public static List<OrgnazationInfo> orgList=new ArrayList<OrgnazationInfo>();
	public static List<BusinessTypeInfo> businessTypeInfos=new ArrayList<BusinessTypeInfo>();
	public static List<DayAccountSearchInfo> dayAccountSearchInfos=new ArrayList<DayAccountSearchInfo>();
	public static List<DayAccountDetailInfo> dayAccountDetailInfos=new ArrayList<DayAccountDetailInfo>();
	public static List<ApproveDetailInfo> approveDetailInfos =new ArrayList<ApproveDetailInfo>();
	/**
	 * Declared double but set with the long literal 0l, which widens to 0.0; these two amounts are
	 * the only non-list state here.
	 */
	public static double newAmoutValue=0l;
	public static double oldAmoutValue=0l;
	/**
	 * Six lists share the StateAndRankInfo element type: these four and the two
	 * performance-accounting lists further down, so a change to that model class touches all of
	 * them.
	 */
	public static List<StateAndRankInfo> stateInfos=new ArrayList<StateAndRankInfo>();
	public static List<StateAndRankInfo> stateAndRankInfoLists=new ArrayList<StateAndRankInfo>();
	public static List<StateAndRankInfo> stateInfoLists = new ArrayList<StateAndRankInfo>();
	public static List<StateAndRankInfo> stateAndRankInfos = new ArrayList<StateAndRankInfo>();
	public static List<BaseInfo> baseInfos = new ArrayList<BaseInfo>();
	public static List<BaseInfo> baseInfoLists = new ArrayList<BaseInfo>();
	public static List<AchievementInfo> achievementInfos = new ArrayList<AchievementInfo>();
	public static List<AchievementInfo> achievementInfoLists = new ArrayList<AchievementInfo>();
	public static List<SexInfo> sexInfos = new ArrayList<SexInfo>();
	public static List<SexInfo> sexInfoListsInfos = new ArrayList<SexInfo>();
	public static List<EducationInfo> educationInfos = new ArrayList<EducationInfo>();
	public static List<EducationInfo> educationInfoLists = new ArrayList<EducationInfo>();
	public static List<LogUserInfo> logUserInfos=new ArrayList<LogUserInfo>();
	public static List<LogUserInfo> logUserInfoLists=new ArrayList<LogUserInfo>();
	/**
	 * listPayStyle below holds StateInfo, not the PayTypeInfo used by payTypeInfoLists and
	 * payTypeInfos.
	 */
	public static List<StateInfo> readStateInfos=new ArrayList<StateInfo>();
	public static List<StateInfo> readStateFilterInfos=new ArrayList<StateInfo>();
	public static List<StateInfo> listPayStyle=new ArrayList<StateInfo>();
	public static List<ReceiptResultInfo> listReceiptResultInfo=new ArrayList<ReceiptResultInfo>();
	/**
	 * Three lists of LogAddAuthorityInfo; apart from StateAndRankInfo and StateInfo, no other
	 * element type is held by more than two lists.
	 */
	public static List<LogAddAuthorityInfo> logAddAuthorityInfos=new ArrayList<LogAddAuthorityInfo>();
	public static List<LogAddAuthorityInfo> logAuthorityInfos=new ArrayList<LogAddAuthorityInfo>();
	public static List<LogAddAuthorityInfo> logAddAuthorityInfoList=new ArrayList<LogAddAuthorityInfo>();
	public static List<ReportlistInfo> reportlistInfos=new ArrayList<ReportlistInfo>();
	public static List<ReportFollowInfo> reportFollowInfos =new ArrayList<ReportFollowInfo>();
	public static List<ProgressInfo> progressInfoList=new ArrayList<ProgressInfo>();
	public static List<ProgressInfo> progressInfos=new ArrayList<ProgressInfo>();
	public static List<PayTypeInfo> payTypeInfoLists=new ArrayList<PayTypeInfo>();
	public static List<PayTypeInfo> payTypeInfos=new ArrayList<PayTypeInfo>();
	/**
	 * These hold StateAndRankInfo, the same element type as stateInfos and its neighbours near the
	 * top.
	 */
	public static List<StateAndRankInfo> performanceAccoutingCategoryInfoLists=new ArrayList<StateAndRankInfo>();
	public static List<StateAndRankInfo> performanceAccoutingCategoryInfo=new ArrayList<StateAndRankInfo>();
	/**
	 * Plain String lists, the only ones here whose elements are not a model class.
	 */
	public static List<String> propsUseInfosList=new ArrayList<String>();
	public static List<String> propsUseInfos=new ArrayList<String>();
	/**
	 * Although named for customer names, these are typed with OrderSearchInfoModel, so each entry
	 * is a whole model object rather than a string.
	 */
	public static List<OrderSearchInfoModel> customerNameInfos = new ArrayList<OrderSearchInfoModel>();
	public static List<OrderSearchInfoModel> customerNameLists = new ArrayList<OrderSearchInfoModel>();
	public static List<FrozenReasonModel> frozenReason=new ArrayList<FrozenReasonModel>();
	public static List<FrozenReasonModel> frozenReasonList=new ArrayList<FrozenReasonModel>();
	public static List<InvoiceStyleModel> invoiceStyle=new ArrayList<InvoiceStyleModel>();
	public static List<InvoiceStyleModel> invoiceStyleList=new ArrayList<InvoiceStyleModel>();
	public static List<CeaseFlagModel> ceaseFlagList=new ArrayList<CeaseFlagModel>();
	public static List<CeaseFlagModel> ceaseFlagInfoList=new ArrayList<CeaseFlagModel>();
	public static List<VarietyBean> varietyInfos=new ArrayList<VarietyBean>();
	public static List<VarietyBean> varietyLists=new ArrayList<VarietyBean>();
	public static List<SeriesInfo> seriesInfos=new ArrayList<SeriesInfo>();
	public static List<SeriesInfo> seriesLists=new ArrayList<SeriesInfo>();
	public static List<KindBean> kindInfos=new ArrayList<KindBean>();
	public static List<KindBean> kindLists=new ArrayList<KindBean>();
	/**
	 * Like every list here, this pair starts empty at class initialization and changes only when
	 * some caller adds to, clears or replaces it.
	 */
	public static List<PromotionTypeInfo> promotionInfos=new ArrayList<PromotionTypeInfo>();
	public static List<PromotionTypeInfo> promotionLists=new ArrayList<PromotionTypeInfo>();
}
