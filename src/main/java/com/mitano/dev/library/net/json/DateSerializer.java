/*
 * Gson serializer that writes a Date as a JSON number of milliseconds since the epoch, not as
 * formatted text; the epoch itself becomes 0.
 */
package com.mitano.dev.library.net.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * Description:gson 工具
 */
public class DateSerializer implements JsonSerializer<Date> {
    @Override
    public JsonElement serialize(Date src,Type typeOfSrc, JsonSerializationContext context){
        return new JsonPrimitive(src.getTime());
    }
}
