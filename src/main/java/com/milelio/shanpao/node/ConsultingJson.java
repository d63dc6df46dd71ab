package com.milelio.shanpao.node;

/**
 * 咨询的Bean
 * 
 */
public class ConsultingJson {
}
