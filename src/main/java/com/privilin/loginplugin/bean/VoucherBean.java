/*
 * Plain holder, all strings, for a voucher and for the query that fetches vouchers. Search type,
 * voucher type and page number describe the query. Id, title, type, amount, app number, app name,
 * and begin and end times describe one voucher.
 */
package com.privilin.loginplugin.bean;

/**
 * 代金券及其查询条件
 */
public class VoucherBean {
    private String search_type;
    private String voucher_type;
    private String pagenum;
    private String id;
    private String title;
    private String type;
    private String amount;
    private String app_num;
    private String app_name;
    private String begin_time;
    private String end_time;

    /**
     * Only search_type, voucher_type and pagenum have getters; every other field can be written
     * but not read back here.
     */
    public String getSearch_type() { return search_type; }
    public void setSearch_type(String search_type) { this.search_type = search_type; }
    public String getVoucher_type() { return voucher_type; }
    public void setVoucher_type(String voucher_type) { this.voucher_type = voucher_type; }
    public String getPagenum() { return pagenum; }
    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setType(String type) { this.type = type; }
    public void setAmount(String amount) { this.amount = amount; }
    public void setApp_num(String app_num) { this.app_num = app_num; }
    public void setApp_name(String app_name) { this.app_name = app_name; }
    public void setBegin_time(String begin_time) { this.begin_time = begin_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }
}
