/*
 * Converts between Date and epoch milliseconds as a Long for Room columns; null passes through
 * unchanged in both directions.
 */
package com.allalin.articlelibrary.data.room.converter;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateTypeConverter {

    @TypeConverter
    public static Date toDate(Long dateLong) {
        return dateLong == null ? null : new Date(dateLong);
    }

    @TypeConverter
    public static Long toLong(Date date) {
        return date == null ? null : date.getTime();
    }
}
