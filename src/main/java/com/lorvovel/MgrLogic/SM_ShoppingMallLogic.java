/*
 * Builds and sends the shopping-mall client's network requests. Each public method packs its
 * arguments into an org.json JSONObject, sometimes by round-tripping a DTO or list through
 * fastjson. It hands that body, the caller's HttpCallback and an endpoint path to a new
 * SPMallRequest, then returns a fixed integer task id. The task id is never given to the request,
 * so it only tells the caller which call it made; the reply itself arrives through the callback.
 * The class has no state of its own. The pre-order method is the only one that reads shared state
 * (the logged-in user in ShanPaoApplication.sUserInfo), and it sends DES-encrypted data to a host
 * taken from AppConfig.
 */
package com.lorvovel.MgrLogic;

import com.alibaba.fastjson.JSON;
import com.milelio.shanpao.AppConfig;
import com.milelio.shanpao.ShanPaoApplication;
import com.milelio.jni.des.DES;
import com.lorvovel.DTO.SM_AddressDTO;
import com.lorvovel.DTO.SM_GoodsList_QueryDTO;
import com.lorvovel.DTO.SM_OrderList_QueryDTO;
import com.lorvovel.HttpModel.HttpCallback;
import com.lorvovel.HttpModel.SPMallRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless facade over SPMallRequest: every call creates its own request object, so calls never
 * share a request or a body.
 */
public class SM_ShoppingMallLogic {


    /**
     * Created when the class is loaded, so getInstance() needs no null check or locking to hand
     * back the same object every time.
     */
    private static final SM_ShoppingMallLogic single = new SM_ShoppingMallLogic();

    //禁止默认构造函数
    private SM_ShoppingMallLogic() {

    }

    public static SM_ShoppingMallLogic getInstance() {
        return single;
    }

    /*####-------------------------------------------------------------
     | Interface of network request：商城网络请求
     ------------------------------------------------------------####*/

    /**
     * 首页的轮播数据
     * @return
     */
    public int getIndexBanner(HttpCallback httpCallback) {
        // Each method returns its own fixed id, and no id repeats across this class; they fall in
        // the 1000s, 2000s, 3000s, 4000s and 10000s. A new method should take an unused number so
        // the returned value still identifies the call.
        int taskId = 1001;
        SPMallRequest request = new SPMallRequest(httpCallback);
        // Parameterless endpoints pass null instead of a body, so no fields are sent with this
        // request.
        request.sendPostData(null, "home_banners.open");
        return taskId;
    }

    /**
     * 获取首页的列表数据
     * @param httpCallback
     * @return
     */
    public int getIndexListInfo(HttpCallback httpCallback) {
        int taskId = 1002;
        SPMallRequest request = new SPMallRequest(httpCallback);
        request.sendPostData(null, "home_brands.open");
        return taskId;
    }

    /**
     * 获取分类筛选页数据
     * @param httpCallback
     * @return
     */
    public int getCataSelectData(HttpCallback httpCallback) {
        int taskId = 1003;
        SPMallRequest request = new SPMallRequest(httpCallback);
        request.sendPostData(null, "goods/default_goods_cat.open");
        return taskId;
    }

