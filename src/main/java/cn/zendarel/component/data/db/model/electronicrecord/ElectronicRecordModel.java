package cn.zendarel.component.data.db.model.electronicrecord;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One row per user_id, the table's primary key, so saving again with the same user_id reaches the
 * existing row. bmiTmp and bodyfatTmp, though marked temporary, are stored as columns too.
 */
public class ElectronicRecordModel extends BaseModel implements SPSerializable {

    //用户Id
    public int user_id;

    //称重时间
    public String weigh_time;

    //体重
    public float weight;

    //身高体质指数（BMI）
    public double bmi;

    //体脂率
    public double bodyfat;

    //皮下脂肪
    public double subfat;

    //内脏脂肪指数
    public double visfat;

    //体水分
    public double water;

    //肌肉量
    public double muscle;

    //骨量
    public double bone;

    //蛋白质
    public double protein;

    //身体年龄
    public double bodyage;

    //肌腱
    public double sinew;

    //去脂体重
    public double fat_free_weight;

    //体型
    public long body_shape;

    //基础代谢率
    public double bmr;

    //临时字段
    public float bmiTmp;

    //临时字段
    public float bodyfatTmp;

    //平均心率值
    public long heart_rate;

    //心脏指数
    public double heart_index;

    //mac地址
    public String mac_address;

    //身体得分
    public double body_score;

    //跑者类型
    public int runner_type;

    //趣步电子秤
    public boolean migu_electronic;

    //移动电子秤
    public int electronic_type;
}
