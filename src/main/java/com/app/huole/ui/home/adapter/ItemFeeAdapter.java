/*
 * Lists fee items as rows of item_water_vapor_power, each showing a two-part styled label and an
 * icon picked by fee type. Callers fill the public objects list directly and must then call
 * notifyDataSetChanged, as there is no setter. getView reuses rows through a ViewHolder tag.
 * initializeViews writes the type name and item name into a shared text array, which is styled
 * with the parallel textColor and textSize arrays.
 */
package com.app.huole.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.FeeItem;
import com.app.huole.utils.TextUtil;
import com.valroto.library.utils.AndroidUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemFeeAdapter extends BaseAdapter {

    Context context;
    public List<FeeItem> objects = new ArrayList<>();
    LayoutInflater layoutInflater;
    /**
     * Scratch buffer refilled on every bind: index 0 holds the type part and index 1 the name.
     */
    String[] text = new String[2];
    int[] textColor;
    int[] textSize;

    public ItemFeeAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        // Entry i colours text[i]: the type part in 666666 grey and the name in 999999 grey.
        textColor = new int[]{
                this.context.getResources().getColor(R.color.text_color_666666),
                this.context.getResources().getColor(R.color.text_color_999999),
        };
        // Both parts use size 12; the index lines up with text and textColor.
        textSize = new int[]{12, 12};
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public FeeItem getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_water_vapor_power, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvNeedPay = (TextView) convertView.findViewById(R.id.tvNeedPay);
            viewHolder.tvPaymentType = (TextView) convertView.findViewById(R.id.tvPaymentType);
            convertView.setTag(viewHolder);
        }

        // Recycled rows keep their tagged holder, so only the binding below runs for them.
        initializeViews(getItem(position), (ViewHolder) convertView.getTag());
        return convertView;
    }

    void initializeViews(FeeItem object, ViewHolder holder) {

        // Part 0 is made by TextUtil.getString from typename and a line break; part 1 is the item
        // name.
        text[0] = TextUtil.getString(object.typename, "\n");
        text[1] = object.name;

        // The three arrays are passed together, so they must keep the same length of 2.
        AndroidUtil.setTextSizeColor(holder.tvPaymentType, text, textColor, textSize);

        // typeInt 3 to 7 each pick a left icon; any other value leaves the row's compound
        // drawables as they were.
        switch (object.typeInt) {

            case 3://电费
                holder.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_electricity_small), null, null, null);
                break;
            case 4://水费
                holder.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_water_small), null, null, null);
                break;
            case 5://蒸汽费
                holder.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_varpor_small), null, null, null);
                break;
            case 6://物业费
                holder.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_property_small), null, null, null);
                break;
            case 7://停车费
                holder.tvPaymentType.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.ic_parking_small), null, null, null);
                break;

        }

    }

    protected class ViewHolder {
        TextView tvPaymentType;
        TextView tvNeedPay;
    }
}
