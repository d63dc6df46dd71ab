/*
 * Keeps one process-wide copy of a request map. init replaces it with a fresh copy, release drops
 * it, and get throws IllegalStateException until init runs.
 */
package com.milelio.shanpao.ui.first;

import java.util.HashMap;
import java.util.Map;

public class ThirdLoginOptizezation {
    private static ThirdLoginOptizezation instance;
    private Map<String,Object> request= new HashMap<>();

    public static void init(Map<String,Object> request){
        instance=new ThirdLoginOptizezation(request);
    }

    public static void release(){
        instance=null;
    }

    public static ThirdLoginOptizezation get(){
        if (instance==null) throw new IllegalStateException("not init");
        return instance;
    }

    private ThirdLoginOptizezation(Map<String,Object> request){
        this.request.putAll(request);
    }

    /**
     * Returns the live map, so changes made by callers are seen by later get() users.
     */
    public Map<String,Object> getRequest(){
        return request;
    }
}
