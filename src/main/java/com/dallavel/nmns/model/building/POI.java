/*
 * Models one point of interest on a building map. Gson fills it from JSON through the
 * @SerializedName keys, and callers can also fill it through the setters. getPOIType turns the
 * free-text type string into one of the int TYPE_ codes, then lets an AR id on the first exhibit,
 * or the pop flag, replace that code. getPOIIconRes switches on that code, and for exhibits on the
 * building name, to pick a drawable, and the is...POI predicates compare against the same code.
 * getPOICategory maps the category string the same way. Both mapping methods store their result in
 * a field that keeps the last matched value, and getTextPoi parses desc once and keeps the result.
 */
package com.dallavel.nmns.model.building;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.dallavel.nmns.R;
import com.dallavel.nmns.manager.AppDataStore;
import com.dallavel.nmns.manager.DataCacheManager;
import com.dallavel.nmns.model.TextPoi;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

public class POI implements Serializable
{

    /**
     * These three share the int space of the TYPE_ codes: getPOIType returns GUIDE_ORDER_POI and
     * TYPE_ACCESSIBILITY, and TYPE_ACCESSIBILITY is a case label in getPOIIconRes. Any value used
     * as a case label there must differ from every other label, or the switch does not compile.
     */
    public static final int IS_INTO_SHOW = 26;
    public static final int GUIDE_ORDER_POI = 27;
    public static final int TYPE_ACCESSIBILITY = 28;

    public static final int TYPE_STAIR = 1;
    public static final int TYPE_ENTRANCE = 2;
    public static final int TYPE_ELEVATOR = 3;
    public static final int TYPE_OFFICE = 5;
    public static final int TYPE_TOILETS = 6;
    public static final int TYPE_DISABLED_TOILETS= 7;
    public static final int TYPE_FIRE_EXTINGUISHER = 8;
    public static final int TYPE_AED = 9;
    public static final int TYPE_RAMP = 10;
    public static final int TYPE_SECURITY_GUARD = 11;
    public static final int TYPE_OTHER = 13;
    public static final int TYPE_EXHIBIT = 14;
    public static final int TYPE_FIRE_HYDRANT = 15;
    public static final int TYPE_INFORMATION = 16;
    public static final int TYPE_DINING = 17;
    public static final int TYPE_EMERGENCY_EXIT = 18;
    public static final int TYPE_ESCAPE_SLING = 19;
    public static final int TYPE_MEETINGROOM = 20;

    /**
     * The values are not declared in numeric order. For example, 103 sits further down at
     * TYPE_Breast_feeding_room, and 99 and 100 come after 102. Check the whole list before giving
     * a new constant a number.
     */
    public static final int TYPE_Botanical_Garden= 21;
    public static final int TYPE_Life_Science_Hall = 22;
    public static final int TYPE_Human_Cultures_Hall = 23;
    public static final int TYPE_Global_Environment_Hall = 24;
    public static final int TYPE_Science_Center = 25;
    public static final int TYPE_Museum_shop = 102;
    public static final int TYPE_GIFT = 100;
    public static final int TYPE_FIRST_AID = 99;
    public static final int TYPE_Bright_Ideas_Design=101;
    public static final int TYPE_Restaurant = 104;
    public static final int TYPE_Lockers = 105;
    public static final int TYPE_Ambulance_station = 106;
    public static final int TYPE_Ticket_booth=107;
    public static final int TYPE_Science_Classroom_2=108;
    public static final int TYPE_Science_Classroom_1=109;
    public static final int TYPE_Man_and_the_Environment=110;
    public static final int TYPE_Species_Conservation=111;
    public static final int TYPE_The_Dynamic_Earth=112;
    public static final int TYPE_Underground_Treasures=113;
    public static final int TYPE_Exploring_the_Ocean=114;
    public static final int TYPE_Special_Exhibition_Galley_4=115;
    public static final int TYPE_Special_Exhibition_Galley_3=116;
    public static final int TYPE_Special_Exhibition_Galley_2=117;
    public static final int TYPE_Special_Exhibition_Galley_1=118;
    public static final int TYPE_Conference_Room=119;
    public static final int TYPE_Children_Discovery_Room=120;
    public static final int TYPE_Mini_Zoo=121;
    public static final int TYPE_The_Naturalist_Center=122;
    public static final int TYPE_TOP_Exhibits = 123;
    public static final int TYPE_SOS_Theater= 124;
    public static final int TYPE_Environment_Theater=125;
    public static final int TYPE_Multipurpose_Theater=126;
    public static final int TYPE_Bird_Eye_View_Theater=127;
    public static final int TYPE_3D_Theater=128;
    public static final int TYPE_Space_Theater=129;
    public static final int TYPE_Breast_feeding_room=103;
    public static final int TYPE_Highspeed_Rail_Shuttle=130;
    public static final int TYPE_Bus_Station=131;
    public static final int TYPE_Parking=132;
    public static final int TYPE_DRINKING=133;
    public static final int TYPE_DIAPER=134;
    public static final int TYPE_DRINKING_FOUNTAIN=135;
    public static final int TYPE_Taxi_Stand=136;
    public static final int TYPE_ATM=137;
    public static final int TYPE_TELEPHONE=138;
    public static final int TYPE_WATER_FOUNTAIN=139;
    public static final int TYPE_Disabled_Parking = 140;
    public static final int TYPE_ELECTRIC_VEHICLE = 141;
    public static final int TYPE_SHOWER_ROOM = 142;
    public static final int TYPE_SHOPPING_STREET = 143;
    public static final int TYPE_EARTHQUAKE_EXP=144;
    public static final int TYPE_Ticket_Inspection = 145;
    public static final int TYPE_Classroom = 146;
    public static final int TYPE_THEATER = 147;
    public static final int TYPE_AR_EXPO = 148;
    public static final int TYPE_POP_EXPO = 149;
    public static final int TYPE_POP_AR_EXPO = 150;
    public static final int TYPE_SPECIAL_EXPO = 151;
    public static final int TYPE_EXHIBIT_GROUP = 152;
    public static final int TYPE_GENDER_FRIENDLY_TOILET = 153;

