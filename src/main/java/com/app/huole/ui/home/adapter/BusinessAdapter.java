/*
 * Feeds a list of BusinessBean records into a list widget, one item_near_business row per record.
 * The caller hands over a list with setList. getView inflates a row only when no recycled view is
 * offered, and caches its child views in a ViewHolder kept as the view tag. initializeViews then
 * copies the record's name, content, grade and rating into that holder. setList does not refresh
 * the widget, so a caller must call notifyDataSetChanged afterwards.
 */
package com.app.huole.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.business.BusinessBean;
import com.app.huole.widget.RatingBarRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends BaseAdapter {



    private Context context;
    private LayoutInflater layoutInflater;
    private List<BusinessBean> objects=new ArrayList<>();

    public BusinessAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }
    /**
     * Keeps the caller's list itself rather than a copy, so later edits to it show on the next
     * refresh. The list must be non-null because getCount calls size on it.
     */
    public void setList(List<BusinessBean> objects){
        this.objects=objects;
    }
    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public BusinessBean getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflation and view lookup happen only for a fresh row; a recycled convertView already
        // carries the ViewHolder tag set in this branch.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_near_business, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.ivBusinessImg = (ImageView) convertView.findViewById(R.id.ivBusinessImg);
            viewHolder.tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);
            viewHolder.tvBusinessName = (TextView) convertView.findViewById(R.id.tvBusinessName);
            viewHolder.tvGrade = (TextView) convertView.findViewById(R.id.tvGrade);
            viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
            viewHolder.layoutRate = (RatingBarRelativeLayout) convertView.findViewById(R.id.layoutRate);
            convertView.setTag(viewHolder);
        }
        // The holder is read from the tag on both paths, so binding below works the same for new
        // and recycled rows.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        initializeViews(getItem(position), holder);
        return convertView;
    }

    private void initializeViews(BusinessBean object, final ViewHolder holder) {

        holder.tvBusinessName.setText(object.name);
        holder.tvDetail.setText(object.content);
        // The rating widget gets statsCount plus a label made of 人气 (popularity) followed by
        // count; for example, count 35 gives 人气35.
        holder.layoutRate.initData(object.statsCount,"人气"+object.count);
        holder.tvGrade.setText(object.grade);

    }

    protected class ViewHolder {
        private ImageView ivBusinessImg;
        private TextView tvDiscount;
        private TextView tvBusinessName;
        private TextView tvGrade;
        private TextView tvDetail;
        private RatingBarRelativeLayout layoutRate;
    }
}
