/*
 * Shows a one-column pick list of either goods categories or the streets of a district, each row a
 * single TextView. setType or setCity picks which list getCount, getItem and getView read. The set
 * and update methods fill that list with a synthetic first entry (全部 for categories, 全城 for
 * streets) ahead of the given items. selectedPosition marks one row, which is drawn without the
 * down arrow. setSelected and the update methods refresh the widget, while setList,
 * setDistrictList, setType and setCity do not.
 */
package com.app.huole.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.goods.GoodsCategoryResponse;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class ItemBusinessType2Adapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    List<GoodsCategoryResponse.GoodBigCategoryEntity> objects = new ArrayList<>();
    List<CityEntity.SmallCityEntity> district_info = new ArrayList<>();
    /**
     * Street entry named 全城 (whole city), built once in the constructor and put at index 0 by
     * setDistrictList.
     */
    CityEntity.SmallCityEntity allCity=null;
    final int CITY=1;
    final int TYPE=0;
    /**
     * Mode flag holding TYPE or CITY. It decides which list and which cast getView uses, so it
     * must match the data being shown.
     */
    int viewItem=0;
    /**
     * Index in the current mode's list. It is not reset when the mode or the list changes, so by
     * default index 0, the synthetic first entry, is selected.
     */
    int selectedPosition = 0;
    GoodsCategoryResponse.GoodBigCategoryEntity all;

    public ItemBusinessType2Adapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        all=new GoodsCategoryResponse.GoodBigCategoryEntity();
        all.cate_name="全部";
        allCity = new CityEntity.SmallCityEntity();
        allCity.street_name = "全城";
    }

    /**
     * Clears and refills the adapter's own list, so the argument's elements are copied in. With
     * null or empty input, the list still holds the 全部 entry and the count is 1.
     */
    public void setList(List<GoodsCategoryResponse.GoodBigCategoryEntity> objects) {
        this.objects.clear();
        this.objects.add(all);
        if (!GenericUtil.isEmpty(objects))
            this.objects.addAll(objects);
    }

    /**
     * Switches mode without a refresh; call notifyDataSetChanged or an update method afterwards.
     */
    public void setType(){
        viewItem=TYPE;
    }

    public void setCity(){
        viewItem=CITY;
    }

    /**
     * Runs setList and then refreshes the attached view.
     */
    public void updateList(List<GoodsCategoryResponse.GoodBigCategoryEntity> objects){
        if(this.objects==null){
            this.objects=new ArrayList<>();
        }
        setList(objects);
        notifyDataSetChanged();
    }

    public void setDistrictList(List<CityEntity.SmallCityEntity> objects){
        district_info.clear();
        district_info.add(allCity);
        if(!GenericUtil.isEmpty(objects))
            district_info.addAll(objects);
    }

    /**
     * Runs setDistrictList and then refreshes, so CITY mode shows 全城 plus the given streets.
     */
    public void updateDistrictList(List<CityEntity.SmallCityEntity> objects){
        if(district_info==null){
            district_info=new ArrayList<>();
        }
        setDistrictList(objects);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        int size = 0;
        // Before any list is set, both lists are empty and the count is 0. After a set call, the
        // count is at least 1 because of the synthetic entry.
        if(viewItem==CITY) {
            if(!GenericUtil.isEmpty(district_info))
                size=district_info.size();
        }
        else
        {
            if(!GenericUtil.isEmpty(objects))
                size=objects.size();

        }

        return size;
    }

    @Override
    public Object getItem(int position) {
        Object object=null;

        if(viewItem==CITY) {
            if(!GenericUtil.isEmpty(district_info))
                object = district_info.get(position);
        }
        else
        {
            if(!GenericUtil.isEmpty(objects))
                object= objects.get(position);

        }

        return object;


    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSelected(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_business_type_second, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.tvBusinessType = (TextView) convertView.findViewById(R.id.tvBusinessTypeSecond);
            convertView.setTag(viewHolder);
        }
        // The cast follows viewItem: CITY rows are SmallCityEntity, and every other mode reads
        // category entities.
        if(viewItem==CITY)
            initializeViewsCity((CityEntity.SmallCityEntity) getItem(position), (ViewHolder) convertView.getTag(),position);
        else
        initializeViews((GoodsCategoryResponse.GoodBigCategoryEntity) getItem(position), (ViewHolder) convertView.getTag(),position);
        return convertView;
    }

    boolean isSelected = false;

    private void initializeViews(GoodsCategoryResponse.GoodBigCategoryEntity object, ViewHolder holder,int position) {
        holder.tvBusinessType.setText(object.cate_name);
        // For example, with selectedPosition 2, row 2 has no arrow and all other rows show
        // arrow_down. The drawable is set on every bind, so a recycled row takes the state of its
        // new position.
        isSelected = selectedPosition == position;
        holder.tvBusinessType.setCompoundDrawablesWithIntrinsicBounds(null, null, isSelected?null:context.getResources().getDrawable(R.drawable.arrow_down), null);
    }
    private void initializeViewsCity(CityEntity.SmallCityEntity object, ViewHolder holder,int position) {
        holder.tvBusinessType.setText(object.street_name);
        isSelected = selectedPosition == position;
        holder.tvBusinessType.setCompoundDrawablesWithIntrinsicBounds(null, null, isSelected?null:context.getResources().getDrawable(R.drawable.arrow_down), null);
    }

    protected class ViewHolder {
        private TextView tvBusinessType;
    }
}
