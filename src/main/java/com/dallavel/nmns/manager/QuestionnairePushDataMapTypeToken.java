/*
 * Lets Gson decode a map from string keys to QuestionnairePushData by keeping its generic type at
 * runtime.
 */
package com.dallavel.nmns.manager;

import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.model.public_push.QuestionnairePushData;

import java.util.Map;

class QuestionnairePushDataMapTypeToken extends TypeToken<Map<String, QuestionnairePushData>> {
    public QuestionnairePushDataMapTypeToken() {
    }
}
