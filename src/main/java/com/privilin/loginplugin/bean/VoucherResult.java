/*
 * One result of a voucher query: the vouchers, plus the total page count and total voucher count
 * as strings. The page count has a setter but no getter.
 */
package com.privilin.loginplugin.bean;

import java.util.List;

/**
 * 代金券查询结果
 */
public class VoucherResult {
    private List<VoucherBean> voucherList;
    private String totalPageNum;
    private String voucherTotalNum;

    public List<VoucherBean> getVoucherList() { return voucherList; }
    public void setVoucherList(List<VoucherBean> voucherList) { this.voucherList = voucherList; }
    public void setTotalPageNum(String totalPageNum) { this.totalPageNum = totalPageNum; }
    public String getVoucherTotalNum() { return voucherTotalNum; }
    public void setVoucherTotalNum(String voucherTotalNum) { this.voucherTotalNum = voucherTotalNum; }
}
