/*
 * Holds the detail fields of one customer registration record as plain strings, so a screen or
 * network layer can fill it through the setters and read it back through the getters without any
 * conversion. Every field is a String that starts as null and is stored exactly as given,
 * including the dates, IDs, areas and amounts; nothing here parses, trims or checks it. The class
 * keeps no shared state and needs no call order. It implements Serializable, so a filled instance
 * can be passed or stored as a whole.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

/**
 * A plain value holder with only the default constructor, so a new instance has every field null
 * until its setter is called.
 */
public class ReportDetailInfo implements Serializable{
	/**
	 * Java serialization reads a stored copy back only when this number matches the class's.
	 * Because it stays fixed at 1, adding or removing String fields still deserializes, and any
	 * added field comes back null.
	 */
	private static final long serialVersionUID = 1L;
	private String filinger;//登记人
	private String follower;//跟进人
	/**
	 * Kept as text rather than a date type, so whatever format the source supplies is returned
	 * unchanged, and any comparison or sort on it is by string.
	 */
	private String filingPeriodDate;//登记时间
	private String scustomer;//客户姓名
	private String sconnectperson;//联系人
	private String sphonenumber;//电话号码
	private String scustomeraddress;//客户地址
	private String scustomerstate;//客户状态
	private String srank;//级别
	private String sremarkinfo;//跟进进度
	/**
	 * This ID pair sits beside the display text in scustomerstate and srank, but nothing here ties
	 * them together: setting one leaves the other unchanged.
	 */
	private String scustomerstateid;//客户状态ID
	private String srankid;//级别ID
	private String sproperty;//客户属性
	private String sconnect;//渠道选择
	/**
	 * Area here, and the cost fields further down, are strings, so any arithmetic needs the caller
	 * to parse them and handle null or non-numeric text first.
	 */
	private String saero;//客户面积
	private String sachievementbm;//业绩报名
	private String scounterman;//上家人员
	private String scustomers;//上家公司
	private String scustomersyg;//上加业务员
	private String scomdate;//来访日期
	private String ssummoney;//外出业务
	private String scast;//平台费用
	private String scvresult;//是否已购买
	private String sroomaero;//意向楼盘
	private String sprogress;//备注信息
	private String sfurniturecollor;//家具颜色
	private String shousetype;//房屋类型
	private String sdecoratecpy;//施工公司
	private String sshowway;//秀场方式
	private String sstdate;//结案日期
	/**
	 * The date format named in the comment is not enforced; the setter accepts any string,
	 * including null or empty.
	 */
	private String sbirthday;//生日(yyyy年m月d日)
	private String ssex;//性别(男、女)
	private String sprefession;//职业
	private String shobby;//爱好
	private String slikestytle;//喜欢装修风格
	private String scharacteristic;//个性
	private String seducation;//文化程度
	private String slivecrowd;//同住人
	public String getFilinger() {
		return filinger;
	}
	/**
	 * Like every setter here, it assigns the argument directly with no null or format check, and
	 * the matching getter returns that same reference.
	 */
	public void setFilinger(String filinger) {
		this.filinger = filinger;
	}
	public String getFollower() {
		return follower;
	}
	public void setFollower(String follower) {
		this.follower = follower;
	}
	public String getFilingPeriodDate() {
		return filingPeriodDate;
	}
	public void setFilingPeriodDate(String filingPeriodDate) {
		this.filingPeriodDate = filingPeriodDate;
	}
	public String getScustomer() {
		return scustomer;
	}
	public void setScustomer(String scustomer) {
		this.scustomer = scustomer;
	}
	public String getSconnectperson() {
		return sconnectperson;
	}
	public void setSconnectperson(String sconnectperson) {
		this.sconnectperson = sconnectperson;
	}
	public String getSphonenumber() {
		return sphonenumber;
	}
	public void setSphonenumber(String sphonenumber) {
		this.sphonenumber = sphonenumber;
	}
	public String getScustomeraddress() {
		return scustomeraddress;
	}
	public void setScustomeraddress(String scustomeraddress) {
		this.scustomeraddress = scustomeraddress;
	}
	public String getScustomerstate() {
		return scustomerstate;
	}
	public void setScustomerstate(String scustomerstate) {
		this.scustomerstate = scustomerstate;
	}
	public String getSrank() {
		return srank;
	}
	public void setSrank(String srank) {
		this.srank = srank;
	}
	public String getSremarkinfo() {
		return sremarkinfo;
	}
	public void setSremarkinfo(String sremarkinfo) {
		this.sremarkinfo = sremarkinfo;
	}
	public String getScustomerstateid() {
		return scustomerstateid;
	}
	public void setScustomerstateid(String scustomerstateid) {
		this.scustomerstateid = scustomerstateid;
	}
	public String getSrankid() {
		return srankid;
	}
	public void setSrankid(String srankid) {
		this.srankid = srankid;
	}
	public String getSproperty() {
		return sproperty;
	}
	public void setSproperty(String sproperty) {
		this.sproperty = sproperty;
	}
	public String getSconnect() {
		return sconnect;
	}
	public void setSconnect(String sconnect) {
		this.sconnect = sconnect;
	}
	public String getSaero() {
		return saero;
	}
	public void setSaero(String saero) {
		this.saero = saero;
	}
	public String getSachievementbm() {
		return sachievementbm;
	}
	public void setSachievementbm(String sachievementbm) {
		this.sachievementbm = sachievementbm;
	}
	public String getScounterman() {
		return scounterman;
	}
	public void setScounterman(String scounterman) {
		this.scounterman = scounterman;
	}
	public String getScustomers() {
		return scustomers;
	}
	public void setScustomers(String scustomers) {
		this.scustomers = scustomers;
	}
	public String getScustomersyg() {
		return scustomersyg;
	}
	public void setScustomersyg(String scustomersyg) {
		this.scustomersyg = scustomersyg;
	}
	public String getScomdate() {
		return scomdate;
	}
	public void setScomdate(String scomdate) {
		this.scomdate = scomdate;
	}
	public String getSsummoney() {
		return ssummoney;
	}
	public void setSsummoney(String ssummoney) {
		this.ssummoney = ssummoney;
	}
	public String getScast() {
		return scast;
	}
	public void setScast(String scast) {
		this.scast = scast;
	}
	public String getScvresult() {
		return scvresult;
	}
	public void setScvresult(String scvresult) {
		this.scvresult = scvresult;
	}
	public String getSroomaero() {
		return sroomaero;
	}
	public void setSroomaero(String sroomaero) {
		this.sroomaero = sroomaero;
	}
	public String getSprogress() {
		return sprogress;
	}
	public void setSprogress(String sprogress) {
		this.sprogress = sprogress;
	}
	public String getSfurniturecollor() {
		return sfurniturecollor;
	}
	public void setSfurniturecollor(String sfurniturecollor) {
		this.sfurniturecollor = sfurniturecollor;
	}
	public String getShousetype() {
		return shousetype;
	}
	public void setShousetype(String shousetype) {
		this.shousetype = shousetype;
	}
	public String getSdecoratecpy() {
		return sdecoratecpy;
	}
	public void setSdecoratecpy(String sdecoratecpy) {
		this.sdecoratecpy = sdecoratecpy;
	}
	public String getSshowway() {
		return sshowway;
	}
	public void setSshowway(String sshowway) {
		this.sshowway = sshowway;
	}
	public String getSstdate() {
		return sstdate;
	}
	public void setSstdate(String sstdate) {
		this.sstdate = sstdate;
	}
	public String getSbirthday() {
		return sbirthday;
	}
	public void setSbirthday(String sbirthday) {
		this.sbirthday = sbirthday;
	}
	/**
	 * Sex is stored as free text; the values listed in the field comment are not checked, so any
	 * string passes through.
	 */
	public String getSsex() {
		return ssex;
	}
	public void setSsex(String ssex) {
		this.ssex = ssex;
	}
	public String getSprefession() {
		return sprefession;
	}
	public void setSprefession(String sprefession) {
		this.sprefession = sprefession;
	}
	public String getShobby() {
		return shobby;
	}
	public void setShobby(String shobby) {
		this.shobby = shobby;
	}
	public String getSlikestytle() {
		return slikestytle;
	}
	public void setSlikestytle(String slikestytle) {
		this.slikestytle = slikestytle;
	}
	public String getScharacteristic() {
		return scharacteristic;
	}
	public void setScharacteristic(String scharacteristic) {
		this.scharacteristic = scharacteristic;
	}
	public String getSeducation() {
		return seducation;
	}
	public void setSeducation(String seducation) {
		this.seducation = seducation;
	}
	public String getSlivecrowd() {
		return slivecrowd;
	}
	public void setSlivecrowd(String slivecrowd) {
		this.slivecrowd = slivecrowd;
	}
}
