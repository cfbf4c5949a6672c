/*
 * Binds a list of IntermediateStaffBean to item_birthday rows, each showing the staff fields and a
 * checkbox. The list object is the activity's own, so check flags written here are the ones the
 * activity counts. A row checkbox change stores the flag on its bean and sets the activity's
 * select-all box, which ends up checked only when every bean is checked. The following click calls
 * goCheck so the activity recounts. The context must be a BirthDayRemindActivity because it is
 * cast to one.
 */
package com.tortenia.iboss.activity.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenia.iboss.R;
import com.tortenia.iboss.model.IntermediateStaffBean;

import java.util.List;

public class BirthDayRemindAdapter extends BaseAdapter{

    private Context context;

    /**
     * Shared by all getView calls and reassigned on each one, so it only refers to the row being
     * bound.
     */
    ViewHolder holder=null;
    private List<IntermediateStaffBean> list;
    private onClickListener onClickListener;

    public BirthDayRemindAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<IntermediateStaffBean> list) {
        this.list = list;
    }
    
    public void setOnClickListener(onClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}


    @Override
    public int getCount() {
        // Reports zero rows until setList has been called.
        return list==null ? 0 : list.size();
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

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_birthday,null);
            holder = new ViewHolder();
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        
        // Child views are looked up again on every bind, even for recycled rows; the holder only
        // carries them within this call.
        holder.tv_staff_name = (TextView)convertView.findViewById(
                R.id.tv_staff_name);
        holder.tv_staff_code = (TextView)convertView.findViewById(
                R.id.tv_staff_code);
        holder.tv_sex = (TextView)convertView.findViewById(
                R.id.tv_sex);
        holder.tv_birthday = (TextView)convertView.findViewById(
                R.id.tv_birthday);
        holder.tv_telephone = (TextView)convertView.findViewById(
                R.id.tv_telephone);
        holder.tv_idcartno = (TextView)convertView.findViewById(
                R.id.tv_idcartno);
        holder.tv_BusinessFunctionName = (TextView)convertView.findViewById(
                R.id.tv_BusinessFunctionName);
        holder.tv_customerName = (TextView)convertView.findViewById(
                R.id.tv_customerName);
        holder.checkBox = (CheckBox)convertView.findViewById(
                R.id.Check);

         IntermediateStaffBean bean=list.get(position);
        holder.tv_staff_name.setText(bean.getStaffName());
        holder.tv_staff_code.setText(bean.getStaffCode());
        holder.tv_sex.setText(bean.getGender());
        holder.tv_birthday.setText(bean.getBirthday());
        holder.tv_telephone.setText(bean.getYelephone());
        holder.tv_idcartno.setText(bean.getiDCardNo());
        holder.tv_BusinessFunctionName.setText(bean.getOrganizationName());
        holder.tv_customerName.setText(bean.getCustomerName());
        // Replaces any listener left from the row's previous position before setChecked below. The
        // state change that setChecked may fire then writes this position's own flag back, not
        // another row's. It also resyncs the select-all box.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                list.get(position).setCheck(isChecked);
                boolean checkflag=false;
                // Stops at the first unchecked bean, so checkflag ends true only if all beans are
                // checked. For example, [true, false, true] stops at index 1 and leaves select-all
                // unchecked. An empty list never enters the loop, so the result stays false.
                for (int i=0;i<list.size();i++) {
                    checkflag = list.get(i).isCheck();
                    if (!checkflag)
                        break;
                }
                // setChecked does not run the select-all box's click listener, so this sync does
                // not re-apply the flag to every row.
                if (checkflag) {
                    ((BirthDayRemindActivity) context).checkboxAll
                            .setChecked(true);
                } else {
                    ((BirthDayRemindActivity) context).checkboxAll
                            .setChecked(false);
                }

            }
        });
        holder.checkBox.setChecked(list.get(position).isCheck());
        // Runs after the change listener has stored the flag. The activity must have set
        // onClickListener before any row is clicked.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.goCheck(position);
            }
        });
        return convertView;
    }
    class ViewHolder {
        public TextView tv_staff_name, tv_staff_code, tv_sex, tv_birthday, tv_telephone, tv_idcartno,
                tv_BusinessFunctionName,tv_customerName,
                tv_goods_total;
        public CheckBox checkBox;
    }

    /**
     * Lets the activity react to a row checkbox click; the position is that of the clicked row.
     */
    public interface onClickListener {
    void goCheck(int position);
    }
}
