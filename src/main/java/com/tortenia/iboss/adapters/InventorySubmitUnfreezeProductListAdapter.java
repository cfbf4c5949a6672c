/*
 * Binds a list of InventoryUnfrozenGoodsModel rows to list items where the user enters an unfreeze
 * quantity, a box count, a piece count and remarks per product, and writes those entries back into
 * the model objects the caller passed in. getView builds each row from its model and tags the
 * editable views with the row position. A touch listener records the last touched row and field in
 * the shared mCurrentIndex and mCurrentFieldId so that the next getView can put focus back there.
 * When a quantity field loses focus, its listener parses the text and passes it with the row's
 * model to CommonUtil, then shows the box, piece, unfreeze quantity and M2 values read back from
 * the model. The remarks listener only stores the text.
 */
package com.tortenia.iboss.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.InventoryUnfrozenGoodsModel;
import com.tortenia.iboss.utils.CommonUtil;

import java.io.Serializable;
import java.util.List;

@SuppressLint({"ViewHolder", "HandlerLeak"})
public class InventorySubmitUnfreezeProductListAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context mContext;
    public View view;
    // Held by reference, not copied, so the focus listeners change the caller's own model objects
    // and getCount follows the caller's list size.
    private List<InventoryUnfrozenGoodsModel> productList;

    /**
     * 当前项
     */
    private int mCurrentIndex = -1;

    /**
     * 当前输入框
     */
    private int mCurrentFieldId = -1;


    // The list must not be null, because getCount and getView call it directly without a check.
    public InventorySubmitUnfreezeProductListAdapter(Context context, List<InventoryUnfrozenGoodsModel> list) {
        productList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, so an item's id changes if the list is reordered or
        // shrinks.
        return position;
    }

    // Builds a new row on every call and never reuses convertView, so each view set up here
    // belongs only to this position, and the listeners can capture that position and those views
    // directly.
    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        // The holder only groups the lookups for this one call and is never set as the row's tag,
        // so nothing in it is reused later.
        ViewHolder viewhold = new ViewHolder();
        // Inflating with a null parent means the layout_ attributes on the row's root element are
        // not resolved against the list.
        View view = layoutInflater.inflate(R.layout.adapter_submit_inventory_unfreeze_item, null);

        viewhold.tvCode = (TextView) view.findViewById(R.id.tvCode);
        viewhold.tvBrandName = (TextView) view.findViewById(R.id.tvBrand);
        viewhold.tvColorNumber = (TextView) view.findViewById(R.id.tvColorNumber);
        viewhold.tvOnlyCode = (TextView) view.findViewById(R.id.tvOnlyCode);
        viewhold.tvWarehouseArea = (TextView) view.findViewById(R.id.tv_warehouse_area);
        viewhold.tvLevel = (TextView) view.findViewById(R.id.tvLevel);
        viewhold.tvSpecification = (TextView) view.findViewById(R.id.tvSpecification);
        viewhold.tvKind = (TextView) view.findViewById(R.id.tvKind);
        viewhold.tvVariety = (TextView) view.findViewById(R.id.tvVariety);
        viewhold.tvSeries = (TextView) view.findViewById(R.id.tvSeries);
        viewhold.tvUnit = (TextView) view.findViewById(R.id.tvUnit);
        viewhold.tvWeight = (TextView) view.findViewById(R.id.tvWeight);
        viewhold.tvFreezeQuantity = (TextView) view.findViewById(R.id.tvFreezeQuantity);
        viewhold.tvAllUnfreezeQuantity = (TextView) view.findViewById(R.id.tvAllUnFreezeQuantity);

        viewhold.edtUnFreezeQuantity = (EditText) view.findViewById(R.id.edt_unfreeze_quantity);
        // A number input with the decimal flag lets the user type digits and a point, so text such
        // as "." can reach the focus listeners, which count it as 0.
        viewhold.edtUnFreezeQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        viewhold.edtBoxQuantity = (EditText) view.findViewById(R.id.edt_box_quantity);
        viewhold.edtBoxQuantity.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        viewhold.edtPiece = (EditText) view.findViewById(R.id.edt_piece);
        viewhold.edtPiece.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        viewhold.tvM2 = (TextView) view.findViewById(R.id.tvM2);
        // tvM2 carries the position tag too, because the quantity listeners need all four of their
        // views tagged with the same row before they touch the model.
        viewhold.tvM2.setTag(position);
        viewhold.tvAcreage = (TextView) view.findViewById(R.id.tv_acreage);
        viewhold.edtRemarks = (EditText) view.findViewById(R.id.edt_remarks);
        viewhold.edtRemarks.setTag(position);
        // Fetched without a bounds check, so position must lie inside productList.
        InventoryUnfrozenGoodsModel unfrozenModel = productList.get(position);
        String productCode = unfrozenModel.getCode();
        viewhold.tvCode.setText(productCode);
        String brandName = unfrozenModel.getBrandName();
        viewhold.tvBrandName.setText(brandName);
        String onlyCode = unfrozenModel.getOnlyCode();
        viewhold.tvOnlyCode.setText(onlyCode);
        String colorNumber = unfrozenModel.getColorNumber();
        viewhold.tvColorNumber.setText(colorNumber);
        String level = unfrozenModel.getGradeName();
        viewhold.tvLevel.setText(level);
        String specification = unfrozenModel.getSpecification();
        viewhold.tvSpecification.setText(specification);
        String kindName = unfrozenModel.getKindName();
        viewhold.tvKind.setText(kindName);
        String varietyName = unfrozenModel.getVarietyName();
        viewhold.tvVariety.setText(varietyName);
        String seriesName = unfrozenModel.getSeriesName();
        viewhold.tvSeries.setText(seriesName);
        String unitName = unfrozenModel.getUnitName();
        viewhold.tvUnit.setText(unitName);
        String weight = unfrozenModel.getWeight();
        viewhold.tvWeight.setText(weight);
        String warehouseArea = unfrozenModel.getWarehouseArea();
        viewhold.tvWarehouseArea.setText(warehouseArea);
        String freezeQuantity = unfrozenModel.getFreezeQuantity();
        viewhold.tvFreezeQuantity.setText(freezeQuantity);
        String allUnfreezeQuantity = unfrozenModel.getOkUnfreezeQuantity();
        viewhold.tvAllUnfreezeQuantity.setText(allUnfreezeQuantity);
        String acreage = unfrozenModel.getAcreage();
        viewhold.tvAcreage.setText(acreage);

        // The unfreeze quantity is used without an empty check before length() is called, so its
        // getter must return non-null text here.
        viewhold.edtUnFreezeQuantity.setText(unfrozenModel.getUnFreezeQuantity());
        viewhold.edtUnFreezeQuantity.setSelection(unfrozenModel.getUnFreezeQuantity().length());
        viewhold.tvFreezeQuantity.setText(unfrozenModel.getFreezeQuantity());
        viewhold.edtBoxQuantity.setText(unfrozenModel.getBox());
        // The cursor is placed only when the text is non-empty. TextUtils.isEmpty also returns
        // true for null, so length() is never called on a null box, piece or remarks value.
        if (!TextUtils.isEmpty(unfrozenModel.getBox())) {
            viewhold.edtBoxQuantity.setSelection(unfrozenModel.getBox().length());
        }
        viewhold.edtPiece.setText(unfrozenModel.getPiece());
        if (!TextUtils.isEmpty(unfrozenModel.getPiece())) {
            viewhold.edtPiece.setSelection(unfrozenModel.getPiece().length());
        }

        viewhold.edtRemarks.setText(unfrozenModel.getRemarks());
        if (!TextUtils.isEmpty(unfrozenModel.getRemarks())) {
            viewhold.edtRemarks.setSelection(unfrozenModel.getRemarks().length());
        }
        viewhold.tvM2.setText(unfrozenModel.getM2());

        // The focus listeners compare these tags against the position they captured.
        viewhold.edtUnFreezeQuantity.setTag(position);
        viewhold.edtBoxQuantity.setTag(position);
        viewhold.edtPiece.setTag(position);

        // Each of the four editable fields gets its own touch listener bound to this row, so a tap
        // on any of them updates the shared focus state.
        viewhold.edtUnFreezeQuantity.setOnTouchListener(new OnEditTextTouched(position));
        viewhold.edtBoxQuantity.setOnTouchListener(new OnEditTextTouched(position));
        viewhold.edtPiece.setOnTouchListener(new OnEditTextTouched(position));
        viewhold.edtRemarks.setOnTouchListener(new OnEditTextTouched(position));

        // mCurrentIndex is -1 until a row has been touched. On the current row, only the field
        // that was last touched requests focus.
        if (mCurrentIndex != -1 && (position == mCurrentIndex) && mCurrentFieldId == R.id.edt_unfreeze_quantity) {
            viewhold.edtUnFreezeQuantity.requestFocus();
            viewhold.edtUnFreezeQuantity.setSelection(viewhold.edtUnFreezeQuantity.getText().toString().length());
        } else {
            // The four focus checks test different field ids, so at most one field in this row
            // requests focus and the other three are cleared.
            viewhold.edtUnFreezeQuantity.clearFocus();
        }

        if (mCurrentIndex != -1 && (position == mCurrentIndex) && mCurrentFieldId == R.id.edt_box_quantity) {
            viewhold.edtBoxQuantity.requestFocus();
            viewhold.edtBoxQuantity.setSelection(viewhold.edtBoxQuantity.getText().toString().length());
        } else {
            viewhold.edtBoxQuantity.clearFocus();
        }

        if (mCurrentIndex != -1 && (position == mCurrentIndex) && mCurrentFieldId == R.id.edt_piece) {
            viewhold.edtPiece.requestFocus();
            viewhold.edtPiece.setSelection(viewhold.edtPiece.getText().toString().length());
        } else {
            viewhold.edtPiece.clearFocus();
        }

        if (mCurrentIndex != -1 && (position == mCurrentIndex) && mCurrentFieldId == R.id.edt_remarks) {
            viewhold.edtRemarks.requestFocus();
            viewhold.edtRemarks.setSelection(viewhold.edtRemarks.getText().toString().length());
        } else {
            viewhold.edtRemarks.clearFocus();
        }



        // The focus listeners are attached only after the requestFocus and clearFocus calls above,
        // so those calls do not trigger them on these new views.
        viewhold.edtUnFreezeQuantity.setOnFocusChangeListener(new UnFreezeQuantityEditTextListener(position, viewhold.edtUnFreezeQuantity, viewhold.edtBoxQuantity, viewhold.edtPiece, viewhold.tvM2));
        // BoxQuantityEditTextListener takes the unfreeze field before the piece field, while
        // OddQuantityEditTextListener takes piece before unfreeze. Each call here matches its own
        // constructor's order.
        viewhold.edtBoxQuantity.setOnFocusChangeListener(new BoxQuantityEditTextListener(position, viewhold.edtBoxQuantity, viewhold.edtUnFreezeQuantity, viewhold.edtPiece, viewhold.tvM2));
        viewhold.edtPiece.setOnFocusChangeListener(new OddQuantityEditTextListener(position, viewhold.edtBoxQuantity, viewhold.edtPiece, viewhold.edtUnFreezeQuantity, viewhold.tvM2));
        // Remarks get a listener that only copies the text into the model. No quantities are
        // recomputed.
        viewhold.edtRemarks.setOnFocusChangeListener(new RemarksEditTextListener(position, viewhold.edtRemarks));
        return view;
    }

    // Records which row and field were last touched, so the next getView restores focus to that field.
    private class OnEditTextTouched implements View.OnTouchListener {

        /**
         * The row this listener was created for. It is fixed, because getView makes a new listener
         * for every row it builds.
         */
        private int position;

        public OnEditTextTouched(int position) {
            this.position = position;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the finger-up of a touch records the row and field. For example, a tap on row
            // 3's piece field stores 3 and R.id.edt_piece, so the next getView(3) requests focus
            // on the piece field and moves its cursor to the end.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mCurrentIndex = position;
                mCurrentFieldId = v.getId();
            }
            // Returning false leaves the touch unconsumed, so the EditText still handles it as
            // usual: focus, cursor and keyboard.
            return false;
        }
    }

    // Recomputes a row from its unfreeze quantity when that field loses focus.
    private class UnFreezeQuantityEditTextListener implements View.OnFocusChangeListener {
        private int position;
        private EditText edtQuantity;
        private EditText edtBoxQuantity;
        private EditText edtPieceQuantity;
        private TextView tvM2;

        public UnFreezeQuantityEditTextListener(int position, EditText edtQuantity, EditText edtBoxQuantity, EditText edtPieceQuantity, TextView tvM2) {
            this.position = position;
            this.edtQuantity = edtQuantity;
            this.edtBoxQuantity = edtBoxQuantity;
            this.edtPieceQuantity = edtPieceQuantity;
            this.tvM2 = tvM2;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Checks the field's current focus instead of the hasFocus argument. Gaining focus
            // does nothing, and all the work happens when focus leaves the field.
            if (edtQuantity.hasFocus()) {

            } else {
                // Each of these views must carry the Integer tag that getView sets. A view without
                // a tag would throw when the null is unboxed.
                int boxPos = (Integer) edtBoxQuantity.getTag();
                int piecePos = (Integer) edtPieceQuantity.getTag();
                int freezeQuantityPos = (Integer) edtQuantity.getTag();
                int m2Pos = (Integer) tvM2.getTag();
                // The model is written only when all four views still carry the row this listener
                // was built for.
                if (boxPos == position && piecePos == position && freezeQuantityPos == position && m2Pos == position) {
                    String unFrozenQuantity = edtQuantity.getText().toString();
                    // An empty field or a lone ".", which the decimal input type allows, counts
                    // as 0.
                    if (TextUtils.isEmpty(unFrozenQuantity) || ".".equals(unFrozenQuantity)) {
                        unFrozenQuantity = "0";
                    }
                    // Guards against the list having shrunk since the row was built. If position
                    // is now out of range, the typed text is dropped and the fields keep what the
                    // user entered.
                    if (productList.size() > 0 && position < productList.size()) {
                        // For example, the text "12.5" parses to 12.5, and empty text or "."
                        // becomes 0.0. The value and the row's model go to CommonUtil, and the
                        // lines below show whatever the model holds afterwards.
                        CommonUtil.SetUnfreezeBoxAndPiece(Double.parseDouble(unFrozenQuantity), productList.get(position));
                        edtBoxQuantity.setText(productList.get(position).getBox());
                        edtPieceQuantity.setText(productList.get(position).getPiece());
                        // Writing the model's value back replaces what the user typed in this
                        // field. The cursor then moves to the end of the new text.
                        edtQuantity.setText(productList.get(position).getUnFreezeQuantity());
                        edtQuantity.setSelection(productList.get(position).getUnFreezeQuantity().length());
                        tvM2.setText(productList.get(position).getM2());
                    }
                }
            }

        }

    }

    // Handles the piece field losing focus. It uses the same parse and recompute steps as the box
    // listener and differs only in which field's cursor is moved afterwards.
    private class OddQuantityEditTextListener implements View.OnFocusChangeListener {
        private int position;
        private EditText edtBoxQuantity;
        private EditText edtPieceQuantity;
        private TextView tvM2;
        private EditText edtUnFreezeQuantity;

        public OddQuantityEditTextListener(int position, EditText edtBoxQuantity, EditText edtPieceQuantity, EditText edtUnFreezeQuantity, TextView tvM2) {
            this.position = position;
            this.edtBoxQuantity = edtBoxQuantity;
            this.edtPieceQuantity = edtPieceQuantity;
            this.edtUnFreezeQuantity = edtUnFreezeQuantity;
            this.tvM2 = tvM2;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // As in the other quantity listeners, only a loss of focus does any work.
            if (edtPieceQuantity.hasFocus()) {

            } else {
                int boxPos = (Integer) edtBoxQuantity.getTag();
                int piecePos = (Integer) edtPieceQuantity.getTag();
                int unfreezeQuantityPos = (Integer) edtUnFreezeQuantity.getTag();
                int m2Pos = (Integer) tvM2.getTag();
                if (boxPos == position && piecePos == position && unfreezeQuantityPos == position && m2Pos == position) {
                    String boxQuantity = edtBoxQuantity.getText().toString();
                    // Both box and piece are read whichever of the two was edited, because the
                    // recompute call takes them together.
                    String pieceQuantity = edtPieceQuantity.getText().toString();

                    // Empty box or piece text, or a lone ".", counts as 0, so the other field can be left blank.
                    if(TextUtils.isEmpty(boxQuantity) || ".".equals(boxQuantity)){
                      boxQuantity = "0";
                    }
                    if(TextUtils.isEmpty(pieceQuantity) || ".".equals(pieceQuantity)){
                        pieceQuantity = "0";
                    }
                    if (productList.size() > 0 && position < productList.size()) {
                        // For example, an empty box field and a piece field of "5" pass 0.0 and
                        // 5.0 along with the row's model. The four fields below are then refilled
                        // from the model.
                        CommonUtil.SetOrderQuantityByBoxOrPiece(Double.parseDouble(boxQuantity), Double.parseDouble(pieceQuantity), productList.get(position));
                        edtBoxQuantity.setText(productList.get(position).getBox());
                        edtPieceQuantity.setText(productList.get(position).getPiece());
                        edtUnFreezeQuantity.setText(productList.get(position).getUnFreezeQuantity());
                        // Only the piece field, which just lost focus, has its cursor moved to the
                        // end.
                        edtPieceQuantity.setSelection(productList.get(position).getPiece().length());
                        tvM2.setText(productList.get(position).getM2());
                    }

                }
            }
        }

    }

    // Handles the box field losing focus, with the same tag check, zero defaults and recompute
    // call as the piece listener.
    private class BoxQuantityEditTextListener implements View.OnFocusChangeListener {
        private int position;
        private EditText edtBoxQuantity;
        private EditText edtPieceQuantity;
        private TextView tvM2;
        private EditText edtUnFreezeQuantity;

        /**
         * The parameter order here is box, unfreeze, piece, tvM2, which is not the same as
         * OddQuantityEditTextListener's.
         */
        public BoxQuantityEditTextListener(int position, EditText edtBoxQuantity, EditText edtUnFreezeQuantity, EditText edtPieceQuantity, TextView tvM2) {
            this.position = position;
            this.edtBoxQuantity = edtBoxQuantity;
            this.edtPieceQuantity = edtPieceQuantity;
            this.edtUnFreezeQuantity = edtUnFreezeQuantity;
            this.tvM2 = tvM2;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (edtBoxQuantity.hasFocus()) {

            } else {
                int boxPos = (Integer) edtBoxQuantity.getTag();
                int piecePos = (Integer) edtPieceQuantity.getTag();
                int unfreezeQuantityPos = (Integer) edtUnFreezeQuantity.getTag();
                int m2Pos = (Integer) tvM2.getTag();
                if (boxPos == position && piecePos == position && unfreezeQuantityPos == position && m2Pos == position) {
                    String boxQuantity = edtBoxQuantity.getText().toString();
                    String pieceQuantity = edtPieceQuantity.getText().toString();

                    if(TextUtils.isEmpty(boxQuantity) || ".".equals(boxQuantity)){
                        boxQuantity = "0";
                    }
                    if(TextUtils.isEmpty(pieceQuantity) || ".".equals(pieceQuantity)){
                        pieceQuantity = "0";
                    }
                    if (productList.size() > 0 && position < productList.size()) {
                        // For example, a box field of "2" with an empty piece field passes 2.0 and
                        // 0.0. The piece, unfreeze quantity, box and M2 values shown afterwards
                        // all come from the model.
                        CommonUtil.SetOrderQuantityByBoxOrPiece(Double.parseDouble(boxQuantity), Double.parseDouble(pieceQuantity), productList.get(position));
                        edtPieceQuantity.setText(productList.get(position).getPiece());
                        edtUnFreezeQuantity.setText(productList.get(position).getUnFreezeQuantity());
                        edtBoxQuantity.setText(productList.get(position).getBox());
                        // Only the box field, which just lost focus, has its cursor moved to the
                        // end.
                        edtBoxQuantity.setSelection(productList.get(position).getBox().length());
                        tvM2.setText(productList.get(position).getM2());
                    }

                }
            }
        }

    }

    // Copies the remarks text into the row's model when the remarks field loses focus. No numbers
    // are parsed and nothing is recomputed.
    private class RemarksEditTextListener implements View.OnFocusChangeListener {

        private int position;
        private EditText edtRemarks;

        public RemarksEditTextListener(int position, EditText edtRemarks) {
            this.position = position;
            this.edtRemarks = edtRemarks;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (edtRemarks.hasFocus()) {

            } else {
                int remarksPos = (Integer) edtRemarks.getTag();
                // Only the remarks field's own tag is compared, because no other view feeds into
                // the remarks.
                if (remarksPos == position) {
                    String remarks = edtRemarks.getText().toString();
                    // Uses the same bounds guard as the quantity listeners. The text is stored
                    // exactly as typed, including an empty string, with no trimming.
                    if (productList.size() > 0 && position < productList.size()) {
                        productList.get(position).setRemarks(remarks);
                    }

                }
            }

        }
    }

    // A plain container for one row's views. Its package-private fields are filled only inside
    // getView.
    public class ViewHolder implements Serializable {

        private static final long serialVersionUID = 1L;
        TextView tvCode, tvBrandName, tvOnlyCode, tvLevel, tvSpecification, tvKind, tvVariety, tvSeries, tvUnit, tvWarehouseArea,
                tvWeight, tvFreezeQuantity, tvM2, tvAcreage, tvAllUnfreezeQuantity, tvColorNumber;
        EditText edtUnFreezeQuantity, edtBoxQuantity, edtPiece, edtRemarks;


    }
}
