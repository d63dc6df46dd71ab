/*
 * Carries the fields of an edit request for an item: command and operation names, the user's id
 * and token, item id, sponsor, intro text, image ids, telephone, deadline, icon id and source, and
 * two int flags. It has no constructor logic or checks, and callers fill it through setters. Unset
 * ints and the deadline read 0, while unset strings and the image list read null.
 */
package com.milelio.shanpao.model.request;

import java.util.List;

public class EditShanpaoRequestBean {
   private String cmd;
   private String opt;
   private String user_token;
   private int user_id;
   private int item_id;
   private String sponsor;
   private String item_intro;
   /**
    * setImg_ids stores the caller's list itself, so changes to that list after the call are
    * visible through getImg_ids.
    */
   private List<Integer> img_ids;
   private String telephone;
   /**
    * A long, unlike the int ids, so it can hold values beyond the int range.
    */
   private long deadline;
   private int icon_id;
   private String icon_src;
   /**
    * is_anonymity and is_time are int flags, not booleans, so any int value set is kept as given.
    */
   private int is_anonymity;
   private int is_time;

   public int getIs_time() {
      return is_time;
   }

   public void setIs_time(int is_time) {
      this.is_time = is_time;
   }

   public int getIs_anonymity() {
      return is_anonymity;
   }

   public void setIs_anonymity(int is_anonymity) {
      this.is_anonymity = is_anonymity;
   }

   public int getIcon_id() {
      return icon_id;
   }

   public void setIcon_id(int icon_id) {
      this.icon_id = icon_id;
   }

   public String getIcon_src() {
      return icon_src;
   }

   public void setIcon_src(String icon_src) {
      this.icon_src = icon_src;
   }

   public String getCmd() {
      return cmd;
   }

   public void setCmd(String cmd) {
      this.cmd = cmd;
   }

   public String getOpt() {
      return opt;
   }

   public void setOpt(String opt) {
      this.opt = opt;
   }

   public String getUser_token() {
      return user_token;
   }

   public void setUser_token(String user_token) {
      this.user_token = user_token;
   }

   public int getUser_id() {
      return user_id;
   }

   public void setUser_id(int user_id) {
      this.user_id = user_id;
   }

   public int getItem_id() {
      return item_id;
   }

   public void setItem_id(int item_id) {
      this.item_id = item_id;
   }

   public String getSponsor() {
      return sponsor;
   }

   public void setSponsor(String sponsor) {
      this.sponsor = sponsor;
   }

   public String getItem_intro() {
      return item_intro;
   }

   public void setItem_intro(String item_intro) {
      this.item_intro = item_intro;
   }

   public List<Integer> getImg_ids() {
      return img_ids;
   }

   public void setImg_ids(List<Integer> img_ids) {
      this.img_ids = img_ids;
   }

   public String getTelephone() {
      return telephone;
   }

   public void setTelephone(String telephone) {
      this.telephone = telephone;
   }

   public long getDeadline() {
      return deadline;
   }

   public void setDeadline(long deadline) {
      this.deadline = deadline;
   }
}
