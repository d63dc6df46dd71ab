/*
 * Turns JSON text from server responses into the app's bean objects with org.json, one static
 * method per response shape, sharing no state between calls. Each method creates its result first
 * and copies a field only when the key is present and not JSON null, so absent fields keep the
 * bean's defaults. Nested arrays are walked by index into lists of beans, and the grouplist text
 * is handed to GsonTool. Failure handling differs by method: some return null on a JSONException,
 * while others return the partly filled bean. parseLoginList and parseLogin(String) both pass each
 * object to the private parseLogin(JSONObject).
 */
package com.milelio.shanpao.common.net.net;

import android.text.TextUtils;

import com.milelio.libs.utils.GsonTool;
import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.Achieve;
import cn.zendarel.component.communication.user.entity.GroupListBean;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.bean.LovePraiseBean;
import com.milelio.shanpao.model.bean.MyBill;
import com.milelio.shanpao.model.bean.PushBean;
import com.milelio.shanpao.model.bean.Runner;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.bean.SponsorBean;
import com.milelio.shanpao.model.response.BindSetDealResponseBean;
import com.milelio.shanpao.model.response.GetCodeResponse;
import com.milelio.shanpao.model.response.GetRankingResponseBean;
import com.milelio.shanpao.model.response.GetWalletPageResponseBean;
import com.milelio.shanpao.model.response.ModifyPwdGetCodeResponse;
import com.milelio.shanpao.model.response.MyBillListResponseBean;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.model.response.WalletPrePayResponseBean;
import com.milelio.shanpao.model.response.WeiXinPreIDResponse;
import com.milelio.shanpao.ui.motion.bean.RunnerBean;
import com.milelio.shanpao.ui.redbag.cash.receive.bean.RedBagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, and every method is static.
 */
public class Parser {
	
