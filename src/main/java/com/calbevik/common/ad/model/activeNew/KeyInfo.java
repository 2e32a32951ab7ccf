/*
 * Plain data holder for one key's settings, with a getter and setter per field. Nothing here
 * computes, checks or limits any value, so callers get back exactly what was set.
 */
package com.calbevik.common.ad.model.activeNew;

public class KeyInfo {
    private long id;//	主键ID	int
    private String name;//	key名称	string
    private int keyType;//	key类型	int
    private String adType;//	对应的数据来源	
    /**
     * ecpm and ipu are int while arpu, ltv and paySuccessMoney are float. A caller setting them
     * from decimal data must convert the value first.
     */
    private int ecpm;//	收入	int
    private int ipu;//	ip	int
    private float arpu;//	平均消费	decimal
    private float ltv;//	生命周期价值	decimal
    /**
     * The switch is a plain int, and the setter accepts any value, not only 0 or 1.
     */
    private int jumpPaySwitch;//	是否跳转核销	int
    private float paySuccessMoney;//	跳转核销赠送金额	decimal
    /**
     * Unset String fields stay null and unset numbers stay zero.
     */
    private String remark;//	备注

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public int getIpu() {
        return ipu;
    }

    public void setIpu(int ipu) {
        this.ipu = ipu;
    }

    public float getArpu() {
        return arpu;
    }

    public void setArpu(float arpu) {
        this.arpu = arpu;
    }

    public float getLtv() {
        return ltv;
    }

    public void setLtv(float ltv) {
        this.ltv = ltv;
    }

    public int getJumpPaySwitch() {
        return jumpPaySwitch;
    }

    public void setJumpPaySwitch(int jumpPaySwitch) {
        this.jumpPaySwitch = jumpPaySwitch;
    }

    public float getPaySuccessMoney() {
        return paySuccessMoney;
    }

    public void setPaySuccessMoney(float paySuccessMoney) {
        this.paySuccessMoney = paySuccessMoney;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