    /**
     * getPOICategory returns one of these codes, or -1 when no category string has matched yet.
     * They live in a range of their own and are never compared with the TYPE_ codes.
     */
    public static final int CATEGORY_EXPO = 87;
    public static final int CATEGORY_SERVICE = 88;
    public static final int CATEGORY_TRAFFIC = 89;
    public static final int CATEGORY_THEATER = 90;
    public static final int CATEGORY_CLASS = 91;
    public static final int CATEGORY_EXH_GROUP = 92;

    /**
     * Holds the same text as the "GUIDE_ORDER_POI" case in getPOIType. The AR check there also
     * compares against it, so a guide-order POI keeps code 27 even when its first exhibit has an
     * AR id.
     */
    public static final String TYPE_STR_GUIDE_EXHIBIT = "GUIDE_ORDER_POI";

    private final String TAG = this.getClass().getName();

    public static final String TYPE_STR_ORIGINAL_TYPE = "poi_type_original";

    /**
     * Caches the last code getPOIType matched. The method overwrites it only on a match and never
     * resets it. After setType changes the type to a string with no case, and no AR or pop rule
     * applies, the previously matched code comes back, or -1 if nothing ever matched.
     */
    private int poiType = -1;
    /**
     * Same caching rule as poiType: getPOICategory overwrites it only when the category string
     * matches, so -1 remains until the first match.
     */
    private int poiCategory = -1;
    /**
     * Has no annotation, so Gson reads it from a JSON key of the same name. Otherwise only
     * setIsOriginalPOI changes it.
     */
    private boolean isOriginalPOI = false;
    /**
     * getTextPoi fills this lazily on the first parse that yields a non-null result. setDesc does
     * not clear it, so a later change to desc leaves the cached TextPoi unchanged.
     */
    private TextPoi tp = null;
    /**
     * getPOIType reads this flag to choose between the POP codes (149 and 150) and the plain AR
     * code.
     */
    private boolean pop;

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("name_jp")
    private String name_jp;

    @SerializedName("name_en")
    private String name_en;

    @SerializedName("desc")
    private String desc;

    @SerializedName("desc_jp")
    private String descJp;

    @SerializedName("desc_en")
    private String descEn;

    @SerializedName("url")
    private String url;

    @SerializedName("type_zh")
    private String typeZh;

    @SerializedName("type")
    private String type;

    @SerializedName("category")
    private String category;

    @SerializedName("category_jp")
    private String category_jp;

    @SerializedName("category_en")
    private String category_en;

    /**
     * These are primitive doubles, so a JSON object without "lat" or "lng" leaves them at 0.0
     * rather than null.
     */
    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    /**
     * Filled from the JSON key "number" as text, for example "-1" or "3". getFloorName turns it
     * into a floor label.
     */
    @SerializedName("number")
    private String floorNum;

    @SerializedName("e_ids")
    private int[] eids;

    /**
     * The empty-array default lets the length check in getPOIType see zero when the JSON has no
     * "exhibit" key. The separate null check there still covers a null passed to setExhibits.
     */
    @SerializedName("exhibit")
    private Exhibit[] exhibits = new Exhibit[0];

    /**
     * This field is separate from floorNum and has no JSON annotation. getFloorName never reads
     * it, so setting it does not change the floor label.
     */
    private String floorNumber;

    /**
     * This flag is independent of the type code. isExhibitPOI checks getPOIType() == TYPE_EXHIBIT
     * and never looks at this field.
     */
    @SerializedName("is_exhibit")
    private boolean isExhibit;

    @SerializedName("distance")
    private String distance;

    /**
     * The flags from here on (is_entrance, is_door, is_virtual_sign, is_into_show) are kept as raw
     * strings. No method in this class parses or compares them.
     */
    @SerializedName("is_entrance")
    private String isEntrance;

    @SerializedName("is_door")
    private String isDoor;

    /**
     * This int has no annotation and defaults to 0 when neither the JSON nor setGuideOrder
     * supplies it.
     */
    private int guideOrder;

    @SerializedName("egr_id")
    private String egr_id;

    private String guideExhShortDesc;

    /**
     * Holds a decoded image reference in memory. It has no annotation, and no method here loads or
     * releases it.
     */
    private Bitmap guideIcon;

