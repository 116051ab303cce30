/*
 * Parcelable response model for a user's QR codes: a result string, an error message and a
 * UserQRCodeData that holds a map of cards, one member card and several notice strings. Each level
 * writes its fields to a parcel and reads them back in the same order, nesting UserQRCodeData and
 * CardQRCodeData through their own creators. Any field added to a writeToParcel must therefore be
 * read at the matching position in the Parcel constructor. Card status strings drive filtering,
 * since getAllCards, isAvailable and isExpired compare against "Y" and "E".
 */
package com.dallavel.nmns.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.w_2;

import java.util.ArrayList;
import java.util.HashMap;

public class UserQRCodeFeedback implements Parcelable {
    private String result;
    private String error_message;
    private UserQRCodeData data;
    /**
     * Reads in the order writeToParcel writes: result, error_message, then data; the class loader
     * of UserQRCodeData lets readParcelable find its CREATOR.
     */
    public UserQRCodeFeedback(Parcel in) {
        result = in.readString();
        error_message = in.readString();
        data =in.readParcelable(UserQRCodeData.class.getClassLoader());
    }

    public UserQRCodeData getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }

    public String getResult() {
        return result;
    }

    /**
     * Delegates to extractMember, so it returns data.member and throws NullPointerException when
     * data is null.
     */
    public CardQRCodeData getUserQrCodeData() {
        return UserQRCodeData.extractMember(data);
    }

    public void setData(UserQRCodeData data) {
        this.data = data;
    }

    public void setError_message(String error_message) {
        this.error_message = error_message;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static final Creator<UserQRCodeFeedback> CREATOR = new w_2(2);
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(result);
        parcel.writeString(error_message);
        parcel.writeParcelable(data,i);
    }

    /**
     * Card collection for one user; cards is keyed by a string, and member is a separate card held
     * outside that map.
     */
    public static class UserQRCodeData implements Parcelable{
        /**
         * Field order here must match writeToParcel: cards map, member card, then expire_notice,
         * notice, notice_url, dinosaur_card_name and dinosaur_card_url; readHashMap returns a raw
         * HashMap, so the String and CardQRCodeData types are not checked on assignment.
         */
        public UserQRCodeData(Parcel in) {
            cards = in.readHashMap(CardQRCodeData.class.getClassLoader());
            member = in.readParcelable(CardQRCodeData.class.getClassLoader());
            expire_notice = in.readString();
            notice = in.readString();
            notice_url = in.readString();
            dinosaur_card_name = in.readString();
            dinosaur_card_url = in.readString();

        }

        private HashMap<String, CardQRCodeData> cards;

        private String expire_notice;
        private String notice;
        private String notice_url;
        private String dinosaur_card_name;
        private String dinosaur_card_url;
        private CardQRCodeData member;

        /**
         * Builds a new list on each call from the map values, keeping only cards whose status is
         * "Y" or "E". A null map gives an empty list, a card with a null status throws
         * NullPointerException, and the order follows HashMap iteration. Example: three cards with
         * statuses Y, N and E give a list of two.
         */
        public ArrayList<CardQRCodeData> getAllCards(){
            ArrayList<CardQRCodeData> allCards = new ArrayList<>();
            if (cards != null) {
                for (CardQRCodeData card : cards.values()) {
                    //only available or expired cards
                    if (card.status.equals("Y") || card.status.equals("E"))
                        allCards.add(card);
                }
            }
            return allCards;
        }

        /**
         * Static accessor for member; a null argument throws NullPointerException.
         */
        public static CardQRCodeData extractMember(UserQRCodeData userQRCodeData){
            return userQRCodeData.member;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // writeMap stores each card through its own writeToParcel, and the constructor reads
            // them back with the CardQRCodeData class loader.
            parcel.writeMap(cards);
            parcel.writeParcelable(member,i);
            parcel.writeString(expire_notice);
            parcel.writeString(notice);
            parcel.writeString(notice_url);
            parcel.writeString(dinosaur_card_name);
            parcel.writeString(dinosaur_card_url);
        }

        /**
         * Returns the stored map itself, so changes to it change this object's cards.
         */
        public HashMap<String, CardQRCodeData> getCards() {
            return cards;
        }

        public String getDinosaur_card_name() {
            return dinosaur_card_name;
        }

        public String getDinosaur_card_url() {
            return dinosaur_card_url;
        }

        public String getExpire_notice() {
            return expire_notice;
        }

        public CardQRCodeData getMember() {
            return member;
        }

        public String getNotice() {
            return notice;
        }

        public String getNotice_url() {
            return notice_url;
        }

        public void setCards(HashMap<String, CardQRCodeData> cards) {
            this.cards = cards;
        }

        public void setDinosaur_card_name(String dinosaur_card_name) {
            this.dinosaur_card_name = dinosaur_card_name;
        }

        public void setDinosaur_card_url(String dinosaur_card_url) {
            this.dinosaur_card_url = dinosaur_card_url;
        }

        public void setExpire_notice(String expire_notice) {
            this.expire_notice = expire_notice;
        }

        public void setMember(CardQRCodeData member) {
            this.member = member;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setNotice_url(String notice_url) {
            this.notice_url = notice_url;
        }

        public static final Creator<UserQRCodeData> CREATOR = new UserQRCodeDataCreator();
    }

    /**
     * One card; the fields are package-private, so code in this package can set them without the
     * setters.
     */
    public static class CardQRCodeData implements Parcelable {
        String card_name;
        String seria_number;
        String account_name;
        String expiry_date;
        Long expire_timestamp;
        String qrcode;
        String image; //image url
        String status; //Y: available, E: expired

        /**
         * Reads in writeToParcel's order; the byte before expire_timestamp tells whether a long
         * follows.
         */
        public CardQRCodeData(Parcel in) {
            card_name = in.readString();
            seria_number = in.readString();
            account_name = in.readString();
            expiry_date = in.readString();
            if (in.readByte() == 0) {
                expire_timestamp = null;
            } else {
                expire_timestamp = in.readLong();
            }
            qrcode = in.readString();
            image = in.readString();
            status = in.readString();

        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(card_name);
            dest.writeString(seria_number);
            dest.writeString(account_name);
            dest.writeString(expiry_date);
            // A flag byte keeps null apart from a real value: null writes 0 and no long, while
            // 5000 writes 1 followed by 5000, which the Parcel constructor reads back the same
            // way.
            if (expire_timestamp == null) {
                dest.writeByte((byte) 0);
            } else {
                dest.writeByte((byte) 1);
                dest.writeLong(expire_timestamp);
            }
            dest.writeString(qrcode);
            dest.writeString(image);
            dest.writeString(status);


        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CardQRCodeData> CREATOR = new CardQRCodeDataCreator();

        /**
         * Leaves every field null; the createFake methods fill it directly.
         */
        public CardQRCodeData(){};

        /**
         * Fills every field with fixed sample values, status "E", and an expire_timestamp 100000
         * ms (100 seconds) after the current time.
         */
        public static CardQRCodeData createFake(){
            //for testing
            CardQRCodeData data = new CardQRCodeData();
            data.card_name = "友達恐龍卡";
            data.seria_number = "A1408679";
            data.account_name = "demo_user";
            data.expiry_date = "2020/04/01";
            data.expire_timestamp = System.currentTimeMillis()+100000;
            data.qrcode = "友達恐龍卡";
            data.image = "https://blog.example/blog/wp-content/uploads/2015/03/990-2.jpg";
            data.status = "E";
            return data;
        }

        /**
         * Same as createFake except for the serial number, account name, expiry date and status
         * "Y", so isAvailable returns true.
         */
        public static CardQRCodeData createFake1(){
            //for testing
            CardQRCodeData data = new CardQRCodeData();
            data.card_name = "友達恐龍卡";
            data.seria_number = "A1408680";
            data.account_name = "Sam Lee";
            data.expiry_date = "2021/06/01";
            data.expire_timestamp = System.currentTimeMillis()+100000;
            data.qrcode = "友達恐龍卡";
            data.image = "https://blog.example/blog/wp-content/uploads/2015/03/990-2.jpg";
            data.status = "Y";
            return data;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getCard_name() {
            return card_name;
        }

        public Long getExpire_timestamp() {
            return expire_timestamp;
        }

        public String getExpiry_date() {
            return expiry_date;
        }

        public String getImage() {
            return image;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getSeria_number() {
            return seria_number;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Compares status to "Y". A null status throws NullPointerException, and any status other
         * than "Y" or "E" makes both isAvailable and isExpired false.
         */
        public boolean isAvailable(){return status.equals("Y");}

        /**
         * Reads only status, not expire_timestamp.
         */
        public boolean isExpired(){return status.equals("E");}

        public void setAccount_name(String account_name) {
            this.account_name = account_name;
        }

        public void setCard_name(String card_name) {
            this.card_name = card_name;
        }

        public void setExpire_timestamp(Long expire_timestamp) {
            this.expire_timestamp = expire_timestamp;
        }

        public void setExpiry_date(String expiry_date) {
            this.expiry_date = expiry_date;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setSeria_number(String seria_number) {
            this.seria_number = seria_number;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
