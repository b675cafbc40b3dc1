/*
 * Stand-in for the Xiaomi game-center SDK (sign-in, billing and exit dialog), which is not part
 * of this project: called members only.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String productCode;
    private int count;
    private String cpOrderId;
    private String cpUserInfo;
    private int amount;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setCpUserInfo(String cpUserInfo) {
        this.cpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    @Override
    public String toString() {
        return "productCode=" + productCode + " count=" + count + " amount=" + amount
                + " cpOrderId=" + cpOrderId + " cpUserInfo=" + cpUserInfo;
    }
}
