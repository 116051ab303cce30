/*
 * Holds one hall's details as strings, with default, English and Japanese variants for title,
 * address and opening time, plus contact, ticket, web and image fields. It has only a no-argument
 * constructor and plain accessors with no checks, so every field stays null until set. Being
 * Serializable lets a whole instance travel as an Intent extra to the detail screen.
 */
package com.dallavel.nmns.homepage;

import java.io.Serializable;

public class HallInfo implements Serializable {
    /**
     * A c_id of "1" to "4" chooses which title view shows this hall on the branch page, and the
     * default title must equal a building name for a tap to open its details.
     */
    private String ab_id, c_id, title, title_jp, title_en, address, address_jp, address_en, open_time, open_time_en, open_time_jp,
            ticket_info, tel, web_url, image;

    public HallInfo() {
    }

    public String getABId(){
        return this.ab_id;
    }
    public String getAddress(){
        return this.address;
    }
    public String getAddressEn(){
        return this.address_en;
    }
    public String getAddressJp(){
        return this.address_jp;
    }
    public String getCId(){
        return this.c_id;
    }
    public String getImage(){
        return this.image;
    }
    public String getOpen_time(){
        return this.open_time;
    }
    public String getOpen_timeEn(){
        return this.open_time_en;
    }
    public String getOpen_timeJp(){
        return this.open_time_jp;
    }
    public String getTel(){
        return this.tel;
    }
    public String getTicket_info(){
        return this.ticket_info;
    }
    /**
     * Default title, returned as is; the branch page uses it as the language fallback and as the
     * key for tap routing.
     */
    public String getTitle(){
        return this.title;
    }
    public String getTitleEn(){
        return this.title_en;
    }
    public String getTitleJp(){
        return this.title_jp;
    }
    public String getWeb_url(){
        return this.web_url;
    }

    public void setABId(String abId){
        this.ab_id = abId;
    }
    public void setAddress(String address){
        this.address = address;
    }
    public void setAddressEn(String addressEn){
        this.address_en = addressEn;
    }
    public void setAddressJp(String addressJp){
        this.address_jp = addressJp;
    }
    public void setCId(String cId){
        this.c_id = cId;
    }
    public void setImage(String image){
        this.image = image;
    }
    public void setOpen_time(String openTime){
        this.open_time =openTime;
    }
    public void setOpen_time_Jp(String openTimeJp){
        this.open_time_jp = openTimeJp;
    }
    public void setOpen_time_en(String openTimeEn){
        this.open_time_en = openTimeEn;
    }
    public void setTel(String tel){
        this.tel = tel;
    }
    public void setTicket_info(String ticket){
        this.ticket_info = ticket;
    }
    public void setTitle(String title){
        this.title = title;
    }
    public void setTitleEn(String titleEn){
        this.title_en = titleEn;
    }
    public void setTitleJp(String titleJp){
        this.title_jp = titleJp;
    }
    public void setWeb_url(String webUrl){
        this.web_url = webUrl;
    }
}
