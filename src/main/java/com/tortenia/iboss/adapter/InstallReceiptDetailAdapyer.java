/*
 * Fills one list row for each install receipt detail record, showing the sales number, quantities,
 * product attributes, receipt type and a box/piece/area breakdown. getView inflates a new row
 * layout on every call and looks up all of its TextViews into a ViewHold kept as the row's tag. It
 * then copies the record's text fields into those views. setBoxAndPiece works out the box, piece
 * and area figures from the receipt quantity, circulate type, package size and piece area, shows
 * them, and writes them back into the same record, so list items change as rows are drawn.
 * setMaximumFractionDigits supplies the fixed six-decimal area text.
 */
package com.tortenia.iboss.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.InstallReceiptDetailInfo;
import com.tortenia.iboss.utils.StringUtils;
import com.tortenia.iboss.utils.CommonUtil;

import java.text.DecimalFormat;
import java.util.List;

public class InstallReceiptDetailAdapyer extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list is kept by reference. getCount, getItem and getView read it by position,
     * and setBoxAndPiece writes computed box, piece and square values into its elements.
     */
    private List<InstallReceiptDetailInfo> mList;

    public InstallReceiptDetailAdapyer(Context pContext, List<InstallReceiptDetailInfo> list) {
        mContext = pContext;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id only identifies a record while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // With a null parent the layout is inflated unattached and its root layout parameters are
        // not applied; this new view is the row that getView returns.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.install_receipt_detail_item, null);
        if (view != null) {

            viewHold = new ViewHold();

            viewHold.LayoutSalesNo = (LinearLayout) view
                    .findViewById(R.id.layoutSalesNo);
            viewHold.ASalesNo = (TextView) view.findViewById(R.id._SalesNo);
            viewHold.AReceiptQuantity = (TextView) view
                    .findViewById(R.id._ReceiptQuantity);
            viewHold.AInstallQuantity = (TextView) view
                    .findViewById(R.id._InstallQuantity);
            viewHold.AReceiptRemarks = (TextView) view
                    .findViewById(R.id._ReceiptRemarks);
            viewHold.ACode = (TextView) view.findViewById(R.id._Code);
            viewHold.AOnlyCode = (TextView) view.findViewById(R.id._OnlyCode);
            viewHold.AExpandAttribute = (TextView) view
                    .findViewById(R.id._ExpandAttribute);
            viewHold.AExpandAttributeTwo = (TextView) view
                    .findViewById(R.id._ExpandAttributeTwo);

            viewHold.ABrandName = (TextView) view
                    .findViewById(R.id._BrandName);
            viewHold.ASeriesName = (TextView) view
                    .findViewById(R.id._SeriesName);
            viewHold.AKindName = (TextView) view.findViewById(R.id._KindName);
            viewHold.ADetailReceiptTypeName = (TextView) view
                    .findViewById(R.id._ReceiptType);

            viewHold.AUnitName = (TextView) view.findViewById(R.id._UnitName);

            viewHold.APackage = (TextView) view.findViewById(R.id._Package);

            viewHold.AWeight = (TextView) view.findViewById(R.id._Weight);

            viewHold.AAcreage = (TextView) view.findViewById(R.id._Acreage);

            viewHold.AGradeName = (TextView) view.findViewById(R.id._GradeName);

            viewHold.ABox = (TextView) view.findViewById(R.id._Box);

            viewHold.APiece = (TextView) view.findViewById(R.id._Piece);

            viewHold.AMTwo = (TextView) view.findViewById(R.id._MM);

            viewHold.AOtherContact = (TextView) view
                    .findViewById(R.id._OtherContact);

            viewHold.ASpecification = (TextView) view
                    .findViewById(R.id._Specification);

            viewHold.AColorNumber = (TextView) view
                    .findViewById(R.id._ColorNumber);

            viewHold.AWarehouseName = (TextView) view
                    .findViewById(R.id._WarehouseName);

            viewHold.APositionNumber = (TextView) view
                    .findViewById(R.id._PositionNumber);

            viewHold.ARemarks = (TextView) view.findViewById(R.id._Remarks);

            viewHold.AVarietyName = (TextView) view
                    .findViewById(R.id._VarietyName);

            // The holder is kept on the row as its tag, so code holding the view can reach these
            // TextViews without repeating the lookups.
            view.setTag(viewHold);

        } else {
            viewHold = (ViewHold) view.getTag();
        }

        // An empty sales number hides the whole sales-number block rather than showing a blank
        // label; a non-empty one makes the block visible and fills it.
        if (StringUtils.isEmpty(mList.get(position).getSalesNo())) {
            viewHold.LayoutSalesNo.setVisibility(View.GONE);
        } else {
            viewHold.LayoutSalesNo.setVisibility(View.VISIBLE);
            viewHold.ASalesNo.setText(mList.get(position).getSalesNo());
        }

        // The receipt quantity string is shown as stored, and String.valueOf turns a null quantity
        // into the text "null". setBoxAndPiece parses the same string as a number.
        viewHold.AReceiptQuantity.setText(String.valueOf(
                mList.get(position).getReceiptQuantity()));

        viewHold.AInstallQuantity.setText(String.valueOf(
                mList.get(position).getInstallQuantity()));

        viewHold.AReceiptRemarks.setText(mList.get(position)
                .getReceiptRemarks());

        viewHold.ACode.setText(mList.get(position).getCode());

        viewHold.AOnlyCode.setText(mList.get(position).getOnlyCode());

        viewHold.AExpandAttribute
                .setText(mList.get(position).getExpandAttribute());

        viewHold.AExpandAttributeTwo.setText(mList.get(
                position).getExpandAttributeTwo());

        viewHold.ABrandName.setText(mList.get(position).getBrandName());

        viewHold.AKindName.setText(mList.get(position).getKindName());

        viewHold.ASeriesName.setText(mList.get(position).getSeriesName());

        viewHold.AUnitName.setText(mList.get(position).getUnitName());

        viewHold.APackage.setText(mList.get(position).getPackage());

        viewHold.AWeight.setText(mList.get(position).getWeight());

        viewHold.AAcreage.setText(mList.get(position).getAcreage());

        viewHold.AGradeName.setText(mList.get(position).getGradeName());

        // 箱、片、m^2
        setBoxAndPiece(viewHold, position);

        viewHold.AOtherContact.setText(mList.get(
                position).getOtherContact());

        viewHold.ASpecification.setText(mList.get(
                position).getSpecification());

        viewHold.AColorNumber.setText(mList.get(position)
                .getColorNumber());

        viewHold.AWarehouseName.setText(mList.get(
                position).getWarehouseName());

        viewHold.APositionNumber.setText(mList.get(
                position).getPositionNumber());

        viewHold.ARemarks.setText(mList.get(position).getRemarks());

        viewHold.AVarietyName.setText(mList.get(
                position).getVarietyName());

        // Only receipt types 1 (完成) and 5 (再安装) get a label; for any other value the label keeps
        // the text of the freshly inflated layout.
        switch (mList.get(position).getReceiptType()) {
            case 1:// 完成

                viewHold.ADetailReceiptTypeName.setText("完成");

                break;
            case 5:// 再安装

                viewHold.ADetailReceiptTypeName.setText("再安装");

                break;

        }

        return view;
    }

    /**
     * Formats value with exactly digit decimals and no grouping, so digit 6 and value 9 give
     * "9.000000". DecimalFormat rounds half-even by default and uses the default locale's symbols.
     * If formatting throws, the result is the empty string. Any commas are removed from the
     * result.
     */
    private String setMaximumFractionDigits(int digit, double value) {
        String pValue = "";
        DecimalFormat df = new DecimalFormat();
        df.setGroupingUsed(false);
        df.setMinimumFractionDigits(digit);
        df.setMaximumFractionDigits(digit);
        try {
            pValue = df.format(value);
        } catch (Exception e) {
        }
        return pValue.replace(",", "");
    }

    /**
     * Splits the record's receipt quantity into whole boxes, loose pieces and an area string,
     * shows them in holder and stores them on the record. Circulate type 1 treats the quantity as
     * a piece count and type 2 as an area. Any other type, including a missing one (read as 0),
     * counts as one piece with the quantity as its area. If type 1 lacks a positive package size,
     * or type 2 lacks a positive package size and piece area, box and piece stay 0 and the area is
     * empty. Returns the quantity; for type 2 this becomes the area of the rounded pieces.
     */
    private double setBoxAndPiece(ViewHold holder, int position) {
        long box = 0;
        long piece = 0;
        String square = "";
        double dquantity = 0.00d;
        int circulateType = 0;
        int spackage = 0;
        double acreage = 0.00d;
        // Commas are removed before parsing, so "1,250" reads as 1250. A non-numeric value makes
        // Double.valueOf throw NumberFormatException.
        if (!StringUtils.isEmpty(mList.get(position).getReceiptQuantity())) {
            dquantity = Double.valueOf(mList.get(position).getReceiptQuantity()
                    .replace(",", ""));
        }

        // Integer.parseInt accepts only an integer string, so the circulate type and package size
        // must be whole numbers with no decimal part.
        if (!StringUtils.isEmpty(mList.get(position).getCirculateType())) {
            circulateType = Integer.parseInt(mList.get(position)
                    .getCirculateType());
        }

        if (!StringUtils.isEmpty(mList.get(position).getPackage())) {
            spackage = Integer.parseInt(mList.get(position).getPackage());
        }

        if (!StringUtils.isEmpty(mList.get(position).getAcreage())) {
            acreage = Double.valueOf(mList.get(position).getAcreage()
                    .replace(",", ""));
        }

        switch (circulateType) {
            case 1:
                // 片装
                if (spackage > 0) {
                    // The box count is rounded toward zero: 25 pieces at 10 per box give box 2,
                    // and -25 give box -2. The remainder keeps the quantity's sign, so piece is 5
                    // or -5. The area is quantity times piece area, e.g. 25 × 0.36 = 9, shown as
                    // "9.000000".
                    if (dquantity >= 0) {
                        box = Math.round(Math.floor(dquantity / spackage));
                    } else {
                        box = Math.round(Math.ceil(dquantity / spackage));
                    }
                    piece = Math.round(dquantity % spackage);
                    square = setMaximumFractionDigits(6, dquantity * acreage);

                }
                break;

            case 2:
                if (spackage > 0 && acreage > 0) {
                    long totalPieces = 0;
                    // The quotient from CommonUtil.pieceQuotient is rounded away from zero to
                    // whole pieces, so a quotient of 24.2 gives 25 and -24.2 gives -25.
                    double quotient = CommonUtil.pieceQuotient(dquantity, acreage);
                    if (dquantity >= 0) {
                        totalPieces = Math.round(Math.ceil(quotient));
                        // totalPieces / spackage divides two integers, which already truncates
                        // toward zero, so 25 pieces at 10 per box give box 2 and piece 5.
                        box = Math.round(Math.floor(totalPieces / spackage));
                    } else {
                        totalPieces = Math.round(Math.floor(quotient));
                        box = Math.round(Math.ceil(totalPieces / spackage));
                    }
                    piece = Math.round(totalPieces % spackage);
                    // The displayed area is the quantity as entered. The returned quantity becomes
                    // the area of the whole pieces, e.g. 25 pieces of 0.36 give 9.0.
                    square = setMaximumFractionDigits(6, dquantity);
                    dquantity = totalPieces * acreage;
                }
                break;

            // Any other circulate type shows box 0 and piece 1, with the quantity itself formatted
            // as the area.
            default:
                box = 0;
                piece = 1;
                square = setMaximumFractionDigits(6, dquantity);
                break;
        }

        holder.ABox.setText(String.valueOf(box));
        holder.APiece.setText(String.valueOf(piece));
        holder.AMTwo.setText(square);

        // Writing the results back changes the caller's list items each time the row is drawn.
        // Code that later reads box, piece or square from the list sees the values computed here.
        mList.get(position).setBox(String.valueOf(box));
        mList.get(position).setPiece(String.valueOf(piece));
        mList.get(position).setSquare(square);

        return dquantity;
    }

    /**
     * Holds the views found in one inflated row, so the binding code in getView can set them by
     * field.
     */
    public static class ViewHold {
        public LinearLayout LayoutSalesNo;
        // 销货单号
        private TextView ASalesNo;
        // 安装数量
        public TextView AInstallQuantity;
        // 回执数量
        private TextView AReceiptQuantity;
        // 回执备注
        private TextView AReceiptRemarks;

        private TextView ACode, AOnlyCode, AExpandAttribute, AExpandAttributeTwo,
                ABrandName, AKindName, ASeriesName;

        private TextView ADetailReceiptTypeName;

        private TextView AUnitName;

        private TextView APackage;

        private TextView AWeight;

        private TextView AAcreage;

        private TextView AGradeName;

        private TextView ABox;

        private TextView APiece;

        private TextView AMTwo;

        private TextView AOtherContact;

        private TextView ASpecification;

        private TextView AColorNumber;

        private TextView AWarehouseName;

        private TextView APositionNumber;

        private TextView ARemarks;

        private TextView AVarietyName;

        private TextView ADecimalPlaces;

        // 发票号
        public TextView AInvoiceNo;

        // 来源
        public TextView ASourceFromName;

    }

}
