/*
 * Carries one repair-list line as plain data: goods codes, brand, packaging, sent and completed
 * counts, two parallel sets of pack, box and sale quantities, a remark, a detail ID, area values,
 * a turnover state and two finish flags. Every field is private and has its own getter and setter.
 * These store and return the value unchanged, with no parsing, checks or derived values, so fields
 * may be set and read in any order.
 */
package com.tortenia.iboss.model;

import java.io.Serializable;

public class NewRepairListDataInfo implements Serializable{

	/**
	 * Fixed stream ID for Java serialization. Holding it at 1L lets previously serialized
	 * instances still load after compatible field additions, and new fields are left at their
	 * defaults.
	 */
	private static final long serialVersionUID = 1L;
	private String repaironlycode;//条码号
	private String goodcode;//编码
	private String brand;//品牌
	private String mpackage;//包装
	/**
	 * Quantities and areas are held as text rather than numbers, so any string, including null, is
	 * accepted and returned as is. Any arithmetic on them needs parsing by the caller.
	 */
	private String reapirnumber;//送修数量
	private String completenumber;//完成数量
	/**
	 * The plain and Two-suffixed quantity fields are kept separately. Nothing here ties one set to
	 * the other or checks that total packs, per-pack boxes and sale counts agree.
	 */
	private String repairreceiptnum;//总包数1
	private String repairreceiptnumTwo;//总包数2
	private String repairreceiptboxTwo;//每包2（箱）
	private String repairnumTwo;//销售数2（支）
	private String repairreceiptbox;//每包1（箱）
	private String repairnum;//销售数1（支）
	private String repairremark;//备注
	private String RepairDetailID;//送修单详情ID
	private String FinishQuantity;//完工数量
	private String Acreage;//亩数
	private String square;//面积
	/**
	 * Raw int with no range check; it reads 0 until setCirculateType is called.
	 */
	private int CirculateType;//周转状态
	private String squareTwo;//周转2的面积
	/**
	 * Both finish flags start false, so an instance whose setters were never called reports
	 * neither as finished.
	 */
	private boolean finish;//是否要保存时完工
	private boolean finishTwo;
	/**
	 * These boolean getters use the is- prefix, which bean-style introspection pairs with
	 * setFinishTwo and setFinish to expose the properties finishTwo and finish.
	 */
	public boolean isFinishTwo() {
		return finishTwo;
	}
	public void setFinishTwo(boolean finishTwo) {
		this.finishTwo = finishTwo;
	}
	public boolean isFinish() {
		return finish;
	}
	public void setFinish(boolean finish) {
		this.finish = finish;
	}
	public String getSquareTwo() {
		return squareTwo;
	}
	public void setSquareTwo(String squareTwo) {
		this.squareTwo = squareTwo;
	}
	public int getCirculateType() {
		return CirculateType;
	}
	public void setCirculateType(int CirculateType) {
		this.CirculateType = CirculateType;
	}
	public String getSquare() {
		return square;
	}
	public void setSquare(String square) {
		this.square = square;
	}
	public String getAcreage() {
		return Acreage;
	}
	public void setAcreage(String Acreage) {
		this.Acreage = Acreage;
	}
	public String getFinishQuantity() {
		return FinishQuantity;
	}
	public void setFinishQuantity(String FinishQuantity) {
		this.FinishQuantity = FinishQuantity;
	}
	public String getRepairDetailID() {
		return RepairDetailID;
	}
	public void setRepairDetailID(String RepairDetailID) {
		this.RepairDetailID = RepairDetailID;
	}
	public String getRepaironlycode() {
		return repaironlycode;
	}
	public void setRepaironlycode(String repaironlycode) {
		this.repaironlycode = repaironlycode;
	}
	public String getGoodcode() {
		return goodcode;
	}
	public void setGoodcode(String goodcode) {
		this.goodcode = goodcode;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public String getMpackage() {
		return mpackage;
	}
	public void setMpackage(String mpackage) {
		this.mpackage = mpackage;
	}
	public String getReapirnumber() {
		return reapirnumber;
	}
	public void setReapirnumber(String reapirnumber) {
		this.reapirnumber = reapirnumber;
	}
	public String getCompletenumber() {
		return completenumber;
	}
	public void setCompletenumber(String completenumber) {
		this.completenumber = completenumber;
	}
	public String getRepairreceiptnum() {
		return repairreceiptnum;
	}
	public void setRepairreceiptnum(String repairreceiptnum) {
		this.repairreceiptnum = repairreceiptnum;
	}
	public String getRepairreceiptnumTwo() {
		return repairreceiptnumTwo;
	}
	public void setRepairreceiptnumTwo(String repairreceiptnumTwo) {
		this.repairreceiptnumTwo = repairreceiptnumTwo;
	}
	public String getRepairreceiptboxTwo() {
		return repairreceiptboxTwo;
	}
	public void setRepairreceiptboxTwo(String repairreceiptboxTwo) {
		this.repairreceiptboxTwo = repairreceiptboxTwo;
	}
	public String getRepairnumTwo() {
		return repairnumTwo;
	}
	public void setRepairnumTwo(String repairnumTwo) {
		this.repairnumTwo = repairnumTwo;
	}
	public String getRepairreceiptbox() {
		return repairreceiptbox;
	}
	public void setRepairreceiptbox(String repairreceiptbox) {
		this.repairreceiptbox = repairreceiptbox;
	}
	public String getRepairnum() {
		return repairnum;
	}
	public void setRepairnum(String repairnum) {
		this.repairnum = repairnum;
	}
	public String getRepairremark() {
		return repairremark;
	}
	public void setRepairremark(String repairremark) {
		this.repairremark = repairremark;
	}
	
}
