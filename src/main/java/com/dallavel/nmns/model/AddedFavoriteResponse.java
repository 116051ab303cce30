/*
 * Maps the JSON keys result, error_message, delete_success, delete_failed, insert_suceess and
 * insert_failed onto camel-case fields through Gson's SerializedName. The four counts are
 * primitive ints, and the no-argument constructor leaves them at 0 and both strings null.
 */
package com.dallavel.nmns.model;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class AddedFavoriteResponse implements Serializable {
    @SerializedName("result")
    private String result;

    @SerializedName("error_message")
    private String errorMessage;

    /**
     * A primitive int cannot be null, so a missing key leaves this count at 0, and 0 cannot be
     * told apart from an absent key.
     */
    @SerializedName("delete_success")
    private int deleteSuccess;

    @SerializedName("delete_failed")
    private int deleteFailed;

    /**
     * The key string here is insert_suceess, not insert_success. Gson matches it literally, so a
     * payload spelled the other way leaves insertSuccess at 0.
     */
    @SerializedName("insert_suceess")
    private int insertSuccess;

    @SerializedName("insert_failed")
    private int insertFailed;

    public AddedFavoriteResponse() { }

    public int getDeleteFailed() {
        return deleteFailed;
    }

    public int getDeleteSuccess() {
        return deleteSuccess;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getInsertFailed() {
        return insertFailed;
    }

    public int getInsertSuccess() {
        return insertSuccess;
    }

    public String getResult() {
        return result;
    }

    public void setDeleteFailed(int deleteFailed) {
        this.deleteFailed = deleteFailed;
    }

    public void setDeleteSuccess(int deleteSuccess) {
        this.deleteSuccess = deleteSuccess;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setInsertFailed(int insertFailed) {
        this.insertFailed = insertFailed;
    }

    public void setInsertSuccess(int insertSuccess) {
        this.insertSuccess = insertSuccess;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
