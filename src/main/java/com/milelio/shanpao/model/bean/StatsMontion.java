/*
 * Holds totals for one type id: summed mileage as an int, and summed donations and rewards as
 * longs, each 0 until its setter runs.
 */
package com.milelio.shanpao.model.bean;

public class StatsMontion {
   private int sum_mileages;
   private int type_id;
   /**
    * A long here, so donation and reward sums can exceed the int range that limits sum_mileages.
    */
   private long sum_donations;
   private long sum_rewards;

   public int getSum_mileages() {
      return sum_mileages;
   }

   public void setSum_mileages(int sum_mileages) {
      this.sum_mileages = sum_mileages;
   }

   public int getType_id() {
      return type_id;
   }

   public void setType_id(int type_id) {
      this.type_id = type_id;
   }

   public long getSum_donations() {
      return sum_donations;
   }

   public void setSum_donations(long sum_donations) {
      this.sum_donations = sum_donations;
   }

   public long getSum_rewards() {
      return sum_rewards;
   }

   public void setSum_rewards(long sum_rewards) {
      this.sum_rewards = sum_rewards;
   }
}