    @SerializedName("is_virtual_sign")
    private String isVirtualSign;

    @SerializedName("is_into_show")
    private String intoShow;

    @SerializedName("image")
    private String urlToPoisImage;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Reads the same field as getName_jp, so the camel-case and underscore accessor pairs for
     * name_jp are interchangeable.
     */
    public String getNameJp()
    {
        return name_jp;
    }

    public void setNameJp(String name_jp)
    {
        this.name_jp = name_jp;
    }

    /**
     * Reads the same field as getName_en. Writes through setNameEn or setName_en reach the same
     * value.
     */
    public String getNameEn()
    {
        return name_en;
    }

    public void setNameEn(String name_en)
    {
        this.name_en = name_en;

    }

    public String getName_jp() {
        return name_jp;
    }

    public void setName_jp(String name_jp) {
        this.name_jp = name_jp;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;


    }

    public String getDesc()
    {
        return desc;
    }

    /**
     * Replacing desc after getTextPoi has cached a result does not re-parse it, because getTextPoi
     * only parses while tp is null.
     */
    public void setDesc(String desc)
    {
        this.desc = desc;
    }

    public String getDescJp()
    {
        return descJp;
    }

    public void setDescJp(String descJp)
    {
        this.descJp = descJp;
    }

    public String getDescEn()
    {
        return descEn;
    }

