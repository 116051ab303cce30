/*
 * Holds the fields of one expo list entry as strings, plus an untyped table payload and a
 * data-status code. It is Serializable so fragments can pass it through argument bundles with
 * putSerializable. The eighteen-argument constructor fills every string field and table, and
 * leaves dataStatus at HAS_DATA. The fourteen-argument constructor sets dataStatus explicitly and
 * leaves timeTableType, url, ticket_url, phone and ap_id null. Callers read date, time, category
 * and table, and the detail page may overwrite a null date with today's date.
 */
package com.dallavel.nmns.expo;

import java.io.Serializable;

public class ExpoListItem implements Serializable{

private String id;

    private String time;

    /**
     * Category code compared with equals; the detail page treats "sp" as a special exhibit.
     */
    private String category;

private String category_name;

    private String title;
    private String showAtFront; //whether this list item should be shown at front
    private String date;
    private String location;
    private String stay_length;

    private String ticket_num;
    private String ticket_url;

    private String url;

    private String xapiType;
    private String listType;

    private String phone;

    private String ap_id;

    /**
     * Untyped payload, which the detail page casts to SpecialExhibit for the "sp" category. When
     * the item is serialized, whatever is stored here must be serializable too, or Java
     * serialization throws NotSerializableException.
     */
    private Object table;

    private String timeTableType;

    /**
     * Defaults to HAS_DATA, which the eighteen-argument constructor keeps; only the
     * fourteen-argument constructor changes it.
     */
    private int dataStatus = ExpoListItem.HAS_DATA; //used to determine when this item only contains some basic data, such as event id
    /**
     * The status codes are plain ints from 0 to 2, and nothing here checks that dataStatus holds
     * one of them.
     */
    public static final int ALL_NO_DATA = 0;
    public static final int TYPE_NO_DATA = 1;
    public static final int HAS_DATA = 2;

    public String getAp_id() {
        return ap_id;
    }

    public void setAp_id(String ap_id) {
        this.ap_id = ap_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTicket_url(String ticket_url){
        this.ticket_url = ticket_url;
    }

    public String getTicket_url(){
        return ticket_url;
    }

    public String getListType(){
        return this.listType;
    }

    public String getCategory(){
        return this.category;
    }

    /**
     * Returns category_name, which is separate from the category code that getCategory returns.
     */
    public String getCategoryName(){
        return this.category_name;
    }

    public String getId(){
        return this.id;
    }

    public String getDate(){
        return this.date;
    }

    public String getShowAtFront(){
        return this.showAtFront;
    }

    /**
     * Returns Object, and callers cast it according to the category.
     */
    public Object getTable(){
        return this.table;
    }

    public String getXapiType(){
        return xapiType;
    }

    public String getLocation(){
        return this.location;
    }

    public String getTitle(){
        return this.title;
    }

    public String getTime(){
        return this.time;
    }

    public String getUrl(){
        return this.url;
    }

    public String getTimeTableType() {
        return timeTableType;
    }

    public String getStayLength(){
        return this.stay_length;
    }

    public String getTicketNum(){
        return this.ticket_num;
    }

    public int getDataStatus(){
        return this.dataStatus;
    }

    public void setId(String _id){
        this.id = _id;
    }

    public void setTitle(String _title){
        this.title = _title;
    }

    /**
     * Changes the item itself, so a date filled in by the detail page is seen by every holder of
     * the same instance.
     */
    public void setDate(String _date){
        this.date = _date;
    }

    public void setCategory(String _cat){
        this.category = _cat;
    }

    public void setCategoryName(String _name){
        this.category_name = _name;
    }

    public void setLocation(String _loc){
        this.location = _loc;
    }

    public void setShowAtFront(String show) {
        this.showAtFront = show;
    }

    public void setStayLength(String length_stay) {
        this.stay_length = length_stay;
    }

    public void setTicketNum(String number_ticket) {
        this.ticket_num = number_ticket;
    }

    public void setTimeTableType(String timeTableType) {
        this.timeTableType = timeTableType;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Each argument is stored in the field of the same name, with no null or empty checks.
     */
    public ExpoListItem(String id,
                        String showAtFront,
                        String category,
                        String category_name,
                        String title,
                        String time,
                        String date,
                        String location,
                        String stay_length,
                        String ticket_num,
                        Object table,
                        String xapiType,
                        String listType,
                        String timeTableType,
                        String url,
                        String ticket_url,
                        String phone,
                        String ap_id
    ){
        this.id = id;
        this.time = time;
        this.category = category;
        this.category_name = category_name;
        this.title = title;
        this.showAtFront = showAtFront;
        this.date = date;
        this.location = location;
        this.stay_length = stay_length;
        this.ticket_num = ticket_num;
        this.xapiType = xapiType;
        this.listType = listType;
        this.table = table;
        this.timeTableType = timeTableType;
        this.url = url;
        this.ticket_url = ticket_url;
        this.phone = phone;

        this.ap_id = ap_id;
    }

    /**
     * The category_id argument is stored in category, the field getCategory returns.
     */
    public ExpoListItem(String id,
                        String showAtFront,
                        String category_id,
                        String category_name,
                        String title,
                        String time,
                        String date,
                        String location,
                        String stay_length,
                        String ticket_num,
                        Object table,
                        String xapiType,
                        String listType,
                        int dataStatus
    ){
        this.id = id;
        this.time = time;
        this.category = category_id;
        this.category_name = category_name;
        this.title = title;
        this.showAtFront = showAtFront;
        this.date = date;
        this.location = location;
        this.stay_length = stay_length;
        this.ticket_num = ticket_num;
        this.table = table;
        this.xapiType = xapiType;
        this.listType = listType;

        //used to determine when this item only contains some basic data, such as event id
        this.dataStatus = dataStatus;
    }
}//end of class
