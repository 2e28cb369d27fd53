/*
 * RecyclerView adapter over the public pointItemList. It creates one holder per row from
 * item_home_point and caches the row's four TextViews. Binding checks the list and the position,
 * then stores the row's item and the cast holder in the adapter fields item and pointViewHolder.
 * Those fields therefore reflect the most recent bind, not any particular row. getItemCount
 * follows GenericUtil.isEmpty and reports zero for an empty list.
 */
package com.app.huole.adapter.points;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.points.PointItem;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class PointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<PointItem> pointItemList = new ArrayList<>();
    PointViewHolder pointViewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root builds the row without a parent; the RecyclerView attaches
        // it later.
        return new PointViewHolder(View.inflate(parent.getContext(), R.layout.item_home_point, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {

            if (GenericUtil.isEmpty(pointItemList) || position > pointItemList.size()) {
                return;
            }
            // A null entry ends the bind early with item already set to null.
            item = pointItemList.get(position);
            if (item == null) {
                return;
            }

            pointViewHolder = (PointViewHolder) holder;

        }
    }

    @Override
    public int getItemCount() {
        return GenericUtil.isEmpty(pointItemList) ? 0 : pointItemList.size();
    }


    class PointViewHolder extends RecyclerView.ViewHolder {
        TextView tvPointTime;
        TextView tvPointSource;
        TextView tvPointDel;
        TextView tvPointContent;

        public PointViewHolder(View itemView) {
            super(itemView);
            tvPointTime = (TextView) itemView.findViewById(R.id.tvPointTime);
            tvPointSource = (TextView) itemView.findViewById(R.id.tvPointSource);
            tvPointDel = (TextView) itemView.findViewById(R.id.tvPointDel);
            tvPointContent = (TextView) itemView.findViewById(R.id.tvPointContent);

        }
    }

    PointItem item;

}
