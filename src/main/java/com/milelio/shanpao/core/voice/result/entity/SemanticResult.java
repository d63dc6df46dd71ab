package com.milelio.shanpao.core.voice.result.entity;

import android.content.Context;

import org.json.JSONObject;

/**
 * One semantic result of the voice engine: the service (skill) that understood the phrase and
 * the whole result object. Subclasses act on it in handleResult.
 */
public abstract class SemanticResult {

    /**
     * The services the parser tells apart; OTHER stands for every service it does not handle.
     */
    public enum ServiceType {
        RUNNING, FIT_TRAIN, TRANSLATION, TELEPHONE, TRAIN, FLIGHT, WEATHER, MUSICX, OTHER
    }

    protected String service;
    protected JSONObject json;

    public SemanticResult(String service, JSONObject json) {
        this.service = service;
        this.json = json;
    }

    /**
     * Maps a service name to its type. Own skills may carry a namespace before a dot (for example
     * "XX.running"), so only the part after the last dot counts.
     */
    public static ServiceType getServiceType(String service) {
        if (service == null) {
            return ServiceType.OTHER;
        }
        String name = service.substring(service.lastIndexOf('.') + 1);
        if ("running".equals(name)) {
            return ServiceType.RUNNING;
        } else if ("fitTrain".equals(name)) {
            return ServiceType.FIT_TRAIN;
        } else if ("translation".equals(name)) {
            return ServiceType.TRANSLATION;
        } else if ("telephone".equals(name)) {
            return ServiceType.TELEPHONE;
        } else if ("train".equals(name)) {
            return ServiceType.TRAIN;
        } else if ("flight".equals(name)) {
            return ServiceType.FLIGHT;
        } else if ("weather".equals(name)) {
            return ServiceType.WEATHER;
        } else if ("musicX".equals(name)) {
            return ServiceType.MUSICX;
        }
        return ServiceType.OTHER;
    }

    public abstract void handleResult(Context context);

    /**
     * What a result does once its spoken answer has finished.
     */
    protected abstract void doAfterTTS();
}
