/*
 * Shows city names in a RecyclerView. Each row inflates the item_city layout, and its TextView
 * gets the area_name of the CityEntity at that position in cityList. The row count comes from the
 * same list, so callers fill cityList before the view asks for rows.
 */
package com.app.huole.adapter.citylist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.citylist.CityEntity;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<CityListAdapter.CityViewHolder> {
    /**
     * Public so callers fill or replace it directly; binding and counting read it live.
     */
    public List<CityEntity> cityList = new ArrayList<CityEntity>();
    CityEntity entity;

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityViewHolder(View.inflate(parent.getContext(), R.layout.item_city,
                null));
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, int position) {
        if (!GenericUtil.isEmpty(cityList)) {
            entity = cityList.get(position);
            // A null entry skips setText, so a recycled row keeps the text it showed before.
            if (entity != null) {
                holder.tvCity.setText(entity.area_name);
            }
        }
    }

    @Override
    public int getItemCount() {
        return !GenericUtil.isEmpty(cityList) ? cityList.size() : 0;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {
        TextView tvCity;
        public CityViewHolder(View itemView) {
            super(itemView);
            tvCity = (TextView) itemView.findViewById(R.id.tvCity);
        }
    }
}
