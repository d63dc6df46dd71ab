/*
 * Converts JSON response text from the server into the app's model beans and lists. Every method
 * is static and follows one pattern: it parses its string argument into a JSONObject and copies
 * each key that is present and non-null onto the matching setter. It loops any array into a list,
 * nesting a second loop where elements hold their own arrays. Methods differ in how they fail.
 * Some return null on a JSONException; others return the bean filled up to the key that failed. No
 * state is shared between calls, so the methods can be called in any order.
 */
package com.milelio.shanpao.net;

import com.milelio.shanpao.db.SqlManage.Model.RunPaths;
import cn.zendarel.component.communication.user.entity.UserInfo;
import com.milelio.shanpao.model.bean.Achieve;
import com.milelio.shanpao.model.bean.AchieveBeantwo;
import com.milelio.shanpao.model.bean.BankBean;
import com.milelio.shanpao.model.bean.Banner;
import com.milelio.shanpao.model.bean.Comment;
import com.milelio.shanpao.model.bean.ConsultingItemBean;
import com.milelio.shanpao.model.bean.DetailRankBean;
import com.milelio.shanpao.model.response.DonateItemBean;
import com.milelio.shanpao.model.bean.DonateRatioBean;
import com.milelio.shanpao.model.bean.EditShanPaoBean;
import com.milelio.shanpao.model.bean.ExchangeRatioBean;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.model.bean.Items;
import com.milelio.shanpao.model.bean.MyBill;
import com.milelio.shanpao.model.bean.PublicDonateRatioBean;
import com.milelio.shanpao.model.bean.PushBean;
import com.milelio.shanpao.model.bean.RankBean;
import com.milelio.shanpao.model.bean.Runner;
import com.milelio.shanpao.model.bean.RunnerBean;
import com.milelio.shanpao.model.bean.Runs;
import com.milelio.shanpao.model.bean.ShanPaoItemBean;
import com.milelio.shanpao.model.bean.ShanPaoZiXunItemBean;
import com.milelio.shanpao.model.bean.Sponsor;
import com.milelio.shanpao.model.bean.SponsorBean;
import com.milelio.shanpao.model.bean.StatsMontion;
import com.milelio.shanpao.model.bean.UpdateBean;
import com.milelio.shanpao.model.response.AchieveMentListResponse;
import com.milelio.shanpao.model.response.AttendShanPaoListResponse;
import com.milelio.shanpao.model.response.BankListResponseBean;
import com.milelio.shanpao.model.response.ConsultingResponse;
import com.milelio.shanpao.model.response.CreateShanPaoResponseBean;
import com.milelio.shanpao.model.response.DetailItemRankResponseBean;
import com.milelio.shanpao.model.response.DonatedItemListResponseBean;
import com.milelio.shanpao.model.response.GetCodeResponse;
import com.milelio.shanpao.model.response.GetJoinItemsResponse;
import com.milelio.shanpao.model.response.GetLastMotionResponse;
import com.milelio.shanpao.model.response.GetPageItemResponse;
import com.milelio.shanpao.model.response.GetRankingResponseBean;
import com.milelio.shanpao.model.response.GetStatsMontionsResponse;
import com.milelio.shanpao.model.response.GetWalletPageResponseBean;
import com.milelio.shanpao.model.response.InitDataListResponseBean;
import com.milelio.shanpao.model.response.ModifyPwdGetCodeResponse;
import com.milelio.shanpao.model.response.MyBillListResponseBean;
import com.milelio.shanpao.model.response.ReleaseRunItemResponse;
import com.milelio.shanpao.model.response.ResponseBean;
import com.milelio.shanpao.model.response.ShanPaoDetailResponse;
import com.milelio.shanpao.model.response.ShanPaoListResponse;
import com.milelio.shanpao.model.response.ShanPaoZiXunListResponse;
import com.milelio.shanpao.model.response.SponsorRankResponseBean;
import com.milelio.shanpao.model.response.TopRankResponseListBean;
import com.milelio.shanpao.model.response.WalletPayResponseBean;
import com.milelio.shanpao.model.response.WeiXinPreIDResponse;
import com.milelio.shanpao.model.response.WithDrawResponseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields, so each method depends only on its argument. Keys the server sends under new
 * names are silently ignored until a matching check and setter are added to the method concerned.
 */
