/*
 * Message object carrying an integer code plus one attachment; each constructor sets code and one
 * of text, payload or extras, leaving the other two null until they are assigned.
 */
package com.dallavel.nmns.model;

import android.os.Bundle;

public final class EventMessage {
    // 訊息代號，用來區別訊息
    public final int code;

    // 字串描述，附加在訊息裡面的字串可以放這
    public String text;

    // 任意附加物件，當 text 不足以表述訊息時就用這個
    public Object payload;

    // 附加資料，附加在訊息裡面的 Bundle 物件可以放這
    public Bundle extras;

    public EventMessage(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public EventMessage(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }

    public EventMessage(int code, Bundle extras) {
        this.code = code;
        this.extras = extras;
    }
}