    /**
     * 查询商品列表
     * @param currentPage
     * @param pageSize
     * @param queryDTO
     * @param httpCallback
     * @return
     */
    public int queryGoodsListWithQueryDTO(int currentPage,int pageSize,SM_GoodsList_QueryDTO queryDTO,HttpCallback httpCallback) {
        int taskId = 1004;
        SPMallRequest request = new SPMallRequest(httpCallback);
        try {
            // fastjson writes the DTO as JSON text and org.json parses it back, so the DTO's
            // properties become top-level body fields. Paging is then added as text, e.g.
            // currentPage 2 and pageSize 20 become "2" and "20". If the DTO already carries a key
            // with either name, put replaces its value.
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(queryDTO));
            jsonObject.put("currentPage",String.valueOf(currentPage));
            jsonObject.put("pageSize",String.valueOf(pageSize));
            request.sendPostData(jsonObject, "goods/list.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskId;
    }

    /**
     * @param memberId 「参照登录接口返回参数：user_id」
     * @param goodsCode : 商品编号
     * @param httpCallback
     * @return
     */
    public int getGoodDetailWithGoodCode(int memberId,String goodsCode,HttpCallback httpCallback) {
        int taskId = 1009;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goodsCode", goodsCode);
            // memberId is put as an int here, so it is sent as a JSON number (7, not "7"), unlike
            // most methods below, which wrap ids with String.valueOf.
            jsonObject.put("memberId", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The send is outside the try, so the request still goes out after a failed put, carrying
        // whichever fields were added before the failure; most methods below follow this pattern.
        request.sendPostData(jsonObject, "goods/show.open");
        return taskId;
    }

    /**
     * 把商品添加到购物车
     * @param memberId 「参照登录接口返回参数：user_id」
     * @param goodsCode
     * @param goodsPriceId
     * @param goodsNum
     * @param httpCallback
     * @return
     */
    public int addGoodsToShopCart(int memberId,String goodsCode,int goodsPriceId,int goodsNum,HttpCallback httpCallback) {
        int taskId = 1010;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // All four values keep their Java types, so memberId, goodsPriceId and goodsNum are
            // JSON numbers in the body, while goodsCode is a string.
            jsonObject.put("memberId",memberId);
            jsonObject.put("goodsCode",goodsCode);
            jsonObject.put("goodsPriceId",goodsPriceId);
            jsonObject.put("goodsNum",goodsNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_cart/add.open");
        return taskId;
    }

    /**
     * 获取上方搜索关键字
     * @param httpCallback
     * @return
     */
    public int getHotsSearchWords(HttpCallback httpCallback) {
        int taskId = 1011;
        SPMallRequest request = new SPMallRequest(httpCallback);
        request.sendPostData(null, "search/hotSearch.open");
        return taskId;
    }

    /**
     * 获取用户的购物车列表
     * @param memberId 「参照登录接口返回参数：user_id」
     * @param isGroupByShop 是否按照门店分组 1 按店铺分组显示 2 不按店铺分组显示 默认为1
     * @param httpCallback
     * @return
     */
    public int getUserShopCart(int memberId,int isGroupByShop,HttpCallback httpCallback) {
        int taskId = 1012;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // Both values are sent as text. isGroupByShop is not checked against the documented
            // values, so any integer is passed through as given.
            jsonObject.put("memberId",String.valueOf(memberId));
            jsonObject.put("isGroupByShop",String.valueOf(isGroupByShop));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_cart/list.open");
        return taskId;
    }

    /**
     * 获取商品品牌列表
     * @param httpCallback
     * @return
     */
    public int getAllGoodsBrands(HttpCallback httpCallback) {
        // This id is 1019 although the method sits between 1012 and 1013; ids do not follow the
        // order of the methods.
        int taskId = 1019;
        SPMallRequest request = new SPMallRequest(httpCallback);
        request.sendPostData(null, "goods/goods_brand.open");
        return taskId;
    }

    /**
     * 删除用户购物车中的商品
     * @param memberId 「参照登录接口返回参数：user_id」
     * @param delParam 移除参数：[{"goodCode":"P20160614141209121","goodPriceId":"45","goodNum":"2"},...]
     * @param httpCallback
     * @return
     */
    public int shopCartBatchDelete(int memberId,String delParam,HttpCallback httpCallback) {
        int taskId = 1013;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",String.valueOf(memberId));
            // delParam is stored as a plain string, not parsed, so the array the caller built
            // reaches the server as an escaped string inside the body.
            jsonObject.put("delParam",delParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_cart/batch_del.open");
        return taskId;
    }

    /**
     * 批量修改购物车里的商品信息
     * @param updateParam 格式：[{"memberId":"","goodCode":"",goodPriceId:"","goodNum":""},...]
     * @param httpCallback
     * @return
     */
    public int shopCartBatchUpdate(String updateParam,HttpCallback httpCallback) {
        int taskId = 1014;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // Each item in updateParam carries its own memberId, which is why no top-level
            // memberId is added, unlike the other cart calls.
            jsonObject.put("updateParam",updateParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_cart/batch_update.open");
        return taskId;
    }

    /**
     * 查询门店里所有商品
     * @param currentPage
     * @param pageSize
     * @param shopId
     * @param httpCallback
     * @return
     */
    public int queryShopAllGoods(int currentPage,int pageSize,int shopId,HttpCallback httpCallback) {
        int taskId = 1015;
        SPMallRequest request = new SPMallRequest(httpCallback);
        // A new DTO with only shopId set is serialized, so the body holds shopId plus any
        // properties the DTO has by default. This call shares goods/list.open with
        // queryGoodsListWithQueryDTO but returns its own id, 1015.
        SM_GoodsList_QueryDTO queryDTO = new SM_GoodsList_QueryDTO();
        queryDTO.setShopId(String.valueOf(shopId));
        try {
            JSONObject jsonObject = new JSONObject(JSON.toJSONString(queryDTO));
            jsonObject.put("currentPage",String.valueOf(currentPage));
            jsonObject.put("pageSize",String.valueOf(pageSize));
            request.sendPostData(jsonObject, "goods/list.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskId;
    }

    /**
     * 提交商品评价数据
     * @param memberId
     * @param goodsCode
     * @param goodsAttr 商品属性：数据：颜色:黑色,尺寸:XXL
     * @param reviewContent
     * @param img 要上传的图片集合
     * @param httpCallback
     * @return
     */
    public int submitGoodsComment(int memberId,String goodsCode,String goodsAttr,String reviewContent,List<String> img,HttpCallback httpCallback) {
        int taskId = 1016;
        SPMallRequest request = new SPMallRequest(httpCallback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId",String.valueOf(memberId));
            jsonObject.put("goodsCode",goodsCode);
            jsonObject.put("goodsAttr",goodsAttr);
            jsonObject.put("reviewContent",reviewContent);
            // A null list sends no image fields. Image i goes under the key "img" + i + "1", so
            // three images give img01, img11 and img21.
            if (img != null) {
                for (int i=0;i<img.size();i++) {
                    jsonObject.put("img"+i+"1",img.get(i));
                }
            }
            // The send is inside the try, so a failed put sends nothing for this call.
            request.sendPostData(jsonObject,"goods_review/add.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskId;
    }

    /**
     * 提交商户体验评分
     * @param orderNo 订单编号
     * @param memberId
     * @param serviceScore  产品服务 2 1 2 3 4
     * @param logisticsScore 物流速度 2 1 2 3 4
     * @param descriptionScore 描述相符 2 1 2 3 4
     * @param httpCallback
     * @return
     */
    public int submitGoodsScore(String orderNo,int memberId,int serviceScore,int logisticsScore,int descriptionScore,HttpCallback httpCallback) {
        int taskId = 1017;
        SPMallRequest request = new SPMallRequest(httpCallback);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("memberId",String.valueOf(memberId));
            jsonObject.put("orderNo",orderNo);
            // The three scores are sent as text, e.g. 4 becomes "4". No range check is made, so
            // any integer reaches the server unchanged.
            jsonObject.put("serviceScore",String.valueOf(serviceScore));
            jsonObject.put("logisticsScore",String.valueOf(logisticsScore));
            jsonObject.put("descriptionScore",String.valueOf(descriptionScore));
            request.sendPostData(jsonObject,"goods_review/shop_score.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskId;
    }

    /**
     * 获取商品的评价列表
     * @param goodsCode 商品编码
     * @param currentPage 当前页
     * @param pageSize 每页显示数量
     * @param httpCallback
     * @return
     */
    public int getGoodsReviewList(String goodsCode,int currentPage,int pageSize,HttpCallback httpCallback) {
        int taskId = 1018;
        SPMallRequest request = new SPMallRequest(httpCallback);
        try {
            JSONObject jsonObject = new JSONObject();
            // No memberId is sent; reviews are requested by goodsCode alone, with paging as text.
            jsonObject.put("goodsCode",goodsCode);
            jsonObject.put("currentPage",String.valueOf(currentPage));
            jsonObject.put("pageSize",String.valueOf(pageSize));
            request.sendPostData(jsonObject,"goods_review/list.open");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskId;
    }

    /**
     * 确认下单-》添加购物车的数据
     * @param confirmParam  单条数据 ｛"memberId":"","goodPriceId":"","goodCode":"","goodNum":"","image":"","goodTitle":"","configJson":"","marketPrice":"","detailPageId":"","goodPrice":""｝ 最后的值用Map
     * @return
     */
    public int confirmGoodsOrder(List<Map<String,String>> confirmParam,HttpCallback httpCallback) {
        int taskId = 2012;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // fastjson turns the whole list of maps into one JSON text, which is stored as a
            // string value. confirmParam therefore arrives as an escaped string holding an array,
            // e.g. "[{\"goodNum\":\"1\",...}]", not as a nested array.
            jsonObject.put("confirmParam", JSON.toJSONString(confirmParam));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "goods_order/confirm.open");
        return taskId;
    }

    /**
     * 提交订单
     * @param jsonString json序列化后的字
     * @param httpCallback
     * @return
     */
    public int orderSubmit(String jsonString,HttpCallback httpCallback) {
        int taskId = 2013;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // jsonString is stored under addParam exactly as given; building and serializing the
            // order data is left to the caller.
            jsonObject.put("addParam", jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "goods_order/add.open");
        return taskId;
    }

    /**
     * 获取个人订单的列表
     * @param memberId 用户ID，登录时返回的user_id
     * @param currentPage
     * @param pageSize
     * @param queryDTO 查询条件
     * @param httpCallback
     * @return
     */
    public int getMyOrderList(int memberId,int currentPage,int pageSize,SM_OrderList_QueryDTO queryDTO,HttpCallback httpCallback) {
        int taskId = 2014;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = null;
        // A null queryDTO gives an empty body; otherwise the DTO's properties become top-level
        // fields. Either way, memberId and the paging values are put afterwards, as text,
        // replacing any same-named DTO fields.
        if (queryDTO == null) {
            jsonObject = new JSONObject();
        } else {
            try {
                jsonObject = new JSONObject(JSON.toJSONString(queryDTO));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            jsonObject.put("memberId",String.valueOf(memberId));
            jsonObject.put("currentPage",String.valueOf(currentPage));
            jsonObject.put("pageSize",String.valueOf(pageSize));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "goods_order/list.open");
        return taskId;
    }

    /**
     * 删除相关用户订单
     * @param orderNo
     * @param memberId
     * @param httpCallback
     * @return
     */
    public int deleteMyOrder(String orderNo,int memberId,HttpCallback httpCallback) {
        int taskId = 2015;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "goods_order/del.open");
        return taskId;
    }

    /**
     * 付款成功后，把后台的订单状态改变
     * @param orderNoList
     * @param outTradeNo
     * @param memberId
     * @param httpCallback
     * @return
     */
    public int payOrderSuccess(List<String> orderNoList,String outTradeNo,int memberId,HttpCallback httpCallback) {
        int taskId = 2016;
        SPMallRequest request = new SPMallRequest(httpCallback);
        Map<String,Object> paramMap = new HashMap<>();
        // fastjson serializes the map, so orderNoList becomes a JSON array inside the string
        // stored under "param". For example, ["A1","A2"], "T9" and 7 give
        // {"orderNoList":["A1","A2"],"outTradeNo":"T9","memberId":"7"}, though the HashMap may
        // order the keys differently.
        paramMap.put("orderNoList",orderNoList);
        paramMap.put("outTradeNo",outTradeNo);
        paramMap.put("memberId",String.valueOf(memberId));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("param",JSON.toJSONString(paramMap));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "goods_order/pay_success.open");
        return taskId;
    }

    /**
     * 订单手动完成
     * @param orderNo
     * @param memberId
     * @param httpCallback
     * @return
     */
    public int orderShouHuoComplete(String orderNo,int memberId,HttpCallback httpCallback) {
        int taskId = 2017;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        // The body has the same shape as in deleteMyOrder and getOrderDetail (orderNo plus
        // memberId as text); only the endpoint and task id differ.
        try {
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "/goods_order/receive.open");
        return taskId;
    }

    /**
     * 获取订单的详情
     * @param orderNo
     * @param memberId
     * @param httpCallback
     * @return
     */
    public int getOrderDetail(String orderNo,int memberId,HttpCallback httpCallback){
        int taskId = 2018;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo",orderNo);
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "goods_order/show.open");
        return taskId;
    }

    /**
     * 保存收货地址
     * @param addressDTO
     * @param httpCallback
     * @return
     */
    public int saveAddressInfo(SM_AddressDTO addressDTO,HttpCallback httpCallback) {
        int taskId = 3000;
        SPMallRequest request = new SPMallRequest(httpCallback);
        // The whole body comes from addressDTO's properties and nothing is added here, so every
        // field to be sent has to be set on the DTO beforehand.
        String jsonString = JSON.toJSONString(addressDTO);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject,"/addr/save.open");
        return taskId;
    }

    /**
     * 获取收货地址列表
     * @param memberId 用户id
     * @param httpCallback
     * @return
     */
    public int getAdressInfoList(int memberId,HttpCallback httpCallback) {
        int taskId = 3001;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // getDefaultAddress sends this same single-field body to a different endpoint.
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "addr/list.open");
        return taskId;
    }

    /**
     * 删除一条地址
     * @param id 地址id
     * @param memberId 用户id
     * @param httpCallback
     * @return
     */
    public int deleteAddressItem(int id,int memberId,HttpCallback httpCallback) {
        int taskId = 3002;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // Both ids are converted to text before sending, e.g. id 15 becomes "15".
            jsonObject.put("id",String.valueOf(id));
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "addr/del.open");
        return taskId;
    }

    /**
     * 获取默认地址
     * @param memberId 用户id
     * @param httpCallback
     * @return
     */
    public int getDefaultAddress(int memberId,HttpCallback httpCallback) {
        int taskId = 3003;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "addr/find.open");
        return taskId;
    }

    /**
     * @param code : -1 获取省， 省code, 获取市,市code 获取区
     * @param httpCallback
     * @return
     */
    public int getCityList(String code,HttpCallback httpCallback) {
        int taskId = 4001;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code",code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "common/chinastates_children.open");
        return taskId;
    }

    /**
     * 添加收藏
     * @param memberId : 用户ID
     * @param collectType : 收藏类型：1-商品，2-门店
     * @param collectNo : 收藏编号
     * @param remarks : 收藏备注，可为空
     * @param httpCallback
     * @return
     */
    public int addCollect(int memberId,int collectType,String collectNo,String remarks,HttpCallback httpCallback) {
        int taskId = 4002;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",String.valueOf(memberId));
            // collectType is an int here but a String in deleteCollect; both end up as text in the
            // body. In org.json, putting a null value removes the key, so a null remarks leaves
            // the field out of the body entirely.
            jsonObject.put("collectType",String.valueOf(collectType));
            jsonObject.put("collectNo",collectNo);
            jsonObject.put("remarks",remarks);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_collect/add.open");
        return taskId;
    }

    /**
     * 删除用户收藏信息
     * @param memberId :  用户ID
     * @param id : 收藏ID
     * @param collectNo : 收藏编号
     * @param collectType : 收藏类型：1-商品，2-门店
     * @param httpCallback
     * @return
     */
    public int deleteCollect(int memberId,String id,String collectNo,String collectType,HttpCallback httpCallback) {
        int taskId = 4003;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",String.valueOf(memberId));
            // id, collectNo and collectType are already strings and go into the body unchanged.
            jsonObject.put("id",id);
            jsonObject.put("collectNo",collectNo);
            jsonObject.put("collectType",collectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_collect/del.open");
        return taskId;
    }

    /**
     * 获取用户收藏列表
     * @param memberId : 用户ID
     * @param collectType : 收藏类型：1-商品，2-门店
     * @param httpCallback
     * @return
     */
    public int listCollect(int memberId,int collectType,HttpCallback httpCallback) {
        int taskId = 4004;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",String.valueOf(memberId));
            jsonObject.put("collectType",String.valueOf(collectType));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_collect/list.open");
        return taskId;
    }

    /**
     * 生成支付预订单，参数经 DES 加密后放入 APIDATA 发往支付服务器
     * @param total_fee 支付总金额
     * @param child_list 子订单集合
     * @param httpCallback
     * @return
     */
    public int milelio_makePreOrder(String total_fee,String child_list,HttpCallback httpCallback) {
        int taskId = 10001;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // The payment fields go into a separate inner object; only its DES-encrypted text is
            // sent, as the single APIDATA field of the outer body. The outer body goes through the
            // overload that takes a host from AppConfig and an empty path, unlike the two-argument
            // calls elsewhere.
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("main_id","");
            jsonObject1.put("cate_id",String.valueOf(8));
            // total_fee is already a String, so String.valueOf passes it through, except that null
            // turns into the text "null".
            jsonObject1.put("all_total_fee",String.valueOf(total_fee));
            jsonObject1.put("child_list",child_list);
            // ShanPaoApplication.sUserInfo must hold the logged-in user before this call; user_id
            // and user_token are read from it each time the method runs.
            jsonObject1.put("user_id",ShanPaoApplication.sUserInfo.getUser_id());
            jsonObject1.put("user_token",ShanPaoApplication.sUserInfo.getUser_token());
            jsonObject1.put("cmd","Pay");
            jsonObject1.put("opt","manyMakePreOrder");
            jsonObject1.put("IS_WEB","1");

            try {
                // If encryption throws, the error is printed and APIDATA is never set, but the
                // outer object is still sent below with no fields.
                String data = DES.encryptDES(jsonObject1.toString());
                jsonObject.put("APIDATA",data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 支付服务器地址在下单时读取（HttpConstant.PAY_OUTTARD_HOST 是类加载时的副本）
        request.sendPostData(AppConfig.getServerSpServices(), jsonObject, "");
        return taskId;
    }

    /**
     * 添加发票抬头
     * @param memberId ：用户 ID（注册登录接口返回参数）
     * @param invoiceTitle: 发票抬头
     * @param httpCallback
     * @return
     */
    public int addFapiao(int memberId,String invoiceTitle,HttpCallback httpCallback) {
        int taskId = 10002;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",String.valueOf(memberId));
            // Like the other invoice calls, memberId goes in as text and the title as given.
            // Following the org.json rule above, a null invoiceTitle leaves that key out.
            jsonObject.put("invoiceTitle",invoiceTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_invoice/add.open");
        return taskId;
    }

    /**
     * 列出用户的发票抬头
     * @param memberId ：用户 ID（注册登录接口返回参数）
     * @param httpCallback
     * @return
     */
    public int listFapiao(int memberId,HttpCallback httpCallback) {
        int taskId = 10003;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_invoice/list.open");
        return taskId;
    }

    /**
     * @param id ：发票抬头表 ID/发票抬头 ID
     * @param memberId ：用户 ID（注册登录接口返回参数）
     * @param invoiceTitle ：发票抬头
     * @param httpCallback
     * @return
     */
    public int updateFapiao(int id,int memberId,String invoiceTitle,HttpCallback httpCallback) {
        int taskId = 10004;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // id and memberId are sent as text; updateFapiao and deleteFapiao differ only in the
            // title field, the endpoint and the task id.
            jsonObject.put("id",String.valueOf(id));
            jsonObject.put("memberId",String.valueOf(memberId));
            jsonObject.put("invoiceTitle",invoiceTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_invoice/update.open");
        return taskId;
    }

    /**
     * @param id ：发票表 ID/发票 ID
     * @param memberId ：用户 ID（注册登录接口返回参数）
     * @param httpCallback
     * @return
     */
    public int deleteFapiao(int id,int memberId,HttpCallback httpCallback) {
        int taskId = 10005;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id",String.valueOf(id));
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "member_invoice/del.open");
        return taskId;
    }

    /**
     * @param id ：门店 ID
     * @param memberId ：用户 ID（注册登录接口返回参数）
     * @param httpCallback
     * @return
     */
    public int openShopDetail(int id,int memberId,HttpCallback httpCallback) {
        int taskId = 10006;
        SPMallRequest request = new SPMallRequest(httpCallback);
        JSONObject jsonObject = new JSONObject();
        try {
            // Same id-plus-memberId body as the invoice and address deletions, sent here to the
            // shop endpoint.
            jsonObject.put("id",String.valueOf(id));
            jsonObject.put("memberId",String.valueOf(memberId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request.sendPostData(jsonObject, "/shop.open");
        return taskId;
    }

    /**
     * 更新用户信息 ：参数
     * @param params {"memberId","token","nickName","sex","trueName","headPath","address","country","province","city","district","payPassword"},其中后10个非必需，没有的就不传
     * @param httpCallback
     * @return
     */
    public int updateUserInfo(JSONObject params,HttpCallback httpCallback) {
        int taskId = 10007;
        SPMallRequest request = new SPMallRequest(httpCallback);
        // params is sent exactly as the caller built it, with nothing checked or added, so the
        // required memberId and token must already be in it.
        request.sendPostData(params,"member/update_info.open");

        return taskId;
    }

}