public class Parser {
	/**
	 * Creates the bean before parsing, so malformed text still returns an empty ResponseBean,
	 * never null. Both keys are read with getString, so an object or array under "data" comes back
	 * as its JSON text. For example, {"result":"1","data":{"a":2}} gives result "1" and data
	 * "{"a":2}". That text can then be handed to another method here.
	 */
	public static ResponseBean parseResponse(String result) {
		ResponseBean bean = null;
		JSONObject jsonObject = null;
		try {
			bean = new ResponseBean();
			jsonObject = new JSONObject(result);
			// isNull is true both for a missing key and for an explicit JSON null, so this one
			// test skips either case. The setter is then not called and the bean keeps its own
			// default.
			if (jsonObject.isNull("result") == false) {
				bean.setResult(jsonObject.getString("result"));
			}
			if (jsonObject.isNull("data") == false) {
				bean.setData(jsonObject.getString("data"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Behaves like parseResponse: returns a bean even when the text cannot be parsed, with code
	 * left unset if the key is absent, null or the parse failed.
	 */
	public static GetCodeResponse parseGetCode(String result) {
		GetCodeResponse bean = null;
		JSONObject jsonObject = null;
		try {
			bean = new GetCodeResponse();
			jsonObject = new JSONObject(result);
			if (jsonObject.isNull("code") == false) {
				bean.setCode(jsonObject.getString("code"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Builds the logged-in user's profile. On a JSONException the bean is still returned with
	 * whatever was copied before the failure. Because the checks run in order, a non-numeric "sex"
	 * value leaves user_id and user_token set and every later field unset.
	 */
	public static UserInfo parseLogin(String result) {
		UserInfo bean = null;
		JSONObject jsonObject = null;
		try {
			bean = new UserInfo();
			jsonObject = new JSONObject(result);
			if (jsonObject.isNull("user_id") == false) {
				// getInt accepts a JSON number or a numeric string and drops any fraction. For
				// example, 12 and "12" both give 12, and 12.9 gives 12. A non-numeric string
				// throws and ends the parse.
				bean.setUser_id(jsonObject.getInt("user_id"));
			}
			if (jsonObject.isNull("user_token") == false) {
				bean.setUser_token(jsonObject.getString("user_token"));
			}
			if (jsonObject.isNull("sex") == false) {
				bean.setSex(jsonObject.getInt("sex"));
			}
			if (jsonObject.isNull("nick_name") == false) {
				bean.setNick_name(jsonObject.getString("nick_name"));
			}
			if (jsonObject.isNull("birthday") == false) {
				bean.setBirthday(jsonObject.getString("birthday"));
			}
			if (jsonObject.isNull("height") == false) {
				// Height and weight are read as doubles, so fractional values such as 175.5 are
				// kept, unlike the integer fields around them.
				bean.setHeight(jsonObject.getDouble("height"));
			}
			if (jsonObject.isNull("weight") == false) {
				bean.setWeight(jsonObject.getDouble("weight"));
			}
			if (jsonObject.isNull("avatar_src") == false) {
				bean.setAvatar_src(jsonObject.getString("avatar_src"));
			}
			if (jsonObject.isNull("avatar_id") == false) {
				bean.setAvatar_id(jsonObject.getInt("avatar_id"));
			}
			if (jsonObject.isNull("integral") == false) {
				bean.setIntegral(jsonObject.getInt("integral"));
			}
			if (jsonObject.isNull("is_third") == false) {
				bean.setIs_third(jsonObject.getInt("is_third"));
			}
			if (jsonObject.isNull("bind_phone") == false) {
				bean.setBind_phone(jsonObject.getString("bind_phone"));
			}
			if (jsonObject.isNull("user_name") == false) {
				bean.setUser_name(jsonObject.getString("user_name"));
			}
			if (jsonObject.isNull("is_push") == false) {
				bean.setIs_push(jsonObject.getInt("is_push"));
			}
			if (jsonObject.isNull("is_set_deal") == false) {
				bean.setIs_set_deal(jsonObject.getInt("is_set_deal"));
			}
			if (jsonObject.isNull("back_img_id") == false) {
				bean.setBack_img_id(jsonObject.getInt("back_img_id"));
			}
			if (jsonObject.isNull("back_img_src") == false) {
				bean.setBack_img_src(jsonObject.getString("back_img_src"));
			}
			// add_time is read as an int here, while other methods read time fields with getLong.
			if (jsonObject.isNull("add_time") == false) {
				bean.setAdd_time(jsonObject.getInt("add_time"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Fills up to three lists of rate choices from "exchangelist", "donatelist" and
	 * "pubdonatelist". Each list is allocated up front but attached to the bean only when its key
	 * is present. An absent key leaves that getter at the bean's default. Any JSONException,
	 * including one in a later array, discards everything and returns null.
	 */
	public static InitDataListResponseBean parseInitDataList(String data) {
		InitDataListResponseBean bean = null;
		JSONObject object = null;
		JSONArray jsonitem = null;
		JSONObject itemobject = null;

		ExchangeRatioBean eitem = null;
		DonateRatioBean ditem = null;
		PublicDonateRatioBean pditem = null;
		List<DonateRatioBean> ratioList = new ArrayList<DonateRatioBean>();
		List<ExchangeRatioBean> exchangeList = new ArrayList<ExchangeRatioBean>();
		List<PublicDonateRatioBean> publicDonateList = new ArrayList<PublicDonateRatioBean>();
		try {
			object = new JSONObject(data);
			bean = new InitDataListResponseBean();

			// isNull alone already reports a missing key, so this two-part guard gives the same
			// outcome as the isNull == false form used in other methods.
			if (object.has("exchangelist")
					&& !object.isNull("exchangelist")) {
				jsonitem = object.getJSONArray("exchangelist");
				// Each element must be a JSON object. A number or string in the array makes
				// getJSONObject throw, and the whole method then returns null.
				for (int i = 0; i < jsonitem.length(); i++) {
					itemobject = jsonitem.getJSONObject(i);
					eitem = new ExchangeRatioBean();
					// A missing field leaves that bean field at its default, but the element is
					// still added. List positions therefore match array positions one for one.
					if (itemobject.has("exchange_rate_id")
							&& !itemobject.isNull("exchange_rate_id")) {
						eitem.setExchange_rate_id(itemobject
								.getInt("exchange_rate_id"));
					}
					if (itemobject.has("exchange_rate")
							&& !itemobject.isNull("exchange_rate")) {
						// exchange_rate is an int here, so a value of 2.7 becomes 2. donation_rate
						// below is read as a double and keeps values such as 0.5.
						eitem.setExchange_rate(itemobject
								.getInt("exchange_rate"));
					}
					exchangeList.add(eitem);
				}
				
				// Set only after the loop completes. A failure inside the loop jumps to the catch,
				// which nulls the whole bean anyway.
				bean.setExchangeList(exchangeList);
			}

			if (object.has("donatelist") && !object.isNull("donatelist")) {
				jsonitem = object.getJSONArray("donatelist");
				for (int i = 0; i < jsonitem.length(); i++) {
					itemobject = jsonitem.getJSONObject(i);
					ditem = new DonateRatioBean();
					if (itemobject.has("donation_rate_id")
							&& !itemobject.isNull("donation_rate_id")) {
						ditem.setDonation_rate_id(itemobject
								.getInt("donation_rate_id"));
					}
					if (itemobject.has("donation_rate")
							&& !itemobject.isNull("donation_rate")) {
						ditem.setDonation_rate(itemobject
								.getDouble("donation_rate"));
					}
					ratioList.add(ditem);
				}
				bean.setDonateRatioList(ratioList);
			}

			// Uses the same element keys as "donatelist" but fills PublicDonateRatioBean objects
			// into a separate list, so the two rate sets stay apart.
			if (object.has("pubdonatelist")
					&& !object.isNull("pubdonatelist")) {
				jsonitem = object.getJSONArray("pubdonatelist");
				for (int i = 0; i < jsonitem.length(); i++) {
					itemobject = jsonitem.getJSONObject(i);
					pditem = new PublicDonateRatioBean();
					if (itemobject.has("donation_rate_id")
							&& !itemobject.isNull("donation_rate_id")) {
						pditem.setDonation_rate_id(itemobject
								.getInt("donation_rate_id"));
					}
					if (itemobject.has("donation_rate")
							&& !itemobject.isNull("donation_rate")) {
						pditem.setDonation_rate(itemobject.getDouble("donation_rate"));
					}
					publicDonateList.add(pditem);
				}
				bean.setPublicDonateRatioList(publicDonateList);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Reads the echo of a newly released run item. Returns null on any JSONException, so a caller
	 * never sees a half-filled result from this method.
	 */
	public static ReleaseRunItemResponse parseReleaseRunItem(String data) {
		ReleaseRunItemResponse bean = null;
		JSONObject object = null;
		try {
			object = new JSONObject(data);
			bean = new ReleaseRunItemResponse();
			if (object.has("title") && !object.isNull("title")) {
				bean.setTitle(object.getString("title"));
			}
			if (object.has("donated_item_id")
					&& !object.isNull("donated_item_id")) {
				bean.setDonated_item_id(object.getInt("donated_item_id"));
			}
			if (object.has("target_amount")
					&& !object.isNull("target_amount")) {
				bean.setTarget_amount(object.getDouble("target_amount"));
			}
			if (object.has("exchange_rate_id")
					&& !object.isNull("exchange_rate_id")) {
				bean.setExchange_rate_id(object.getInt("exchange_rate_id"));
			}
			if (object.has("donation_rate_id")
					&& !object.isNull("donation_rate_id")) {
				bean.setDonation_rate_id(object.getInt("donation_rate_id"));
			}
			if (object.has("is_open") && !object.isNull("is_open")) {
				bean.setIs_open(object.getInt("is_open"));
			}
			if (object.has("deadline") && !object.isNull("deadline")) {
				// deadline is read with getInt here, while parseShanPaoDetail reads the same key
				// with getLong.
				bean.setDeadline(object.getInt("deadline"));
			}
			// The server key "open_password" is stored through setJoin_password.
			// parseShanPaoDetail does the reverse, mapping "join_password" to setOpen_password, so
			// the two fields swap key names between responses.
			if (object.has("open_password")
					&& !object.isNull("open_password")) {
				bean.setJoin_password(object.getString("open_password"));
			}

			if (object.has("item_id") && !object.isNull("item_id")) {
				bean.setItem_id(object.getInt("item_id"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Parses a page of consulting entries plus a top banner list. The bean and both lists are
	 * created before the try, so a JSONException returns the bean as filled so far rather than
	 * null. Each list is attached only after its loop finishes, so a failure mid-loop leaves that
	 * list off the bean.
	 */
	public static ConsultingResponse parseGetConsultList(String data) {
		ConsultingResponse bean = new ConsultingResponse();
		List<ConsultingItemBean> list = new ArrayList<ConsultingItemBean>();
		List<Banner> banners = new ArrayList<Banner>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.isNull("perpage") == false) {
				bean.setPerpage(jsonObject.getInt("perpage"));
			}
			if (jsonObject.isNull("page") == false) {
				bean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.isNull("count") == false) {
				bean.setCount(jsonObject.getInt("count"));
			}

			// The "toplist" array becomes Banner objects. This method stores the image address
			// with setBanner_url, while parseShanPaoZiXunListResponse stores the same key with
			// setImg_src.
			if (jsonObject.isNull("toplist") == false) {
				JSONArray jsonArray = jsonObject.getJSONArray("toplist");
				for (int i = 0; i < jsonArray.length(); i++) {
					Banner banner = null;
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					banner = new Banner();
					if (jsonObject2.isNull("img_id") == false) {
						// img_id is read with getString, so a numeric id 15 arrives as the text
						// "15". parseBannerList reaches the same string form via getInt and
						// String.valueOf.
						banner.setId(jsonObject2.getString("img_id"));
					}
					if (jsonObject2.isNull("img_src") == false) {
						banner.setBanner_url(jsonObject2.getString("img_src"));
					}
					if (jsonObject2.isNull("url") == false) {
						banner.setUrl(jsonObject2.getString("url"));
					}
					if (jsonObject2.isNull("title") == false) {
						banner.setTitle(jsonObject2.getString("title"));
					}
					banners.add(banner);
				}
				bean.setBanners(banners);
			}

			// Each consulting element is parsed with the same field set that
			// parseShanPaoZiXunListResponse uses for its list.
			if (jsonObject.isNull("list") == false) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					ConsultingItemBean itemBean = null;
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					itemBean = new ConsultingItemBean();
					if (jsonObject2.isNull("consult_id") == false) {
						itemBean.setConsult_id(jsonObject2.getInt("consult_id"));
					}
					if (jsonObject2.isNull("title") == false) {
						itemBean.setTitle(jsonObject2.getString("title"));
					}
					if (jsonObject2.isNull("content") == false) {
						itemBean.setContent(jsonObject2.getString("content"));
					}
					if (jsonObject2.isNull("icon_id") == false) {
						itemBean.setIcon_id(jsonObject2.getInt("icon_id"));
					}
					if (jsonObject2.isNull("icon_src") == false) {
						itemBean.setIcon_src(jsonObject2.getString("icon_src"));
					}
					if (jsonObject2.isNull("url") == false) {
						itemBean.setUrl(jsonObject2.getString("url"));
					}
					if (jsonObject2.isNull("is_rank") == false) {
						itemBean.setIs_rank(jsonObject2.getInt("is_rank"));
					}
					list.add(itemBean);
				}
				bean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses one page of run items with count, page and perpage, plus a list of ShanPaoItemBean.
	 * Any JSONException returns null. The list is allocated inside the try and attached only when
	 * "list" is present.
	 */
	public static ShanPaoListResponse parseShanPaoListResponse(String data) {
		JSONObject object = null;
		ShanPaoListResponse bean = null;
		List<ShanPaoItemBean> list = null;
		try {
			object = new JSONObject(data);
			bean = new ShanPaoListResponse();
			list = new ArrayList<ShanPaoItemBean>();
			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}
			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}

			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}

			if (object.has("list") && !object.isNull("list")) {
				ShanPaoItemBean item = null;
				JSONArray array = object.getJSONArray("list");
				JSONObject jobj = null;
				for (int i = 0; i < array.length(); i++) {
					item = new ShanPaoItemBean();
					jobj = array.getJSONObject(i);

					if (jobj.has("item_id") && !jobj.isNull("item_id")) {
						item.setItem_id(jobj.getInt("item_id"));
					}
					if (jobj.has("icon_src") && !jobj.isNull("icon_src")) {
						item.setIcon_src(jobj.getString("icon_src"));
					}
					if (jobj.has("icon_id") && !jobj.isNull("icon_id")) {
						item.setIcon_id(jobj.getInt("icon_id"));
					}
					if (jobj.has("title") && !jobj.isNull("title")) {
						item.setTitle(jobj.getString("title"));
					}
					if (jobj.has("item_intro") && !jobj.isNull("item_intro")) {
						item.setItem_intro(jobj.getString("item_intro"));
					}
					if (jobj.has("target_amount")
							&& !jobj.isNull("target_amount")) {
						// Money-like amounts are read with getLong, so a fraction is dropped: 99.9
						// becomes 99.
						item.setTarget_amount(jobj.getLong("target_amount"));
					}
					// "recruit" is copied twice: once into recruit and, in the next check, into
					// donation as a fallback value.
					if (jobj.has("recruit") && !jobj.isNull("recruit")) {
						item.setRecruit(jobj.getLong("recruit"));
					}
					if (jobj.has("recruit") && !jobj.isNull("recruit")) {
						item.setDonation(jobj.getLong("recruit"));						
					}
					if (jobj.has("sponsor") && !jobj.isNull("sponsor")) {
						item.setSponsor(jobj.getString("sponsor"));
					}
					if (jobj.has("out_trade_no")
							&& !jobj.isNull("out_trade_no")) {
						item.setOut_trade_no(jobj.getString("out_trade_no"));
					}
					if (jobj.has("entry_num") && !jobj.isNull("entry_num")) {
						item.setEntry_num(jobj.getInt("entry_num"));
					}					
					if (jobj.has("attention_num")
							&& !jobj.isNull("attention_num")) {
						item.setAttention_num(jobj.getInt("attention_num"));
					}
					if (jobj.has("is_open") && !jobj.isNull("is_open")) {
						item.setIs_open(jobj.getInt("is_open"));
					}

					if (jobj.has("is_join") && !jobj.isNull("is_join")) {
						item.setIs_join(jobj.getInt("is_join"));
					}
					if (jobj.has("donated_item")
							&& !jobj.isNull("donated_item")) {
						item.setDonated_item(jobj.getString("donated_item"));
					}

					if (jobj.has("exchange_rate")
							&& !jobj.isNull("exchange_rate")) {
						item.setExchange_rate(jobj.getInt("exchange_rate"));
					}

					// donation_rate is read as text here, so both 0.5 and "0.5" arrive as "0.5".
					// parseInitDataList and parseShanPaoDetail read the same key as a number
					// instead.
					if (jobj.has("donation_rate")
							&& !jobj.isNull("donation_rate")) {
						item.setDonation_rate(jobj.getString("donation_rate"));
					}

					if (jobj.has("donated_item_id")
							&& !jobj.isNull("donated_item_id")) {
						item.setDonated_item_id(jobj
								.getInt("donated_item_id"));
					}

					if (jobj.has("donation_rate_id")
							&& !jobj.isNull("donation_rate_id")) {
						item.setDonation_rate_id(jobj
								.getInt("donation_rate_id"));
					}

					if (jobj.has("exchange_rate_id")
							&& !jobj.isNull("exchange_rate_id")) {
						item.setExchange_rate_id(jobj
								.getInt("exchange_rate_id"));
					}
					if (jobj.has("join_mileage")
							&& !jobj.isNull("join_mileage")) {
						item.setJoin_mileage(jobj.getInt("join_mileage"));
					}
					if (jobj.has("remain_mileage")
							&& !jobj.isNull("remain_mileage")) {
						item.setRemain_mileage(jobj.getInt("remain_mileage"));
					}
					if (jobj.has("item_status")
							&& !jobj.isNull("item_status")) {
						item.setItem_status(jobj.getInt("item_status"));
					}
					// Runs after the "recruit" fallback, so an explicit "donation" wins. For
					// {"recruit":300,"donation":120}, donation ends as 120; with only
					// "recruit":300 present, it stays 300.
					if (jobj.has("donation") && !jobj.isNull("donation")) {
						item.setDonation(jobj.getLong("donation"));						
					}
					if (jobj.has("donate_price") && !jobj.isNull("donate_price")) {
						item.setDonate_price(jobj.getLong("donate_price"));						
					}
					if (jobj.has("exchange_price") && !jobj.isNull("exchange_price")) {
						item.setExchange_price(jobj.getLong("exchange_price"));						
					}
					
					// Every element is added even if all its keys were missing, giving a bean with
					// only default values in that position.
					list.add(item);
				}
				bean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Reads a single item object, not a list, with a small subset of item fields. Returns null on
	 * any JSONException.
	 */
	public static ShanPaoItemBean parseAttendShanPao(String data) {

		ShanPaoItemBean bean = null;
		JSONObject jobj = null;
		try {

			jobj = new JSONObject(data);
			bean = new ShanPaoItemBean();

			if (jobj.has("item_id") && !jobj.isNull("item_id")) {
				bean.setItem_id(jobj.getInt("item_id"));
			}
			if (jobj.has("icon_src") && !jobj.isNull("icon_src")) {
				bean.setIcon_src(jobj.getString("icon_src"));
			}
			if (jobj.has("icon_id") && !jobj.isNull("icon_id")) {
				bean.setIcon_id(jobj.getInt("icon_id"));
			}
			if (jobj.has("title") && !jobj.isNull("title")) {
				bean.setTitle(jobj.getString("title"));
			}
			if (jobj.has("sponsor") && !jobj.isNull("sponsor")) {
				bean.setSponsor(jobj.getString("sponsor"));
			}

			if (jobj.has("exchange_rate") && !jobj.isNull("exchange_rate")) {
				bean.setExchange_rate(jobj.getInt("exchange_rate"));
			}

			if (jobj.has("entry_num") && !jobj.isNull("entry_num")) {
				bean.setEntry_num(jobj.getInt("entry_num"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Turns the "list" array into StatsMontion totals. The bean is created first and never nulled,
	 * so malformed text yields an empty response. A failure inside the loop leaves the list
	 * unattached.
	 */
	public static GetStatsMontionsResponse parseGetStatsMotions(String data) {
		GetStatsMontionsResponse bean = new GetStatsMontionsResponse();
		List<StatsMontion> list = new ArrayList<StatsMontion>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.isNull("list") == false) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					StatsMontion statsMontion = new StatsMontion();
					if (jsonObject2.isNull("sum_rewards") == false) {
						// The reward and donation sums are read as longs; the mileage sum is read
						// as an int.
						statsMontion.setSum_rewards(jsonObject2.getLong("sum_rewards"));
					}
					if (jsonObject2.isNull("sum_mileages") == false) {
						statsMontion.setSum_mileages(jsonObject2.getInt("sum_mileages"));
					}
					if (jsonObject2.isNull("type_id") == false) {
						statsMontion.setType_id(jsonObject2.getInt("type_id"));
					}
					if (jsonObject2.isNull("sum_donations") == false) {
						statsMontion.setSum_donations(jsonObject2.getLong("sum_donations"));						
					}
					list.add(statsMontion);
				}
				bean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses the summary of the last run and its achievements. The bean is never nulled on error.
	 * If a JSONException strikes before the final setAchievements call, the achievements list is
	 * never attached.
	 */
	public static GetLastMotionResponse parseGetLastMotion(String data) {
		GetLastMotionResponse bean = new GetLastMotionResponse();
		List<Achieve> achieves = new ArrayList<Achieve>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.isNull("motion_id") == false) {
				bean.setMotion_id(jsonObject.getInt("motion_id"));
			}
			if (jsonObject.isNull("item_id") == false) {
				bean.setItem_id(jsonObject.getInt("item_id"));
			}
			if (jsonObject.isNull("run_mileage") == false) {
				bean.setRun_mileage(jsonObject.getInt("run_mileage"));
			}
			if (jsonObject.isNull("time_use") == false) {
				bean.setTime_use(jsonObject.getInt("time_use"));
			}
			if (jsonObject.isNull("average_speed") == false) {
				bean.setAverage_speed(jsonObject.getDouble("average_speed"));
			}
			if (jsonObject.isNull("donation") == false) {
				bean.setDonation(jsonObject.getDouble("donation"));
			}
			if (jsonObject.isNull("reward") == false) {
				bean.setReward(jsonObject.getDouble("reward"));
			}
			// This response uses the prefixed keys achievement_id, achievement_name and
			// achievement_img_id. parseCommitMotion reads achievements with the plain keys
			// achieve_id, name and img_id.
			if (jsonObject.isNull("achievements") == false) {
				JSONArray jsonArray = jsonObject.getJSONArray("achievements");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					Achieve achieve = new Achieve();
					if (jsonObject2.isNull("achievement_id") == false) {
						achieve.setAchieve_id(jsonObject2.getInt("achievement_id"));
					}
					if (jsonObject2.isNull("achievement_name") == false) {
						achieve.setName(jsonObject2.getString("achievement_name"));
					}
					if (jsonObject2.isNull("achievement_img_id") == false) {
						achieve.setImg_id(jsonObject2.getInt("achievement_img_id"));
					}
					achieves.add(achieve);
				}
			}
			// Runs whether or not "achievements" was present, so a successful parse always sets a
			// list, empty when the key is absent.
			bean.setAchievements(achieves);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a list of items into ShanPaoItemBean objects. On error the bean is returned with no
	 * list attached.
	 */
	public static GetPageItemResponse parseGetPageItemResponse(String data) {
		JSONObject jsonObject = null;
		GetPageItemResponse bean = new GetPageItemResponse();
		List<ShanPaoItemBean> list = new ArrayList<ShanPaoItemBean>();
		try {
			jsonObject = new JSONObject(data);
			if (jsonObject.isNull("list") == false) {
				// Takes "list" as a string and parses it again. getString on an array value
				// returns its JSON text, so this accepts either a real array or a string holding
				// array text. Text that is not an array throws, and the method returns without a
				// list.
				JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					ShanPaoItemBean shanPaoItemBean = new ShanPaoItemBean();
					if (jsonObject2.isNull("item_id") == false) {
						shanPaoItemBean.setItem_id(jsonObject2.getInt("item_id"));
					}
					if (jsonObject2.isNull("title") == false) {
						shanPaoItemBean.setTitle(jsonObject2.getString("title"));
					}
					if (jsonObject2.isNull("icon_src") == false) {
						shanPaoItemBean.setIcon_src(jsonObject2.getString("icon_src"));
					}
					if (jsonObject2.isNull("icon_id") == false) {
						shanPaoItemBean.setIcon_id(jsonObject2.getInt("icon_id"));
					}
					if (jsonObject2.isNull("sponsor") == false) {
						shanPaoItemBean.setSponsor(jsonObject2.getString("sponsor"));
					}
					if (jsonObject2.isNull("exchange_rate") == false) {
						shanPaoItemBean.setExchange_rate(jsonObject2.getInt("exchange_rate"));
					}
					if (jsonObject2.isNull("exchange_rate_id") == false) {
						shanPaoItemBean.setExchange_rate_id(jsonObject2.getInt("exchange_rate_id"));
					}
					if (jsonObject2.isNull("donated_item_id") == false) {
						shanPaoItemBean.setDonated_item_id(jsonObject2.getInt("donated_item_id"));
					}
					if (jsonObject2.isNull("entry_num") == false) {
						shanPaoItemBean.setEntry_num(jsonObject2.getInt("entry_num"));
					}
					if (jsonObject2.isNull("target_amount") == false) {
						shanPaoItemBean.setTarget_amount(jsonObject2.getLong("target_amount"));						
					}
					// Here "recruit" fills only donation, so recruit itself stays unset on these
					// items, unlike in parseShanPaoListResponse.
					if (jsonObject2.isNull("recruit") == false) {
						shanPaoItemBean.setDonation(jsonObject2.getLong("recruit"));						
					}
					list.add(shanPaoItemBean);
				}
				bean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a page of items the user has joined: paging fields plus a list. The bean is returned
	 * even on error, and the list is attached only if its loop finishes.
	 */
	public static GetJoinItemsResponse parseGetJoinItemsResponse(String data) {
		GetJoinItemsResponse bean = new GetJoinItemsResponse();
		List<ShanPaoItemBean> list = new ArrayList<ShanPaoItemBean>();
		try {
			JSONObject jsonObject = new JSONObject(data);

			if (jsonObject.isNull("count") == false) {
				bean.setCount(jsonObject.getInt("count"));
			}
			if (jsonObject.isNull("page") == false) {
				bean.setPage(jsonObject.getInt("page"));
			}
			if (jsonObject.isNull("perpage") == false) {
				bean.setPerpage(jsonObject.getInt("perpage"));
			}

			if (jsonObject.isNull("list") == false) {
				JSONArray jsonArray = jsonObject.getJSONArray("list");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					ShanPaoItemBean shanPaoItemBean = new ShanPaoItemBean();
					if (jsonObject2.isNull("item_id") == false) {
						shanPaoItemBean.setItem_id(jsonObject2.getInt("item_id"));
					}
					if (jsonObject2.isNull("item_intro") == false) {
						shanPaoItemBean.setItem_intro(jsonObject2.getString("item_intro"));
					}
					if (jsonObject2.isNull("target_amount") == false) {
						shanPaoItemBean.setTarget_amount(jsonObject2.getLong("target_amount"));						
					}
					if (jsonObject2.isNull("attention_num") == false) {
						shanPaoItemBean.setAttention_num(jsonObject2.getInt("attention_num"));
					}
					if (jsonObject2.isNull("entry_num") == false) {
						shanPaoItemBean.setEntry_num(jsonObject2.getInt("entry_num"));
					}
					if (jsonObject2.isNull("icon_src") == false) {
						shanPaoItemBean.setIcon_src(jsonObject2.getString("icon_src"));
					}
					if (jsonObject2.isNull("icon_id") == false) {
						shanPaoItemBean.setIcon_id(jsonObject2.getInt("icon_id"));
					}
					if (jsonObject2.isNull("title") == false) {
						shanPaoItemBean.setTitle(jsonObject2.getString("title"));
					}
					if (jsonObject2.isNull("sponsor") == false) {
						shanPaoItemBean.setSponsor(jsonObject2.getString("sponsor"));
					}
					if (jsonObject2.isNull("exchange_rate") == false) {
						shanPaoItemBean.setExchange_rate(jsonObject2.getInt("exchange_rate"));
					}
					// remain_mileage is the one progress field read for joined items; join_mileage
					// and item_status are not read here.
					if (jsonObject2.isNull("remain_mileage") == false) {
						shanPaoItemBean.setRemain_mileage(jsonObject2.getInt("remain_mileage"));
					}
					list.add(shanPaoItemBean);
				}
				bean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Builds the full detail of one run item: scalar fields, an image list and a comment list
	 * whose comments carry their own images. Any JSONException, even in the last comment, discards
	 * the whole result and returns null.
	 */
	public static ShanPaoDetailResponse parseShanPaoDetail(String data) {
		ShanPaoDetailResponse bean = null;
		JSONObject object = null;
		try {
			object = new JSONObject(data);
			bean = new ShanPaoDetailResponse();
			if (object.has("item_id") && !object.isNull("item_id")) {

				bean.setItem_id(object.getInt("item_id"));
			}

			if (object.has("exchange_rate_id")
					&& !object.isNull("exchange_rate_id")) {

				bean.setExchange_rate_id(object.getInt("exchange_rate_id"));
			}

			if (object.has("donated_item_id")
					&& !object.isNull("donated_item_id")) {

				bean.setDonated_item_id(object.getInt("donated_item_id"));
			}

			if (object.has("donation_rate_id")
					&& !object.isNull("donation_rate_id")) {

				bean.setDonation_rate_id(object.getInt("donation_rate_id"));
			}

			if (object.has("telephone") && !object.isNull("telephone")) {
				bean.setTelephone(object.getString("telephone"));
			}

			if (object.has("is_open") && !object.isNull("is_open")) {

				bean.setIs_open(object.getInt("is_open"));
			}

			if (object.has("title") && !object.isNull("title")) {

				bean.setTitle(object.getString("title"));
			}

			if (object.has("invoice") && !object.isNull("invoice")) {

				bean.setInvoice(object.getString("invoice"));
			}

			// "join_password" is stored through setOpen_password, the reverse of
			// parseReleaseRunItem.
			if (object.has("join_password")
					&& !object.isNull("join_password")) {

				bean.setOpen_password(object.getString("join_password"));
			}

			if (object.has("target_amount")
					&& !object.isNull("target_amount")) {
				bean.setTarget_amount(object.getLong("target_amount"));						
			}

			if (object.has("item_intro") && !object.isNull("item_intro")) {

				bean.setItem_intro(object.getString("item_intro"));
			}

			if (object.has("recruit") && !object.isNull("recruit")) {
				bean.setRecruit(object.getLong("recruit"));						
			}

			if (object.has("entry_num") && !object.isNull("entry_num")) {
				bean.setEntry_num(object.getInt("entry_num"));
			}

			if (object.has("item_status")
					&& !object.isNull("item_status")) {
				bean.setItem_status(object.getInt("item_status"));
			}

			if (object.has("exchange_rate")
					&& !object.isNull("exchange_rate")) {
				bean.setExchange_rate(object.getInt("exchange_rate"));
			}

			if (object.has("donated_item") && !object.isNull("donated_item")) {
				bean.setDonated_item(object.getString("donated_item"));
			}

			// donation_rate is read with getInt here, so 0.5 becomes 0 and 2.5 becomes 2.
			if (object.has("donation_rate") && !object.isNull("donation_rate")) {
				bean.setDonation_rate(object.getInt("donation_rate"));
			}

			if (object.has("deadline") && !object.isNull("deadline")) {
				bean.setDeadline(object.getLong("deadline"));
			}

			if (object.has("start_time") && !object.isNull("start_time")) {
				bean.setStart_time(object.getLong("start_time"));
			}

			if (object.has("item_check_id")
					&& !object.isNull("item_check_id")) {
				bean.setItem_check_id(object.getInt("item_check_id"));
			}

			if (object.has("sponsor") && !object.isNull("sponsor")) {
				bean.setSponsor(object.getString("sponsor"));
			}
			// imgList stays null and setImgList is not called unless "imglist" is present, so the
			// bean's image list may be left at its default.
			List<ImageBean> imgList = null;
			JSONArray imgArray = null;
			JSONObject imgItem = null;
			ImageBean imgeBean = null;
			if (object.has("imglist") && !object.isNull("imglist")) {
				imgList = new ArrayList<ImageBean>();
				imgArray = object.getJSONArray("imglist");
				for (int i = 0; i < imgArray.length(); i++) {
					imgeBean = new ImageBean();
					imgItem = imgArray.getJSONObject(i);
					if (imgItem.has("img_src")
							&& !imgItem.isNull("img_src")) {
						imgeBean.setImg_src(imgItem.getString("img_src"));
					}

					if (imgItem.has("img_id") && !imgItem.isNull("img_id")) {
						imgeBean.setImg_id(imgItem.getInt("img_id"));
					}

					imgList.add(imgeBean);
				}
				bean.setImgList(imgList);
			}


			if (object.has("icon_id") && !object.isNull("icon_id")) {

				bean.setIcon_id(object.getInt("icon_id"));
			}

			if (object.has("icon_src") && !object.isNull("icon_src")) {

				bean.setIcon_src(object.getString("icon_src"));
			}

			if (object.has("attention_num")
					&& !object.isNull("attention_num")) {
				bean.setAttention_num(object.getInt("attention_num"));
			}

			if (object.has("myrank") && !object.isNull("myrank")) {
				bean.setMyrank(object.getInt("myrank"));
			}


			if (object.has("is_join") && !object.isNull("is_join")) {
				bean.setIs_join(object.getInt("is_join"));
			}

			if (object.has("url") && !object.isNull("url")) {
				bean.setUrl(object.getString("url"));
			}

			if (object.has("out_trade_no")
					&& !object.isNull("out_trade_no")) {
				bean.setOut_trade_no(object.getString("out_trade_no"));
			}

			if (object.has("content") && !object.isNull("content")) {
				bean.setContent(object.getString("content"));
			}

			// The user's donated and earned totals are read as longs, and user_run_mileage as an
			// int.
			if (object.has("user_donate_money")
					&& !object.isNull("user_donate_money")) {

				bean.setUser_donate_money(object.getLong("user_donate_money"));
			}

			if (object.has("user_earning_money")
					&& !object.isNull("user_earning_money")) {

				bean.setUser_earning_money(object.getLong("user_earning_money"));
			}

			if (object.has("user_run_mileage")
					&& !object.isNull("user_run_mileage")) {
				bean.setUser_run_mileage(object.getInt("user_run_mileage"));
			}
			
			if (object.has("donate_price") && !object.isNull("donate_price")) {
				bean.setDonate_price(object.getLong("donate_price"));
			}

			if (object.has("exchange_price") && !object.isNull("exchange_price")) {
				bean.setExchange_price(object.getLong("exchange_price"));
			}
			
			if (object.has("user_valid_distance")
					&& !object.isNull("user_valid_distance")) {
				bean.setUser_valid_distance(object.getInt("user_valid_distance"));
			}



			// Each comment may carry its own "imglist", whose elements use the keys
			// comment_img_src and comment_img_id instead of img_src and img_id.
			if (object.has("commentlist")
					&& !object.isNull("commentlist")) {
				JSONArray commentList = object.getJSONArray("commentlist");
				JSONObject objectComment = null;
				List<Comment> listComment = new ArrayList<Comment>();
				for (int i = 0; i < commentList.length(); i++) {
					Comment comment = new Comment();
					objectComment = commentList.getJSONObject(i);

					if (objectComment.has("comment_id")
							&& !objectComment.isNull("comment_id")) {
						comment.setComment_id(objectComment
								.getInt("comment_id"));
					}
					if (objectComment.has("content")
							&& !objectComment.isNull("content")) {
						comment.setContent(objectComment.getString("content"));
					}
					if (objectComment.has("imglist")
							&& !objectComment.isNull("imglist")) {
						List<ImageBean> imgList2 = new ArrayList<ImageBean>();
						JSONArray imgArray2 = objectComment
								.getJSONArray("imglist");
						for (int j = 0; j < imgArray2.length(); j++) {
							// A fresh ImageBean is created on every pass, so reusing the imgeBean
							// variable from the item images does not make comments share objects.
							imgeBean = new ImageBean();
							JSONObject imgItem2 = imgArray2.getJSONObject(j);
							if (imgItem2.has("comment_img_src")
									&& !imgItem2.isNull("comment_img_src")) {
								imgeBean.setImg_src(imgItem2
										.getString("comment_img_src"));
							}

							if (imgItem2.has("comment_img_id")
									&& !imgItem2.isNull("comment_img_id")) {
								imgeBean.setImg_id(imgItem2
										.getInt("comment_img_id"));
							}

							imgList2.add(imgeBean);
						}
						// The comment images are stored with setCommentlist. A comment without
						// "imglist" gets no list set at all.
						comment.setCommentlist(imgList2);
					}
					listComment.add(comment);
				}
				// The comments end up in the bean's general list field through setList.
				bean.setList(listComment);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Parses the server's result for a submitted run: run statistics, related items, unlocked
	 * achievements and the recorded path. The bean and its three lists are created before the try,
	 * so on error the bean is returned filled up to the failing key.
	 */
	public static RunnerBean parseCommitMotion(String data) {
		RunnerBean bean = new RunnerBean();
		List<Achieve> achieves = new ArrayList<Achieve>();
		List<ShanPaoItemBean> item = new ArrayList<ShanPaoItemBean>();
		List<RunPaths> path = new ArrayList<RunPaths>();
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.isNull("motion_id") == false) {
				bean.setMotion_id(jsonObject.getInt("motion_id"));
			}
			if (jsonObject.isNull("item_id") == false) {
				bean.setItem_id(jsonObject.getInt("item_id"));
			}

			if (jsonObject.isNull("time_use") == false) {
				bean.setTime_use(jsonObject.getInt("time_use"));
			}
			if (jsonObject.isNull("fastest_speed") == false) {
				bean.setFastest_speed(jsonObject.getDouble("fastest_speed"));
			}
			if (jsonObject.isNull("average_speed") == false) {
				bean.setAverage_speed(jsonObject.getDouble("average_speed"));
			}
			// Start and finish times are read as ints here; path point times below are read as
			// longs.
			if (jsonObject.isNull("start_time") == false) {
				bean.setStart_time(jsonObject.getInt("start_time"));
			}
			if (jsonObject.isNull("finish_time") == false) {
				bean.setFinish_time(jsonObject.getInt("finish_time"));
			}
			// Key names differ from the setters: "run_mileage" feeds setFinish_mileage and
			// "donate_money" feeds setDonation. All three amounts are doubles, so fractions are
			// kept.
			if (jsonObject.isNull("run_mileage") == false) {
				bean.setFinish_mileage(jsonObject.getDouble("run_mileage"));
			}
			if (jsonObject.isNull("donate_money") == false) {
				bean.setDonation(jsonObject.getDouble("donate_money"));
			}
			if (jsonObject.isNull("earning_money") == false) {
				bean.setEarning_money(jsonObject.getDouble("earning_money"));
			}

			if (jsonObject.isNull("use_calorie") == false) {
				bean.setUse_calorie(jsonObject.getInt("use_calorie"));
			}
			
			// Guarded with has and isNull; this gives the same result as the isNull == false
			// checks around it.
			if (jsonObject.has("valid_distance") && !jsonObject.isNull("valid_distance")) {
				bean.setValid_distance(jsonObject.getInt("valid_distance"));
			}
			
			if (jsonObject.isNull("item") == false) {
				JSONArray jsonArray = jsonObject.getJSONArray("item");
				for (int i = 0; i < jsonArray.length(); i++) {
					// Allocated per item, so each item gets its own image list. An item without
					// "imglist" never has setImglist called.
					List<ImageBean> imglist = new ArrayList<ImageBean>();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					ShanPaoItemBean shanPaoItemBean = new ShanPaoItemBean();
					if (jsonObject2.isNull("item_intro") == false) {
						shanPaoItemBean.setItem_intro(jsonObject2.getString("item_intro"));
					}
					if (jsonObject2.isNull("sponsor") == false) {
						shanPaoItemBean.setSponsor(jsonObject2.getString("sponsor"));
					}
					if (jsonObject2.isNull("donated_item") == false) {
						shanPaoItemBean.setDonated_item(jsonObject2.getString("donated_item"));
					}
					if (jsonObject2.isNull("item_id") == false) {
						shanPaoItemBean.setItem_id(jsonObject2.getInt("item_id"));
					}
					if (jsonObject2.isNull("title") == false) {
						shanPaoItemBean.setTitle(jsonObject2.getString("title"));
					}
					if (jsonObject2.isNull("imglist") == false) {
						JSONArray jsonArray2 = jsonObject2.getJSONArray("imglist");
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jsonObject3 = jsonArray2.getJSONObject(j);
							ImageBean imageBean = new ImageBean();
							if (jsonObject3.isNull("img_id") == false) {
								imageBean.setImg_id(jsonObject3.getInt("img_id"));
							}
							if (jsonObject3.isNull("img_src") == false) {
								imageBean.setImg_src(jsonObject3.getString("img_src"));
							}
							imglist.add(imageBean);
						}
						shanPaoItemBean.setImglist(imglist);
					}
					item.add(shanPaoItemBean);
				}
				bean.setItem(item);
			}

			// This array uses plain keys (achieve_id, name, img_id) and also reads img_src and
			// explain, unlike the prefixed keys in parseGetLastMotion.
			if (jsonObject.isNull("achieves") == false) {
				JSONArray jsonArray = jsonObject.getJSONArray("achieves");
				for (int i = 0; i < jsonArray.length(); i++) {
					Achieve achieve = new Achieve();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					if (jsonObject2.isNull("img_src") == false) {
						achieve.setImg_src(jsonObject2.getString("img_src"));
					}
					if (jsonObject2.isNull("img_id") == false) {
						achieve.setImg_id(jsonObject2.getInt("img_id"));
					}
					if (jsonObject2.isNull("explain") == false) {
						achieve.setExplain(jsonObject2.getString("explain"));
					}
					if (jsonObject2.isNull("name") == false) {
						achieve.setName(jsonObject2.getString("name"));
					}
					if (jsonObject2.isNull("achieve_id") == false) {
						achieve.setAchieve_id(jsonObject2.getInt("achieve_id"));
					}
					achieves.add(achieve);
				}
				bean.setAchieves(achieves);
			}

			// Each path point keeps its position in the array, so the stored order is the order
			// the server sent. lon and lat are read as doubles; time is read as a long.
			if (jsonObject.isNull("path") == false) {
				JSONArray jsonArray = jsonObject.getJSONArray("path");
				for (int i = 0; i < jsonArray.length(); i++) {
					RunPaths locationBean = new RunPaths();
					JSONObject jsonObject2 = jsonArray.getJSONObject(i);
					if (jsonObject2.isNull("s") == false) {
						locationBean.setS(jsonObject2.getInt("s"));
					}
					if (jsonObject2.isNull("time") == false) {
						locationBean.setTime(jsonObject2.getLong("time"));
					}
					if (jsonObject2.isNull("lon") == false) {
						locationBean.setLon(jsonObject2.getDouble("lon"));
					}
					if (jsonObject2.isNull("lat") == false) {
						locationBean.setLat(jsonObject2.getDouble("lat"));
					}
					path.add(locationBean);
				}
				bean.setPath(path);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a page of participant ranking rows. Returns null on any JSONException; the list is
	 * attached only when "list" is present.
	 */
	public static AttendShanPaoListResponse parseAttendShanPaoList(
			String data) {
		JSONObject object = null;
		AttendShanPaoListResponse bean = null;

		List<RankBean> list = null;
		try {
			object = new JSONObject(data);
			bean = new AttendShanPaoListResponse();

			list = new ArrayList<RankBean>();

			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}
			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}

			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}

			if (object.has("list") && !object.isNull("list")) {
				RankBean rankBean = null;
				JSONArray array = object.getJSONArray("list");
				JSONObject jobj = null;
				for (int i = 0; i < array.length(); i++) {
					rankBean = new RankBean();
					jobj = array.getJSONObject(i);

					if (jobj.has("rank") && !jobj.isNull("rank")) {
						rankBean.setRank(jobj.getInt("rank"));
					}

					if (jobj.has("nick_name") && !jobj.isNull("nick_name")) {
						rankBean.setNick_name(jobj.getString("nick_name"));
					}

					// Donation and finish mileage are both doubles here, so fractional values
					// reach RankBean unchanged.
					if (jobj.has("donation") && !jobj.isNull("donation")) {
						rankBean.setDonation(jobj.getDouble("donation"));
					}

					if (jobj.has("finish_mileage")
							&& !jobj.isNull("finish_mileage")) {
						rankBean.setFinish_mileage(jobj
								.getDouble("finish_mileage"));
					}

					list.add(rankBean);
				}

				bean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Returns the banner list itself, not a wrapper bean. Valid JSON without "list" gives an empty
	 * list, while malformed JSON or a bad element gives null, so callers can tell the two cases
	 * apart.
	 */
	public static List<Banner> parseBannerList(String data) {
		JSONObject object = null;
		List<Banner> list = null;
		try {
			object = new JSONObject(data);
			list = new ArrayList<Banner>();

			if (object.has("list") && !object.isNull("list")) {
				Banner banner = null;
				JSONArray array = object.getJSONArray("list");
				JSONObject jobj = null;
				for (int i = 0; i < array.length(); i++) {
					jobj = array.getJSONObject(i);

					banner = new Banner();
					if (jobj.has("img_src") && !jobj.isNull("img_src")) {
						banner.setBanner_url(jobj.getString("img_src"));
					}

					if (jobj.has("img_id") && !jobj.isNull("img_id")) {
						// img_id is read as an int and then turned into text, so 15 becomes "15".
						// A non-numeric id string throws and the whole list becomes null.
						banner.setId(String.valueOf(jobj.getInt("img_id")));
					}

					if (jobj.has("url") && !jobj.isNull("url")) {
						banner.setUrl(jobj.getString("url"));
					}

					if (jobj.has("title") && !jobj.isNull("title")) {
						banner.setTitle(jobj.getString("title"));
					}

					list.add(banner);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * The bean is created before parsing but replaced with null on a JSONException. Valid JSON
	 * without "code" therefore returns a bean with no code set.
	 */
	public static ModifyPwdGetCodeResponse parseModifyPwdGetCode(String data) {
		JSONObject object = null;
		ModifyPwdGetCodeResponse bean = new ModifyPwdGetCodeResponse();
		try {
			object = new JSONObject(data);
			if (object.has("code") && !object.isNull("code")) {
				bean.setCode(object.getString("code"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;

	}

	/**
	 * Parses achievements grouped by type. Each group gets a type id, a type name and its own
	 * "alist" of Achieve objects. Returns null on any JSONException.
	 */
	public static AchieveMentListResponse parseAchieveList(String data) {
		JSONObject object = null;
		AchieveMentListResponse bean = new AchieveMentListResponse();
		List<AchieveBeantwo> listtwo = new ArrayList<AchieveBeantwo>();
		try {
			object = new JSONObject(data);
			if (object.has("list") && !object.isNull("list")) {
				JSONArray array = object.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					AchieveBeantwo achieve = new AchieveBeantwo();

					if (item.has("achieve_type_id")
							&& !item.isNull("achieve_type_id")) {
						achieve.setAchieve_type_id(item
								.getInt("achieve_type_id"));
					}

					if (item.has("achieve_type_name")
							&& !item.isNull("achieve_type_name")) {
						achieve.setAchieve_type_name(item
								.getString("achieve_type_name"));
					}

					// A new list is created for each group, so groups never share achievement
					// lists. A group without "alist" has no list set.
					if (item.has("alist") && !item.isNull("alist")) {
						JSONArray arraytwo = item.getJSONArray("alist");
						List<Achieve> list = new ArrayList<Achieve>();
						for (int j = 0; j < arraytwo.length(); j++) {
							Achieve achievetwo = new Achieve();

							JSONObject itemtwo = arraytwo.getJSONObject(j);

							if (itemtwo.has("achieve_id")
									&& !itemtwo.isNull("achieve_id")) {
								achievetwo.setAchieve_id(itemtwo
										.getInt("achieve_id"));
							}

							if (itemtwo.has("name") && !itemtwo.isNull("name")) {
								achievetwo.setName(itemtwo.getString("name"));
							}

							if (itemtwo.has("explain")
									&& !itemtwo.isNull("explain")) {
								achievetwo.setExplain(itemtwo
										.getString("explain"));
							}

							if (itemtwo.has("img_id")
									&& !itemtwo.isNull("img_id")) {
								achievetwo.setImg_id(itemtwo.getInt("img_id"));
							}

							if (itemtwo.has("img_src")
									&& !itemtwo.isNull("img_src")) {
								achievetwo.setImg_src(itemtwo
										.getString("img_src"));
							}
							list.add(achievetwo);
						}
						achieve.setList(list);
					}
					listtwo.add(achieve);
				}
				// Only attached when "list" exists, even though listtwo is created up front.
				bean.setList(listtwo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Reads an existing run item for editing. Returns null on any JSONException; otherwise the
	 * bean always carries an image list, possibly empty.
	 */
	public static EditShanPaoBean parseEditShanPao(String data) {
		JSONObject object = null;
		EditShanPaoBean bean = new EditShanPaoBean();
		List<ImageBean> imgList = new ArrayList<ImageBean>();
		try {
			object = new JSONObject(data);

			if (object.has("item_id") && !object.isNull("item_id")) {

				bean.setItem_id(object.getInt("item_id"));
			}

			if (object.has("title") && !object.isNull("title")) {

				bean.setTitle(object.getString("title"));
			}

			if (object.has("item_status")
					&& !object.isNull("item_status")) {

				bean.setItem_status(object.getInt("item_status"));
			}

			if (object.has("target_amount")
					&& !object.isNull("target_amount")) {

				// The amount is read as a double and then cast, so 1999.9 becomes 1999. A numeric
				// string such as "1999.9" gives the same result.
				bean.setTarget_amount((long) object.getDouble("target_amount"));
			}

			if (object.has("exchange_rate_id")
					&& !object.isNull("exchange_rate_id")) {

				bean.setExchange_rate_id(object.getInt("exchange_rate_id"));
			}

			if (object.has("donation_rate_id")
					&& !object.isNull("donation_rate_id")) {

				bean.setDonation_rate_id(object.getInt("donation_rate_id"));
			}

			if (object.has("deadline") && !object.isNull("deadline")) {

				bean.setDeadline(object.getInt("deadline"));
			}

			if (object.has("is_open") && !object.isNull("is_open")) {

				bean.setIs_open(object.getInt("is_open"));
			}

			if (object.has("join_password")
					&& !object.isNull("join_password")) {

				bean.setJoin_password(object.getString("join_password"));
			}

			if (object.has("sponsor") && !object.isNull("sponsor")) {

				bean.setSponsor(object.getString("sponsor"));
			}

			if (object.has("item_intro") && !object.isNull("item_intro")) {

				bean.setItem_intro(object.getString("item_intro"));
			}

			if (object.has("telephone") && !object.isNull("telephone")) {

				bean.setTelephone(object.getString("telephone"));
			}

			if (object.has("mail") && !object.isNull("mail")) {

				bean.setMail(object.getString("mail"));
			}

			if (object.has("imglist") && !object.isNull("imglist")) {
				JSONArray imgArray = object.getJSONArray("imglist");
				for (int i = 0; i < imgArray.length(); i++) {
					ImageBean imgeBean = new ImageBean();
					JSONObject imgItem = imgArray.getJSONObject(i);
					if (imgItem.has("img_src")
							&& !imgItem.isNull("img_src")) {
						imgeBean.setImg_src(imgItem.getString("img_src"));
					}

					if (imgItem.has("img_id") && !imgItem.isNull("img_id")) {
						imgeBean.setImg_id(imgItem.getInt("img_id"));
					}

					imgList.add(imgeBean);
				}
			}

			// Set outside the "imglist" check, so valid JSON always yields a non-null list, empty
			// when the key is missing.
			bean.setImglist(imgList);

			// "donationlist" is expected to be a single object, not an array. Its "donated_item"
			// key is stored as the DonateItemBean's name.
			if (object.has("donationlist") && !object.isNull("donationlist")) {
				JSONObject donate = object.getJSONObject("donationlist");
				DonateItemBean donateBean = new DonateItemBean();

				if (donate.has("url") && !donate.isNull("url")) {
					donateBean.setUrl(donate.getString("url"));
				}

				if (donate.has("donated_item_id")
						&& !donate.isNull("donated_item_id")) {
					donateBean.setDonated_item_id(donate
							.getInt("donated_item_id"));
				}

				if (donate.has("donated_item")
						&& !donate.isNull("donated_item")) {
					donateBean.setName(donate.getString("donated_item"));
				}
				bean.setDonateBean(donateBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Returns only out_trade_no. The result is null when the key is absent, null, or the text
	 * cannot be parsed, and the failure case is only printed.
	 */
	public static String parseTradeNo(String data) {
		JSONObject jsonObject = null;
		String out_trade_no = null;
		try {
			jsonObject = new JSONObject(data);
			if (jsonObject.has("out_trade_no")
					&& !jsonObject.isNull("out_trade_no")) {
				out_trade_no = jsonObject.getString("out_trade_no");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return out_trade_no;
	}

	/**
	 * The bean is never nulled, so malformed text yields an empty wallet page. wallet_num is read
	 * as a long here, dropping any fraction.
	 */
	public static GetWalletPageResponseBean parseWalletPage(String data) {
		JSONObject jsonObject = null;
		GetWalletPageResponseBean bean = new GetWalletPageResponseBean();
		try {
			jsonObject = new JSONObject(data);
			if (jsonObject.has("wallet_num")
					&& !jsonObject.isNull("wallet_num")) {
				bean.setWallet_num(jsonObject.getLong("wallet_num"));
			}
			if (jsonObject.has("is_bind_bank")
					&& !jsonObject.isNull("is_bind_bank")) {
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
	 * Parses a page of banks. The bank list is set after the "list" check, so a successful parse
	 * always sets a list, empty when the key is absent. An error skips setList entirely.
	 */
	public static BankListResponseBean parseBankList(String data) {
		JSONObject jsonObject = null;
		BankListResponseBean bean = new BankListResponseBean();
		List<BankBean> list = new ArrayList<BankBean>();
		try {
			jsonObject = new JSONObject(data);

			if (jsonObject.has("count") && !jsonObject.isNull("count")) {
				bean.setCount(jsonObject.getInt("count"));
			}

			if (jsonObject.has("page") && !jsonObject.isNull("page")) {
				bean.setPage(jsonObject.getInt("page"));
			}

			if (jsonObject.has("perpage") && !jsonObject.isNull("perpage")) {
				bean.setPerpage(jsonObject.getInt("perpage"));
			}

			if (jsonObject.has("list") && !jsonObject.isNull("list")) {

				JSONArray jsonArray = jsonObject.getJSONArray("list");

				BankBean bank = null;

				JSONObject jsonitem = null;
				for (int i = 0; i < jsonArray.length(); i++) {
					bank = new BankBean();
					jsonitem = jsonArray.getJSONObject(i);

					if (jsonitem.has("bank_id") && !jsonitem.isNull("bank_id")) {
						bank.setBank_id(jsonitem.getInt("bank_id"));
					}
					if (jsonitem.has("name") && !jsonitem.isNull("name")) {
						bank.setName(jsonitem.getString("name"));
					}
					if (jsonitem.has("icon_id") && !jsonitem.isNull("icon_id")) {
						bank.setIcon_id(jsonitem.getInt("icon_id"));
					}
					if (jsonitem.has("icon_src")
							&& !jsonitem.isNull("icon_src")) {
						bank.setIcon_src(jsonitem.getString("icon_src"));
					}
					list.add(bank);
				}
			}
			bean.setList(list);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Reads the same four keys as parseWalletPage but with wallet_num as a double. It returns null
	 * instead of an empty bean on a JSONException.
	 */
	public static WalletPayResponseBean parseWalletPay(String data) {
		JSONObject jsonObject = null;
		WalletPayResponseBean bean = null;
		try {
			jsonObject = new JSONObject(data);
			bean = new WalletPayResponseBean();
			if (jsonObject.has("wallet_num")
					&& !jsonObject.isNull("wallet_num")) {
				bean.setWallet_num(jsonObject.getDouble("wallet_num"));
			}
			if (jsonObject.has("is_bind_bank")
					&& !jsonObject.isNull("is_bind_bank")) {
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
			bean = null;
		}
		return bean;
	}

	/**
	 * Parses a push message payload into PushBean. Returns null when the payload is not valid JSON
	 * or a typed key has the wrong type.
	 */
	public static PushBean parsePush(String json) {
		JSONObject jsonObject = null;
		PushBean bean = null;
		try {
			jsonObject = new JSONObject(json);
			bean = new PushBean();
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
			// The one-letter key "s" is copied as an int to setS without any other handling.
			if (jsonObject.has("s") && !jsonObject.isNull("s")) {
				bean.setS(jsonObject.getInt("s"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Extracts only "html_url". Returns null when the key is missing, null, or the text cannot be
	 * parsed.
	 */
	public static String parserAboutShanPao(String data) {
		JSONObject jsonObject = null;
		String url = null;
		try {
			jsonObject = new JSONObject(data);
			if (jsonObject.has("html_url") && !jsonObject.isNull("html_url")) {
				url = jsonObject.getString("html_url");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * A null argument returns null without attempting to parse. Malformed text also returns null.
	 * Valid JSON missing every key returns an empty bean.
	 */
	public static UpdateBean parserVersionUpdate(String data) {
		UpdateBean bean = new UpdateBean();
		JSONObject item = null;
		if (data == null) {
			bean = null;
		} else {
			try {
				item = new JSONObject(data);

				if (item.has("version") && !item.isNull("version")) {
					bean.setVersion(item.getString("version"));
				}

				if (item.has("url") && !item.isNull("url")) {
					bean.setUrl(item.getString("url"));
				}

				if (item.has("is_force") && !item.isNull("is_force")) {
					bean.setIs_force(item.getInt("is_force"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				bean = null;
			}
		}
		return bean;
	}

	/**
	 * Parses a page of donation targets, each with optional labels. Returns null on any
	 * JSONException.
	 */
	public static DonatedItemListResponseBean parseDonatedList(
			String data) {
		JSONObject object = null;
		DonatedItemListResponseBean bean = new DonatedItemListResponseBean();
		List<DonateItemBean> list = new ArrayList<DonateItemBean>();
		try {
			object = new JSONObject(data);
			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}
			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}

			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}

			if (object.has("list") && !object.isNull("list")) {
				JSONArray jsonArray = object.getJSONArray("list");
				JSONObject jsonitem = null;
				for (int i = 0; i < jsonArray.length(); i++) {
					jsonitem = jsonArray.getJSONObject(i);
					DonateItemBean item = new DonateItemBean();

					if (jsonitem.has("donated_item_id")
							&& !jsonitem.isNull("donated_item_id")) {
						item.setDonated_item_id(jsonitem
								.getInt("donated_item_id"));
					}
					if (jsonitem.has("name") && !jsonitem.isNull("name")) {
						item.setName(jsonitem.getString("name"));
					}
					if (jsonitem.has("icon_src")
							&& !jsonitem.isNull("icon_src")) {
						item.setIcon_src(jsonitem.getString("icon_src"));
					}
					if (jsonitem.has("icon_id") && !jsonitem.isNull("icon_id")) {
						item.setIcon_id(jsonitem.getInt("icon_id"));
					}
					if (jsonitem.has("introduction")
							&& !jsonitem.isNull("introduction")) {
						item.setIntroduction(jsonitem
								.getString("introduction"));
					}
					if (jsonitem.has("url") && !jsonitem.isNull("url")) {
						item.setUrl(jsonitem.getString("url"));
					}
					if (jsonitem.has("donated_money")
							&& !jsonitem.isNull("donated_money")) {
						// The amount is read as a double and cast to int, so 12.7 becomes 12.
						item.setDonated_money((int) jsonitem
								.getDouble("donated_money"));
					}
					if (jsonitem.has("labellist")
							&& !jsonitem.isNull("labellist")) {
						JSONArray jsonArray2 = jsonitem
								.getJSONArray("labellist");
						JSONObject jsonObject = null;
						List<String> labellist = new ArrayList<String>();
						// A label element lacking "label" still adds null, keeping positions
						// aligned. For example, [{"label":"a"},{}] gives ["a", null].
						for (int j = 0; j < jsonArray2.length(); j++) {
							String label = null;
							jsonObject = jsonArray2.getJSONObject(j);
							if (jsonObject.has("label")
									&& !jsonObject.isNull("label")) {
								label = jsonObject.getString("label");
							}
							labellist.add(label);
						}
						item.setLabellist(labellist);
					}
					list.add(item);
				}
				bean.setList(list);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Parses a page of bill entries and the wallet balance. On success setList is always called,
	 * with an empty list when "list" is absent. Returns null on any JSONException.
	 */
	public static MyBillListResponseBean parseMyBillList(String data) {
		JSONObject object = null;
		MyBillListResponseBean bean = new MyBillListResponseBean();
		List<MyBill> list = new ArrayList<MyBill>();
		try {
			object = new JSONObject(data);
			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}

			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}

			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}

			if (object.has("wallet_num") && !object.isNull("wallet_num")) {
				bean.setWallet_num(object.getLong("wallet_num"));
			}

			if (object.has("list") && !object.isNull("list")) {
				JSONArray array = object.getJSONArray("list");
				JSONObject jobj = null;
				for (int i = 0; i < array.length(); i++) {
					jobj = array.getJSONObject(i);
					MyBill bill = new MyBill();
					if (jobj.has("time") && !jobj.isNull("time")) {
						bill.setTime(jobj.getInt("time"));
					}

					if (jobj.has("title") && !jobj.isNull("title")) {
						bill.setTitle(jobj.getString("title"));
					}

					if (jobj.has("is_out") && !jobj.isNull("is_out")) {
						bill.setIs_out(jobj.getInt("is_out"));
					}

					// The amount and fee are both read as longs, so fractional values lose their
					// fraction.
					if (jobj.has("num") && !jobj.isNull("num")) {
						bill.setNum(jobj.getLong("num"));						
					}
					
					if (jobj.has("fee") && !jobj.isNull("fee")) {
						bill.setFee(jobj.getLong("fee"));	
					}
					list.add(bill);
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
	 * Reads the record of a newly created run item with its payment order fields. Returns null on
	 * any JSONException.
	 */
	public static CreateShanPaoResponseBean parserCreateShanPao(String data) {
		CreateShanPaoResponseBean bean = null;
		JSONObject object = null;
		try {
			bean = new CreateShanPaoResponseBean();
			object = new JSONObject(data);

			if (object.has("title") && !object.isNull("title")) {
				bean.setTitle(object.getString("title"));
			}

			if (object.has("target_amount")
					&& !object.isNull("target_amount")) {
				// target_amount is an int here, though other methods read it as a long; 1999.9
				// still truncates to 1999.
				bean.setTarget_amount(object.getInt("target_amount"));
			}

			if (object.has("status") && !object.isNull("status")) {
				bean.setStatus(object.getInt("status"));
			}

			if (object.has("donated_item") && !object.isNull("donated_item")) {
				bean.setDonated_item(object.getString("donated_item"));
			}

			if (object.has("donated_item_id")
					&& !object.isNull("donated_item_id")) {
				bean.setDonated_item_id(object.getInt("donated_item_id"));
			}

			if (object.has("add_time") && !object.isNull("add_time")) {
				bean.setAdd_time(object.getLong("add_time"));
			}

			if (object.has("user_id") && !object.isNull("user_id")) {
				bean.setUser_id(object.getInt("user_id"));
			}

			if (object.has("item_id") && !object.isNull("item_id")) {
				bean.setItem_id(object.getInt("item_id"));
			}

			if (object.has("out_trade_no")
					&& !object.isNull("out_trade_no")) {
				bean.setOut_trade_no(object.getString("out_trade_no"));
			}

			if (object.has("total_fee") && !object.isNull("total_fee")) {
				bean.setTotal_fee(object.getLong("total_fee"));
			}

			if (object.has("pay_status") && !object.isNull("pay_status")) {
				bean.setPay_status(object.getInt("pay_status"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}

	/**
	 * Returns the item id, or 0 when the key is missing, null, or the text is malformed. A caller
	 * cannot tell an id of 0 apart from a failure.
	 */
	public static int parserAfterPay(String data) {
		int item_id = 0;
		JSONObject object = null;
		try {
			object = new JSONObject(data);

			if (object.has("item_id") && !object.isNull("item_id")) {
				item_id = object.getInt("item_id");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item_id;
	}

	/**
	 * Builds the top-ranking board from three optional arrays: "sponsor", "runs" and "items". The
	 * array and item variables are reused across all three loops. Any JSONException returns null.
	 */
	public static TopRankResponseListBean parserTopRankList(String data) {
		TopRankResponseListBean bean = new TopRankResponseListBean();
		JSONObject object = null;
		JSONArray sponsorArray = null;
		JSONObject item = null;
		try {
			object = new JSONObject(data);
			if (object.has("sponsor") && !object.isNull("sponsor")) {
				sponsorArray = object.getJSONArray("sponsor");
				List<Sponsor> sponsorList = new ArrayList<Sponsor>();
				for (int i = 0; i < sponsorArray.length(); i++) {
					Sponsor sponsor = new Sponsor();
					item = sponsorArray.getJSONObject(i);
					if (item.has("data_amount")
							&& !item.isNull("data_amount")) {
						sponsor.setData_amount(item.getInt("data_amount"));
					}

					if (item.has("nickname") && !item.isNull("nickname")) {
						sponsor.setNickname(item.getString("nickname"));
					}

					if (item.has("user_id") && !item.isNull("user_id")) {
						sponsor.setUser_id(item.getInt("user_id"));
					}

					sponsorList.add(sponsor);
				}
				// An empty array is not attached, so the bean's sponsor list stays at its default
				// rather than becoming an empty list. The other two arrays follow the same rule.
				if(sponsorList.size()>0){
					bean.setSponsorList(sponsorList);
				}
			}

			if (object.has("runs") && !object.isNull("runs")) {
				sponsorArray = object.getJSONArray("runs");
				List<Runs> sponsorList = new ArrayList<Runs>();
				for (int i = 0; i < sponsorArray.length(); i++) {
					Runs sponsor = new Runs();
					item = sponsorArray.getJSONObject(i);
					if (item.has("data_amount")
							&& !item.isNull("data_amount")) {
						// Runs keep data_amount as a long, while sponsors in the loop above read
						// it as an int.
						sponsor.setData_amount(item.getLong("data_amount"));
					}

					if (item.has("nickname") && !item.isNull("nickname")) {
						sponsor.setNickname(item.getString("nickname"));
					}

					if (item.has("user_id") && !item.isNull("user_id")) {
						sponsor.setUser_id(item.getInt("user_id"));
					}
					sponsorList.add(sponsor);
				}
				if(sponsorList.size()>0){
					bean.setRunsList(sponsorList);
				}
			}

			if (object.has("items") && !object.isNull("items")) {
				sponsorArray = object.getJSONArray("items");
				List<Items> sponsorList = new ArrayList<Items>();
				for (int i = 0; i < sponsorArray.length(); i++) {
					Items sponsor = new Items();
					item = sponsorArray.getJSONObject(i);
					if (item.has("entry_num")
							&& !item.isNull("entry_num")) {
						sponsor.setEntry_num(item.getInt("entry_num"));
					}

					if (item.has("title") && !item.isNull("title")) {
						sponsor.setTitle(item.getString("title"));
					}

					if (item.has("item_id") && !item.isNull("item_id")) {
						sponsor.setItem_id(item.getInt("item_id"));
					}
					sponsorList.add(sponsor);
				}
				if(sponsorList.size()>0){
					bean.setItemList(sponsorList);
				}
			}
		} catch (JSONException e) {
			bean = null;
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * Reads optional "runner" and "sponsor" summary objects. Any Exception, not only
	 * JSONException, is swallowed without logging, and the bean is returned as filled before the
	 * failure.
	 */
	public static GetRankingResponseBean getRank(String data) {
		GetRankingResponseBean responseBean = new GetRankingResponseBean();
		try {
			JSONObject object = new JSONObject(data);
			if (object.has("runner") && !object.isNull("runner")) {
				Runner runner = new Runner();
				JSONObject info = object.getJSONObject("runner");
				if (info.has("sum_mileage") && !info.isNull("sum_mileage")) {
					runner.setSum_mileage(info.getInt("sum_mileage"));
				}
				if (info.has("sum_donation") && !info.isNull("sum_donation")) {
					runner.setSum_donation(info.getInt("sum_donation"));
				}
				if (info.has("sum_earning") && !info.isNull("sum_earning")) {
					runner.setSum_earning(info.getInt("sum_earning"));
				}
				responseBean.setRunner(runner);
			}
			if (object.has("sponsor") && !object.isNull("sponsor")) {
				SponsorBean sponsor = new SponsorBean();
				JSONObject info = object.getJSONObject("sponsor");
				if (info.has("sum_donation") && !info.isNull("sum_donation")) {
					sponsor.setSum_donation(info.getInt("sum_donation"));
				}
				if (info.has("item_count") && !info.isNull("item_count")) {
					// item_count is read as text and converted with Integer.valueOf. "5" gives 5,
					// but "5.0" throws NumberFormatException. The sponsor is then never attached,
					// while a runner set earlier stays.
					sponsor.setItem_count(Integer.valueOf(info.getString("item_count")));
				}
				if (info.has("release_mileage")
						&& !info.isNull("release_mileage")) {
					sponsor.setRelease_mileage(info
							.getInt("release_mileage"));
				}
				responseBean.setSponsor(sponsor);
			}
		} catch (Exception e) {

		}
		return responseBean;
	}

	/**
	 * Parses a page of sponsor rankings plus the caller's own rank. Returns null on any
	 * JSONException.
	 */
	public static SponsorRankResponseBean parseSponsor(String data) {
		SponsorRankResponseBean bean = new SponsorRankResponseBean();
		JSONObject object = null;
		JSONArray sponsorArray = null;
		Sponsor sponsor = null;
		JSONObject item = null;
		try {
			object = new JSONObject(data);
			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}
			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}

			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}

			// "my_rank" is an object that itself holds a "my_rank" number. When the outer key is
			// missing or null, the sponsor is set to null explicitly.
			if (object.has("my_rank") && !object.isNull("my_rank")) {
				sponsor = new Sponsor();
				item = object.getJSONObject("my_rank");

				if (item.has("my_rank") && !item.isNull("my_rank")) {
					sponsor.setMyRank(item.getInt("my_rank"));
				}

				if (item.has("user_id") && !item.isNull("user_id")) {
					sponsor.setUser_id(item.getInt("user_id"));
				}

				if (item.has("nickname") && !item.isNull("nickname")) {
					sponsor.setNickname(item.getString("nickname"));
				}

				if (item.has("data_amount") && !item.isNull("data_amount")) {
					sponsor.setData_amount(item.getInt("data_amount"));
				}
				
				if (item.has("avatar_id") && !item.isNull("avatar_id")) {
					sponsor.setAvatar_id(item.getInt("avatar_id"));
				}
				
				if (item.has("avatar_src") && !item.isNull("avatar_src")) {
					sponsor.setAvatar_src(item.getString("avatar_src"));
				}

				bean.setSponsor(sponsor);
			} else {
				bean.setSponsor(null);
			}

			if (object.has("list") && !object.isNull("list")) {
				sponsorArray = object.getJSONArray("list");
				List<Sponsor> sponsorList = new ArrayList<Sponsor>();
				for (int i = 0; i < sponsorArray.length(); i++) {
					// The sponsor variable is reused but given a new instance per element, so the
					// my_rank object set above is not altered.
					sponsor = new Sponsor();
					item = sponsorArray.getJSONObject(i);
					if (item.has("data_amount") && !item.isNull("data_amount")) {
						sponsor.setData_amount(item.getInt("data_amount"));
					}

					if (item.has("nickname") && !item.isNull("nickname")) {
						sponsor.setNickname(item.getString("nickname"));
					}

					if (item.has("user_id") && !item.isNull("user_id")) {
						sponsor.setUser_id(item.getInt("user_id"));
					}

					if (item.has("entry_num") && !item.isNull("entry_num")) {
						sponsor.setEntry_num(item.getInt("entry_num"));
					}

					if (item.has("title") && !item.isNull("title")) {
						sponsor.setTitle(item.getString("title"));
					}

					if (item.has("item_id") && !item.isNull("item_id")) {
						sponsor.setItem_id(item.getInt("item_id"));
					}
					
					if (item.has("avatar_id") && !item.isNull("avatar_id")) {
						sponsor.setAvatar_id(item.getInt("avatar_id"));
					}
					
					if (item.has("avatar_src") && !item.isNull("avatar_src")) {
						sponsor.setAvatar_src(item.getString("avatar_src"));
					}
					
					if (item.has("img_src") && !item.isNull("img_src")) {
						sponsor.setImg_src(item.getString("img_src"));
					}
					sponsorList.add(sponsor);
				}
				// As in parserTopRankList, an empty array leaves the list unset rather than
				// setting an empty list.
				if (sponsorList.size() > 0) {
					bean.setList(sponsorList);
				}
			}
		} catch (JSONException e) {
			bean = null;
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a page of per-user ranking rows for one item. Returns null on any JSONException; the
	 * list is attached only when "list" exists.
	 */
	public static DetailItemRankResponseBean parseDetailRank(String data) {
		DetailItemRankResponseBean bean = new DetailItemRankResponseBean();
		JSONObject object = null;
		JSONArray array = null;
		List<DetailRankBean> list = new ArrayList<DetailRankBean>();
		try {
			object = new JSONObject(data);
			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}

			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}

			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}

			if (object.has("list") && !object.isNull("list")) {
				array = object.getJSONArray("list");
				DetailRankBean rank = null;
				JSONObject child = null;
				for (int i = 0; i < array.length(); i++) {
					rank = new DetailRankBean();
					child = array.getJSONObject(i);

					if (child.has("user_id") && !child.isNull("user_id")) {
						rank.setUser_id(child.getInt("user_id"));
					}

					if (child.has("item_id") && !child.isNull("item_id")) {
						rank.setItem_id(child.getInt("item_id"));
					}

					if (child.has("run_mileage")
							&& !child.isNull("run_mileage")) {
						rank.setRun_mileage(child.getInt("run_mileage"));
					}

					if (child.has("valid_distance") && !child.isNull("valid_distance")) {
						rank.setValid_distance(child.getInt("valid_distance"));
					}
					
					if (child.has("donate_money")
							&& !child.isNull("donate_money")) {
						// donate_money is read as a long, while earning_money is read as an int.
						rank.setDonate_money(child.getLong("donate_money"));
					}

					if (child.has("earning_money")
							&& !child.isNull("earning_money")) {
						rank.setEarning_money(child.getInt("earning_money"));
					}

					if (child.has("nickname") && !child.isNull("nickname")) {
						rank.setNickname(child.getString("nickname"));
					}

					if (child.has("avatar_id") && !child.isNull("avatar_id")) {
						rank.setAvatar_id(child.getInt("avatar_id"));
					}
					
					if (child.has("avatar_src")
							&& !child.isNull("avatar_src")) {
						rank.setAvatar_src(child.getString("avatar_src"));
					}
					list.add(rank);
				}
				bean.setList(list);
			}
		} catch (JSONException e) {
			bean = null;
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Parses a page of news entries plus a top banner list. Both lists are attached only when
	 * their keys exist. Any JSONException returns null.
	 */
	public static ShanPaoZiXunListResponse parseShanPaoZiXunListResponse(
			String data) {
		JSONObject object = null;
		ShanPaoZiXunListResponse bean = new ShanPaoZiXunListResponse();
		List<ShanPaoZiXunItemBean> list = new ArrayList<ShanPaoZiXunItemBean>();
		ShanPaoZiXunItemBean item = null;
		List<Banner> bannerList = new ArrayList<Banner>();
		Banner banner = null;
		try {
			object = new JSONObject(data);

			if (object.has("count") && !object.isNull("count")) {
				bean.setCount(object.getInt("count"));
			}

			if (object.has("page") && !object.isNull("page")) {
				bean.setPage(object.getInt("page"));
			}

			if (object.has("perpage") && !object.isNull("perpage")) {
				bean.setPerpage(object.getInt("perpage"));
			}

			if (object.has("list") && !object.isNull("list")) {
				JSONArray array = object.getJSONArray("list");
				JSONObject child = null;
				for (int i = 0; i < array.length(); i++) {
					item = new ShanPaoZiXunItemBean();
					child = array.getJSONObject(i);

					if (child.has("consult_id") && !child.isNull("consult_id")) {
						item.setConsult_id(child.getInt("consult_id"));
					}

					if (child.has("title") && !child.isNull("title")) {
						item.setTitle(child.getString("title"));
					}

					if (child.has("content") && !child.isNull("content")) {
						item.setContent(child.getString("content"));
					}

					if (child.has("icon_id") && !child.isNull("icon_id")) {
						item.setIcon_id(child.getInt("icon_id"));
					}

					if (child.has("icon_src") && !child.isNull("icon_src")) {
						item.setIcon_src(child.getString("icon_src"));
					}

					if (child.has("url") && !child.isNull("url")) {
						item.setUrl(child.getString("url"));
					}
					if (child.has("is_rank") && !child.isNull("is_rank")) {
						item.setIs_rank(child.getInt("is_rank"));
					}
					list.add(item);
				}
				bean.setList(list);
			}

			if (object.has("toplist") && !object.isNull("toplist")) {
				JSONArray array = object.getJSONArray("toplist");
				JSONObject child = null;
				for (int i = 0; i < array.length(); i++) {
					banner = new Banner();
					child = array.getJSONObject(i);

					if (child.has("img_id") && !child.isNull("img_id")) {
						// This method fills Banner through setImg_id and setImg_src.
						// parseGetConsultList and parseBannerList use setId and setBanner_url for
						// the same keys, so the two groups fill different Banner fields.
						banner.setImg_id(String.valueOf(child.getInt("img_id")));
					}

					if (child.has("title") && !child.isNull("title")) {
						banner.setTitle(child.getString("title"));
					}

					if (child.has("img_src") && !child.isNull("img_src")) {
						banner.setImg_src(child.getString("img_src"));
					}

					if (child.has("url") && !child.isNull("url")) {
						banner.setUrl(child.getString("url"));
					}
					bannerList.add(banner);
				}
				bean.setBannerList(bannerList);
			}

		} catch (JSONException e) {
			bean = null;
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * A null argument returns null at once. Otherwise the result is the filled bean, or null on a
	 * JSONException.
	 */
	public static WithDrawResponseBean parserWithDraw(String data) {
		if (data == null) {
			return null;
		}
		JSONObject object = null;
		WithDrawResponseBean bean = new WithDrawResponseBean();
		try {
			object = new JSONObject(data);

			if (object.has("wallet_num") && !object.isNull("wallet_num")) {
				bean.setWallet_num(object.getLong("wallet_num"));
			}

			// fee and next_free are ints, while wallet_num is a long. free_deadline is kept as
			// text, whatever its JSON type.
			if (object.has("fee") && !object.isNull("fee")) {
				bean.setFee(object.getInt("fee"));
			}
			if (object.has("next_free") && !object.isNull("next_free")) {
				bean.setNext_free(object.getInt("next_free"));
			}

			if (object.has("account") && !object.isNull("account")) {
				bean.setAccount(object.getString("account"));
			}

			if (object.has("free_deadline")
					&& !object.isNull("free_deadline")) {
				bean.setFree_deadline(object.getString("free_deadline"));
			}

		} catch (JSONException e) {
			bean = null;
			e.printStackTrace();
		}
		return bean;
	}

	/**
	 * Copies the fields of a WeChat payment request: ids, timestamp, nonce, signature and package.
	 * Returns null on any JSONException.
	 */
	public static WeiXinPreIDResponse parserPreID(String data) {
		JSONObject object = null;
		WeiXinPreIDResponse bean = new WeiXinPreIDResponse();

		try {
			object = new JSONObject(data);
			if (object.has("item_id") && !object.isNull("item_id")) {
				bean.setItem_id(object.getInt("item_id"));
			}

			if (object.has("timestamp") && !object.isNull("timestamp")) {
				bean.setTimestamp(object.getLong("timestamp"));
			}

			if (object.has("noncestr") && !object.isNull("noncestr")) {
				bean.setNoncestr(object.getString("noncestr"));
			}

			if (object.has("prepayid") && !object.isNull("prepayid")) {
				bean.setPrepayid(object.getString("prepayid"));
			}

			if (object.has("partnerid") && !object.isNull("partnerid")) {
				bean.setPartnerid(object.getString("partnerid"));
			}

			if (object.has("appid") && !object.isNull("appid")) {
				bean.setAppid(object.getString("appid"));
			}

			if (object.has("sign") && !object.isNull("sign")) {
				bean.setSign(object.getString("sign"));
			}

			// The JSON key "package" is a reserved word in Java, so it is stored through
			// setPackageValue.
			if (object.has("package") && !object.isNull("package")) {
				bean.setPackageValue(object.getString("package"));
			}
		} catch (JSONException e) {
			bean = null;
			e.printStackTrace();
		}
		return bean;
	}
}
