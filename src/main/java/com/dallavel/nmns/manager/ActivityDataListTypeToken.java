/*
 * Captures the full generic type List<ActivityData> for Gson, because a plain Class object loses
 * the element type at runtime.
 */
package com.dallavel.nmns.manager;

import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.model.calendar_activity.ActivityData;

import java.util.List;

class ActivityDataListTypeToken extends TypeToken<List<ActivityData>> {
    public ActivityDataListTypeToken() {
    }
}
