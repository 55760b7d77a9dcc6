package com.dortania.netdata.responsedata;

/**
 * 奖品兑换实体类
 */
public class HappyEggsDataResponseData {
    public String applytime; // 兑换时间
    /**
     * Numbers arrive as text, so compare flag with strings like "1", not integers.
     */
    public String count;    // 代币数量
    public String flag;     // 0 兑换成功1已经领取 2已过期 3回收利用 4 同步中
    public String name;
    public String change_time;
    public String unit;     // 是否是实物
    public String code;     // 奖品兑换码
}
