/*
 * Raw Comparator that orders String keys by the calendar day they parse to under yyyy-MM-dd.
 * CalenderData uses it to sort its date keys. A new formatter is created for each comparison.
 */
package com.project.HTTPClient.Node;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class MyCompartor implements Comparator {
    @Override  
    public int compare(Object o1, Object o2) {  
        String sdto1 = (String) o1;
        String sdto2 = (String) o2;
        
        // If either string fails to parse, the result stays 0 and the two keys compare as equal.
        // Parsing reads only the leading day and ignores any text after it, so two keys on the
        // same day also compare equal.
        int result = 0;
        try{
        	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  
        	Date date1 = sdf.parse(sdto1);   
        	Date date2 = sdf.parse(sdto2);
        	result =  date1.compareTo(date2);
        }catch(ParseException ex){}
        
        return result;
    }  
}
