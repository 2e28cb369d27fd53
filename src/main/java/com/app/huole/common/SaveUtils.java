/*
 * Lazily created singleton that caches goods category responses in preferences through
 * SharePreferenceUtil and looks up categories in the cached tree. Two slots, cateList and
 * goodsCateList, each use the same string as both file and key. The lookup helpers take a response
 * or a list. They return the top-level list or an entry's sub list, or search one level by
 * cate_id.
 */
package com.app.huole.common;

import android.content.Context;
import android.text.TextUtils;

import com.app.huole.model.goods.GoodsCategoryResponse;
import com.valroto.library.utils.SharePreferenceUtil;

import java.util.List;

public class SaveUtils {

    private SaveUtils() {
    }
    public static SaveUtils getInstance(){
        return SaveUtilsHolder.instance;
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, which creates the
     * single instance exactly once.
     */
    private static class SaveUtilsHolder {
        private static SaveUtils instance = new SaveUtils();
    }
    interface SaveType{
        String CATELIST = "cateList";
        String GOODS_CATE_LIST = "goodsCateList";
    }

    public void saveCateList(GoodsCategoryResponse response,Context context){
        SharePreferenceUtil.setObject(context,SaveType.CATELIST,SaveType.CATELIST,response);
    }
    public GoodsCategoryResponse getCateList(Context context){
        return SharePreferenceUtil.getObject(context, SaveType.CATELIST,SaveType.CATELIST,GoodsCategoryResponse.class);
    }

    public void saveGoodsCateList(GoodsCategoryResponse response,Context context){
        SharePreferenceUtil.setObject(context,SaveType.GOODS_CATE_LIST,SaveType.GOODS_CATE_LIST,response);
    }
    public GoodsCategoryResponse getGoodsCateList(Context context){
        return SharePreferenceUtil.getObject(context, SaveType.GOODS_CATE_LIST,SaveType.GOODS_CATE_LIST,GoodsCategoryResponse.class);
    }

    /**
     * 获取一级分类
     * @param resp
     * @return
     */
    public List<GoodsCategoryResponse.GoodBigCategoryEntity> getOneLevel(GoodsCategoryResponse resp){
        // This method and the entity overload of getTwoLevel pass null through, so chained lookups
        // need a null check before iterating.
        return  resp!=null?resp.lists:null;
    }

    /**
     * 按 cate_id 查找分类，找不到返回 null
     * @param lists
     * @param cate_id
     * @return
     */
    public GoodsCategoryResponse.GoodBigCategoryEntity getOneLevel(List<GoodsCategoryResponse.GoodBigCategoryEntity> lists,String cate_id){
        // A null list throws NullPointerException here, and so does an entry whose cate_id is
        // null. The first matching entry wins over any later duplicates.
        for (GoodsCategoryResponse.GoodBigCategoryEntity object : lists) {
            if(object.cate_id.equals(cate_id)) {
                return object;
            }
        }
        return null;
    }



    /**
     * 获取二级分类
     * @param resp
     * @param cate_id
     * @return
     */
    public GoodsCategoryResponse.GoodBigCategoryEntity getTwoLevel(List<GoodsCategoryResponse.GoodBigCategoryEntity> resp,String cate_id){
        GoodsCategoryResponse.GoodBigCategoryEntity goodBigCategoryEntity = null;
        for (GoodsCategoryResponse.GoodBigCategoryEntity object : resp) {
            // TextUtils.equals tolerates null on either side, so unlike getOneLevel a null cate_id
            // matches an entry whose cate_id is also null.
            if(TextUtils.equals(cate_id,object.cate_id)){
                goodBigCategoryEntity = object;
                return goodBigCategoryEntity;
            }
        }
        return goodBigCategoryEntity;
    }




    /**
     * 获取子分类列表
     * @param entity
     * @return
     */
    public List<GoodsCategoryResponse.GoodBigCategoryEntity> getTwoLevel(GoodsCategoryResponse.GoodBigCategoryEntity entity){
        return  entity!=null?entity.sub:null;
    }




}