	/**
	 * Returns the outer envelope with "result" and "data" both read as strings. If "data" holds an
	 * object or array, getString gives its JSON text, which can then be passed to one of the more
	 * specific parsers below.
	 */
	public static ResponseBean parseResponse(String json){
		ResponseBean data=null;
		try {
			// Because the bean is created before the text is parsed, malformed input still returns
			// a non-null, empty ResponseBean.
			data=new ResponseBean();
			JSONObject jsonObject = new JSONObject(json);
			// isNull is true both for a missing key and for JSON null, so this one check covers
			// both cases. The has() calls in later methods add no further condition.
			if(!jsonObject.isNull("result")){
				data.setResult(jsonObject.getString("result"));
			}
			if(!jsonObject.isNull("data")){
				data.setData(jsonObject.getString("data"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Reads only "code". Like parseResponse, it returns a non-null bean, left empty if the text is
	 * not valid JSON.
	 */
	public static GetCodeResponse parseGetCode(String json){
		GetCodeResponse data=null;
		try {
			data=new GetCodeResponse();
			JSONObject jsonObject = new JSONObject(json);
			if(!jsonObject.isNull("code")){
				data.setCode(jsonObject.getString("code"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Parses a JSON array of user objects, each one through the private parseLogin. A
	 * JSONException stops the loop and returns the users already added. For example,
	 * [{...},{...},5] gives a vector of two, because getJSONObject throws on the 5. Text that is
	 * not an array gives an empty vector, not null.
	 */
	public static Vector<UserInfo> parseLoginList(String json){
		JSONArray jsonArray;
		Vector<UserInfo> userInfos = new Vector<UserInfo>();
		try{
			jsonArray = new JSONArray(json);
			for(int i=0;i<jsonArray.length();i++){
				UserInfo userInfo = parseLogin(jsonArray.getJSONObject(i));
				if(userInfo != null){
					userInfos.add(userInfo);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfos;
	}
	
	/**
	 * Returns null only when the text cannot be parsed as a JSON object, because the overload it
	 * delegates to creates its bean before reading any field.
	 */
	public static UserInfo parseLogin(String json){
		UserInfo user=null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			user = parseLogin(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * Copies each known key into UserInfo. getInt accepts a numeric string such as "3" and
	 * truncates a double such as 3.9 to 3, and getString renders a number as text. The bean exists
	 * before any read, so an error part way through returns it with the fields set before the
	 * error.
	 */
	private static UserInfo parseLogin(JSONObject jsonObject){
		UserInfo user=null;
		try {
			user=new UserInfo();
			if(!jsonObject.isNull("user_id")){
				user.setUser_id(jsonObject.getInt("user_id"));
			}
			if(!jsonObject.isNull("user_token")){
				user.setUser_token(jsonObject.getString("user_token"));
			}
			if(!jsonObject.isNull("sex")){
				user.setSex(jsonObject.getInt("sex"));
			}
			if(!jsonObject.isNull("nick_name")){
				user.setNick_name(jsonObject.getString("nick_name"));
			}
			if(!jsonObject.isNull("birthday")){
				user.setBirthday(jsonObject.getString("birthday"));
			}
			if(!jsonObject.isNull("height")){
				user.setHeight(jsonObject.getDouble("height"));
			}
			if(!jsonObject.isNull("weight")){
				user.setWeight(jsonObject.getDouble("weight"));
			}
			if(!jsonObject.isNull("avatar_src")){
				user.setAvatar_src(jsonObject.getString("avatar_src"));
			}
			if(!jsonObject.isNull("avatar_id")){
				user.setAvatar_id(jsonObject.getInt("avatar_id"));
			}
			if(!jsonObject.isNull("integral")){
				user.setIntegral(jsonObject.getInt("integral"));
			}
			if(!jsonObject.isNull("is_third")){
				user.setIs_third(jsonObject.getInt("is_third"));
			}
			if(!jsonObject.isNull("bind_phone")){
				user.setBind_phone(jsonObject.getString("bind_phone"));
			}
			if(!jsonObject.isNull("user_name")){
				user.setUser_name(jsonObject.getString("user_name"));
			}
			if(!jsonObject.isNull("is_push")){
				user.setIs_push(jsonObject.getInt("is_push"));
			}
			if(!jsonObject.isNull("is_set_deal")){
				user.setIs_set_deal(jsonObject.getInt("is_set_deal"));
			}
			
			if(!jsonObject.isNull("back_img_id")){
				user.setBack_img_id(jsonObject.getInt("back_img_id"));
			}
			if (!jsonObject.isNull("back_img_src")) {
				user.setBack_img_src(jsonObject.getString("back_img_src"));
			}
			if (!jsonObject.isNull("add_time")) {
				user.setAdd_time(jsonObject.getInt("add_time"));
			}
			// The keys im_token and im_status are stored through setRim_token and setRim_status.
			if (!jsonObject.isNull("im_token")) {
				user.setRim_token(jsonObject.getString("im_token"));
			}
			if (!jsonObject.isNull("im_status")) {
				user.setRim_status(jsonObject.getInt("im_status"));
			}
			
			// Read with getLong, so a value beyond int range keeps its full width. add_time above
			// is read as an int.
			if (!jsonObject.isNull("last_login_time")) {
				user.setLast_login_time(jsonObject.getLong("last_login_time"));
			}
			if (!jsonObject.isNull("is_group_user")) {
				user.setIs_group_user(jsonObject.getInt("is_group_user"));
			}
			if (!jsonObject.isNull("wap_token")) {
				user.setWap_token(jsonObject.getString("wap_token"));
			}
			
			// Read without an isNull guard, so a missing key makes getString throw. The catch then
			// returns the user with every field above already set but no group list, which is why
			// this read comes last.
			String str = jsonObject.getString("grouplist");
			// An empty string skips GsonTool and leaves the group list unset. Otherwise the array
			// text is turned into GroupListBean objects.
			if (!TextUtils.isEmpty(str)) {
				List<GroupListBean> lists = GsonTool.toList(str, GroupListBean.class);
				user.setGrouplist(lists);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**
	 * Builds a RunnerBean from a motion-commit response: scalar run stats first, then four
	 * optional arrays (item, achieves, redbag, path), each converted into its own list. A list is
	 * attached only after its loop finishes, so a missing key, or an error inside that loop,
	 * leaves the bean's default in place. Sections are read in order, so an error in the redbag
	 * array still keeps the stats, items and achievements already set. The returned bean is never
	 * null.
	 */
	public static RunnerBean parseCommitMotion(String json){
		RunnerBean data=new RunnerBean();
		List<Achieve> achieves = new ArrayList<Achieve>();
		List<ShanPaoItemBean> item = new ArrayList<ShanPaoItemBean>();
		List<RunPaths> path = new ArrayList<RunPaths>();
		List<RedBagBean> redbaglist = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			
			if(!jsonObject.isNull("motion_id")){
				data.setMotion_id(jsonObject.getInt("motion_id"));
			}
			if(!jsonObject.isNull("item_id")){
				data.setItem_id(jsonObject.getInt("item_id"));
			}
			if(!jsonObject.isNull("time_use")){
				data.setTime_use(jsonObject.getInt("time_use"));
			}
			if(!jsonObject.isNull("fastest_speed")){
				data.setFastest_speed(jsonObject.getDouble("fastest_speed"));
			}
			if(!jsonObject.isNull("average_speed")){
				data.setAverage_speed(jsonObject.getDouble("average_speed"));
			}
			if(!jsonObject.isNull("start_time")){
				data.setStart_time(jsonObject.getInt("start_time"));
			}
			if(!jsonObject.isNull("finish_time")){
				data.setFinish_time(jsonObject.getInt("finish_time"));
			}
			// The JSON names differ from the bean names here: run_mileage goes to
			// setFinish_mileage and donate_money goes to setDonation.
			if(!jsonObject.isNull("run_mileage")){
				data.setFinish_mileage(jsonObject.getDouble("run_mileage"));
			}
			if(!jsonObject.isNull("donate_money")){
				data.setDonation(jsonObject.getDouble("donate_money"));
			}
			if(!jsonObject.isNull("earning_money")){
				data.setEarning_money(jsonObject.getDouble("earning_money"));
			}
			if(!jsonObject.isNull("use_calorie")){
				data.setUse_calorie(jsonObject.getInt("use_calorie"));
			}
			if (jsonObject.has("valid_distance") && !jsonObject.isNull("valid_distance")) {
				data.setValid_distance(jsonObject.getInt("valid_distance"));
			}
	/************************解析活动************************************/
			if(!jsonObject.isNull("item")){
				// getJSONArray throws if "item" is not an array. That ends the method before
				// achieves, redbag and path are read.
				JSONArray jsonArray = jsonObject.getJSONArray("item");
				for(int i=0;i<jsonArray.length();i++){
					// A fresh image list for each item keeps one item's images out of the next. It
					// is attached only when that item has an imglist array.
					List<ImageBean> imglist = new ArrayList<ImageBean>();
					ShanPaoItemBean mByItem=new ShanPaoItemBean();
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					if (!jsonobj.isNull("item_intro")) {
						mByItem.setItem_intro(jsonobj.getString("item_intro"));
					}
					if (!jsonobj.isNull("sponsor")) {
						mByItem.setSponsor(jsonobj.getString("sponsor"));
					}
					if (!jsonobj.isNull("donated_item")) {
						mByItem.setDonated_item(jsonobj.getString("donated_item"));
					}
					if (!jsonobj.isNull("item_id")) {
						mByItem.setItem_id(jsonobj.getInt("item_id"));
					}
					if (!jsonobj.isNull("title")) {
						mByItem.setTitle(jsonobj.getString("title"));
					}
					if (!jsonobj.isNull("imglist")) {
						JSONArray jsonArray2 = jsonobj.getJSONArray("imglist");
						// Every imglist entry adds an ImageBean, even one with neither img_id nor
						// img_src, so the list length always equals the array length.
						for (int j = 0; j < jsonArray2.length(); j++) {
							ImageBean bean = new ImageBean();
							JSONObject jsonobj2 = jsonArray2.getJSONObject(j);
							if (!jsonobj2.isNull("img_id")) {
								bean.setImg_id(jsonobj2.getInt("img_id"));
							}
							if (!jsonobj2.isNull("img_src")) {
								bean.setImg_src(jsonobj2.getString("img_src"));
							}
							imglist.add(bean);
						}
						mByItem.setImglist(imglist);
					}
					
					item.add(mByItem);
				}
				data.setItem(item);
			}
	/************************解析成就************************************/
			if (!jsonObject.isNull("achieves")) {
				// Each achievement becomes one Achieve. Missing keys leave that bean's fields at
				// their defaults, but the bean is still added.
				JSONArray jsonArray = jsonObject.getJSONArray("achieves");
				for (int i = 0; i < jsonArray.length(); i++) {
					Achieve  bean=new Achieve();
					JSONObject jsonobj = jsonArray.getJSONObject(i);
					if (!jsonobj.isNull("img_src")) {
						bean.setImg_src(jsonobj.getString("img_src"));
					}
					if (!jsonobj.isNull("img_id")) {
						bean.setImg_id(jsonobj.getInt("img_id"));
					}
					if (!jsonobj.isNull("explain")) {
						bean.setExplain(jsonobj.getString("explain"));
					}
					if (!jsonobj.isNull("name")) {
						bean.setName(jsonobj.getString("name"));
					}
					if (!jsonobj.isNull("achieve_id")) {
						bean.setAchieve_id(jsonobj.getInt("achieve_id"));
					}
					achieves.add(bean);
				}
				data.setAchieves(achieves);
		}
	/***********************解析红包*************************************/
			if(!jsonObject.isNull("redbag")){
				JSONArray jsonArray = jsonObject.getJSONArray("redbag");
				for(int i=0;i<jsonArray.length();i++){
					JSONObject subObject = jsonArray.getJSONObject(i);
					RedBagBean bean = new RedBagBean();
					// miles and amount are read with getInt, so a fractional value such as 2.5
					// becomes 2.
					if(subObject.has("miles") && !subObject.isNull("miles")){
						bean.setMiles(subObject.getInt("miles"));
					}
					if(subObject.has("amount") && !subObject.isNull("amount")){
						bean.setAmount(subObject.getInt("amount"));
					}
					if(subObject.has("sender_user") && !subObject.isNull("sender_user")){
						bean.setSender_user(subObject.getString("sender_user"));
					}
					if(subObject.has("code") && !subObject.isNull("code")){
						bean.setCode(subObject.getString("code"));
					}
					redbaglist.add(bean);
				}
				data.setRedbaglist(redbaglist);
			}
			
	/*********************解析跑步路径******************************************/
		if(!jsonObject.isNull("path")){
			JSONArray jsonArray = jsonObject.getJSONArray("path");
			for(int i=0;i<jsonArray.length();i++){
				RunPaths runPath=new RunPaths();
				JSONObject jsonobj = jsonArray.getJSONObject(i);
				if(!jsonobj.isNull("s")){
					runPath.setS(jsonobj.getInt("s"));
				}
				if(!jsonobj.isNull("time")){
					runPath.setTime(jsonobj.getLong("time"));
				}
				if(!jsonobj.isNull("lon")){
					runPath.setLon(jsonobj.getDouble("lon"));
				}
				if(!jsonobj.isNull("lat")){
					runPath.setLat(jsonobj.getDouble("lat"));
				}
				
				path.add(runPath);
			}
			data.setPath(path);
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Reads the same key as parseGetCode but returns null when the text is not valid JSON, where
	 * parseGetCode returns an empty bean.
	 */
	public static ModifyPwdGetCodeResponse parseModifyPwdGetCode(String json){
		ModifyPwdGetCodeResponse bean = new ModifyPwdGetCodeResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("code") && !jsonObject.isNull("code")) {
				bean.setCode(jsonObject.getString("code"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Replacing the bean with null means callers get null rather than a half-filled result
			// whenever any read fails.
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Reads wallet_num as a long, along with the bank flag, bank number and bank name. On invalid
	 * JSON it returns the same empty bean that an empty object {} would produce, not null.
	 */
	public static GetWalletPageResponseBean parseWalletPage(String json){
		GetWalletPageResponseBean bean = new GetWalletPageResponseBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("wallet_num") && !jsonObject.isNull("wallet_num")) {
				bean.setWallet_num(jsonObject.getLong("wallet_num"));
			}
			if (jsonObject.has("is_bind_bank") && !jsonObject.isNull("is_bind_bank")) {
				bean.setIs_bind_bank(jsonObject.getInt("is_bind_bank"));
			}
			if (jsonObject.has("bank_num") && !jsonObject.isNull("bank_num")) {
				bean.setBank_num(jsonObject.getString("bank_num"));
			}
			if (jsonObject.has("bank") && !jsonObject.isNull("bank")) {
				bean.setBank(jsonObject.getString("bank"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	
	/**
	 * Any JSONException, including a present field that fails to convert, makes the result null. A
	 * non-null result therefore means every present field was read. pay_money is a long and
	 * terrace_out_no is an int.
	 */
	public static WalletPrePayResponseBean parserWalletPrePay(String json){
		WalletPrePayResponseBean bean = new WalletPrePayResponseBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("user_id") && !jsonObject.isNull("user_id")) {
				bean.setUser_id(jsonObject.getInt("user_id"));
			}
			if (jsonObject.has("out_trade_no") && !jsonObject.isNull("out_trade_no")) {
				bean.setOut_trade_no(jsonObject.getString("out_trade_no"));
			}
			if (jsonObject.has("pay_money") && !jsonObject.isNull("pay_money")) {
				bean.setPay_money(jsonObject.getLong("pay_money"));
			}
			if (jsonObject.has("terrace_out_no") && !jsonObject.isNull("terrace_out_no")) {
				bean.setTerrace_out_no(jsonObject.getInt("terrace_out_no"));
			}
			if (jsonObject.has("sign") && !jsonObject.isNull("sign")) {
				bean.setSign(jsonObject.getString("sign"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	/**
	 * Maps a push message, with ints for the flags and ids and strings for the two URLs. One bad
	 * field nulls the whole result: for example, "item_id":"abc" makes getInt throw, and the
	 * method returns null rather than a bean without that id.
	 */
	public static PushBean parsePush(String json){
		PushBean bean = new PushBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("msg_type") && !jsonObject.isNull("msg_type")) {
				bean.setMsg_type(jsonObject.getInt("msg_type"));
			}
			if (jsonObject.has("html_url") && !jsonObject.isNull("html_url")) {
				bean.setHtml_url(jsonObject.getString("html_url"));
			}
			if (jsonObject.has("is_force") && !jsonObject.isNull("is_force")) {
				bean.setIs_force(jsonObject.getInt("is_force"));
			}
			if (jsonObject.has("url") && !jsonObject.isNull("url")) {
				bean.setUrl(jsonObject.getString("url"));
			}
			if (jsonObject.has("item_id") && !jsonObject.isNull("item_id")) {
				bean.setItem_id(jsonObject.getInt("item_id"));
			}
			if (jsonObject.has("s") && !jsonObject.isNull("s")) {
				bean.setS(jsonObject.getInt("s"));
			}
			if (jsonObject.has("item_status") && !jsonObject.isNull("item_status")) {
				bean.setItem_status(jsonObject.getInt("item_status"));
			}
			if (jsonObject.has("cate_id") && !jsonObject.isNull("cate_id")) {
				bean.setCate_id(jsonObject.getInt("cate_id"));
			}
			if (jsonObject.has("run_group_id") && !jsonObject.isNull("run_group_id")) {
				bean.setRun_group_id(jsonObject.getInt("run_group_id"));
			}
			if (jsonObject.has("activity_id") && !jsonObject.isNull("activity_id")) {
				bean.setActivity_id(jsonObject.getInt("activity_id"));
			}
			if (jsonObject.has("colonel_user_id") && !jsonObject.isNull("colonel_user_id")) {
				bean.setColonel_user_id(jsonObject.getInt("colonel_user_id"));
			}
			if (jsonObject.has("post_id") && !jsonObject.isNull("post_id")) {
				bean.setPost_id(jsonObject.getInt("post_id"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Reads the page metadata and the bill entries. setList runs even when "list" is absent, so a
	 * successful parse always carries a list, possibly empty. Any JSONException returns null.
	 */
	public static MyBillListResponseBean parseMyBillList(String json){
		MyBillListResponseBean bean = new MyBillListResponseBean();
		List<MyBill> list = new ArrayList<MyBill>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("count") && !jsonObject.isNull("count")) {
				bean.setCount(jsonObject.getInt("count"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				bean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				bean.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("wallet_num") && !jsonObject.isNull("wallet_num")) {
				bean.setWallet_num(jsonObject.getLong("wallet_num"));
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray array = jsonObject.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.getJSONObject(i);
					MyBill myBill = new MyBill();
					// Each bill stores time as an int and num and fee as longs, so large amounts
					// keep their full width.
					if (object.has("time") && !object.isNull("time")) {
						myBill.setTime(object.getInt("time"));
					}
					if (object.has("title") && !object.isNull("title")) {
						myBill.setTitle(object.getString("title"));
					}
					if (object.has("is_out") && !object.isNull("is_out")) {
						myBill.setIs_out(object.getInt("is_out"));
					}
					if (object.has("num") && !object.isNull("num")) {
						myBill.setNum(object.getLong("num"));
					}
					if (object.has("fee") && !object.isNull("fee")) {
						myBill.setFee(object.getLong("fee"));
					}
					list.add(myBill);
				}
				
			}
			bean.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	/**
	 * Fills the runner and sponsor sub-objects only when each is present. The catch takes any
	 * Exception and logs nothing, so a failure returns rankBean with whatever was set before it,
	 * never null.
	 */
	public static GetRankingResponseBean  getRank(String json){
		GetRankingResponseBean rankBean=new GetRankingResponseBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("runner") && !jsonObject.isNull("runner")) {
				Runner bean =new Runner();
				JSONObject jsonObject2 = jsonObject.getJSONObject("runner");
				if (jsonObject2.has("sum_mileage") && !jsonObject2.isNull("sum_mileage")) {
					// The runner sums are read with getInt, so a fractional mileage such as 12.7
					// is stored as 12.
					bean.setSum_mileage(jsonObject2.getInt("sum_mileage"));
				}
				if (jsonObject2.has("sum_donation") && !jsonObject2.isNull("sum_donation")) {
					bean.setSum_donation(jsonObject2.getInt("sum_donation"));
				}
				if (jsonObject2.has("sum_earning") && !jsonObject2.isNull("sum_earning")) {
					bean.setSum_earning(jsonObject2.getInt("sum_earning"));
				}
				rankBean.setRunner(bean);
			}
			if (jsonObject.has("sponsor") && !jsonObject.isNull("sponsor")) {
				SponsorBean bean=new SponsorBean();
				JSONObject jsonObject3 = jsonObject.getJSONObject("sponsor");
				if (jsonObject3.has("sum_donation") && !jsonObject3.isNull("sum_donation")) {
					bean.setSum_donation(jsonObject3.getInt("sum_donation"));
				}
				if (jsonObject3.has("item_count") && !jsonObject3.isNull("item_count")) {
					// item_count is read as a string and converted with Integer.valueOf. Both
					// "item_count":7 and "item_count":"7" give 7, because getString renders
					// numbers as text. A value of "7.5" throws NumberFormatException, which the
					// broad catch absorbs, and the sponsor is never set on rankBean.
					String str=jsonObject3.getString("item_count");
					bean.setItem_count(Integer.valueOf(str));
				}
				if (jsonObject3.has("release_mileage") && !jsonObject3.isNull("release_mileage")) {
					bean.setRelease_mileage(jsonObject3.getInt("release_mileage"));
				}
				rankBean.setSponsor(bean);
			}
		} catch (Exception e) {
		}
		return rankBean;
	}
	
	/**
	 * Reads a sponsor ranking page: the page metadata, the caller's own entry under my_rank, and a
	 * ranked list. On any JSONException the whole result is null, even if the metadata was read.
	 */
	public static SponsorRankResponseBean parseSponsor(String json){
		SponsorRankResponseBean bean = new SponsorRankResponseBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("count") && !jsonObject.isNull("count")) {
				bean.setCount(jsonObject.getInt("count"));
			}
			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				bean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				bean.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.has("my_rank") && !jsonObject.isNull("my_rank")) {
				Sponsor mSponsor = new Sponsor();
				JSONObject object = jsonObject.getJSONObject("my_rank");
				// Inside my_rank, the rank number sits under the same key, my_rank. List entries
				// carry it as rank instead, and both values go to setMyRank.
				if (object.has("my_rank") && !object.isNull("my_rank")) {
					mSponsor.setMyRank(object.getInt("my_rank"));
				}
				if (object.has("user_id") && !object.isNull("user_id")) {
					mSponsor.setUser_id(object.getInt("user_id"));
				}
				if (object.has("main_id") && !object.isNull("main_id")) {
					mSponsor.setMain_id(object.getInt("main_id"));
				}
				if (object.has("rank_user_id") && !object.isNull("rank_user_id")) {
					mSponsor.setRank_user_id(object.getInt("rank_user_id"));
				}
				if (object.has("crowd_fund_id") && !object.isNull("crowd_fund_id")) {
					mSponsor.setCrowd_fund_id(object.getInt("crowd_fund_id"));
				}
				if (object.has("nickname") && !object.isNull("nickname")) {
					mSponsor.setNickname(object.getString("nickname"));
				}
				if (object.has("donated_item") && !object.isNull("donated_item")) {
					mSponsor.setDonated_item(object.getString("donated_item"));
				}
				if (object.has("raised_money") && !object.isNull("raised_money")) {
					mSponsor.setRaised_money(object.getInt("raised_money"));
				}
				if (object.has("data_amount") && !object.isNull("data_amount")) {
					mSponsor.setData_amount(object.getInt("data_amount"));
				}
				if (object.has("avatar_id") && !object.isNull("avatar_id")) {
					mSponsor.setAvatar_id(object.getInt("avatar_id"));
				}
				if (object.has("avatar_src") && !object.isNull("avatar_src")) {
					mSponsor.setAvatar_src(object.getString("avatar_src"));
				}
				if (object.has("is_praise") && !object.isNull("is_praise")) {
					mSponsor.setIs_praise(object.getInt("is_praise"));
				}
				if (object.has("praise_num") && !object.isNull("praise_num")) {
					mSponsor.setPraise_num(object.getInt("praise_num"));
				}
				bean.setSponsor(mSponsor);
			}else{
				// An absent or null my_rank explicitly clears the sponsor rather than leaving the
				// bean's default.
				bean.setSponsor(null);
			}
			if (jsonObject.has("list") && !jsonObject.isNull("list")) {
				JSONArray array = jsonObject.getJSONArray("list");
				// Each list entry adds one Sponsor even when it has none of the keys, so positions
				// match the array.
				List<Sponsor> list = new ArrayList<Sponsor>();
				for (int i = 0; i < array.length(); i++) {
					Sponsor mSponsorBean = new Sponsor();
					JSONObject object = array.getJSONObject(i);
					if (object.has("data_amount") && !object.isNull("data_amount")) {
						mSponsorBean.setData_amount(object.getInt("data_amount"));
					}
					if (object.has("nickname") && !object.isNull("nickname")) {
						mSponsorBean.setNickname(object.getString("nickname"));
					}
					if (object.has("rank_user_id") && !object.isNull("rank_user_id")) {
						mSponsorBean.setRank_user_id(object.getInt("rank_user_id"));
					}
					if (object.has("user_id") && !object.isNull("user_id")) {
						mSponsorBean.setUser_id(object.getInt("user_id"));
					}
					if (object.has("donated_item") && !object.isNull("donated_item")) {
						mSponsorBean.setDonated_item(object.getString("donated_item"));
					}
					if (object.has("raised_money") && !object.isNull("raised_money")) {
						mSponsorBean.setRaised_money(object.getInt("raised_money"));
					}
					if (object.has("main_id") && !object.isNull("main_id")) {
						mSponsorBean.setMain_id(object.getInt("main_id"));
					}
					if (object.has("crowd_fund_id") && !object.isNull("crowd_fund_id")) {
						mSponsorBean.setCrowd_fund_id(object.getInt("crowd_fund_id"));
					}
					if (object.has("entry_num") && !object.isNull("entry_num")) {
						mSponsorBean.setEntry_num(object.getInt("entry_num"));
					}
					if (object.has("title") && !object.isNull("title")) {
						mSponsorBean.setTitle(object.getString("title"));
					}
					if (object.has("item_id") && !object.isNull("item_id")) {
						mSponsorBean.setItem_id(object.getInt("item_id"));
					}
					if (object.has("avatar_id") && !object.isNull("avatar_id")) {
						mSponsorBean.setAvatar_id(object.getInt("avatar_id"));
					}
					if (object.has("rank") && !object.isNull("rank")) {
						mSponsorBean.setMyRank(object.getInt("rank"));
					}
					if (object.has("avatar_src") && !object.isNull("avatar_src")) {
						mSponsorBean.setAvatar_src(object.getString("avatar_src"));
					}
					if (object.has("img_src") && !object.isNull("img_src")) {
						mSponsorBean.setImg_src(object.getString("img_src"));
					}
					if (object.has("is_praise") && !object.isNull("is_praise")) {
						mSponsorBean.setIs_praise(object.getInt("is_praise"));
					}
					if (object.has("praise_num") && !object.isNull("praise_num")) {
						mSponsorBean.setPraise_num(object.getInt("praise_num"));
					}
					list.add(mSponsorBean);
				}
				// The list is attached only when it is non-empty. "list": [] produces a zero-size
				// list, setList is skipped, and the bean keeps its default list, unlike
				// parseMyBillList, which always sets one.
				if(list.size()>0)
					bean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Reads the praise state: the target id, type, praise flag, praise count and main id. Returns
	 * null on invalid JSON or on a field that fails to convert.
	 */
	public static LovePraiseBean parseLovePraise(String json){
		LovePraiseBean bean = new LovePraiseBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("rank_user_id") && !jsonObject.isNull("rank_user_id")) {
				bean.setRank_user_id(jsonObject.getInt("rank_user_id"));
			}
			if (jsonObject.has("type") && !jsonObject.isNull("type")) {
				bean.setType(jsonObject.getInt("type"));
			}
			if (jsonObject.has("is_praise") && !jsonObject.isNull("is_praise")) {
				bean.setIs_praise(jsonObject.getInt("is_praise"));
			}
			if (jsonObject.has("praise_num") && !jsonObject.isNull("praise_num")) {
				bean.setPraise_num(jsonObject.getInt("praise_num"));
			}
			if (jsonObject.has("main_id") && !jsonObject.isNull("main_id")) {
				bean.setMain_id(jsonObject.getInt("main_id"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Copies the payment parameters, with timestamp as a long and the others as strings except
	 * item_id. The JSON key package is stored through setPackageValue. Returns null if any present
	 * field fails to convert.
	 */
	public static WeiXinPreIDResponse parserPreID(String json){
		WeiXinPreIDResponse bean = new WeiXinPreIDResponse();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("item_id") && !jsonObject.isNull("item_id")) {
				bean.setItem_id(jsonObject.getInt("item_id"));
			}
			if (jsonObject.has("timestamp") && !jsonObject.isNull("timestamp")) {
				bean.setTimestamp(jsonObject.getLong("timestamp"));
			}
			if (jsonObject.has("noncestr") && !jsonObject.isNull("noncestr")) {
				bean.setNoncestr(jsonObject.getString("noncestr"));
			}
			if (jsonObject.has("prepayid") && !jsonObject.isNull("prepayid")) {
				bean.setPrepayid(jsonObject.getString("prepayid"));
			}
			if (jsonObject.has("partnerid") && !jsonObject.isNull("partnerid")) {
				bean.setPartnerid(jsonObject.getString("partnerid"));
			}
			if (jsonObject.has("appid") && !jsonObject.isNull("appid")) {
				bean.setAppid(jsonObject.getString("appid"));
			}
			if (jsonObject.has("sign") && !jsonObject.isNull("sign")) {
				bean.setSign(jsonObject.getString("sign"));
			}
			if (jsonObject.has("package") && !jsonObject.isNull("package")) {
				bean.setPackageValue(jsonObject.getString("package"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
	
	/**
	 * Reads the is_set_deal and is_bind flags as ints and phone as a string. Returns null on
	 * invalid JSON.
	 */
	public static BindSetDealResponseBean parserBindSetDeal(String json){
		BindSetDealResponseBean bean = new BindSetDealResponseBean();
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("is_set_deal") && !jsonObject.isNull("is_set_deal")) {
				bean.setIs_set_deal(jsonObject.getInt("is_set_deal"));
			}
			if (jsonObject.has("is_bind") && !jsonObject.isNull("is_bind")) {
				bean.setIs_bind(jsonObject.getInt("is_bind"));
			}
			if (jsonObject.has("phone") && !jsonObject.isNull("phone")) {
				bean.setPhone(jsonObject.getString("phone"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

}
