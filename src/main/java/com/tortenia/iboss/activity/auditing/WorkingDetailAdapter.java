/*
 * Binds a list of WorkingDetailBean rows to the item_working_detail layout for a ListView, copying
 * each bean field into a matching TextView. getView reuses recycled rows through a ViewHolder kept
 * in the view's tag. Before formatting the two sum fields with stringSpiltadd, it stores the row's
 * decimal count in the static PriceDecimal. That static value is the state shared between getView
 * and stringSpiltadd, so the formatter uses the count of whichever row any instance bound most
 * recently.
 */
package com.tortenia.iboss.activity.auditing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortenia.iboss.R;

import java.util.List;
import java.util.regex.Pattern;

/**
 * @Description: 详细内容
 * @ClassName: WorkingDetailAdapter
 */
public class WorkingDetailAdapter extends BaseAdapter {

    /**
     * Backing rows, held as the caller passed them. The list may be null, which getCount treats as
     * empty.
     */
    private List<WorkingDetailBean> list;
    private Context context;
    /**
     * Holder for the row currently being bound. It is reassigned on each getView call, so it is
     * only meaningful inside that call.
     */
    ViewHolder holder = null;

    /**
     * Decimal places used by stringSpiltadd. It starts at 0, is static and so shared by every
     * adapter instance, and is overwritten for each row in getView.
     */
    static int PriceDecimal = 0;

