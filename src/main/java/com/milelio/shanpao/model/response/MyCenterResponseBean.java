/*
 * Holds the signed-in user's center statistics decoded from a JSON object string. The static parse
 * builds an instance key by key and copies each value in through its setter. A key that is missing
 * or JSON null leaves its field at the Java default (0, 0L, 0.0 or null). parse returns null if
 * the text is not a JSON object or a present value cannot be converted. The getters and setters
 * only read and write the fields.
 */
package com.milelio.shanpao.model.response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCenterResponseBean {
	//累计跑量
	private int sum_mileage;
	//收益
	private long earning;
	//钱包
	private long wallet_num;
	//最长里程
	private int longest_mileage;
	// 有效空瓶最长里程
	private int valid_longest_mileage;
	//排名
	private int rank;
	//选择背景图片
	private int back_img_id;
	//背景图片地址
	private String back_img_src;
	//有氧最快速度
	private double history_fastest_speed;
	
	public String getBack_img_src() {
		return back_img_src;
	}
	public void setBack_img_src(String back_img_src) {
		this.back_img_src = back_img_src;
	}		
	
	public int getSum_mileage() {
		return sum_mileage;
	}
	public void setSum_mileage(int sum_mileage) {
		this.sum_mileage = sum_mileage;
	}
	
	
	public long getEarning() {
		return earning;
	}
	public void setEarning(long earning) {
		this.earning = earning;
	}
	
	public long getWallet_num() {
		return wallet_num;
	}
	public void setWallet_num(long wallet_num) {
		this.wallet_num = wallet_num;
	}
	
	public int getLongest_mileage() {
		return longest_mileage;
	}
	public void setLongest_mileage(int longest_mileage) {
		this.longest_mileage = longest_mileage;
	}
	
	public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public double getHistory_fastest_speed() {
		return history_fastest_speed;
	}
	public void setHistory_fastest_speed(double history_fastest_speed) {
		this.history_fastest_speed = history_fastest_speed;
	}
	public int getBack_img_id() {
		return back_img_id;
	}
	public void setBack_img_id(int back_img_id) {
		this.back_img_id = back_img_id;
	}
	
	
	
	public int getValid_longest_mileage() {
        return valid_longest_mileage;
    }
    public void setValid_longest_mileage(int valid_longest_mileage) {
        this.valid_longest_mileage = valid_longest_mileage;
    }
    /**
     * Each key is checked with has and isNull first because the typed getters throw JSONException
     * on a missing key and cannot turn JSON null into a number or string.
     */
    public static MyCenterResponseBean parse(String result){
		MyCenterResponseBean mcrb= new MyCenterResponseBean();
		try {
			JSONObject module = new JSONObject(result);
			if (module.has("sum_mileage")&&!module.isNull("sum_mileage")) {
				mcrb.setSum_mileage(module.getInt("sum_mileage"));
			}
			
			if (module.has("earning")&&!module.isNull("earning")) {
				// Read with getLong, so a numeric value with a fraction is cut to its whole part,
				// e.g. 12.9 becomes 12; the same holds for wallet_num.
				mcrb.setEarning(module.getLong("earning"));
			}
			
			if (module.has("wallet_num")&&!module.isNull("wallet_num")) {
				mcrb.setWallet_num(module.getLong("wallet_num"));
			}
			
			if (module.has("longest_mileage")&&!module.isNull("longest_mileage")) {
				mcrb.setLongest_mileage(module.getInt("longest_mileage"));
			}
			
			if (module.has("valid_longest_mileage")&&!module.isNull("valid_longest_mileage")) {
                mcrb.setValid_longest_mileage(module.getInt("valid_longest_mileage"));
            }
			
			if (module.has("rank")&&!module.isNull("rank")) {
                mcrb.setRank(module.getInt("rank"));
            }
			
			if (module.has("back_img_id")&&!module.isNull("back_img_id")) {
				mcrb.setBack_img_id(module.getInt("back_img_id"));
			}
			
			if (module.has("back_img_src")&&!module.isNull("back_img_src")) {
				mcrb.setBack_img_src(module.getString("back_img_src"));
			}
			
			// The only field here read as a double, so a fractional speed such as 3.75 is kept as
			// it is.
			if (module.has("history_fastest_speed")&&!module.isNull("history_fastest_speed")) {
				mcrb.setHistory_fastest_speed(module.getDouble("history_fastest_speed"));
			}
			
		} catch (JSONException e) {
			// Any failure drops the partly filled object and returns null, so callers must check
			// for null. For example, {"sum_mileage":5,"rank":"abc"} fails at rank and yields null
			// even though sum_mileage was already set.
			mcrb=null;
			e.printStackTrace();
		}catch (Exception e) {
			mcrb=null;
			e.printStackTrace();
		}
		return mcrb;
		
	}
}
