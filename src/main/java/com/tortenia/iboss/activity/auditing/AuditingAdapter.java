/*
 * Binds a list of order beans to the rows of an audit list. Each row shows the order details, an
 * audited or unaudited label taken from the bean's CheckFlag, and a selection checkbox tied to the
 * bean's isCheck value. The caller supplies the data with setList and a click callback with
 * setOnClickListener. Ticking a row updates that bean, then sets the host activity's select-all
 * checkbox to checked only when every bean is selected. The context must be an AuditingActivity,
 * because the checkbox listener casts it to reach checkboxAll.
 */
package com.tortenia.iboss.activity.auditing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenia.iboss.R;

import java.util.List;

public class AuditingAdapter extends BaseAdapter {

    private List<AuditingBean> list;
    private Context context;
    /**
     * A shared field rather than a local, so it only ever refers to the row currently being bound.
     */
    ViewHolder holder = null;

    public interface onClickListener {
        public void goCheck(int position);
    }

    private onClickListener onClickListener;

    public AuditingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must ask for a
     * redraw.
     */
    public void setList(List<AuditingBean> list) {
        this.list = list;
    }


    public void setOnClickListener(onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before setList is called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new row is inflated and tagged with a fresh holder only when there is no recycled
        // view; otherwise the holder in the tag is reused. The findViewById lookups below still
        // run on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_auditiing, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_order_code = (TextView) convertView.findViewById(R.id.tv_order_code);//单号
        holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
        holder.tv_customer_code = (TextView) convertView.findViewById(R.id.tv_customer_code);
        holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
        holder.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);//客户
        holder.tv_telephone = (TextView) convertView.findViewById(R.id.tv_telephone);//手机
        holder.tv_customer_address = (TextView) convertView.findViewById(R.id.tv_customer_address);//地址
        holder.tv_BusinessFunctionName = (TextView) convertView.findViewById(R.id.tv_BusinessFunctionName);
        holder.tv_staff = (TextView) convertView.findViewById(R.id.tv_staff);
        holder.tv_goods_total = (TextView) convertView.findViewById(R.id.tv_goods_total);//货品合计
        holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);//总计
        holder.tv_cost_total = (TextView) convertView.findViewById(R.id.tv_cost_total);//费用合计
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.Check);//选择框

        final AuditingBean bean = list.get(position);
        holder.tv_order_code.setText(bean.getOrderNo());
        if (bean.isCheckFlag()) {
            holder.tv_state.setText("已审核");
        } else {
            holder.tv_state.setText("未审核");
        }

        holder.tv_customer_code.setText(bean.getCustomerCode());
        holder.tv_type.setText(bean.getOrderTypeName());
        holder.tv_customer_name.setText(bean.getCustomerName());
        holder.tv_telephone.setText(bean.getTelephone());
        holder.tv_customer_address.setText(bean.getAddress());
        holder.tv_BusinessFunctionName.setText(bean.getOrganizationName());
        holder.tv_staff.setText(bean.getStaffName());
        // The amounts are doubles joined to an empty string, so 100 shows as "100.0" and 12.5 as
        // "12.5", with no fixed number of decimals.
        holder.tv_goods_total.setText(bean.getGoodsAmount() + "");
        holder.tv_total.setText(bean.getTotalAmount() + "");
        holder.tv_cost_total.setText(bean.getFeeAmount() + "");
        // The listener is replaced before the setChecked call below. That way, restoring a
        // recycled row's state fires this row's listener, not the one left over from the row the
        // view showed before, which would write this bean's value into another bean.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 参数1 checkbox 对应的按钮
                // 参数2 checkbox 的状态
                boolean checkflag = false;
                list.get(position).setCheck(isChecked);

                // The loop stops at the first unselected bean, so checkflag ends true only when
                // all beans are selected. For flags true, false, true it breaks at index 1 with
                // false, and the select-all box is cleared.
                for (int i = 0; i < list.size(); i++) {
                    checkflag = list.get(i).isCheck();
                    if (!checkflag) {
                        break;
                    }
                }

                if (checkflag) {
                    ((AuditingActivity) context).checkboxAll.setChecked(true);
                } else {
                    ((AuditingActivity) context).checkboxAll.setChecked(false);
                }
            }
        });
        holder.checkBox.setChecked(list.get(position).isCheck());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This is called without a null check, so setOnClickListener must be called before
                // a user can click a checkbox.
                onClickListener.goCheck(position);

            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView tv_goods_total;
        public TextView tv_total;
        public TextView tv_cost_total;
        public TextView tv_BusinessFunctionName;
        public TextView tv_staff;
        public TextView tv_order_code;
        public TextView tv_type;
        public TextView tv_state;
        public TextView tv_customer_code;
        public TextView tv_customer_name;
        public TextView tv_customer_address;
        public TextView tv_telephone;
        public CheckBox checkBox;
    }

}