    public WorkingDetailAdapter(List<WorkingDetailBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the ListView draws nothing and never calls getView.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id keeps pointing at the same bean only while the
        // list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater factory = LayoutInflater.from(context);
        // A null convertView means no recycled row is available, so a new one is inflated and a
        // fresh holder is attached through its tag. Otherwise the holder stored when that view was
        // first inflated is recovered.
        if (convertView == null) {
            // Inflated with no parent, so the layout parameters on the item's root element are not
            // resolved against the ListView.
            convertView = factory.inflate(R.layout.item_working_detail, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WorkingDetailBean bean = list.get(position);

        // Must run before the stringSpiltadd calls below, which read this static value. For a bean
        // whose PriceDecimal is 2, both sums are shown with two decimals.
        PriceDecimal = bean.getPriceDecimal();

        // Each TextView is looked up again on every bind, for new and recycled views alike, and
        // stored in the holder. Its text comes straight from the bean getter.
        holder.tv_AfterOnlyCode = (TextView) convertView.findViewById(R.id.tv_AfterOnlyCode);
        holder.tv_AfterOnlyCode.setText(bean.getAfterOnlyCode());

        holder.tv_AfterCode = (TextView) convertView.findViewById(R.id.tv_AfterCode);
        holder.tv_AfterCode.setText(bean.getAfterCode());

        holder.tv_AfterBrandName = (TextView) convertView.findViewById(R.id.tv_AfterBrandName);
        holder.tv_AfterBrandName.setText(bean.getAfterBrandName());

        holder.tv_AfterKindName = (TextView) convertView.findViewById(R.id.tv_AfterKindName);
        holder.tv_AfterKindName.setText(bean.getAfterKindName());

        holder.tv_AfterVarietyName = (TextView) convertView.findViewById(R.id.tv_AfterVarietyName);
        holder.tv_AfterVarietyName.setText(bean.getAfterVarietyName());

        holder.tv_AfterSeriesName = (TextView) convertView.findViewById(R.id.tv_AfterSeriesName);
        holder.tv_AfterSeriesName.setText(bean.getAfterSeriesName());

        holder.tv_AfterUnitName = (TextView) convertView.findViewById(R.id.tv_AfterUnitName);
        holder.tv_AfterUnitName.setText(bean.getAfterUnitName());

        holder.tv_AfterPackage = (TextView) convertView.findViewById(R.id.tv_AfterPackage);
        holder.tv_AfterPackage.setText(bean.getAfterPackage());

        holder.tv_AfterWeight = (TextView) convertView.findViewById(R.id.tv_AfterWeight);
        holder.tv_AfterWeight.setText(bean.getAfterWeight());

        holder.tv_AfterGradeName = (TextView) convertView.findViewById(R.id.tv_AfterGradeName);
        holder.tv_AfterGradeName.setText(bean.getAfterGradeName());

        holder.tv_AfterSpecification = (TextView) convertView.findViewById(R.id.tv_AfterSpecification);
        holder.tv_AfterSpecification.setText(bean.getAfterSpecification());

        holder.tv_AfterColorNumber = (TextView) convertView.findViewById(R.id.tv_AfterColorNumber);
        holder.tv_AfterColorNumber.setText(bean.getAfterColorNumber());

        holder.tv_AfterWarehouseName = (TextView) convertView.findViewById(R.id.tv_AfterWarehouseName);
        holder.tv_AfterWarehouseName.setText(bean.getAfterWarehouseName());

        holder.tv_AfterPositionNumber = (TextView) convertView.findViewById(R.id.tv_AfterPositionNumber);
        holder.tv_AfterPositionNumber.setText(bean.getAfterPositionNumber());

        holder.tv_AfterAcreage = (TextView) convertView.findViewById(R.id.tv_AfterAcreage);
        holder.tv_AfterAcreage.setText(bean.getAfterAcreage());

        holder.tv_AfterVolume = (TextView) convertView.findViewById(R.id.tv_AfterVolume);
        holder.tv_AfterVolume.setText(bean.getAfterVolume());

        holder.tv_EstimateAfterQuantity = (TextView) convertView.findViewById(R.id.tv_EstimateAfterQuantity);
        holder.tv_EstimateAfterQuantity.setText(bean.getEstimateAfterQuantity());

        holder.tv_FactAfterQuantity = (TextView) convertView.findViewById(R.id.tv_FactAfterQuantity);
        holder.tv_FactAfterQuantity.setText(bean.getFactAfterQuantity());

        holder.tv_ManufactureItemName = (TextView) convertView.findViewById(R.id.tv_ManufactureItemName);
        holder.tv_ManufactureItemName.setText(bean.getManufactureItemName());

        holder.tv_ManufactureQuantity = (TextView) convertView.findViewById(R.id.tv_ManufactureQuantity);
        holder.tv_ManufactureQuantity.setText(bean.getManufactureQuantity());

        holder.tv_ManufactureSum = (TextView) convertView.findViewById(R.id.tv_ManufactureSum);
        // Only the two sum fields pass through the formatter; every other field is shown exactly
        // as the bean holds it.
        holder.tv_ManufactureSum.setText(stringSpiltadd(bean.getManufactureSum()));

        holder.tv_SellingSum = (TextView) convertView.findViewById(R.id.tv_SellingSum);
        holder.tv_SellingSum.setText(stringSpiltadd(bean.getSellingSum()));

        holder.tv_AfterGoodsName = (TextView) convertView.findViewById(R.id.tv_AfterGoodsName);
        holder.tv_AfterGoodsName.setText(bean.getAfterGoodsName());

        holder.tv_AfterExpandAttribute = (TextView) convertView.findViewById(R.id.tv_AfterExpandAttribute);
        holder.tv_AfterExpandAttribute.setText(bean.getAfterExpandAttribute());

        holder.tv_AfterExpandAttribute2 = (TextView) convertView.findViewById(R.id.tv_AfterExpandAttribute2);
        holder.tv_AfterExpandAttribute2.setText(bean.getAfterExpandAttribute2());

        holder.tv_AfterRemarks = (TextView) convertView.findViewById(R.id.tv_AfterRemarks);
        holder.tv_AfterRemarks.setText(bean.getAfterRemarks());

        return convertView;
    }

    /**
     * One row's TextViews, one per displayed bean field, kept as the row view's tag.
     */
    class ViewHolder {
        public TextView
                tv_AfterOnlyCode,
                tv_AfterCode,
                tv_AfterBrandName,
                tv_AfterKindName,
                tv_AfterVarietyName,
                tv_AfterSeriesName,
                tv_AfterUnitName,
                tv_AfterPackage,
                tv_AfterWeight,
                tv_AfterGradeName,
                tv_AfterSpecification,
                tv_AfterColorNumber,
                tv_AfterWarehouseName,
                tv_AfterPositionNumber,
                tv_AfterAcreage,
                tv_AfterVolume,
                tv_EstimateAfterQuantity,
                tv_FactAfterQuantity,
                tv_ManufactureItemName,
                tv_ManufactureQuantity,
                tv_ManufactureSum,
                tv_SellingSum,
                tv_AfterGoodsName,
                tv_AfterExpandAttribute,
                tv_AfterExpandAttribute2,
                tv_AfterRemarks;

    }

    //对String类型进行拼接
    public static String stringSpiltadd(String number) {
        // Pads or cuts the fractional part of number to exactly PriceDecimal digits, truncating
        // without rounding.
        String string = "";
        if (number.contains(".")) {
            // Pattern.quote is needed because split takes a regex, where a bare dot would match
            // every character. arr[0] is the integer text and arr[1] the fraction.
            String[] arr = number.split(Pattern.quote("."));
            String arryString = arr[1];
            // Too many digits are cut to PriceDecimal: "12.345" with 2 gives "12.34". With 0 the
            // dot is dropped as well, giving "12".
            if (arr[1].length() > PriceDecimal) {
                arryString = arr[1].substring(0, PriceDecimal);
                string = PriceDecimal == 0 ? arr[0] : arr[0] + "." + arryString;
            } else {
                // With equal or fewer digits, zeros are appended: "12.5" with 3 gets two zeros and
                // becomes "12.500", while "12.34" with 2 comes back unchanged.
                string = number;
                for (int i = 0; i < (PriceDecimal - arr[1].length()); i++) {
                    // Appending the int 0 to a String adds the character '0'.
                    string += 0;
                }
            }
        } else {
            // With no dot, a dot and PriceDecimal zeros are added: "7" with 2 becomes "7.00". With
            // 0 the text is returned as given.
            string = PriceDecimal == 0 ? number : number + ".";

            for (int i = 0; i < PriceDecimal; i++) {
                string += "0";
            }
        }
        return string;
    }
}
