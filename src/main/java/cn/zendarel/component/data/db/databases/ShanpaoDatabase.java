/*
 * Holds the database name and schema version number as shared constants.
 */
package cn.zendarel.component.data.db.databases;

public interface ShanpaoDatabase {

    String NAME = "shanpao";

    int VERSION = 23;
}
