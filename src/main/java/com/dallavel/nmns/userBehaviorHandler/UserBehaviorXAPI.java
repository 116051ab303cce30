/*
 * Data holders that Gson turns into the posted statement: a root with actor, verb, object, context
 * and a creation timestamp, each held in a nested static class. Setters that take plain strings
 * build the nested pieces themselves. Actor.setAccount makes an Account, Verb.setDisplay wraps
 * text in a OneObject, and Object.setDefinition fills a Definition. Because OneObject stores its
 * text under the key "zh", every display, category, name and description is posted as a one-entry
 * object keyed "zh". Under default Gson naming the field names are the JSON keys, so renaming a
 * field changes the posted document.
 */
package com.dallavel.nmns.userBehaviorHandler;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserBehaviorXAPI implements Serializable {
    private Actor actor;
    private Context context;
    private Object object;
    private Verb verb;
    /**
     * Epoch milliseconds set once in the constructor. There is no getter or setter, so it reaches
     * the JSON only because Gson serializes fields directly.
     */
    private long timestamp;

    public UserBehaviorXAPI() {
        this.timestamp = System.currentTimeMillis();
    }

    public Actor getActor() {
        return this.actor;
    }

    public Context getContext() {
        return this.context;
    }

    public Object getObject() {
        return this.object;
    }

    public Verb getVerb() {
        return this.verb;
    }

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setVerb(Verb verb) {
        this.verb = verb;
    }

    /**
     * objectType starts as "Agent", and sendStatement never changes it.
     */
    public static class Actor implements Serializable {
        Account account;
        String mbox;
        String name;
        String objectType = "Agent";

        public Account getAccount() {
            return this.account;
        }

        public String getMbox() {
            return this.mbox;
        }

        public String getName() {
            return this.name;
        }

        public String getObjectType() {
            return this.objectType;
        }

        /**
         * Each call replaces the account with a new one built from the four strings; nulls are
         * kept, as with the guest's null birthday.
         */
        public void setAccount(String sysid, String nickname, String birthday, String sex) {
            Account account = new Account();
            account.setSysid(sysid);
            account.setNickname(nickname);
            account.setBirthday(birthday);
            account.setSex(sex);
            this.account = account;
        }

        /**
         * sendStatement calls this only for logged-in users, so guest actors keep a null mbox.
         */
        public void setMbox(String mbox) {
            this.mbox = android.support.v4.media.a_2.l("mailto:", mbox);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }
    }

    public static class Verb implements Serializable {
        OneObject display;
        String id;

        public OneObject getDisplay() {
            return this.display;
        }

        public String getId() {
            return this.id;
        }

        /**
         * A null display leaves the field as it was, so the JSON has no display text when
         * SharedHelpers gives null.
         */
        public void setDisplay(String display) {
            if (display != null) {
                OneObject oneObject = new OneObject();
                oneObject.setInfo(display);
                this.display = oneObject;
            }
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Inside this class the name Object means this nested type, so java.lang.Object must be
     * written in full here; the root's getObject and setObject use this type.
     */
    public static class Object implements Serializable {
        Definition definition;
        String id;
        String objectType;

        public Definition getDefinition() {
            return this.definition;
        }

        public String getId() {
            return this.id;
        }

        public String getObjectType() {
            return this.objectType;
        }

        /**
         * The first three parameters land one slot over: title fills category, category fills
         * name, and description fills description. The next seven are copied straight across, so
         * sendStatement's objectID "Hall A" ends up as category {"zh":"Hall A"}. Each call builds
         * a fresh Definition and replaces the old one.
         */
        public void setDefinition(String title, String category, String description, String area, String place, String eid, String etitle, String ap_id, String ap_name, String type) {
            Definition definition = new Definition();
            // Text is wrapped only when non-null, so a null leaves that Definition field null
            // rather than holding a OneObject with null text.
            if (title != null) {
                OneObject oneObject = new OneObject();
                oneObject.setInfo(title);
                definition.setCategory(oneObject);
            }
            if (category != null) {
                OneObject oneObject2 = new OneObject();
                oneObject2.setInfo(category);
                definition.setName(oneObject2);
            }
            if (description != null) {
                OneObject oneObject3 = new OneObject();
                oneObject3.setInfo(description);
                definition.setDescription(oneObject3);
            }
            // These seven strings are stored even when null.
            definition.setArea(area);
            definition.setPlace(place);
            definition.setEid(eid);
            definition.setEtitle(etitle);
            definition.setApId(ap_id);
            definition.setApName(ap_name);
            definition.setType(type);
            this.definition = definition;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }
    }

    public static class Context implements Serializable {
        String language;
        String launchmode;
        String machinecode;
        String platform;
        Service service;

        public String getLanguage() {
            return this.language;
        }

        public String getLaunchmode() {
            return this.launchmode;
        }

        public String getMachinecode() {
            return this.machinecode;
        }

        public String getPlatform() {
            return this.platform;
        }

        public Service getService() {
            return this.service;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLaunchmode(String launchmode) {
            this.launchmode = launchmode;
        }

        public void setMachinecode(String machinecode) {
            this.machinecode = machinecode;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setService(Service service) {
            this.service = service;
        }
    }

    /**
     * sendStatement fills all three fields with fixed literals.
     */
    public static class Service implements Serializable {
        String serviceArea;
        String serviceId;
        String serviceTitle;

        public String getServiceArea() {
            return this.serviceArea;
        }

        public String getServiceId() {
            return this.serviceId;
        }

        public String getServiceTitle() {
            return this.serviceTitle;
        }

        public void setServiceArea(String serviceArea) {
            this.serviceArea = serviceArea;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceTitle(String serviceTitle) {
            this.serviceTitle = serviceTitle;
        }
    }

    /**
     * SerializedName makes this serialize as {"zh": text}, whatever language tag the Context
     * carries.
     */
    public static class OneObject implements Serializable {
        @SerializedName("zh")
        String info;

        public String getInfo() {
            return this.info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }

    /**
     * The OneObject fields carry text; the underscored names e_id, e_title, ap_id and ap_name are
     * the keys under default Gson naming.
     */
    public static class Definition implements Serializable {
        String ap_id;
        String ap_name;
        String area;
        OneObject category;
        OneObject description;
        String e_id;
        String e_title;
        OneObject name;
        String place;
        String type;

        public String getApId() {
            return this.ap_id;
        }

        public String getApName() {
            return this.ap_name;
        }

        public String getArea() {
            return this.area;
        }

        public OneObject getCategory() {
            return this.category;
        }

        public OneObject getDescription() {
            return this.description;
        }

        public String getEid() {
            return this.e_id;
        }

        public String getEtitle() {
            return this.e_title;
        }

        public OneObject getName() {
            return this.name;
        }

        public String getPlace() {
            return this.place;
        }

        public String getType() {
            return this.type;
        }

        public void setApId(String ap_id2) {
            this.ap_id = ap_id2;
        }

        public void setApName(String ap_name2) {
            this.ap_name = ap_name2;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCategory(OneObject category) {
            this.category = category;
        }

        public void setDescription(OneObject description) {
            this.description = description;
        }

        public void setEid(String e_id2) {
            this.e_id = e_id2;
        }

        public void setEtitle(String e_title2) {
            this.e_title = e_title2;
        }

        public void setName(OneObject name) {
            this.name = name;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * For guests, sysid is the empty string and nickname is "Guest".
     */
    public static class Account implements Serializable {
        String birthday;
        String nickname;
        String sex;
        String sysid;

        public String getBirthday() {
            return this.birthday;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getSex() {
            return this.sex;
        }

        public String getSysid() {
            return this.sysid;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setSysid(String sysid) {
            this.sysid = sysid;
        }
    }
}
