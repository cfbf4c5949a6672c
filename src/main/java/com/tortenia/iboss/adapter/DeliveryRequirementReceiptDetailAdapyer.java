/*
 * Fills one row of a delivery and installation receipt detail list, as a subclass of
 * IBossBaseAdapter that supplies a layout id and a handleItem callback. handleItem first looks up
 * every TextView through the holder. It maps numeric codes and boolean flags to fixed Chinese
 * labels and copies text fields from the record at the row's position in mData. Each quantity
 * string is shown as a whole number when the record's decimalPlaces is 0, and with that many
 * decimals otherwise. Weight and acreage always get six decimals.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.adapters.IBossBaseAdapter;
import com.tortenia.iboss.model.DeliveryReceiptRequirementDetailInfo;

public class DeliveryRequirementReceiptDetailAdapyer extends IBossBaseAdapter<DeliveryReceiptRequirementDetailInfo>{

	public DeliveryRequirementReceiptDetailAdapyer(Context context) {
		super(context);
	}

	@Override
	public int getItemViewType(int position) {
		// Every row reports type 0, and getItemLayoutId ignores its argument, so all rows share
		// one layout.
		return 0;
	}

	@Override
	public int getItemLayoutId(int itemViewType) {
		return R.layout.delivery_requirement_receipt_detail_item;
	}

	@Override
	public void handleItem(int itemViewType, int position,
			DeliveryReceiptRequirementDetailInfo item, ViewHolder holder, boolean isRecycle) {
		
			// The holder returns views by id from the row's layout. Some are filled from the item
			// parameter right away, the rest further down from the record that mData.get(position)
			// returns.
			TextView tv_sourceFromName = holder
				.get(R.id.tv_ourcefromname);
			TextView tv_invoiceNo = holder
					.get(R.id.tv_invoiceno);
			TextView tv_goodsName = holder
					.get(R.id.tv_goods_name);
			TextView tv_return = holder
					.get(R.id.tv_return);
			tv_goodsName.setText(item.getGoodsName());
			
			TextView tv_seriesName = holder
					.get(R.id.tv_series_name);
			tv_seriesName.setText(item.getSeriesName());
			TextView tv_circulatetype = holder
					.get(R.id.tv_circulatetype);
			// Circulate type codes 1, 2 and 3 each pick a label. Any other code leaves the view's
			// current text untouched.
			if (item.getCirculateType() == 1) {
				tv_circulatetype.setText("按整数流通");
			} else if (item.getCirculateType() == 2) {
				tv_circulatetype.setText("按平米流通");
			} else if (item.getCirculateType() == 3) {
				tv_circulatetype.setText("按延米流通");
			}		
			TextView tv_outQuantity = holder
					.get(R.id.tv_qutquantity);
			TextView tv_receiptQuantity = holder
					.get(R.id.tv_receiptquantity);
			TextView tv_installation_receiptquantity = holder
					.get(R.id.tv_installation_receiptquantity);
			TextView tv_deliveryQuantity = holder
					.get(R.id.tv_deliveryquantity);
			
			TextView tv_receiptRemarks = holder
					.get(R.id.tv_receiptremarks);
			TextView tv_code = holder
					.get(R.id.tv_code);
			TextView tv_onlyCode = holder
					.get(R.id.tv_onlycode);
			TextView tv_brandName = holder
					.get(R.id.tv_brandname);
			TextView tv_kindname = holder
					.get(R.id.tv_kindname);
			TextView tv_recover = holder.get(R.id.tv_recover);
			TextView tv_installation_quantity = holder
					.get(R.id.tv_installation_quantity);
			
			TextView tv_installation_receipt_type = holder.get(R.id.tv_installation_receipt_type);
			// Only installation receipt types 1 and 5 get a label. Other codes leave whatever text
			// the view already holds.
			if (item.getInstallationReceiptType()==1) {
				tv_installation_receipt_type.setText("完成");
			}else if(item.getInstallationReceiptType()==5){
				tv_installation_receipt_type.setText("再安装");
			}
			
			TextView tv_unitname = holder
					.get(R.id.tv_unitname);
			TextView tv_package = holder
					.get(R.id.tv_package);
			TextView tv_weight = holder
					.get(R.id.tv_weight);
			TextView  tv_acreage = holder
					.get(R.id.tv_acreage);
			TextView tv_gradename = holder
					.get(R.id.tv_gradename);
			TextView tv_specification = holder
					.get(R.id.tv_specification);
			TextView tv_colornumber = holder
					.get(R.id.tv_colornumber);
			TextView tv_warehousename = holder
					.get(R.id.tv_warehousename);
			TextView tv_positionnumber = holder
					.get(R.id.tv_positionnumber);
			TextView tv_remarks = holder
					.get(R.id.tv_remarks);
			TextView tv_delivery_receipt_flag = holder.get(R.id.tv_delivery_receipt_flag);
			TextView tv_installation_receipt_flag = holder.get(R.id.tv_installation_receipt_flag);
			// Each boolean flag is shown as one of two fixed labels, so both views are overwritten
			// on every bind.
			if (item.getDeliveryReceiptFlag()) {
				tv_delivery_receipt_flag.setText("是");
			}else {
				tv_delivery_receipt_flag.setText("否");
			}
			if (item.getInstallationReceiptFlag()) {
				tv_installation_receipt_flag.setText("是");
			}else {
				tv_installation_receipt_flag.setText("否");
			}
			
			
			TextView tv_delivery_receipt_type = holder
					.get(R.id.tv_delivery_receipt_type);
			TextView tv_varietyname = holder
					.get(R.id.tv_varietyname);
		
		

		// From here on the record comes from mData by position, while the fields above were read
		// from the item parameter.
		DeliveryReceiptRequirementDetailInfo info = mData.get(position);
		tv_sourceFromName.setText(info.getSourceFromName());
		tv_invoiceNo.setText(info.getInvoiceNo());
		// This one decimalPlaces value drives the formatting of all six quantity fields below. For
		// example, with 2 the text "3.14159" is shown as "3.14".
		int decimalPlaces = info.getDecimalPlaces();
		String installationQuantity = info.getInstallationQuantity();
		// Null or empty quantities leave the view empty. Any other text that is not a number makes
		// the parse throw NumberFormatException.
		tv_installation_quantity.setText("");
		if (installationQuantity != null
				&& installationQuantity.length() > 0) {
			// With 0 decimal places the value is converted with intValue, which drops the fraction
			// rather than rounding: "3.7" shows as 3 and "-2.9" as -2.
			if (decimalPlaces == 0) {
				tv_installation_quantity.setText(String
						.valueOf(new Double(installationQuantity).intValue()));
			} else {
				// The pattern is built at run time, e.g. decimalPlaces 3 gives "%.3f". Without a
				// Locale argument, String.format uses the default locale, so the decimal separator
				// follows the device setting.
				installationQuantity = String.format("%."
						+ decimalPlaces + "f", Double
						.parseDouble(installationQuantity));
				tv_installation_quantity.setText(installationQuantity);
			}
		}
		
		String recoverQuantity=info.getRecoverQuantity();
		tv_recover.setText("");
		if (recoverQuantity!=null &&recoverQuantity.length() >0 ) {
			if (decimalPlaces == 0) {
				tv_recover.setText(String
						.valueOf(new Double(recoverQuantity).intValue()));
			} else {
				recoverQuantity = String.format("%."
						+ decimalPlaces + "f", Double
						.parseDouble(recoverQuantity));
				tv_recover.setText(recoverQuantity);
			}
		}
		
		
		String returnQuantity = info.getReturnQuantity();
		tv_return.setText("");
		if (returnQuantity != null && returnQuantity.length() > 0) {
			if (decimalPlaces == 0) {
				tv_return.setText(String
						.valueOf(new Double(returnQuantity).intValue()));
			} else {
				returnQuantity = String.format("%." + decimalPlaces
						+ "f", Double.parseDouble(returnQuantity));
				tv_return.setText(returnQuantity);
			}
		}

		String outQuantity = info.getOutQuantity();
		tv_outQuantity.setText("");
		if (outQuantity != null && outQuantity.length() > 0) {
			if (decimalPlaces == 0) {
				tv_outQuantity.setText(String
						.valueOf(new Double(outQuantity).intValue()));
			} else {
				outQuantity = String.format("%." + decimalPlaces
						+ "f", Double.parseDouble(outQuantity));
				tv_outQuantity.setText(outQuantity);
			}
			
		}
		// The receipt quantity view shows the record's delivery receipt quantity.
		String receiptQuantity = info.getDeliveryReceiptQuantity();
		tv_receiptQuantity.setText("");
		if (receiptQuantity != null && receiptQuantity.length() > 0) {
			if (decimalPlaces == 0) {
				tv_receiptQuantity.setText(String
						.valueOf(new Double(receiptQuantity).intValue()));
			} else {
				receiptQuantity = String.format("%."
						+ decimalPlaces + "f", Double
						.parseDouble(receiptQuantity));
				tv_receiptQuantity.setText(receiptQuantity);
			}
		}
		// deliveryQuantity is read here but only formatted after the installation receipt
		// quantity, under the same decimalPlaces rule.
		String deliveryQuantity = info.getDeliveryQuantity();
		
		String installation_receiptquantity = info.getInstallationReceiptQuantity();
		tv_installation_receiptquantity.setText("");
		if (installation_receiptquantity != null && installation_receiptquantity.length() > 0) {
			if (decimalPlaces == 0) {
				tv_installation_receiptquantity.setText(String
						.valueOf(new Double(installation_receiptquantity).intValue()));
			} else {
				installation_receiptquantity = String.format("%."
						+ decimalPlaces + "f", Double
						.parseDouble(installation_receiptquantity));
				tv_installation_receiptquantity.setText(installation_receiptquantity);
			}
		}
		
		tv_deliveryQuantity.setText("");
		if (deliveryQuantity != null && deliveryQuantity.length() > 0) {
			if (decimalPlaces == 0) {
				tv_deliveryQuantity.setText(String
						.valueOf(new Double(deliveryQuantity).intValue()));
			} else {
				deliveryQuantity = String.format("%."
						+ decimalPlaces + "f", Double
						.parseDouble(deliveryQuantity));
				tv_deliveryQuantity.setText(deliveryQuantity);
			}
		}
		// Both this receipt remarks view and the remarks view further down show getRemarks.
		tv_receiptRemarks.setText(info.getRemarks());
		tv_code.setText(info.getCode());
		tv_onlyCode.setText(info.getOnlyCode());
		tv_brandName.setText(info.getBrandName());
		tv_kindname.setText(info.getKindName());
		tv_unitname.setText(info.getUnitName());
		// Concatenating an empty string always hands setText text, whatever type getPackage
		// returns.
		tv_package.setText(info.getPackage() + "");
		String weight = info.getWeight();
		tv_weight.setText("");
		if (weight != null && weight.length() > 0) {

			// Weight ignores decimalPlaces and always gets six decimals, e.g. "1.5" shows as
			// "1.500000". Text that is not a number makes parseDouble throw NumberFormatException.
			weight = String.format("%.6f", Double.parseDouble(weight));
			tv_weight.setText(weight);
		}
		String acreage = info.getAcreage();
		tv_acreage.setText("");
		if (acreage != null && acreage.length() > 0) {

			// Acreage follows the same fixed six-decimal rule as weight.
			acreage = String.format("%.6f", Double.parseDouble(acreage));
			tv_acreage.setText(acreage);
		}
		tv_gradename.setText(info.getGradeName());
		tv_specification.setText(info.getSpecification());
		tv_colornumber.setText(info.getColorNumber());
		tv_warehousename.setText(info.getWarehouseName());
		tv_positionnumber.setText(info.getPositionNumber());
		tv_remarks.setText(info.getRemarks());
		tv_varietyname.setText(info.getVarietyName());

		// Delivery receipt types 1 to 4 map to labels. The switch has no default, so any other
		// value keeps the view's existing text.
		int type = info.getDeliveryReceiptType();
		switch (type) {
		case 1:
			tv_delivery_receipt_type.setText("完成");
			break;
		case 2:
			tv_delivery_receipt_type.setText("再送");
			break;
		case 3:
			tv_delivery_receipt_type.setText("换货");
			break;
		case 4:
			tv_delivery_receipt_type.setText("退货");
			break;
		}
	}
}
