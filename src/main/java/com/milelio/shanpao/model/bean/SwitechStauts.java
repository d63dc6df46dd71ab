/*
 * Pairs a category id with an is_open int flag; both stay 0 until their setters run.
 */
package com.milelio.shanpao.model.bean;

public class SwitechStauts {
   private int cate_id;
   private int is_open;

   public int getCate_id() {
      return cate_id;
   }

   public void setCate_id(int cate_id) {
      this.cate_id = cate_id;
   }

   public int getIs_open() {
      return is_open;
   }

   public void setIs_open(int is_open) {
      this.is_open = is_open;
   }
}
