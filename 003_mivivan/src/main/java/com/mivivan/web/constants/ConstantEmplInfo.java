/*
 * Holds the fixed list of employee-info columns, built once at class load. The list keeps the
 * static field values of ConstantEmplInfo$EmplInfoColumnArray that are EmplInfoColumn instances.
 * On top of it, the class offers lookup by code and a check that a chosen set of columns covers
 * every required column. Both lookups scan the list in order and compare codes with equals.
 */
package com.mivivan.web.constants;

import com.mivivan.StaticFieldCollector;

import java.util.ArrayList;
import java.util.List;

public class ConstantEmplInfo {

    /**
     * listEmplInfoColumn returns this same list object, so any change a caller makes is seen by
     * every later lookup.
     */
    private static List<ConstantEmplInfo$EmplInfoColumn> emplInfoColumns = buildEmplInfoColumns();

    public static List<ConstantEmplInfo$EmplInfoColumn> listEmplInfoColumn(){
        return emplInfoColumns;
    }

    /**
     * Returns the first column whose code equals the argument, or null if none does; a null
     * argument also yields null.
     */
    public static ConstantEmplInfo$EmplInfoColumn findForCode(String code){
        for(ConstantEmplInfo$EmplInfoColumn column : emplInfoColumns){
            if(column.getCode().equals(code))
                return column;
        }
        return null;
    }

    /**
     * Returns the first required column, in list order, whose code is absent from columns, or null
     * when all are present; a null array counts as empty. Example: with required codes A and B and
     * columns holding only A, the B column is returned.
     */
    public static ConstantEmplInfo$EmplInfoColumn checkRequiredExist(ConstantEmplInfo$EmplInfoColumn[] columns){
        for(ConstantEmplInfo$EmplInfoColumn column : listEmplInfoColumn()){
            if(!column.isRequired())
                continue;
            boolean exist = false;
            if(columns != null){
                for(ConstantEmplInfo$EmplInfoColumn tmp : columns){
                    if(tmp.getCode().equals(column.getCode())){
                        exist = true;
                        break;
                    }
                }
            }
            if(!exist)
                return column;
        }
        return null;
    }

    private static List<ConstantEmplInfo$EmplInfoColumn> buildEmplInfoColumns(){
        List<ConstantEmplInfo$EmplInfoColumn> list = new ArrayList<ConstantEmplInfo$EmplInfoColumn>();
        // Values that are not EmplInfoColumn instances are skipped.
        for(Object obj : StaticFieldCollector.staticFieldValues(ConstantEmplInfo$EmplInfoColumnArray.class).values()){
            if(obj instanceof ConstantEmplInfo$EmplInfoColumn)
                list.add((ConstantEmplInfo$EmplInfoColumn) obj);
        }
        return list;
    }
}