    public void setDescEn(String descEn)
    {
        this.descEn = descEn;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getTypeZh()
    {
        return typeZh;
    }

    public void setTypeZh(String typeZh)
    {
        this.typeZh = typeZh;
    }

    public String getType()
    {
        return type;
    }

    /**
     * The new value takes effect on the next getPOIType call, which reruns the mapping. An
     * unmatched string leaves the previously cached code in place.
     */
    public void setType(String type)
    {
        this.type = type;
    }

    public String getCategory()
    {
        return category;
    }

    /**
     * getPOICategory matches this field, not the _jp or _en variants. A category set only in
     * another language leaves the category code at -1.
     */
    public void setCategory(String category)
    {
        this.category = category;
    }

    /**
     * Reads the same field as getCategory_jp. getCategoryEn and getCategory_en likewise share
     * category_en.
     */
    public String getCategoryJp()
    {
        return category_jp;
    }

    public void setCategoryJp(String category_jp)
    {
        this.category_jp = category_jp;
    }

    public String getCategory_jp() {
        return category_jp;
    }

    public void setCategory_jp(String category_jp) {
        this.category_jp = category_jp;

    }

    public String getCategoryEn()
    {
        return category_en;
    }

    public void setCategoryEn(String category_en)
    {
        this.category_en = category_en;
    }

    public String getCategory_en() {
        return category_en;
    }

    public void setCategory_en(String category_en) {
        this.category_en = category_en;
    }

    public double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(double latitude)
    {
        this.latitude = latitude;
    }

    public double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(double longitude)
    {
        this.longitude = longitude;
    }

    public String getFloorNum()
    {
        return floorNum;
    }

    public void setFloorNum(String floorNum)
    {
        this.floorNum = floorNum;
    }

    public String getEgr_id() {
        return egr_id;
    }

    public void setEgr_id(String egr_id) {
        this.egr_id = egr_id;
    }

    public int[] getEids()
    {
        return eids;
    }

    public void setEids(int[] eids)
    {
        this.eids = eids;
    }

    public Exhibit[] getExhibits()
    {
        return exhibits;
    }

    /**
     * Null is accepted. getPOIType then skips the AR check because it tests for null before
     * reading the length.
     */
    public void setExhibits(Exhibit[] exhibits)
    {
        this.exhibits = exhibits;
    }

    /**
     * Works from floorNum only. "-1" gives "B1", "-2" gives "B2", and any other text gets "F"
     * appended, so "3" becomes "3F" and "-3" becomes "-3F". floorNum must not be null, because
     * calling equals on null throws NullPointerException.
     */
    public String getFloorName()
    {

        if (floorNum.equals("-1"))
        {
            return "B1";
        } else if (floorNum.equals("-2"))
        {
            return "B2";
        } else
        {
            return floorNum + "F";
        }
    }


    public void setFloorNumber(String floorNumber)
    {
        this.floorNumber = floorNumber;
    }

    public String getFloorNumber()
    {
        return floorNumber;
    }

    public void setIsExhibit(boolean isExhibit)
    {
        this.isExhibit = isExhibit;
    }

    public boolean getIsExhibit()
    {
        return isExhibit;
    }

    public void setIsVirtualSign(String isVirtualSign)
    {
        this.isVirtualSign = isVirtualSign;
    }

    public String getIsVirtualSign()
    {
        return isVirtualSign;
    }

    public void setIntoShow(String intoShow) {
        this.intoShow = intoShow;
    }

    public String getIntoShow() {
        return intoShow;
    }

    public void setDistance(String distance)
    {
        this.distance = distance;
    }

    public String getDistance()
    {
        return distance;
    }

    public String getIsEntrance() {
        return isEntrance;
    }

    public void setIsEntrance(String isEntrance) {
        this.isEntrance = isEntrance;
    }

    public String getIsDoor() {
        return isDoor;
    }

    public void setIsDoor(String isDoor) {
        this.isDoor = isDoor;
    }

    public int getGuideOrder() {
        return guideOrder;
    }

    public void setGuideOrder(int guideOrder) {
        this.guideOrder = guideOrder;
    }

    public String getGuideExhShortDesc() {
        return guideExhShortDesc;
    }

    public void setGuideExhShortDesc(String guideExhShortDesc) {
        this.guideExhShortDesc = guideExhShortDesc;
    }

    public Bitmap getGuideIcon() {
        return guideIcon;
    }

    public void setGuideIcon(Bitmap bmp) {
        guideIcon=bmp;
    }

    public String getUrlToPoisImage() {
        return urlToPoisImage;
    }

    public void setUrlToPoisImage(String urlToPoisImage) {
        this.urlToPoisImage = urlToPoisImage;
    }


    /**
     * Runs in two stages on every call. First an exact, case-sensitive switch on the type string
     * sets poiType. Then the AR and pop checks may replace that value. The result is stored in
     * poiType before it is returned, so a string with no case keeps whatever an earlier call
     * stored.
     */
    public int getPOIType() {
        if (type!=null) {
            // String switch compares with equals, so spelling and case must match exactly. A null
            // type skips the switch entirely, since switching on a null string would throw.
            switch (type) {
                case "Stairs":
                    poiType = TYPE_STAIR;
                    break;

                case "Entrance":
                    poiType = TYPE_ENTRANCE;
                    break;

                case "Elevator":
                    poiType = TYPE_ELEVATOR;
                    break;

                case "Office":
                    poiType = TYPE_OFFICE;
                    break;

                // Two spellings map to one code here. The same pattern covers the diaper and
                // drinking-fountain strings below.
                case "Restroom":
                case "Toilets":
                    poiType = TYPE_TOILETS;
                    break;

                case "Disabled Toilets":
                    poiType = TYPE_DISABLED_TOILETS;
                    break;

                case "Fire Extinguishers":
                    poiType = TYPE_FIRE_EXTINGUISHER;
                    break;

                case "AED":
                    poiType = TYPE_AED;
                    break;

                case "Ramp":
                    poiType = TYPE_RAMP;
                    break;

                case "Security/Guard":
                    poiType = TYPE_SECURITY_GUARD;
                    break;

                case "Other":
                    poiType = TYPE_OTHER;
                    break;

                case "Exhibits":
                    poiType = TYPE_EXHIBIT;
                    break;

                // Some keys are lower-case or run together (firehydrant, dining, escapesling,
                // meetingroom), and they match only in exactly that form.
                case "firehydrant":
                    poiType = TYPE_FIRE_HYDRANT;
                    break;

                case "Information":
                    poiType = TYPE_INFORMATION;
                    break;

                case "dining":
                    poiType = TYPE_DINING;
                    break;

                case "Emergency exit":
                    poiType = TYPE_EMERGENCY_EXIT;
                    break;

                case "escapesling":
                    poiType = TYPE_ESCAPE_SLING;
                    break;

                case "meetingroom":
                    poiType = TYPE_MEETINGROOM;
                    break;

                case "Botanical Garden":
                    poiType = TYPE_Botanical_Garden;
                    break;

                case "Life Science Hall":
                    poiType = TYPE_Life_Science_Hall;
                    break;

                case "Human Cultures Hall":
                    poiType = TYPE_Human_Cultures_Hall;
                    break;

                case "Global Environment Hall":
                    poiType = TYPE_Global_Environment_Hall;
                    break;

                case "Science Center":
                    poiType = TYPE_Science_Center;
                    break;

                case "Disabled Parking":
                    poiType = TYPE_Disabled_Parking;
                    break;

                case "Restaurant":
                    poiType = TYPE_Restaurant;
                    break;

                case "Lockers":
                    poiType = TYPE_Lockers;
                    break;

                case "Exploring the Ocean":
                    poiType = TYPE_Exploring_the_Ocean;
                    break;

                case "Underground Treasures":
                    poiType = TYPE_Underground_Treasures;
                    break;

                case "The Dynamic Earth":
                    poiType = TYPE_The_Dynamic_Earth;
                    break;

                case "Species Conservation":
                    poiType = TYPE_Species_Conservation;
                    break;

                case "Man and the Environment":
                    poiType = TYPE_Man_and_the_Environment;
                    break;

                case "Science Classroom 1":
                    poiType = TYPE_Science_Classroom_1;
                    break;

                case "Science Classroom 2":
                    poiType = TYPE_Science_Classroom_2;
                    break;

                case "Ticket booth":
                    poiType = TYPE_Ticket_booth;
                    break;

                case "Ambulance station":
                    poiType = TYPE_Ambulance_station;
                    break;

                case "First aid":
                    poiType = TYPE_FIRST_AID;
                    break;

                case "Gift shop":
                    poiType = TYPE_GIFT;
                    break;

                case "Museum shop":
                    poiType = TYPE_Museum_shop;
                    break;

                case "Bright Ideas Design":
                    poiType = TYPE_Bright_Ideas_Design;
                    break;

                case "Breastfeeding room":
                    poiType = TYPE_Breast_feeding_room;
                    break;

                case "Special Exhibition Galley 1":
                    poiType = TYPE_Special_Exhibition_Galley_1;
                    break;

                case "Special Exhibition Galley 2":
                    poiType = TYPE_Special_Exhibition_Galley_2;
                    break;

                case "Special Exhibition Galley 3":
                    poiType = TYPE_Special_Exhibition_Galley_3;
                    break;

                case "Special Exhibition Galley 4":
                    poiType = TYPE_Special_Exhibition_Galley_4;
                    break;

                case "Conference Room":
                    poiType = TYPE_Conference_Room;
                    break;

                case "Children's Discovery Room":
                    poiType = TYPE_Children_Discovery_Room;
                    break;

                case "Mini Zoo":
                    poiType = TYPE_Mini_Zoo;
                    break;

                case "The Naturalist Center":
                    poiType = TYPE_The_Naturalist_Center;
                    break;

                case "TOP Exhibits":
                    poiType = TYPE_TOP_Exhibits;
                    break;

                case "SOS Theater":
                    poiType = TYPE_SOS_Theater;
                    break;

                case "Environment Theater":
                    poiType = TYPE_Environment_Theater;
                    break;

                case "Multipurpose Theater":
                    poiType = TYPE_Multipurpose_Theater;
                    break;

                case "Bird's Eye View Theater":
                    poiType = TYPE_Bird_Eye_View_Theater;
                    break;

                case "3-D Theater":
                    poiType = TYPE_3D_Theater;
                    break;

                case "Space Theater":
                    poiType = TYPE_Space_Theater;
                    break;

                case "High-speed Rail Shuttle":
                    poiType = TYPE_Highspeed_Rail_Shuttle;
                    break;

                case "Bus Station":
                    poiType = TYPE_Bus_Station;
                    break;

                case "Parking":
                    poiType = TYPE_Parking;
                    break;

                // Case decides the code. "Drinking fountains" gives TYPE_DRINKING (133), while
                // "Drinking Fountains" and "Drinking Fountain" give TYPE_DRINKING_FOUNTAIN (135).
                // Both share an icon, but only 135 counts in isUtilityPOI.
                case "Drinking fountains":
                    poiType = TYPE_DRINKING;
                    break;

                // "Diaper Changing", "diaper changing" and "Baby Diaper Changing station" all end
                // at TYPE_DIAPER (134).
                case "Diaper Changing":
                    poiType = TYPE_DIAPER;
                    break;

                case "diaper changing":
                case "Baby Diaper Changing station":
                    poiType = TYPE_DIAPER;
                    break;

                case "Drinking Fountain":
                    poiType = TYPE_DRINKING_FOUNTAIN;
                    break;

                case "Drinking Fountains":
                    poiType = TYPE_DRINKING_FOUNTAIN;
                    break;

                case "Taxi Stand":
                    poiType = TYPE_Taxi_Stand;
                    break;

                case "ATM":
                    poiType = TYPE_ATM;
                    break;

                case "Telephone":
                    poiType = TYPE_TELEPHONE;
                    break;

                case "Water dispenser":
                    poiType = TYPE_WATER_FOUNTAIN;
                    break;

                case "Electric vehicle route":
                    poiType = TYPE_ELECTRIC_VEHICLE;
                    break;

                case "Shower room":
                    poiType = TYPE_SHOWER_ROOM;
                    break;

                case "Shopping street":
                    poiType = TYPE_SHOPPING_STREET;
                    break;

                case "Earthquake_exp":
                    poiType = TYPE_EARTHQUAKE_EXP;
                    break;

                case "Ticket Inspection":
                    poiType = TYPE_Ticket_Inspection;
                    break;

                // Yields GUIDE_ORDER_POI (27). The AR check below is skipped for this type string,
                // so 27 stays unless pop is set.
                case "GUIDE_ORDER_POI":
                    poiType = GUIDE_ORDER_POI;
                    break;

                case "Accessibility":
                    poiType = TYPE_ACCESSIBILITY;
                    break;

                case "classroom":
                    poiType = TYPE_Classroom;
                    break;

                case "Theater":
                    poiType = TYPE_THEATER;
                    break;

                // This lower-case key is the only string that yields TYPE_SPECIAL_EXPO (151). The
                // Special Exhibition Galley cases above map to codes 115 to 118.
                case "special exhibition":

                    poiType = TYPE_SPECIAL_EXPO;
                    break;

                case "exhibit_group":
                    poiType = TYPE_EXHIBIT_GROUP;
                    break;

                case "Gender friendly toilets":
                    poiType = TYPE_GENDER_FRIENDLY_TOILET;
                    break;
            }
        }


        // A null type counts as not GUIDE_ORDER_POI. Only the first exhibit is examined; an AR id
        // of "" or "0" counts as no AR.
        if(getExhibits() != null && getExhibits().length > 0
                && getExhibits()[0] != null
                && getExhibits()[0].getARID().length()>0
                && !getExhibits()[0].getARID().equals("0")
                && !TYPE_STR_GUIDE_EXHIBIT.equals(type)){
            // When the first exhibit has an AR id, pop picks the combined code. A pop POI with AR
            // gets TYPE_POP_AR_EXPO (150) and a non-pop one gets TYPE_AR_EXPO (148), whatever the
            // switch chose.
            if(isPop()){
//              Use for the POP data
                poiType = TYPE_POP_AR_EXPO;

            }else {
//              Use for the AR tag shown
                poiType = TYPE_AR_EXPO;
            }

        }else if(isPop()){
            // When there is no usable AR id, pop still replaces the switch result. For example,
            // type "Stairs" with pop set returns 149 instead of 1, so isUtilityPOI is false for
            // it.
            poiType = TYPE_POP_EXPO;
        }

        // Traced example: type "Exhibits", first exhibit AR id "5", pop false. The switch stores
        // 14, the AR branch replaces it with 148, and the method returns 148, so isExhibitPOI is
        // false.
        return poiType;
    }

    /**
     * Reads the building name from the shared AppDataStore instance on each call and passes it to
     * the two-argument overload. The icon can therefore change when that stored name changes.
     */
    public int getPOIIconRes(boolean selected)
    {
        String buildingName=AppDataStore.getInstance().buildingName;
        return getPOIIconRes(selected,buildingName);
    }

    /**
     * Derives the code through getPOIType, so the same AR and pop overrides apply. When selected
     * is true, every branch returns drawable_location_information_small; only the unselected icon
     * depends on the code and, for exhibit codes, on buildingName.
     */
    public int getPOIIconRes(boolean selected,String buildingName)
    {
        AppDataStore.getInstance();

        // Every case, including default, assigns iconRes again. This starting value matters only
        // to keep the local definitely assigned.
        int iconRes = R.drawable.drawable_location_information_small;

        switch (getPOIType())
        {

            case TYPE_ENTRANCE:
                if (selected){

                    iconRes = R.drawable.drawable_location_information_small;

                } else{
                    iconRes = R.drawable.drawable_location_entrance_default;
                }
                break;
            // buildingName must be non-null on this path, since equals is called on it. It is
            // compared with the toString of each DataCacheManager.BUILDINGNAME constant. Example:
            // NINE21, unselected, gives exhibition_default3.
            case TYPE_EXHIBIT:
                if (buildingName.equals(DataCacheManager.BUILDINGNAME.NMNS.toString())) {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default;
                    }
                } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.NINE21.toString())) {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default3;
                    }
                } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.FHK.toString())) {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default1;
                    }
                } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.CFPP.toString())) {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default2;
                    }
                    // General POI
                } else {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default;
                    }
                }
                break;
            case TYPE_FIRE_HYDRANT:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_firehydrant_default;
                }
                break;
            case TYPE_STAIR:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.ic_poi_stair;
                }
                break;
            case TYPE_ELEVATOR:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_elevator_default;
                }
                break;
            case TYPE_INFORMATION:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_information_default;
                }
                break;

            // Uses the same building ladder as TYPE_EXHIBIT, so top exhibits and ordinary exhibits
            // show the same icon in a given building.
            case TYPE_TOP_Exhibits:
                if (buildingName.equals(DataCacheManager.BUILDINGNAME.NMNS.toString())) {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default;
                    }
                } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.NINE21.toString())) {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default3;
                    }
                } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.FHK.toString())) {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default1;
                    }
                } else if (buildingName.equals(DataCacheManager.BUILDINGNAME.CFPP.toString())) {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default2;
                    }
                    // General POI
                } else {
                    if (selected) {
                        iconRes = R.drawable.drawable_location_information_small;
                    } else {
                        iconRes = R.drawable.drawable_location_exhibition_default;
                    }
                }
                break;
            case TYPE_GIFT:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_shop_default;
                }
                break;
            case TYPE_Botanical_Garden:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_botanicalgarden_default;
                }
                break;

            case TYPE_Life_Science_Hall:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.ic_poi_lifescience;
                }
                break;

            case TYPE_Human_Cultures_Hall:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.ic_poi_cultural;
                }
                break;
            case TYPE_Science_Center:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_sciencecenter_default;
                }
                break;
            // Seven gallery and classroom codes share the science-classroom icon, and
            // TYPE_Classroom further down uses it too.
            case TYPE_Science_Classroom_2:
            case TYPE_Science_Classroom_1:
            case TYPE_Man_and_the_Environment:
            case TYPE_Exploring_the_Ocean:
            case TYPE_Underground_Treasures:
            case TYPE_The_Dynamic_Earth:
            case TYPE_Species_Conservation:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_scienceclassroom_default;
                }
                break;

            case TYPE_Global_Environment_Hall:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_globalenvironment_default;
                }
                break;
            case TYPE_OFFICE:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.ic_poi_office;
                }
                break;

            case TYPE_EMERGENCY_EXIT:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_emergencyexit_default;
                }
                break;
            case TYPE_Restaurant:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.ic_poi_food;
                }
                break;

            case TYPE_Lockers:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_locker_default;
                }
                break;

            case TYPE_FIRST_AID:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_firstaid_default;
                }
                break;

            case TYPE_AED:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_aed_default;
                }
                break;

            case TYPE_FIRE_EXTINGUISHER:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_fireextinguisher_default;
                }
                break;

            // Plain and disabled toilets use the same bathroom icon. TYPE_GENDER_FRIENDLY_TOILET
            // has a separate icon below.
            case TYPE_TOILETS:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_bathroom_default;
                }
                break;

            case TYPE_DISABLED_TOILETS:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_bathroom_default;
                }
                break;

            case TYPE_DINING:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_dining_default;
                }
                break;

            case TYPE_ESCAPE_SLING:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_escapesling_default;
                }
                break;

            case TYPE_MEETINGROOM:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_meetingroom_default;
                }
                break;

            case TYPE_OTHER:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_other_default;
                }
                break;
            case TYPE_Ticket_booth:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_ticket_default;
                }
                break;
            case TYPE_Special_Exhibition_Galley_4:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_gallery4_default;
                }
                break;
            case TYPE_Special_Exhibition_Galley_3:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_gallery3_default;
                }
                break;
            case TYPE_Special_Exhibition_Galley_2:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_gallery2_default;
                }
                break;
            case TYPE_Special_Exhibition_Galley_1:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_gallery1_default;
                }
                break;
            case TYPE_Breast_feeding_room:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_breastfeeding_default;
                }
                break;
            case TYPE_Conference_Room:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_conferenceroom_default;
                }
                break;
            case TYPE_Children_Discovery_Room:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_childrendisroom_default;
                }
                break;
            case TYPE_Mini_Zoo:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_minizoo_default;
                }
                break;
            case TYPE_The_Naturalist_Center:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_naturalistcenter;
                }
                break;
            // Five named theaters and the generic TYPE_THEATER share one icon. TYPE_3D_Theater has
            // its own case further down.
            case TYPE_SOS_Theater:
            case TYPE_Environment_Theater:
            case TYPE_Multipurpose_Theater:
            case TYPE_Bird_Eye_View_Theater:
            case TYPE_Space_Theater:
            case TYPE_THEATER:
                if (selected)
                {
                    iconRes = R.drawable.drawable_location_information_small;
                } else
                {
                    iconRes = R.drawable.drawable_location_theater_default;
                }
                break;
            // Both drinking codes, 133 and 135, show the same icon even though getPOIType keeps
            // them apart.
            case TYPE_DRINKING:
            case TYPE_DRINKING_FOUNTAIN:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_drinking_default;
                }
                break;
            case TYPE_DIAPER:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_diaper_default;
                }
                break;
            case TYPE_Highspeed_Rail_Shuttle:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_highspeed_default;
                }
                break;
            case TYPE_Bus_Station:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_busstation_default;
                }
                break;
            case TYPE_Parking:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_parking_default;
                }
                break;
            case TYPE_Taxi_Stand:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_taxistand_default;
                }
                break;
            case TYPE_ATM:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_atm_default;
                }
                break;
            case TYPE_TELEPHONE:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_telephone_default;
                }
                break;
            case TYPE_WATER_FOUNTAIN:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_watercheck_default;
                }
                break;
            case TYPE_Disabled_Parking:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_disabledparking_default;
                }
                break;
            case TYPE_ELECTRIC_VEHICLE:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_evroute_default;
                }
                break;
            case TYPE_SHOWER_ROOM:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_shower_default;
                }
                break;
            // Reuses the shop icon of TYPE_GIFT, so a shopping street and a gift shop look alike
            // on the map.
            case TYPE_SHOPPING_STREET:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_shop_default;
                }
                break;
            case TYPE_3D_Theater:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_3dtheater_default;
                }
                break;
            case TYPE_EARTHQUAKE_EXP:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_earthquake_default;
                }
                break;
            case TYPE_ACCESSIBILITY:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_accessibility_default;
                }
                break;

            case TYPE_Ticket_Inspection:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                }else{
                    iconRes = R.drawable.drawable_location_ticketcheack_default;
                }
                break;
            case TYPE_Classroom:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_scienceclassroom_default;
                }
                break;

            // The three AR and POP codes are reached only through the overrides at the end of
            // getPOIType, never directly from a type string.
            case TYPE_AR_EXPO:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_armarker_default;
                }
                break;

            case TYPE_POP_EXPO:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_popexhibition_default;
                }
                break;

            case TYPE_POP_AR_EXPO:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_poparmarker_default;
                }
                break;

            case TYPE_SPECIAL_EXPO:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_special_exhibition_default;
                }
                break;

            case TYPE_EXHIBIT_GROUP:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_exhibitiongroup_default;
                }
                break;
            case TYPE_GENDER_FRIENDLY_TOILET:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_genderfieldtoilets_default;
                }
                break;
            // Handles every code with no case above, such as TYPE_RAMP, TYPE_SECURITY_GUARD,
            // TYPE_Museum_shop, TYPE_Ambulance_station, GUIDE_ORDER_POI and the initial -1. They
            // all get the "other" icon when unselected.
            default:
                if (selected) {
                    iconRes = R.drawable.drawable_location_information_small;
                } else {
                    iconRes = R.drawable.drawable_location_other_default;
                }
                break;
        }

        return iconRes;
    }

    /**
     * Each comparison calls getPOIType again. Since nothing changes between calls, the code is the
     * same each time. TYPE_ENTRANCE counts as emergency here. A pop or AR override turns, for
     * example, an AED into 149 or 148, and the result becomes false.
     */
    public boolean isEmergencyPOI()
    {
        return getPOIType() == POI.TYPE_FIRST_AID || getPOIType() == POI.TYPE_AED || getPOIType() == POI.TYPE_FIRE_EXTINGUISHER
                || getPOIType() == POI.TYPE_SECURITY_GUARD || getPOIType() == POI.TYPE_EMERGENCY_EXIT
                || getPOIType() == POI.TYPE_FIRE_HYDRANT || getPOIType() == POI.TYPE_ESCAPE_SLING
                || getPOIType() == POI.TYPE_ENTRANCE;
    }

    /**
     * Lists twelve codes, including TYPE_DRINKING_FOUNTAIN (135) but not TYPE_DRINKING (133). A
     * "Drinking fountains" POI is therefore not a utility, while "Drinking Fountain" is.
     */
    public boolean isUtilityPOI()
    {
        return getPOIType() == POI.TYPE_STAIR
                || getPOIType() == POI.TYPE_ELEVATOR
                || getPOIType() == POI.TYPE_OFFICE
                || getPOIType() == POI.TYPE_TOILETS
                || getPOIType() == POI.TYPE_DISABLED_TOILETS
                || getPOIType() == POI.TYPE_RAMP
                || getPOIType() == POI.TYPE_MEETINGROOM
                || getPOIType() == POI.TYPE_INFORMATION
                || getPOIType() == POI.TYPE_DINING
                || getPOIType() == POI.TYPE_DRINKING_FOUNTAIN
                || getPOIType() == POI.TYPE_ATM
                || getPOIType() == POI.TYPE_OTHER;
    }

    /**
     * True only for code 14. AR, POP and TOP exhibit codes all return false, and the isExhibit
     * field plays no part.
     */
    public boolean isExhibitPOI()
    {
        return getPOIType() == POI.TYPE_EXHIBIT;
    }

    /**
     * isPop and getPop both return the same field, so either accessor can be used.
     */
    public boolean isPop() {
        return pop;
    }

    public void setPop(boolean pop) {
        this.pop = pop;
    }

    public boolean getPop() {
        return pop;
    }

    public void setIsOriginalPOI(boolean isOriginalPOI) {
        this.isOriginalPOI = isOriginalPOI;
    }

    public boolean isOriginalPOI() {
        return isOriginalPOI;
    }

    /**
     * Parses desc as JSON into a TextPoi on the first call and returns the cached object
     * afterwards. The cache is skipped only while tp is null.
     */
    public TextPoi getTextPoi() {

        if (tp == null) {
            // The anonymous TextPoiTypeToken subclass exists to capture a generic Type for Gson, which a
            // plain class literal cannot carry.
            Type type = new TextPoiTypeToken().getType();
            this.desc.replace("\"", "");

            // A new Gson instance is built for each parse attempt. After a successful parse this
            // line no longer runs.
            Gson gson = new Gson();
            // Gson returns null for a null string, so a null desc leaves tp null and the parse is
            // tried again on the next call. Text that is not valid JSON makes Gson throw
            // JsonSyntaxException to the caller.
            tp = gson.fromJson(this.desc, type);

        }

        return tp;
    }

    /**
     * Maps the category field with an exact string switch, in the same way getPOIType maps type.
     * Only a matching case writes poiCategory, so an unmatched or null category returns the last
     * stored code, which starts at -1.
     */
    public int getPOICategory()
    {
        if (this.category != null)
        {
            switch (this.category)
            {
                // Each case label must equal the category text exactly, including the characters
                // and their width. Any variation falls through without changing poiCategory.
                case "展廳展品":
                    poiCategory = CATEGORY_EXPO;
                    break;
                case "服務設施":
                    poiCategory = CATEGORY_SERVICE;
                    break;
                case "交通":
                    poiCategory = CATEGORY_TRAFFIC;
                    break;
                case "劇場":
                    poiCategory = CATEGORY_THEATER;
                    break;
                case "教室":
                    poiCategory = CATEGORY_CLASS;
                    break;
                case "展品群組":
                    poiCategory = CATEGORY_EXH_GROUP;
                    break;
            }
        }

        // Example: a category equal to the first case label stores and returns 87, after which
        // isExpoCategoryPOI is true.
        return poiCategory;
    }

    /**
     * These predicates each rerun getPOICategory and compare one code. While the code is -1, all
     * of them return false.
     */
    public boolean isExpoCategoryPOI()
    {
        return getPOICategory() == CATEGORY_EXPO;
    }

    public boolean isServiceCategoryPOI()
    {
        return getPOICategory() == CATEGORY_SERVICE;
    }

    public boolean isTrafficCategoryPOI()
    {
        return getPOICategory() == CATEGORY_TRAFFIC;
    }

    public boolean isTheaterCategoryPOI()
    {
        return getPOICategory() == CATEGORY_THEATER;
    }

    /**
     * Example: a category matching the fifth case gives 91, and this returns true. The
     * exhibit-group code 92 has no predicate of its own and is read through getPOICategory.
     */
    public boolean isClassCategoryPOI()
    {
        return getPOICategory() == CATEGORY_CLASS;
    }
}
